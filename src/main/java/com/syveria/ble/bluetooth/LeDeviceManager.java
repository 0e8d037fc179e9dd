/*
 * Drives one BLE wearable from scanning to data exchange. onLeScan parses advertisements into
 * device entries, and connectByAddress opens GATT. After service discovery and a descriptor write,
 * a handshake of requests (connect confirm, push-config read, time sync) sets connected2. Requests
 * run one at a time: enqueueRequest queues a CmdRequest, runNextCommand makes it currentCommand,
 * and a periodic timer resends it until handleResponse sees the matching first byte, completes the
 * callback stored per command type and starts the next one. Two bulk transfers share one writer
 * thread gated by the writing and waitingResponse flags: history upload sends one request per
 * five-minute slot and resends unanswered ones, and MCU firmware upgrade sends 16-byte packets
 * checked per group of 16 with a sum and XOR. GATT callbacks, timers and executor threads share
 * this state through volatile fields and synchronized methods, and listener callbacks are posted
 * to the UI thread.
 */
package com.syveria.ble.bluetooth;

import static app.sync2.FeatureFlags.debugMode;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syveria.ble.DfuUpdater;
import com.syveria.ble.bluetooth.base.BaseEntity;
import com.syveria.ble.bluetooth.base.BleCommand;
import com.syveria.ble.bluetooth.base.ConnState;
import com.syveria.ble.bluetooth.base.DeviceType;
import com.syveria.ble.bluetooth.base.NotifyMode;
import com.syveria.ble.bluetooth.base.UploadData;
import com.syveria.ble.bluetooth.interfaces.GattEventListener;
import com.syveria.ble.bluetooth.interfaces.LeCallback;
import com.syveria.ble.bluetooth.interfaces.OnControlListener;
import com.syveria.ble.bluetooth.interfaces.OnGattLeListener;
import com.syveria.ble.bluetooth.interfaces.OnRejectCallListener;
import com.syveria.ble.bluetooth.interfaces.ProgressCallback;
import com.syveria.ble.bluetooth.interfaces.ModelProgressCallback;
import com.syveria.ble.entity.AlarmModel;
import com.syveria.ble.entity.AlertModel;
import com.syveria.ble.entity.DNDModel;
import com.syveria.ble.entity.DataModel;
import com.syveria.ble.entity.DefPushModel;
import com.syveria.ble.entity.DeviceModel;
import com.syveria.ble.entity.LeDeviceEntity;
import com.syveria.ble.entity.PushType;
import com.syveria.ble.entity.SedentaryModel;
import com.syveria.ble.entity.SleepModel;
import com.syveria.ble.entity.SportModel;
import com.syveria.ble.entity.TrainingModel;
import com.syveria.ble.util.BleCommandBuilder;
import com.syveria.ble.util.BondStore;
import com.syveria.ble.util.ByteStringUtils;
import com.syveria.ble.util.DateTimeUtils;
import com.syveria.ble.util.Loger;
import com.syveria.ble.util.ParamValidator;
import com.syveria.ble.util.ScanRecordParser;

import java.beans.PropertyChangeSupport;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance reached through getInstance; it works on the GATT handle, adapter,
 * scanner and UUID constants it inherits from LeBluetoothBase and BleUuids. The command and push
 * entry points refuse to run until connected2 is true, which is set only by the time-sync reply in
 * handleResponse or by the DFU-mode branches.
 */
public class LeDeviceManager extends LeBluetoothBase implements BleUuids {

    private static final String TAG;
    /**
     * Holds one callback per BleCommand type. enqueueRequest with a callback overwrites any
     * earlier one for that type, and notifyCommandResult or notifyCommandFailed removes the entry
     * when it delivers, so each stored callback fires at most once.
     */
    private static final HashMap<BleCommand, LeCallback> pendingCallbacks;
    /**
     * Cached on/off switches for each alert kind. applyAlertFlags fills them from the push-config
     * read (code 34), and acknowledged push-config writes update them. sendPushAlert, pushForApp
     * and pushCall read them to decide whether a push is sent at all.
     */
    static AlertModel alertModel;

    static {
        TAG = "h";
        pendingCallbacks = new HashMap<>();
        commandQueue = new ArrayList<>();
        alertModel = new AlertModel();
        timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        fullTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault());
    }

    /**
     * Notified by setConnState, with the property name "ConnState" and the old and new value,
     * whenever the stored state changes.
     */
    private final PropertyChangeSupport connStateListeners;
    /**
     * Failure code and text read by the failure branch of notifyCommandResult when its posted
     * runnable runs; failCurrentCommand and the code-224 branch set them just before reporting.
     */
    volatile int errorCode;
    volatile String errorMessage;
    private StringBuffer logBuffer;
    LeCallback<String> logCallback;
    /**
     * Upper bound on accepted resends of a normal command: 3 by default, and the setter never lets
     * it drop below 3.
     */
    protected volatile int maxRetryCount;
    /**
     * Counts writes that writeSigned rejected for the current command; retryCommand gives up at 5,
     * and cancelPeriodicTimer resets it to 0.
     */
    protected volatile int retryErrorCount;
    /**
     * Counts accepted resends of the current command; during enableNotify it counts descriptor
     * writes instead. Both uses rely on cancelPeriodicTimer resetting it before a new timer
     * starts.
     */
    protected volatile int retryTimes;
    /**
     * Short status text set by enableNotify and appended to the disconnect reason in
     * reportDisconnectError.
     */
    String statusMessage;
    /**
     * Outgoing packets of the active bulk transfer: one date request per five-minute slot during a
     * history upload, or the wrapped 16-byte firmware chunks during an MCU upgrade. The writer
     * loops index it with currentIndex.
     */
    final ArrayList<byte[]> packetList;
    final ArrayList<byte[]> dfuPackets;
    /**
     * Requests waiting to become currentCommand, taken from the head in FIFO order by
     * runNextCommand. It is static and is emptied only by resetConnectionState.
     */
    private static final ArrayList<CmdRequest> commandQueue;
    /**
     * Minute-resolution pattern shared by history slot keys, slot arithmetic and model dates. The
     * key rebuilt in handleUpload uses the same pattern, otherwise no record would match
     * historyKeys.
     */
    static final SimpleDateFormat timeFormat;
    /**
     * Millisecond pattern in the default locale, used only to stamp lines in appendLog.
     */
    static final SimpleDateFormat fullTimeFormat;

    private OnGattLeListener gattListener;
    /**
     * Receives step totals pushed by the device with code 88, delivered on the UI thread.
     */
    private LeCallback<Integer> stepListener;
    private LeCallback pointerCheckedListener;
    private LeCallback alarmListener;
    private LeCallback trainingCallback;
    private OnControlListener controlListener;
    private GattEventListener rssiListener;

    /**
     * Progress target of a history upload. notifyProgressFailed and finishHistoryUploadAll read it
     * before resetQueryState sets it to null.
     */
    private ProgressCallback progressCallback;
    /**
     * First slot of the requested range; currentTime is overwritten while startHistoryUpload
     * generates the slot keys.
     */
    private String startTime;
    private String currentTime;

    /**
     * Last progress percentage reported, so notifyProgressModel skips a repeat of the same integer
     * value.
     */
    private int lastProgress;
    /**
     * Consumer of decoded code-81 records. It is null outside an upload, and notifyUploadData then
     * drops the record.
     */
    private LeCallback<UploadData> historyCallback;
    /**
     * Fires 8 s after a batch pause to resend history requests that still lack an answer. Every
     * scheduleReceiveCheck replaces it, and it is cancelled when the batch completes.
     */
    private Timer checkTimer;
    /**
     * True when the advertised name marked the target as running in DFU mode; it makes
     * onServicesDiscovered and onDescriptorWritten take their DFU branches.
     */
    private boolean isDfuMode;
    /**
     * Address recorded by setDeviceAddress once a connection is confirmed.
     */
    private volatile String deviceAddress2;
    /**
     * Service on which notifications were enabled; onDescriptorWritten proceeds only when it
     * equals serviceUuid.
     */
    private UUID serviceUuid2;
    private OnRejectCallListener rejectCallListener;

    /**
     * Last state stored by setConnState; notifyConnState compares against it to drop repeats.
     */
    private ConnState connState;
    /**
     * Receives progress and the final result of an MCU upgrade. failDfu, finishDfuUpgrade and
     * resetDfuState set it to null, so a later event cannot report twice.
     */
    private ProgressCallback dfuProgressCallback;
    private byte[] firmwareData;
    private DfuUpdater dfuHelper;
    private LeCallback<byte[]> mcuBackCallback;
    /**
     * Position in the missing-index list being resent; it advances only after a write is accepted.
     */
    private volatile int retryIndex;
    /**
     * Next packetList index the writer loop sends. packetList.size() <= currentIndex means every
     * packet has been written at least once.
     */
    private volatile int currentIndex;
    /**
     * Set through logBlock; receives each non-empty line from emitLog.
     */
    private LeCallback dataCallback;
    /**
     * During a firmware upgrade, the number of 16-packet groups already confirmed, used as the
     * base index when resending. During a history upload, the count of records accepted.
     */
    private int position;
    private String to;
    /**
     * Upload kind chosen in requestHistoryUpload; it decides whether records become SportModel,
     * SleepModel or stay raw.
     */
    private CommandType type;

    /**
     * Parallel to leDevices: indexOfDevice looks up a device here and uses that index into
     * leDevices. Both lists are therefore appended together in onLeScan and cleared together in
     * restartLeScan.
     */
    private ArrayList<BluetoothDevice> foundDevices = new ArrayList<>();
    /**
     * Posted one second after the adapter turns off. It clears connected2 and closes any half-open
     * connect through handleDisconnectState.
     */
    private Runnable disconnectTask = new Runnable() {
        @Override
        public void run() {
            connected2 = false;
            handleDisconnectState(ConnState.DISCONNECT);
        }
    };
    /**
     * Becomes true only once a connection is fully usable, either after the time-sync reply or in
     * a DFU-mode branch; it gates the command and push entry points.
     */
    private boolean connected2 = false;
    /**
     * True from connectByAddress until the handshake finishes or the connect fails. It blocks a
     * second connect and tells handleDisconnectState that a connect is in progress.
     */
    private boolean connectStarted = false;
    /**
     * 15-second connect timeout; onServicesDiscovered and resetConnectionState cancel it.
     */
    private Timer connectTimer = null;
    private volatile boolean scanPending = false;
    private volatile boolean commandPending = false;
    private volatile int retryCount = 0;
    /**
     * Receives the priority-tagged requests built by enqueueCommand; cleared on disconnect.
     */
    private CommandQueue requestDispatcher = new CommandQueue();
    /**
     * Request currently awaiting its reply; handleResponse ignores a reply whose code maps to a
     * different command type.
     */
    private volatile CmdRequest currentCommand = null;
    /**
     * Resend interval for queued commands, 5000 ms by default. Both the setter and
     * schedulePeriodicRetry keep it at 3000 ms or more.
     */
    protected volatile long retryPeriodMs = 5000L;
    /**
     * Single timer slot shared by command resends and descriptor writes; starting either one
     * cancels the other.
     */
    protected volatile Timer periodicTimer = null;
    /**
     * Set while the device answers with busy errors, so the reply does not fail the command and
     * the resend timer keeps running. busyCount counts those errors and is reset by a successful
     * reply.
     */
    private volatile boolean busy = false;
    private volatile int busyCount = 0;
    private NotifyMode notifyMode = NotifyMode.NOTIFY;
    private DeviceType deviceKind = DeviceType.LE_BRACELET;
    /**
     * True while a history upload runs. A second requestHistoryUpload is ignored meanwhile, and
     * abortUploadIfOta and resetConnectionState report a failure when it is set.
     */
    private boolean uploading = false;
    /**
     * Number of five-minute slots requested; it is the denominator of upload progress.
     */
    private int historyCount = 0;
    /**
     * Copied into each decoded record; reset to 0 for each upload.
     */
    private int serial = 0;

    /**
     * Records accepted during the current upload. They are cloned when handed to
     * finishHistoryUploadAll because resetQueryState clears this list before the posted runnable
     * reads it.
     */
    private ArrayList<UploadData> uploadDataList = new ArrayList<>();
    /**
     * Minute key of each slot, stored at the same index as its request in packetList.
     */
    private final ArrayList<String> historyKeys = new ArrayList<>();
    /**
     * Requests written but not yet answered, mapping slot key to packetList index. The writer
     * thread fills it and the notification path empties it, hence a concurrent map.
     */
    private final ConcurrentHashMap<String, Integer> pendingIndexes = new ConcurrentHashMap<>();
    /**
     * Receives the product id, chip type and MAC from the connect-confirm reply.
     */
    private DeviceModel deviceModel = new DeviceModel();

    /**
     * Device type byte, taken from the connect-confirm reply or from a DFU advertisement. Type 3
     * swaps which pointer commands are allowed and which one code 50 answers.
     */
    private volatile int deviceTypeCode = 0;
    /**
     * Set while an SDK-driven upgrade runs. startBleDfu and upgradeFirmware refuse to start a
     * second one, and enqueueCommand rejects commands with 412.
     */
    private boolean sdkOta = false;
    /**
     * Set when the device is found in BLE DFU mode. enqueueCommand then rejects commands with 410,
     * and startBleDfu skips the StartBLE request.
     */
    private boolean bleDfu = false;
    /**
     * Set from the time-sync reply when byte 1 is 2; enqueueCommand then rejects commands with
     * 411.
     */
    private boolean mcuOta = false;
    /**
     * Number of 16-byte packets in the firmware image, from calcPacketCount; used for progress and
     * for the size of the last group.
     */
    private int totalGroups = 0;
    /**
     * Set by closeConnection(true) before a BLE DFU takes over the link. onDisconnected then does
     * not report a normal disconnect, and resetConnectionState keeps the OTA state.
     */
    private boolean bleDfuWorking = false;
    private byte[] currentPacket = null;
    /**
     * Passed to DfuUpdater.startDfu.
     */
    private boolean dfuSupported = true;
    /**
     * False while entering MCU upgrade mode; the OTA reply raises the low-voltage control event
     * (code 4) only while it is false.
     */
    private boolean dfuStarted = false;
    private ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    volatile int packetRetry = 0;
    volatile boolean dfuLoopDone = false;
    /**
     * Runs the writer loop of the active bulk transfer; newWriteExecutor replaces it for each
     * transfer.
     */
    private ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService retryExecutor;
    /**
     * Writer loop state together with waitingResponse. writing keeps the loop alive and
     * waitingResponse pauses sending: startDownRunning (true/false) sends, pauseWriting
     * (true/true) waits, and finishDownRunning (false/false) ends the loop.
     */
    volatile boolean writing;
    /**
     * checkSumLow and checkXorValue cover the packets of the current 16-packet group and are
     * cleared after a group passes. checkSumInt and checkXorByte run over the whole image for the
     * final check.
     */
    volatile short checkSumLow;
    volatile byte checkXorValue;
    volatile int checkSumInt;
    volatile byte checkXorByte;
    volatile boolean waitingResponse;
    /**
     * Enables appendLog; off by default.
     */
    private boolean logEnabled = false;

    /**
     * Sets retry defaults, buffers and the retry executor. It is private, so the SingletonHolder
     * instance is the only one.
     */
    private LeDeviceManager() {
        this.statusMessage = "";
        this.maxRetryCount = 3;
        this.retryErrorCount = 0;
        this.retryTimes = 0;
        this.retryExecutor = Executors.newSingleThreadExecutor();
        packetList = new ArrayList<>();
        dfuPackets = new ArrayList<>();
        this.writing = false;
        this.checkSumLow = 0;
        this.checkXorValue = 0;
        this.checkSumInt = 0;
        this.checkXorByte = 0;
        this.waitingResponse = false;
        this.logBuffer = new StringBuffer();
        this.connStateListeners = new PropertyChangeSupport((Object) this);
    }


    /**
     * Cancels the shared timer and zeroes both retry counters, so the next schedulePeriodicRetry
     * or enableNotify starts counting from 0.
     */
    private void cancelPeriodicTimer() {
        if (this.periodicTimer != null) {
            this.periodicTimer.cancel();
            this.periodicTimer = null;
        }
        this.retryTimes = 0;
        this.retryErrorCount = 0;
    }

    protected int getMaxRetryCount() {
        return this.maxRetryCount;
    }

    protected long getRetryPeriod() {
        return this.retryPeriodMs;
    }

    /**
     * Initializes only once: the inherited falseValue flag marks success, so later calls just
     * report completion. When initBluetooth fails, the flag stays false, the callback gets 401 and
     * a later call tries again. On success, startLeScanner runs before the flag is set.
     */
    public void sdkInitialize(Context context, LeCallback callback) {
        this.context = context;
        if (falseValue) {
            if (callback != null) {
                callback.onComplete(true);
            }
        } else {
            boolean initialized = this.initBluetooth();
            if (!initialized) {
                if (callback != null) {
                    callback.onFailed(401, "蓝牙不可用");
                }
                return;
            }
            this.startLeScanner();
            falseValue = true;
            if (callback != null) {
                callback.onComplete(true);
            }
        }
    }

    /**
     * Clamps to at least 3 resend attempts: 1 becomes 3 and 7 stays 7. runNextCommand reads the
     * value as each command is dequeued, except SendTestData, which uses 5.
     */
    public void setCommandMaxRetryCount(int timeout) {
        if (timeout <= 3) {
            timeout = 3;
        }
        this.maxRetryCount = timeout;
    }

    /**
     * Raises intervals below 3000 ms to 3000 (1000 becomes 3000); the value applies to commands
     * dequeued afterwards.
     */
    public void setCommandRetryTimePeriod(int delay) {
        if (delay < 3000) {
            delay = 3000;
        }
        this.retryPeriodMs = (long) delay;
    }

    public void setOnAlarmListener(LeCallback callback) {
        this.alarmListener = callback;
    }

    public void setOnControlListener(OnControlListener listener) {
        this.controlListener = listener;
    }

    public void setOnGattLeListener(OnGattLeListener listener) {
        this.gattListener = listener;
    }

    public void setOnPointerCheckedListener(LeCallback callback) {
        this.pointerCheckedListener = callback;
    }

    public void setOnRejectCallListener(OnRejectCallListener listener) {
        this.rejectCallListener = listener;
    }

    public void setOnStepChangedListener(LeCallback<Integer> callback) {
        this.stepListener = callback;
    }

    /**
     * Posted to the main handler, and the isScanning check runs there, so a call made while a scan
     * is active does nothing.
     */
    public void startScanLe() {
        BleThreads.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (scanner != null && !isScanning()) {
                    scanner.startScan();
                }
            }
        });
    }

    public void stopScanLe() {
        BleThreads.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (scanner != null && isScanning()) {
                    scanner.stopScan();
                }
            }
        });
    }

    /**
     * Acts only when an SDK upgrade has been flagged and an upload is running. Reporting 413
     * through notifyProgressFailed also resets the query state, which sets historyCallback to null
     * so later history replies are dropped. Returns true when it aborted.
     */
    private boolean abortUploadIfOta() {
        if (sdkOta && uploading) {
            notifyProgressFailed(413, "启动ota，中断历史数据上传");
            return true;
        }
        return false;
    }

    /**
     * Turns the requested range into one request per slot, installs the callback that matches
     * replies to slots, then starts the writer loop on a fresh executor. requestHistoryUpload must
     * have set startTime, currentTime and historyCount first.
     */
    private void startHistoryUpload() {
        if (isDebugEnabled()) {
            Loger.e("并发上传历史数据");
        }
        // Keys are start plus i slots. Every 144 slots, baseTime jumps to one slot past the
        // previous key, so the sequence stays continuous: at i = 144, baseTime becomes key 143
        // plus 5 min and key 144 equals it; at i = 145, the key is baseTime plus one slot.
        String baseTime = this.startTime;
        for (int i = 0; i < this.historyCount; i++) {
            int remainder = i % 144;
            if (i != 0 && remainder == 0) {
                baseTime = this.addMinutes(1, this.currentTime);
            }
            this.currentTime = this.addMinutes(remainder, baseTime);
            this.historyKeys.add(this.currentTime);
            // Stored at the same index as the key just added; runUploadWriteLoop relies on this
            // when it pairs packetList.get(i) with historyKeys.get(i).
            this.packetList.add(BleCommandBuilder.buildDate81(this.currentTime));
        }
        this.historyCallback = new LeCallback() {

            public void handleUpload(UploadData data) {
                // Rebuilds the slot key from the record's date. Records whose key is not pending,
                // such as a second reply for the same slot, are ignored.
                String key = new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(data.date);
                if (isDebugEnabled()) {
                    Loger.e("onComplete--->【" + key + "】" + data.toString());
                }

                if (pendingIndexes.containsKey(key)) {
                    pendingIndexes.remove(key);
                    uploadDataList.add(data);
                    position = uploadDataList.size();
                    // Percent of requested slots received: 6 records of 12 slots gives 50.
                    notifyProgressModel((int) ((float) position * 100.0F / (float) historyCount), data);
                    // An empty map means every request written so far has a reply: either the
                    // whole range is done, or the writer may continue with the next batch of 32.
                    boolean b = pendingIndexes.isEmpty();
                    if (isDebugEnabled()) {
                        Loger.e("检验数据包是否有漏(true 继续下一组)? " + b + " " + pendingIndexes.size() + " " + currentIndex);
                    }
                    if (b) {
                        cancelTimer(checkTimer);
                        // currentIndex at or past the end means every slot was requested and
                        // answered, so the writer stops and the results are delivered; otherwise
                        // startDownRunning lifts the pause.
                        if (packetList.size() <= currentIndex) {
                            finishDownRunning();
                            finishHistoryUploadAll((ArrayList) uploadDataList.clone());
                        } else {
                            startDownRunning();
                        }

                    }
                }
            }

            @Override
            public void onComplete(Object o) {
                handleUpload((UploadData) o);
            }

            // Failures are reported only while the upload is still active, so a reply arriving
            // after an abort stays silent.
            @Override
            public void onFailed(int code, String message) {
                if (uploading) {
                    notifyProgressFailed(code, message);
                }

            }
        };

        // startDownRunning must run before the loop, since the loop exits at once while writing is
        // false.
        this.newWriteExecutor().execute(new Runnable() {
            public void run() {
                startDownRunning();

                try {
                    runUploadWriteLoop();
                } catch (Exception ex) {
                    finishDownRunning();
                    if (uploading) {
                        notifyProgressFailed(500, "" + ex.getMessage());
                    }
                }

            }
        });
    }

    /**
     * Sends requests in batches of 32 and then waits. After each batch, or after the final
     * request, it pauses and starts the 8-second receive check; handleUpload ends the pause once
     * every pending key is answered. While paused, or with nothing left to send, the loop keeps
     * spinning until finishDownRunning clears writing.
     */
    private void runUploadWriteLoop() throws Exception {
        if (debugMode) {
            Loger.e("", "uploadWritingLoopEvent：" + this.writing + "-" + this.packetList.size() + " " + this.currentIndex + " " + this.waitingResponse);
        }

        while (this.writing) {
            if (this.packetList.size() > this.currentIndex && !this.waitingResponse) {
                try {
                    // Pacing between writes: none before the first, 50 ms before the second and 30
                    // ms before each later one.
                    if (this.currentIndex != 0) {
                        if (this.currentIndex == 1) {
                            Thread.sleep(50L);
                        } else {
                            Thread.sleep(30L);
                        }
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                if (debugMode) {
                    Loger.e("writeThread", "position:" + this.position + " currentIndex:" + this.currentIndex);
                }

                this.currentPacket = this.packetList.get(this.currentIndex);
                String key = this.historyKeys.get(this.currentIndex);
                // The key is registered before writing, so a reply that arrives right after the
                // write already finds it.
                if (!this.pendingIndexes.containsKey(key)) {
                    this.pendingIndexes.put(key, this.currentIndex);
                }

                // A rejected write keeps currentIndex, waits 100 ms and sends the same request
                // again.
                if (!this.writeNoResponse(this.currentPacket, false)) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    continue;
                }

                ++this.currentIndex;
                // Example with 40 slots: after the 32nd request the loop pauses for the batch
                // check. Requests 33 to 40 go out after resuming, and since 40 is not a multiple
                // of 32, the end-of-list test triggers the final check.
                if (this.currentIndex >= 32 && this.currentIndex % 32 == 0) {
                    this.scheduleReceiveCheck(false);
                } else {
                    if (this.packetList.size() > this.currentIndex) {
                        continue;
                    }
                    this.scheduleReceiveCheck(true);
                }

                this.pauseWriting();
            }
        }
    }

    /**
     * Snapshot of the packetList indexes still waiting for a reply, in the map's iteration order,
     * not sorted.
     */
    private ArrayList<Integer> getPendingIndexes() {
        ArrayList<Integer> indexes = new ArrayList<>();
        if (!this.pendingIndexes.isEmpty()) {
            for (Integer index : this.pendingIndexes.values()) {
                indexes.add(index);
            }
        }
        return indexes;
    }

    /**
     * Passes the GATT reason code plus statusMessage to logCallback, then broadcasts DISCONNECT.
     */
    private void reportDisconnectError(int disconnectReason) {
        try {
            LeCallback<String> logCallback = this.logCallback;
            if (logCallback != null) {
                logCallback.onComplete(disconnectReason + " " + this.statusMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.notifyConnState(ConnState.DISCONNECT);
    }

    /**
     * Starts the next queued request only when none is active or the active one is complete. It is
     * synchronized with enqueueRequest and notifyCommandResult, so concurrent callers do not both
     * pick a request. The request is not written here: the periodic timer starts with no delay,
     * and its first tick performs the first write.
     */
    private synchronized void runNextCommand() {
        if (this.currentCommand == null || this.currentCommand.isComplete()) {
            if (debugMode) {
                Loger.e("", "RunningNextCommand:" + commandQueue.size());
            }

            if (!commandQueue.isEmpty()) {
                CmdRequest nextCmd = commandQueue.get(0);
                commandQueue.remove(0);
                if (nextCmd != null) {
                    this.setCurrentRequest(nextCmd);
                    byte scheduleDelayMs = 0;
                    int period = (int) this.getRetryPeriod();
                    int maxCount = this.getMaxRetryCount();
                    // Retry budget with the defaults: writes at 0, 5 and 10 s raise retryTimes to
                    // 3, and the tick at 15 s fails the command with 500. SendTestData gets five
                    // accepted writes instead.
                    if (nextCmd.getType() == BleCommand.SendTestData) {
                        maxCount = 5;
                    }

                    this.schedulePeriodicRetry((long) scheduleDelayMs, period, maxCount);
                } else {
                    // A null entry is dropped and the next one is tried.
                    this.runNextCommand();
                }
            }

        }
    }

    /**
     * Replaces any earlier check timer. After 8 s it resends every request still pending through
     * retryMissingPacketsDfu, which schedules another check, so the cycle repeats until the map is
     * empty. The flag only chooses the log line.
     */
    private void scheduleReceiveCheck(boolean last) {
        if (last) {
            if (debugMode) {
                Loger.e("", "开始进行最后一包Check Data Received校验");
            }
        } else if (debugMode) {
            Loger.e("", "开始进行Check Data Received校验");
        }

        this.cancelTimer(checkTimer);
        this.checkTimer = new Timer();
        this.checkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (pendingIndexes.isEmpty()) {
                    return;
                }

                ArrayList<Integer> indexes = new ArrayList<>();
                indexes = getPendingIndexes();
                retryMissingPacketsDfu(indexes);
            }
        }, 8000L);
    }

    private void setSdkOta(boolean ota) {
        this.sdkOta = ota;
    }

    /**
     * Clears the transfer state and the upgrade flag, reports 100 percent and then completion, and
     * drops the callback so later replies cannot report again.
     */
    private void finishDfuUpgrade(boolean success) {
        this.position = 0;
        this.currentIndex = 0;
        this.packetList.clear();
        this.totalGroups = 0;
        this.setSdkOta(false);
        this.finishDownRunning();
        this.notifyProgress(100.0F);
        if (this.dfuProgressCallback != null) {
            this.dfuProgressCallback.onComplete(success);
        }

        this.dfuProgressCallback = null;
    }

    public static LeDeviceManager getInstance() {
        return SingletonHolder.instance;
    }

    private OnGattLeListener getGattListener() {
        return this.gattListener;
    }

    /**
     * Schedules the delayed disconnect only when a connection is starting or established;
     * onDisconnected removes it if the link goes down first.
     */
    private void scheduleDisconnect() {
        if (this.connectStarted || this.connected2) {
            BleThreads.postDelayed(this.disconnectTask, 1000L);
        }
    }

    /**
     * Tears down all per-connection state on disconnect. Timers are cancelled first so no resend
     * runs during teardown. Then the active request and each queued request fail through their
     * stored callbacks, before the queue, the callback map and the dispatcher are cleared. Because
     * callbacks are stored per type, only the first of several queued same-type requests finds
     * one.
     */
    private synchronized void resetConnectionState() {
        if (debugMode) {
            Loger.e("", "recoveryParams:isUploadFlag=" + this.uploading + " isBleDfuWorking=" + this.bleDfuWorking + " isSdkOta=" + this.sdkOta);
        }

        this.cancelPeriodicTimer();
        this.cancelTimer(this.connectTimer);
        this.connectStarted = false;
        this.isDfuMode = false;
        this.connected2 = false;
        if (this.currentCommand != null && !this.currentCommand.isComplete()) {
            this.notifyCommandFailed(this.currentCommand.getType());
        }

        this.setCurrentRequest((CmdRequest) null);

        for (int i = 0; i < commandQueue.size(); ++i) {
            CmdRequest cmd = commandQueue.get(i);
            if (cmd != null && cmd.getType() != null) {
                this.notifyCommandFailed(cmd.getType());
            }
        }

        commandQueue.clear();
        pendingCallbacks.clear();
        this.requestDispatcher.clear();
        // A running upload fails, with the DISCONNECT ordinal as its code.
        if (this.uploading) {
            this.notifyProgressFailed(ConnState.DISCONNECT.ordinal(), "Error:Ble is already disconnected!");
        }

        // During a BLE DFU handover (bleDfuWorking) the OTA flags are kept; otherwise an SDK
        // upgrade in progress is reset.
        if (!this.bleDfuWorking && this.sdkOta) {
            this.resetDfuState();
        }

    }

    /**
     * Sends non-empty lines to dataCallback and hands every line to appendLog, which skips empty
     * ones; null is treated as empty.
     */
    protected void emitLog(String log) {
        String safeString = log != null ? log.toString() : "";
        if (this.dataCallback != null && !TextUtils.isEmpty(log)) {
            this.dataCallback.onComplete(safeString);
        }

        this.appendLog(safeString);
    }

    /**
     * Reports scan results to the listener only while no connection is starting or up. Scanned
     * entries are merged with bonded devices that BondStore holds a value for and that are not
     * already listed by MAC. The finally block clears both scan lists together, keeping
     * foundDevices and leDevices index-aligned for the next round.
     */
    @Override
    void restartLeScan() {
        if (!this.connectStarted && !this.connected2) {
            try {
                if (this.getGattListener() != null) {
                    final ArrayList<LeDeviceEntity> list;
                    // With no scan results, only bonded devices with a stored value are reported.
                    if (leDevices.size() <= 0) {
                        list = new ArrayList<>();
                        Iterator<BluetoothDevice> it = LeBluetoothBase.getBondedDevices().iterator();

                        while (it.hasNext()) {
                            BluetoothDevice device = it.next();
                            if (!TextUtils.isEmpty(BondStore.getBoundDevice(this.getApplicationContext(), device.getAddress()))) {
                                list.add(new LeDeviceEntity(device, 0, 26));
                            }
                        }
                    } else {
                        // Cloned because the finally block clears leDevices; handing out the live
                        // list would empty the list the listener received.
                        list = (ArrayList) leDevices.clone();
                        Iterator<BluetoothDevice> it = LeBluetoothBase.getBondedDevices().iterator();
                        while (it.hasNext()) {
                            BluetoothDevice device = it.next();
                            String mac = device.getAddress();
                            String storedKey = BondStore.getBoundDevice(this.getApplicationContext(), mac);
                            LeDeviceEntity existing = findEntityByMac(list, mac);
                            boolean shouldAdd = !TextUtils.isEmpty(storedKey) && existing == null;
                            if (shouldAdd) {
                                list.add(new LeDeviceEntity(device, 0, 26));
                            }
                        }
                    }

                    this.getGattListener().scanLeResults(list);
                }
            } catch (Exception ex) {
                if (debugMode) {
                    Loger.e("", "scanDurationTimeOut error:" + ex.toString());
                }
            } finally {
                this.foundDevices.clear();
                leDevices.clear();
            }
        }
    }

    /**
     * With true, it only marks bleDfuWorking, so a later disconnect is not reported by
     * onDisconnected. With false, it drops and closes the link and reports DISCONNECT.
     */
    public void closeConnection(boolean isUpgrade) {
        setBleDfuWorking(isUpgrade);
        if (!isUpgrade) {
            this.connected2 = false;
            this.connectStarted = false;
            this.disconnect();
            this.close(this.bluetoothGatt);
            this.notifyConnState(ConnState.DISCONNECT);
        }

    }

    /**
     * Starts an asynchronous connect and returns true at once; failures surface later. A 15 s
     * timer reports CONNECT_ERROR through handleDisconnectState, which does nothing once
     * connectStarted is cleared, and onServicesDiscovered cancels the timer. connectGatt runs on
     * the main thread, requesting the LE transport from API 23 (M) on.
     */
    @Override
    boolean connect(final BluetoothDevice device, final boolean autoConnect) {
        try {
            this.stopScanLe();
            this.cancelTimer(this.connectTimer);
            this.connectTimer = new Timer();
            this.connectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handleDisconnectState(ConnState.CONNECT_ERROR);
                }
            }, 15000L);
            BleThreads.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        deviceAddress = device.getAddress();
                        BluetoothGatt gatt;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            gatt = device.connectGatt(getApplicationContext(), autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
                        } else {
                            gatt = device.connectGatt(getApplicationContext(), autoConnect, gattCallback);
                        }
                        // Stored so onConnected and the write paths use the same handle.
                        bluetoothGatt = gatt;
                        notifyConnState(ConnState.CONNECTING);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Keeps entries only for named devices advertising the expected service UUID. The parsed scan
     * record supplies the service UUID at index 0, the local name at 2 and the manufacturer data
     * in hex at 3. A known device (same address in foundDevices) is updated in place instead of
     * added. Any parse error, such as manufacturer data shorter than a substring needs, drops the
     * advertisement.
     */
    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
        try {
            String deviceName = device.getName();
            if (TextUtils.isEmpty(deviceName)) {
                return;
            }

            deviceName = deviceName.trim();
            if (this.isScanPending()) {
                if (debugMode) {
                    Loger.e("onLeScan", "" + device.getAddress());
                }
                setCommandPending(true);
            }

            String[] parsedData = ScanRecordParser.parseScanRecord(scanRecord);
            if (parsedData == null || parsedData.length == 0) {
                return;
            }

            String uuidString = parsedData[0];
            String manufacturerData = parsedData[3];
            if (TextUtils.isEmpty(uuidString)) {
                return;
            }

            // Two fixed names mark a device advertising in DFU mode. For these, product and chip
            // details are decoded from the manufacturer string instead of version and batch.
            if ("NOERDEN-DFU".equals(deviceName) || "MATE2-DFU".equals(deviceName)) {
                if (debugMode) {
                    Loger.e("============DFU============", device.getAddress() + " localname:" + parsedData[2]
                            + "-\n"
                            + ByteStringUtils.bytesToHex(scanRecord));
                }
                if (uuidString.equals("CFFC1E04-587D-418C-B987-38F5659B9B82")) {
                    String productId = null;
                    String chipType = null;

                    if (!TextUtils.isEmpty(manufacturerData) && manufacturerData.length() >= 16) {
                        // Hex digit 13 is the product type and digits 14-15 the chip number. Chip
                        // number 2 selects one chip string and anything else the other; types 1 to
                        // 3 map to product id strings, and other types give null. Shorter strings
                        // leave both null.
                        int productType = Integer.parseInt(manufacturerData.substring(13, 14), 16);
                        int chipNo = Integer.parseInt(manufacturerData.substring(14, 16), 16);
                        chipType = chipNo == 2 ? "52832QFAA" : "51822QFAC";

                        switch (productType) {
                            case 1:
                                productId = "Life2";
                                break;
                            case 2:
                                productId = "Mate2";
                                break;
                            case 3:
                                productId = "City2";
                                break;
                            default:
                                productId = null;
                        }
                    }
                    int index = this.indexOfDevice(device);
                    if (index == -1) {
                        LeDeviceEntity leDevice = new LeDeviceEntity();
                        leDevice.setDevice(device);
                        // RSSI is stored as a positive number: -67 dBm becomes 67.
                        leDevice.rssi = Math.abs(rssi);
                        leDevice.scanRecord = scanRecord;
                        leDevice.id = productId;
                        leDevice.chipType = chipType;
                        LeBluetoothBase.leDevices.add(leDevice);
                        this.foundDevices.add(device);
                    } else {
                        ArrayList<LeDeviceEntity> devices = LeBluetoothBase.leDevices;
                        devices.get(index).deviceName = device.getName();
                        devices.get(index).rssi = Math.abs(rssi);
                    }
                }
            } else {
                if (debugMode) {
                    Loger.e("", "uuid:" + uuidString + ",name:" + device.getName() + ",mac:" + device.getAddress());
                }
                if (uuidString.equals("CFFC1E04-587D-418C-B987-38F5659B9B82")) {
                    // Fields by position: byte 0 is the version, bytes 3 to 10 (hex 6-22) decode
                    // as the text batch number, and byte 11 (hex 22-24) is the state, stored as
                    // bindbyte.
                    int version = ByteStringUtils.hexToBytes(manufacturerData.substring(0, 32))[0];
                    byte[] batchBytes = ByteStringUtils.hexToBytes("" + manufacturerData.substring(6, 22));
                    String batchNum = (new String(batchBytes)).toString();
                    int state = Integer.parseInt(manufacturerData.substring(22, 24), 16);
                    int index = this.indexOfDevice(device);
                    if (index == -1) {
                        if (debugMode) {
                            Loger.e(device.getName() + "", "manufacturer=" + manufacturerData + ",uuid:" + uuidString + ",mac=" + device.getAddress()
                                    + "\n=>rssi=" + Math.abs(rssi) + ",version:" + version + ",batch_number:" + batchNum + " state=" + Integer.toHexString(state).
                                    toUpperCase(Locale.getDefault()));
                        }

                        LeDeviceEntity bean = new LeDeviceEntity(device.getName(), device.getAddress(), Math.abs(rssi), state);
                        bean.bleVersion = "" + version;
                        bean.id = batchNum;
                        bean.scanRecord = scanRecord;
                        LeBluetoothBase.leDevices.add(bean);
                        this.foundDevices.add(device);
                    } else {
                        ArrayList<LeDeviceEntity> devices = LeBluetoothBase.leDevices;
                        devices.get(index).deviceName = device.getName();
                        devices.get(index).rssi = Math.abs(rssi);
                        devices.get(index).bindbyte = state;
                        devices.get(index).scanRecord = scanRecord;
                    }
                }
            }
        } catch (Exception ex) {
            if (debugMode) {
                Loger.e("scan parser error", ex.toString());
            }
        }
    }

    public int getDeviceType() {
        return this.deviceTypeCode;
    }

    @Deprecated
    public boolean isBleDfuWorking() {
        return this.bleDfuWorking;
    }

    /**
     * True while the device itself is in BLE DFU or MCU upgrade mode; an SDK-started upgrade is
     * reported by isSdkOta instead.
     */
    public boolean isOta() {
        return bleDfu || mcuOta;
    }

    public boolean isScanning() {
        return this.scanner != null ? this.scanner.isScanning() : false;
    }

    public boolean isSdkOta() {
        return this.sdkOta;
    }

    public void logBlock(LeCallback logBlock) {
        this.dataCallback = logBlock;
    }

    /**
     * Packets in the final group: totalGroups modulo 16, or a full 16 when it divides evenly. 37
     * gives 5 and 32 gives 16.
     */
    private int getLastGroupSize() {
        return this.totalGroups % 16 == 0 ? 16 : this.totalGroups % 16;
    }

    /**
     * Resets every firmware-transfer field, both checksum pairs and the busy counters, stops the
     * writer loop and clears all three upgrade flags.
     */
    private void resetDfuState() {
        if (isDebugEnabled()) {
            Loger.e("", "Ota: Recovery Dfu Params");
        }

        this.position = 0;
        this.currentIndex = 0;
        this.dfuProgressCallback = null;
        this.packetList.clear();
        this.checkSumLow = 0;
        this.checkXorValue = 0;
        this.checkSumInt = 0;
        this.checkXorByte = 0;
        this.busy = false;
        this.busyCount = 0;
        this.totalGroups = 0;
        this.finishDownRunning();
        this.setSdkOta(false);
        this.mcuOta = false;
        this.bleDfu = false;
    }

    private void startChecksum() {
        this.sendChecksumCommand();
    }

    /**
     * Final step of an MCU upgrade: asks the device to leave upgrade mode, and an OTA reply with
     * success ends through finishDfuUpgrade(true). dfuStarted is set first, so a status-3 reply to
     * this request does not raise the low-voltage event.
     */
    private void finishMcuUpgrade() {
        Loger.e("", "关闭Dfu模式，完成升级");
        this.dfuStarted = true;
        LeCallback callback = new LeCallback() {

            public void handleMcuResult(Boolean success) {
                if (success) {
                    finishDfuUpgrade(true);
                } else {
                    failDfu(405, "关闭Dfu Mcu升级模式失败");
                }

            }

            @Override
            public void onComplete(Object o) {
                handleMcuResult((Boolean) o);
            }

            @Override
            public void onFailed(int code, String message) {
                failDfu(code, message);
            }
        };
        CmdRequest t119Request = new CmdRequest(BleCommand.OTA, BleCommandBuilder.buildToggle119(false));
        this.enqueueRequest(t119Request, callback);
    }

    /**
     * Whole-image check after the last group passes. It sends the total sum and XOR, then compares
     * the device's reply byte with the XOR captured at send time: a match finishes the upgrade, a
     * mismatch fails it with 406. All four checksum fields are zeroed once the reply is handled.
     */
    private void sendChecksumCommand() {
        Loger.e("", "发送0x7C总校验指令 " + this.checkSumInt + " " + this.checkXorByte);
        final byte xorByte = this.checkXorByte;
        CmdRequest request124 = new CmdRequest(BleCommand.CheckSumXor, BleCommandBuilder.buildAddrCommand124(this.checkSumInt, this.checkXorByte));
        this.enqueueRequest(request124, new LeCallback() {

            public void handleChecksumResult(Byte checksum) {
                if (isDebugEnabled()) {
                    Loger.e("", "---->" + xorByte + " ==? " + checksum.byteValue());
                }

                if (xorByte == checksum.byteValue()) {
                    finishMcuUpgrade();
                } else {
                    failDfu(406, "Mcu升级总校验失败");
                }

                checkSumLow = 0;
                checkXorValue = 0;
                checkSumInt = 0;
                checkXorByte = 0;
            }

            @Override
            public void onComplete(Object o) {
                handleChecksumResult((Byte) o);
            }

            @Override
            public void onFailed(int code, String message) {
                failDfu(code, message);
            }
        });
    }

    /**
     * Shuts down the previous executor, which stops it from taking new tasks but lets a running
     * loop continue until writing turns false, then returns a fresh single thread.
     */
    private ExecutorService newWriteExecutor() {
        if (this.writeExecutor != null) {
            this.writeExecutor.shutdown();
        }
        this.writeExecutor = Executors.newSingleThreadExecutor();
        return this.writeExecutor;
    }

    /**
     * Same replacement pattern for resend passes, so a new pass does not queue behind an earlier
     * one.
     */
    private ExecutorService newRetryExecutor() {
        if (this.retryExecutor != null) {
            this.retryExecutor.shutdown();
        }
        this.retryExecutor = Executors.newSingleThreadExecutor();
        return this.retryExecutor;
    }


    /**
     * Leaves writing set so the loop stays alive but stops sending until startDownRunning.
     */
    private void pauseWriting() {
        if (debugMode) {
            Loger.i("", "pausewaitingForResponse");
        }

        this.writing = true;
        this.waitingResponse = true;
    }

    /**
     * Clears both flags; the writer loop exits at its next check.
     */
    private void finishDownRunning() {
        if (debugMode) {
            Loger.i("", "downRunningFinish");
        }

        this.writing = false;
        this.waitingResponse = false;
    }

    /**
     * Writes without a link-layer response, for the bulk streams. It is synchronized on this
     * instance, so two threads calling it do not interleave setValue and writeCharacteristic on
     * the same characteristic. With feedback, a rejected write is retried once at once. A null
     * GATT handle or a missing service throws, and the calling loop catches it.
     */
    private synchronized boolean writeNoResponse(byte[] bytes, boolean feedback) {
        BluetoothGatt bluetoothGatt = this.bluetoothGatt;
        BluetoothGattCharacteristic characteristic = bluetoothGatt.getService(serviceUuid).getCharacteristic(writeCharUuid);
        characteristic.setValue(bytes);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        boolean writing = bluetoothGatt.writeCharacteristic(characteristic);
        if (feedback && !writing) {
            writing = bluetoothGatt.writeCharacteristic(characteristic);
        }

        // Logs only accepted writes; an empty string is discarded by emitLog.
        emitLog(writing ? buildWriteLog(bytes, feedback) : "");
        if (debugMode) {
            Loger.i("write()", "\nwrite():" + writing + " " + ByteStringUtils.bytesToHex(bytes));
        }

        return writing;
    }

    /**
     * Resends the firmware packets a group check flagged, then rechecks the same group. The
     * indexes are offsets within the current group, so the absolute index is position × 16 +
     * offset: position 2 and offset 5 give packet 37. Each packet is retried until accepted, with
     * 30 ms pacing and 100 ms extra after a rejection. The group sums are reused unchanged because
     * the same bytes are sent again. Any exception fails the upgrade with 500.
     */
    private void retryMissingPackets(final ArrayList<Integer> missingIndexes) {
        this.newRetryExecutor().execute(new Runnable() {
            public void run() {
                try {
                    boolean success = false;
                    retryIndex = 0;

                    while (retryIndex < missingIndexes.size()) {
                        int indexValue = position * 16 + missingIndexes.get(retryIndex);
                        if (debugMode) {
                            Loger.e("", "indexRetry:" + retryIndex + " position:" + position + " currentIndex:" + indexValue);
                        }

                        currentPacket = packetList.get(indexValue);
                        success = writeNoResponse(currentPacket, true);

                        try {
                            Thread.sleep(30L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }

                        if (!success) {
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            ++retryIndex;
                        }
                    }

                    if (debugMode) {
                        Loger.e("", "补发完成！" + missingIndexes.toString());
                        Loger.e("", "开始进行Check Sum校验");
                    }

                    // Same sums as the first attempt; verifyChecksum clears them only after the
                    // group passes.
                    verifyChecksum(checkSumLow, checkXorValue);
                } catch (Exception ex) {
                    failDfu(500, "" + ex.getMessage());
                }

            }
        });
    }

    /**
     * One tick of the resend timer: writes the current request with a response expected. Accepted
     * writes count toward maxRetryCount and rejected ones toward a fixed limit of 5; reaching
     * either fails the command with 500. A null currentCommand counts as a rejected write.
     */
    private void retryCommand(int maxRetryCount) {
        try {
            if (retryTimes < maxRetryCount && retryErrorCount < 5) {
                if (currentCommand != null && writeSigned(currentCommand.getDatas(), true)) {
                    ++retryTimes;
                } else {
                    ++retryErrorCount;
                }
            } else {
                failCurrentCommand(500, "指令重发超时失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs; reads do not feed the command flow.
     */
    @Override
    public void onCharacteristicRead2(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (debugMode) {
            if (status == 0) {
                Loger.i("onCharacteristicRead", "read successfully!  status=" + status + "-->"
                        + (characteristic.getValue() != null ? ByteStringUtils.bytesToHex(characteristic.getValue()) : "null"));
            } else {
                Loger.i("onCharaRead", "status:" + status);
            }
        }

    }

    /**
     * Chooses the log line for a write. When feedback is set and a command is active, it uses that
     * command's name (empty for SendConnectConfirm). Otherwise writes starting with 120 or 58 log
     * nothing, 81 is named Upload5minData, and the rest are logged as hex.
     */
    private String buildWriteLog(byte[] bytes, boolean feedback) {
        String updateLog;
        if (feedback && currentCommand != null && !currentCommand.isComplete()) {
            if (currentCommand.getType() == BleCommand.SendConnectConfirm) {
                updateLog = "";
            } else {
                updateLog = "正在发送" + currentCommand.getType().name() + "...";
            }
        } else if ((bytes[0] & 255) != 120 && (bytes[0] & 255) != 58) {
            if ((bytes[0] & 255) == 81) {
                updateLog = "正在发送" + BleCommand.Upload5minData.name();
            } else {
                updateLog = " " + ByteStringUtils.bytesToHex(bytes) + "...";
            }
        } else {
            updateLog = "";
        }

        return updateLog;
    }

    /**
     * Starts a BLE firmware upgrade; if an SDK upgrade already runs, the call is ignored without a
     * callback. A device already in BLE DFU mode is flashed at once under the DFU advertising
     * name. Otherwise StartBLE (reply code 3) is sent first, and a failure clears sdkOta and
     * reaches the caller.
     */
    public void startBleDfu(final Context context, @NonNull final byte[] firmwareBytes, @NonNull final ProgressCallback callback) {
        if (!this.isSdkOta()) {
            this.setSdkOta(true);
            // Any running history upload is failed with 413 now that sdkOta is set.
            this.abortUploadIfOta();
            this.firmwareData = firmwareBytes;
            this.dfuHelper = new DfuUpdater();
            if (this.bleDfu && !this.mcuOta) {
                startDfuUpgrade(context, this.deviceAddress, "NOERDEN-DFU", firmwareBytes, callback);
            } else {
                this.enqueueRequest(new CmdRequest(BleCommand.StartBLE, new byte[]{3, 0}), new LeCallback() {

                    @Override
                    public void onComplete(Object o) {
                        startDfuUpgrade(context, deviceAddress, "", firmwareBytes, callback);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        setSdkOta(false);
                        if (callback != null) {
                            callback.onFailed(code, message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Splits the image, resets the group position, then requests upgrade mode. Writing is paused
     * before the loop starts, so no packet goes out until the OTA reply (code 119) with success
     * calls startDownRunning. Both checksum pairs are zeroed on the writer thread before the loop.
     */
    private void startDfuService(@NonNull Context context, @NonNull byte[] firmwareBytes, @NonNull final ProgressCallback callback) {
        Loger.e("", "startDfuService");
        this.splitDfuPackets(firmwareBytes);
        this.position = 0;
        this.currentIndex = 0;
        this.dfuProgressCallback = callback;
        this.dfuStarted = false;
        this.enqueueRequest(new CmdRequest(BleCommand.OTA, BleCommandBuilder.buildToggle119(true)), new LeCallback() {

            public void handleMcuResult(Boolean success) {
                if (success) {
                    startDownRunning();
                } else {
                    failDfu(404, "开启Dfu Mcu升级模式失败");
                }

            }

            @Override
            public void onComplete(Object o) {
                handleMcuResult((Boolean) o);
            }

            @Override
            public void onFailed(int code, String message) {
                failDfu(code, message);
            }
        });
        this.pauseWriting();
        this.newWriteExecutor().execute(new Runnable() {
            public void run() {
                checkSumLow = 0;
                checkXorValue = 0;
                checkSumInt = 0;
                checkXorByte = 0;

                try {
                    runDataDownWriteLoop();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends each firmware packet once, 30 ms apart, and retries a rejected packet after another
     * 100 ms. After every 16th packet, or the last, it starts a group check and pauses;
     * verifyChecksum then resumes, resends or finishes. With 37 packets, checks run after 16, 32
     * and 37.
     */
    private void runDataDownWriteLoop() throws Exception {
        if (debugMode) {
            Loger.e("", "dataDownWritingLoopEvent：" + this.writing + "-" + this.packetList.size() + " " + this.currentIndex + " " + this.waitingResponse);
        }

        while (this.writing) {
            if (this.packetList.size() > this.currentIndex && !this.waitingResponse) {
                if (debugMode) {
                    Loger.e("writeThread", "position:" + this.position + " currentIndex:" + this.currentIndex);
                }

                this.currentPacket = this.packetList.get(this.currentIndex);
                boolean cmdResult = this.writeNoResponse(this.currentPacket, false);

                try {
                    Thread.sleep(30L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                if (!cmdResult) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    continue;
                }

                // Sums are added only for accepted writes, so a retried packet is counted once.
                this.updateChecksums(this.currentPacket);
                ++this.currentIndex;
                if (this.currentIndex >= 16 && this.currentIndex % 16 == 0) {
                    this.verifyChecksum(this.checkSumLow, this.checkXorValue);
                    if (debugMode) {
                        Loger.e("", "开始进行Check Sum校验");
                    }
                } else {
                    if (this.packetList.size() > this.currentIndex) {
                        continue;
                    }
                    this.verifyChecksum(this.checkSumLow, this.checkXorValue);
                    if (debugMode) {
                        Loger.e("", "开始进行最后一包Check Sum校验");
                    }
                }

                this.pauseWriting();
            }
        }
    }

    /**
     * Resends history requests still pending, taking indexes straight from packetList rather than
     * relative to a group. Writes go 30 ms apart, and a rejected write is retried after 100 ms.
     * Then another 8-second check is scheduled, so the cycle repeats until every slot has a reply.
     * Exceptions end the pass silently.
     */
    private void retryMissingPacketsDfu(final ArrayList<Integer> missingIndexes) {
        this.newRetryExecutor().execute(new Runnable() {
            public void run() {
                try {
                    boolean success = false;
                    retryIndex = 0;

                    while (retryIndex < missingIndexes.size()) {

                        try {
                            Thread.sleep(30L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }

                        int indexValue = missingIndexes.get(retryIndex);
                        if (debugMode) {
                            Loger.e("", "indexRetry:" + retryIndex + " position:" + position + " currentIndex:" + indexValue);
                        }

                        currentPacket = packetList.get(indexValue);
                        success = writeNoResponse(currentPacket, false);
                        if (!success) {
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            ++retryIndex;

                        }
                    }

                    if (debugMode) {
                        Loger.e("", "补发完成！" + missingIndexes.toString());
                    }

                    scheduleReceiveCheck(false);
                } catch (Exception ex) {
                }

            }
        });
    }

    /**
     * BluetoothDevice equality compares addresses, so repeated advertisements from one device map
     * to the same index.
     */
    private int indexOfDevice(BluetoothDevice device) {
        return this.foundDevices.indexOf(device);
    }

    /**
     * Expands the four push-config bytes into alert flags by bit position; in each 8-character
     * binary string, '1' (char 49) means on. The first byte sets sms, call and six app flags, the
     * second sets eight more, the third only its last five characters and the fourth the eight
     * custom extras. A first string of "11000000" turns on sms and call only.
     */
    private void applyAlertFlags(byte sms, byte call, byte weiXin, byte qq) {
        try {
            String smsStatus = ByteStringUtils.toBinaryString(sms & 255, 8);
            String callStatus = ByteStringUtils.toBinaryString(call & 255, 8);
            String weiXinStatus = ByteStringUtils.toBinaryString(weiXin & 255, 8);
            String qqStatus = ByteStringUtils.toBinaryString(qq & 255, 8);
            if (debugMode) {
                Loger.e("", "setAlertCache:" + smsStatus + " " + callStatus + " " + weiXinStatus + " " + qqStatus);
            }

            alertModel.isOn_sms = smsStatus.charAt(0) == 49;
            alertModel.isOn_call = smsStatus.charAt(1) == 49;
            alertModel.isOn_twitter = smsStatus.charAt(2) == 49;
            alertModel.isOn_linkedIn = smsStatus.charAt(3) == 49;
            alertModel.isOn_snapChat = smsStatus.charAt(4) == 49;
            alertModel.isOn_instagram = smsStatus.charAt(5) == 49;
            alertModel.isOn_whatsapp = smsStatus.charAt(6) == 49;
            alertModel.isOn_facebook = smsStatus.charAt(7) == 49;
            alertModel.isOn_line = callStatus.charAt(0) == 49;
            alertModel.isOn_douban = callStatus.charAt(1) == 49;
            alertModel.isOn_zhihu = callStatus.charAt(2) == 49;
            alertModel.isOn_dingTalk = callStatus.charAt(3) == 49;
            alertModel.isOn_momo = callStatus.charAt(4) == 49;
            alertModel.isOn_sina = callStatus.charAt(5) == 49;
            alertModel.isOn_QQ = callStatus.charAt(6) == 49;
            alertModel.isOn_wechat = callStatus.charAt(7) == 49;
            alertModel.isOn_KaKao_Talk = weiXinStatus.charAt(3) == 49;
            alertModel.isOn_messenger = weiXinStatus.charAt(4) == 49;
            alertModel.isOn_system_email = weiXinStatus.charAt(5) == 49;
            alertModel.isOn_schedule_plan= weiXinStatus.charAt(6) == 49;
            alertModel.isOn_outlook = weiXinStatus.charAt(7) == 49;
            alertModel.isOn_def_extra8 = qqStatus.charAt(0) == 49;
            alertModel.isOn_def_extra7 = qqStatus.charAt(1) == 49;
            alertModel.isOn_def_extra6 = qqStatus.charAt(2) == 49;
            alertModel.isOn_def_extra5 = qqStatus.charAt(3) == 49;
            alertModel.isOn_def_extra4 = qqStatus.charAt(4) == 49;
            alertModel.isOn_def_extra3 = qqStatus.charAt(5) == 49;
            alertModel.isOn_def_extra2 = qqStatus.charAt(6) == 49;
            alertModel.isOn_def_extra1 = qqStatus.charAt(7) == 49;
        } catch (Exception ex) {
            Loger.e("", ex.toString());
        }
    }

    /**
     * Cuts the image into 16-byte packets and prefixes each with its byte offset. The loop flushes
     * a full bucket only when the next byte arrives, so the last bucket is added after the loop,
     * zero-padded to 16 when short. 40 bytes give 3 packets, the last holding 8 data bytes and 8
     * zeros; 32 bytes give 2 full packets. Offsets are i × 16, split into two bytes: packet 3 gets
     * 48. Null or empty input leaves packetList untouched.
     */
    private void splitDfuPackets(byte[] firmwareBytes) {
        if (firmwareBytes != null && firmwareBytes.length > 0) {
            this.packetList.clear();
            this.totalGroups = this.calcPacketCount(firmwareBytes.length);
            final int PACKET_SIZE = 16;
            ArrayList<Byte> bucket = new ArrayList<>();

            for (int i = 0; i < firmwareBytes.length; ++i) {
                if (bucket.size() < PACKET_SIZE) {
                    bucket.add(firmwareBytes[i]);
                } else {
                    byte[] chunk = ByteStringUtils.toByteArray(bucket);
                    this.packetList.add(chunk);
                    bucket = new ArrayList<>();
                    bucket.add(firmwareBytes[i]);
                }
            }

            if (this.packetList.size() < this.totalGroups) {
                byte[] lastBytes = ByteStringUtils.toByteArray(bucket);
                byte[] padded = new byte[PACKET_SIZE];
                if (lastBytes.length < PACKET_SIZE) {
                    System.arraycopy(lastBytes, 0, padded, 0, lastBytes.length);
                    lastBytes = padded;
                }

                this.packetList.add(lastBytes);
            }

            for (int i = 0; i < this.packetList.size(); ++i) {
                short index = (short) (i * PACKET_SIZE);
                byte indexLow = ByteStringUtils.lowByte(index);
                byte indexHigh = ByteStringUtils.highByte(index);
                this.packetList.set(i, BleCommandBuilder.wrapPayload(indexLow,
                        indexHigh, this.packetList.get(i)));
            }

        }
    }

    /**
     * Same bit layout as applyAlertFlags, fed from bytes 1 to 4 of an acknowledged
     * SendAppPushConfig request. The first string uses only characters 2 to 7, so sms and call
     * keep their values.
     */
    private void applyAppAlertFlags(byte facebook, byte instagram, byte line, byte outlook) {
        try {
            String facebookStatus = ByteStringUtils.toBinaryString(facebook & 255, 8);
            String instagramStatus = ByteStringUtils.toBinaryString(instagram & 255, 8);
            String lineStatus = ByteStringUtils.toBinaryString(line & 255, 8);
            String outlookStatus = ByteStringUtils.toBinaryString(outlook & 255, 8);
            if (debugMode) {
                Loger.e("", "setAlertCache:" + facebookStatus + " " + instagramStatus + " " + lineStatus + " " + outlookStatus);
            }

            alertModel.isOn_twitter = facebookStatus.charAt(2) == 49;
            alertModel.isOn_linkedIn = facebookStatus.charAt(3) == 49;
            alertModel.isOn_snapChat = facebookStatus.charAt(4) == 49;
            alertModel.isOn_instagram = facebookStatus.charAt(5) == 49;
            alertModel.isOn_whatsapp = facebookStatus.charAt(6) == 49;
            alertModel.isOn_facebook = facebookStatus.charAt(7) == 49;
            alertModel.isOn_line = instagramStatus.charAt(0) == 49;
            alertModel.isOn_douban = instagramStatus.charAt(1) == 49;
            alertModel.isOn_zhihu = instagramStatus.charAt(2) == 49;
            alertModel.isOn_dingTalk = instagramStatus.charAt(3) == 49;
            alertModel.isOn_momo = instagramStatus.charAt(4) == 49;
            alertModel.isOn_sina = instagramStatus.charAt(5) == 49;
            alertModel.isOn_QQ = instagramStatus.charAt(6) == 49;
            alertModel.isOn_wechat = instagramStatus.charAt(7) == 49;
            alertModel.isOn_KaKao_Talk = lineStatus.charAt(3) == 49;
            alertModel.isOn_messenger = lineStatus.charAt(4) == 49;
            alertModel.isOn_system_email = lineStatus.charAt(5) == 49;
            alertModel.isOn_schedule_plan= lineStatus.charAt(6) == 49;
            alertModel.isOn_outlook = lineStatus.charAt(7) == 49;
            alertModel.isOn_def_extra8 = outlookStatus.charAt(0) == 49;
            alertModel.isOn_def_extra7 = outlookStatus.charAt(1) == 49;
            alertModel.isOn_def_extra6 = outlookStatus.charAt(2) == 49;
            alertModel.isOn_def_extra5 = outlookStatus.charAt(3) == 49;
            alertModel.isOn_def_extra4 = outlookStatus.charAt(4) == 49;
            alertModel.isOn_def_extra3 = outlookStatus.charAt(5) == 49;
            alertModel.isOn_def_extra2 = outlookStatus.charAt(6) == 49;
            alertModel.isOn_def_extra1 = outlookStatus.charAt(7) == 49;
        } catch (Exception ex) {
            Loger.e("", ex.toString());
        }

    }

    /**
     * Writes with a response (default write type), for command resends and for single-byte
     * acknowledgements of device-initiated messages. With feedback, a rejected write is retried
     * once at once.
     */
    private boolean writeSigned(byte[] coreSignedData, boolean feedback) {
        BluetoothGatt bluetoothGatt = this.bluetoothGatt;
        BluetoothGattCharacteristic characteristic = bluetoothGatt.getService(serviceUuid).getCharacteristic(writeCharUuid);
        characteristic.setValue(coreSignedData);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        boolean writing = bluetoothGatt.writeCharacteristic(characteristic);
        if (feedback && !writing) {
            writing = bluetoothGatt.writeCharacteristic(characteristic);
        }

        emitLog(writing ? buildWriteLog(coreSignedData, feedback) : "");
        if (debugMode) {
            Loger.i("write()", "\nwrite():" + writing + " " + ByteStringUtils.bytesToHex(coreSignedData));
        }

        return writing;
    }

    /**
     * Ceiling of byteLength / 16: 40 gives 3, 32 gives 2 and 0 gives 0.
     */
    private int calcPacketCount(int byteLength) {
        final int PACKET_SIZE = 16;
        int remainder = byteLength % PACKET_SIZE;
        int quotient = byteLength / PACKET_SIZE;
        int packetCount = remainder != 0 ? quotient + 1 : quotient;
        return packetCount;
    }

    /**
     * Forwards device events to the control listener on the UI thread. handleResponse raises 1
     * take photo, 2 search phone, 3 test, 4 low voltage, 5 read alarm again, 6 pointer-check
     * timeout and 11 photo timeout.
     */
    private void onControl(final int code, final String message) {
        BleThreads.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (controlListener != null) {
                        controlListener.onControl(code, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void cancelDisconnectTask() {
        BleThreads.removeCallbacks(this.disconnectTask);
    }

    private boolean isScanPending() {
        return this.scanPending;
    }

    private void resetRetryCounter() {
        this.retryCount = 0;
    }

    private DeviceType getDeviceKind() {
        return this.deviceKind;
    }

    /**
     * The listener is checked again inside the runnable because it may be set to null before the
     * UI thread runs it.
     */
    private void notifyPointerChecked() {
        if (this.pointerCheckedListener != null) {
            BleThreads.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (pointerCheckedListener != null) {
                            pointerCheckedListener.onComplete(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private void notifyAlarmChanged() {
        if (this.alarmListener != null) {
            BleThreads.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (alarmListener != null) {
                            alarmListener.onComplete(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    public boolean isDfuSupported() {
        return this.dfuSupported;
    }

    /**
     * Lifts a pause, or arms a new loop, so the writer sends from currentIndex.
     */
    public void startDownRunning() {
        if (debugMode) {
            Loger.i("", "downRunning");
        }

        this.writing = true;
        this.waitingResponse = false;
    }

    /**
     * Created lazily; returns the live buffer, which appendLog keeps appending to.
     */
    public StringBuffer getLogBuffer() {
        if (this.logBuffer == null) {
            this.logBuffer = new StringBuffer();
        }

        return this.logBuffer;
    }

    public void resetLogBuffer() {
        this.logBuffer = new StringBuffer();
    }

    private void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    private void setBleDfuWorking(boolean b) {
        this.bleDfuWorking = b;
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    /**
     * Resets the firmware transfer like finishDfuUpgrade, but reports the failure without a
     * progress update.
     */
    private void failDfu(int code, String reason) {
        this.position = 0;
        this.currentIndex = 0;
        this.packetList.clear();
        this.totalGroups = 0;
        this.setSdkOta(false);
        this.finishDownRunning();
        if (this.dfuProgressCallback != null) {
            this.dfuProgressCallback.onFailed(code, reason);
        }

        this.dfuProgressCallback = null;
    }

    /**
     * On status 0 (GATT_SUCCESS) it cancels the connect timeout. For a normal device it enables
     * notifications on the data service, and the descriptor write continues the handshake in
     * onDescriptorWritten; a DFU-mode device is reported as connected with a DFU state directly.
     * Any other status disconnects.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == 0) {
            if (debugMode) {
                Loger.i("onServicesDiscovered", "discoverServices successfully! " + getDeviceKind());
            }
            this.cancelTimer(this.connectTimer);
            String name = gatt.getDevice().getName().trim();
            if (debugMode) {
                Loger.e("DFU?" + isDfuMode + " name?" + name);
            }
            // DFU mode comes from the name seen in connectLeDevice or from the GATT device name.
            if (!isDfuMode && !"NOERDEN-DFU".equals(name) && !"MATE2-DFU".equals(name)) {
                // The assignment records the service so onDescriptorWritten can confirm it.
                this.enableNotify(gatt.getService(serviceUuid2 = serviceUuid), notifyCharUuid, true);
            } else {
                bleDfu = true;
                mcuOta = false;
                if (!this.connected2) {
                    this.connectStarted = false;
                    this.connected2 = true;
                    this.stopScanLe();
                    this.notifyConnState(ConnState.CONNECTED);
                    this.setDeviceAddress(deviceAddress);
                }
                // One DFU name maps to one DFU state and the other name to a second; device type
                // is not consulted here, unlike in onDescriptorWritten.
                this.notifyConnState("NOERDEN-DFU".equals(name) ? ConnState.DFU_LIFE : ConnState.DFU_MATE2);
            }
        } else {
            if (debugMode) {
                Loger.i("onServicesDiscovered", gatt.getDevice().getAddress()
                        + "failed to discoverServices(GATT internal error)， status: " + status);
            }
            this.disconnect();
        }
    }

    /**
     * Converts raw records to the model type of the current upload, or returns the raw list for
     * other types, then sorts the result by its elements' natural order.
     */
    public ArrayList convertUploadData(ArrayList<UploadData> dataList) {
        if (isDebugEnabled()) {
            Loger.e("", "upload command type:" + this.type.name());
        }

        ArrayList list = dataList;
        if (this.type == CommandType.UploadSportData) {
            ArrayList<SportModel> sportList = new ArrayList<>();
            Iterator<UploadData> iter = dataList.iterator();

            while (iter.hasNext()) {
                UploadData data = iter.next();
                SportModel model = new SportModel();
                model.type = CommandType.UploadSportData;
                model.from = timeFormat.format(data.date);
                model.date = timeFormat.format(data.date);
                model.time = data.times;
                model.step = data.steps;
                sportList.add(model);
            }

            list = sportList;
        } else if (this.type == CommandType.UploadSleepData) {
            ArrayList<SleepModel> sleepList = new ArrayList<>();
            Iterator<UploadData> iter = dataList.iterator();

            while (iter.hasNext()) {
                UploadData data = iter.next();
                SleepModel model = new SleepModel();
                model.type = CommandType.UploadSleepData;
                model.from = timeFormat.format(data.date);
                model.date = timeFormat.format(data.date);
                model.time = data.times;
                model.states = parseStates(data.sleeps);
                sleepList.add(model);
            }

            list = sleepList;
        }

        Collections.sort(list);
        return list;
    }

    /**
     * Decodes five 2-bit sleep states from a 16-character binary string of the two bytes.
     * Character pairs 6-7 through 14-15 map 00, 01, 10, 11 to 0 to 3 and fill the array backwards,
     * so the last pair lands in states[0]. A string ending "0000011011" gives {3, 2, 1, 0, 0}.
     */
    private static int[] parseStates(byte[] sleepsBytes) {
        int[] states = new int[5];
        String sleepsBinaryString = ByteStringUtils.bytesToBinaryString(sleepsBytes);

        for (int index = 0; index < 5; ++index) {
            String stringValue = sleepsBinaryString.substring((3 + index) * 2, (4 + index) * 2);
            if ("01".equals(stringValue)) {
                states[4 - index] = 1;
            } else if ("10".equals(stringValue)) {
                states[4 - index] = 2;
            } else if ("11".equals(stringValue)) {
                states[4 - index] = 3;
            } else {
                states[4 - index] = 0;
            }
        }

        return states;
    }

    /**
     * Linear search by exact MAC; returns null for an empty list, a blank MAC or no match.
     */
    private LeDeviceEntity findEntityByMac(ArrayList<LeDeviceEntity> entities, String mac) {
        if (entities != null && !entities.isEmpty() && !TextUtils.isEmpty(mac)) {
            Iterator<LeDeviceEntity> it = entities.iterator();

            while (it.hasNext()) {
                LeDeviceEntity entity = it.next();
                if (entity != null && entity.deviceMac != null && mac.equals(entity.deviceMac)) {
                    return entity;
                }
            }
        }

        return null;
    }

    /**
     * Number of 5-minute slots between two "yyyy-MM-dd-HH-mm" times.
     */
    private int minutesBetween(String start, String end) {
        int count;
        try {
            // Counts whole slots only: the millisecond gap is divided by 300000 and truncated, so
            // 10:00 to 11:00 gives 12 and 10:00 to 10:07 gives 1. A parse failure yields 0, which
            // produces no requests.
            count = (int) ((timeFormat.parse(end).getTime() - timeFormat.parse(start).getTime()) / 300000L);
        } catch (ParseException e) {
            Loger.e("", "" + e.toString());
            count = 0;
        }
        return count;
    }

    /**
     * Moves a "yyyy-MM-dd-HH-mm" time forward by the given number of 5-minute slots.
     */
    private String addMinutes(int slots, String time) {
        String result;
        try {
            // slots × 300000 is int arithmetic; the callers here pass 1 or a slot offset below
            // 144. A parse failure returns null.
            result = timeFormat.format(new Date(timeFormat.parse(time).getTime() + slots * 300000));
        } catch (Exception e) {
            Loger.e("", "" + e.toString());
            result = null;
        }
        return result;
    }

    /**
     * The callback is read before resetQueryState sets it to null, and the failure is then
     * delivered on the UI thread.
     */
    private void notifyProgressFailed(final int code, final String message) {
        final ProgressCallback callback = this.progressCallback;
        resetQueryState();
        BleThreads.runOnUiThread(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onFailed(code, message);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, not posted; only the MCU upgrade callback receives it.
     */
    private void notifyProgress(float progress) {
        if (this.dfuProgressCallback != null) {
            this.dfuProgressCallback.onProgress(progress);
        }

    }

    /**
     * Acts only while a connect is in progress (connectStarted): it closes the GATT handle,
     * disconnecting first if the link is up, and reports the given state. The active request is
     * cleared in every case.
     */
    private void handleDisconnectState(ConnState connState) {
        this.setCurrentRequest((CmdRequest) null);
        if (this.connectStarted) {
            this.connectStarted = false;
            this.isDfuMode = false;
            if (this.connected) {
                this.disconnect();
            }

            this.close(this.bluetoothGatt);
            this.connected = false;
            if (connState != null) {
                if (connState == ConnState.CONNECT_ERROR && debugMode) {
                    Loger.e("", "CONNECT_ERROR");
                }

                this.notifyConnState(connState);
            }

        }
    }

    private void notifyUploadData(UploadData data) {
        if (this.historyCallback != null) {
            this.historyCallback.onComplete(data);
        }

    }

    /**
     * STATE_ON and STATE_OFF are forwarded to the listener; turning off also schedules the delayed
     * disconnect task, and intermediate states are ignored.
     */
    @Override
    void onAdapterStateChanged(int state) {
        try {
            if (debugMode) {
                Loger.e("onReceive", "" + ScanRecordParser.adapterStateName(state));
            }

            if (state != BluetoothAdapter.STATE_OFF) {
                if (state == BluetoothAdapter.STATE_ON) {
                    this.notifyStateChanged(true);
                }
            } else {
                this.notifyStateChanged(false);
                this.scheduleDisconnect();
            }
        } catch (Exception e) {
            if (debugMode) {
                Loger.e("", "" + e.toString());
            }
        }
    }

    /**
     * Appends a timestamped line only when logging is enabled and the text is not empty.
     */
    public void appendLog(String log) {
        if (this.logEnabled && !TextUtils.isEmpty(log)) {
            if (this.logBuffer == null) {
                this.logBuffer = new StringBuffer();
            }

            this.logBuffer.append("\n" + fullTimeFormat.format(new Date()) + "--->" + log);
        }

    }

    /**
     * Runs on the UI thread for each accepted record. A value of 100 and repeats are skipped,
     * since finishHistoryUploadAll reports 100 itself. A ModelProgressCallback also receives the
     * record converted the same way convertUploadData does.
     */
    private void notifyProgressModel(final int progressValue, final UploadData data) {
        final ProgressCallback callback = this.progressCallback;
        BleThreads.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (callback != null && progressValue != 100 && lastProgress != progressValue) {
                        lastProgress = progressValue;
                        callback.onProgress((float) progressValue);
                    }

                    if (callback != null && callback instanceof ModelProgressCallback) {
                        ModelProgressCallback callback2 = (ModelProgressCallback) callback;
                        if (callback2 == null) {
                            return;
                        }

                        BaseEntity model;
                        if (type == CommandType.UploadSportData) {
                            SportModel sportModel = new SportModel();
                            model = sportModel;
                            sportModel.type = CommandType.UploadSportData;
                            sportModel.from = timeFormat.format(data.date);
                            sportModel.date = timeFormat.format(data.date);
                            sportModel.time = data.times;
                            sportModel.step = data.steps;
                        } else if (type == CommandType.UploadSleepData) {
                            SleepModel sleepModel = new SleepModel();
                            model = sleepModel;
                            sleepModel.type = CommandType.UploadSleepData;
                            sleepModel.from = timeFormat.format(data.date);
                            sleepModel.date = timeFormat.format(data.date);
                            sleepModel.time = data.times;
                            sleepModel.states = parseStates(data.sleeps);
                        } else {
                            model = data;
                        }

                        callback2.onProgressModel(model);
                    }
                } catch (Exception e) {
                    Loger.e("error", "msg:" + e.getMessage());
                }

            }
        });
    }

    /**
     * Posted on the main handler; listener exceptions are swallowed.
     */
    void notifyStateChanged(final boolean state) {
        BleThreads.getMainHandler().post(new Runnable() {
            public void run() {
                try {
                    if (getGattListener() != null) {
                        getGattListener().onStateChanged(state);
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Stores the error for the failure callback and fails the current command through
     * notifyCommandResult, which also starts the next queued one. It drops the link if the
     * handshake has not completed.
     */
    private void failCurrentCommand(int code, String reason) {
        if (this.currentCommand != null) {
            this.errorCode = code;
            this.errorMessage = reason;
            this.notifyCommandResult(this.currentCommand.getType(), (Object) null, false);
            if (!this.connected2) {
                this.disconnect();
            }
        }

    }

    /**
     * Success passes the step count and failure passes 404 with the message, both on the UI
     * thread.
     */
    private void notifyStepResult(final int steps, final boolean success, final String message) {
        if (this.stepListener != null) {
            BleThreads.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (isDebugEnabled()) {
                            Loger.i("", "notifyStep:" + steps);
                        }
                        if (success) {
                            if (stepListener != null) {
                                stepListener.onComplete(steps);
                            }
                        } else if (stepListener != null) {
                            stepListener.onFailed(404, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void notifyTraining(final TrainingModel model) {
        if (this.trainingCallback != null) {
            BleThreads.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (trainingCallback != null) {
                            trainingCallback.onComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }


    /**
     * Cancelling first also zeroes the retry counters, so each schedule starts with a fresh
     * budget. Periods under 3000 ms are raised to 3000 (1000 becomes 3000).
     */
    private void schedulePeriodicRetry(long initialDelayMs, long periodMs, final int maxRetryCount) {
        this.cancelPeriodicTimer();
        this.periodicTimer = new Timer();
        this.periodicTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                retryCommand(maxRetryCount);
            }
        }, initialDelayMs, periodMs < 3000L ? 3000L : periodMs);
    }

    /**
     * Marks the link up and starts service discovery on the stored handle, or on the callback's
     * handle if none is stored yet, then reports CONNECTING_1; onServicesDiscovered continues.
     */
    @Override
    public void onConnected(BluetoothGatt bluetoothGatt) {
        this.stopScanLe();
        this.connected = true;
        boolean success;
        if (this.bluetoothGatt != null) {
            success = this.bluetoothGatt.discoverServices();
        } else {
            this.bluetoothGatt = bluetoothGatt;
            success = this.bluetoothGatt.discoverServices();
        }

        Loger.e("", "discoverServices()?" + success);
        this.notifyConnState(ConnState.CONNECTING_1);
    }

    private void setDeviceAddress(String deviceAddress) {
        this.deviceAddress2 = deviceAddress;
    }

    /**
     * Order matters: resetConnectionState fails pending requests and clears the queues before the
     * GATT handle is closed, and the delayed disconnect task is removed so it cannot run
     * afterwards. The disconnect is reported unless a BLE DFU handover is under way.
     */
    @Override
    public void onDisconnected(BluetoothGatt bluetoothGatt, int reason) {
        try {
            this.connected = false;
            this.resetConnectionState();
            this.terminateConnection(bluetoothGatt, reason);
            this.close(bluetoothGatt);
            this.cancelDisconnectTask();
            if (!this.isBleDfuWorking()) {
                this.reportDisconnectError(reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRemoteRssiRead(BluetoothGatt bluetoothGatt, int rssi, int status) {
        if (debugMode) {
            Loger.e("", "onReadRemoteRssi：" + rssi + " status=" + status);
        }

        GattEventListener listener = this.rssiListener;
        if (listener != null) {
            listener.onGattResult(bluetoothGatt, rssi);
        }

    }

    /**
     * Delivers a finished upload. The callback is read before resetQueryState clears it; then, on
     * the UI thread, it gets progress 100 and the converted, sorted list.
     */
    void finishHistoryUploadAll(final ArrayList<UploadData> dataList) {
        final ProgressCallback callback = this.progressCallback;
        resetQueryState();
        BleThreads.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (callback != null) {
                        callback.onProgress(100.0F);
                        ArrayList result = convertUploadData(dataList);
                        callback.onComplete(result);
                        emitLog(result.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds every byte after the first three of a wrapped packet to both sums and both XORs. Data
     * bytes 0x01 and 0xFF add 256 to each sum and 0xFE to each XOR.
     */
    private void updateChecksums(byte[] packet) {
        for (int i = 3; i < packet.length; ++i) {
            this.checkSumLow += packet[i] & 255;
            this.checkXorValue ^= packet[i];
            this.checkSumInt += packet[i] & 255;
            this.checkXorByte ^= packet[i];
        }
    }

    /**
     * Synchronized so the swap is ordered with runNextCommand and notifyCommandResult.
     */
    private synchronized void setCurrentRequest(CmdRequest command) {
        if (debugMode) {
            Loger.e(TAG, "setCurrentRequest " + (command != null ? command.toString() : "null"));
        }
        this.currentCommand = command;
    }

    /**
     * Handles only the notify characteristic and drops empty values. A reply too short for the
     * positions its branch reads is logged instead of thrown.
     */
    @Override
    public void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic charact) {
        if (debugMode) {
            Loger.e("", "onCharaChanged\n\n-->" + (charact.getValue() != null ? ByteStringUtils.toHexString(charact.getValue(), false) : "null"));
        }
        if (charact.getUuid().equals(BleUuids.notifyCharUuid)) {
            byte[] value = charact.getValue();
            if (value == null || value.length == 0) {
                return;
            }
            try {
                handleResponse(gatt, value);
            } catch (IndexOutOfBoundsException e) {
                Loger.e("", "malformed notification:" + ByteStringUtils.bytesToHex(value));
            }
        }
    }

    private boolean isCurrentCommand(BleCommand command) {
        return this.currentCommand != null && this.currentCommand.getType() == command;
    }

    private void setCommandPending(boolean pending) {
        this.commandPending = pending;
    }

    /**
     * Rejects null with an exception and fires a change event only when the state actually
     * changes.
     */
    public synchronized void setConnState(ConnState newStatus) {
        if (newStatus == null) {
            Loger.e(TAG, "called setConnState with null argument");
            throw new NullPointerException();
        } else {
            if (this.connState != newStatus) {
                ConnState oldStatus = this.connState;
                this.connState = newStatus;
                this.connStateListeners.firePropertyChange("ConnState", oldStatus, newStatus);
            }

        }
    }

    @Override
    public void onCharacteristicWritten(BluetoothGatt gatt, BluetoothGattCharacteristic charact, int status) {
        if (debugMode) {
            if (status == 0) {
                Loger.d("write successfully!", "Write status=" + status + "-->"
                        + (charact.getValue() != null ? ByteStringUtils.bytesToHex(charact.getValue()) : "null"));
            } else {
                Loger.i("onCharaWrite", "write failed!" + status);
            }
        }
    }

    private void setSmsAlertOn(boolean isOn_sms) {
        alertModel.isOn_sms = isOn_sms;
    }

    /**
     * A successful descriptor write means notifications are on, so the descriptor retry timer
     * stops. A DFU-mode device is reported as connected plus a DFU state. Otherwise the bond is
     * stored and the handshake starts with SendConnectConfirm, resent every 3 s up to three times.
     * Failures are only logged, leaving the retry timer to rewrite or disconnect.
     */
    @Override
    public void onDescriptorWritten(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor ds, int status) {
        if (status == 0) {
            if (debugMode) {
                Loger.i("onDescriptorWrite", "Notify Success,status=" + status + " " + getDeviceKind());
            }
            this.cancelPeriodicTimer();
            if (notifyMode == NotifyMode.NOTIFY && serviceUuid2.equals(serviceUuid)) {
                String name = bluetoothGatt.getDevice().getName();
                name = name.trim();
                if (debugMode) {
                    Loger.e("DFU?" + isDfuMode + " name?" + name);
                }
                if (isDfuMode || "NOERDEN-DFU".equals(name) || "MATE2-DFU".equals(name)) {
                    bleDfu = true;
                    mcuOta = false;
                    if (!this.connected2) {
                        this.connectStarted = false;
                        this.connected2 = true;
                        this.stopScanLe();
                        this.notifyConnState(ConnState.CONNECTED);
                        this.setDeviceAddress(deviceAddress);
                    }
                    // For one DFU name, the state follows deviceTypeCode 1, 2 or 3, and any other
                    // type returns without a DFU state; the other name always reports the default
                    // state.
                    ConnState connState = ConnState.DFU_MATE2;
                    if ("NOERDEN-DFU".equals(name)) {
                        switch (this.getDeviceType()) {
                            case 1:
                                connState = ConnState.DFU_LIFE;
                                break;
                            case 2:
                                connState = ConnState.DFU_MATE2;
                                break;
                            case 3:
                                connState = ConnState.DFU_CITY2;
                                break;
                            default:
                                return;
                        }
                    }
                    this.notifyConnState(connState);
                } else {
                    bleDfu = false;
                    mcuOta = false;
                    this.notifyConnState(ConnState.CONNECTING_2);
                    BondStore.saveBoundDevice(this.getApplicationContext(), this.deviceAddress);
                    // Set as current directly instead of queued, so it runs ahead of anything
                    // queued; its reply (code 1) sets currentCommand to null, letting the queue
                    // continue.
                    this.setCurrentRequest(new CmdRequest(BleCommand.SendConnectConfirm, BleCommandBuilder.buildSettingsBlock()));
                    this.schedulePeriodicRetry(0L, 3000L, 3);
                }
            }
        } else if (debugMode) {
            Loger.i("onDescriptorWrite", "Notify failed,status=" + status);
        }
    }

    /**
     * Dispatches a notification by its first byte. A reply to a phone request is accepted only
     * when its code maps to currentCommand's type; it cancels the resend timer and completes the
     * stored callback, which also starts the next request. Device-initiated codes 24, 51, 52, 56,
     * 57 and 88 are acknowledged by writing the code byte back, and events go to listeners. Fields
     * are read at fixed positions, so a short reply throws IndexOutOfBoundsException to the
     * caller.
     */
    private void handleResponse(BluetoothGatt gatt, byte[] data) {
        int code = data[0] & 255;
        String address = gatt.getDevice().getAddress();
        String name = gatt.getDevice().getName();
        // Connect-confirm reply, the first step of the handshake.
        if (code == 1) {
            if (this.deviceModel != null) {
                this.deviceModel.deviceMac = address;
            }

            this.cancelPeriodicTimer();
            // Cleared rather than completed: runNextCommand treats null as idle, so the
            // ReadPushConfig enqueued below starts at once.
            this.currentCommand = null;
            String log = "0x01:手环端响应连接确认指令成功";
            // Byte 1 is the device type and byte 2 the chip number; 2 selects one chip string,
            // anything else the other.
            if (data.length >= 3) {
                int deviceType = data[1] & 255;
                this.deviceTypeCode = deviceType;
                String chipType;
                if ((data[2] & 255) == 2) {
                    chipType = "52832QFAA";
                } else {
                    chipType = "51822QFAC";
                }

                String productId;
                switch (deviceType) {
                    case 1:
                        productId = "Life2";
                        break;
                    case 2:
                        productId = "Mate2";
                        break;
                    case 3:
                        productId = "City2";
                        break;
                    default:
                        productId = null;
                }

                log = "0x01:手环端响应连接确认指令成功产品类型：" + productId + "，芯片类型：" + chipType;
                DeviceModel model = this.deviceModel;
                if (model != null) {
                    model.id = productId;
                    model.chipType = chipType;
                }

                // Byte 3 equal to 2 means the device runs its DFU image. The handshake stops here,
                // the link counts as connected and a DFU state by type is reported; an unknown
                // type returns without one.
                if (data.length >= 4 && (data[3] & 255) == 2) {
                    if (debugMode) {
                        Loger.e("DFU Mode");
                    }

                    this.bleDfu = true;
                    this.mcuOta = false;
                    if (!this.connected2) {
                        this.connectStarted = false;
                        this.connected2 = true;
                        this.stopScanLe();
                        this.notifyConnState(ConnState.CONNECTED);
                        this.setDeviceAddress(this.deviceAddress);
                    }

                    ConnState state;
                    switch (deviceType) {
                        case 1:
                            state = ConnState.DFU_LIFE;
                            break;
                        case 2:
                            state = ConnState.DFU_MATE2;
                            break;
                        case 3:
                            state = ConnState.DFU_CITY2;
                            break;
                        default:
                            return;
                    }

                    this.notifyConnState(state);
                    return;
                }
            }

            if (isDebugEnabled()) {
                this.emitLog(log);
            }

            // Next handshake step; the push-config reply (code 34) enqueues the time sync.
            this.notifyConnState(ConnState.CONNECTING_3);
            this.enqueueRequest(new CmdRequest(BleCommand.ReadPushConfig, BleCommandBuilder.opcode34()), (LeCallback) null);
        }

        if (code == 3) {
            BleCommand command = BleCommand.StartBLE;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x03:手表端响应单独升级BLE指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        // Time-sync reply: byte 1 equal to 2 marks MCU upgrade mode, and a missing byte clears it.
        // mcuOta is set before the current-command check.
        if (code == 48) {
            try {
                this.mcuOta = (data[1] & 255) == 2;
            } catch (Exception e) {
                this.mcuOta = false;
            }

            String log = "0x30:Sync System Time成功，isOta=" + this.bleDfu;
            BleCommand command = BleCommand.SendSyncTime;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog(log);
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
            // Completes the handshake the first time: connected2 becomes true and CONNECTED is
            // reported, plus DFU_MCU in MCU upgrade mode.
            if (!this.connected2) {
                this.connectStarted = false;
                this.connected2 = true;
                this.stopScanLe();
                this.notifyConnState(ConnState.CONNECTED);
                this.setDeviceAddress(address);
                if (this.mcuOta) {
                    this.notifyConnState(ConnState.DFU_MCU);
                }
            }
        }

        if (code == 16) {
            BleCommand command = BleCommand.SendDeviceName;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x10:手表端响应设备名称设置指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 17) {
            String log = "0x11:SendAlarm成功," + (data[1] & 255);
            BleCommand command = BleCommand.SendAlarm;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog(log);
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Integer.valueOf(data[1] & 255), true);
        }

        if (code == 18) {
            BleCommand command = BleCommand.SendAppPushConfig;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x12:手表端响应App提醒设置指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 19) {
            BleCommand command = BleCommand.SendIncomingPushConfig;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x13:手表端响应incoming提醒设置指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 20) {
            BleCommand command = BleCommand.SendSmsPushConfig;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x14:手表端响应sms提醒设置指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 22) {
            BleCommand command = BleCommand.SendPush;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x16:手表端响应App/sms提醒指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 23) {
            BleCommand command = BleCommand.SendIncomingPush;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x17:手表端响应incoming提醒指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        // Device-initiated: acknowledged with the same code, then forwarded to the reject-call
        // listener.
        if (code == 24) {
            this.emitLog("0x18:手表端发送拒接来电指令,手机端响应拒接来电指令:" + this.writeSigned(new byte[]{24}, false));

            try {
                OnRejectCallListener listener = this.rejectCallListener;
                if (listener != null) {
                    listener.onRejectCall();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (code == 25) {
            BleCommand command = BleCommand.SendDND;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x19:手表端响应勿打扰时段设置指令");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 26) {
            BleCommand command = BleCommand.SendMusicConfig;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x1A:手表端响应音乐控制设置指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 27) {
            BleCommand command = BleCommand.SendTrainingTime;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x1B:手表端响应训练时间设置指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 28) {
            BleCommand command = BleCommand.SendTraining;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x1C:手表端响应开始/结束训练时间指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 43) {
            BleCommand command = BleCommand.ReadTrainingTime;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x2B:手表端响应读取训练时间指令成功");
            this.cancelPeriodicTimer();
            // Two 2-byte values from bytes 1-2 and 3-4, and one byte from 5.
            int first = ByteStringUtils.bytesToInt(data[1], data[2]);
            int second = ByteStringUtils.bytesToInt(data[3], data[4]);
            int third = data[5] & 255;
            this.notifyCommandResult(command, new TrainingModel(first, second, third), true);
        }

        if (code == 68) {
            BleCommand command = BleCommand.ReadTrainingState;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x44:手环端响应运动状态指令成功");
            this.cancelPeriodicTimer();
            int first = data[1] & 255;
            int second = data[2] & 255;
            int third = data[3] & 255;
            int value = ByteStringUtils.bytesToInt(data[4], data[5]);
            // The constructor receives byte 1, byte 3, bytes 4-5 and byte 2 in that order; code 69
            // decodes the same layout for device-pushed state.
            this.notifyCommandResult(command, new TrainingModel(first, third, value, second), true);
        }

        if (code == 69) {
            this.emitLog("0x45:手环端发送运动状态指令成功");
            int first = data[1] & 255;
            int second = data[2] & 255;
            int third = data[3] & 255;
            int value = ByteStringUtils.bytesToInt(data[4], data[5]);
            TrainingModel model = new TrainingModel(first, third, value, second);
            try {
                this.notifyTraining(model);
            } catch (Exception e) {
            }
        }

        if (code == 32) {
            BleCommand command = BleCommand.ReadDeviceName;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.cancelPeriodicTimer();
            // Name text starts at byte 2 and byte 1 is skipped; a 2-byte reply gives an empty
            // name.
            int length = Math.max(0, data.length - 2);
            byte[] nameBytes = new byte[length];
            System.arraycopy(data, 2, nameBytes, 0, length);
            String deviceName = new String(nameBytes);
            this.emitLog("0x20:手表端响应读设备名称指令成功," + deviceName);
            this.notifyCommandResult(command, deviceName, true);
        }

        if (code == 33) {
            BleCommand command = BleCommand.ReadAlarm;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.cancelPeriodicTimer();
            AlarmModel model = new AlarmModel();
            model.index = data[1] & 255;
            model.swType = data[2] & 255;
            model.hour = data[3] & 255;
            model.minute = data[4] & 255;
            model.weekCycle = data[5] & 255;
            this.emitLog("0x21:手表端响应读取闹钟设置指令成功," + model.toString());
            this.notifyCommandResult(command, model, true);
        }

        if (code == 34) {
            String log = "0x22:手表端响应读取应用消息提醒配置指令成功:" + Integer.toBinaryString(data[1] & 255) + "," + Integer.toBinaryString(data[2] & 255);
            BleCommand command = BleCommand.ReadPushConfig;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog(log);
            this.cancelPeriodicTimer();
            byte third;
            byte fourth;
            // Replies shorter than 5 bytes leave the last two flag bytes at zero, turning those
            // flags off.
            if (data.length >= 5) {
                third = data[3];
                fourth = data[4];
            } else {
                third = 0;
                fourth = 0;
            }

            this.applyAlertFlags(data[1], data[2], third, fourth);
            this.notifyCommandResult(command, alertModel, true);
            // During the handshake this queues the time sync, the last step before connected2 is
            // set.
            if (!this.connected2) {
                this.enqueueRequest(new CmdRequest(BleCommand.SendSyncTime, BleCommandBuilder.buildCurrentTimeSync()), (LeCallback) null);
            }
        }

        if (code == 41) {
            BleCommand command = BleCommand.ReadDND;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.cancelPeriodicTimer();
            DNDModel model = new DNDModel();
            // Byte 1 equal to 2 means enabled; byte 2 is skipped, and bytes 3-6 are the start and
            // end hour and minute.
            model.setOpen((data[1] & 255) == 2);
            model.setStartHour(data[3] & 255);
            model.setStartMinute(data[4] & 255);
            model.setEndHour(data[5] & 255);
            model.setEndMinute(data[6] & 255);
            this.emitLog("0x29:手表端响应读取勿打扰时段信息指令成功," + model.toString());
            this.notifyCommandResult(command, model, true);
        }

        if (code == 42) {
            String log = "0x2A:手表端响应读取音乐控制设置指令成功," + (data[1] & 255);
            BleCommand command = BleCommand.ReadMusicConfig;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog(log);
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Integer.valueOf(data[1] & 255), true);
        }

        if (code == 49) {
            // A bare code byte answers SendPointerCheckStatus; a longer reply answers
            // EnterPointerCheck, with hour and minute in bytes 1-2.
            if (data.length == 1) {
                BleCommand command = BleCommand.SendPointerCheckStatus;
                if (!this.isCurrentCommand(command)) {
                    return;
                }

                this.cancelPeriodicTimer();
                this.emitLog("0x31:手表端返回进入指针同步指令成功");
                this.notifyCommandResult(command, Boolean.TRUE, true);
            } else {
                BleCommand command = BleCommand.EnterPointerCheck;
                if (!this.isCurrentCommand(command)) {
                    return;
                }

                this.cancelPeriodicTimer();
                DataModel model = new DataModel();
                model.hour = data[1] & 255;
                model.minute = data[2] & 255;
                this.emitLog("0x31:手表端返回进入指针同步指令成功," + model.toString());
                this.notifyCommandResult(command, model, true);
            }
        }

        if (code == 50) {
            BleCommand command;
            // The same code answers SendPointerCheck on type 3 and ExitPointerCheck on other
            // types, matching the commands enqueueCommand allows per type.
            if (this.getDeviceType() == 3) {
                command = BleCommand.SendPointerCheck;
            } else {
                command = BleCommand.ExitPointerCheck;
            }

            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x32:手表端响应校正指针指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        // Device-initiated: acknowledged, then the pointer-checked listener fires.
        if (code == 51) {
            this.emitLog("0x33:手表端发送结束校正指针指令 " + this.writeSigned(new byte[]{51}, false));

            try {
                this.notifyPointerChecked();
            } catch (Exception e) {
            }
        }

        // Device-initiated: acknowledged, then control event 5 and the alarm listener fire.
        if (code == 52) {
            this.emitLog("0x34:手表端发送更新闹钟指令 " + this.writeSigned(new byte[]{52}, false));

            try {
                this.onControl(5, "5:read alarm info again");
                this.notifyAlarmChanged();
            } catch (Exception e) {
            }
        }

        if (code == 53) {
            BleCommand command = BleCommand.SendVibration;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x35:手机端发送震动指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 64) {
            BleCommand command = BleCommand.EnterTakePhoto;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x40:手表端响应进入拍照模式指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 65) {
            BleCommand command = BleCommand.ExitTakePhoto;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x41:手表端响应退出拍照模式指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 66) {
            this.emitLog("0x42:手表端发送拍照动作指令");

            try {
                this.onControl(1, "1:take photo");
            } catch (Exception e) {
            }
        }

        if (code == 67) {
            this.emitLog("0x43:手表端发送寻找手机指令");

            try {
                this.onControl(2, "2:43 search phone");
            } catch (Exception e) {
            }
        }

        if (code == 80) {
            BleCommand command = BleCommand.ReadCurrentSportSteps;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.cancelPeriodicTimer();
            // Step total from the three bytes 1-3.
            int steps = ByteStringUtils.threeBytesToInt(data[1], data[2], data[3]);
            this.emitLog("0x50:手表端响应查询当前总步数指令成功" + steps);
            this.notifyCommandResult(command, Integer.valueOf(steps), true);
        }

        if (code == 4) {
            BleCommand command = BleCommand.ClearCurrentSportSteps;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.cancelPeriodicTimer();
            this.emitLog("0x04:手表端响应清除当天总步数指令成功");
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        // Acknowledged first; if decoding the three step bytes fails, the listener gets a failure.
        if (code == 88) {
            this.emitLog("0x58:手表端Notify当前总步数:" + this.writeSigned(new byte[]{88}, false));

            try {
                this.notifyStepResult(ByteStringUtils.threeBytesToInt(data[1], data[2], data[3]), true, "notify steps successfully.");
            } catch (Exception e) {
                this.notifyStepResult(0, false, "" + e.getMessage());
            }
        }

        // History record for one slot, passed to historyCallback whatever the current command is.
        // Bytes 7-11 hold a UTC time with the year as an offset from 2000; bytes 1-2 are steps,
        // 3-4 sleep and 5-6 a G value.
        if (code == 81) {
            int year = ByteStringUtils.byteToInt(data[7]);
            int month = ByteStringUtils.byteToInt(data[8]);
            int day = ByteStringUtils.byteToInt(data[9]);
            int hour = ByteStringUtils.byteToInt(data[10]);
            int minute = ByteStringUtils.byteToInt(data[11]);
            String utcTime = String.format("%04d-%02d-%02d-%02d-%02d", Integer.valueOf(year + 2000), Integer.valueOf(month),
                    Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute));
            if (isDebugEnabled()) {
                Loger.e("before:" + utcTime);
            }

            // Converted to local time, re-encoded to five bytes and validated into the record
            // date, which handleUpload formats back into the slot key.
            String localTime = DateTimeUtils.utcStringToLocal(utcTime);
            if (isDebugEnabled()) {
                Loger.e("after :" + localTime);
            }

            byte[] dateBytes = BleCommandBuilder.encodeDate5(localTime);
            int localYear = dateBytes[0] & 255;
            int localMonth = dateBytes[1] & 255;
            int localDay = dateBytes[2] & 255;
            int localHour = dateBytes[3] & 255;
            int localMinute = dateBytes[4] & 255;
            UploadData upload = new UploadData();
            upload.date = ParamValidator.getValidTime(localYear, localMonth, localDay, localHour, localMinute, 0);
            upload.serial = this.serial;
            upload.mac = this.deviceAddress;
            upload.gValue = ByteStringUtils.bytesToShort(data[5], data[6]);
            // Step bytes both 0xFF mean no data and give 0.
            if ((data[1] & 255) == 255 && (data[2] & 255) == 255) {
                upload.steps = 0;
            } else {
                upload.steps = ByteStringUtils.bytesToInt(data[1], data[2]);
            }

            // Sleep bytes both 0xFF give state 4 in all five positions instead of decoding.
            if ((data[3] & 255) == 255 && (data[4] & 255) == 255) {
                upload.times = 5;
                upload.sleeps = new byte[]{-1, -1};
                upload.states = new int[]{4, 4, 4, 4, 4};
            } else {
                upload.times = 5;
                upload.sleeps = new byte[]{data[3], data[4]};
                upload.states = parseStates(upload.sleeps);
            }

            String log = "0x51:Upload 5min History\u00a0Data成功 【" + timeFormat.format(upload.date) + "】"
                    + this.serial + " " + upload.toString();
            this.notifyUploadData(upload);
            this.emitLog(log);
        }

        if (code == 82) {
            BleCommand command = BleCommand.SendLastUploadTime;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x52:手表端响应发送上传最后时间节点指令");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 83) {
            BleCommand command = BleCommand.ReadLastUploadTime;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.cancelPeriodicTimer();
            int year = ByteStringUtils.byteToInt(data[1]);
            int month = ByteStringUtils.byteToInt(data[2]);
            int day = ByteStringUtils.byteToInt(data[3]);
            int hour = ByteStringUtils.byteToInt(data[4]);
            int minute = ByteStringUtils.byteToInt(data[5]);
            String utcTime;
            // An all-zero time is replaced by the fixed base time before conversion.
            if (year == 0 && month == 0 && day == 0 && hour == 0 && minute == 0) {
                utcTime = "2000-01-01-00-00";
            } else {
                year += 2000;
                utcTime = String.format("%04d-%02d-%02d-%02d-%02d", Integer.valueOf(year), Integer.valueOf(month),
                        Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute));
            }

            if (isDebugEnabled()) {
                Loger.e("before:" + utcTime);
            }

            String localTime = DateTimeUtils.utcStringToLocal(utcTime);
            if (isDebugEnabled()) {
                Loger.e("after :" + localTime);
            }

            this.emitLog("0x53:手表端响应读取最后上传时间节点指令" + localTime);
            this.notifyCommandResult(command, localTime, true);
        }

        if (code == 84) {
            BleCommand command = BleCommand.RemoveHistoryData;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x54:Remove History\u00a0Data");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 112) {
            BleCommand command = BleCommand.ReadVersionInfo;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.cancelPeriodicTimer();
            // Bytes 1 and 2 become "V"-prefixed versions, bytes 3-5 a year-month-day string with
            // the year plus 2000, and bytes 6 onward the id text.
            int mcuVersion = (int) ByteStringUtils.bytesToLong(new byte[]{data[1]});
            int bleVersion = (int) ByteStringUtils.bytesToLong(new byte[]{data[2]});
            int year = (int) ByteStringUtils.bytesToLong(new byte[]{data[3]});
            int month = (int) ByteStringUtils.bytesToLong(new byte[]{data[4]});
            int day = (int) ByteStringUtils.bytesToLong(new byte[]{data[5]});
            int length = data.length - 6;
            byte[] idBytes = new byte[length];
            System.arraycopy(data, 6, idBytes, 0, length);
            DeviceModel model = new DeviceModel();
            model.id = new String(idBytes).toString();
            model.deviceMac = address;
            model.deviceName = name;
            model.mcuVersion = "V" + mcuVersion;
            model.bleVersion = "V" + bleVersion;
            model.date = String.format("%d%02d%02d", Integer.valueOf(year + 2000), Integer.valueOf(month),
                    Integer.valueOf(day));
            this.emitLog("0x70:手环端响应读取版本信息指令成功 DEV VERSION INFO:" + model.toString());
            this.notifyCommandResult(command, model, true);
        }

        if (code == 113) {
            BleCommand command = BleCommand.ReadBroadcastPacket;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.cancelPeriodicTimer();
            // Byte 7 is the state, kept as upper-case hex; bytes 8 onward are the batch text.
            int state = data[7] & 255;
            DeviceModel model = new DeviceModel();
            int length = data.length - 8;
            byte[] batchBytes = new byte[length];
            System.arraycopy(data, 8, batchBytes, 0, length);
            model.batchNum = new String(batchBytes).toString();
            model.state = Integer.toHexString(state).toUpperCase();
            model.deviceMac = address;
            model.deviceName = name;
            this.emitLog("0x71:手表端响应读取广播包数据指令成功 DEV BROADCAST INFO:" + model.toString());
            this.notifyCommandResult(command, model, true);
        }

        if (code == 114) {
            String log = "0x72:手环端响应读取手环电量指令成功," + (data[1] & 255);
            BleCommand command = BleCommand.ReadBattery;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog(log);
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Integer.valueOf(data[1] & 255), true);
        }

        if (code == 115) {
            BleCommand command = BleCommand.EnterProduceTest;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x73:手环端响应进入生产测试指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 116) {
            BleCommand command = BleCommand.EnterSleep;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x74:手环端响应进入睡眠模式指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 128) {
            BleCommand command = BleCommand.DISCONNECT;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x80:手表端响应断开蓝牙指令");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 135) {
            this.emitLog("0x87:手表端发送寻找手机指令");

            try {
                this.onControl(2, "2:search phone");
            } catch (Exception e) {
            }
        }

        if (code == 117) {
            BleCommand command = BleCommand.TestMode;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x75:手表端发送测试开始或者结束指令");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 118) {
            BleCommand command = BleCommand.SendTestData;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x76:手表端发送测试数据指令");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        // OTA reply for both entering and leaving upgrade mode; status 1 is success.
        if (code == 119) {
            if (!this.isCurrentCommand(BleCommand.OTA)) {
                return;
            }

            this.emitLog("0x77:手机端发送升级开始/结束命令");
            this.cancelPeriodicTimer();
            // A missing status byte counts as success
            boolean success;
            try {
                int status = data[1] & 255;
                success = status == 1;
                if (!success) {
                    try {
                        // Status 3 raises the low-voltage event only while entering upgrade mode
                        // (dfuStarted false).
                        if (status == 3 && !this.dfuStarted) {
                            this.onControl(4, "4: Not enough voltage to upgrade");
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                success = true;
            }

            this.notifyCommandResult(BleCommand.OTA, Boolean.valueOf(success), true);
        }

        // The two bytes go unchanged to verifyChecksum, where zeros mean the group passed and set
        // bits name packets to resend.
        if (code == 121) {
            byte[] checksum = {data[1], data[2]};
            String log = "0x79:手机端发送升级检验命令," + Arrays.toString(checksum);
            BleCommand command = BleCommand.CheckSum;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog(log);
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, checksum, true);
        }

        if (code == 129) {
            BleCommand command = BleCommand.DEBGU;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x81:手机端发送DEBUG命令");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 120) {
            if (debugMode) {
                Loger.i("", "0x78:Test");
            }

            this.onControl(3, "3:test " + ByteStringUtils.bytesToHex(data));
        }

        // Echoed with the first byte replaced by 120; with mcuBackCallback set, it is delivered
        // without the current-command check.
        if (code == 123) {
            byte[] backCheck = new byte[data.length];
            backCheck[0] = 120;
            System.arraycopy(data, 1, backCheck, 1, data.length - 1);
            try {
                if (debugMode) {
                    Loger.i("", "0x7B: mcu back check," + Arrays.toString(backCheck));
                }

                if (this.mcuBackCallback != null) {
                    this.notifyCommandResult(BleCommand.MCU_BACK_CHECK, backCheck, true);
                    this.mcuBackCallback.onComplete(backCheck);
                } else {
                    BleCommand command = BleCommand.MCU_BACK_CHECK;
                    if (!this.isCurrentCommand(command)) {
                        return;
                    }

                    this.cancelPeriodicTimer();
                    this.notifyCommandResult(command, backCheck, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // One byte, compared with the whole-image XOR in sendChecksumCommand.
        if (code == 124) {
            String log = "0x7C:手机端发送MCU总检验命令," + (int) data[1];
            BleCommand command = BleCommand.CheckSumXor;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog(log);
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Byte.valueOf(data[1]), true);
        }

        // Error report: byte 1 is the failed code and byte 2 the reason. During SendTestData each
        // error is counted and the resend timer keeps going until the fifth, which fails the
        // command.
        if (code == 224) {
            int failedCode = data[1] & 255;
            if (this.currentCommand != null && this.currentCommand.getType() == BleCommand.SendTestData) {
                this.busy = true;
                this.busyCount++;
                if (this.busyCount >= 5) {
                    this.busy = false;
                    this.busyCount = 0;
                    this.cancelPeriodicTimer();
                }

                if (!this.busy) {
                    this.notifyCommandResult(this.currentCommand.getType(), Boolean.FALSE, false);
                }

                return;
            }

            String error;
            // Reason 4 (busy) leaves the timer resending and fails only at the third busy report
            // since the last success, dropping the link if the handshake is incomplete. Every
            // other reason stops resending and fails the command with 503.
            switch (data[2]) {
                case 1:
                    this.busy = false;
                    this.cancelPeriodicTimer();
                    error = "指令：" + Integer.toHexString(failedCode) + ";0x01 CHECKSUM错误";
                    break;
                case 2:
                    this.busy = false;
                    this.cancelPeriodicTimer();
                    error = "指令：" + Integer.toHexString(failedCode) + ";0x02 Invalid command";
                    break;
                case 3:
                    this.busy = false;
                    this.cancelPeriodicTimer();
                    error = "指令：" + Integer.toHexString(failedCode) + ";0x03 Invalid Parameter";
                    break;
                case 4:
                    this.busy = true;
                    this.busyCount++;
                    error = "指令：" + Integer.toHexString(failedCode) + ";0x04 Watch is busy " + this.busyCount;
                    if (this.busyCount >= 3) {
                        this.busy = false;
                        this.busyCount = 0;
                        this.cancelPeriodicTimer();
                        if (!this.connected2) {
                            this.disconnect();
                        }
                    }
                    break;
                case 5:
                    this.busy = false;
                    this.cancelPeriodicTimer();
                    error = "指令：" + Integer.toHexString(failedCode) + ";0x05 OTA...";
                    break;
                case 6:
                    this.busy = false;
                    this.cancelPeriodicTimer();
                    error = "指令：" + Integer.toHexString(failedCode) + ";0x06 高强度运动中...";
                    break;
                default:
                    this.busy = false;
                    this.cancelPeriodicTimer();
                    error = "指令：" + Integer.toHexString(failedCode) + ";Unknown Error...";
                    break;
            }

            String log = "0xE0:手环端发送基本信息指令成功 error message:" + error;
            this.emitLog(log);
            if (!this.busy && this.currentCommand != null) {
                this.errorCode = 503;
                this.errorMessage = "响应错误--" + log;
                this.notifyCommandResult(this.currentCommand.getType(), error, false);
            }
        }

        if (code == 29) {
            BleCommand command = BleCommand.SendSedentary;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x1D:设置久坐提醒指令");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 30) {
            String log = "0x1E:设置自定义提醒设置指令," + (int) data[1];
            BleCommand command = BleCommand.SendDefPushConfig;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog(log);
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Integer.valueOf(data[1] & 255), true);
        }

        if (code == 31) {
            BleCommand command = BleCommand.SendSportGoal;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x1F:设置运动目标指令");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 45) {
            BleCommand command = BleCommand.ReadSedentary;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.cancelPeriodicTimer();
            SedentaryModel model = new SedentaryModel();
            model.setOpen((data[1] & 255) == 2);
            model.setIntervalTime(data[2] & 255);
            model.setStartHour(data[3] & 255);
            model.setStartMinute(data[4] & 255);
            model.setEndHour(data[5] & 255);
            model.setEndMinute(data[6] & 255);
            this.emitLog("0x2D:手表端响应读取久坐提醒设置指令成功," + model.toString());
            this.notifyCommandResult(command, model, true);
        }

        if (code == 46) {
            if (!this.isCurrentCommand(BleCommand.ReadDefPushConfig)) {
                return;
            }

            this.emitLog("0x2E:读取自定义提醒设置指令");
            this.cancelPeriodicTimer();
            int defSerial = data[1] & 255;
            int defType = data[2] & 255;
            // Content length is the declared byte 3, capped by the bytes actually present: 10
            // declared with 6 present gives 6. A length of zero gives null content.
            int defLength = Math.min(data[3] & 255, data.length - 4);
            DefPushModel model = new DefPushModel();
            model.setType(defType);
            model.setSerial(defSerial);
            String content;
            if (defLength != 0) {
                byte[] contentBytes = new byte[defLength];
                System.arraycopy(data, 4, contentBytes, 0, defLength);
                content = new String(contentBytes);
                model.setContents(contentBytes);
            } else {
                content = null;
            }

            JSONObject object = new JSONObject();
            try {
                object.put("mac", address);
                object.put("def_serial", defSerial);
                object.put("def_type", defType);
                object.put("def_len", defLength);
                object.put("def_content", content);
            } catch (JSONException e) {
            }

            // The caller receives a JSON object with mac, serial, type, length and content.
            this.notifyCommandResult(BleCommand.ReadDefPushConfig, object, true);
        }

        if (code == 47) {
            BleCommand command = BleCommand.ReadSportGoal;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            // The goal comes from bytes 3, 2, 1, passed in that order.
            int goal = ByteStringUtils.byteArrayToInt(new byte[]{data[3], data[2], data[1]});
            this.emitLog("0x2F:读取运动目标指令,Goal Step:" + goal);
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Integer.valueOf(goal), true);
        }

        if (code == 54) {
            BleCommand command = BleCommand.SendSecondTzone;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x36:手机端发送设置第二时区指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 55) {
            BleCommand command = BleCommand.ReadSecondTzone;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            // Signed offset from bytes 4 down to 1, in reverse order.
            int zone = ByteStringUtils.byteArrayToSignedInt(new byte[]{data[4], data[3], data[2], data[1]});
            this.emitLog("0x37:手机端发送读取第二时区指令成功,tzone(跟UTC时间的时间差):" + zone);
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Integer.valueOf(zone), true);
        }

        // Device-initiated: acknowledged, then control event 6.
        if (code == 56) {
            this.emitLog("0x38:手表端发送校针超时退出指令成功," + this.writeSigned(new byte[]{56}, false));

            try {
                this.onControl(6, "6:check time mode timeout");
            } catch (Exception e) {
            }
        }

        // Device-initiated: acknowledged, then control event 11.
        if (code == 57) {
            this.emitLog("0x39:手表端发送拍照超时退出指令成功," + this.writeSigned(new byte[]{57}, false));

            try {
                this.onControl(11, "11:take photo mode timeout");
            } catch (Exception e) {
            }
        }

        if (code == 58) {
            BleCommand command = BleCommand.SendHeartbeat;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0x3A:手机端发送心跳指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 161) {
            BleCommand command = BleCommand.SendTimeout;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0xA1:手机端发送设置超时时间指令成功");
            this.cancelPeriodicTimer();
            this.notifyCommandResult(command, Boolean.TRUE, true);
        }

        if (code == 162) {
            BleCommand command = BleCommand.ReadTimeout;
            if (!this.isCurrentCommand(command)) {
                return;
            }

            this.emitLog("0xA2:手机端发送读取超时时间指令成功");
            this.cancelPeriodicTimer();
            // Two unsigned values from bytes 1 and 2.
            this.notifyCommandResult(command, new int[]{data[1] & 255, data[2] & 255}, true);
        }
    }

    /**
     * Entry point for typed commands. It refuses with 403 when not connected, then with 410, 411
     * or 412 during a BLE DFU, an MCU upgrade or an SDK upgrade, in that order. On type 3,
     * Enter/ExitPointerCheck are refused with 414; on other types, SendPointerCheckStatus and
     * SendPointerCheck are. Accepted commands are wrapped with their priority for
     * requestDispatcher, and any Throwable becomes a 403 failure.
     */
    public void enqueueCommand(@NonNull CommandPriority priority, @NonNull CommandType commandType, BaseEntity entity, @NonNull LeCallback callback) {
        try {
            boolean connected = this.connected2;
            if (!connected || this.bleDfu || this.mcuOta || this.sdkOta) {
                if (callback != null) {
                    if (!connected) {
                        callback.onFailed(403, "Error:Connect firstly or wait for connection");
                    } else if (this.bleDfu) {
                        callback.onFailed(410, "Error:手环处于ble升级状态，无法执行其他指令");
                    } else if (this.mcuOta) {
                        callback.onFailed(411, "Error:手环处于mcu升级状态，无法执行其他指令");
                    } else {
                        callback.onFailed(412, "Error:启动ota，无法执行其他指令");
                    }
                }

                return;
            }

            if (this.getDeviceType() == 3) {
                if (commandType == CommandType.EnterPointerCheck || commandType == CommandType.ExitPointerCheck) {
                    if (callback != null) {
                        callback.onFailed(414, "Error:Unable to execute the instruction.");
                    }
                    return;
                }
            } else if (commandType == CommandType.SendPointerCheckStatus || commandType == CommandType.SendPointerCheck) {
                if (callback != null) {
                    callback.onFailed(414, "Error:Unable to execute the instruction.");
                }
                return;
            }

            // Fully qualified because the imported base BleCommand shadows this package's class of
            // the same simple name.
            com.syveria.ble.bluetooth.BleCommand request = new com.syveria.ble.bluetooth.BleCommand<>(priority, commandType, entity, callback);
            this.requestDispatcher.enqueue(request);
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed(403, "" + e.getMessage());
            }
        }

    }

    /**
     * Drops a repeat of the stored state, except the two "already connected" states, which are
     * reported every time. The listener runs on the UI thread while the stored state updates at
     * once on the calling thread, so an identical call right after is dropped even before the
     * first is delivered. DISCONNECT and CONNECT_ERROR also reset the retry counter.
     */
    void notifyConnState(final ConnState connState) {
        try {
            if ((connState != ConnState.DEV_ALREADY_CONNECT && connState != ConnState.DEV_DIFF_CONNECT) && connState == this.connState) {
                return;
            }

            BleThreads.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (getGattListener() != null) {
                            getGattListener().onConnect(deviceAddress, connState);
                        }
                    } catch (Exception ex) {
                    }

                    try {
                        if (connState == ConnState.DISCONNECT
                                || connState == ConnState.CONNECT_ERROR
                                || connState == ConnState.CONNECTING
                                || connState == ConnState.CONNECTED) {
                            emitLog(connState.name());
                        }
                    } catch (Exception ex) {
                    }
                }
            });
            this.setConnState(connState);
            if (connState == ConnState.DISCONNECT || connState == ConnState.CONNECT_ERROR) {
                this.resetRetryCounter();
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Delivers a disconnect failure (code = DISCONNECT ordinal) to the callback stored for that
     * type and removes it; currentCommand and the queue are left alone.
     */
    private synchronized void notifyCommandFailed(final BleCommand command) {
        try {
            final LeCallback callback = pendingCallbacks.get(command);
            if (debugMode) {
                Loger.e("", "failedCallback:" + command.name());
            }

            if (callback != null) {
                pendingCallbacks.remove(command);
                BleThreads.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            callback.onFailed(ConnState.DISCONNECT.ordinal(), "Error:Ble is already disconnected!");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Delivers a reply. The stored callback is removed before the UI-thread post, so it fires
     * once, and success also zeroes busyCount. If the reply belongs to currentCommand, that
     * request is marked complete, push-config acknowledgements update alertModel from the bytes
     * that were sent, and the next queued request starts.
     */
    private synchronized void notifyCommandResult(final BleCommand command, final Object result, final boolean success) {
        if (command != null) {
            final LeCallback callback = pendingCallbacks.get(command);
            if (debugMode) {
                Loger.e("", "requestCallback:" + command.name());
            }

            if (callback != null) {
                pendingCallbacks.remove(command);
                BleThreads.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (debugMode) {
                                Loger.e("------", "---------callback--------" + success);
                            }

                            if (success) {
                                busyCount = 0;
                                callback.onComplete(result);
                            } else {
                                callback.onFailed(errorCode, errorMessage);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });
            }

            if (this.currentCommand != null && this.currentCommand.getType() == command) {
                this.currentCommand.setComplete(true);

                try {
                    // Byte 1 of the sent request equal to 2 means the alert was switched on.
                    if (command == BleCommand.SendSmsPushConfig) {
                        byte[] datas = this.currentCommand.getDatas();
                        this.setSmsAlertOn(datas != null && datas.length > 0 && (datas[1] & 255) == 2);
                    } else if (command == BleCommand.SendIncomingPushConfig) {
                        byte[] datas = this.currentCommand.getDatas();
                        this.setCallAlertOn(datas != null && datas.length > 0 && (datas[1] & 255) == 2);
                    } else if (command == BleCommand.SendAppPushConfig) {
                        byte[] datas = this.currentCommand.getDatas();
                        this.applyAppAlertFlags(datas[1], datas[2], datas[3], datas[4]);
                    }
                } catch (Exception e) {
                }

                // The queue advances only here; a result for a command that is not current does
                // not start the next one.
                this.runNextCommand();
            }
        }

    }

    /**
     * NONE does nothing, NOTIFY and BOTH enable notifications, and other modes do nothing here.
     */
    private void enableNotify(BluetoothGattService gattService, UUID charUuid, boolean enable) {
        NotifyMode mode = this.notifyMode;
        if (mode != NotifyMode.NONE) {
            if (mode == NotifyMode.NOTIFY || mode == NotifyMode.BOTH) {
                this.enableNotify(gattService, charUuid, enable, NotifyMode.NOTIFY);
            }
        }
    }

    /**
     * Enables notifications both locally and on the device. setCharacteristicNotification only
     * affects local delivery, so the client configuration descriptor must also be written. The
     * shared timer repeats that write every second until onDescriptorWritten cancels it: writes at
     * 0, 1 and 2 s, then a disconnect at 3 s. A missing service, characteristic or descriptor
     * disconnects at once and returns false.
     */
    private boolean enableNotify(BluetoothGattService gattService, UUID charUuid, boolean enable, NotifyMode mode) {
        if (this.bluetoothGatt != null && mode != NotifyMode.NONE && gattService != null && charUuid != null) {
            BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(charUuid);
            if (characteristic == null) {
                this.statusMessage = "找不到特征项";
                this.disconnect();
                return false;
            }

            if (this.bluetoothGatt.setCharacteristicNotification(characteristic, true)) {
                if (debugMode) {
                    Loger.i("", "The notification status was changed.");
                }
            } else if (debugMode) {
                Loger.i("", "Failed to set the notification status.");
            }

            final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(configDescriptorUuid);
            if (descriptor == null) {
                if (debugMode) {
                    Loger.i("", "Unable to get config descriptor.");
                }

                this.disconnect();
                return false;
            } else {
                this.statusMessage = "正常";
                if (enable) {
                    descriptor.setValue(mode == NotifyMode.NOTIFY ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                } else {
                    descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                }

                this.cancelPeriodicTimer();
                this.periodicTimer = new Timer();
                // Keeps writing the descriptor until it is confirmed or three tries have passed
                this.periodicTimer.schedule(new TimerTask() {
                    public void run() {
                        try {
                            if (retryTimes++ < 3) {
                                BluetoothGatt gatt = bluetoothGatt;
                                if (gatt != null && descriptor != null) {
                                    gatt.writeDescriptor(descriptor);
                                    return;
                                }
                                disconnect(gatt);
                            } else {
                                disconnect(bluetoothGatt);
                            }

                            cancelPeriodicTimer();
                        } catch (Exception e) {
                            disconnect(bluetoothGatt);
                            cancelPeriodicTimer();
                        }

                    }
                }, 0L, 1000L);
                return true;
            }
        } else {
            if (debugMode) {
                Loger.i("", "(mBluetoothGatt==null)" + (this.bluetoothGatt == null) + " ,(en==ENABLE.NONE) " + (mode == NotifyMode.NONE) + "  ,(gattService==null) " + (gattService == null) + " ,(CharacUUID == null) " + (charUuid == null));
            }

            if (gattService == null) {
                this.statusMessage = "找不到服务项";
            }

            this.disconnect();
            return false;
        }
    }

    /**
     * Hands the link to DfuUpdater. closeConnection(true) marks the coming disconnect as expected.
     * Completion and failure both close the connection, clear sdkOta and forward to the caller,
     * and progress is forwarded unchanged.
     */
    private void startDfuUpgrade(final Context context, String deviceAddress, String targetName, final byte[] firmware, @NonNull final ProgressCallback callback) {
        this.closeConnection(true);
        this.dfuHelper.startDfu(context, deviceAddress, targetName, this.isDfuSupported(), firmware, new ProgressCallback() {
            @Override
            public void onComplete(Object obj) {
                closeConnection(false);
                setSdkOta(false);
                if (callback != null) {
                    callback.onComplete(true);
                }

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                closeConnection(false);
                setSdkOta(false);
                if (callback != null) {
                    callback.onFailed(errCode, errMsg);
                }

            }

            @Override
            public void onProgress(float progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }

            }
        });
    }

    /**
     * MCU upgrade entry: ignored while an SDK upgrade runs; otherwise it flags the upgrade, aborts
     * a running upload and streams a copy of the image through startDfuService. A 20000-byte image
     * becomes 832 packets in 52 groups of 16.
     */
    public void upgradeFirmware(Context context, @NonNull final byte[] firmwareData, @NonNull final ProgressCallback callback) {
        if (!this.isSdkOta()) {
            this.setSdkOta(true);
            this.abortUploadIfOta();
            byte[] trimmedFirmware;
            // At most 13312 bytes of the image are sent
            int maxLength = 13312;
            if (firmwareData.length < 13312) {
                maxLength = firmwareData.length;
            }

            trimmedFirmware = new byte[maxLength];
            System.arraycopy(firmwareData, 0, trimmedFirmware, 0, maxLength);
            this.startDfuService(context, trimmedFirmware, new ProgressCallback() {
                @Override
                public void onComplete(Object obj) {
                    if (callback != null) {
                        callback.onComplete(obj);
                    }

                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (callback != null) {
                        callback.onFailed(errCode, errMsg);
                    }

                }

                @Override
                public void onProgress(float progress) {
                    if (callback != null) {
                        callback.onProgress(progress);
                    }

                }
            });
        }

    }

    /**
     * Starts a history upload for a validated range; a call while one runs, or with an invalid
     * time string, returns without any callback. State is reset before the new callback is stored,
     * since resetQueryState sets it to null. 08:00 to 09:00 gives 12 slot requests, 08:00 through
     * 08:55.
     */
    public void requestHistoryUpload(CommandType cmdType, String start, String end, ProgressCallback callback) {
        if (ParamValidator.isCommonDateTimeStr(start) && ParamValidator.isCommonDateTimeStr(end)) {
            if (this.uploading) {
                return;
            }

            this.packetList.clear();
            this.finishDownRunning();
            this.resetQueryState();
            this.setProgressCallback(callback);
            this.type = cmdType;
            this.startTime = start;
            this.to = end;
            this.uploadDataList.clear();
            this.setUploading(true);
            this.serial = 0;
            this.historyCount = this.minutesBetween(start, end);
            this.currentTime = start;
            this.startHistoryUpload();
        }

    }

    /**
     * Returns all upload state to idle: counters, callbacks, pending keys and the check timer. It
     * does not stop the writer loop; requestHistoryUpload calls finishDownRunning for that.
     */
    private void resetQueryState() {
        if (debugMode) {
            Loger.e("", "recoveryQueryParams");
        }

        this.uploading = false;
        this.serial = 0;
        this.historyCount = 0;
        if (this.uploadDataList == null) {
            this.uploadDataList = new ArrayList<>();
        } else {
            this.uploadDataList.clear();
        }

        this.setProgressCallback((ProgressCallback) null);
        this.retryIndex = 0;
        this.currentIndex = 0;
        this.position = 0;
        this.lastProgress = 0;
        this.historyCallback = null;
        this.pendingIndexes.clear();
        this.historyKeys.clear();
        this.cancelTimer(this.checkTimer);
    }

    private void setProgressCallback(ProgressCallback callback) {
        this.progressCallback = callback;
    }

    public void setTrainingCallback(LeCallback callback) {
        this.trainingCallback = callback;
    }

    public boolean isUploading() {
        return this.uploading;
    }

    /**
     * Sends a push only when the alert flag for that type is on, after the connection check.
     * Schedule_Plan sends with isCall true (flag 2), every other enabled type with flag 1, and a
     * type whose flag is off fails with 415.
     */
    public void sendPushAlert(PushType type, LeCallback callback) {
        if (!this.connected2) {
            if (callback != null) {
                callback.onFailed(403, "Error:Connect firstly or wait for connection");
            }
            return;
        }

        if ((PushType.Facebook != type || !alertModel.isOn_facebook)
                && (PushType.WhatsApp != type || !alertModel.isOn_whatsapp)
                && (PushType.Instagram != type || !alertModel.isOn_instagram)
                && (PushType.SnapChat != type || !alertModel.isOn_snapChat)
                && (PushType.LinkedIn != type || !alertModel.isOn_linkedIn)
                && (PushType.Twitter != type || !alertModel.isOn_twitter)
                && (PushType.WeChat != type || !alertModel.isOn_wechat)
                && (PushType.QQ != type || !alertModel.isOn_QQ)
                && (PushType.SinaWeibo != type || !alertModel.isOn_sina)
                && (PushType.Immomo != type || !alertModel.isOn_momo)
                && (PushType.Rimet != type || !alertModel.isOn_dingTalk)
                && (PushType.Zhihu != type || !alertModel.isOn_zhihu)
                && (PushType.Douban != type || !alertModel.isOn_douban)
                && (PushType.Line != type || !alertModel.isOn_line)
                && (PushType.Def1 != type || !alertModel.isOn_def_extra1)
                && (PushType.Def2 != type || !alertModel.isOn_def_extra2)
                && (PushType.Def3 != type || !alertModel.isOn_def_extra3)
                && (PushType.Def4 != type || !alertModel.isOn_def_extra4)
                && (PushType.Def5 != type || !alertModel.isOn_def_extra5)
                && (PushType.Def6 != type || !alertModel.isOn_def_extra6)
                && (PushType.Def7 != type || !alertModel.isOn_def_extra7)
                && (PushType.Def8 != type || !alertModel.isOn_def_extra8)
                && (PushType.OutLook != type || !alertModel.isOn_outlook)) {
            if (PushType.Schedule_Plan == type && alertModel.isOn_schedule_plan) {
                this.sendPushCommand(true, callback);
                return;
            }
            if ((PushType.System_Email != type || !alertModel.isOn_system_email)
                    && (PushType.Messenger != type || !alertModel.isOn_messenger)
                    && (PushType.KaKao_Talk != type || !alertModel.isOn_KaKao_Talk)
                    && (PushType.SMS != type || !alertModel.isOn_sms)) {
                if (callback != null) {
                    callback.onFailed(415, "Error:No need to push.");
                }
                return;
            }
        }

        this.sendPushCommand(false, callback);
    }

    /**
     * Same rule keyed by package name. The first group tests whether the known name contains the
     * given one, so a partial or empty name matches, and one entry holds two names separated by
     * ';'. The remaining names must match exactly.
     */
    public void pushForApp(String packageName, LeCallback callback) {
        if (!this.connected2) {
            if (callback != null) {
                callback.onFailed(403, "Error:Connect firstly or wait for connection");
            }
            return;
        }

        if ((!"com.facebook.katana".contains(packageName) || !alertModel.isOn_facebook)
                && (!"com.whatsapp".contains(packageName) || !alertModel.isOn_whatsapp)
                && (!"com.instagram.android".contains(packageName) || !alertModel.isOn_instagram)
                && (!"com.snapchat.android".contains(packageName) || !alertModel.isOn_snapChat)
                && (!"com.linkedin.android".contains(packageName) || !alertModel.isOn_linkedIn)
                && (!"com.twitter.android".contains(packageName) || !alertModel.isOn_twitter)
                && (!"com.tencent.mm".contains(packageName) || !alertModel.isOn_wechat)
                && (!"com.tencent.mqq;com.tencent.mobileqq".contains(packageName) || !alertModel.isOn_QQ)
                && (!"com.sina.weibo".contains(packageName) || !alertModel.isOn_sina)
                && (!"com.immomo.momo".contains(packageName) || !alertModel.isOn_momo)
                && (!"com.alibaba.android.rimet".contains(packageName) || !alertModel.isOn_dingTalk)
                && (!"com.zhihu.android".contains(packageName) || !alertModel.isOn_zhihu)
                && (!"com.douban.frodo".contains(packageName) || !alertModel.isOn_douban)
                && (!"jp.naver.line.android".contains(packageName) || !alertModel.isOn_line)
                && (!"Def1".equals(packageName) || !alertModel.isOn_def_extra1)
                && (!"Def2".equals(packageName) || !alertModel.isOn_def_extra2)
                && (!"Def3".equals(packageName) || !alertModel.isOn_def_extra3)
                && (!"Def4".equals(packageName) || !alertModel.isOn_def_extra4)
                && (!"Def5".equals(packageName) || !alertModel.isOn_def_extra5)
                && (!"Def6".equals(packageName) || !alertModel.isOn_def_extra6)
                && (!"Def7".equals(packageName) || !alertModel.isOn_def_extra7)
                && (!"Def8".equals(packageName) || !alertModel.isOn_def_extra8)
                && (!"outlook".equals(packageName) || !alertModel.isOn_outlook)) {

            if ("schedule_plan".equals(packageName) && alertModel.isOn_schedule_plan) {
                this.sendPushCommand(true, callback);
                return;
            }
            if ((!"system_email".equals(packageName) || !alertModel.isOn_system_email)
                    && (!"com.facebook.orca".equals(packageName) || !alertModel.isOn_messenger)
                    && (!"sms".equals(packageName) || !alertModel.isOn_sms)) {
                if (callback != null) {
                    callback.onFailed(415, "Error:No need to push.");
                }
                return;
            }
        }

        this.sendPushCommand(false, callback);
    }

    /**
     * Only the literal number "call", with the call alert on, sends SendIncomingPush: value 2 when
     * connected is true and 1 otherwise. Anything else fails with 415.
     */
    public void pushCall(String number, boolean connected, LeCallback callback) {
        if (!this.connected2) {
            if (callback != null) {
                callback.onFailed(403, "Error:Connect firstly or wait for connection");
            }
        } else {
            if ("call".equals(number) && alertModel.isOn_call) {
                this.enqueueRequest(new CmdRequest(BleCommand.SendIncomingPush, BleCommandBuilder.buildValue23(connected ? 2 : 1)), callback);
            } else if (callback != null) {
                callback.onFailed(415, "Error:No need to push.");
            }
        }
    }

    private void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * Requests a group check 200 ms later on the BleThreads handler and interprets the two reply
     * bytes. Zeros pass the group: after the last group the writer stops and the whole-image check
     * follows; otherwise position advances, the group sums reset and writing resumes. Non-zero
     * bytes form a mask whose set bits, lowest first, are offsets to resend; a mask of 5 resends
     * offsets 0 and 2.
     */
    private void verifyChecksum(final short checkSum, final byte checkXor) {
        final LeCallback callback = new LeCallback() {

            public void handleChecksum(byte[] result) {
                if (debugMode) {
                    Loger.e("", "checksum----->" + ByteStringUtils.bytesToHex(result));
                }

                byte first = result[0];
                byte second = result[1];
                if ((first & 255) == 0 && (second & 255) == 0) {
                    if (packetList.size() <= currentIndex) {
                        finishDownRunning();
                        startChecksum();
                    } else {

                        ++position;
                        checkSumLow = 0;
                        checkXorValue = 0;
                        // Percent of packets confirmed: position 3 with 832 packets gives 3 × 16 /
                        // 832 × 100 ≈ 5.8.
                        notifyProgress((float) position * 16.0F / (float) totalGroups * 100.0F);
                        startDownRunning();
                    }
                } else {
                    // Each set bit marks a packet of the group that has to be sent again
                    ArrayList<Integer> indexes = new ArrayList<>();
                    short checkValue = ByteStringUtils.bytesToShort(first, second);
                    int index;
                    if (packetList.size() <= currentIndex) {
                        // In the last group, only bits up to its size count; if none of those are
                        // set, the group passes.
                        int lastGroupSize = getLastGroupSize();

                        for (index = 0; index < lastGroupSize; ++index) {
                            boolean isBitSet = (checkValue & 1) == 1;
                            checkValue >>>= 1;
                            if (isBitSet) {
                                indexes.add(index);
                            }
                        }

                        if (indexes.size() == 0) {
                            finishDownRunning();
                            startChecksum();
                            return;
                        }
                    } else {
                        for (index = 0; index < 16; ++index) {
                            boolean isBitSet = (checkValue & 1) == 1;
                            checkValue >>>= 1;
                            if (isBitSet) {
                                indexes.add(index);
                            }
                        }
                    }

                    retryMissingPackets(indexes);
                }

            }

            @Override
            public void onComplete(Object o) {
                handleChecksum((byte[]) o);
            }

            @Override
            public void onFailed(int code, String message) {
                failDfu(code, message);
            }
        };
        BleThreads.postDelayed(new Runnable() {
            public void run() {
                CmdRequest request = new CmdRequest(BleCommand.CheckSum, BleCommandBuilder.buildCommand121(checkSum, checkXor));
                enqueueRequest(request, callback);
            }
        }, 200L);
    }


    private void sendPushCommand(boolean isCall, LeCallback callback) {
        byte[] data = BleCommandBuilder.buildFlag22(isCall ? 2 : 1);
        this.enqueueRequest(new CmdRequest(BleCommand.SendPush, data), callback);
    }

    /**
     * Reads the local name from the scan record and marks DFU mode by name prefix; for one DFU
     * name it also takes the device type from hex digit 13 of the manufacturer string. It then
     * connects by MAC. A refused connect clears DFU mode, and a missing name returns false.
     */
    public boolean connectLeDevice(String mac, byte[] scanRecord) {
        String[] parsedData = ScanRecordParser.parseScanRecord(scanRecord);
        if (parsedData != null && parsedData.length != 0) {
            String deviceName = parsedData[2];
            if (TextUtils.isEmpty(deviceName)) {
                return false;
            }

            this.isDfuMode = deviceName.startsWith("NOERDEN-DFU") || deviceName.startsWith("MATE2-DFU");
            Loger.e("connectLeDevice:" + mac + "," + deviceName + ", isDFUMode:" + this.isDfuMode);
            if (deviceName.startsWith("NOERDEN-DFU")) {
                String manufacturerData = parsedData[3];
                if (!TextUtils.isEmpty(manufacturerData) && manufacturerData.length() >= 16) {
                    this.deviceTypeCode = Integer.parseInt(manufacturerData.substring(13, 14), 16);
                }
            }

            if (this.connectByAddress(mac)) {
                return true;
            }
            this.isDfuMode = false;
        }

        return false;
    }

    /**
     * Accepts a request only with a type and non-empty data, returning false otherwise. A non-null
     * callback replaces any stored for that type, while null leaves an earlier one in place. An
     * equal request already queued is replaced in its slot instead of added again, and
     * runNextCommand then starts it at once if the channel is idle.
     */
    public synchronized boolean enqueueRequest(CmdRequest request, LeCallback callback) {
        boolean isEnqueued = false;
        if (request != null && request.getType() != null && request.getDatas() != null && request.getDatas().length > 0) {
            if (debugMode) {
                Loger.e("", "enqueue:" + request.getType().name());
            }

            if (callback != null) {
                pendingCallbacks.put(request.getType(), callback);
            }

            int existingIndex = commandQueue.indexOf(request);
            if (existingIndex == -1) {
                commandQueue.add(request);
            } else {
                commandQueue.set(existingIndex, request);
            }

            this.runNextCommand();
            isEnqueued = true;
        }

        return isEnqueued;
    }

    /**
     * Needs an adapter and a non-empty address. While another connect or connection is active, it
     * reports DEV_ALREADY_CONNECT for the same address or DEV_DIFF_CONNECT for a different one and
     * returns false; otherwise it marks the connect as started and calls connect.
     */
    public boolean connectByAddress(String targetAddress) {
        if (LeBluetoothBase.bluetoothAdapter != null && !TextUtils.isEmpty(targetAddress)) {
            if (!this.connectStarted && !this.connected2) {
                BluetoothDevice device = LeBluetoothBase.bluetoothAdapter.getRemoteDevice(targetAddress);
                if (device == null) {
                    return false;
                } else {
                    this.connectStarted = true;
                    return this.connect(device, false);
                }
            } else {
                this.notifyConnState(targetAddress.equals(this.deviceAddress) ? ConnState.DEV_ALREADY_CONNECT : ConnState.DEV_DIFF_CONNECT);
                return false;
            }
        } else {
            return false;
        }
    }

    private void setCallAlertOn(boolean alertOn) {
        alertModel.isOn_call = alertOn;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, which creates the
     * single instance.
     */
    private static class SingletonHolder {
        private static LeDeviceManager instance = new LeDeviceManager();
    }
}
