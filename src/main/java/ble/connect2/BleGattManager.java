/*
 * Keeps one GATT connection to a BLE peripheral and writes commands to it one at a time. connect2
 * scans for 2 seconds for the requested MAC or the address with its last octet plus one, and
 * connectDevice then either handles a DFU-mode device or opens GATT. Every BluetoothGattCallback
 * event is posted to ConnectHandler on the main looper, which drives this sequence: connection,
 * delayed service discovery with a timeout, an MTU request, and then a chain of descriptor writes
 * that enables notifications. Commands wait in sendQueue; only the head is written, and message
 * 8193 runs processQueue after a delay that write results and notifications re-arm. Commands that
 * expect a reply are tracked in targetSet. The class is a lazily created singleton.
 */
package ble.connect2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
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

import ble.manager.BleConfig;
import ble.manager.BleStrategyFactory;
import ble.manager.Counter;
import ble.manager.ProcessUtils;
import ble.manager.ServiceUuids;
import ble.scan.ScanStateListener;

import app.ota.MacAddressUtils;

import device.core.BluetoothState;
import device.core.PrefsStore;

import command.Command;

import result.CommandFactory;

import app.util3.ByteArrays;
import app.util.DebugLog;
import app.util3.HexEncoder;
import app.util3.ThreadFactories;

import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Responsible for communicating with a BLE device via its GATT Server
 */
public class BleGattManager extends BleConnectPresenter {
	
	/**
	 * Only the head is written, and processQueue re-examines it on each 8193 timer. sendCommand
	 * and trimQueue replace this field with rebuilt queues, so keep no long-lived reference to an
	 * old one.
	 */
	private Queue<Command> sendQueue = new ConcurrentLinkedQueue<>();
	/**
	 * Written commands that still await a reply; isPending matches them by identity and
	 * dropCompletedHead removes them.
	 */
	private Vector<Command> targetSet = new Vector<>();
	/**
	 * Single-thread scheduler used only for the 5 second service discovery timeout.
	 */
	private ScheduledExecutorService exec = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
	/**
	 * Serializes every GATT callback and queue timer on the main looper; see ConnectHandler for
	 * the message codes.
	 */
	private ConnectHandler handler3 = new ConnectHandler();
	private BluetoothGatt gatt;
	private BluetoothGattService gattService;
	private Counter statusHelper;
	/**
	 * The first matching scan result sets this so later results in the same scan are ignored;
	 * connect2 clears it before each new scan.
	 */
	private volatile boolean scanFound = false;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Fallback posted by connect2 that connects without a scan match after 2 seconds;
	 * connectDevice, a later connect2 and stopReconnect cancel it.
	 */
	private Runnable scanTask;
	private static volatile BleGattManager instance;
	/**
	 * No-op listener passed to every startScan and stopScan call.
	 */
	private ScanStateListener connectListener = new ScanStateListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onStop() {
		}
	};
	private ScanCallback2 scanCallback;

	private BleGattManager() {

	}


	private void resetState() {

	}
	
	/**
	 * Used when the link drops: each queued command's callback gets a failure result built from
	 * its action before the queue is emptied.
	 */
	private synchronized void failPendingActions() {
		for (Command command : sendQueue) {
			if (command.getCallback() != null)
				command.getCallback().onStart(CommandFactory.createFailure(command.getAction()));
		}
		sendQueue.clear();
	}
	
    /**
     * Stops scanning and the fallback, saves the target in PrefsStore, then either enters DFU
     * handling or opens GATT. An invalid mac returns without reporting any status. deviceData must
     * hold at least 29 bytes. Because autoConnect is false, connectGatt makes a single direct
     * attempt.
     */
    private synchronized void connectDevice(final BluetoothAdapter.LeScanCallback callback, @NonNull String mac, @NonNull
			String proName, boolean isAuthor, byte[] deviceData) {
		if (scanTask != null) {
			mainHandler.removeCallbacks(scanTask);
		}
		if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
			return;
		}
		DebugLog.logMessage("ABleConnectPresenter", String.format("begin connect project--->%s mac---->%s", proName, mac));
		BleStrategyFactory.createChannel().stopScan(getAdapter(), callback, connectListener);
		PrefsStore.getInstance().setAuthor(isAuthor);
		PrefsStore.getInstance().setProject(proName);

		// device is the device being connected. It becomes pendingDevice only in
		// onServicesReady.
		device = getAdapter().getRemoteDevice(mac);
		PrefsStore.getInstance().setDeviceMac(mac);
		pendingDevice = null;

		notifyStatus(IBleStatus.Status.CONNECTING);

		BluetoothDevice tmpDevice = getAdapter().getRemoteDevice(mac);
		PrefsStore.getInstance().setWatchName(tmpDevice.getName());

		// byte 28 of the scan record marks a device in DFU mode
		if (deviceData[28] == 0x01) {
			// No GATT client is opened in this branch: the saved MAC becomes
			// MacAddressUtils.previousMacAddress of the scanned one, the connected flag is set,
			// and the device is kept as pendingDevice before THANOS_DFU is reported.
			String tmpMac = MacAddressUtils.previousMacAddress(mac);
			PrefsStore.getInstance().setDeviceMac(tmpMac);
			BluetoothState.setConnectedFlag(true);
			pendingDevice = tmpDevice;
			device = null;
			notifyStatus(IBleStatus.Status.THANOS_DFU);
		} else {
			// The previous client is closed so it is not left open once the field points at the
			// new one.
			if (gatt != null) {
				gatt.close();
			}
			gatt = tmpDevice.connectGatt(context, false, gattCallback);
		}
	}
    
    /**
     * Debug dump of every discovered service, characteristic and descriptor UUID; it changes no
     * state.
     */
    private void logServices() {
		BluetoothGattService bluetoothGattSer;
		BluetoothGattCharacteristic bluetoothGattChar;
		List<BluetoothGattService> serviceList = gatt.getServices();
		DebugLog.logMessage("ABleConnectPresenter", " service uuid :" + gatt.getServices().size());
		for (int i = 0; i < serviceList.size(); i++) {
			bluetoothGattSer = serviceList.get(i);
			DebugLog.logMessage("ABleConnectPresenter", " service uuid :" + bluetoothGattSer.getUuid());
			List<BluetoothGattCharacteristic> charList = bluetoothGattSer.getCharacteristics();
			for (int j = 0; j < charList.size(); j++) {
				bluetoothGattChar = charList.get(j);
				DebugLog.logMessage("ABleConnectPresenter", " characteristic uuid :" + bluetoothGattChar.getUuid());
				for (BluetoothGattDescriptor bluetoothGattDescriptor : bluetoothGattChar.getDescriptors()) {
					DebugLog.logMessage("ABleConnectPresenter", " bluetoothGattDescriptor uuid :" + bluetoothGattDescriptor.getUuid());
				}
			}
		}
	}

    /**
     * Continues the notification setup started by enableNotifications. A failed write (status
     * other than GATT_SUCCESS) disconnects and clears the saved MAC through disconnect2. Success
     * on the first listed characteristic enables the second one's descriptor, and success on the
     * second reports DISCOVER_SERVICES. Writes on any other characteristic do nothing.
     */
    private void onDescriptorResult(int status, BluetoothGattDescriptor desc) {
    	DebugLog.logMessage("ABleConnectPresenter", "descriptor::" + status + "  or 0" + desc.getCharacteristic().getUuid()+" 0000a803-0000-1000-8000-00805f9b34fb");
    	if (status != 0) {
    		DebugLog.logMessage("Disconnect Debug", "descriptor fail to disconnect");
    		this.disconnect2();
    	} else if ("6e400003-b5a3-f393-e0a9-e50e24dcca9e".equals(desc.getCharacteristic().getUuid().toString())) {
    		setNotification(gattService, "6e400004-b5a3-f393-e0a9-e50e24dcca9e", "00002902-0000-1000-8000-00805f9b34fb", true);
    	} else if ("6e400004-b5a3-f393-e0a9-e50e24dcca9e".equals(desc.getCharacteristic().getUuid().toString())) {
			notifyStatus(IBleStatus.Status.DISCOVER_SERVICES);
		}
    }

	/**
	 * Requires a non-null gatt; both callers check it and catch exceptions. Queued commands are
	 * dropped without their callbacks being called, unlike in failPendingActions.
	 */
	private void disconnectGatt() {
		gatt.disconnect();
		gatt.close();
		notifyStatus(IBleStatus.Status.DISCONNECTED);
		device = null;
		pendingDevice = null;
		sendQueue.clear();
	}
	
	/**
	 * Lazily creates the counter read by onResume and changed by resetRetryCount and
	 * onServicesDiscoveredResult.
	 */
	private Counter getCounter() {
		if (statusHelper == null) {
			statusHelper = new Counter();
		}
		return statusHelper;
	}

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static BleGattManager getInstance() {
    	if (instance == null) {
			synchronized (BleGattManager.class) {
				if (instance == null) {
					instance = new BleGattManager();
				}
			}
		}
        return instance;
    }

    /**
     * These callbacks run off the main thread. Each one stores the gatt and posts a Message, so
     * all processing happens on the main looper in order of arrival.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        private void servicesReady() {
        	onServicesReady();
        }
		
		@Override
        public synchronized void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			BleGattManager.this.gatt = gatt;
            DebugLog.logMessage("ABleConnectPresenter", String.format("onCharacteristicChanged8010byte[]:%s,uuid:%s,callBack:%s", HexEncoder.toHexString(characteristic.getValue()), characteristic.getUuid().toString(), hashCode()));
			// The value is copied so the queued message keeps this event's bytes even if the
			// shared characteristic object is updated before the handler runs.
			BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(characteristic.getUuid(), characteristic.getProperties(), characteristic.getPermissions());
			copy.setValue(ByteArrays.copyArray(characteristic.getValue()));
			Message msg = new Message();
			msg.what = 4;
			msg.arg1 = 0;
			msg.arg2 = 0;
			msg.obj = copy;
			handler3.sendMessage(msg);
		}
		@Override
        public synchronized void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// A write whose value is null never reaches handleWriteResult.
			if (characteristic.getValue() == null) {
				return;
			}
			BleGattManager.this.gatt = gatt;
            DebugLog.logMessage("ABleConnectPresenter", String.format("onCharacteristicWrite byte:%s", HexEncoder.toHexString(characteristic.getValue())));
            BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(characteristic.getUuid(), characteristic.getProperties(), characteristic.getPermissions());
            copy.setValue(ByteArrays.copyArray(characteristic.getValue()));
			Message msg = new Message();
			msg.what = 3;
			msg.arg1 = 0;
			// arg2 carries the GATT status, which handleWriteResult uses to choose the next queue
			// delay.
			msg.arg2 = status;
			msg.obj = copy;
			handler3.sendMessage(msg);
		}
		@Override
        public synchronized void onConnectionStateChange(BluetoothGatt gatt, final int status, final int newState) {
			DebugLog.logMessage("ABleConnectPresenter", String.format("onConnectionStateChange status--->%s  newState--->%s", status, newState));
        	BleGattManager.this.gatt = gatt;
			// arg1 holds the status and arg2 the new state; the handler reads only arg2.
			handler3.sendMessage(Message.obtain(handler3, 1, status, newState, gatt));
		}
		@Override
        public synchronized void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			super.onDescriptorWrite(gatt, descriptor, status);

            DebugLog.logMessage("ABleConnectPresenter", String.format("onCharacteristicChanged byte[]:%s,instance:%s,callBack:%s", ByteArrays.toDebugString(descriptor.getValue()), BleGattManager.this.hashCode(), hashCode()));
			handler3.sendMessage(Message.obtain(handler3, 8196, 0, status, descriptor));
		}
		@Override
        public synchronized void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
			super.onMtuChanged(gatt, mtu, status);
            DebugLog.logMessage("ABleConnectPresenter", String.format("%s%s,%s%s", "onMtuChanged mtu:", mtu, "status", status));
			// Setup continues whatever the MTU status, so a failed MTU request does not stop it.
			mainHandler.post(() -> servicesReady());
		}
		@Override
        public synchronized void onServicesDiscovered(BluetoothGatt gatt, int status) {
        	BleGattManager.this.gatt = gatt;
			handler3.sendMessage(Message.obtain(handler3, 2, 0, status, gatt));
		}
    };

    /**
     * First link of the descriptor chain: the characteristic is chosen by
     * ServiceUuids.getWriteUuid for the saved project.
     */
    private void enableNotifications(BluetoothGattService gattService) {
		setNotification(gattService, ServiceUuids.getWriteUuid(PrefsStore.getInstance().getProject()), "00002902-0000-1000-8000-00805f9b34fb", true);
	}

	/**
	 * True when the command, its bytes or its characteristic UUID is missing, or when no GATT
	 * client or service exists yet.
	 */
	private boolean isActionInvalid(Command action) {
		return action == null || action.getCharacteristicUuid() == null
		|| gattService == null || action.getBytes() == null || gatt == null;
	}

	/**
	 * Compares by reference, so an equal but distinct Command does not count as pending.
	 */
	private boolean isPending(Command action) {
		boolean pending = false;
		for (Command command : targetSet) {
			if (command == action) {
				pending = true;
				break;
			}
		}
		return pending;
	}

	private void scanAndConnect(String mac, String proName, boolean isBonded) {
		// A new 100-byte array has byte 28 equal to 0, so this fallback always takes the
		// connectGatt path in connectDevice.
		BleGattManager.this.connectDevice(scanCallback, mac, proName, isBonded, new byte[100]);
	}

	/**
	 * Full scan-based reconnect through connect2 with the saved MAC and project, passing isAuthor
	 * true and rebind false.
	 */
	private void reconnect() {
		connect2(PrefsStore.getInstance().getDeviceMac(), PrefsStore.getInstance().getProject(), true, false);
	}

	private void onDiscoverTimeout() {
		handler3.sendEmptyMessage(8197);
	}

	private ScheduledFuture discoverFuture;
	/**
	 * If discoverServices starts, any earlier timeout is cancelled and a new one fires after 5000
	 * ms unless onServicesDiscoveredResult cancels it first. If it fails to start,
	 * DISCOVER_SERVICES_FAIL is reported and no timeout is set.
	 */
	private void discoverServicesWithTimeout(BluetoothGatt finalGatt) {
		if (finalGatt.discoverServices()) {
			if (discoverFuture != null)
				discoverFuture.cancel(true);
			discoverFuture = exec.schedule(() -> onDiscoverTimeout(), 5000, TimeUnit.MILLISECONDS);
		} else {
			notifyStatus(IBleStatus.Status.DISCOVER_SERVICES_FAIL);
		}
	}
	
	/**
	 * Scan listener for one connect2 attempt. It accepts results only during its first 2000 ms and
	 * connects to the first device that matches the requested MAC or its incremented alternative.
	 */
	private final class ScanCallback2 implements BluetoothAdapter.LeScanCallback {

		private long startTime;
		private String targetMac;
		private String altMac;
		private boolean autoReconnect;
		private String deviceName;

		public ScanCallback2(long startTime, String nmac, String mmac, String proName, boolean autoReconnect) {
			this.startTime = startTime;
			this.targetMac = nmac;
			this.altMac = mmac;
			this.autoReconnect = autoReconnect;
			this.deviceName = proName;
		}

		/**
		 * The scan record is passed on so connectDevice can read its DFU byte.
		 */
		private void callbackForTarget(byte[] deviceScanRecord) {
			BleGattManager.this.connectDevice(this, targetMac, deviceName, autoReconnect, deviceScanRecord);
		}

		private void callbackForAlt(byte[] deviceScanRecord) {
			BleGattManager.this.connectDevice(this, altMac, deviceName, autoReconnect, deviceScanRecord);
		}

		@Override
		public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            DebugLog.logMessage("LeScanCallback", "onLeScan name:" +bluetoothDevice.getName()+"  mac:" + bluetoothDevice.getAddress() + "scanRecord:%s"+ByteArrays.toDebugString(scanRecord));
			if (scanFound)
				return;
			// Results after 2000 ms are ignored; by then the scanTask fallback is due.
			if (System.currentTimeMillis() - startTime < 2000) {
				// The target is compared with the upper-cased scan address, while the alternative
				// itself is upper-cased. The connection is posted to the main thread, and
				// scanFound makes later results return early.
				if (bluetoothDevice.getAddress().toUpperCase().equals(targetMac)) {
					mainHandler.post(() -> callbackForTarget(scanRecord));
					scanFound = true;
				} else if (altMac.toUpperCase().equals(bluetoothDevice.getAddress())) {
					mainHandler.post(() -> callbackForAlt(scanRecord));
					scanFound = true;
				}
			}
		}
	};

	/**
	 * Adds one to the last octet. For example, a last octet of 0F parses to 15, becomes 16, and is
	 * formatted by HexUtils.toHex before the address is upper-cased. Input that is empty or not 17
	 * characters long is returned unchanged.
	 */
	private String nextMac(String mac) {
		if (!TextUtils.isEmpty(mac) && mac.length() == 17) {
			final String end = mac.substring(15, 17);
			int innEnd = Integer.valueOf(end, 16);
			innEnd += 1;
			final String outEnd = HexUtils.toHex(innEnd);
			mac = mac.substring(0, 15) + outEnd;
			mac = mac.toUpperCase();
		}
		return mac;
	}

	/**
	 * Finds the service named by ServiceUuids.getNotifyUuid, starts notification setup, and
	 * promotes the connecting device to pendingDevice. If getService returns null, setNotification
	 * returns without writing, and sendNext later rejects every command.
	 */
	private void onServicesReady() {
		gattService = gatt.getService(UUID.fromString(ServiceUuids.getNotifyUuid(PrefsStore.getInstance().getProject())));
		enableNotifications(gattService);
		DebugLog.logMessage("ABleConnectPresenter", String.format("onServicesDiscovered connectedDevice:%s,mConnectingDevice:%s", pendingDevice, device));
		if (device != null) {
			pendingDevice = device;
		}
		device = null;
	}
	
	/**
	 * Runs when discovery times out: the connected flag is cleared and then the GATT client is
	 * torn down.
	 */
	private void resetConnection() {
		BluetoothState.setConnectedFlag(false);
		disconnect2Gatt();
	}

	/**
	 * A notification moves the queue step to 20 ms later, so the next command goes out soon after
	 * a reply arrives.
	 */
	private void handleNotify(BluetoothGattCharacteristic characteristic) {
		scheduleWriteTimeout(20L);
		if (BleConnectPresenter.queueListener != null) {
			queueListener.onDataRead(sendQueue, characteristic.getValue(), characteristic.getUuid().toString());
		}
	}

	/**
	 * The next queue step comes 800 ms after a successful write or 100 ms after a failed one,
	 * replacing any step already pending.
	 */
	private void handleWriteResult(BluetoothGattCharacteristic characteristic, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			scheduleWriteTimeout(800L);
			if (queueListener != null) {
				queueListener.onDataWritten(sendQueue, characteristic.getValue(), characteristic.getUuid().toString());
			}
		} else {
			scheduleWriteTimeout(100L);
		}
	}
	
	/**
	 * Connected: CONNECTED is reported and discovery is scheduled 1 s later. Disconnected: the
	 * client is closed and queued commands fail. Any other state is handled as an error that also
	 * reports BLE_ERROR and calls release.
	 */
	private void onConnectionChange(int newState, BluetoothGatt gatt) {
		if (BluetoothGatt.STATE_CONNECTED == newState) {
			notifyStatus(IBleStatus.Status.CONNECTED);
			scheduleDiscover(gatt);
		} else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
			gatt.close();
			notifyStatus(IBleStatus.Status.DISCONNECTED);
			BluetoothState.setConnectedFlag(false);
			failPendingActions();
			resetState();
		} else {
			notifyStatus(IBleStatus.Status.DISCONNECTED);
			notifyStatus(IBleStatus.Status.BLE_ERROR);
			BluetoothState.setConnectedFlag(false);
			failPendingActions();
			resetState();
			release();
		}
	}

	private Runnable pendingGattTask;
	/**
	 * Cancels a discovery still waiting from an earlier connection, so only the latest gatt is
	 * used.
	 */
	private void scheduleDiscover(@NonNull BluetoothGatt gatt) {
		if (pendingGattTask != null) {
			handler3.removeCallbacks(pendingGattTask);
		}
		pendingGattTask = () -> discoverServicesWithTimeout(gatt);
		handler3.postDelayed(pendingGattTask, 1000L);
	}

	/**
	 * The timeout is cancelled first so a result that arrives does not also trigger
	 * resetConnection. On success on API 21 or later, where requestMtu exists, it requests a
	 * 247-byte MTU and continues from onMtuChanged; on older versions it continues directly.
	 */
	private void onServicesDiscoveredResult(int status, BluetoothGatt gatt) {
		if (discoverFuture != null)
			discoverFuture.cancel(true);
		if (status == BluetoothGatt.GATT_SUCCESS) {
			logServices();
			getCounter().reset();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				this.gatt.requestMtu(247);
			} else {
				onServicesReady();
			}
		} else {
			notifyStatus(IBleStatus.Status.DISCOVER_SERVICES_FAIL);
		}
	}
	
	/**
	 * With more than five entries, rebuilds the queue as the head, then the priority commands,
	 * then the rest, each in original order. Example: [A, b, P1, c, P2, d] becomes [A, P1, P2, b,
	 * c, d]. Because contains uses equals, a command equal to one already added is dropped.
	 */
	private synchronized void trimQueue() {
		if (sendQueue.size() > 5) {
			ConcurrentLinkedQueue<Command> trimmed = new ConcurrentLinkedQueue<>();
			trimmed.add(sendQueue.element());
			for (Command action : sendQueue) {
				if (!trimmed.contains(action) && action.isPriority()) {
					trimmed.add(action);
				}
			}
			for (Command action : sendQueue) {
				if (!trimmed.contains(action)) {
					trimmed.add(action);
				}
			}
			sendQueue = trimmed;
		}
	}

	/**
	 * If the head awaits a reply, it is removed from targetSet and the queue is reported to
	 * onQueueFinished. The head stays in sendQueue here.
	 */
	private void dropCompletedHead() {
		boolean currentFirstIsPending = false;
		if (sendQueue.size() > 0) {
			currentFirstIsPending = isPending(sendQueue.element());
		}
		if (currentFirstIsPending && sendQueue.size() > 0) {
			if (targetSet.size() > 0) {
				targetSet.remove(sendQueue.element());
			}
			if (queueListener != null) {
				queueListener.onQueueFinished(sendQueue);
			}
		}
	}

	/**
	 * Any pending 8193 message is removed first, so only the latest delay decides when
	 * processQueue runs.
	 */
	private void scheduleWriteTimeout(long delay) {
		this.handler3.removeMessages(8193);
		handler3.sendMessageDelayed(Message.obtain(handler3, 8193), delay);
	}

	/**
	 * Writes one command and arms the 8193 timer. It never removes the command from the queue, so
	 * processQueue writes the head again on each timer until something else removes it; each
	 * attempt increments the retry count. With null or while disconnected, it only arms the timer.
	 */
	private synchronized void sendNext(Command action) {
		if (action == null || !BluetoothState.isConnectedFlag()) {
			handler3.sendMessageDelayed(Message.obtain(handler3, 8193), BleConfig.timeoutMillis);
			return;
		}
		action.setRetryCount(action.getRetryCount() + 1);
		if (action.isOperatorAction()) {
			DebugLog.logMessage("ABleConnectPresenter", String.format("mSmartMana vger--->%s", bluetoothState.toString()));
			DebugLog.logMessage("ABleConnectPresenter", String.format("mSmartManager.getISmartActionOperator()-->%s", bluetoothState.getParser()));
			// An operator action is replaced by what the parser's prepareTimeRequest returns,
			// before validation.
			action = bluetoothState.getParser().prepareTimeRequest(action);
		}
		if (isActionInvalid(action)) {
			DebugLog.logMessage("ABleConnectPresenter", "toSendCharacteristic::action  false"+String.format("action ->%s action.getCharacteristicUuid()->%s mBluetoothGattServer->%s action.getBytes()->%s mBluetoothGatt ->%s", action, action.getCharacteristicUuid(), gattService, action.getBytes(), gatt));
			// For an invalid operator action, the listener sees the queue before it is cleared.
			// With no service yet, the queue is cleared and this command's callback gets a
			// failure.
			if (action.isOperatorAction() && sendQueue.size() > 0) {
				if (queueListener != null) {
					queueListener.onQueueCleared(sendQueue);
				}
				sendQueue.clear();
			}
			if (gattService == null) {
				sendQueue.clear();
				if (action.getCallback() != null)
					action.getCallback().onStart(CommandFactory.createFailure(action.getAction()));
			}
			handler3.sendMessageDelayed(Message.obtain(handler3, 8193), BleConfig.timeoutMillis);
			return;
		}
		DebugLog.logMessage("ABleConnectPresenter", String.format("08010 toSendCharacteristic" + HexEncoder.toHexString(action.getBytes())));
		BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString(action.getCharacteristicUuid()));
		gattCharacteristic.setValue(action.getBytes());
		try {
			// A write without response is used for pointer control and for time requests whose
			// byte 6 is 1; all other writes wait for a response. The catch also covers a time
			// request shorter than seven bytes.
			if (action.getAction() == Action.REQUEST_ACTION_TIME
					&& action.getBytes()[6] == 1
                    || action.getAction() == Action.REQUEST_ACTION_POINTER_CONTROL) {
				gattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
			} else {
				gattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
			}
			gatt.writeCharacteristic(gattCharacteristic);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (queueListener != null) {
			queueListener.onQueueCleared(sendQueue);
		}
		// Remembered so that dropCompletedHead can complete it on a later timer.
		if (action.needsReply() && !action.isReplyReceived()) {
			targetSet.add(action);
		}
		this.handler3.removeMessages(8193);
		handler3.sendMessageDelayed(Message.obtain(handler3, 8193), BleConfig.timeoutMillis);
	}

	/**
	 * Handles 8193: completes a head that awaits a reply, reorders a long queue, then writes
	 * whatever is at the head.
	 */
	private synchronized void processQueue() {
		dropCompletedHead();
		trimQueue();
		Command currentHead = null;
		if (sendQueue.size() > 0) {
			currentHead = sendQueue.element();
			sendNext(currentHead);
		}
	}
	/**
	 * Keeps the saved MAC, so onResume can still reconnect to it.
	 */
	public void disconnect2Gatt() {
		if (gatt != null) {
			try {
				disconnectGatt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void release() {

	}

	@Override
	public void connect2(@NonNull String nmac, @NonNull String proName,boolean isAuthor, boolean rebind) {
		if (TextUtils.isEmpty(nmac) || !BluetoothAdapter.checkBluetoothAddress(nmac)) {
			notifyStatus(IBleStatus.Status.DISCONNECTED);
			return;
		}
		if (isCurrentMac(nmac)) notifyStatus(IBleStatus.Status.CONNECTING);
		if (scanTask != null) {
			mainHandler.removeCallbacks(scanTask);
		}
		String mmac = nextMac(nmac);
		long startTime = System.currentTimeMillis();
		// Cleared before the new callback starts so the first matching result is accepted.
		scanFound = false;
		if (scanCallback != null) {
			BleStrategyFactory.createChannel().stopScan(getAdapter(), scanCallback, connectListener);
		}
		device = getAdapter().getRemoteDevice(nmac);
		notifyStatus(IBleStatus.Status.SEARCHING_DEVICE);
		scanCallback = new ScanCallback2(startTime, nmac, mmac, proName, isAuthor);
		BleStrategyFactory.createChannel().startScan(getAdapter(), scanCallback, connectListener);

		scanTask = () -> scanAndConnect(nmac, proName, isAuthor);

		mainHandler.postDelayed(scanTask, 2000);
	}

    @Override
    public void disconnect2() {
		// Unlike disconnect2Gatt, this clears the saved MAC, so a later onResume finds no address
		// to connect to.
		if (gatt != null) {
			try {
				disconnectGatt();
				PrefsStore.getInstance().setDeviceMac("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public BleDevice getBleDevice() {

		return null;
	}

	@Override
	public void resetRetryCount() {
		getCounter().setToThree();
	}

	/**
	 * Local notifications are always enabled with true; enable only selects the value written to
	 * the desUuid descriptor. If gatt, service, characteristic or descriptor is missing, it
	 * returns without writing, so no onDescriptorWrite follows and the chain stops. The result of
	 * writeDescriptor is only logged.
	 */
	public synchronized void setNotification(BluetoothGattService service, String uuid,
			String desUuid, boolean enable) throws RuntimeException {
		if (gatt == null
				|| service == null) {
			return;
		}

		BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(uuid));

		if (characteristic == null) {
			return;
		}
		gatt.setCharacteristicNotification(characteristic, true);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(desUuid));

		if (descriptor != null) {
			descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			boolean success = gatt.writeDescriptor(descriptor);
			DebugLog.logMessage("ABleConnectPresenter", String.format("setNotification result %s",success));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getCounter().increment();
		if (getCounter().getCount() >= 3 && !ProcessUtils.isInBackground(context)) {
			mainHandler.post(() -> reconnect());
		} else {
			String bindMac = PrefsStore.getInstance().getDeviceMac();
			if (!TextUtils.isEmpty(bindMac) && BluetoothAdapter.checkBluetoothAddress(bindMac)) {
				BluetoothDevice remoteDevice = getAdapter().getRemoteDevice(bindMac);
				if (gatt != null) {
					gatt.close();
				}
				if (remoteDevice != null) {
					try {
						gatt = remoteDevice.connectGatt(context, false, gattCallback);
						if (BleConfig.scanEnabled) {
							Log.w("ABleConnectPresenter", String.format("reConnectDevice  mac--->%s", bindMac));
						}
						device = remoteDevice;
						pendingDevice = null;

						notifyStatus(IBleStatus.Status.CONNECTING);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void stopReconnect() {
		// Cancels only the pending fallback connection; a scan already running keeps going.
		mainHandler.removeCallbacks(scanTask);
	}
	
	@Override
	public synchronized void sendCommand(Command action) {
		if (action != null && BluetoothState.isConnectedFlag()) {
			DebugLog.logMessage("ABleConnectPresenter", String.format("08010 toWriteSmartAction"));
			if (action.getBytes() == null) {
				return;
			}

			if (action.isPriority() && sendQueue.size() > 1) {
				Command head = sendQueue.element();
				sendQueue.remove();
				ConcurrentLinkedQueue<Command> newQueue = new ConcurrentLinkedQueue<>();
				newQueue.add(head);
				newQueue.add(action);
				newQueue.addAll(sendQueue);
				sendQueue = newQueue;
			} else {
				sendQueue.add(action);
			}

//		there was no pending message
			if (1 == sendQueue.size()) {
				sendNext(sendQueue.element());
			}
		}
	}

	/**
	 * Codes: 1 connection state, 2 service discovery, 3 write result, 4 notification, 8193 queue
	 * step, 8196 descriptor write, 8197 discovery timeout. Other codes are ignored.
	 */
	private class ConnectHandler extends Handler {

		public ConnectHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					onConnectionChange(msg.arg2, (BluetoothGatt) msg.obj);
					break;
				case 2:
					onServicesDiscoveredResult(msg.arg2, (BluetoothGatt) msg.obj);
					break;
				case 3:
					handleWriteResult((BluetoothGattCharacteristic) msg.obj, msg.arg2);
					break;
				case 4:
					handleNotify((BluetoothGattCharacteristic) msg.obj);
					break;
				case 8193:
					processQueue();
					break;
				case 8196:
					onDescriptorResult(msg.arg2, (BluetoothGattDescriptor) msg.obj);
					break;
				case 8197:
					resetConnection();
					break;
				default:
					break;
			}
		}
	};

}
