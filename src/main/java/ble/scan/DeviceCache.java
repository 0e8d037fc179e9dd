/*
 * Keeps in memory the BleDevice objects found so far and one name per address. cacheName also
 * persists each name through BleLog, and clearAll leaves that stored copy untouched.
 */
package ble.scan;

import android.bluetooth.BluetoothDevice;

import com.smart.smartble.smartBle.BleDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceCache {
    private Map<String, String> nameByAddress = new HashMap<>();
    /***** 已经扫描到的蓝牙设备 *******/
    private List<BleDevice> devices = new CopyOnWriteArrayList<>();

    public void addDevice(BleDevice device) {
        devices.add(device);
    }
    public void clearAll(){
        nameByAddress.clear();
        devices.clear();
    }
    /**
     * 寻找index
     */
    public int findDeviceIndex(BluetoothDevice device) {
        // Returns 0 when the address was passed to cacheName and -1 otherwise; the devices list is
        // never consulted, so the result is not a position in it.
        if (nameByAddress.containsKey(device.getAddress())) {
            return 0;
        }
        return -1;
    }

    public void cacheName(String SerialNum, String name) {
        nameByAddress.put(SerialNum, name);
        BleLog.saveLog(SerialNum, name);
    }
}
