/*
 * Reports a successful item result with an empty message to the attached view, ignoring the passed
 * alarm, and does nothing when no view is attached.
 */
package app.alarm;

import app.mvp.WeakViewPresenter;
import app.view.MvpView;

import cn.pritenix.uices.main.device.notify.alarm.C06AlarmItem;

public class AlarmItemPresenter extends WeakViewPresenter<AlarmSaveView> implements MvpView {

    public void notifyAlarmChanged(C06AlarmItem alarmItem) {
        if (getView() != null) {
            getView().showItemResult(true, "");
        }
    }
}
