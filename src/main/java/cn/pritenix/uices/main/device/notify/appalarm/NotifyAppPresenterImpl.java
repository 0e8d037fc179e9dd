/*
 * Drives NotifyAppView. On loadItems it arms a timeout, asks the connected device for its alarm
 * list, turns the reply into items through NotifyAppCatalog and hands them to the view. On save it
 * merges the edited items into the loaded list and writes that list back. The loading and saving
 * flags let each callback act only while its request is outstanding, so a reply after the timeout,
 * or a second reply, is ignored. currentSettings holds the device list from the last load, and
 * saving edits and sends that same list.
 */
package cn.pritenix.uices.main.device.notify.appalarm;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import app.callback3.SimpleCallback;
import app.delay.DelayedAction;
import app.logging.AppLogger;
import app.logging.PermissionLogger;
import app.notify.control.NotifyRegistry;
import device.Callback2;
import device.core.DeviceManager;
import app.notify2.NotifySetting;

import com.sydalio.android.SydalioHelper;

import java.util.List;

class NotifyAppPresenterImpl extends DelayedAction implements NotifyAppPresenter {

    private Context context;
    private NotifyAppView view;
    private NotifyAppCatalog appCatalog;

    private boolean loading = false;
    private boolean saving = false;


    /**
     * Null until a load succeeds; pushSettings edits this same list in place and pause logs it.
     */
    @Nullable
    private List<NotifySetting> currentSettings;


    private Callback2<List<NotifySetting>> loadCallback;
    private Callback2<Boolean> saveCallback;


    NotifyAppPresenterImpl(Context context, NotifyAppView view) {
        this.context = context;
        this.view = view;

        initialize(context);
    }

    /**
     * With no device nothing is requested and loading stays false, so no callback runs and only
     * the timeout armed in loadItems reports back.
     */
    private void requestList() {
        if (DeviceManager.getInstance().getDevice() != null) {
            loading = true;

            DeviceManager.getInstance().getDevice().getAlarmList(loadCallback);
        }
    }

    /**
     * When no device is connected, the view gets an error and the callbacks are not created, so
     * loadCallback and saveCallback stay null for this presenter.
     */
    private void initialize(Context context) {
        appCatalog = new NotifyAppCatalog(context);
        if (DeviceManager.getInstance().getDevice() == null) {
            view.onError(true, SydalioHelper.getString(context, R.string.txt_connect_disconnect));
            return;
        }

        loadCallback = new LoadCallback();
        saveCallback = new SaveCallback();
    }


    /**
     * Copies each edited on/off flag onto the stored setting of the same type, so types the
     * catalog hid are sent back with their stored values. Example: stored [QQ on, LINE off] and
     * items [QQ off] send [QQ off, LINE off]. If nothing was loaded, only the items' own settings
     * are sent.
     */
    private void pushSettings(List<NotifyAppItem> items) {
        if (DeviceManager.getInstance().getDevice() != null) {
            List<NotifySetting> list = appCatalog.toSettings(items);
            if (currentSettings != null) {
                for (NotifySetting chosen : list) {
                    for (NotifySetting stored : currentSettings) {
                        if (chosen.getType() == stored.getType()) {
                            stored.setEnabled(chosen.isEnabled());
                            break;
                        }
                    }
                }
            }
            saving = true;
            List<NotifySetting> toSave = (currentSettings != null) ? currentSettings : list;
            DeviceManager.getInstance().getDevice().setRecordList(toSave, saveCallback);
        }
    }

    @Override
    public void pause() {
        // Builds "NotifyAppActivity" and a newline, then "TYPE:flag|" for each stored setting, or
        // a fixed note when nothing was loaded. The upload is scheduled only after both log calls.
        StringBuilder sb = new StringBuilder();
        sb.append("NotifyAppActivity").append("\n");
        List<NotifySetting> settings = currentSettings;
        if (settings != null) {
            for (NotifySetting setting : settings) {
                sb.append(setting.getType().toString()).append(":").append(setting.isEnabled()).append("|");
            }
        } else {
            sb.append("had not read data");
        }

        PermissionLogger.logPermissions(context);

        PermissionLogger.logCheckSettings(sb.toString());
        AppLogger.getInstance().scheduleUpload();
    }

    @Override
    public void release() {
        // Disarms the load timeout so onDelayedRun does not reach the view after release.
        cancelPending();
    }

    @Override
    public void loadItems() {
        schedulePending();
        view.onDataEmpty();
        requestList();
    }

    @Override
    public void toggleItem(NotifyAppItem item) {
        if (DeviceManager.getInstance().getDevice() != null) {
            // Only the type from this setting reaches the device; the reply goes to a new
            // SimpleCallback and is not shown to the view.
            NotifySetting setting = new NotifySetting(item.getNotifyType(), item.isOpen());
            DeviceManager.getInstance().getDevice().setNotifyType(setting.getType(), new SimpleCallback<>());
        }
    }

    @Override
    public void saveItems(List<NotifyAppItem> items) {
        pushSettings(items);
    }

    @Override
    protected void onDelayedRun() {
        super.onDelayedRun();
        // A timeout and a failed load both end here (LoadCallback.fail calls this directly), so
        // both show the same ble_timeout error.
        loading = false;
        view.onError(true, SydalioHelper.getString(context, R.string.ble_timeout));
    }

    private class LoadCallback implements Callback2<List<NotifySetting>> {
        @Override
        public void successfully(List<NotifySetting> notifySettingList) {
            if (loading) {
                cancelPending();
                loading = false;
                // Keeps the full device list, not just the items built from it, so a later save
                // can send back the types the catalog filtered out.
                currentSettings = notifySettingList;
                List<NotifyAppItem> items = appCatalog.buildItems(notifySettingList);
                view.onItemsLoaded(items);
            }
        }

        @Override
        public void fail() {
            if (loading) {
                cancelPending();
                loading = false;
                onDelayedRun();
            }
        }
    }

    private class SaveCallback implements Callback2<Boolean> {
        /**
         * Counts failed saves, whether the device answered false or the call failed, and is never
         * reset. finishExist becomes true from the second failure on: counts 1 then 2 give false
         * then true.
         */
        private int failCount = 0;
        private final int sLimit = 2;

        @Override
        public void successfully(Boolean saved) {
            if (saving) {
                saving = false;
                if (saved) {
                    // Registers currentSettings only after the device confirms the save.
                    NotifyRegistry.getInstance().setItems(currentSettings);
                } else {
                    failCount++;
                }
                String title = saved ? SydalioHelper.getString(context, R.string.txt_save_success) : SydalioHelper.getString(context, R.string.txt_save_fail);
                boolean finishExist = (failCount >= sLimit);
                view.onSaveResult(saved, title, finishExist);
            }
        }

        @Override
        public void fail() {
            if (saving) {
                saving = false;
                failCount++;
                String title =  SydalioHelper.getString(context, R.string.txt_save_fail);
                boolean finishExist = (failCount >= sLimit);
                view.onSaveResult(false, title, finishExist);
            }
        }
    }
}
