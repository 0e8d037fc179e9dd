/*
 * Runs an MCU firmware upgrade over BLE as a chain of requests and replies. onStartMcuPath checks
 * the link and busy state, then opens and scans the bin file. onOtaFileFound sends the file info,
 * the ask-MCU-file reply requests an interval change, the interval reply sends start-OTA, and the
 * start reply sends the chunk count. The ask-file-data and file-data-sent replies then post the
 * next chunk to the main thread after 20 ms, until onOtaComplete reports 100 percent. Each step
 * rearms one shared timeout whose expiry reports ERROR_OUT_TIME and clears running, the file and
 * the cursor.
 */
package app.ota;

import blelog.CommandDescriber;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import device.core.BluetoothState;

import com.smart.otacomponent.OTAMode;
import com.smart.otacomponent.OtaManager;
import com.smart.smartble.event.Action;

import ble.manager.BleConfig;
import app.util3.ByteArrays;
import app.util.DebugLog;
import app.util3.ThreadFactories;
import command.Command;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OtaTaskHandler implements OtaStepHandler, DeviceEventListener {
    private BluetoothState bleClient;
    private OtaManager otaListener;
    private boolean running = false;
    private OtaFileSource otaFile;
    /**
     * The chunk cursor is replaced at each start and nulled on completion, cancel and timeout; the
     * reply handlers return early while it is null.
     */
    private OtaTransferState progress = new OtaTransferState();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the pending main-thread chunk send; it is removed before a new one is posted, so only
     * one send waits at a time.
     */
    private Runnable timeoutTask;
    /**
     * Static, so a path given by one start replaces the default for every later start that gives
     * none.
     */
    private static String outFilePath = Environment.getExternalStorageDirectory() + "/outfile";
    private ScheduledFuture timer;
    private ScheduledExecutorService scheduler;

    @Override
    public boolean isOtaRunning() {
        return running;
    }

    @Override
    public void onBleIntervalReplay(BluetoothState bleClient, OtaManager otaListener, Command cmd) {
        DebugLog.logMessage("IOTACompatC001", "bleIntervalReplay::   isTrigger OTA::" + running);
        // && binds tighter than ||, so this returns when there is no cursor, or when there is
        // neither a file nor a running upgrade.
        if (otaFile == null && !running || progress == null) {
            return;
        }
        DebugLog.logMessage("IOTACompatC001", "bleIntervalReplay::" + CommandDescriber.describe(cmd.getAction()));
        // Gives the device ten seconds to answer the start-OTA request sent next.
        scheduleTimeout(10000L);
        bleClient.getProtocol().send(Action.REQUEST_ACTION_START_OTA);
    }

    @Override
    public void onPrepareOta(Context context, BluetoothState bleClient, OTAMode otaDevice, OtaManager otaListener) {

    }

    @Override
    public void onOtaComplete(BluetoothState bleClient, OtaManager otaListener, Command cmd) {
        // Full progress is reported before state 0, and the timer is cancelled so it cannot report
        // a timeout after success.
        otaListener.notifyProgress(TargetDeviceFactory.createTargetDevice(), 100, 100);
        otaListener.notifyStateChanged(TargetDeviceFactory.createTargetDevice(), 0);
        setRunning(false);
        cancelTimer();
        resetState();
    }

    @Override
    public void onAskFileData(BluetoothState bleClient, OtaManager otaListener, Command cmd) {
        if (otaFile == null || progress == null) {
            return;
        }
        byte[] content = cmd.getData();

        // The little-endian int from bytes 5 to 8 is a byte offset; a value of -1 is ignored
        // without rearming anything.
        int index = ByteArrays.toIntLittleEndian(content[5], content[6], content[7], content[8]);
        if (index == -1) {
            return;
        }
        progress.file = otaFile.getFile(0);
        // Offsets count in 16-byte units, so offset 320 gives chunk 20; only the first file of the
        // source is used.
        progress.index = index / 16;
        if (BleConfig.scanEnabled) {
            DebugLog.logMessage("IOTACompatC001", "askFileDataReplay::" + CommandDescriber.describe(cmd.getAction()) + "  index::" + progress.index + " or " + progress.file.dataCount());
        }

        // An in-range chunk replaces any pending send; an index past the end is reported as error
        // 1 without clearing state.
        if (progress.file != null && progress.file.dataCount() > progress.index) {
            mainHandler.removeCallbacks(timeoutTask);
            scheduleFileData(bleClient, 20L);
        } else {
            otaListener.notifyError(TargetDeviceFactory.createTargetDevice(), 1, "ERROR_OUT_TIME");
        }
    }

    @Override
    public void onOtaIdle() {

    }

    @Override
    public void onStartMcuPath(Context context, BluetoothState bleClient, OTAMode otaDevice, OtaManager otaListener) {
        DebugLog.logMessage("IOTACompatC001", "starMcutPath::   isTrigger::" + running);
        // Disconnect is checked before busy, so a dropped link yields error 3 even while a run is
        // active.
        if (!BluetoothState.isConnectedFlag()) {
            otaListener.notifyError(TargetDeviceFactory.createTargetDevice(), 3, "ERROR_BLE_DISCONNECT");
            return;
        }
        if (running) {
            otaListener.notifyError(TargetDeviceFactory.createTargetDevice(), 2, "ERROR_TASK_BUSY");
            return;
        }
        this.bleClient = bleClient;
        this.otaListener = otaListener;
        if (!TextUtils.isEmpty(otaDevice.getPath())) {
            outFilePath = otaDevice.getPath();
        }
        progress = new OtaTransferState();
        // The callback is set before scan so that a found file reaches onOtaFileFound on this
        // handler.
        otaFile = new BinFileSource(outFilePath);
        otaFile.setCallback(this);
        otaFile.scan();
        setRunning(true);
    }

    @Override
    public void onAskMcuFile(BluetoothState bleClient, OtaManager otaListener, Command cmd) {
        if (otaFile == null || progress == null) {
            return;
        }
        Log.w("IOTACompatC001", "askMcuFileReplay::" + CommandDescriber.describe(cmd.getAction()));
        requestIntervalChange(bleClient);
        // This step waits 30 seconds, against 10 for the other requests.
        scheduleTimeout(30000L);
    }

    @Override
    public void onStartOta(BluetoothState bleClient, OtaManager otaListener, Command cmd) {
        if (otaFile == null || progress == null) {
            return;
        }
        DebugLog.logMessage("IOTACompatC001", "startOTAReplay::" + CommandDescriber.describe(cmd.getAction()));
        cancelTimer();
        scheduleTimeout(10000L);
        bleClient.getProtocol().send(Action.REQUEST_ACTION_REPLAY_FILE_LENGTH, otaFile.getChunkCount());
    }

    private void requestIntervalChange(BluetoothState bleClient) {
        if (BleConfig.scanEnabled) {
            DebugLog.logMessage("IDataCompatC001", "changeBleInterval::");
        }
        bleClient.getProtocol().send(Action.REQUEST_ACTION_CHANGE_OTA_BLE_INTERVAL);
    }

    @Override
    public void onOtaFileFound(OtaFileMessage file) {
        // The listener hears notifyDisconnected here, then the file's bytes are sent as the single
        // element of an Object array.
        otaListener.notifyDisconnected(TargetDeviceFactory.createTargetDevice());
        bleClient.getProtocol().send(Action.REQUEST_ACTION_ASK_MCU_FILE, new Object[]{file.bytes()});
        scheduleTimeout(10000L);
    }

    @Override
    public void onCancelOta(OtaManager otaListener) {
        // An error reaches the listener in both branches: code 4 after clearing a running upgrade,
        // and code 5 when none was running.
        int errorCode;
        String errorMsg;
        if (running) {
            setRunning(false);
            otaFile = null;
            progress = null;
            mainHandler.removeCallbacks(timeoutTask);
            cancelTimer();
            errorCode = 4;
            errorMsg = "ERROR_CANCEL_OTA";
        } else {
            errorCode = 5;
            errorMsg = "ERROR_OTA_NO_START";
        }
        otaListener.notifyError(TargetDeviceFactory.createTargetDevice(), errorCode, errorMsg);
    }

    @Override
    public void onFileDataSent(BluetoothState bleClient, OtaManager otaListener, Command cmd) {
        if (otaFile == null || progress == null) {
            return;
        }

        DebugLog.logMessage("IOTACompatC001", "sendFileDataSuccessfully::" + CommandDescriber.describe(cmd.getAction()));
        byte[] content = cmd.getData();
        // This is the two-byte little-endian index of the acknowledged chunk; the next chunk
        // follows, so acknowledging 9 sends chunk 10.
        int index = ByteArrays.toIntLittleEndian(content[0], content[1]);
        progress.index = index + 1;
        // After the last chunk nothing new is armed, so the completion reply must arrive within
        // the 10 seconds armed for the final send.
        if (progress.index >= progress.file.dataCount()) {
            return;
        }
        mainHandler.removeCallbacks(timeoutTask);
        scheduleFileData(bleClient, 20L);
    }

    @Override
    public void onOtaStopped(BluetoothState bleClient, OtaManager otaListener) {

    }


    private void setRunning(boolean running) {
        this.running = running;
    }

    private void resetState() {
        otaFile = null;
        progress = null;
    }
    private void cancelTimer() {
        Future future = timer;
        if (future != null) {
            future.cancel(true);
        }
    }

    private void sendFileData(BluetoothState bleClient, byte[] data) {
        // Skips the send when cancel or timeout cleared the cursor during the 20 ms wait. The
        // index is read when the post runs, while the data was captured when it was scheduled.
        if (bleClient != null && progress != null) {
            bleClient.getProtocol().send(Action.REQUEST_ACTION_ASK_FILE_DATA, progress.index, data);
        }
    }

    private void scheduleFileData(final BluetoothState bleClient, long delay) {
        scheduleTimeout(10000L);
        // Reports the percent of chunks already sent, floored: index 50 of 200 chunks gives 25.
        otaListener.notifyProgress(TargetDeviceFactory.createTargetDevice(), 100, progress.index * 100 / progress.file.dataCount());
        final byte[] data = otaFile.getChunk(progress.file, progress.index);
        timeoutTask = new Runnable() {
            public void run() {
                sendFileData(bleClient, data);
            }
        };
        mainHandler.postDelayed(timeoutTask, delay);
    }

    /**
     * Each rearm cancels the old future, shuts down its executor and creates a new single-thread
     * one, so only the latest timeout can fire.
     */
    private void scheduleTimeout(final long delay) {
        Future future = timer;
        if (future != null) {
            future.cancel(true);
        }
        // 释放上一个定时线程，避免每次重新计时都遗留线程
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
        timer = scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                runTimeout();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * This runs on the scheduler thread, so it posts to the main looper, where the chunk sends
     * also run.
     */
    private void runTimeout() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleTimeout();
            }
        });
    }

    private void handleTimeout() {
        // Drops the pending chunk send before clearing the cursor that it reads.
        mainHandler.removeCallbacks(timeoutTask);
        otaListener.notifyError(TargetDeviceFactory.createTargetDevice(), 1, "ERROR_OUT_TIME");
        setRunning(false);
        otaFile = null;
        progress = null;
    }

}
