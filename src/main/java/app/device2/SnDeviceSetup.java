/*
 * Add flow that names the device by its serial number in the duplicate-device message and sends
 * "NOERDEN-CITY2" as its model name.
 */
package app.device2;

public class SnDeviceSetup extends DeviceAddPresenter {

    @Override
    protected String getIdentifier() {
        return deviceModel.getSn();
    }

    @Override
    protected String getModelName() {
        return "NOERDEN-CITY2";
    }
}
