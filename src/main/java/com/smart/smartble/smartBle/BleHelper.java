/*
 * Singleton bridge between the Android Bluetooth LE stack and the app's listeners: it tracks bond
 * and adapter-state broadcasts, scans and sorts found devices into projects, and connects or
 * reconnects through a strategy chosen by project name. Scan results enter through onLeScan and
 * are posted to a main-looper handler. They are de-duplicated in handleScanResult and delivered as
 * MSG_DEVICE_FOUND. Connection status from the strategy or the receivers goes through
 * dispatchStatus and postStatus into notifyStatus on the main thread. notifyStatus informs status
 * listeners and can schedule reconnect attempts. The saved mac and project in PrefsStore, the
 * userDisconnect flag and the reconnect counter are shared by all of these paths.
 */
package com.smart.smartble.smartBle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import device.core.BleSupport;
import device.core.BluetoothState;
import device.core.DeviceManager;
import device.core.ModelParser;
import device.core.PrefsStore;
import device.core.LeDeviceFilter;

import device.AbstractWatchDevice;
import device.DeviceFactory;

import ble.connect2.BleConnectPresenter;
import ble.connect2.CommandQueueListener;
import ble.connect2.ConnectStatusListener;
import ble.connect2.ReconnectCounter;

import ble.manager.BleConfig;
import ble.manager.BleManagerFacade;
import ble.manager.BleStrategyFactory;
import ble.manager.DeviceScanListener;
import ble.manager.MessageListener;
import ble.manager.QueueListener;

import ble.scan.DeviceCache;
import ble.scan.ScanStateListener;

import app.util.DebugLog;
import app.util3.HexEncoder;

import logging.LogManager;

import command.Command;

import com.syveria.ble.LeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * During BLE operation, consider whether the environment is supported, bluetooth on, scan, connect, disconnect, (automatically reconnect).
 * <p>
 */
public class BleHelper implements BluetoothAdapter.LeScanCallback {

    /**
     * Created once by getInstance. The context and config of the first call are kept, and later
     * arguments are ignored.
     */
    private static BleHelper instance;
    /**
     * Used for the system service lookup, the BleSupport checks and receiver registration. release
     * unregisters the receivers against this same context.
     */
    private Context context;
    /**
     * Cleared whenever a scan starts, so each device is reported at most once per scan.
     */
    private DeviceCache deviceCache = new DeviceCache();
    private boolean connecting = false;
    private BluetoothState config;
    /**
     * Set true by disconnect and false by connect or connectWithOptions. While true, notifyStatus
     * skips the reconnect-count messages to MessageListeners.
     */
    protected boolean userDisconnect = false;
    private ListenerLists listenerLists;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;
    /**
     * Counts reConnect attempts. connect, connectWithOptions and disconnect reset it, and
     * notifyStatus reports its count.
     */
    private ReconnectCounter reconnector;
    /**
     * Bound to the main looper, so status fan-out, scan handling and reconnects all run on the UI
     * thread.
     */
    private MessageHandler handler;

    public static boolean isDebug;
    /**
     * A single shared Runnable, so notifyStatus can cancel a pending reconnect with
     * removeCallbacks before posting a new one.
     */
    private Runnable reconnectTask = () -> runReconnect();
    /**
     * Handed to the connect strategy and also called directly by the broadcast receivers. Every
     * status therefore reaches listeners through postStatus on the main thread.
     */
    private ConnectStatusListener connectStatusListener = (device, status) -> dispatchStatus(device, status);
    /**
     * Forwards each strategy queue event to every registered QueueListener under a different
     * method name. onQueueAdded arrives as onQueueEnd, onDataWritten as onQueueResult, onDataRead
     * as onQueueData, onQueueCleared as onQueueError and onQueueFinished as onQueueStart.
     */
    private CommandQueueListener connectDataListener = new CommandQueueListener() {

        @Override
        public void onQueueAdded(Queue<Command> queue) {
            for (QueueListener listener : getListenerLists().dataListeners) {
                listener.onQueueEnd(queue);
            }
        }

        @Override
        public void onDataWritten(Queue<Command> queue, byte[] data, String characteristicUuid) {
            for (QueueListener listener : getListenerLists().dataListeners) {
                listener.onQueueResult(queue, data, characteristicUuid);
            }
        }

        @Override
        public void onDataRead(Queue<Command> queue, byte[] data, String characteristicUuid) {
            for (QueueListener listener : getListenerLists().dataListeners) {
                listener.onQueueData(queue, data, characteristicUuid);
            }
        }

        @Override
        public void onQueueCleared(Queue<Command> queue) {
            for (QueueListener listener : getListenerLists().dataListeners) {
                listener.onQueueError(queue);
            }
        }

        @Override
        public void onQueueFinished(Queue<Command> queue) {
            for (QueueListener listener : getListenerLists().dataListeners) {
                listener.onQueueStart(queue);
            }
        }
    };
    /**
     * Used by the public startScanAll and stopScanAll, so device listeners are told when a
     * user-visible scan starts and stops.
     */
    private ScanStateListener scanListener = new ScanStateListener() {
        @Override
        public void onStart() {
            for (DeviceScanListener listener : getListenerLists().deviceListeners) {
                listener.onScanStart();
            }
        }

        @Override
        public void onStop() {
            for (DeviceScanListener listener : getListenerLists().deviceListeners) {
                listener.onScanStop();
            }
        }
    };
    /**
     * Used by the internal startScan and stopScan that surround an automatic reconnect, so those
     * scans raise no onScanStart or onScanStop. Devices they find still reach device listeners
     * through onLeScan.
     */
    private ScanStateListener emptyScanListener = new ScanStateListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    };


    /**
     * The handler is created before registerReceivers because the state receiver posts to it. The
     * adapter is fetched first for the same reason.
     */
    private BleHelper(Context context, BluetoothState config) {
        this.context = context;
        this.config = config;
        BleConnectPresenter.init(context, config);
        this.handler = new MessageHandler(this.context, this);
        initAdapter();
        registerReceivers();
    }

    private ReconnectCounter getReconnector() {
        if (reconnector == null) {
            reconnector = new ReconnectCounter();
        }
        return reconnector;
    }

    private void initAdapter() {
        bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * Turns bond-state broadcasts into BOND_NONE, BOND_BONDING or BOND_BONDED statuses for a
     * BleDevice built from the saved mac and project.
     */
    private final BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A broadcast without a device extra is dropped before any BleDevice is built.
            if ((device == null)) {
                abortBroadcast();
                return;
            }

            if (BleConfig.scanEnabled)
                Log.w("BleHelper", String.format("ble mac ---> %s", device.getAddress()));
            // buildBleDevice stamps the saved mac and project, not the broadcast device's own
            // address.
            BleDevice bleDevice = buildBleDevice(device);
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice bondedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (bondedDevice.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        DebugLog.logMessage("ABleConnectPresenter", String.format("ble BOND_NONE"));
                        connectStatusListener.onStatusChanged(bleDevice, IBleStatus.Status.BOND_NONE);
                        // A lost bond also turns off the facade's logging.
                        BleManagerFacade.getInstance().setLogEnabled(false);
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        DebugLog.logMessage("ABleConnectPresenter", String.format("ble BOND_BONDING"));
                        connectStatusListener.onStatusChanged(bleDevice, IBleStatus.Status.BOND_BONDING);
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        DebugLog.logMessage("ABleConnectPresenter", String.format("ble BOND_BONDED"));
                        connectStatusListener.onStatusChanged(bleDevice, IBleStatus.Status.BOND_BONDED);
                        break;
                    default:
                        abortBroadcast();
                        break;
                }
            }
        }
    };

    /**
     * Registers both receivers and the LeManager receiver on the stored context. release undoes
     * all three.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        this.context.registerReceiver(bondReceiver, filter);
        IntentFilter filterState = new IntentFilter();
        filterState.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.context.registerReceiver(stateReceiver, filterState);
        LeManager.getInstance().registerLeReceiver(context);

    }

    /**
     * Reacts to the adapter being switched off or on. Intermediate states such as turning on or
     * turning off fall through with no action.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra reads as 0, which matches neither case below.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        // Releases the strategy of the saved project. If a connection was flagged,
                        // it also reports DISCONNECTED for the saved device, then clears the flag
                        // so a later STATE_OFF does not report it again.
                        case BluetoothAdapter.STATE_OFF:
                            DebugLog.logMessage("ABleConnectPresenter", String.format("ble STATE_OFF"));
                            connectStatusListener.onStatusChanged(null, IBleStatus.Status.BLE_OFF);
                            BleStrategyFactory.selectStrategy(PrefsStore.getInstance().getProject()).release();
                            if (BluetoothState.isConnectedFlag()) {
                                String mac = PrefsStore.getInstance().getDeviceMac();
                                // Returns null when the saved mac is not a valid address, and the
                                // BleDevice is then built around a null device.
                                BluetoothDevice device = getRemoteDevice2(mac);
                                BleDevice bleDevice = buildBleDevice(device);
                                connectStatusListener.onStatusChanged(bleDevice, IBleStatus.Status.DISCONNECTED);
                            }
                            BluetoothState.setConnectedFlag(false);
                            break;
                        // Removes any pending reconnect message so only one remains. It resets the
                        // retry count and starts an internal scan. At t=0 the scan begins, and at
                        // t=2000 ms MSG_RECONNECT_CODE stops it and calls reConnect.
                        case BluetoothAdapter.STATE_ON:
                            handler.removeMessages(MessageHandler.MSG_RECONNECT_CODE);
                            BleStrategyFactory.selectStrategy(PrefsStore.getInstance().getProject()).resetRetryCount();
                            handler.sendEmptyMessageDelayed(MessageHandler.MSG_RECONNECT_CODE, 2000);
                            connectStatusListener.onStatusChanged(null, IBleStatus.Status.BLE_ON);
                            startScan();
                            break;
                    }
            }
        }
    };

    private void runReconnect() {
        reConnect();
    }

    private void dispatchStatus(BleDevice device, IBleStatus.Status status) {
        postStatus(device, status);
    }

    private void dispatchScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        handleScanResult(device, rssi, scanRecord);
    }


    /**
     * Runs on the main thread through postStatus. It notifies status listeners first and then
     * decides on an automatic reconnect.
     */
    private void notifyStatus(BleDevice device, IBleStatus.Status status) {
        for (IBleStatus execute : getListenerLists().statusListeners) {
            execute.onBleStatus(device, status);
        }
        // The reconnect is only scheduled while the adapter is enabled. Removing the pending task
        // first means several DISCONNECTED or NO_BROADCAST events within 500 ms collapse into one
        // reConnect call.
        if ((status == IBleStatus.Status.DISCONNECTED || status == IBleStatus.Status.NO_BROADCAST) && getAdapter2().isEnabled()) {
            handler.removeCallbacks(reconnectTask);
            handler.postDelayed(reconnectTask, 500);
        }
        LogManager.getInstance().log("BLE", String.format("ble status : %s", status.toString()));
        // MessageListeners receive the current attempt count with an empty text, but only when the
        // drop was not requested through disconnect.
        if (!userDisconnect) {
            for (MessageListener messageListener : getListenerLists().scanListeners) {
                messageListener.onMessage(getReconnector().getCount(), "");
            }
        }

    }

    /**
     * Wraps a platform device with a fixed RSSI of -80 and the saved mac and project, for status
     * events that have no scan data.
     */
    private BleDevice buildBleDevice(BluetoothDevice device) {
        String mac = PrefsStore.getInstance().getDeviceMac();
        String project = PrefsStore.getInstance().getProject();
        BleDevice bleDevice = new BleDevice(device, -80);
        bleDevice.setMac(mac);
        bleDevice.setProject(project);
        return bleDevice;
    }

    private void notifyDeviceFound(BleDevice device) {
        for (DeviceScanListener deviceScanListener : getListenerLists().deviceListeners) {
            deviceScanListener.onDeviceFound(device);
        }
    }

    private void postStatus(BleDevice device, IBleStatus.Status status) {
        handler.post(() -> notifyStatus(device, status));
    }

    /**
     * Static handler on the main looper that holds the helper explicitly. It serves both
     * found-device delivery and the delayed reconnect after the adapter turns on.
     */
    private static class MessageHandler extends Handler {

        public static final int MSG_DEVICE_FOUND = 0x1001;
        public static final int MSG_RECONNECT_CODE = 0x2003;

        private BleHelper helper;

        public MessageHandler(Context context, BleHelper helper) {
            super(Looper.getMainLooper());
            this.helper = helper;
        }

        @Override
        public void handleMessage(Message msg) {
            // Guards against being called with no helper attached.
            if (helper == null) {
                return;
            }

            switch (msg.what) {
                case MSG_DEVICE_FOUND:
                    helper.notifyDeviceFound((BleDevice) msg.obj);
                    break;
                // Stops the internal scan before reconnecting, so scanning and connecting do not
                // overlap.
                case MSG_RECONNECT_CODE:
                    helper.stopScan();
                    helper.reConnect();
                    break;
            }
        }
    }

    /**
     * Clears the cache before the support check, so it is emptied even on devices without LE
     * support.
     */
    private void startScan() {
        deviceCache.clearAll();
        if (!BleSupport.isSupported(context)) {
            return;
        }
        BleStrategyFactory.createChannel().startScan(getAdapter2(), this, emptyScanListener);
    }

    private void stopScan() {
        if (!BleSupport.isSupported(context)) {
            return;
        }
        BleStrategyFactory.createChannel().stopScan(getAdapter2(), this, emptyScanListener);
    }

    /**
     * True when PrefsStore holds a non-empty device mac.
     */
    private boolean hasSavedMac() {
        return !TextUtils.isEmpty(PrefsStore.getInstance().getDeviceMac());
    }

    /**
     * Platform scan callback. It drops devices without a name or rejected by LeDeviceFilter and
     * hands the rest to the main thread through the handler.
     */
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (TextUtils.isEmpty(device.getName()))
            return;

        if (!LeDeviceFilter.accept(device))
            return;
        handler.post(() -> dispatchScan(device, rssi, scanRecord));

    }

    /**
     * A device already in the cache (index other than -1) is ignored. A new one gets its key, name
     * and project assigned, is cached, and is sent as MSG_DEVICE_FOUND.
     */
    private synchronized void handleScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String deviceName = device.getName();
        if (TextUtils.isEmpty(deviceName))
            return;
        int index = deviceCache.findDeviceIndex(device);
        if (index != -1)
            return;

        BleDevice bleDevice = new BleDevice(device, rssi);
        // The key stored on the device is the whole scan record as upper-case hex, and the record
        // checks below match against this string.
        String scanRecordStr = HexEncoder.toHexString(scanRecord).toUpperCase();
        bleDevice.setRssi(rssi);
        bleDevice.setMac(bleDevice.getDevice().getAddress());
        // the project is picked from the advertised name and the scan record
        if (deviceName.equals("F1003")) {
            bleDevice.setKey(scanRecordStr);
            bleDevice.setProject("P600C");
            bleDevice.setName("NOERDEN-CW");
        } else if (deviceName.toUpperCase().equals("NOERD")) {
            bleDevice.setKey(scanRecordStr);
            bleDevice.setProject("CITY2");
            bleDevice.setName(deviceName);
        } else if ((deviceName.toUpperCase().contains("THAN"))) {
            bleDevice.setKey(scanRecordStr);
            bleDevice.setProject("CITY2");
            bleDevice.setName(deviceName);
        } else if (scanRecordStr.contains("5468616E6F73")) {
            bleDevice.setKey(scanRecordStr);
            bleDevice.setProject("CITY2");
            bleDevice.setName(deviceName);
        } else if (scanRecordStr.contains("Th")) {
            bleDevice.setKey(scanRecordStr);
            bleDevice.setProject("CITY2");
            bleDevice.setName(deviceName);
        } else if (scanRecordStr.contains("4349545932")) {
            bleDevice.setKey(scanRecordStr);
            bleDevice.setProject("CITY2");
            bleDevice.setName(deviceName);
        } else {
            // When more than one of these three markers is present, the first one tested decides
            // the project. A record holding both the first and second markers becomes LIFE2.
            if (scanRecordStr.contains("4E4F455244454E2D444655") || scanRecordStr.contains("4D415445322D444655") || scanRecordStr.contains("43495459322D444655")) {
                if (scanRecordStr.contains("4E4F455244454E2D444655")) {
                    bleDevice.setProject("LIFE2");
                } else if (scanRecordStr.contains("4D415445322D444655")) {
                    bleDevice.setProject("MATE2");
                } else {
                    bleDevice.setProject("CITY2");
                }
                bleDevice.setKey(scanRecordStr);
                bleDevice.setName(deviceName);
            } else if (scanRecordStr.contains("4C495A")) {
                bleDevice.setKey(scanRecordStr);
                bleDevice.setName(deviceName);
                bleDevice.setProject("LIZ_PLUS");
            } else {
                // Records matching no marker get their project from ModelParser.getModel on the
                // hex string.
                bleDevice.setKey(scanRecordStr);
                bleDevice.setName(deviceName);
                bleDevice.setProject(ModelParser.getModel(scanRecordStr));
            }
        }

        if (BleConfig.scanEnabled) {
            Log.w("ABleConnectPresenter", String.format("onLeScan name->%s  scanRecord->%s project->%s", deviceName, scanRecordStr, bleDevice.getProject()));
        }
        // Caches the device and maps its address to its key before delivery, so a repeat
        // advertisement during the same scan is skipped.
        deviceCache.addDevice(bleDevice);
        deviceCache.cacheName(device.getAddress(), bleDevice.getKey());
        handler.sendMessage(Message.obtain(handler, MessageHandler.MSG_DEVICE_FOUND, 0, 0, bleDevice));
    }

    /**
     * Fetches the adapter again from the manager if it has not been obtained yet.
     */
    private BluetoothAdapter getAdapter2() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        return bluetoothAdapter;
    }

    /**
     * getRemoteDevice throws for a malformed address. The exception is swallowed, so callers get
     * null instead.
     */
    private BluetoothDevice getRemoteDevice2(@NonNull String address) {
        BluetoothDevice device = null;
        try {
            device = getAdapter2().getRemoteDevice(address);
        } catch (Exception ignored) {
        }
        return device;
    }


    /**
     * Double-checked lazy creation. The constructor registers receivers, so only the first call
     * has side effects.
     */
    public static BleHelper getInstance(Context context, BluetoothState config) {
        if (instance == null) {
                synchronized (BleHelper.class) {
                    if (instance == null) {
                        instance = new BleHelper(context, config);
                    }
                }
        }
        return instance;
    }

    /**
     * Created on first use. All four listener lists live here.
     */
    private ListenerLists getListenerLists() {
        if (listenerLists == null) {
            listenerLists = new ListenerLists();
        }
        return listenerLists;
    }

    public boolean isUserDisconnected() {
        return userDisconnect;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Only resets the retry count of the saved project's strategy and does not disconnect.
     */
    public synchronized void clearConnection() {
        if (getAdapter2() == null) {
            return;
        }
        BleStrategyFactory.selectStrategy(PrefsStore.getInstance().getProject()).resetRetryCount();
    }

    /**
     * Returns without acting when LE is unsupported, the saved mac is empty or invalid, connecting
     * is disabled in BleConfig, or PrefsStore reports no authorization. Each attempt that passes
     * these checks increments the counter.
     */
    public void reConnect() {
        if (!BleSupport.isSupported(context)) {
            return;
        }
        String mac = PrefsStore.getInstance().getDeviceMac();
        if (TextUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }
        if (!BleConfig.connectEnabled)
            return;
        if (!PrefsStore.getInstance().isAuthor())
            return;
        getReconnector().increment();
        LogManager.getInstance().log("BLE", String.format("begin reConnect mac : %s , project : %s", PrefsStore.getInstance().getDeviceMac(), PrefsStore.getInstance().getProject()));
        // Creates and registers a device model from the saved mac and project when none exists,
        // before the strategy resumes.
        if (DeviceManager.getInstance().getDevice() == null) {
            AbstractWatchDevice device = DeviceFactory.createDevice(PrefsStore.getInstance().getDeviceMac(), PrefsStore.getInstance().getProject());
            DeviceManager.getInstance().setDevice(device);
        }
        // Re-attaches this helper's status and queue listeners before onResume, so events from the
        // resumed connection flow back through dispatchStatus and connectDataListener.
        BleStrategyFactory.selectStrategy(PrefsStore.getInstance().getProject()).setStatusListener(connectStatusListener).setQueueListener(connectDataListener).onResume();
    }

    /**
     * Removes the listener only if present. The remaining count is logged.
     */
    public void removeStatusListener(@NonNull IBleStatus listener) {
        if (getListenerLists().statusListeners.contains(listener)) {
            getListenerLists().statusListeners.remove(listener);
        }
        Log.w("AbNDWatchDevice", String.format("removeBleConnectListener:%s", getListenerLists().statusListeners.size()));
    }

    public void removeDataListener(QueueListener listener) {
        if (getListenerLists().dataListeners.contains(listener)) {
            getListenerLists().dataListeners.remove(listener);
        }
    }

    public void removeDeviceListener(@NonNull DeviceScanListener deviceScanListener) {
        if (getListenerLists().deviceListeners.contains(deviceScanListener)) {
            getListenerLists().deviceListeners.remove(deviceScanListener);
        }
    }


    /**
     * Clearing the cache makes devices found in an earlier scan report again.
     */
    public void startScanAll() {
        deviceCache.clearAll();
        if (!BleSupport.isSupported(context)) {
            return;
        }
        BleStrategyFactory.createChannel().startScan(getAdapter2(), this, scanListener);

    }

    public void stopScanAll() {
        if (!BleSupport.isSupported(context)) {
            return;
        }
        BleStrategyFactory.createChannel().stopScan(getAdapter2(), this, scanListener);
    }

    /**
     * Sends through the strategy of the saved project, not of a project passed to connect.
     */
    public synchronized void writeData(Command command) {
        BleStrategyFactory.selectStrategy(PrefsStore.getInstance().getProject()).sendCommand(command);
    }

    public void addStatusListener(@NonNull IBleStatus listener) {
        if (!getListenerLists().statusListeners.contains(listener)) {
            getListenerLists().statusListeners.add(listener);
        }
    }

    /**
     * Replaces every data listener, so at most this one receives queue events afterwards.
     */
    public void setDataListener(QueueListener queueListener) {
        getListenerLists().dataListeners.clear();
        getListenerLists().dataListeners.add(queueListener);
    }

    public void addDeviceListener(@NonNull DeviceScanListener deviceScanListener) {
        if (!getListenerLists().deviceListeners.contains(deviceScanListener)) {
            getListenerLists().deviceListeners.add(deviceScanListener);
        }
    }

    /**
     * Clears userDisconnect and stops any user-visible scan, so listeners get onScanStop. It then
     * connects through the strategy for the given project with retry false, and resets the
     * reconnect counter after the call.
     */
    public synchronized void connect(@NonNull String mac, @NonNull String project, boolean autoConnect) {
        if (!BleSupport.isSupported(context)) {
            return;
        }
        if (getAdapter2() == null) {
            return;
        }
        LogManager.getInstance().log("BLE", String.format("begin connect mac : %s , project : %s , reconnect :%s", mac, project, autoConnect));
        userDisconnect = false;
        stopScanAll();
        BleStrategyFactory.selectStrategy(project).setStatusListener(connectStatusListener).setQueueListener(connectDataListener).connect2(mac, project, autoConnect, false);
        getReconnector().reset();
    }

    /**
     * Same as connect but passes the caller's retry flag through to connect2.
     */
    public synchronized void connectWithOptions(@NonNull String mac, @NonNull String project, boolean autoConnect, boolean retry) {
        if (!BleSupport.isSupported(context)) {
            return;
        }
        if (getAdapter2() == null) {
            return;
        }
        LogManager.getInstance().log("BLE", String.format("begin connect mac : %s , project : %s , reconnect :%s", mac, project, autoConnect));
        userDisconnect = false;
        stopScanAll();
        BleStrategyFactory.selectStrategy(project).setStatusListener(connectStatusListener).setQueueListener(connectDataListener).connect2(mac, project, autoConnect, retry);
        getReconnector().reset();
    }

    /**
     * Unregisters all three receivers. An exception such as a receiver already being unregistered
     * is printed and not rethrown. The singleton instance remains, and getInstance returns it
     * without registering the receivers again.
     */
    public void release() {
        try {
            LeManager.getInstance().unregisterLeReceiver(context);
            if (stateReceiver != null)
                context.unregisterReceiver(stateReceiver);
            if (bondReceiver != null)
                context.unregisterReceiver(bondReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets userDisconnect before asking the saved project's strategy to disconnect, so status
     * messages posted for this drop see the flag. The reconnect counter is reset.
     */
    public void disconnect() {
        if (!BleSupport.isSupported(context)) {
            return;
        }
        userDisconnect = true;
        BleStrategyFactory.selectStrategy(PrefsStore.getInstance().getProject()).disconnect2();
        LogManager.getInstance().log("BLE", "to disConnect");
        getReconnector().reset();
    }

    /**
     * Returns the platform device for the saved mac without checking that a link is actually up.
     * It is null when no valid mac is saved.
     */
    public BluetoothDevice getConnectedDevice() {
        if (!hasSavedMac() || getAdapter2() == null) {
            return null;
        }
        return getRemoteDevice2(PrefsStore.getInstance().getDeviceMac());
    }

    /**
     * Plain lists filled through the add, set and remove methods and iterated by the fan-out code.
     * scanListeners holds the MessageListeners that receive reconnect counts.
     */
    private static class ListenerLists {

        private List<DeviceScanListener> deviceListeners = new ArrayList<>();
        private List<IBleStatus> statusListeners = new ArrayList<>();
        private List<QueueListener> dataListeners = new ArrayList<>();
        private List<MessageListener> scanListeners = new ArrayList<>();

    }
}
