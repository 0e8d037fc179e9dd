/*
 * Connects the notification settings screen to the connected device through DeviceManager. getData
 * starts the delayed runner, shows loading, resets three readiness flags, then asks the device for
 * the alert contact list and the time-range settings. Each reply fills part of the shared
 * StateHolder. Only after both replies succeed are all flags set, at which point the runner is
 * cancelled and the view receives the settings. Toggles and saves send the cached contacts or a
 * new TimeRange back to the device and report the outcome to the view.
 */
package app.notify;

import android.content.Context;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;
import com.smart.notifycomponent.NotifyType;

import app.delay2.DelayedRunner;
import app.notify2.NotifySetting;
import app.notify2.TimeRange;

import device.Callback2;
import device.core.DeviceManager;

import state.BoolPair;
import state.BoolTriple;
import state.DatePair;
import state.StateHolder;

import java.util.Date;
import java.util.List;

public class NotifySettingsPresenter extends DelayedRunner implements NotifySettingsContract {
    private Context context;
    private NotifySettingsView view;
    /**
     * Collects loaded state for the view: the repeat flag, the date pair and the call/email enable
     * pair. It is the same object that getSettings returns and showSettings receives.
     */
    private StateHolder settings = new StateHolder();
    /**
     * Flag one marks the contact list as loaded, and flags two and three mark the time-range
     * settings as loaded. All three must be true before the view is updated.
     */
    private BoolTriple flags = new BoolTriple(false,false,false);
    private Callback2<TimeRange> settingsLoadCallback;
    private Callback2<Boolean> switchSaveCallback;
    private Callback2<List<NotifySetting>> contactsLoadCallback;
    private Callback2<Boolean> saveCallback;
    private List<NotifySetting> contacts;
    /**
     * Last repeat value, written by saveDateRange or by a settings load; SwitchSaveCallback.fail
     * copies it into settings.
     */
    private boolean enabled = false;

    public NotifySettingsPresenter(Context ctx, NotifySettingsView v) {
        this.context = ctx;
        this.view = v;
        initCallbacks();
    }

    /**
     * Cancels the pending delayed task and pushes settings to the view, but only once both load
     * callbacks have succeeded in this cycle.
     */
    private void pushSettingsIfReady() {
        if (flags.getFlagOne() && flags.getFlagTwo() && flags.getFlagThree()) {
            cancel();
            view.showSettings(settings);
        }
    }

    /**
     * Returns null for a null list. Otherwise flag one takes the CALL entry's enabled state and
     * flag two the EMAIL entry's; a missing type stays false and, for repeated types, the last
     * entry wins. For example, CALL on plus EMAIL off gives true, false.
     */
    private BoolPair buildContactConfig(List<NotifySetting> settings) {
        if (settings == null) return null;
        BoolPair bp = new BoolPair(false, false);
        for (NotifySetting s : settings) {
            if (s.getType() == NotifyType.CALL) {
                bp.setFlagOne(s.isEnabled());
            } else if (s.getType() == NotifyType.EMAIL) {
                bp.setFlagTwo(s.isEnabled());
            }
        }
        return bp;
    }

    private void initCallbacks() {
        settingsLoadCallback = new SettingsLoadCallback();
        switchSaveCallback = new SwitchSaveCallback();
        contactsLoadCallback = new ContactsLoadCallback();
        saveCallback = new SaveResultCallback();
    }

    private void showTimeoutError() {
        view.showError(0, SydalioHelper.getString(context, R.string.ble_timeout));
    }

    @Override
    public void saveDateRange(Date start, Date end, boolean enabled) {
        this.enabled = enabled;
        if (DeviceManager.getInstance().getDevice() != null) {
            TimeRange tr = new TimeRange.Builder()
                    .withRepeating(enabled)
                    .withStartTime(start)
                    .withEndTime(end)
                    .build();
            DeviceManager.getInstance().getDevice().setDeviceSettings(tr, switchSaveCallback);
        }
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public StateHolder getSettings() {
        return settings;
    }

    @Override
    public void setEmailEnabled(boolean value) {
        if (contacts != null) {
            for (NotifySetting s : contacts) {
                if (s.getType() == NotifyType.EMAIL) {
                    s.setEnabled(value);
                }
            }
            if (DeviceManager.getInstance().getDevice() != null) {
                DeviceManager.getInstance().getDevice().setRecordList(contacts, saveCallback);
            }
        }
    }

    @Override
    public void setCallEnabled(boolean value) {
        if (contacts != null) {
            for (NotifySetting s : contacts) {
                if (s.getType() == NotifyType.CALL) {
                    s.setEnabled(value);
                }
            }
            if (DeviceManager.getInstance().getDevice() != null) {
                DeviceManager.getInstance().getDevice().setRecordList(contacts, saveCallback);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return flags.getFlagOne();
    }

    @Override
    public void updateDates(Date start, Date end) {
        if (start != null) {
            DatePair datePair = settings.getDatePair();
            if (datePair != null) {
                datePair.setStartDate(start);
            }
        }
        if (end != null) {
            DatePair datePair = settings.getDatePair();
            if (datePair != null) {
                datePair.setEndDate(end);
            }
        }
    }

    @Override
    public void getData() {
        schedule();
        view.showLoading();
        // Reset before the requests go out so that flags left from an earlier load cannot push the
        // view before both new replies arrive.
        flags = new BoolTriple(false,false,false);
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice()
                    .getAlarmList(contactsLoadCallback)
                    .getDeviceSettings(settingsLoadCallback);
        }
    }

    // Inner callback classes
    class SettingsLoadCallback implements Callback2<TimeRange> {
        @Override
        public void successfully(TimeRange model) {
            // Copies the device's repeat flag into both the presenter field and the state holder.
            enabled = model.isRepeating();
            settings.setFlag(enabled);
            // A missing start or end time is replaced with the current time, so the view always
            // gets two non-null dates.
            settings.setDatePair(new DatePair(
                    model.getStartTime() == null ? new Date() : model.getStartTime(),
                    model.getEndTime() == null ? new Date() : model.getEndTime()
            ));
            // One settings reply satisfies two of the three readiness flags.
            flags.setFlagTwo(true);
            flags.setFlagThree(true);
            pushSettingsIfReady();
        }
        @Override
        public void fail() {
            showTimeoutError();
        }
    }

    class SwitchSaveCallback implements Callback2<Boolean> {
        @Override
        public void successfully(Boolean model) {}

        @Override
        public void fail() {
            // Writes the presenter's enabled value back into the state holder when the device
            // rejects the time-range save.
            settings.setFlag(enabled);
        }
    }

    class ContactsLoadCallback implements Callback2<List<NotifySetting>> {
        @Override
        public void successfully(List<NotifySetting> model) {
            // Caches the list so later toggles edit and resend these same objects.
            settings.setBoolPair(buildContactConfig(model));
            flags.setFlagOne(true);
            contacts = model;
            pushSettingsIfReady();
        }
        @Override
        public void fail() {}
    }

    class SaveResultCallback implements Callback2<Boolean> {
        @Override
        public void successfully(Boolean model) {
            // Picks the success or failure text from the device's boolean reply; a transport
            // failure always uses the failure text.
            String msg = model ?
                    SydalioHelper.getString(context, R.string.txt_save_success) :
                    SydalioHelper.getString(context, R.string.txt_save_fail);
            view.showSaveResult(model, false, msg, false, null);
        }
        @Override
        public void fail() {
            view.showSaveResult(false, false,
                    SydalioHelper.getString(context, R.string.txt_save_fail),
                    false, null);
        }
    }
}
