/*
 * Watch presenter that, after the chosen watch connects, asks it for its patch info and uses that
 * to fill in the serial number and production date before reporting the save result.
 */
package app.device2;

import android.text.TextUtils;

import app.util.DebugLog;

import com.smart.smartble.smartBle.BleDevice;

import ble.device.DevicePatchInfo;

import device.AbstractWatchDevice;
import device.Callback2;
import device.core.DeviceManager;
import device.core.PrefsStore;

public abstract class WatchVerifyPresenter extends WatchPresenterBase {

    /**
     * Reads the batch number as serial and the device-name field as production date; a detached
     * view ends silently, while a missing model or empty serial reports a save error.
     */
    private Callback2<DevicePatchInfo> patchCallback = new Callback2<DevicePatchInfo>() {
        @Override
        public void successfully(DevicePatchInfo device) {
            DebugLog.logWarn(tag, String.format("successfully--->%s", device.getBatchNum()));
            if (view == null) {
                return;
            }
            DebugLog.logWarn(tag, String.format("successfully--->1"));
            if (deviceModel == null) {
                view.showLoading(false);
                view.showSaveError();
                return;
            }
            String sn = device.getBatchNum();
            String date = device.getDeviceName();
            DebugLog.logWarn(tag, String.format("successfully--->2"));
            if (TextUtils.isEmpty(sn)) {
                view.showLoading(false);
                view.showSaveError();
                return;
            }
            DebugLog.logWarn(tag, String.format("successfully--->3"));
            deviceModel.setSn(sn);
            deviceModel.setProduction_date(date);
            DebugLog.logWarn(tag, "connectedDevice model=" + deviceModel.toString() + " getDeviceProject=" + PrefsStore.getInstance().getProject());
            view.showLoading(false);
            view.showSaveSuccess(deviceModel);
        }

        // A failure to read the info stops loading and shows a save error, unless the view is
        // gone.
        @Override
        public void fail() {
            DebugLog.logWarn(tag, String.format("fail--->3"));
            if (view == null) {
                return;
            }
            view.showLoading(false);
            view.showSaveError();
        }
    };

    @Override
    protected void dealAfterConnected(BleDevice device) {
        DebugLog.logWarn(tag, String.format("dealAfterConnected"));
        // Without a current device in DeviceManager no info is requested.
        AbstractWatchDevice watchDevice = DeviceManager.getInstance().getDevice();
        if (watchDevice != null) {
            watchDevice.getWatchInfo(patchCallback);
        }
    }
}
