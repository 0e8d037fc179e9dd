/*
 * Builds a BleDevice for the MAC held in PrefsStore. A valid address wraps the adapter's remote
 * device and tags it with the stored project and MAC. Any other address gives a BleDevice with a
 * null device.
 */
package app.ota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.smart.smartble.smartBle.BleDevice;

import device.core.PrefsStore;

public class TargetDeviceFactory {
    public static BleDevice createTargetDevice() {
        String address = PrefsStore.getInstance().getDeviceMac();
        BleDevice remoteDevice;
        // checkBluetoothAddress is false for a null or malformed string, so such values take the
        // else branch.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            BluetoothDevice realRemoteDevice = BluetoothAdapter.getDefaultAdapter()
                    .getRemoteDevice(address);
            remoteDevice = new BleDevice(realRemoteDevice, -80);
            remoteDevice.setProject(PrefsStore.getInstance().getProject());
            remoteDevice.setMac(address);
        } else {
            remoteDevice = new BleDevice(null, -80);
        }
        return remoteDevice;
    }
}
