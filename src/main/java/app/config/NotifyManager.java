/*
 * Process-wide coordinator for the connected watch. init builds the version store, registers a BLE
 * listener and two result callbacks, then starts the command queue. When a matching project
 * connects, stored versions are cleared and the disturb and sport target commands are queued. A
 * failed write puts its command back on the queue. It can also start the notification service with
 * the sport target action.
 */
package app.config;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import adapter.BleConnectionAdapter;

import app.ble.listener.BleDeviceListener;

import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.smartsdk.SmartNotifyService;

import com.smart.smartble.smartBle.BleDevice;

import device.AbstractWatchDevice;
import device.Callback2;
import device.core.DeviceModels;

public class NotifyManager {

    private static NotifyManager instance;

    private Context context;
    private CommandQueue commandQueue;

    private Callback2<Boolean> sportTargetCallback;
    private Callback2<Boolean> disturbCallback;
    private BleDeviceListener bleManager;

    private VersionStore versionStore;

    @Nullable
    private BleDevice bleDevice = null;

    public static String lastMessage="";

    private NotifyManager() {

    }

    private void startCommandQueue() {
        // The callback fields are captured into SyncRequests at this point, so registerCallbacks
        // has to run first or the device writes get null callbacks.
        commandQueue = new CommandQueue(new SyncRequests(sportTargetCallback, disturbCallback));
        commandQueue.start();
    }

    private void registerCallbacks() {
        bleManager = new BleEventListener();
        AbstractWatchDevice.addBleListener(bleManager);

        sportTargetCallback = new SportTargetCallback();
        disturbCallback = new DisturbCallback();
    }

    private void syncOnConnect() {
        // Stale versions and queued commands are dropped first. The disturb command is then queued
        // ahead of the sport target, so FIFO order dispatches it first.
        clearVersions();
        commandQueue.clear();

        if( DeviceModels.projectContainsP600C() ) {
            ToastUtils.logWarn("TAG_C06", "C06DataGlobalHelper#reqData(). isC006S");
            commandQueue.enqueue("ACTION_SET_DISTURB_DISABLE");
            commandQueue.enqueue("ACTION_SET_SPORT_TARGET");
        }
    }

    private void clearVersions() {
        versionStore.clearFwVersion();
        versionStore.clearBleVersion();
        versionStore.clearMcuVersion();
        versionStore.clearProductionDate();
    }

    /**
     * The instance is created lazily under the class lock. init must still be called once before
     * any method that uses the queue or the version store, because those fields are set only
     * there.
     */
    public static synchronized NotifyManager getInstance() {
        if( null == instance ) {
            instance = new NotifyManager();
        }
        return instance;
    }

    public String getProjectName() {
        // Returns "" until a device has connected. A disconnect does not reset bleDevice, so the
        // last connected project is still returned afterwards.
        if( null == bleDevice ) {
            return "";
        }
        return bleDevice.getProject();
    }

    public void init(Context context) {
        this.context =context;
        versionStore = new VersionStore(this.context);
        registerCallbacks();
        startCommandQueue();
    }

    /**
     * Clears pending commands and flags, then asks the worker to stop. It exits once its loop next
     * checks the flag.
     */
    public void stopCommandQueue() {
        commandQueue.clear();
        commandQueue.shutdown();
    }

    public void requestSportTarget() {
        commandQueue.enqueue("ACTION_SET_SPORT_TARGET");
    }

    private class BleEventListener extends BleConnectionAdapter {
        @Override
        public void onDeviceConnected(BleDevice device) {
            bleDevice = device;

            // Only matching projects trigger the sync. For any other project the device is
            // recorded and nothing is queued.
            if (DeviceModels.projectContainsP600C()) {
                syncOnConnect();
            }
        }

        @Override
        public void onDeviceDisconnected(BleDevice device) {
            clearVersions();
        }

        @Override
        public void onDeviceStateChanged(BleDevice device) {
        }

        @Override
        public void onDeviceEvent(BleDevice device) {
        }
    }

    private class SportTargetCallback implements Callback2<Boolean> {

        @Override
        public void successfully(Boolean obj) {
         }

        /**
         * A failed sport target write is queued again. Nothing here limits the number of retries.
         */
        @Override
        public void fail() {
            requestSportTarget();
        }
    }

    private class DisturbCallback implements Callback2<Boolean> {

        @Override
        public void successfully(Boolean obj) {
             // On success the sent flag goes back to false. A failure instead enqueues again,
             // which sets the flag to true.
             if(commandQueue.isSent("ACTION_SET_DISTURB_DISABLE")) {
                commandQueue.markUnsent("ACTION_SET_DISTURB_DISABLE");
            }
        }

        @Override
        public void fail() {
            commandQueue.enqueue("ACTION_SET_DISTURB_DISABLE");
        }
    }

    public void startNotifyService() {
         // Does nothing before init supplies a context. After that it starts SmartNotifyService
         // through the compat starter, carrying the sport target action.
         if (context==null)
        {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ActionNames.sportTargetAction());
        intent.setClass(context, SmartNotifyService.class);
        AppUtils.startServiceCompat(context, intent);
    }
}
