/*
 * Runs firmware updates as a process-wide singleton. It picks a step handler that fits the current
 * device model and forwards incoming device commands and BLE status changes to it. For MCU updates
 * given as a zip, it first unpacks the archive on a background executor. It then moves back to the
 * main thread and starts the handler with the extracted folder as the firmware path. The handler,
 * the stored context, the static firmwarePath and the two counters are shared by all of these
 * paths.
 */
package com.smart.otacomponent;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import device.core.BluetoothState;
import device.core.DeviceModels;

import com.smart.smartble.smartBle.BleDevice;
import com.smart.smartble.smartBle.IBleStatus;

import command.Command;

import util.TaskExecutor;

import ota.ApiRequest;
import app.ota.BleEventDispatcher;
import app.ota.BleOtaController;
import app.ota.BleOtaControllerLite;
import app.ota.DfuOtaController;
import app.ota.DfuUpgradeController;
import app.ota.OtaStepHandler;
import app.ota.OtaTaskHandler;
import app.ota.TargetDeviceFactory;

public class OtaManager extends BleEventDispatcher implements OtaFileUnzipper.UnzipCallback, IBleStatus {
    private OtaStepHandler strategy;
    private Context context;
    private static OtaManager instance;
    /**
     * Fixed folder that zip firmware packages are extracted into.
     */
    private static final String otaDirectory = Environment.getExternalStorageDirectory() + "/noerden/ota/";
    /**
     * Static and overwritten by startMcuPath or by a successful unzip. startMcuOta reads whichever
     * value was written last.
     */
    private static String firmwarePath = Environment.getExternalStorageDirectory() + "/outfile";
    /**
     * Both counters are reset by startBlePath. disconnectCount is also reset after it triggers a
     * timeout error.
     */
    private int stepIndex = 0, disconnectCount = 0;

    private OtaManager(BluetoothState bluetoothState) {
        super(bluetoothState);
        this.bluetoothState = bluetoothState;
    }

    private void unzipInBackground(@NonNull String zipFileName) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Passing "bin" makes the folder of the last entry ending in "bin" the new
                // firmware path.
                OtaFileUnzipper.unzipFile(zipFileName, otaDirectory, "bin", OtaManager.this);
            }
        });
    }

    /**
     * Double-checked creation under the class lock. The bluetoothState argument only matters on
     * the first call, and later calls return the existing instance whatever they pass.
     * registerSelf runs once, when the instance is created.
     */
    public static OtaManager getInstance(BluetoothState bluetoothState) {
        if (instance == null) {
            synchronized (OtaManager.class) {
                if (instance == null) {
                    instance = new OtaManager(bluetoothState);
                    instance.registerSelf();
                }
            }
        }
        return instance;
    }

    /**
     * Reached only after a zip was extracted. It uses the context stored by startMcuPath and
     * replaces the caller's mode with a fresh MCU mode for firmwarePath.
     */
    private void startMcuOta() {
        OTAMode mode = new OTAMode(firmwarePath, OTAMode.Type.MCU);
        getStrategy().onStartMcuPath(context, bluetoothState, mode, this);
    }

    public void startBlePath(Context context, OTAMode mode) {

        // Returns silently when no handler matches the device model.
        if(getStrategy()==null)return;

        Log.w("IDataCompatThanos","startBlePath");
        getStrategy().onPrepareOta(context, bluetoothState, mode, this);
        bluetoothState.getProtocol().notifyStatus(this);
        stepIndex = 0;
        disconnectCount = 0;
    }

    @Override
    public void onUnzipFinished(boolean success, String unzipPath) {
        if (success) {
            firmwarePath = unzipPath;
            // The unzip callback runs on the executor thread, so the start is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(() -> startMcuOta());
        } else {
            // A failed extraction reports code 5 with the zip-failure message and never starts the
            // update.
            notifyError(TargetDeviceFactory.createTargetDevice(), 5, "ERROR_OTA_ZIP_FAIL");
        }
    }

    @Override
    public void handleCommand(Command request) {

        if(getStrategy()==null)return;
        switch (request.getAction()) {
            case REQUEST_ACTION_ASK_MCU_FILE:
                getStrategy().onAskMcuFile(bluetoothState, this, request);
                break;
            case REQUEST_ACTION_ASK_FILE_DATA:
                getStrategy().onAskFileData(bluetoothState, this, request);
                break;
            case REQUEST_ACTION_ASK_MCU_DATA_OK:
                getStrategy().onFileDataSent(bluetoothState, this, request);
                break;
            case REQUEST_ACTION_SET_OTA_END:
                getStrategy().onOtaComplete(bluetoothState, this, request);
                break;
            case REQUEST_ACTION_AUTHORIZATION:
                // Authorization and start requests hand the handler a freshly built empty command,
                // not the incoming request.
                getStrategy().onBleIntervalReplay(bluetoothState, this, new Command.BleRequestBuilder().build());
                break;
            case REQUEST_ACTION_START_OTA:
                getStrategy().onStartOta(bluetoothState, this, new Command.BleRequestBuilder().build());
                break;
            default:
                break;
        }
        // Runs after every action, including unmatched ones, so the running flag always mirrors
        // the handler.
        setOtaRunning(getStrategy().isOtaRunning());
    }

    @Override
    public void onBleStatus(BleDevice BleDevice, Status status) {
        switch (status) {
            case BLE_OFF:
                bluetoothState.getProtocol().notifyStatusUpdate(this);
                break;
            case DISCONNECTED:
                // Disconnects 1 to 5 are only counted. The sixth since the last reset reports code
                // 1 as a timeout, clears the count and idles the handler.
                disconnectCount++;
                if (disconnectCount > 5) {
                    notifyError(TargetDeviceFactory.createTargetDevice(), 1, "ERROR_OUT_TIME");
                    disconnectCount = 0;
                    getStrategy().onOtaIdle();
                    bluetoothState.getProtocol().notifyStatusUpdate(this);
                }
                break;
            case MATE2_DFU:
            case LIFE2_DFU:
                getStrategy().onOtaStopped(bluetoothState, this);
                break;
            default:
                break;
        }
    }

    public void cancel() {
        getStrategy().onCancelOta(this);
    }

    /**
     * Checks the device model on every call and builds a new handler only when the current one is
     * not of the matching class. The same instance therefore persists across calls for an
     * unchanged model. If no model test matches, the previous handler is returned, and that may be
     * null.
     */
    public OtaStepHandler getStrategy() {
        if (DeviceModels.isP600C() && !(strategy instanceof ApiRequest)) {
            strategy = new ApiRequest();
        } else if (DeviceModels.isP3006OrP3014() && !(strategy instanceof OtaTaskHandler)) {
            strategy = new OtaTaskHandler();
        } else if (DeviceModels.isLife2() && !(strategy instanceof BleOtaController)) {
            strategy = new BleOtaController(this, bluetoothState);
        } else if (DeviceModels.isMate2() && !(strategy instanceof BleOtaControllerLite)) {
            strategy = new BleOtaControllerLite(this, bluetoothState);
        } else if (DeviceModels.isCity2() && !(strategy instanceof DfuOtaController)) {
            strategy = new DfuOtaController(this, bluetoothState);
        } else if (DeviceModels.isLizPlus() && !(strategy instanceof DfuUpgradeController)) {
            strategy = new DfuUpgradeController(this, bluetoothState);
        }
        return strategy;
    }

    public void startMcuPath(Context context, OTAMode mode) {

        if(getStrategy()==null)return;

        Log.w("IDataCompatThanos","starMcutPath");
        // For models other than Life2, Mate2 and P600C, a non-empty path is used in one of two
        // ways. A path ending in "zip" is unpacked in the background and started later through
        // startMcuOta. Any other path is stored as firmwarePath and started right away with the
        // caller's mode.
        if (!DeviceModels.isLife2() && !DeviceModels.isMate2() && !DeviceModels.isP600C() && !TextUtils.isEmpty(mode.getPath())) {
            if (mode.getPath().endsWith("zip")) {
                // The context is kept only for this branch, because startMcuOta runs after the
                // unzip finishes and needs it then.
                this.context = context;
                unzipInBackground(mode.getPath());
                return;
            } else {
                firmwarePath = mode.getPath();
            }
        }
        Log.w("IDataCompatThanos","starMcutPath");
        getStrategy().onStartMcuPath(context, bluetoothState, mode, this);
    }
}
