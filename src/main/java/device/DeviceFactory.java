/*
 * Builds the watch-device object for a scanned BLE device, picking the concrete class from the
 * model name. getDevice takes the address and project name out of a BleDevice and hands them to
 * createDevice. createDevice first detaches the listeners of the device DeviceManager currently
 * holds, then builds the new instance and registers its listeners before returning it.
 */
package device;

import android.util.Log;

import device.core.DeviceManager;
import device.core.DeviceModels;

import ble.manager.BleConfig;

import com.smart.smartble.smartBle.BleDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceFactory {
    static List<AbstractWatchDevice> devices = new ArrayList<>();

    /**
     * Static and synchronized on the class, as createDevice is, so one thread's unregister, build
     * and register steps never interleave with another's. The nested call re-enters the same lock.
     */
    public static synchronized AbstractWatchDevice getDevice(BleDevice device) {
        String macAddress = device.getDevice().getAddress();
        return createDevice(macAddress, device.getProject());
    }

    public static synchronized AbstractWatchDevice createDevice(String macAddress, String deviceName) {

        // The device currently held by DeviceManager, if there is one, unregisters its listeners.
        // The new instance registers its own once it is built, so its connection events reach it.
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().unregisterListeners();
        }

        AbstractWatchDevice abNDWatchDevice;
        // The first model test that matches wins, so the order of these checks decides the class.
        // A name that matches none falls back to SmartDevice, the same class the P3006/P3014
        // branch builds.
        if (DeviceModels.isLife2Name(deviceName)) {
            abNDWatchDevice = new NDLife2Device(macAddress, deviceName);
        } else if (DeviceModels.isMate2Name(deviceName)) {
            abNDWatchDevice = new SmartDeviceLite(macAddress, deviceName);
        } else if (DeviceModels.isP3006OrP3014Name(deviceName)) {
            abNDWatchDevice = new SmartDevice(macAddress, deviceName);
        } else if (DeviceModels.isP600CText(deviceName)) {
            abNDWatchDevice = new SmartWatchDevice(macAddress, deviceName);
        } else if (DeviceModels.isCity2Name(deviceName)) {
            abNDWatchDevice = new City2Device(macAddress, deviceName);
        } else if (DeviceModels.isLizPlusName(deviceName)) {
            abNDWatchDevice = new BleControllerImpl(macAddress, deviceName);
        } else {
            abNDWatchDevice = new SmartDevice(macAddress, deviceName);
        }
        // Done before returning, so the caller never receives an instance that is not yet
        // listening.
        abNDWatchDevice.registerListeners();
        if (BleConfig.scanEnabled) {
            Log.w("AbNDWatchDevice", String.format("createDevice abNDWatchDevice:%s", abNDWatchDevice.hashCode()));
        }
        return abNDWatchDevice;
    }

}
