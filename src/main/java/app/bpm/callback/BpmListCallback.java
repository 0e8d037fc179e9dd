/*
 * Callback contract through which the owner of a BPM list receives item updates or replacements,
 * refresh requests, and error, tip or message text to show.
 */
package app.bpm.callback;

import cn.pritenix.uices.main.home.bpm.list.entity.DummyContent;

import java.util.List;

public interface BpmListCallback {
    void updateItems(List<DummyContent.BpmItemVO> bpmItemVOS, List<DummyContent.BpmItemVO> result);

    void replaceItems(List<DummyContent.BpmItemVO> bpmItemVOS, List<DummyContent.BpmItemVO> replaceItems);

    void onRefresh();

    void showError(String error);

    void showTip(String error, String fileName);

    void showMessage(String message);
}
