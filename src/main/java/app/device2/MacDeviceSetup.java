/*
 * Add flow that names the device by its MAC address in the duplicate-device message and sends
 * "Noerden-CITY" as its model name.
 */
package app.device2;

public class MacDeviceSetup extends DeviceAddPresenter {

    @Override
    protected String getIdentifier() {
        return deviceModel.getMac();
    }

    @Override
    protected String getModelName() {
        return "Noerden-CITY";
    }
}
