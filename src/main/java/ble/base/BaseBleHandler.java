/*
 * Wraps a BleHelper passed in at construction. Connection, scan and listener calls are forwarded
 * to it, while subclasses build request and send Command objects. Status listeners are added with
 * notifyStatus and removed with notifyStatusUpdate. Device listeners are added with notifyData and
 * removed with sendData. All of these act on the same helper.
 */
package ble.base;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleHelper;
import com.smart.smartble.smartBle.IBleStatus;

import ble.manager.DeviceScanListener;
import request.RequestFactory;
import app.callback.ValueCallback;
import command.Command;

/**
 * 蓝牙基础处理类
 */
public abstract class BaseBleHandler {

    /**
     * 协议处理
     */
    protected RequestFactory protocolHandler;
    protected BleHelper bleManager;


    /**
     * The helper stored here is shared by every method below; disconnect is the only one that
     * checks it for null before using it.
     */
    public BaseBleHandler(BleHelper bluetoothLeManager) {
        bleManager = bluetoothLeManager;
    }

    /**
     * 获取蓝牙连接状态传递者,状态会经这里返回
     * @param bleListener 蓝牙状态监听接口
     */
    public void notifyStatus(IBleStatus bleListener) {
        bleManager.addStatusListener(bleListener);
    }


    public void notifyData(DeviceScanListener bleNoticeListener) {
        bleManager.addDeviceListener(bleNoticeListener);
    }

    /**
     * 连接某设备
     * @param deviceMac 设备MAC
     * @param deviceCategory 设备分类
     */
    public void connect(String deviceMac, String deviceCategory, boolean secrecyBroadcast) {
        bleManager.connect(deviceMac, deviceCategory, secrecyBroadcast);
    }

    /**
     * 连接某设备，并且设置选项参数
     * @param deviceMac 设备MAC
     * @param deviceCategory 设备分类
     */
    public void connectWithOptions(String deviceMac, String deviceCategory, boolean secrecyBroadcast, boolean resetCache) {
        // Same as connect, but also passes resetCache to the helper unchanged; BleHelper decides
        // what the flags mean.
        bleManager.connectWithOptions(deviceMac, deviceCategory, secrecyBroadcast, resetCache);
    }

    /**
     * disconnect
     */
    public void disconnect() {
        if (bleManager != null) {
            bleManager.disconnect();
        }
    }

    public void reset() {
        bleManager.clearConnection();
    }

    /**
     * Removes a status listener that was added with notifyStatus.
     */
    public void notifyStatusUpdate(IBleStatus bleListener) {
        bleManager.removeStatusListener(bleListener);
    }

    /**
     * Removes a device listener that was added with notifyData.
     */
    public void sendData(DeviceScanListener bleNoticeListener) {
        bleManager.removeDeviceListener(bleNoticeListener);
    }

    /**
     * 开始测量
     */
    public void startMeasure() {
        // Starts a scan of all devices on the helper; stopMeasure stops it.
        bleManager.startScanAll();
    }

    /**
     * 停止扫描
     */
    public void stopMeasure() {
        bleManager.stopScanAll();
    }

    /**
     * Subclasses build and return the Command for an action; request also takes a callback for the
     * reply, while send does not.
     */
    public abstract Command request(Action action, ValueCallback valueCallback, Object... object);

    public abstract Command send(Action action, Object... object);


}
