/*
 * Bottle variant of the device-list presenter: after connecting it hides the loading state and
 * reports the device as saved, gives "bottle" as its type and turns off automatic connection.
 */
package app.device2;

import com.smart.smartble.smartBle.BleDevice;

public abstract class BottleDeviceSetup extends DeviceListPresenter {

    @Override
    protected void dealAfterConnected(BleDevice device) {
        view.showLoading(false);
        view.showSaveSuccess(deviceModel);
    }

    @Override
    protected String getDeviceType() {
        return "bottle";
    }

    @Override
    protected boolean shouldAutoConnect() {
        return false;
    }
}
