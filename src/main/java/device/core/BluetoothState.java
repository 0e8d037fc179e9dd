/*
 * Queries the Android Bluetooth adapter and holds the objects that talk to a connected device.
 * Static helpers check whether Bluetooth is on, whether a MAC is bonded and, through hidden
 * framework methods reached by reflection, whether a bonded device is connected right now. A
 * static flag keeps whatever connection status callers last set. Each instance carries the
 * protocol handler, data handler and parser that ProtocolSelector.dispatchProtocol reads and then
 * replaces to suit the device model.
 */
package device.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import command.BleCodec;
import app.data.DataHandler;
import ble.base.BaseBleHandler;

import java.lang.reflect.Method;
import java.util.Set;

public class BluetoothState {
    /**
     * Static, so every instance shares one value; it changes only through setConnectedFlag and is
     * never read back from the adapter.
     */
    private static boolean connectedFlag;
    private BaseBleHandler protocol;
    private DataHandler dataHandler;
    private BleCodec parser;

    private static BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean isBluetoothEnabled(@NonNull Context context) {
        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = bluetoothManager.getAdapter();
        // A device with no Bluetooth hardware yields a null adapter, which counts as disabled
        // here.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isBondedDevice(String mac) {
        final BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return false;
        }
        for (BluetoothDevice bluetoothDevice : adapter.getBondedDevices()) {
            // Matching is exact and case-sensitive, so a lower-case MAC does not match an
            // upper-case bonded address, and a null mac never matches.
            if (bluetoothDevice.getAddress().equals(mac)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isConnectedFlag() {
        return connectedFlag;
    }

    public static boolean isConnectedExternal(String bleDeviceMac) {
        boolean flag = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (getBluetoothAdapter() == null || TextUtils.isEmpty(bleDeviceMac)) {
                return false;
            }

            // getRemoteDevice throws IllegalArgumentException for a malformed address; the catch
            // below turns that, and any reflection failure, into a false result.
            BluetoothDevice bleDevice = getBluetoothAdapter().getRemoteDevice(bleDeviceMac);
            Method method = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", null);
            method.setAccessible(true);
            // getConnectionState is a hidden adapter method, so it is reached by reflection; only
            // STATE_CONNECTED leads on to the per-device check.
            int state = (Integer) method.invoke(bluetoothAdapter, null);

            if (state == BluetoothAdapter.STATE_CONNECTED) {
                Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
                for (BluetoothDevice device : devices) {
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", null);

                    device.getBluetoothClass();
                    method.setAccessible(true);

                    // The loop does not stop at a match; once flag is true it stays true for the
                    // rest of the bonded set.
                    if ((boolean) (Boolean) isConnectedMethod.invoke(device, null)) {
                        if (bleDevice != null && bleDevice.getAddress().equals(device.getAddress())) {
                            flag = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static void setConnectedFlag(boolean flag) {
        connectedFlag = flag;
    }

    public BaseBleHandler getProtocol() {
        return protocol;
    }

    public DataHandler getDataHandler() {
        return dataHandler;
    }

    public BleCodec getParser() {
        return parser;
    }

    public void setProtocol(BaseBleHandler protocol) {
        this.protocol = protocol;
    }

    public void setDataHandler(DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    public void setParser(BleCodec parser) {
        this.parser = parser;
    }
}
