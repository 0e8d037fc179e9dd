/*
 * Runs a DFU firmware update with DfuServiceInitiator and reports it to the OtaManager given at
 * construction. onPrepareOta tells the device over the protocol to enter DFU mode, registers this
 * object for BLE status events and a DfuProgressHandler for DFU progress, and schedules a
 * reconnect after 5000. When the BLE layer then reports THANOS_DFU, onBleStatus starts the DFU
 * service using the context and mode that onPrepareOta saved. DfuProgressHandler forwards progress
 * and completion and answers errors by reconnecting a limited number of times. isOtaRunning always
 * returns false.
 */
package app.ota;

import android.content.Context;
import android.text.TextUtils;

import device.core.BluetoothState;
import device.core.MainHandler;
import device.core.PrefsStore;

import app.util.DebugLog;

import ble.manager.BleManagerFacade;

import com.smart.otacomponent.DfuService;
import com.smart.otacomponent.OTAMode;
import com.smart.otacomponent.OtaManager;
import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleDevice;
import com.smart.smartble.smartBle.IBleStatus;

import command.Command;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;


public class DfuOtaController implements OtaStepHandler, DeviceEventListener,IBleStatus {

    private OtaManager listener;
    /**
     * Counts reconnects after DFU errors; reset by onPrepareOta, onOtaIdle, onDfuCompleted and
     * after the final error.
     */
    private int retryCount = 0;
    private BluetoothState connection;
    /**
     * Saved with context by onPrepareOta because onBleStatus receives neither; onBleStatus needs
     * onPrepareOta to have run first.
     */
    private OTAMode otaMode;
    private Context context;

    public DfuOtaController(OtaManager listener,
                            BluetoothState connection) {
        this.listener = listener;
        this.connection = connection;
    }

    /**
     * A new instance is registered on each onPrepareOta; it reports through the outer listener and
     * retryCount.
     */
    private class DfuProgressHandler implements DfuProgressListener {

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            DebugLog.logMessage("IOTACompatThanos",String.format(deviceAddress+" progress:%s",percent));
            listener.notifyProgress(TargetDeviceFactory.createTargetDevice(),
                    100, percent);
        }

        @Override
        public void onDeviceConnecting(String deviceAddress) {
            DebugLog.logMessage("IOTACompatThanos","onDeviceConnecting");
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            DebugLog.logMessage("IOTACompatThanos","onDeviceConnected");
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            DebugLog.logMessage("IOTACompatThanos","onDfuProcessStarting");
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            DebugLog.logMessage("IOTACompatThanos","onDfuProcessStarted");
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            DebugLog.logMessage("IOTACompatThanos","onEnablingDfuMode");
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            DebugLog.logMessage("IOTACompatThanos","onDeviceDisconnecting");
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            DebugLog.logMessage("IOTACompatThanos","onDeviceDisconnected");
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            DebugLog.logMessage("IOTACompatThanos","onDfuCompleted");
            listener.notifyStateChanged(TargetDeviceFactory.createTargetDevice(), 0);
            // Stops status callbacks to this controller, so a later THANOS_DFU status no longer
            // starts an upgrade.
            BleManagerFacade.getInstance().removeBleStatus(DfuOtaController.this);
            retryCount = 0;
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            DebugLog.logMessage("IOTACompatThanos","onDfuAborted");
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            DebugLog.logMessage("IOTACompatThanos",String.format(
                    "onError s:%s, i:%s,i1:%s,s1:%s",deviceAddress,error,errorType,message));
            // Retries while the count is 0 to 3, so errors one to four each trigger a reconnect
            // and the fifth resets the count and reports error 0 with message "0".
            if (retryCount <= 3) {
                BleManagerFacade.getInstance().connectDevice(PrefsStore.getInstance().getDeviceMac(), "CITY2",false);
                retryCount++;
            }else {
                retryCount = 0;
                listener.notifyError(TargetDeviceFactory.createTargetDevice(),
                        0, "0");
            }
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            DebugLog.logMessage("IOTACompatThanos","onFirmwareValidating");
        }
    }


    @Override
    public boolean isOtaRunning() {
        return false;
    }

    @Override
    public void onBleIntervalReplay(BluetoothState connection, OtaManager manager, Command command) {

    }

    @Override
    public void onOtaComplete(BluetoothState connection, OtaManager manager, Command command) {

    }

    @Override
    public void onAskFileData(BluetoothState connection, OtaManager manager, Command command) {

    }

    @Override
    public void onOtaIdle() {
        // Unregistering from the BLE status events stops onBleStatus from starting an upgrade
        // after the run has gone idle.
        retryCount = 0;
        BleManagerFacade.getInstance().removeBleStatus(this);
    }

    @Override
    public void onStartMcuPath(Context context, BluetoothState connection, OTAMode attachment, OtaManager manager) {

    }

    @Override
    public void onAskMcuFile(BluetoothState connection, OtaManager manager, Command command) {

    }

    @Override
    public void onStartOta(BluetoothState connection, OtaManager manager, Command command) {

    }

    @Override
    public void onCancelOta(OtaManager manager) {

    }

    @Override
    public void onFileDataSent(BluetoothState connection, OtaManager manager, Command command) {

    }

    @Override
    public void onOtaStopped(BluetoothState connection, OtaManager manager) {

    }

    @Override
    public void onPrepareOta(Context context, BluetoothState connection, OTAMode attachment, OtaManager manager) {
        DebugLog.logMessage("IOTACompatThanos","startPath");
        retryCount = 0;
        otaMode = attachment;
        this.context = context;
        // setAuthor(false) is written to the shared preferences before the device is told to enter
        // DFU mode.
        PrefsStore.getInstance().setAuthor(false);
        listener.notifyConnected(TargetDeviceFactory.createTargetDevice());
        // Registered before the DFU request is sent so the status change that follows reaches
        // onBleStatus.
        BleManagerFacade.getInstance().setBleStatus(this);
        {
            connection.getProtocol().send(Action.REQUEST_ACTION_INTO_DFU);
            DfuServiceListenerHelper.registerProgressListener(context, new DfuProgressHandler());
            // After the 5000 delay the device is reconnected with the saved MAC, which is what
            // lets the BLE layer report the DFU status.
            MainHandler.getInstance().postDelayed2(() -> restartDfu(),5000);
        }
    }

    private static void restartDfu() {
        BleManagerFacade.getInstance()
                .connectDevice(PrefsStore.getInstance()
                                .getDeviceMac(),
                        "CITY2", false);
    }

    @Override
    public void onOtaFileFound(OtaFileMessage event) {
    }

    @Override
    public void onBleStatus(BleDevice device, Status status) {
        // Only THANOS_DFU acts; every other status is ignored.
        switch (status){
            case THANOS_DFU:
                startUpgrade(context, otaMode);
                break;
        }
    }

    private void startUpgrade( Context context, OTAMode attachment) {
        DebugLog.logMessage("IOTACompatThanos",String.format(
                "startUpgrade path:%s,raw path:%s",attachment.getPath(),attachment.getCode()));
        String mac = PrefsStore.getInstance()
                .getDeviceMac();
        // The DFU target address is derived from the saved MAC by MacAddressUtils.nextMacAddress;
        // the bond is kept and notifications and foreground mode are off.
        DfuServiceInitiator starter = new DfuServiceInitiator(
                MacAddressUtils.nextMacAddress(mac)).
                setDisableNotification(true)
                .setKeepBond(true)
                .setForeground(false);
        // A downloaded file's path wins; without one, the raw resource's code is the firmware.
        if(!TextUtils.isEmpty(attachment.getPath())){
            DebugLog.logMessage("IOTACompatThanos","startPath");
            starter.setZip(attachment.getPath());
        }else {
            starter.setZip(attachment.getCode());
        }
        starter.start(context, DfuService.class);
    }
}
