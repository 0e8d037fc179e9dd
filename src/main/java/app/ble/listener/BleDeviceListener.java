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

    /**
     * 正在连接（AbstractWatchDevice 在 CONNECTED 状态时发出）
     *
     * @param device BleDevice
     */
    void onConnecting(BleDevice device);

    /**
     * 连接中的详细状态（CONNECTING）
     *
     * @param device BleDevice
     */
    void onConnectedDetail(BleDevice device);

    /**
     * 正在搜索设备
     *
     * @param device BleDevice
     */
    void onSearching(BleDevice device);

    /**
     * 搜索不到设备广播
     *
     * @param device BleDevice
     */
    void onNoBroadcast(BleDevice device);

    /**
     * 设备处于 MCU 状态
     *
     * @param device BleDevice
     */
    void onMcu(BleDevice device);

    /**
     * 设备正在固件升级
     *
     * @param device BleDevice
     */
    void onDfu(BleDevice device);

    /**
     * 连接状态变化
     *
     * @param device BleDevice
     */
    void onStatusChanged(BleDevice device);

    /**
     * 配对取消或失败（BOND_NONE）
     *
     * @param device BleDevice
     */
    void onBondNone(BleDevice device);

    /**
     * 已配对（BOND_BONDED）
     *
     * @param device BleDevice
     */
    void onBondBonded(BleDevice device);

    /**
     * 正在配对（BOND_BONDING）
     *
     * @param device BleDevice
     */
    void onBondBonding(BleDevice device);

}
