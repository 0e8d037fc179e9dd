/*
 * Keeps an incoming-call switch on the device view in step with the watch's notification settings.
 * When the device connects or data changes, it reads the watch's setting list through
 * getAlarmList, caches it in notifyList, and copies the CALL entry's enabled flag into DevicePrefs
 * and the view. A user change through setConnecting updates prefs and view at once. After 500 ms
 * it flips the CALL entry in the cached list and writes the whole list back with setRecordList. If
 * that write fails, callCallback puts prefs and view back to the previous value. detachView clears
 * the handler so a pending write does not run after detach.
 */
package app.device.presenter;

import android.os.Handler;

import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.model.DeviceModel;

import com.smart.notifycomponent.NotifyType;
import com.smart.smartble.smartBle.BleDevice;

import app.device4.DeviceDetailView;
import app.prefs2.DevicePrefs;
import app.util.DebugLog;
import ble.manager.BleManagerFacade;
import device.core.DeviceManager;
import device.Callback2;
import app.notify2.NotifySetting;

import java.util.List;

import rebus.permissionutils.PermissionEnum;

public abstract class BaseWatchNotifyPresenter extends BaseWatchPresenter {
    /**
     * Last non-empty setting list read from the watch, or null until the first read succeeds.
     * onDataChanged uses null to decide whether to query again. The delayed runnable edits this
     * same list in place.
     */
    private List<NotifySetting> notifyList;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the presenter. It holds at most one pending write, because scheduleCallNotify clears
     * it before posting.
     */
    private Handler handler = new Handler();
    private Callback2<List<NotifySetting>> notifyCallback = new Callback2<List<NotifySetting>>() {
        @Override
        public void successfully(List<NotifySetting> settingList) {
            // Results for a presenter that is not the current device, and null or empty lists, are
            // dropped, and notifyList keeps its old value.
            if (!isCurrentDevice() || !isCallSupported() || settingList == null || settingList.size() == 0) {
                return;
            }
            notifyList = settingList;
            for (NotifySetting notifySetting : settingList) {
                // Only the first CALL entry counts. A list without one still replaces notifyList
                // but leaves prefs and view unchanged.
                if (notifySetting.getType() == NotifyType.CALL) {
                    boolean isOpen = notifySetting.isEnabled();
                    DebugLog.logWarn(TAG, "notifySetting CALL isOpen=" + isOpen);
                    DevicePrefs.setIncomingEnabled(model.getDevice_id(), isOpen);
                    updateCallView(isOpen);
                    return;
                }
            }

        }

        @Override
        public void fail() {

        }
    };
    private Callback2<Boolean> callCallback = new Callback2<Boolean>() {
        @Override
        public void successfully(Boolean isON) {
        }

        @Override
        public void fail() {
            // The runnable has already set the entry to the requested value, so negating it gives
            // the value from before. For example, the user switches on, the entry becomes true,
            // the write fails, and prefs and view go back to false.
            if (notifyList != null) {
                for (NotifySetting notifySetting : notifyList) {
                    if (notifySetting.getType() == NotifyType.CALL) {
                        boolean newState = !notifySetting.isEnabled();
                        DevicePrefs.setIncomingEnabled(model.getDevice_id(), newState);
                        updateCallView(newState);
                        return;
                    }
                }
            }
        }
    };

    public BaseWatchNotifyPresenter(DeviceModel deviceModel, DeviceDetailView view) {
        super(deviceModel, view);
    }

    /**
     * Debounces writes: each call cancels the pending runnable, so toggles within 500 ms send only
     * the last value. With no connected device nothing is sent, but the prefs and view already set
     * by setConnecting stay as they are.
     */
    private void scheduleCallNotify(boolean isON) {
        if (!DeviceManager.getInstance().isDeviceConnected() || !isCallSupported()) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        // The list is captured by reference when the runnable is scheduled. If no list has been
        // read yet it is null, and the run does nothing.
        handler.postDelayed(new DelayedCallNotifyRunnable(notifyList, isON), 500);
    }

    private class DelayedCallNotifyRunnable implements Runnable {
        private List<NotifySetting> notifyItems;
        private boolean enabledFlag;

        public DelayedCallNotifyRunnable(List<NotifySetting> notifyItems, boolean enabledFlag) {
            this.notifyItems = notifyItems;
            this.enabledFlag = enabledFlag;
        }

        @Override
        public void run() {
            if (notifyItems != null) {
                for (NotifySetting notifySetting : notifyItems) {
                    if (notifySetting.getType() == NotifyType.CALL) {
                        // Changes the shared list object in place; callCallback.fail relies on
                        // this to work out the previous state.
                        notifySetting.setEnabled(enabledFlag);
                        DevicePrefs.setIncomingEnabled(model.getDevice_id(), enabledFlag);
                        updateCallView(enabledFlag);
                        break;
                    }
                }
                // The full list is sent even when it has no CALL entry.
                if (DeviceManager.getInstance().getDevice() != null) {
                    DeviceManager.getInstance().getDevice().setRecordList(notifyItems, callCallback);
                }
            }
        }
    }

    /**
     * Optimistic update: prefs and view change before the watch confirms, and callCallback.fail
     * undoes them if the delayed write fails.
     */
    @Override
    public void setConnecting(boolean isON) {
        DevicePrefs.setIncomingEnabled(model.getDevice_id(), isON);
        updateCallView(isON);
        scheduleCallNotify(isON);
    }

    @Override
    public void detachView() {
        handler.removeCallbacksAndMessages(null);
        super.detachView();
    }

    @Override
    protected void onDeviceDisconnected(BleDevice bleDevice) {
        // A disconnect always shows the switch off but leaves the stored pref untouched, so the
        // next connect can restore it.
        updateCallView(false);

    }

    @Override
    protected void onDeviceConnected(BleDevice bleDevice) {
        // Shows the stored pref first, then asks the watch for its real setting, which may
        // override it.
        updateCallView(DevicePrefs.isIncomingEnabled(model.getDevice_id()));
        queryNotifySetting();
    }

    /**
     * Turning off goes straight through setConnecting. Turning on is not applied here but passed
     * to the view through onDeviceStateChanged.
     */
    public void setCallEnabled(boolean isON) {
        if (!hasValidMac()) {
            getView().showNotConnected();
            return;
        }
        if (!isON) {
            setConnecting(isON);
        } else {
            getView().onDeviceStateChanged(model, isON);
        }
    }

    public void queryNotifySetting() {
        if (!BleManagerFacade.getInstance().isSupported()) {
            return;
        }
        // If the view reports any of the four phone permissions missing, the switch is forced off
        // in prefs and view and the watch is not queried.
        if (!getView().checkPermissions(PermissionEnum.CALL_PHONE, PermissionEnum.READ_CALL_LOG,
                PermissionEnum.PROCESS_OUTGOING_CALLS, PermissionEnum.READ_PHONE_STATE)) {
            DevicePrefs.setIncomingEnabled(model.getDevice_id(), false);
            updateCallView(false);
            return;
        }
        if (DeviceManager.getInstance().getDevice() != null) {
            // The reply comes back asynchronously to notifyCallback.
            DeviceManager.getInstance().getDevice().getAlarmList(notifyCallback);
        }
    }

    /**
     * Returning false in a subclass blocks both applying read results and scheduling writes.
     */
    protected boolean isCallSupported() {
        return true;
    }

    protected void updateCallView(boolean isON) {
        getView().setMeasuring(isON);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        if (DeviceUtils.isConnectedDevice(model.getMac())) {
            updateCallView(DevicePrefs.isIncomingEnabled(model.getDevice_id()));
        } else {
            updateCallView(false);
        }
        // The watch is only queried until a list has been cached; once notifyList is set, later
        // data changes refresh the view from prefs alone.
        if (notifyList != null) {
            return;
        }
        queryNotifySetting();
    }

}
