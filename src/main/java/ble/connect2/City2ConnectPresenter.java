/*
 * Connects to a single BLE device through one shared instance, writes queued commands to it and
 * hands its notifications and write results to queueListener. GATT callback results are moved to
 * the main thread through a handler, so connection state and the send loop change in arrival
 * order. connect2 scans for two seconds for the given address or that address with its last byte
 * raised by one, then opens a GATT connection; if nothing matches, a posted timeout reports
 * NO_BROADCAST. After connecting, service discovery runs after one second under a five-second
 * timeout, an MTU of 247 is requested where supported, and notifications are enabled on
 * Bluetooth6E400003 and then Bluetooth6E400004, one descriptor write at a time. Commands wait in
 * sendQueue with the written one at its head; write results, notifications and a fallback timer
 * post PROCESS_QUEUE, which reorders the queue and writes the next head.
 */
package ble.connect2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleDevice;
import com.smart.smartble.smartBle.IBleStatus;
import com.smart.smartble.smartBle.IBleStatus.Status;

import command.Command;

import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ble.manager.BleConfig;
import ble.manager.BleStrategyFactory;
import ble.manager.Counter;
import ble.manager.ProcessUtils;

import ble.scan.ScanStateListener;

import device.core.BluetoothState;
import device.core.PrefsStore;

import app.ota.MacAddressUtils;

import result.CommandFactory;

import app.util3.ByteArrays;
import app.util.DebugLog;
import app.util3.HexEncoder;
import app.util3.ThreadFactories;

public class City2ConnectPresenter extends BleConnectPresenter {

    private static final String TAG = "ABleConnectPresenter";

    /**
     * The service looked up in setupConnectedDevice; the next two are the characteristics whose
     * notifications are enabled, in this order.
     */
    private static final String Bluetooth6E400001 = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    private static final String Bluetooth6E400003 = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    private static final String Bluetooth6E400004 = "6e400004-b5a3-f393-e0a9-e50e24dcca9e";
    /**
     * Descriptor that receives ENABLE_NOTIFICATION_VALUE to turn on notifications for
     * Bluetooth6E400003 and Bluetooth6E400004.
     */
    private static final String CHARACTERISTIC_NOTIFICATION_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * The what codes for messageHandler. PROCESS_QUEUE drives the send loop, and
     * MESSAGE_SERVICE_TIMEOUT ends a discovery that took too long.
     */
    private static final int GATT_CONNECTION_STATE_CHANGED = 1;
    private static final int GATT_SERVICES_DISCOVERED = 2;
    private static final int WRITE_CHARACTERISTIC = 3;
    private static final int CHARACTERISTIC_CHANGED_BYTES = 4;
    private static final int PROCESS_QUEUE = 8193;
    private static final int ENABLE_NOTIFICATION = 8196;
    private static final int MESSAGE_SERVICE_TIMEOUT = 8197;

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile City2ConnectPresenter instance;
    /**
     * Replaced by each connectGatt call and by the GATT object that every forwarding callback
     * hands in; null before the first connection attempt.
     */
    private BluetoothGatt gatt;
    /**
     * Set in setupConnectedDevice; isSendBlocked holds back every write while it is null.
     */
    private BluetoothGattService gattService;
    /**
     * Created lazily by getReconnectTracker. onResume bumps it and a successful discovery resets
     * it.
     */
    private Counter reconnectTracker;
    /**
     * The head is the command sendAction writes. This class drops it only through clear();
     * sendCommand and reorderQueue swap in a new queue object, so no reference to the queue should
     * be held across calls.
     */
    private Queue<Command> sendQueue = new ConcurrentLinkedQueue();
    /**
     * Written commands that still wait for a reply; isInPendingList matches them by identity.
     */
    private Vector<Command> pendingActions = new Vector();

    /**
     * One background thread, used only for the service discovery timeout.
     */
    private ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());

    /**
     * Posted on mainHandler 2000 ms after connect2 starts a scan. It is removed when a device
     * matches, when a new connect2 starts, or when stopReconnect runs.
     */
    private Runnable searchTimeoutTask;
    /**
     * The delayed discoverServices call is kept so that a repeated connected event replaces it
     * instead of starting discovery twice.
     */
    private Runnable discoverServicesTask;
    /**
     * The five-second discovery timeout, cancelled when a discovery result arrives or a new
     * discovery starts.
     */
    private ScheduledFuture discoveryFuture;
    /**
     * Main-looper handler that GATT callbacks forward their results to, so result handling and the
     * send loop run on one thread.
     */
    private MessageHandler messageHandler = new MessageHandler();

    /**
     * stopScan needs this same object to end the running scan.
     */
    private ScanConnectCallback scanCallback;
    /**
     * Set once a scan result matches, so later results of the same scan start no second connect;
     * connect2 clears it.
     */
    private volatile boolean scanFound = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static City2ConnectPresenter getInstance() {
        if (instance == null) {
            synchronized (BleConnectPresenter2.class) {
                if (instance == null)
                    instance = new City2ConnectPresenter();
            }
        }
        return instance;
    }


    private City2ConnectPresenter() {
    }

    @Override
    public void release() {
        if (gatt != null) {
            DebugLog.logMessage(TAG, String.format("close mBluetoothGatt"));
        }
    }

    @Override
    public void resetRetryCount() {
        getReconnectTracker().setToThree();
    }


    @Override
    public void connect2(@NonNull final String mac, @NonNull final String projectName, final boolean isAuthor, boolean isLoop) {
        // checkBluetoothAddress accepts only upper-case, colon-separated addresses, so a
        // lower-case MAC ends here with DISCONNECTED and no scan.
        if (TextUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            notifyStatus(Status.DISCONNECTED);
            return;
        }

        if (isCurrentMac(mac))
            notifyStatus(Status.CONNECTING);

        // Otherwise a timeout left over from an earlier connect2 would report NO_BROADCAST during
        // this new scan.
        if (null != searchTimeoutTask)
            mainHandler.removeCallbacks(searchTimeoutTask);

        // Example: AA:BB:CC:DD:EE:0F gives the substring 0F, which parses as 15; 16 goes through
        // HexUtils.toHex and replaces the last two characters. The scan accepts either this
        // address or mac.
        final String macMinus = incrementMacAddress(mac);
        final long pendingScanStart = System.currentTimeMillis();
        // Cleared before the new callback exists, so that callback's first match is not ignored.
        scanFound = false;
        // Ends the previous scan before scanCallback is replaced; afterwards the old callback
        // could no longer be passed to stopScan.
        if (scanCallback != null)
            BleStrategyFactory.createChannel().stopScan(getAdapter(), scanCallback, statusListener2);
        device = getAdapter().getRemoteDevice(mac);
        notifyStatus(Status.SEARCHING_DEVICE);
        scanCallback = new ScanConnectCallback(pendingScanStart, mac, macMinus, projectName, isAuthor);
        BleStrategyFactory.createChannel().startScan(getAdapter(), scanCallback, statusListener2);


        // If no matching advertisement arrives within 2000 ms, onSearchTimeout ends the search;
        // onLeScan checks the same window.
        searchTimeoutTask = () -> onSearchTimeout(projectName, mac);
        mainHandler.postDelayed(searchTimeoutTask, 2000);

    }


    /**
     * The channel's startScan and stopScan take a listener, and this one has nothing to do on
     * either event.
     */
    private ScanStateListener statusListener2 = new ScanStateListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }
    };

    /**
     * Scan callback for one connect2 call. It holds the time the scan began and the two addresses
     * that count as a match.
     */
    private final class ScanConnectCallback implements BluetoothAdapter.LeScanCallback {
        private long scanStartTime;
        private String targetMac;// 接口传来的正常mac
        private String formattedMac;// 接口传来的mac末字节加一
        private boolean autoConnect;
        private String projectName;

        public ScanConnectCallback(long scanStartTime, String targetMac, String formattedMac, String projectName, boolean autoConnect) {
            this.scanStartTime = scanStartTime;
            this.targetMac = targetMac;
            this.formattedMac = formattedMac;
            this.autoConnect = autoConnect;
            this.projectName = projectName;
        }

        private void connectWithTargetMac(byte[] scanRecord) {
            connectDevice(this, targetMac, projectName, autoConnect, scanRecord);
        }

        private void connectWithFormattedMac(byte[] scanRecord) {
            connectDevice(this, formattedMac, projectName, autoConnect, scanRecord);
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {


            DebugLog.logMessage("LeScanCallback", "onLeScan name:" + device.getName() + "  mac:" + device.getAddress() + "scanRecord:%s" + ByteArrays.toDebugString(scanRecord));


            // A match was already posted, so further results are dropped while the main thread
            // stops the scan.
            if (scanFound) return;

            // Results later than 2000 ms after the scan began are ignored even if the scan still
            // runs, which matches the search timeout.
            if (System.currentTimeMillis() - scanStartTime < 2000) {
                // targetMac passed checkBluetoothAddress in connect2, so it is already upper case
                // and compares with the upper-cased address.
                if (device.getAddress().toUpperCase().equals(targetMac)) {
                    // The connect runs on the main thread. scanFound is set at once on this
                    // thread, so no later result posts a second connect before that one runs.
                    mainHandler.post(() -> connectWithTargetMac(scanRecord));
                    scanFound = true;
                } else if (formattedMac.toUpperCase().equals(device.getAddress())) {
                    mainHandler.post(() -> connectWithFormattedMac(scanRecord));
                    scanFound = true;
                }
            }

        }
    }

    /**
     * Runs on the main thread after a scan match. It stops the scan, stores the author flag,
     * project, MAC and device name in PrefsStore, then either reports THANOS_DFU or opens a GATT
     * connection.
     */
    private synchronized void connectDevice(BluetoothAdapter.LeScanCallback mScanCallbackImpl, @NonNull String mac, @NonNull String projectName, final boolean isAuthor, final byte[] scanRecord) {


        // The device matched in time, so the NO_BROADCAST timeout must not fire.
        if (null != searchTimeoutTask) {
            mainHandler.removeCallbacks(searchTimeoutTask);
        }

        if (!BluetoothAdapter.checkBluetoothAddress(mac)) return;

        DebugLog.logMessage(TAG, String.format("begin connect project--->%s mac---->%s", projectName, mac));

        BleStrategyFactory.createChannel().stopScan(getAdapter(), mScanCallbackImpl, statusListener2);
        PrefsStore.getInstance().setAuthor(isAuthor);
        PrefsStore.getInstance().setProject(projectName);
        device = getAdapter().getRemoteDevice(mac);
        PrefsStore.getInstance().setDeviceMac(mac);
        pendingDevice = null;
        notifyStatus(Status.CONNECTING);
        BluetoothDevice mBluetoothDevice = getAdapter().getRemoteDevice(mac);
        PrefsStore.getInstance().setWatchName(mBluetoothDevice.getName());
        // Byte 28 of the scan record picks the path, so the record needs at least 29 bytes. When
        // the byte is 1, no GATT connection is made: the stored MAC becomes
        // MacAddressUtils.previousMacAddress(mac), the connected flag is set and the device moves
        // to pendingDevice.
        if (scanRecord[28] == 1) {
            String macAddress = MacAddressUtils.previousMacAddress(mac);
            PrefsStore.getInstance().setDeviceMac(macAddress);
            BluetoothState.setConnectedFlag(true);
            pendingDevice = mBluetoothDevice;
            device = null;
            notifyStatus(Status.THANOS_DFU);
        } else {
            // The old client is closed before connectGatt replaces it; autoConnect false asks for
            // a direct connection attempt.
            if (gatt != null) {
                gatt.close();
            }
            gatt = mBluetoothDevice.connectGatt(context, false, gattCallback);
        }

    }


    private class MessageHandler extends Handler {

        public MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes not listed here are ignored.
            switch (msg.what) {
                case WRITE_CHARACTERISTIC:
                    onWriteResult((BluetoothGattCharacteristic) msg.obj, msg.arg2);
                    break;
                case ENABLE_NOTIFICATION:
                    handleDescriptorWrite(msg.arg2, (BluetoothGattDescriptor) msg.obj);
                    break;
                case GATT_CONNECTION_STATE_CHANGED:
                    // arg2 here is newState from onConnectionStateChange, not the GATT status, so
                    // onConnectionStateResult compares it with BluetoothProfile states.
                    onConnectionStateResult(msg.arg2, (BluetoothGatt) msg.obj);
                    break;
                case GATT_SERVICES_DISCOVERED:
                    onServicesDiscoveredResult(msg.arg2, (BluetoothGatt) msg.obj);
                    break;

                case CHARACTERISTIC_CHANGED_BYTES:
                    onCharacteristicNotify((BluetoothGattCharacteristic) msg.obj);
                    break;
                case PROCESS_QUEUE:
                    processQueue();
                    break;
                case MESSAGE_SERVICE_TIMEOUT:
                    onDisconnectRequest();
                    break;
            }
        }

    }

    /**
     * The MAC and project are still saved, so a later onResume can try them again.
     */
    private void onSearchTimeout(String projectName, String mac) {
        if (scanCallback != null)
            BleStrategyFactory.createChannel().stopScan(getAdapter(), scanCallback, statusListener2);
        PrefsStore.getInstance().setProject(projectName);
        PrefsStore.getInstance().setDeviceMac(mac);
        notifyStatus(Status.NO_BROADCAST);
        device = null;
        pendingDevice = null;
    }

    /**
     * Clearing the stored MAC stops onResume from reconnecting: its direct branch returns on an
     * empty MAC, and connect2 reports DISCONNECTED for one. Nothing happens when no GATT client
     * exists.
     */
    @Override
    public void disconnect2() {
        DebugLog.logMessage(TAG, String.format("disconnectDevice mac-->%s  project-->%s  bluetoothGatt-->%s", PrefsStore.getInstance().getDeviceMac(), PrefsStore.getInstance().getProject(), gatt));
        if (gatt != null)
            try {
                disconnectGatt();
                PrefsStore.getInstance().setDeviceMac("");
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public BleDevice getBleDevice() {
        return null;
    }

    /**
     * 激活蓝牙设备的特征的通知属性值
     */
    public synchronized void enableCharacteristicNotification(BluetoothGattService mmBluetoothGattService, String mmUUIDString, String descriptorUUIDString, boolean enable) throws RuntimeException {
        // Returns without a write when the client, service or characteristic is missing, so no
        // onDescriptorWrite follows and the notification chain stops there.
        if (gatt == null || mmBluetoothGattService == null)
            return;

        BluetoothGattCharacteristic characteristic = mmBluetoothGattService
                .getCharacteristic(UUID.fromString(mmUUIDString));
        if (characteristic == null)
            return;


        // Only registers for notifications on this side; the device starts sending them after the
        // descriptor below is written.
        boolean charaNotifyResult = gatt.setCharacteristicNotification(
                characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(UUID.fromString(descriptorUUIDString));

        // Without the descriptor nothing is written, so handleDescriptorWrite is never reached for
        // this characteristic.
        if (descriptor != null) {
            boolean isEnabled = enable;
            byte[] value;
            if (isEnabled)
                value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            else
                value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;

            descriptor.setValue(value);
            // The result comes back through onDescriptorWrite and continues in
            // handleDescriptorWrite.
            boolean writeResult = this.gatt.writeDescriptor(descriptor);
            DebugLog.logMessage(TAG, String.format("setNotification result %s + %s", writeResult, mmUUIDString));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume raises the count. Once it reaches 3 while the app is in the foreground,
        // retryConnect runs a full scan; otherwise connectGatt is called straight away on the
        // stored MAC, with no scan.
        getReconnectTracker().increment();
        if (getReconnectTracker().getCount() >= 3 && !ProcessUtils.isInBackground(context)) {
            mainHandler.post(() -> retryConnect());
        } else {
            String reconnectMac = PrefsStore.getInstance().getDeviceMac();

            if (TextUtils.isEmpty(reconnectMac) || !BluetoothAdapter.checkBluetoothAddress(reconnectMac)) {
                return;
            }

            BluetoothDevice bluetoothDevice = getAdapter().getRemoteDevice(reconnectMac);
            // Closing the earlier client means only the new one reports to gattCallback.
            if (gatt != null) {
                gatt.close();
            }

            if (bluetoothDevice != null)
                try {
                    gatt = bluetoothDevice.connectGatt(context, false, gattCallback);
                    if (BleConfig.scanEnabled)
                        Log.w(TAG, String.format("reConnectDevice  mac--->%s", reconnectMac));

                    this.device = bluetoothDevice;
                    pendingDevice = null;
                    notifyStatus(IBleStatus.Status.CONNECTING);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void stopReconnect() {
        // stopScan is not called here, so a running scan may still match and connect.
        mainHandler.removeCallbacks(searchTimeoutTask);
    }

    @Override
    public synchronized void sendCommand(Command action) {
        // Commands are dropped while the connected flag is false, and also when they carry no
        // bytes.
        if (action == null || !BluetoothState.isConnectedFlag()) {
            DebugLog.logMessage(TAG, String.format("smartAction is null"));
            return;
        }
        DebugLog.logMessage(TAG, String.format("08010 toWriteSmartAction"));
        if (action.getBytes() == null)
            return;


        // A priority command goes right behind the head, which is already written. Example: queue
        // A, B, C plus priority P becomes A, P, B, C. With one entry or none, the command is
        // simply appended.
        if (action.isPriority() && sendQueue.size() > 1) {
            Command firstAction = sendQueue.element();
            sendQueue.remove();
            ConcurrentLinkedQueue<Command> updated = new ConcurrentLinkedQueue();
            updated.add(firstAction);
            updated.add(action);
            updated.addAll(sendQueue);
            sendQueue = updated;
        } else {
            sendQueue.add(action);
        }

        // A size of 1 means the queue was empty and nothing is in flight, so the command is
        // written now; otherwise the PROCESS_QUEUE loop reaches it.
        if (1 == sendQueue.size()) {
            sendAction(sendQueue.element());
        }


    }

    /**
     * Each callback updates the gatt field and then hands its data to a main-thread handler,
     * except onDescriptorRead, which only calls super.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public synchronized void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            City2ConnectPresenter.this.gatt = gatt;
            DebugLog.logMessage(TAG, String.format("onCharacteristicChanged8010byte[]:%s,uuid:%s,callBack:%s", HexEncoder.toHexString(characteristic.getValue()), characteristic.getUuid().toString(), hashCode()));
            // The message carries a new characteristic object holding the bytes from
            // ByteArrays.copyArray, not the callback's own object.
            BluetoothGattCharacteristic newCharacteristic = new BluetoothGattCharacteristic(characteristic.getUuid(), characteristic.getProperties(), characteristic.getPermissions());
            newCharacteristic.setValue(ByteArrays.copyArray(characteristic.getValue()));
            Message message = new Message();
            message.what = CHARACTERISTIC_CHANGED_BYTES;
            message.arg1 = 0;
            message.arg2 = 0;
            message.obj = newCharacteristic;
            messageHandler.sendMessage(message);
        }

        @Override
        public synchronized void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A write result without a value schedules no PROCESS_QUEUE, so the loop waits for the
            // fallback timer that sendAction posted.
            if (characteristic.getValue() == null)
                return;
            City2ConnectPresenter.this.gatt = gatt;
            DebugLog.logMessage(TAG, String.format("onCharacteristicWrite byte:%s", HexEncoder.toHexString(characteristic.getValue())));
            BluetoothGattCharacteristic newCharacteristic = new BluetoothGattCharacteristic(characteristic.getUuid(), characteristic.getProperties(), characteristic.getPermissions());
            newCharacteristic.setValue(ByteArrays.copyArray(characteristic.getValue()));
            Message message = new Message();
            message.what = WRITE_CHARACTERISTIC;
            message.arg1 = 0;
            message.arg2 = status;
            message.obj = newCharacteristic;
            messageHandler.sendMessage(message);
        }

        @Override
        public synchronized void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            DebugLog.logMessage(TAG, String.format("onConnectionStateChange liz status--->%s  newState--->%s", status, newState));
            City2ConnectPresenter.this.gatt = gatt;
            // arg1 is the status and arg2 is newState; the handler reads only arg2.
            messageHandler.sendMessage(Message.obtain(messageHandler, GATT_CONNECTION_STATE_CHANGED, status, newState, gatt));

        }

        @Override
        public synchronized void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public synchronized void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            DebugLog.logMessage(TAG, String.format("onCharacteristicChanged byte[]:%s,instance:%s,callBack:%s", ByteArrays.toDebugString(descriptor.getValue()), City2ConnectPresenter.this.hashCode(), hashCode()));
            // The GATT status goes in arg2, and the descriptor goes in obj; its characteristic
            // tells which step of the chain finished.
            messageHandler.sendMessage(Message.obtain(messageHandler, ENABLE_NOTIFICATION, 0, status, descriptor));
        }

        @Override
        public synchronized void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            DebugLog.logMessage(TAG, String.format("onMtuChanged mtu:%s,status%s", mtu, status));
            // setupConnectedDevice runs on the main thread whatever the MTU status is.
            mainHandler.post(() ->
                    onMtuComplete()
            );
        }


        @Override
        public synchronized void onServicesDiscovered(BluetoothGatt gatt, int status) {
            DebugLog.logMessage(TAG, String.format("onServicesDiscovered status---> %s", status));
            City2ConnectPresenter.this.gatt = gatt;
            messageHandler.sendMessage(Message.obtain(messageHandler, GATT_SERVICES_DISCOVERED, 0, status, gatt));
        }

        private void onMtuComplete() {
            setupConnectedDevice();
        }
    };

    /**
     * Logs every service, characteristic and descriptor UUID; gatt must be non-null.
     */
    private void printServices() {
        List<BluetoothGattService> list = gatt.getServices();
        DebugLog.logMessage(TAG, " service uuid :" + gatt.getServices().size());

        for (int i = 0; i < list.size(); i++) {
            BluetoothGattService bluetoothGattService = list.get(i);
            DebugLog.logMessage(TAG, " service uuid :" + bluetoothGattService.getUuid());
            List<BluetoothGattCharacteristic> bluetoothGattCharacteristics = bluetoothGattService.getCharacteristics();
            for (int j = 0; j < bluetoothGattCharacteristics.size(); j++) {
                BluetoothGattCharacteristic bluetoothGattCharacteristic = bluetoothGattCharacteristics.get(j);
                DebugLog.logMessage(TAG, " characteristic uuid :" + bluetoothGattCharacteristic.getUuid());
                for (BluetoothGattDescriptor bluetoothGattDescriptor : bluetoothGattCharacteristic.getDescriptors()) {
                    DebugLog.logMessage(TAG, " bluetoothGattDescriptor uuid :" + bluetoothGattDescriptor.getUuid());
                }
            }
        }
    }

    /**
     * A failed write disconnects. A success on Bluetooth6E400003 starts the write for
     * Bluetooth6E400004, and a success on that one reports DISCOVER_SERVICES, which ends the
     * chain. The steps are chained because Android GATT accepts one pending operation at a time.
     */
    private void handleDescriptorWrite(int status, BluetoothGattDescriptor descriptor) {
        DebugLog.logMessage(TAG, "descriptor::" + status + "  or 0" + descriptor.getCharacteristic().getUuid() + " 0000a803-0000-1000-8000-00805f9b34fb");
        if (status != BluetoothGatt.GATT_SUCCESS) {
            disconnect2();
            return;
        }

        if (Bluetooth6E400003.equals(descriptor.getCharacteristic().getUuid().toString())) {
            enableCharacteristicNotification(gattService, Bluetooth6E400004, CHARACTERISTIC_NOTIFICATION_CONFIG, true);
        } else if (Bluetooth6E400004.equals(descriptor.getCharacteristic().getUuid().toString())) {
            notifyStatus(Status.DISCOVER_SERVICES);
        }
    }

    /**
     * Shared end of disconnect2 and disconnectNoClear: closes the client, reports DISCONNECTED,
     * forgets both devices and drops queued commands. The connected flag and the stored MAC are
     * left to the callers.
     */
    private void disconnectGatt() {
        gatt.close();
        gatt.disconnect();
        notifyStatus(Status.DISCONNECTED);
        device = null;
        pendingDevice = null;
        sendQueue.clear();


    }

    /**
     * Handles the discovery timeout. The connected flag is cleared first, so sendAction stops
     * writing before the link drops.
     */
    private void onDisconnectRequest() {
        BluetoothState.setConnectedFlag(false);
        disconnectNoClear();
    }

    /**
     * Unlike disconnect2, this keeps the stored MAC, so a later onResume can reconnect to it.
     */
    public void disconnectNoClear() {
        if (gatt != null)
            try {
                disconnectGatt();
                if (BleConfig.scanEnabled)
                    Log.w(TAG, String.format("disconnectDeviceNoClearMsg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private void onCharacteristicNotify(BluetoothGattCharacteristic characteristic) {
        // A notification moves the send loop on after 20 ms, far sooner than the 800 ms wait after
        // a successful write.
        scheduleNextSend(20);
        if (queueListener != null) {

            queueListener.onDataRead(sendQueue, characteristic.getValue(), characteristic.getUuid().toString());
        }
    }

    private void onWriteResult(BluetoothGattCharacteristic characteristic, int status) {
        // Success waits 800 ms, and a notification arriving in that time cuts the wait to 20 ms. A
        // failed write runs the loop again after 100 ms. Each call replaces the pending
        // PROCESS_QUEUE.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            scheduleNextSend(800);
            if (queueListener != null) {
                queueListener.onDataWritten(sendQueue, characteristic.getValue(), characteristic.getUuid().toString());
            }
        } else {
            scheduleNextSend(100);
        }
    }

    private void onConnectionStateResult(int status, BluetoothGatt gatt) {
        // status holds newState. STATE_CONNECTED leads on to discovery and STATE_DISCONNECTED
        // closes the client. The connecting and disconnecting states report both DISCONNECTED and
        // BLE_ERROR.
        if (BluetoothProfile.STATE_CONNECTED == status) {
            notifyStatus(Status.CONNECTED);
            scheduleDiscovery(gatt);
        } else if (status == BluetoothProfile.STATE_DISCONNECTED) {
            gatt.close();
            notifyStatus(Status.DISCONNECTED);
            BluetoothState.setConnectedFlag(false);
            sendQueue.clear();
        } else {
            notifyStatus(Status.DISCONNECTED);
            notifyStatus(Status.BLE_ERROR);
            BluetoothState.setConnectedFlag(false);
            sendQueue.clear();
            release();
        }

    }

    private void onServicesDiscoveredResult(int status, BluetoothGatt gatt) {
        // Cancelled first, so a late timeout cannot drop a link whose discovery already ended.
        if (discoveryFuture != null)
            discoveryFuture.cancel(true);

        if (status == BluetoothGatt.GATT_SUCCESS) {
            printServices();
            getReconnectTracker().reset();
            // On API 21 and up, setupConnectedDevice runs from onMtuChanged once the MTU request
            // of 247 completes; older versions run it at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                this.gatt.requestMtu(247);
            else
                setupConnectedDevice();
        } else {
            notifyStatus(Status.DISCOVER_SERVICES_FAIL);
        }
    }


    /**
     * Starts the notification chain and moves the connecting device into pendingDevice. If the
     * service lookup returns null, enableCharacteristicNotification returns early and no
     * notifications are enabled.
     */
    private void setupConnectedDevice() {
        gattService = gatt.getService(UUID.fromString(Bluetooth6E400001));

        enableMainNotifications(gattService);
        DebugLog.logMessage(TAG, String.format("onServicesDiscovered connectedDevice:%s,mConnectingDevice:%s", pendingDevice, device));
        if (device != null)
            pendingDevice = device;
        device = null;
    }

    private void enableMainNotifications(BluetoothGattService mmBluetoothGattService) {
        enableCharacteristicNotification(mmBluetoothGattService, Bluetooth6E400003, CHARACTERISTIC_NOTIFICATION_CONFIG, true);
    }


    /**
     * One turn of the send loop: settle a head that waits for a reply, reorder long queues, then
     * write the head. Every sendAction path posts the next turn, so the loop keeps running while
     * the queue has entries.
     */
    private synchronized void processQueue() {
        dropSentAction();
        reorderQueue();
        if (sendQueue.size() > 0) {
            sendAction(sendQueue.element());

        }
    }

    /**
     * Applies only above five entries. The head stays first, then priority commands in their
     * order, then the rest. Example: A, B, P1, C, P2, D becomes A, P1, P2, B, C, D. contains uses
     * equals, so a command equal to one already placed is not added again.
     */
    private synchronized void reorderQueue() {
        if (sendQueue.size() > 5) {
            ConcurrentLinkedQueue<Command> prioritizedQueue = new ConcurrentLinkedQueue();
            prioritizedQueue.add(sendQueue.element());
            for (Command action : sendQueue) {
                if (!prioritizedQueue.contains(action) && action.isPriority()) {
                    prioritizedQueue.add(action);
                }
            }

            for (Command action : sendQueue) {
                if (!prioritizedQueue.contains(action)) {
                    prioritizedQueue.add(action);
                }
            }

            sendQueue = prioritizedQueue;


        }
    }

    private synchronized void sendAction(Command smartAction) {
        if (smartAction != null && BluetoothState.isConnectedFlag()) {
            // The count rises on every attempt, including blocked ones.
            smartAction.setRetryCount(smartAction.getRetryCount() + 1);

            // The parser of bluetoothState rebuilds operator actions, and the rebuilt command is
            // what gets written and tracked.
            if (smartAction.isOperatorAction()) {
                DebugLog.logMessage(TAG, String.format("mSmartMana vger--->%s", bluetoothState.toString()));
                DebugLog.logMessage(TAG, String.format("mSmartManager.getISmartActionOperator()-->%s", bluetoothState.getParser()));
                smartAction = bluetoothState.getParser().prepareTimeRequest(smartAction);

            }
            if (isSendBlocked(smartAction)) {
                DebugLog.logMessage(TAG, "toSendCharacteristic::action  false" +
                        String.format("action ->%s action.getCharacteristicUuid()->%s mBluetoothGattServer->%s action.getBytes()->%s mBluetoothGatt ->%s",
                                smartAction,
                                smartAction.getCharacteristicUuid(),
                                gattService,
                                smartAction.getBytes(),
                                gatt));
                // A blocked operator action empties the queue after the listener has seen it. A
                // missing service also clears the queue and fails the command through its
                // callback.
                if (smartAction.isOperatorAction() && sendQueue.size() > 0) {
                    if (queueListener != null) {
                        queueListener.onQueueAdded(sendQueue);
                    }
                    sendQueue.clear();
                }
                if (gattService == null) {
                    sendQueue.clear();
                    if (smartAction.getCallback() != null) {
                        smartAction.getCallback().onStart(CommandFactory.createFailResponse(smartAction.getAction()));
                    }
                }
                // Tries again after BleConfig.timeoutMillis, by which time the service may be set.
                messageHandler.sendMessageDelayed(Message.obtain(messageHandler, PROCESS_QUEUE), BleConfig.timeoutMillis);
                return;
            } else {
                DebugLog.logMessage(TAG, String.format("08010 toSendCharacteristic" + HexEncoder.toHexString(smartAction.getBytes())));
                BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(smartAction.getCharacteristicUuid()));
                characteristic.setValue(smartAction.getBytes());
                try {
                    // Time requests whose byte 6 is 1 and pointer-control commands are written
                    // without response; all others use the default write type. A time request
                    // shorter than seven bytes throws inside the try, so the write is skipped and
                    // only logged.
                    if (smartAction.getAction() == Action.REQUEST_ACTION_TIME && smartAction.getBytes()[6] == 1) {
                        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    } else if (smartAction.getAction() == Action.REQUEST_ACTION_POINTER_CONTROL) {
                        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    } else {
                        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    }
                    gatt.writeCharacteristic(characteristic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (queueListener != null) {
                    queueListener.onQueueCleared(sendQueue);
                }
                // The command stays in pendingActions until dropSentAction finds it at the head.
                if (smartAction.needsReply() && !smartAction.isReplyReceived()) {
                    pendingActions.add(smartAction);
                }
                // Clears any earlier turn; the line after this branch posts a new one as a
                // fallback in case no write or notification result reschedules sooner.
                messageHandler.removeMessages(PROCESS_QUEUE);
            }
        }
        messageHandler.sendMessageDelayed(Message.obtain(messageHandler, PROCESS_QUEUE), BleConfig.timeoutMillis);
    }

    private void dropSentAction() {
        // If the head waits for a reply, it is removed from pendingActions and onQueueFinished
        // gets the queue. sendQueue itself is not changed here; processQueue then writes whatever
        // is at the head.
        boolean shouldProceed = sendQueue.size() > 0 ? isInPendingList(sendQueue.element()) : false;
        if (shouldProceed && sendQueue.size() > 0) {
            if (pendingActions.size() > 0) {
                pendingActions.remove(sendQueue.element());
            }
            if (queueListener != null) {
                queueListener.onQueueFinished(sendQueue);
            }
        }
    }

    private boolean isSendBlocked(Command action) {
        // Any missing piece that writeCharacteristic needs blocks the send.
        return action == null || action.getCharacteristicUuid() == null || gattService == null || action.getBytes() == null || gatt == null;
    }

    private boolean isInPendingList(Command action) {
        for (Command curAction : pendingActions) {
            // Compares references, so an equal but distinct command does not count.
            if (curAction == action) {
                return true;
            }
        }

        return false;
    }

    private Counter getReconnectTracker() {
        if (reconnectTracker == null) {
            reconnectTracker = new Counter();
        }

        return reconnectTracker;
    }

    private void scheduleNextSend(long delayInMillis) {
        // Removing first replaces an earlier, longer wait with this delay.
        messageHandler.removeMessages(PROCESS_QUEUE);
        messageHandler.sendMessageDelayed(Message.obtain(messageHandler, PROCESS_QUEUE), delayInMillis);
    }

    private void scheduleDiscovery(@NonNull BluetoothGatt gatt) {
        if(null!=discoverServicesTask)
            messageHandler.removeCallbacks(discoverServicesTask);
        // Discovery starts 1000 ms after the connected event; a newer event replaces a task still
        // waiting.
        discoverServicesTask = () -> startServiceDiscovery(gatt);
        messageHandler.postDelayed(discoverServicesTask, 1000);
    }


    private void startServiceDiscovery(BluetoothGatt gatt) {
        boolean discoverSuccess = gatt.discoverServices();
        DebugLog.logMessage(TAG, String.format("setDiscoverService:%s", discoverSuccess));
        // If the stack refuses discovery, DISCOVER_SERVICES_FAIL is reported and no timeout is
        // armed.
        if (discoverSuccess) {
            if (discoveryFuture != null)
                discoveryFuture.cancel(true);
            // Runs on the scheduler's thread, so the timeout only posts a message and the
            // disconnect happens on the main thread.
            discoveryFuture = scheduler.schedule(() -> onDiscoverTimeout(), 5000, TimeUnit.MILLISECONDS);
        } else {
            notifyStatus(Status.DISCOVER_SERVICES_FAIL);
        }
    }

    private void onDiscoverTimeout() {
        messageHandler.sendEmptyMessage(MESSAGE_SERVICE_TIMEOUT);
    }

    private void retryConnect() {
        // Reconnects with the stored MAC and project through a full scan, with isAuthor true.
        connect2(PrefsStore.getInstance().getDeviceMac(), PrefsStore.getInstance().getProject(), true, false);
    }

    private String incrementMacAddress(String mac) {
        // Any mac that is not 17 characters long is returned unchanged; otherwise the result is
        // upper case.
        if (!TextUtils.isEmpty(mac) && mac.length() == 17) {
            int intSubMac = Integer.valueOf(mac.substring(15, 17), 16);
            String macMinus = HexUtils.toHex(intSubMac + 1);
            mac = (mac.substring(0, 15) + macMinus).toUpperCase();
        }
        return mac;
    }


}
