/*
 * Shared base for presenters that read a watch device's alarms, time-range settings and sleep info
 * into a NotifyDataHolder. Each sync helper makes one device request, stores the result in the
 * holder, and then reports to a TaskCallback, so subclasses can chain the helpers with TaskChain.
 * BooleanCallback adapts device write callbacks to the same TaskCallback form. isConnected treats
 * a null device as disconnected and tells the view.
 */
package presenter2;

import java.util.List;

import app.mvp.NotifyDataHolder;
import app.mvp.WeakViewPresenter;
import app.notify2.NotifySetting;
import app.notify2.ReminderEvent;
import app.notify2.TimeRange;
import device.AbstractWatchDevice;
import device.Callback2;
import task.TaskCallback;

public abstract class BaseSyncPresenter extends WeakViewPresenter<SyncStateView> implements SyncContract {

    /**
     * Returns false and sends onDisconnected when the device is null, so callers must return right
     * after a false result. A non-null device counts as connected without further checks.
     */
    protected boolean isConnected(AbstractWatchDevice device) {
        if (device == null) {
            if (getView() != null) {
                getView().onDisconnected();
            }
            return false;
        }

        return true;
    }

    /**
     * Failure reports code 0 with an empty message, the same as the other helpers, so a chain's
     * failure handler cannot tell which read failed.
     */
    protected void syncDevice(AbstractWatchDevice device, final TaskCallback<Boolean> callback, final NotifyDataHolder dataHolder) {
        device.getDeviceSettings(new Callback2<TimeRange>() {

                                         @Override
                                         public void successfully(TimeRange timeRange) {
                                             // The holder is filled before success is reported, so
                                             // any later step or final handler already sees the
                                             // settings.
                                             dataHolder.setSettings(timeRange);
                                             callback.onSuccess(true);
                                         }

                                         @Override
                                         public void fail() {
                                             callback.onFail(0, "");
                                         }
                                     }
        );
    }

    /**
     * Stores the device's alarm list as the holder's items, then reports success. On failure
     * nothing is written to the holder.
     */
    protected void syncAlarms(AbstractWatchDevice device, final TaskCallback<Boolean> callback, final NotifyDataHolder dataHolder) {
        device.getAlarmList(new Callback2<List<NotifySetting>>() {

            @Override
            public void successfully(List<NotifySetting> alarms) {

                // Stored before the callback fires, so the holder is complete when the chain moves
                // on.
                dataHolder.setItems(alarms);
                callback.onSuccess(true);
            }

            @Override
            public void fail() {
                callback.onFail(0, "");
            }
        });


    }

    /**
     * Stores the device's sleep info as the holder's summary. Like the other reads, a failure
     * leaves the summary untouched and reports code 0.
     */
    protected void syncSleepInfo(AbstractWatchDevice device, final TaskCallback<Boolean> callback, final NotifyDataHolder dataHolder) {
        device.getSleepInfo(new Callback2<ReminderEvent>() {
            @Override
            public void successfully(ReminderEvent sleepInfo) {
                dataHolder.setSummary(sleepInfo);
                callback.onSuccess(true);
            }

            @Override
            public void fail() {
                callback.onFail(0, "");
            }
        });
    }

    /**
     * Adapts a device write callback to a TaskCallback. The Boolean the device passes is not
     * inspected, and success always forwards TRUE.
     */
    protected class BooleanCallback implements Callback2<Boolean> {

        private TaskCallback<Boolean> callback;

        public BooleanCallback(TaskCallback<Boolean> callback) {
            this.callback = callback;
        }

        @Override
        public void successfully(Boolean t) {
            callback.onSuccess(Boolean.TRUE);
        }

        @Override
        public void fail() {
            // Failure carries code 0 and an empty message, like the read helpers.
            callback.onFail(0, "");
        }
    }
}
