/*
 * Receives each connection status the presenter reports, together with its BleDevice.
 */
package ble.connect2;

import com.smart.smartble.smartBle.BleDevice;
import com.smart.smartble.smartBle.IBleStatus;

public interface ConnectStatusListener {
    /**
     * 手表状态变化回调
     *
     * @param status
     */
    void onStatusChanged(BleDevice bleDevice, IBleStatus.Status status);

}
