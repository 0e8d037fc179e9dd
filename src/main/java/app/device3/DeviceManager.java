/*
 * Holds one shared DeviceManager that carries a single b_2 reference, which callers store with
 * setDevice and read back with getDevice.
 */
package app.device3;

import com.qn.device.out.b_2;

public class DeviceManager {
    /**
     * Null until setDevice is first called.
     */
    private b_2 device;

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return Holder.instance;
    }

    public b_2 getDevice() {
        return this.device;
    }

    public void setDevice(b_2 device) {
        this.device = device;
    }

    // Lazily created singleton holder.
    private static class Holder {
        private static DeviceManager instance = new DeviceManager();
    }
}
