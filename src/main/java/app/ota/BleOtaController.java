/*
 * Runs a firmware update over BLE through LeManager and relays its progress, completion and errors
 * to the OtaManager given at construction. onPrepareOta starts the DFU transfer with dfuCallback;
 * onStartMcuPath starts an MCU transfer with mcuCallback. The busy flag and a single-thread
 * timeout scheduler are shared by the DFU callbacks, onTimeout and onOtaIdle. A 45 s start timeout
 * is armed when DFU begins, and each progress report replaces it with a 5 s one, so a stalled
 * transfer ends in an ERROR_OUT_TIME error.
 */
package app.ota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import device.core.BluetoothState;
import device.core.PrefsStore;

import app.util.DebugLog;
import app.util3.ThreadFactories;

import com.smart.otacomponent.OTAMode;
import com.smart.otacomponent.OtaManager;
import com.syveria.ble.LeManager;
import com.syveria.ble.bluetooth.interfaces.ProgressCallback;
import com.syveria.ble.entity.OtaSrcModel;

import command.Command;

import java.lang.reflect.Method;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BleOtaController implements OtaStepHandler {

    private OtaManager listener;
    private BluetoothState connection;
    /**
     * Volatile because onTimeout clears it on the scheduler thread, while isOtaRunning and
     * onStartMcuPath read it elsewhere.
     */
    private volatile boolean busy = false;
    private boolean connected = false;
    /**
     * True only while the latest DFU progress report was 100; dfuCallback.onFailed then skips both
     * reconnecting and error reporting.
     */
    private boolean progressComplete = false;
    private int attempt = 0;
    private OTAMode otaMode;
    private Context context;
    /**
     * Created lazily by startTimeout; timeoutFuture holds the one pending timeout that the next
     * start or cancel replaces.
     */
    private ScheduledExecutorService scheduler;
    private ScheduledFuture timeoutFuture;

    public BleOtaController(OtaManager listener,
                            BluetoothState connection) {
        this.listener = listener;
        this.connection = connection;
    }

    private void cancelTimeout() {
        // Reads the field once, so the null check and the cancel act on the same future.
        Future future = timeoutFuture;
        if (future != null) {
            future.cancel(true);
        }
    }

    /**
     * MCU transfer callbacks only forward to the listener; they do not touch busy or the timeout.
     */
    private final ProgressCallback mcuCallback = new ProgressCallback() {
        @Override
        public void onComplete(Object response) {
            listener.notifyStateChanged(TargetDeviceFactory.createTargetDevice(), 0);
        }

        @Override
        public void onFailed(int alert, String info) {
            listener.notifyError(TargetDeviceFactory.createTargetDevice(),
                    1, info);
        }

        @Override
        public void onProgress(float progress) {

            // The cast truncates, so 99.9 reports 99 and the 100 branch is taken only once
            // progress reaches 100.0.
            int report = (int) progress;
            listener.notifyProgress(TargetDeviceFactory.createTargetDevice(), 100, report);
            if (report == 100) {
                com.smart.smartble.smartBle.BleHelper.isDebug = true;

            }
        }
    };

    private final ProgressCallback dfuCallback = new ProgressCallback() {
        @Override
        public void onComplete(Object response) {
            // The protocol is told to push a status update to the listener before the success
            // state (0) is reported.
            connection.getProtocol()
                    .notifyStatusUpdate(listener);
            listener.notifyStateChanged(TargetDeviceFactory.createTargetDevice(), 0);
            busy = false;
            cancelTimeout();
        }

        @Override
        public void onFailed(int alert, String info) {
            DebugLog.logMessage("IOTACompatLife2"," ble onFailed " +
                    alert + " s::"+info);
            // Unpairs every device bonded to the phone's adapter, not only the target, on every
            // failure.
            removeAllBonds();
            if (!progressComplete) {
                // For alert 402 and the listed info strings, the link is dropped and reopened with
                // the saved MAC and project; busy stays true and the pending timeout is left
                // running as the backstop if the transfer never resumes.
                if (alert == 402) {
                    connection
                            .getProtocol()
                            .disconnect();
                    connection
                            .getProtocol()
                            .connect(PrefsStore.getInstance().getDeviceMac(),
                                    PrefsStore.getInstance().getProject(), false);
                } else if ("REMOTE DFU INVALID STATE".equals(info)
                        || "REMOTE DFU OPERATION FAILED".equals(info)
                        || "GATT ERROR".equals(info)
                        || "OPERATION FAILED".equals(info)
                        || "INVALID STATE".equals(info)) {
                    // recoverable DFU errors: reconnect and let the transfer resume
                    connection
                            .getProtocol()
                            .disconnect();
                    connection
                            .getProtocol()
                            .connect(PrefsStore.getInstance().getDeviceMac(),
                                    PrefsStore.getInstance().getProject(), false);
                } else {
                    // Any other failure is final: error 16 is reported with the info text, and the
                    // run is marked idle.
                    listener.notifyError(TargetDeviceFactory.createTargetDevice(),
                            16, info);
                    busy = false;
                    cancelTimeout();
                }
            }
            DebugLog.logMessage("IOTACompatLife2"," ble onFailed " +
                    info);
        }

        @Override
        public void onProgress(float progress) {
            // Each progress update re-arms a 5 s watchdog, so the 45 s start timeout only covers
            // the wait for the first report.
            startTimeout(5000);
            int report = (int) progress;
            // Reset on every report so a failure after progress drops below 100 again still gets
            // the recovery path.
            progressComplete = false;
            listener.notifyProgress(TargetDeviceFactory.createTargetDevice(),
                    100, report);
            if (report == 100) {
                progressComplete = true;
            }
            DebugLog.logMessage("IOTACompatLife2"," ble onProgress " +
                    progress);
        }
    };

    /**
     * Runs on the scheduler thread; it reports error 1 and clears busy but leaves the LeManager
     * transfer as it is.
     */
    private void onTimeout() {
        busy = false;
        listener.notifyError(TargetDeviceFactory.createTargetDevice(),
                1, "ERROR_OUT_TIME");
    }

    private void removeAllBonds() {
        for (BluetoothDevice bond : BluetoothAdapter.getDefaultAdapter()
                .getBondedDevices()) {
            removeBond(bond);
        }
    }

    /**
     * Each call cancels the pending timeout and schedules the new one on a single-thread
     * executor that is created on first use and reused afterwards.
     */
    private void startTimeout(long timeout) {
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
        }
        if (scheduler == null) {
            scheduler = new ScheduledThreadPoolExecutor(1,
                    ThreadFactories.newThreadFactory());
        }
        timeoutFuture = scheduler.schedule(() -> {
            onTimeout();
        }, timeout, TimeUnit.MILLISECONDS);
    }

    // removeBond is a hidden API, so it is invoked through reflection
    private void removeBond(BluetoothDevice bond) {
        if(bond == null) return;
        // Any reflection failure is swallowed, leaving that device bonded.
        try {
            Method method = bond.getClass().getMethod("removeBond");
            method.invoke(bond);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isOtaRunning() {
        return busy;
    }

    @Override
    public void onBleIntervalReplay(BluetoothState connection, OtaManager manager, Command command) {

    }

    @Override
    public void onPrepareOta(Context context, BluetoothState connection, OTAMode attachment, OtaManager manager) {
        // With the link down, error 3 is reported and busy and the saved mode and context stay
        // unchanged.
        if (!BluetoothState.isConnectedFlag()) {
            this.listener.notifyError(TargetDeviceFactory.createTargetDevice(),
                    3, "ERROR_BLE_DISCONNECT");
            return;
        }
        busy = true;
        this.otaMode = attachment;
        this.context = context;
        listener.notifyConnected(TargetDeviceFactory.createTargetDevice());
        // Armed before the service starts so a transfer that never reports progress still ends
        // within 45 s.
        startTimeout(45000);
        DebugLog.logMessage("IOTACompatLife2"," ble ota start");
        // An empty path means the firmware comes from the attachment's code; otherwise the path is
        // passed with the value 2.
        if(TextUtils.isEmpty(attachment.getPath())){
            LeManager.getInstance().startBleService(context,
                    new OtaSrcModel(attachment.getCode()),dfuCallback);
        }else{
            OtaSrcModel otaSrc = new OtaSrcModel(attachment.getPath(), 2);
            LeManager.getInstance().startBleService(context, otaSrc, dfuCallback);
        }
    }

    @Override
    public void onOtaComplete(BluetoothState connection, OtaManager manager, Command command) {

    }

    @Override
    public void onAskFileData(BluetoothState connection, OtaManager manager, Command command) {

    }

    @Override
    public void onOtaIdle() {
        // Clearing context and otaMode here makes a later onOtaStopped do nothing until
        // onPrepareOta runs again.
        cancelTimeout();
        busy = false;
        context = null;
        otaMode = null;
    }

    @Override
    public void onStartMcuPath(Context context, BluetoothState connection, OTAMode attachment, OtaManager manager) {
        if (!BluetoothState.isConnectedFlag()) {
            this.listener.notifyError(TargetDeviceFactory.createTargetDevice(),
                    3, "ERROR_BLE_DISCONNECT");
            return;
        }
        // Refuses an MCU transfer while a DFU run is busy, with error 2; the MCU path itself never
        // sets busy or arms a timeout.
        if(isOtaRunning()){
            this.listener.notifyError(TargetDeviceFactory.createTargetDevice(),
                    2, "ERROR_TASK_BUSY");
            return;
        }
        listener.notifyConnected(TargetDeviceFactory.createTargetDevice());
        if(TextUtils.isEmpty(attachment.getPath())){
            LeManager.getInstance().startMcuService(context,
                    new OtaSrcModel(attachment.getCode()),mcuCallback);
        }else{
            OtaSrcModel otaSrc = new OtaSrcModel(attachment.getPath(), 2);
            LeManager.getInstance().startMcuService(context, otaSrc, mcuCallback);
        }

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
        // Repeats the whole preparation with the saved mode and context: the link check,
        // notifyConnected and a fresh 45 s timeout.
        if(otaMode != null && context != null){
            onPrepareOta(context, connection, otaMode, manager);
        }
    }
}
