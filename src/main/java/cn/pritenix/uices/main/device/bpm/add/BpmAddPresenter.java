/*
 * Contract for registering a device by serial and name, and for checking serial input.
 */
package cn.pritenix.uices.main.device.bpm.add;

interface BpmAddPresenter {
    void addDevice( String serial, String deviceName);

    void validateSerial(String serialNum);
}
