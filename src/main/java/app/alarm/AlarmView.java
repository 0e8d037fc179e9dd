/*
 * Callbacks that AlarmListPresenter drives while loading and saving alarms: indicator toggles, the
 * converted item list, and load and save outcomes.
 */
package app.alarm;

import app.view.MvpView;

import cn.pritenix.uices.main.device.notify.alarm.C06AlarmItem;

import java.util.List;

public interface AlarmView extends MvpView {
    void showLoadingIndicator();

    void hideLoadingIndicator();

    void showAlarms(List<C06AlarmItem> alarm_sz);

    void showLoadResult(boolean success, String message);

    void showSaveResult(boolean success, String message, boolean updateUi);

    void showSavingProgress();
}
