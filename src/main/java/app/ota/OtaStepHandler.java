/*
 * Contract for a step-by-step OTA upgrade: one call starts it, and each other callback handles one
 * device reply or control event. Most callbacks receive the link and the OtaManager that receives
 * progress and errors. In OtaTaskHandler, each reply sends the next request.
 */
package app.ota;

import android.content.Context;

import device.core.BluetoothState;

import com.smart.otacomponent.OTAMode;
import com.smart.otacomponent.OtaManager;

import command.Command;

public interface OtaStepHandler {
    boolean isOtaRunning();
    /**
     * 大文件传输调整BLE传输间隔
     *
     * @param bleClient 蓝牙客户端
     * @param cmd       参数
     */
    void onBleIntervalReplay(BluetoothState bleClient, OtaManager otaListener, Command cmd);
    /**
     * @param bleClient    蓝牙客户端
     * @param otaDevice    ota方式
     */
    void onPrepareOta(Context context, BluetoothState bleClient, OTAMode otaDevice, OtaManager otaListener);

    /**
     * ota完成
     *
     * @param bleClient 蓝牙客户端
     * @param cmd       参数
     */
    void onOtaComplete(BluetoothState bleClient, OtaManager otaListener, Command cmd);

    /**
     * This is the device reply naming the data position it wants next; OtaTaskHandler answers it
     * with the matching chunk.
     */
    void onAskFileData(BluetoothState bleClient, OtaManager otaListener, Command cmd);

    void onOtaIdle();

    /**
     * 升级MCU组件
     */
    void onStartMcuPath(Context context, BluetoothState bleClient, OTAMode otaDevice, OtaManager otaListener);

    /**
     * 询问MCU文件应答
     */
    void onAskMcuFile(BluetoothState bleClient, OtaManager otaListener, Command cmd);

    /**
     * 开始OTA应答
     */
    void onStartOta(BluetoothState bleClient, OtaManager otaListener, Command cmd);

    /**
     * In OtaTaskHandler, this reports an error whether or not an upgrade was running.
     */
    void onCancelOta(OtaManager otaListener);

    /**
     * 文件数据发送完成
     */
    void onFileDataSent(BluetoothState bleClient, OtaManager otaListener, Command cmd);

    void onOtaStopped(BluetoothState bleClient, OtaManager otaListener);
}
