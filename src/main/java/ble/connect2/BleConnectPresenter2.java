/*
 * Keeps a single Bluetooth LE GATT link to a device and a queue of commands written to it.
 * connect2 either calls connectGatt at once or scans for the MAC, with a 5000 ms fallback. GATT
 * callbacks arrive on a binder thread and are reposted as Messages to PresenterHandler on the main
 * looper, so connection, discovery, descriptor, write and notify results are handled one at a time
 * there. A connect leads to service discovery 1000 ms later, then to a chain of descriptor writes
 * that turn on notifications. Commands are written from the head of actionQueue, and the
 * MSG_ON_WRITE timer drives each next pass, shortened by write and notify results.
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.smart.smartble.smartBle.BleDevice;
import com.smart.smartble.smartBle.IBleStatus;

import java.lang.ref.WeakReference;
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
import ble.manager.BleManagerFacade;
import ble.manager.BleStrategyFactory;
import ble.manager.Counter;
import ble.manager.ProcessUtils;
import ble.manager.ServiceUuids;

import ble.scan.ScanStateListener;

import app.util3.ByteArrays;
import app.util.DebugLog;
import app.util3.HexEncoder;
import app.util3.ThreadFactories;

import device.core.BluetoothState;
import device.core.PrefsStore;

import command.Command;

/**
 * Reached through getInstance; gatt, service, device, pendingDevice and actionQueue are shared
 * between the GATT callbacks, the handler and public calls.
 */
public class BleConnectPresenter2 extends BleConnectPresenter{

    /**
     * Message codes for PresenterHandler.
     */
    private static final String TAG = "ABleConnectPresenter";
    /**
     * handleMessage routes on these codes. MSG_ON_WRITE triggers a queue pass, and MSG_ON_TIMEOUT
     * comes from the scheduler thread when discovery is late; the values only need to differ from
     * each other.
     */
    private static final int MSG_ON_CONN_CHANGED = 1;
    private static final int MSG_ON_SRV_DISCOVERED = 2;
    private static final int MSG_ON_FEEDBACK = 3;
    private static final int MSG_ON_NOTIFY = 4;
    private static final int MSG_ON_WRITE = 8193;
    private static final int MSG_ON_DESCRIPTOR = 8196;
    private static final int MSG_ON_TIMEOUT = 8197;
    /**
     * Counted from a successful discoverServices call; if onServicesDiscovered has not cancelled
     * it by then, the link is torn down through onSearchTimeout.
     */
    private static final long TIMEOUT_DISCOVERY = 5000L;

    /**
     * Passed to startScan and stopScan; both of its callbacks do nothing.
     */
    public ScanStateListener scanListener = new ScanStateListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    };

    /**
     * Looked up in onServicesReady from the project's notify UUID. It stays null until discovery
     * succeeds, and sendAction disconnects when it is still null.
     */
    private BluetoothGattService service;
    /**
     * Replaced on every connectGatt, and also reassigned from the write and notify callbacks.
     */
    private BluetoothGatt gatt;
    /**
     * The head is the command currently being written. sendCommand and trimQueue swap in a new
     * queue instance rather than editing this one in place.
     */
    private Queue<Command> actionQueue = new ConcurrentLinkedQueue<>();
    /**
     * Commands already written that need a reply; isPendingAction matches by identity, not equals.
     */
    private Vector<Command> pendingActions = new Vector<>();
    private static volatile BleConnectPresenter2 instance;
    private Handler presenterHandler;
    /**
     * One worker thread; used only for the discovery timeout.
     */
    private ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
    private LeScanCallbackImpl scanCallback;
    /**
     * Set by the first matching scan result so later results are ignored; reset at the start of
     * each connect2.
     */
    private boolean scanFound = false;
    /**
     * The 5000 ms scan fallback; removed when the device is found, on a new connect2, or by
     * stopReconnect.
     */
    private Runnable pendingConnect = null;
    /**
     * Held so scheduleDiscover can cancel a discovery that is still waiting when another connect
     * arrives.
     */
    private Runnable pendingDiscover;
    /**
     * Counts onResume calls and decides between a direct reconnect and a scan; reset once services
     * are ready.
     */
    private Counter retryCounter;
    /**
     * Discovery timeout future; cancelled when a discovery result arrives or a new discovery
     * starts.
     */
    private ScheduledFuture timeoutTask;

    private BleConnectPresenter2() {
        // The handler is bound to the main looper, so every posted result and timer runs on the
        // main thread.
        presenterHandler = new PresenterHandler(this);
    }

    /**
     * Walks services, then characteristics, then descriptors of the field gatt, and logs UUIDs
     * only when BleConfig.scanEnabled is set; the loops run either way.
     */
    private void logServices() {

        List<BluetoothGattService> list = gatt.getServices();
        if (BleConfig.scanEnabled) {
            DebugLog.logMessage(TAG, " service uuid :" + gatt.getServices().size());
        }
        for (int i = 0; i < list.size(); i++) {
            BluetoothGattService gattService = list.get(i);
            if (BleConfig.scanEnabled) {
                DebugLog.logMessage(TAG, " service uuid :" + gattService.getUuid());
            }
            List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
            for (int j = 0; j < characteristics.size(); j++) {
                BluetoothGattCharacteristic gattCharacteristic = characteristics.get(j);
                if (BleConfig.scanEnabled) {
                    DebugLog.logMessage(TAG, " characteristic uuid :" + gattCharacteristic.getUuid());
                }
                for (BluetoothGattDescriptor bluetoothGattDescriptor : gattCharacteristic.getDescriptors()) {
                    if (BleConfig.scanEnabled) {
                        DebugLog.logMessage(TAG, " bluetoothGattDescriptor uuid :" + bluetoothGattDescriptor.getUuid());
                    }
                }
            }
        }
    }

    /**
     * Runs on a binder thread; every callback except onMtuChanged and onDescriptorRead only packs
     * its data into a Message, so state changes happen on the main thread.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // Unlike the other callbacks, this calls onServicesReady directly on the callback
            // thread, whatever the status.
            super.onMtuChanged(gatt, mtu, status);
            Log.w(TAG, String.format("onMtuChanged mtu:%s,status%s", mtu, status));
            onServicesReady();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A write whose value is null posts nothing, so the queue keeps the timer sendAction
            // set (BleConfig.timeoutMillis).
            if (characteristic.getValue() == null) {
                return;
            }
            BleConnectPresenter2.this.gatt = gatt;
            if (BleConfig.scanEnabled) {
                Log.w(TAG, String.format("onCharacteristicWrite byte[]--->%s", HexEncoder.toHexString(characteristic.getValue())));
            }
            // A new characteristic object with the same UUID, properties, permissions and value,
            // because the handler reads it later while the original may be set again by another
            // write.
            BluetoothGattCharacteristic dupe = new BluetoothGattCharacteristic(characteristic.getUuid(), characteristic.getProperties(), characteristic.getPermissions());
            dupe.setValue(ByteArrays.copyArray(characteristic.getValue()));
            Message message = new Message();
            // arg2 carries the GATT status, which onWriteResult uses to choose the next queue
            // delay.
            message.what = MSG_ON_FEEDBACK;
            // arg1 is unused by the handler for this code.
            message.arg1 = 0;
            message.arg2 = status;
            message.obj = dupe;
            presenterHandler.sendMessage(message);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BleConnectPresenter2.this.gatt = gatt;
            if (BleConfig.scanEnabled) {
                Log.w(TAG, String.format("onCharacteristicChanged byte[]:%s,uuid:%s,callBack:%s", HexEncoder.toHexString(characteristic.getValue()), characteristic.getUuid().toString(), hashCode()));
            }
            BluetoothGattCharacteristic dupe = new BluetoothGattCharacteristic(characteristic.getUuid(), characteristic.getProperties(), characteristic.getPermissions());
            // Same snapshot as in onCharacteristicWrite.
            dupe.setValue(ByteArrays.copyArray(characteristic.getValue()));
            Message message = new Message();
            message.what = MSG_ON_NOTIFY;
            message.arg1 = 0;
            message.arg2 = 0;
            message.obj = dupe;
            presenterHandler.sendMessage(message);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (BleConfig.scanEnabled) {
                Log.w(TAG, String.format("onCharacteristicChanged byte[]:%s,instance:%s,callBack:%s", ByteArrays.toDebugString(descriptor.getValue()), BleConnectPresenter2.this.hashCode(), hashCode()));
            }
            // The descriptor itself is passed, not a copy; onDescriptorResult reads only its
            // characteristic's UUID. Status goes in arg2.
            Message msg = Message.obtain(presenterHandler, MSG_ON_DESCRIPTOR, 0, status, descriptor);
            presenterHandler.sendMessage(msg);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (BleConfig.scanEnabled) {
                Log.w(TAG, String.format("onConnectionStateChange status--->%s  newState--->%s", status, newState));
            }
            // Status goes in arg1 and newState in arg2; the handler reads only arg2, so the status
            // value is not used.
            Message msg = Message.obtain(presenterHandler, MSG_ON_CONN_CHANGED, status, newState, gatt);
            presenterHandler.sendMessage(msg);
        }

        //发现服务
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (BleConfig.scanEnabled) {
                Log.w(TAG, String.format("onServicesDiscovered status--->%s", status));
            }
            // Status is carried in arg2 and read back by onServicesDiscoveredResult.
            Message msg = Message.obtain(presenterHandler, MSG_ON_SRV_DISCOVERED, 0, status, gatt);
            presenterHandler.sendMessage(msg);
        }
    };

    /**
     * Continues the notification chain one descriptor at a time, because Android's GATT client
     * accepts one outstanding operation. A failed write disconnects. Otherwise the UUID of the
     * characteristic just enabled picks the next one: a801 leads to a802, a802 to a803, and
     * 6e400003 to 6e400004. a803 or 6e400004 ends the chain with DISCOVER_SERVICES. Any other UUID
     * matches no branch, so the chain stops with no status.
     */
    private void onDescriptorResult(int status, BluetoothGattDescriptor descriptor) {
        if (BleConfig.scanEnabled) {
            DebugLog.logMessage(TAG, "descriptor::" + status + "  or 0" + descriptor.getCharacteristic().getUuid() + " 0000a803-0000-1000-8000-00805f9b34fb");
        }
        // Checked before reading any UUID, so a failed descriptor ends the link and not only the
        // chain.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            disconnect2();
            return;
        }
        if ("0000a803-0000-1000-8000-00805f9b34fb".equals(descriptor.getCharacteristic().getUuid().toString())) {
            notifyStatus(IBleStatus.Status.DISCOVER_SERVICES);

        } else if ("0000a801-0000-1000-8000-00805f9b34fb".equals(descriptor.getCharacteristic().getUuid().toString())) {
            setNotification(service, "0000a802-0000-1000-8000-00805f9b34fb", "00002902-0000-1000-8000-00805f9b34fb", true);

        } else if ("0000a802-0000-1000-8000-00805f9b34fb".equals(descriptor.getCharacteristic().getUuid().toString())) {
            setNotification(service, "0000a803-0000-1000-8000-00805f9b34fb", "00002902-0000-1000-8000-00805f9b34fb", true);

        } else if ("6e400003-b5a3-f393-e0a9-e50e24dcca9e".equals(descriptor.getCharacteristic().getUuid().toString())) {
            setNotification(service, "6e400004-b5a3-f393-e0a9-e50e24dcca9e", "00002902-0000-1000-8000-00805f9b34fb", true);

        } else if ("6e400004-b5a3-f393-e0a9-e50e24dcca9e".equals(descriptor.getCharacteristic().getUuid().toString())) {
            notifyStatus(IBleStatus.Status.DISCOVER_SERVICES);
        }
    }

    /**
     * Assumes gatt is non-null; both callers check it.
     */
    private void disconnectGatt() {
        BleManagerFacade.getInstance().setLogEnabled(false);
        gatt.close();
        gatt.disconnect();
        // pendingDevice is rebuilt from the saved MAC, if that address is valid, just so it is set
        // while DISCONNECTED is reported. It is cleared again right after, together with device
        // and the queue.
        if (pendingDevice == null) {
            if (BluetoothAdapter.checkBluetoothAddress(PrefsStore.getInstance().getDeviceMac())) {
                pendingDevice = getAdapter().getRemoteDevice(PrefsStore.getInstance().getDeviceMac());
            }
        }
        notifyStatus(IBleStatus.Status.DISCONNECTED);
        device = null;
        pendingDevice = null;
        actionQueue.clear();
    }

    @Override
    public void release() {
        if (gatt != null) {
            gatt.close();
        }
    }

    /**
     * Created lazily on first use by onResume or onServicesReady.
     */
    private Counter getRetryCounter() {
        if (retryCounter == null) {
            retryCounter = new Counter();
        }
        return retryCounter;
    }

    /**
     * Double-checked locking; the volatile instance field makes the object built inside the lock
     * visible to threads that skip the lock.
     */
    public static BleConnectPresenter2 getInstance() {
        if (instance == null) {
            synchronized (BleConnectPresenter2.class) {
                if (instance == null) {
                    instance = new BleConnectPresenter2();
                }
            }
        }
        return instance;
    }

    private void enableNotify(BluetoothGattService service) {
        // Starts the descriptor chain: it writes the standard Client Characteristic Configuration
        // descriptor (0x2902) of the project's write characteristic, and onDescriptorResult takes
        // over when that write completes.
        setNotification(service, ServiceUuids.getWriteUuid(PrefsStore.getInstance().getProject()), "00002902-0000-1000-8000-00805f9b34fb", true);

    }

    @Override
    public void connect2(@NonNull String mac, @NonNull String project, boolean autoConnect, boolean directConnect) {
        // A MAC that isCurrentMac accepts only reports CONNECTING again and returns; nothing new
        // is started.
        if (isCurrentMac(mac)) {
            notifyStatus(IBleStatus.Status.CONNECTING);
            DebugLog.logDetail(TAG, "isConnecting");
            return;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            DebugLog.logDetail(TAG, String.format("checkBluetoothAddress:%s", false));
            return;
        }
        scanFound = false;
        if (pendingConnect != null) {
            // Removes an earlier fallback so only the latest connect2 can fire onScanTimeout.
            presenterHandler.removeCallbacks(pendingConnect);
        }
        device = getAdapter().getRemoteDevice(mac);
        if (directConnect) {
            connectDevice(mac, project, true);
        } else {
            notifyStatus(IBleStatus.Status.SEARCHING_DEVICE);
            // The MAC is given both as the address to match and as the one to connect to.
            scanCallback = new LeScanCallbackImpl(System.currentTimeMillis(), mac, mac, project, autoConnect);
            BleStrategyFactory.createChannel().startScan(getAdapter(), scanCallback, scanListener);
            pendingConnect = () -> onScanTimeout(mac, project);
            presenterHandler.postDelayed(pendingConnect, 5000);
        }
    }

    private boolean isActionInvalid(Command action) {
        // action is checked first, so the later calls on it cannot see null. The write also needs
        // a resolved service and a live gatt.
        return action == null || action.getCharacteristicUuid() == null || service == null || action.getBytes() == null || gatt == null;
    }

    private boolean isPendingAction(Command action) {
        // Matches by reference: an equal but different Command object does not count as pending.
        for (Command pending : pendingActions) {
            if (pending == action) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void disconnect2() {
        if (BleConfig.scanEnabled) {
            Log.w(TAG, String.format("disconnectDevice mac-->%s  project-->%s  bluetoothGatt-->%s", PrefsStore.getInstance().getDeviceMac(), PrefsStore.getInstance().getProject(), gatt));
        }
        if (gatt != null) {
            try {
                disconnectGatt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public BleDevice getBleDevice() {
        // Always returns null.
        return null;
    }

    /**
     * Runs 5000 ms after a scan began without a usable result. If getConnectedDevice finds the
     * MAC, it connects directly. Otherwise the MAC and project are saved to PrefsStore for later
     * reconnects, and device is set only long enough to report NO_BROADCAST.
     */
    private void onScanTimeout(String mac, String project) {
        BleStrategyFactory.createChannel().stopScan(getAdapter(), scanCallback, scanListener);
        if (getConnectedDevice(mac) != null) {
            connectDevice(mac, project, true);
        } else {
            PrefsStore.getInstance().setProject(project);
            PrefsStore.getInstance().setDeviceMac(mac);
            device = getAdapter().getRemoteDevice(mac);
            notifyStatus(IBleStatus.Status.NO_BROADCAST);
            device = null;
            pendingDevice = null;
        }
    }

    @Override
    public void resetRetryCount() {

    }

    private void retryConnect() {
        // Reconnects from the saved MAC and project through the scan path (directConnect false),
        // with autoConnect true.
        connect2(PrefsStore.getInstance().getDeviceMac(), PrefsStore.getInstance().getProject(), true, false);
    }

    /**
     * Counts each call. While the count, read after incrementing, is below 3, or while the process
     * is in the background, it calls connectGatt on the saved MAC directly. Otherwise it posts
     * retryConnect and scans instead. The count only returns to its start in onServicesReady.
     */
    @Override
    public void onResume() {
        super.onResume();
        getRetryCounter().increment();
        if (getRetryCounter().getCount() < 3 || ProcessUtils.isInBackground(context)) {
            String mac = PrefsStore.getInstance().getDeviceMac();
            if (!TextUtils.isEmpty(mac) && BluetoothAdapter.checkBluetoothAddress(mac)) {
                // This local shadows the device field, which is set from it at 376.
                BluetoothDevice device = getAdapter().getRemoteDevice(mac);

                if (gatt != null) {
                    // The previous client is closed before a new connectGatt, so only the latest
                    // client delivers callbacks to gattCallback.
                    gatt.close();
                }

                if (device != null) {
                    try {
                        gatt = device.connectGatt(context, false, gattCallback);
                        if (BleConfig.scanEnabled) {
                            Log.w(TAG, String.format("reConnectDevice  mac--->%s", mac));
                        }
                        this.device = device;
                        pendingDevice = null;
                        notifyStatus(IBleStatus.Status.CONNECTING);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            presenterHandler.post(this::retryConnect);
        }
    }

    @Override
    public void stopReconnect() {
        presenterHandler.removeCallbacks(pendingConnect);
    }

    @Override
    public void sendCommand(Command action) {
        if (action == null || !BluetoothState.isConnectedFlag()) {
            if (BleConfig.scanEnabled) {
                Log.w(TAG, String.format("smartAction is null"));
            }
            return;
        }
        if (action.getBytes() == null) {
            return;
        }
        if (BleConfig.scanEnabled) {
            Log.w(TAG, String.format("toWriteSmartAction--->%s", actionQueue.size()));
        }
        // A priority action becomes the new head. Example: queue [A, B] plus priority P gives [P,
        // A, B].
        if (action.isPriority()) {
            ConcurrentLinkedQueue<Command> temp = new ConcurrentLinkedQueue<>();
            temp.add(action);
            temp.addAll(actionQueue);
            actionQueue = temp;
        } else {
            actionQueue.add(action);
        }
        // Writes at once only when the queue was empty; otherwise the MSG_ON_WRITE cycle reaches
        // the action later.
        if (1 == actionQueue.size()) {
            sendAction(actionQueue.element());
        }
    }

    private void onNotifyReceived(BluetoothGattCharacteristic characteristic){
        // A notification shortens the wait for the next queue pass to 20 ms, so an answered
        // command moves the queue quickly.
        scheduleWriteTimeout(20);
        if (queueListener != null) {
            queueListener.onDataRead(actionQueue, characteristic.getValue(), characteristic.getUuid().toString());
        }
    }

    /**
     * A successful write waits 800 ms for a reply before the next pass. A failed write waits 100
     * ms, after which the head is written again.
     */
    private void onWriteResult(BluetoothGattCharacteristic characteristic,int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            scheduleWriteTimeout(800);
            if (queueListener != null) {
                queueListener.onDataWritten(actionQueue, characteristic.getValue(), characteristic.getUuid().toString());
            }
        } else {
            scheduleWriteTimeout(100);
        }
    }


    private void discoverServicesDelayed(BluetoothGatt gatt) {
        // Called on the main thread 1000 ms after connect. If the request is refused, it reports
        // DISCOVER_SERVICES_FAIL without disconnecting.
        if (gatt.discoverServices()) {
            if (timeoutTask != null) {
                // Only one discovery timeout is live; a newer discovery replaces the older one.
                timeoutTask.cancel(true);
            }
            timeoutTask = scheduler.schedule(this::onDiscoverTimeout, TIMEOUT_DISCOVERY, TimeUnit.MILLISECONDS);
        } else {
            notifyStatus(IBleStatus.Status.DISCOVER_SERVICES_FAIL);
        }
    }

    private void scheduleDiscover(@NonNull BluetoothGatt gatt) {
        // Only the most recent connection's discovery runs; a connect within the 1000 ms delay
        // replaces the waiting one.
        if (pendingDiscover != null) {
            presenterHandler.removeCallbacks(pendingDiscover);
        }
        pendingDiscover = () -> discoverServicesDelayed(gatt);
        presenterHandler.postDelayed(pendingDiscover, 1000);
    }

    /**
     * Runs on the scheduler thread; it moves to the handler thread so the teardown runs there.
     */
    private void onDiscoverTimeout() {
        presenterHandler.sendEmptyMessage(MSG_ON_TIMEOUT);
    }

    /**
     * Handles MSG_ON_TIMEOUT: discovery gave no result within TIMEOUT_DISCOVERY, so the connected
     * flag is cleared and the link closed.
     */
    private void onSearchTimeout() {
        BluetoothState.setConnectedFlag(false);
        disconnectNoClear();
    }

    private void scheduleWriteTimeout(long interval){
        // Removing first keeps a single pending queue pass, and the latest interval wins. Example:
        // a write success sets 800 ms, then a notify 50 ms later replaces it with 20 ms, so the
        // pass runs 70 ms after the write.
        presenterHandler.removeMessages(MSG_ON_WRITE);
        presenterHandler.sendMessageDelayed(Message.obtain(presenterHandler, MSG_ON_WRITE), interval);
    }

    private void connectDevice(@NonNull String mac, @NonNull String project, boolean autoConnect) {
        // Any scan is stopped first, so a late scan result cannot start a second connection.
        BleStrategyFactory.createChannel().stopScan(getAdapter(), scanCallback, scanListener);
        BluetoothDevice device = getAdapter().getRemoteDevice(mac);
        if (device != null) {
            if (gatt != null) {
                gatt.close();
            }
            // connectGatt always gets false for its own autoConnect. The method's autoConnect only
            // reaches PrefsStore.setAuthor below.
            gatt = device.connectGatt(context, false, gattCallback);
            if (BleConfig.scanEnabled) {
                Log.w(TAG, String.format("connectDevice  mac--->%s  project---->%s mBluetoothGatt--->%s ", mac, project, gatt));
            }
            PrefsStore.getInstance().setDeviceMac(mac);
            PrefsStore.getInstance().setProject(project);
            PrefsStore.getInstance().setWatchName(device.getName());
            PrefsStore.getInstance().setAuthor(autoConnect);
            this.device = device;
            pendingDevice = null;
            notifyStatus(IBleStatus.Status.CONNECTING);
        }
    }

    /**
     * arg2 of MSG_ON_CONN_CHANGED, the new profile state, arrives here.
     */
    private void onConnectionStateChanged(int newState,BluetoothGatt gatt) {
        // Any state other than connected and disconnected is reported as an error.
        if (BluetoothProfile.STATE_CONNECTED == newState) {
            notifyStatus(IBleStatus.Status.CONNECTED);
            // Discovery is not started at once but 1000 ms later through scheduleDiscover.
            scheduleDiscover(gatt);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // The callback's client is closed, so any reconnect needs a new connectGatt, as
            // connectDevice and onResume do.
            gatt.close();
            notifyStatus(IBleStatus.Status.DISCONNECTED);
            BluetoothState.setConnectedFlag(false);
            actionQueue.clear();
        } else {
            notifyStatus(IBleStatus.Status.DISCONNECTED);
            notifyStatus(IBleStatus.Status.BLE_ERROR);
            BluetoothState.setConnectedFlag(false);
            actionQueue.clear();
        }
    }

    private void onServicesDiscoveredResult(int status,BluetoothGatt gatt) {
        // Cancelled first so a late timeout cannot disconnect a link whose discovery just
        // finished.
        if (timeoutTask != null) {
            timeoutTask.cancel(true);
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            logServices();
            onServicesReady();
        } else {
            notifyStatus(IBleStatus.Status.DISCOVER_SERVICES_FAIL);
        }
    }

    /**
     * Reached both from a successful discovery on the main thread and from onMtuChanged on the
     * binder thread.
     */
    private void onServicesReady() {
        getRetryCounter().reset();
        // If the project's notify service is absent, service stays null and setNotification
        // returns at once, so no descriptor chain starts.
        service = gatt.getService(UUID.fromString(ServiceUuids.getNotifyUuid(PrefsStore.getInstance().getProject())));
        enableNotify(service);

        DebugLog.logMessage(TAG, String.format("onServicesDiscovered connectedDevice:%s,mConnectingDevice:%s", pendingDevice, device));

        // After discovery the device moves from device to pendingDevice, and device is cleared.
        if (device != null) {
            pendingDevice = device;
        }

        device = null;
    }

    /**
     * Turns notifications of a characteristic on or off by writing its descriptor.
     */
    public synchronized void setNotification(BluetoothGattService should, String notifyCharacterUuid,
                                             String uuidDescripter, boolean enable) throws RuntimeException {
        // With no client or service it returns silently, and the descriptor chain stops without a
        // status.
        if (gatt == null || should == null) {
            return;
        }
        BluetoothGattCharacteristic notifyCharacter = should.getCharacteristic(UUID.fromString(notifyCharacterUuid));
        // The local setCharacteristicNotification below always passes true; only the descriptor
        // value follows enable.
        if (notifyCharacter != null) {
            // 这一句执行后，接下来会执行onCharacteristicChanged()，与接收蓝牙的返回数据有关
            gatt.setCharacteristicNotification(notifyCharacter, true);
            BluetoothGattDescriptor descriptor = notifyCharacter.getDescriptor(UUID.fromString(uuidDescripter));
            // Without the descriptor nothing is written, so no onDescriptorWrite arrives and the
            // chain ends here.
            if (descriptor != null) {
                descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE :
                        BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                // The boolean result is only logged; the chain goes on only through the
                // onDescriptorWrite callback.
                boolean writeRsult = gatt.writeDescriptor(descriptor);
                if (BleConfig.scanEnabled) {
                    DebugLog.logMessage(TAG, String.format("setNotification result %s", writeRsult));
                }
            }
        }
    }

    /**
     * Runs the same disconnectGatt as disconnect2, which also empties actionQueue and reports
     * DISCONNECTED; only the logging differs.
     */
    public void disconnectNoClear() {
        if (gatt != null) {
            try {
                disconnectGatt();
                if (BleConfig.scanEnabled) {
                    Log.w(TAG, String.format("disconnectDeviceNoClearMsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理顺序队列 根据需求选择删除
     */
    private synchronized void processQueue() {
        // Runs for each MSG_ON_WRITE: first handle a head awaiting a reply, then trim, then write
        // the head. Nothing here removes the head, so it is written again on each pass, with its
        // retry count growing, until something removes it from actionQueue.
        removeFinishedAction();

        trimQueue();
        if (actionQueue.size() > 0) {
            sendAction(actionQueue.element());
        }
    }

    /**
     * Writes the action to its characteristic and schedules the next pass over the queue.
     */
    private synchronized void sendAction(Command action) {

        // When the flag is off nothing is written, but the final line still schedules the next
        // pass, so the timer keeps running.
        if (action != null && BluetoothState.isConnectedFlag()) {
            // The count grows before validation, so invalid attempts also count.
            action.setRetryCount(action.getRetryCount() + 1);

            if (action.isOperatorAction()) {
                Log.w(TAG, String.format("mSmartManager--->%s", bluetoothState.toString()));
                DebugLog.logMessage(TAG, String.format("mSmartManager.getISmartActionOperator()-->%s", bluetoothState.getParser()));
                // An operator action is replaced by what the parser returns, and that object is
                // then validated and written.
                action = bluetoothState.getParser().prepareTimeRequest(action);
            }

            if (isActionInvalid(action)) {
                DebugLog.logMessage(TAG, "toSendCharacteristic::action " + " false" + String.format(

                        "action ->%s action.getCharacteristicUuid()->%s mBluetoothGattServer->%s action.getBytes()->%s mBluetoothGatt ->%s",
                        action, action.getCharacteristicUuid(), service, action.getBytes(), gatt));
                // For an invalid operator action the listener first gets the queue through
                // onQueueAdded, and then the queue is emptied.
                if (action.isOperatorAction()) {
                    if (actionQueue.size() > 0) {
                        if (queueListener != null) {
                            queueListener.onQueueAdded(actionQueue);
                        }
                        actionQueue.clear();
                    }
                }

                // Without a resolved service no write can succeed, so the link is closed and the
                // queue dropped.
                if(service == null){
                    disconnect2();
                    actionQueue.clear();
                }

                // Returns after scheduling the next pass BleConfig.timeoutMillis later, without
                // removing earlier MSG_ON_WRITE messages.
                presenterHandler.sendMessageDelayed(Message.obtain(presenterHandler, MSG_ON_WRITE), BleConfig.timeoutMillis);

                return;
            }
            BluetoothGattCharacteristic toSendCharacteristic = service.getCharacteristic(UUID.fromString(action.getCharacteristicUuid()));

            toSendCharacteristic.setValue(action.getBytes());
            try {
                // An exception from the write is printed and swallowed; the queue then advances
                // only through the timer.
                gatt.writeCharacteristic(toSendCharacteristic);//< 这里可能会抛一大堆异常，要捕获才行
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (queueListener != null) {
                queueListener.onQueueCleared(actionQueue);
            }

            // A command written that still needs a reply is recorded, so the next pass handles it
            // through removeFinishedAction.
            if (action.needsReply() && !action.isReplyReceived()) {
                pendingActions.add(action);
            }
            // Clears any earlier pass so one MSG_ON_WRITE is pending, timeoutMillis after this
            // write, until a write or notify result shortens it.
            presenterHandler.removeMessages(MSG_ON_WRITE);
        }
        presenterHandler.sendMessageDelayed(Message.obtain(presenterHandler, MSG_ON_WRITE), BleConfig.timeoutMillis);
    }

    /**
     * Static, holding the presenter only through a WeakReference, so the handler itself keeps no
     * strong reference to it.
     */
    private static final class PresenterHandler extends Handler{
        private WeakReference<BleConnectPresenter2> presenterRef;
        public PresenterHandler(BleConnectPresenter2 presenter) {
            super(Looper.getMainLooper());
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the presenter is collected, messages are dropped.
            if(presenterRef.get() == null){
                return;
            }
            switch (msg.what) {
                case MSG_ON_SRV_DISCOVERED:
                    presenterRef.get().onServicesDiscoveredResult(msg.arg2, (BluetoothGatt) msg.obj);
                    break;
                case MSG_ON_CONN_CHANGED:
                    presenterRef.get().onConnectionStateChanged(msg.arg2, (BluetoothGatt) msg.obj);
                    break;
                case MSG_ON_DESCRIPTOR:
                    presenterRef.get().onDescriptorResult(msg.arg2, (BluetoothGattDescriptor) msg.obj);
                    break;
                case MSG_ON_WRITE:
                    presenterRef.get().processQueue();
                    break;
                case MSG_ON_TIMEOUT:
                    presenterRef.get().onSearchTimeout();
                    break;
                case MSG_ON_NOTIFY:
                    presenterRef.get().onNotifyReceived((BluetoothGattCharacteristic)msg.obj);
                    break;
                case MSG_ON_FEEDBACK:
                    presenterRef.get().onWriteResult((BluetoothGattCharacteristic)msg.obj,msg.arg2);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The first scan result from the requested MAC within 5000 ms of startTime connects to it.
     * scanFound then blocks any further results.
     */
    private final class LeScanCallbackImpl implements BluetoothAdapter.LeScanCallback {

        /**
         * Start of the 5000 ms window in which a matching result may connect.
         */
        private long startTime;
        private String mac;
        /**
         * Compared case-insensitively with each result's address; the connect itself uses mac.
         */
        private String address;
        private boolean autoConnect;
        private String project;

        public LeScanCallbackImpl(long startTime, String mac, String address, String project, boolean autoConnect) {
            this.startTime = startTime;
            this.mac = mac;
            this.address = address;
            this.autoConnect = autoConnect;
            this.project = project;
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Every result is logged before any filtering.
            DebugLog.logMessage("LeScanCallback", "onLeScan name:" + device.getName() + "  mac:" + device.getAddress());
            // scanFound belongs to the outer presenter and is set after connectDevice, so one scan
            // session connects at most once.
            if (scanFound) {
                return;
            }
            if (!address.equalsIgnoreCase(device.getAddress())) {
                return;
            }
            // Late results are ignored, leaving the pendingConnect fallback to decide. Example:
            // startTime 1000 and a result at 5800 give 4800, which connects; a result at 6100
            // gives 5100, which is ignored.
            if ((System.currentTimeMillis() - startTime) < 5000L) {
                connectDevice(mac, project, autoConnect);
                scanFound = true;
                // After a successful match the fallback is removed so onScanTimeout cannot connect
                // again.
                if (pendingConnect != null) {
                    presenterHandler.removeCallbacks(pendingConnect);
                }
            }
        }
    }

    /**
     * Drops the head of the queue once it is among the actions awaiting a reply.
     */
    private void removeFinishedAction() {
        // The head stays in actionQueue; only its pendingActions entry is removed, and
        // onQueueFinished receives the queue.
        if (actionQueue.size() > 0 ? isPendingAction(actionQueue.element()) : false) {
            if (actionQueue.size() > 0) {
                if (pendingActions.size() > 0) {
                    pendingActions.remove(actionQueue.element());
                }
                if (queueListener != null) {
                    queueListener.onQueueFinished(actionQueue);
                }
            }

        }
    }

    /**
     * Queues of five or fewer are left alone. Larger ones keep the head first, then the priority
     * actions in order, then the rest. Example: [H, a, P1, b, P2, c] becomes [H, P1, P2, a, b, c].
     * Because contains uses equals, actions equal to one already copied are dropped.
     */
    private synchronized void trimQueue() {
        if (actionQueue.size() > 5) {
            ConcurrentLinkedQueue<Command> temp = new ConcurrentLinkedQueue<>();
            temp.add(actionQueue.element());
            for (Command action : actionQueue) {
                if (!temp.contains(action) && action.isPriority()) {
                    temp.add(action);
                }
            }
            for (Command tempAction : actionQueue) {
                if (!temp.contains(tempAction)) {
                    temp.add(tempAction);
                }
            }
            actionQueue = temp;
        }
    }
}
