/*
 * Reads and writes a device's notification settings for NotifyC06Activity and reports back through
 * NotifyListener. refresh asks the device for the disconnect-reminder flag and for the
 * notification list; once the flag arrives the list is requested again, so a later toggle update
 * carries the flag. The list is kept in settings and edited in place by setVibrate (call entry)
 * and setSound (email entry), then written back whole; setSilent writes the flag through
 * setAutoSync. savePending, listPending and flagPending let their callbacks drop replies that are
 * not awaited.
 */
package cn.pritenix.uices.main.device.notify.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritenix.app.R;

import com.smart.notifycomponent.NotifyType;

import java.util.List;

import app.delay.DelayedAction;
import app.logging.AppLogger;
import app.logging.PermissionLogger;
import app.notify.control.NotifyController;
import app.notify.control.NotifyListener;
import app.notify.control.NotifyRegistry;
import app.notify2.NotifySetting;
import ble.manager.BleManagerFacade;
import device.Callback2;
import device.core.DeviceManager;

/**
 * the presenter for Setting
 */
class NotifySettingPresenter extends DelayedAction implements NotifyController {
    /**
     * Compared by identity with each setting's type to find the call and email entries; the
     * activity compares against the same constants.
     */
    static final NotifyType callType = NotifyType.CALL;
    static final NotifyType emailType = NotifyType.EMAIL;
    /**
     * the view
     */
    private NotifyListener view;
    /**
     * the context
     */
    private Context context;
    /**
     * the callback for save
     */
    private Callback2<Boolean> saveCallback;
    /**
     * the callback for reading the settings
     */
    private Callback2<List<NotifySetting>> listCallback;
    /**
     * whether a settings save is pending
     */
    private boolean savePending = false;
    /**
     * whether a disconnect reminder update is pending
     */
    private boolean disconnectPending = false;
    /**
     * the disconnect reminder state read from the device, null until read
     */
    private Boolean remoteFlag = null;
    /**
     * whether reading the settings is pending
     */
    private boolean listPending = false;
    /**
     * whether reading the disconnect reminder state is pending
     */
    private boolean flagPending = false;
    /**
     * the notification settings read from the device
     */
    @Nullable
    private List<NotifySetting> settings;

    /**
     * constructor
     *
     * @param context the context
     * @param view    the view
     */
    public NotifySettingPresenter(Context context, NotifyListener view) {
        this.context = context;
        this.view = view;
        initCallbacks();
    }

    private void recordSettings(boolean enabled, @NonNull List<NotifySetting> items, String caller) {
    }

    /**
     * initializes the callbacks
     */
    private void initCallbacks() {
        // With no device, no callbacks are created and the view is told to close with the
        // disconnected message.
        if (DeviceManager.getInstance().getDevice() == null) {
            view.onStatusChanged(true, com.sydalio.android.SydalioHelper.getString(context, R.string.txt_connect_disconnect));
            return;
        }
        listCallback = new ListCallback();
        saveCallback = new SaveCallback();
    }

    /**
     * reads the disconnect reminder state
     */
    private void readFlag() {
        if (DeviceManager.getInstance().getDevice() == null) return;
        // Set before the request so that ReadFlagCallback accepts the reply.
        flagPending = true;
        DeviceManager.getInstance().getDevice().getBoolean(new ReadFlagCallback());
    }

    /**
     * loads the settings
     */
    private void loadSettings() {
        if (DeviceManager.getInstance().getDevice() == null) return;
        // Setting listPending again re-arms ListCallback, so the reply to the request sent after
        // the flag read is handled as well.
        listPending = true;
        DeviceManager.getInstance().getDevice().getAlarmList(listCallback);
    }

    @Override
    public void show() {
        // Builds one type:enabled| pair per setting for the permission log, or a placeholder line
        // before any settings were read.
        StringBuilder builder = new StringBuilder();
        builder.append("NotifyC06Activity\n");
        if (settings != null) {
            for (NotifySetting s : settings) {
                builder.append(s.getType().toString()).append(":").append(s.isEnabled()).append("|");
            }
        } else {
            builder.append("had not read data");
        }
        PermissionLogger.logPermissions(context);
        PermissionLogger.logCheckSettings(builder.toString());
        AppLogger.getInstance().scheduleUpload();
    }

    @Override
    public void hide() {
        cancelPending();
    }

    @Override
    public boolean isVisible() {
        // The activity reads this as settings loaded; reset can also make it true.
        return settings != null;
    }

    @Override
    public void setSilent(boolean value) {
        // The empty onMessage flips the activity's disconnect toggle back without a toast.
        if (!BleManagerFacade.getInstance().isSupported()) {
            view.onStatusChanged(false, com.sydalio.android.SydalioHelper.getString(context, R.string.txt_connect_disconnect));
            view.onMessage("");
            return;
        }
        if (DeviceManager.getInstance().getDevice() == null) return;
        // remoteFlag stays null until ReadFlagCallback succeeds; onMessage flips the toggle back
        // and asks the user to wait.
        if (remoteFlag == null) {
            view.onMessage(com.sydalio.android.SydalioHelper.getString(context, R.string.txt_reading_then_wait));
            return;
        }
        disconnectPending = true;
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().setAutoSync(value, new SendCallback());
        }
    }

    @Override
    public void reset() {
        // Replaces the list with NotifyRegistry's items; the activity calls this when the
        // app-notification screen returns RESULT_OK.
        this.settings = NotifyRegistry.getInstance().getItems();
    }

    @Override
    public void setVibrate(boolean value) {
        if (!BleManagerFacade.getInstance().isSupported()) {
            view.onStatusChanged(false, com.sydalio.android.SydalioHelper.getString(context, R.string.txt_connect_disconnect));
            // Lets the activity undo the tap on the incoming toggle.
            view.onNotifyTypeChanged(callType);
            return;
        }
        if (DeviceManager.getInstance().getDevice() == null) return;
        if (settings == null) {
            // restored is true, so the activity forces the incoming toggle off.
            view.onNotifyUpdated(false, false, com.sydalio.android.SydalioHelper.getString(context, R.string.txt_reading_then_wait), true, callType);
            return;
        }
        savePending = true;
        // Only the first call entry is changed, and the whole list is then sent, so the other
        // entries are rewritten with their current values. If no entry has the call type, the list
        // is sent unchanged.
        for (NotifySetting s : settings) {
            if (s.getType() == callType) {
                s.setEnabled(value);
                break;
            }
        }
        DeviceManager.getInstance().getDevice().setRecordList(settings, saveCallback);

        recordSettings(value, settings, "setIncomingSetting()");

    }

    /**
     * toggle the message alert
     *
     * @param value the message flag
     */
    @Override
    public void setSound(boolean value) {
        if (!BleManagerFacade.getInstance().isSupported()) {
            view.onStatusChanged(false, com.sydalio.android.SydalioHelper.getString(context, R.string.txt_connect_disconnect));
            view.onNotifyTypeChanged(emailType);
            return;
        }
        if (DeviceManager.getInstance().getDevice() == null) return;
        if (settings == null) {
            view.onNotifyUpdated(false, false, com.sydalio.android.SydalioHelper.getString(context, R.string.txt_reading_then_wait), true, emailType);
            return;
        }
        savePending = true;
        // Same edit as setVibrate but for the email entry, which the activity shows as the message
        // toggle.
        for (NotifySetting s : settings) {
            if (s.getType() == emailType) {
                s.setEnabled(value);
                break;
            }
        }
        DeviceManager.getInstance().getDevice().setRecordList(settings, saveCallback);

        recordSettings(value, settings, "setMessageSetting()");

    }

    @Override
    public void refresh() {
        if (DeviceManager.getInstance().getDevice() == null) return;
        view.onRefresh();
        readFlag();
        loadSettings();
        // schedulePending comes from DelayedAction; ListCallback calls cancelPending when it
        // handles a list reply.
        schedulePending();
    }

    @Override
    protected void onDelayedRun() {
        super.onDelayedRun();
        // Passing true makes the activity close itself. ListCallback.fail calls this method
        // directly, so a failed list read ends the same way.
        view.onStatusChanged(true, com.sydalio.android.SydalioHelper.getString(context, R.string.ble_timeout));
    }

    private class ListCallback implements Callback2<List<NotifySetting>> {
        @Override
        public void successfully(List<NotifySetting> settings) {
            // Replies that arrive while no list read is pending are dropped.
            if (!listPending) return;
            cancelPending();
            listPending = false;
            // Both values stay false when the list has no entry of that type. The disconnect value
            // is false while remoteFlag is still null, and the reply to the second list request
            // repaints it.
            boolean incoming = false, message = false;
            for (NotifySetting s : settings) {
                if (s.getType() == callType) {
                    incoming = s.isEnabled();
                }
                if (s.getType() == emailType) {
                    message = s.isEnabled();
                }
            }
            // The device's list object becomes the working copy that setVibrate and setSound edit.
            NotifySettingPresenter.this.settings = settings;
            view.onToggleChanged(incoming, message, remoteFlag != null && remoteFlag);
        }

        @Override
        public void fail() {
            if (!listPending) return;
            cancelPending();
            listPending = false;
            NotifySettingPresenter.this.onDelayedRun();
        }
    }

    private class SaveCallback implements Callback2<Boolean> {
        @Override
        public void successfully(Boolean saved) {
            // Both outcomes clear savePending and report with restored false and no type, so no
            // toggle changes; the activity toasts only when saved is false.
            if (!savePending) return;
            savePending = false;
            String msg;
            if (saved) {
                msg = com.sydalio.android.SydalioHelper.getString(context, R.string.txt_save_success);
            } else {
                msg = com.sydalio.android.SydalioHelper.getString(context, R.string.txt_save_fail);
            }
            view.onNotifyUpdated(saved, false, msg, false, null);
        }

        @Override
        public void fail() {
            if (!savePending) return;
            savePending = false;
            String msg = com.sydalio.android.SydalioHelper.getString(context, R.string.txt_save_fail);
            view.onNotifyUpdated(false, false, msg, false, null);
        }
    }

    private class ReadFlagCallback implements Callback2<Boolean> {
        @Override
        public void successfully(Boolean aBoolean) {
            if (!flagPending) return;
            flagPending = false;
            remoteFlag = aBoolean;
            loadSettings();
        }

        @Override
        public void fail() {
            // A failed flag read leaves remoteFlag null, so setSilent keeps refusing, and no
            // second list request is sent.
            if (!flagPending) return;
            flagPending = false;
        }
    }

    private class SendCallback implements Callback2<Boolean> {
        @Override
        public void successfully(Boolean aBoolean) {

        }

        @Override
        public void fail() {
            if (disconnectPending) {
                disconnectPending = false;
            }
            // The message goes through onMessage, which flips the activity's disconnect toggle
            // back to its earlier state.
            view.onMessage(com.sydalio.android.SydalioHelper.getString(context, R.string.txt_save_fail));
        }
    }

}
