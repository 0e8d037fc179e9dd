/*
 * Keeps one process-wide holder for the current watch device, created lazily with double-checked
 * locking on a volatile field. isDeviceConnected is true only when a device has been set and its
 * isReady returns true.
 */
package device.core;

import device.AbstractWatchDevice;

public class DeviceManager {
    private static volatile DeviceManager instance;
    private AbstractWatchDevice device;

    DeviceManager() {
    }

    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    public AbstractWatchDevice getDevice() {
        return device;
    }

    public void setDevice(AbstractWatchDevice device) {
        this.device = device;
    }

    public boolean isDeviceConnected() {
        return device != null && device.isReady();
    }
}
