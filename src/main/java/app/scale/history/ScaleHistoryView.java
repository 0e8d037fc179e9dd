/*
 * Callbacks through which scale history presenters deliver cached rows, tips, delete progress and
 * page results; isStart flags progress and isSuccessful the outcome.
 */
package app.scale.history;

import cn.pritenix.uices.main.home.scale.history.ScaleHistoryEntity;

import java.util.List;

public interface ScaleHistoryView {
    void showLocalHistory(List<ScaleHistoryEntity> entities);

    void showTip(String message);

    void onDeleteResult(boolean isStart, boolean isSuccessful, String message, String scaleRecId);

    void onPageLoaded(boolean isStart, boolean isSuccessful, boolean isLoadMore, List<ScaleHistoryEntity> entities, String message);
}
