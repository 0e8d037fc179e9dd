/*
 * Singleton presenter that drives LeManager. connect2 either connects at once in product mode, or
 * scans for the target MAC or that MAC with its last byte incremented, and falls back after 5
 * seconds. The link-state callbacks in gattListener set BluetoothState's connected flag, update
 * device, pendingDevice and lastDevice, and map each state to a notifyStatus call. The MAC,
 * project and author flag are kept in PrefsStore, so onResume, disconnect2 and notifyStatus can
 * work from stored values. Timers run on the main-thread handler, except the 15-second retry,
 * which runs on a one-thread executor and is then posted back to the handler.
 */
package ble.connect2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import device.core.BluetoothState;
import device.core.PrefsStore;

import ble.manager.BleConfig;
import ble.manager.BleStrategyFactory;
import ble.manager.Counter;
import ble.manager.ProcessUtils;

import app.util.DebugLog;
import app.util3.ThreadFactories;

import ble.scan.ScanStateListener;

import logging.LogManager;

import com.smart.smartble.smartBle.BleDevice;
import com.smart.smartble.smartBle.IBleStatus;
import com.syveria.ble.LeManager;
import com.syveria.ble.bluetooth.base.ConnState;
import com.syveria.ble.bluetooth.interfaces.OnGattLeListener;
import com.syveria.ble.entity.LeDeviceEntity;

import command.Command;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BleConnectPresenterImpl extends BleConnectPresenter {

    static final String TAG = "ABleConnectPresenter";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BleConnectPresenterImpl instance;

    private BleConnectPresenterImpl() {

    }

    /**
     * Set by the scan callback once it starts a connection, so later results in the same round are
     * ignored; connect2 clears it.
     */
    private boolean deviceFound = false;

    /**
     * The 5-second fallback posted by connect2; it is removed before each new scan round or
     * connection start.
     */
    private Runnable scanTimeoutTask;

    private ConnectScanCallback scanCallback;


    /**
     * Passed to every scan start and stop; both callbacks do nothing.
     */
    private ScanStateListener scanListener = new ScanStateListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    };

    /**
     * Cancels the fallback, disconnects any current link, stops the scan and stores the author
     * flag, MAC and project before asking LeManager to connect, with the scan record when one was
     * captured. An invalid MAC returns after the disconnect but before the scan is stopped.
     * Afterwards device is the target and pendingDevice stays null until CONNECTED arrives.
     */
    private synchronized void startLeScan(BluetoothAdapter.LeScanCallback callback, @NonNull String mac, @NonNull String project, boolean isAuthor, byte[] scanRecord) {

        if (scanTimeoutTask != null) {
            getHandler().removeCallbacks(scanTimeoutTask);
        }

        //判断是否连接过设备
        if (BluetoothState.isConnectedFlag()) {

            disconnect2();

        }

        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }
        BleStrategyFactory.createChannel().stopScan(getAdapter(), callback, scanListener);

        PrefsStore.getInstance().setAuthor(isAuthor);
        PrefsStore.getInstance().setDeviceMac(mac);
        PrefsStore.getInstance().setProject(project);
        if (null != scanRecord) {
            LeManager.getInstance().connect(mac, scanRecord);
        } else {
            LeManager.getInstance().connect(mac);
        }
        device = getAdapter().getRemoteDevice(mac);
        pendingDevice = null;
        DebugLog.logMessage(TAG, String.format("begin connect project--->%s mac---->%s", project, mac));

    }


    /**
     * Holds the pending retry disconnect; every link-state callback shuts it down.
     */
    private ScheduledExecutorService scheduler;

    private void shutdownScheduler() {
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
    }


    /**
     * The GATT listener is registered before the instance is published, so no caller gets an
     * unregistered instance.
     */
    public static BleConnectPresenterImpl getInstance() {
        if (instance == null) {
            synchronized (BleConnectPresenterImpl.class) {
                if (instance == null) {
                    BleConnectPresenterImpl created = new BleConnectPresenterImpl();
                    created.registerGattListener();
                    instance = created;
                }
            }
        }
        return instance;
    }

    private void registerGattListener() {
        LeManager.getInstance().setOnGattLeListener(gattListener);
    }

    /**
     * Set by disconnect2 from pendingDevice and returned by getBleDevice; cleared on CONNECT_ERROR
     * and DISCONNECT.
     */
    private BleDevice lastDevice = null;

    /**
     * Created on first use.
     */
    public Counter getRetryState() {
        if (retryState == null) {
            retryState = new Counter();
        }
        return retryState;
    }

    private Counter retryState;
    private OnGattLeListener gattListener = new OnGattLeListener() {
        @Override
        public void onStateChanged(boolean on) {
            if (BleConfig.scanEnabled) {
                Log.w(TAG, String.format("onStateChanged-->%s ", on));
            }
        }

        @Override
        public void onConnect(String mac, ConnState connState) {

            DebugLog.logMessage(TAG,
                    String.format("connState-->%s  mac-->%s,thread-->%s", connState.toString(), mac,
                            Thread.currentThread().toString()));
            LogManager.getInstance().log("BLE", String.format("ble status from gz: %s", connState.toString()));

            // Any new state cancels a retry disconnect scheduled by scheduleRetry.
            shutdownScheduler();

            switch (connState) {
                case CONNECT_ERROR:
                    BluetoothState.setConnectedFlag(false);
                    // DISCONNECTED is reported before clearDevices, because notifyStatus needs
                    // device or pendingDevice to name the device.
                    notifyStatus(IBleStatus.Status.DISCONNECTED);
                    clearDevices();
                    lastDevice = null;
                    break;
                case CONNECTING:
                    notifyStatus(IBleStatus.Status.CONNECTING);
                    BluetoothState.setConnectedFlag(false);
                    break;
                case CONNECTING_1:
                    BluetoothState.setConnectedFlag(false);
                    break;
                case CONNECTING_2:
                    BluetoothState.setConnectedFlag(false);
                    break;

                case CONNECTED:
                    BluetoothState.setConnectedFlag(true);

                    getRetryState().reset();
                    // device is cleared and pendingDevice is set from the stored MAC, so
                    // DISCOVER_SERVICES and later reports name the connected device; an invalid
                    // stored MAC disconnects instead.
                    device = null;
                    String deviceMac = PrefsStore.getInstance().getDeviceMac();
                    if (!BluetoothAdapter.checkBluetoothAddress(deviceMac)) {
                        //如果mac不合法,断开蓝牙
                        disconnect2();
                        return;
                    }
                    pendingDevice = getAdapter().getRemoteDevice(deviceMac);
                    PrefsStore.getInstance().setWatchName(pendingDevice.getName());
                    notifyStatus(IBleStatus.Status.DISCOVER_SERVICES);
                    break;
                case CONNECTING_3:
                    BluetoothState.setConnectedFlag(false);
                    // This state is reported upward as CONNECTED while the connected flag stays
                    // false.
                    notifyStatus(IBleStatus.Status.CONNECTED);
                    break;
                case DISCONNECT:
                    BluetoothState.setConnectedFlag(false);
                    notifyStatus(IBleStatus.Status.DISCONNECTED);
                    clearDevices();
                    lastDevice = null;
                    break;
                case DEV_DIFF_CONNECT:
                case DEV_ALREADY_CONNECT:
                    BluetoothState.setConnectedFlag(false);
                    // If no other state arrives within 15 seconds, the link is disconnected and
                    // the devices are cleared.
                    scheduleRetry();
                    break;
                case DFU_MCU:
                    // The DFU states keep the connected flag true and each report their own
                    // status.
                    BluetoothState.setConnectedFlag(true);
                    notifyStatus(IBleStatus.Status.MCU);
                    break;
                case DFU_MATE2:
                    BluetoothState.setConnectedFlag(true);
                    notifyStatus(IBleStatus.Status.MATE2_DFU);
                    break;
                case DFU_LIFE:
                    BluetoothState.setConnectedFlag(true);
                    notifyStatus(IBleStatus.Status.LIFE2_DFU);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void scanLeResults(ArrayList<LeDeviceEntity> arrayList) {
        }
    };

    /**
     * Runs when no scan result matched within 5 seconds. If the system already has a bonded device
     * with this MAC that reports connected, it connects directly. Otherwise it stores the MAC and
     * project, sets device only for the NO_BROADCAST report, and then clears both device fields.
     */
    private void fallbackConnect(String mac, String project) {
        BleStrategyFactory.createChannel().stopScan(getAdapter(), scanCallback, scanListener);

        if (getConnectedDevice(mac) != null) {
            startLeScan(scanCallback, mac, project, true, null);
        } else {
            PrefsStore.getInstance().setProject(project);
            PrefsStore.getInstance().setDeviceMac(mac);
            device = getAdapter().getRemoteDevice(mac);
            notifyStatus(IBleStatus.Status.NO_BROADCAST);
            device = null;
            pendingDevice = null;

        }
    }

    private void retryReconnect(String mac, String project) {
        // Goes back through connect2 with the stored author flag and product mode off, so a scan
        // comes first.
        connect2(mac, project, PrefsStore.getInstance().isAuthor(), false);
    }

    private void clearConnection() {
        clearDevices();
    }

    private void disconnectAndClear() {
        // The link is dropped at once, and device and pendingDevice are cleared one second later
        // on the main thread.
        disconnectNoClear();

        getHandler().postDelayed(this::clearConnection, 1000);
    }

    private void scheduleDisconnect() {
        // Moves the disconnect from the scheduler thread onto the main-thread handler.
        getHandler().post(this::disconnectAndClear);
    }

    /**
     * mac 地址最后一个字节加 1
     */
    private String incrementMac(String currentMac) {
        String newMac = currentMac;
        // Only a 17-character MAC is changed; anything else is returned as it is. Example:
        // AA:BB:CC:DD:EE:09 splits into AA:BB:CC:DD:EE: and 09, 9 + 1 = 10 becomes 0a, and
        // upper-casing gives AA:BB:CC:DD:EE:0A.
        if (!(TextUtils.isEmpty(currentMac) || currentMac.length() != 17)) {
            String first = currentMac.substring(0, 15);
            String last = currentMac.substring(15, 17);
            Integer lastInt = Integer.valueOf(last, 16);
            int currentCount = lastInt + 1;
            last = HexUtils.toHex(currentCount);
            newMac = first + last;
            newMac = newMac.toUpperCase();
        }

        return newMac;
    }

    private void scheduleRetry() {
        // Replacing any earlier executor leaves only the latest retry timer able to fire.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }

        scheduler = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
        scheduler.schedule(this::scheduleDisconnect, 15000, TimeUnit.MILLISECONDS);
    }

    public void disconnectNoClear() {
        // Unlike disconnect2, this leaves device, pendingDevice, lastDevice and the stored author
        // flag untouched.
        DebugLog.logMessage(TAG,
                String.format("disConnectNoClear---GZ  %s", PrefsStore.getInstance().getDeviceMac()));
        LeManager.getInstance().disconnect();
    }

    @Override
    public void release() {
    }

    @Override
    public void connect2(@NonNull String mac, @NonNull String project, boolean isAuthor, boolean IsProductMode) {

        // An invalid MAC is reported as DISCONNECTED. A MAC equal to the stored one while device
        // is set only updates the author flag and reports CONNECTING, with no new attempt.
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            notifyStatus(IBleStatus.Status.DISCONNECTED);
            return;
        } else if (isCurrentMac(mac)) {
            PrefsStore.getInstance().setAuthor(isAuthor);
            notifyStatus(IBleStatus.Status.CONNECTING);

            return;
        }
        if (scanTimeoutTask != null) {
            getHandler().removeCallbacks(scanTimeoutTask);
        }
        // The scan accepts either the target or this next address; see ConnectScanCallback.
        String nextMac = incrementMac(mac);
        long time = System.currentTimeMillis();
        deviceFound = false;

        scanCallback = new ConnectScanCallback(time, mac, nextMac, project, isAuthor);

        // Set before the SEARCHING_DEVICE report so that notifyStatus has a device to name.
        device = getAdapter().getRemoteDevice(mac);
        if (IsProductMode) {
            // Product mode connects at once, without scanning and with the author flag forced to
            // true.
            startLeScan(scanCallback, mac, project, true, null);

        } else {

            notifyStatus(IBleStatus.Status.SEARCHING_DEVICE);
            BleStrategyFactory.createChannel().startScan(getAdapter(), scanCallback, scanListener);

            // 设置超时回退机制
            scanTimeoutTask = () -> fallbackConnect(mac, project);
            // If nothing matches within 5 seconds, fallbackConnect stops the scan and tries the
            // direct or NO_BROADCAST path.
            getHandler().postDelayed(scanTimeoutTask, 5000);

        }
    }

    @Override
    public void disconnect2() {
        DebugLog.logMessage(TAG,
                String.format("disconnectDevice---GZ  %s", PrefsStore.getInstance().getDeviceMac()));
        // Clears the stored author flag. When pendingDevice is set, its BleDevice is kept as
        // lastDevice. When it is not set, a valid stored MAC is placed in pendingDevice just long
        // enough for the DISCONNECTED report to name it. If LeManager then reports DISCONNECT,
        // gattListener reports again and clears the devices.
        PrefsStore.getInstance().setAuthor(false);
        if (pendingDevice != null) {
            lastDevice = buildBleDevice(pendingDevice);
        }
        if (pendingDevice == null) {
            if (BluetoothAdapter.checkBluetoothAddress(PrefsStore.getInstance().getDeviceMac())) {
                pendingDevice = getAdapter().getRemoteDevice(PrefsStore.getInstance().getDeviceMac());
                notifyStatus(IBleStatus.Status.DISCONNECTED);
                pendingDevice = null;
            }
        }
        LeManager.getInstance().disconnect();
    }

    @Override
    public void sendCommand(Command command) {
    }

    @Override
    public BleDevice getBleDevice() {
        return lastDevice;
    }

    @Override
    public void resetRetryCount() {
        // onResume treats a count of 3 or more as the cue to reconnect through connect2.
        getRetryState().setToThree();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An invalid stored MAC does nothing. With a count of 3 or more and the app in the
        // foreground, it reconnects through connect2 on the main thread. Otherwise it counts one
        // more attempt, sets device to the target and asks LeManager to connect directly.
        String project = PrefsStore.getInstance().getProject();
        String mac = PrefsStore.getInstance().getDeviceMac();
        DebugLog.logMessage(TAG, String.format("reConnectDevice project--->%s mac---->%s", project, mac));
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }

        if (getRetryState().getCount() >= 3 && !ProcessUtils.isInBackground(context)) {
            getHandler().post(() -> retryReconnect(mac, project));
        } else {
            this.device = getAdapter().getRemoteDevice(mac);
            pendingDevice = null;
            getRetryState().increment();

            LeManager.getInstance().connect(mac);
        }
    }

    @Override
    public void stopReconnect() {
        // Removes only the scan fallback; a retry disconnect on the scheduler is left pending.
        getHandler().removeCallbacks(scanTimeoutTask);
    }

    /**
     * Handles the results of one connect2 round. The first result within 5 seconds whose
     * upper-cased address equals targetMac, or that equals nextMac upper-cased, starts the
     * connection to targetMac with that result's scan record. DFU_CONNECT records which one
     * matched: false for the target, true for the next address. deviceFound belongs to the outer
     * presenter, so one match ends the round.
     */
    private final class ConnectScanCallback implements BluetoothAdapter.LeScanCallback {

        private String nextMac;

        private String targetMac;

        private String projectName;

        /**
         * Passed on as the author flag that startLeScan stores.
         */
        private boolean autoConnect;

        private long currentTime;

        public ConnectScanCallback(long time, String targetMac, String nextMac, String project, boolean autoConnect) {

            this.currentTime = time;
            this.targetMac = targetMac;
            this.nextMac = nextMac;
            this.autoConnect = autoConnect;
            this.projectName = project;
        }

        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {

            DebugLog.logMessage("LeScanCallback", "onLeScan name:" + bluetoothDevice.getName() + "  mac:" + bluetoothDevice.getAddress());
            if (deviceFound) {
                return;
            }
            long curr = System.currentTimeMillis();
            long delta = curr - currentTime;
            // The 5-second cut-off matches the fallback delay that connect2 posts.
            if (delta < 5000) {

                if (bluetoothDevice.getAddress().toUpperCase().equals(targetMac)) {

                    startLeScan(this, targetMac, projectName, autoConnect, scanRecord);
                    deviceFound = true;
                    PrefsStore.getInstance().putBoolean("DFU_CONNECT", false);


                } else if (nextMac.toUpperCase().equals(bluetoothDevice.getAddress())) {

                    // Even when the next address matches, the connection goes to targetMac.
                    startLeScan(this, targetMac, projectName, autoConnect, scanRecord);
                    deviceFound = true;
                    PrefsStore.getInstance().putBoolean("DFU_CONNECT", true);


                }
            }
        }
    }

}
