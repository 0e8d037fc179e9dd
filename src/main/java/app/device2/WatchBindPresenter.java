/*
 * Connect handling for watch binding: once the chosen watch connects, it starts a sync on the
 * current device, uses the MAC as serial number and reports success only if the MAC is listed as
 * bonded, otherwise save failure.
 */
package app.device2;

import app.callback3.SimpleCallback;
import app.util.DebugLog;

import com.smart.smartble.smartBle.BleDevice;

import device.AbstractWatchDevice;
import device.core.BluetoothState;
import device.core.DeviceManager;

public abstract class WatchBindPresenter extends WatchPresenterBase {
    @Override
    protected void dealAfterConnected(BleDevice device) {
        DebugLog.logWarn(tag, String.format("connectedDevice4--->%s", device.getMac()));
        AbstractWatchDevice devicetemp = DeviceManager.getInstance().getDevice();
        if (devicetemp != null) {
            devicetemp.startSync(new SimpleCallback<>());
        }
        deviceModel.setSn(deviceModel.getMac());
        view.showLoading(false);
        if (BluetoothState.isBondedDevice(deviceModel.getMac())) {
            view.showSaveSuccess(deviceModel);
        } else {
            view.showSaveFailed(deviceModel);
        }
    }
}
