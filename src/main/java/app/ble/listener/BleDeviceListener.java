package app.ble.listener;

import com.smart.smartble.smartBle.BleDevice;

//处理蓝牙信息的更新
public interface BleDeviceListener {

    /**
     * 连接成功回调
     *
     * @param device BleDevice
     */
    void onDeviceConnected(BleDevice device);

    /**
     * onDeviceDisconnected 连接断开回调
     *
     * @param device BleDevice
     */
    void onDeviceDisconnected(BleDevice device);

    /**
     * 讯号接收回调
     *
     * @param device BleDevice
     */
    void onDeviceScanned(BleDevice device);

    /**
     * 开始进行扫描。
     */
    void onScanStarted();

    /**
     * 错误回调
     *
     * @param device BleDevice
     */
    void onDeviceError(BleDevice device);

    /**
     * notify 回调
     *
     * @param device BleDevice
     */
    void onDeviceNotified(BleDevice device);

    /**
     * onDeviceWritten 数据发送回调
     *
     * @param device BleDevice
     */
    void onDeviceWritten(BleDevice device);

    /**
     * onDeviceRead  read 回调
     *
     * @param device BleDevice
     */
    void onDeviceRead(BleDevice device);

    /**
     * MTU 回调
     *
     * @param device BleDevice
     */
    void onDeviceMtuChanged(BleDevice device);

    /**
     * onDeviceRssiChanged rssi 回调
     *
     * @param device BleDevice
     */
    void onDeviceRssiChanged(BleDevice device);

    /**
     * 扫描停止回调
     */
    void onScanStopped();

    /**
     * 查找服务。
     *
     * @param device BleDevice
     */
    void onDeviceServicesDiscovered(BleDevice device);

    /**
     * 配对
     *
     * @param device BleDevice
     */
    void onDeviceBonded(BleDevice device);

    /**
     * Receives the device in the same way as the connection, scan and data callbacks above. It has
     * no default body, so every implementing class must supply it, and adding or removing it
     * breaks each listener at compile time.
     */
    void onDeviceIdle(BleDevice device);

}
