/*
 * Turns BleDeviceListener callbacks into a smaller set of overridable hooks; every hook and every
 * listener method with no mapping does nothing, so a subclass only sees the events it overrides.
 * Connection, scan start, status change and the three bond states are forwarded; the other
 * listener callbacks end here.
 */
package adapter;

import app.ble.listener.BleDeviceListener;
import com.smart.smartble.smartBle.BleDevice;

/**
 * 空实现的 {@link BleDeviceListener}，调用方匿名继承并只覆盖需要的回调。
 * 监听接口的回调转到调用方使用的名字：连接 → onConnected，断开 → onDisconnected，
 * 开始扫描 → onScanStart，配对中/已配对/配对失败 → onPairing/onPaired/onPairFailed（→ onPairFail），
 * 状态变化 → onDeviceStateChanged。
 */
public class BleConnectionAdapter implements BleDeviceListener {

    @Override
    public void onDeviceConnected(BleDevice device) {
        onConnected(device);
    }

    @Override
    public void onDeviceDisconnected(BleDevice device) {
        onDisconnected(device);
    }

    /**
     * Scan results, errors, data transfer, MTU, RSSI and the other detailed link events below are
     * dropped here; a subclass that needs one overrides the listener method itself.
     */
    @Override
    public void onDeviceScanned(BleDevice device) {
    }

    @Override
    public void onScanStarted() {
        onScanStart();
    }

    @Override
    public void onDeviceError(BleDevice device) {
    }

    @Override
    public void onDeviceNotified(BleDevice device) {
    }

    @Override
    public void onDeviceWritten(BleDevice device) {
    }

    @Override
    public void onDeviceRead(BleDevice device) {
    }

    @Override
    public void onDeviceMtuChanged(BleDevice device) {
    }

    @Override
    public void onDeviceRssiChanged(BleDevice device) {
    }

    @Override
    public void onScanStopped() {
    }

    @Override
    public void onDeviceServicesDiscovered(BleDevice device) {
    }

    @Override
    public void onDeviceBonded(BleDevice device) {
    }

    @Override
    public void onDeviceIdle(BleDevice device) {
    }

    @Override
    public void onConnecting(BleDevice device) {
    }

    @Override
    public void onConnectedDetail(BleDevice device) {
    }

    @Override
    public void onSearching(BleDevice device) {
    }

    @Override
    public void onNoBroadcast(BleDevice device) {
    }

    @Override
    public void onMcu(BleDevice device) {
    }

    @Override
    public void onDfu(BleDevice device) {
    }

    @Override
    public void onStatusChanged(BleDevice device) {
        onDeviceStateChanged(device);
    }

    /**
     * Every bond-none notification counts as a pairing failure, whether or not a pairing was under
     * way, since no state is checked.
     */
    @Override
    public void onBondNone(BleDevice device) {
        onPairFailed(device);
    }

    @Override
    public void onBondBonded(BleDevice device) {
        onPaired(device);
    }

    @Override
    public void onBondBonding(BleDevice device) {
        onPairing(device);
    }

    public void onConnected(BleDevice device) {
    }

    public void onDisconnected(BleDevice device) {
    }

    /**
     * Forwards to onConnectFail, so code calling either name reaches the same override. A subclass
     * that overrides this without calling super keeps onConnectFail from running.
     */
    public void onConnectFailed(BleDevice device) {
        onConnectFail(device);
    }

    public void onConnectFail(BleDevice device) {
    }

    public void onConnectLost(BleDevice device) {
    }

    public void onDeviceLost(BleDevice device) {
    }

    public void onScanStart() {
    }

    public void onPairing(BleDevice device) {
    }

    public void onPaired(BleDevice device) {
    }

    /**
     * A subclass that overrides this without calling super keeps onPairFail from running for
     * bond-none events.
     */
    public void onPairFailed(BleDevice device) {
        onPairFail(device);
    }

    public void onPairFail(BleDevice device) {
    }

    public void onUnbonded(BleDevice device) {
    }

    public void onDeviceStateChanged(BleDevice device) {
    }

    public void onDeviceEvent(BleDevice device) {
    }
}
