/*
 * Drives a DFU firmware upgrade for the stored device. onPrepareOta asks the connected device to
 * enter DFU, registers a DfuListener and, after 5 seconds, reconnects using "LIZ_PLUS". When
 * onBleStatus later reports THANOS_DFU, startUpgrade starts DfuService with a zip taken from the
 * OTAMode kept by onPrepareOta. Progress, completion and errors from the DFU library are passed on
 * to OtaManager. The context, otaMode and retryCount fields tie these callbacks together, so
 * onPrepareOta has to run before the THANOS_DFU status arrives.
 */
package app.ota;

import android.content.Context;
import android.text.TextUtils;

import device.core.BluetoothState;

import com.smart.otacomponent.DfuService;
import com.smart.otacomponent.OTAMode;
import com.smart.otacomponent.OtaManager;
import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleDevice;
import com.smart.smartble.smartBle.IBleStatus;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import ble.manager.BleManagerFacade;
import device.core.MainHandler;
import device.core.PrefsStore;
import app.util.DebugLog;
import command.Command;

public class DfuUpgradeController implements OtaStepHandler, DeviceEventListener, IBleStatus {
	private OtaManager otaManager;
	private BluetoothState bleConnection;
	private OTAMode otaMode;
	private Context context;
	/**
	 * Counts reconnect attempts after DFU errors. It is reset in onPrepareOta, in onOtaIdle, on
	 * completion and after the final error.
	 */
	private int retryCount = 0;
	public DfuUpgradeController(OtaManager otaManager,BluetoothState bleConnection) {
		this.otaManager = otaManager;
		this.bleConnection = bleConnection;
	}

	@Override
	public void onPrepareOta(Context context, BluetoothState bleConnection, OTAMode otaMode, OtaManager otaManager) {
		DebugLog.logMessage("IOTACompatThanos", "startPath");
		retryCount = 0;
		this.otaMode = otaMode;
		this.context=context;
		PrefsStore.getInstance().setAuthor(false);
		this.otaManager.notifyConnected(TargetDeviceFactory.createTargetDevice());
		// Takes this object off the BLE status listeners. onOtaIdle and onDfuCompleted put it
		// back.
		BleManagerFacade.getInstance().removeBleStatus(this);
		// The request to enter DFU is sent before the delayed reconnect below is scheduled.
		bleConnection.getProtocol().send(Action.REQUEST_ACTION_INTO_DFU);
		DfuServiceListenerHelper.registerProgressListener(context, new DfuListener());
		// Waits 5000 ms before reconnecting to the stored MAC.
		MainHandler.getInstance().postDelayed2(() -> startLizPlus(), 5000L);
	}

	private static void startLizPlus() {
		BleManagerFacade.getInstance().connectDevice(PrefsStore.getInstance().getDeviceMac(), "LIZ_PLUS", false);
	}

	@Override
	public void onOtaFileFound(OtaFileMessage otaFileMessage) {

	}

	@Override
	public void onCancelOta(OtaManager manager) {

	}

	@Override
	public void onStartOta(BluetoothState conn, OtaManager manager, Command command) {

	}

	@Override
	public void onOtaIdle() {
		retryCount = 0;
		// Registers this object as a BLE status listener, so later status changes reach
		// onBleStatus.
		BleManagerFacade.getInstance().setBleStatus(this);
	}

	@Override
	public void onBleIntervalReplay(BluetoothState conn, OtaManager manager, Command command) {

	}

	@Override
	public void onAskFileData(BluetoothState conn, OtaManager manager, Command command) {

	}

	@Override
	public boolean isOtaRunning() {
		// Always reports that no OTA is running.
		return false;
	}

	@Override
	public void onOtaStopped(BluetoothState conn, OtaManager manager) {

	}

	@Override
	public void onStartMcuPath(Context context, BluetoothState conn, OTAMode mode, OtaManager manager) {

	}

	@Override
	public void onOtaComplete(BluetoothState conn, OtaManager manager, Command command) {

	}

	@Override
	public void onFileDataSent(BluetoothState conn, OtaManager manager, Command command) {

	}

	@Override
	public void onAskMcuFile(BluetoothState conn, OtaManager manager, Command command) {

	}

	@Override
	public void onBleStatus(BleDevice bleDevice, Status status) {
		// Only THANOS_DFU has an effect; every other status is ignored. The upgrade uses the
		// context and otaMode saved by onPrepareOta.
		switch (status) {
			case THANOS_DFU:
				startUpgrade(context, otaMode);
				break;
		}
	}

	private void startUpgrade(Context context, OTAMode otaMode) {
		DebugLog.logMessage("IOTACompatThanos", String.format("startUpgrade path:%s,raw path:%s", otaMode.getPath(), otaMode.getCode()));
		String srcMac = PrefsStore.getInstance().getDeviceMac();
		// The DFU targets the address returned by MacAddressUtils.nextMacAddress for the stored
		// MAC, not the stored MAC itself.
		DfuServiceInitiator initiator = new DfuServiceInitiator(MacAddressUtils.nextMacAddress(srcMac))
				.setDisableNotification(true)
				.setKeepBond(true)
				.setForeground(false);
		// The path is preferred. getCode is used only when the path is null or empty, since
		// TextUtils.isEmpty is true for both.
		if (!TextUtils.isEmpty(otaMode.getPath())) {
			initiator.setZip(otaMode.getPath());
		} else {
			initiator.setZip(otaMode.getCode());
		}
		initiator.start(context, DfuService.class);
	}

	/**
	 * A non-static inner class, so its callbacks can read and change the outer retryCount and
	 * otaManager.
	 */
	private class DfuListener implements DfuProgressListener {

		@Override
		public void onDeviceConnected(String deviceAddress) {
			DebugLog.logMessage("IOTACompatThanos", "onDeviceConnected");

		}

		@Override
		public void onDeviceConnecting(String deviceAddress) {
			DebugLog.logMessage("IOTACompatThanos", "onDeviceConnecting");

		}

		@Override
		public void onDeviceDisconnected(String deviceAddress) {
			DebugLog.logMessage("IOTACompatThanos", "onDeviceDisconnected");

		}

		@Override
		public void onDeviceDisconnecting(String deviceAddress) {
			DebugLog.logMessage("IOTACompatThanos", "onDeviceDisconnecting");

		}

		@Override
		public void onDfuAborted(String deviceAddress) {
			DebugLog.logMessage("IOTACompatThanos", "onDfuAborted");

		}

		@Override
		public void onDfuCompleted(String deviceAddress) {
			DebugLog.logMessage("IOTACompatThanos", "onDfuCompleted");
			// Reports completion to the manager as state 0, then registers for BLE status again.
			otaManager.notifyStateChanged(TargetDeviceFactory.createTargetDevice(), 0);
			BleManagerFacade.getInstance().setBleStatus(DfuUpgradeController.this);
			retryCount = 0;
		}

		@Override
		public void onDfuProcessStarted(String deviceAddress) {
			DebugLog.logMessage("IOTACompatThanos", "onDfuProcessStarted");

		}

		@Override
		public void onDfuProcessStarting(String deviceAddress) {
			DebugLog.logMessage("IOTACompatThanos", "onDfuProcessStarting");

		}

		@Override
		public void onEnablingDfuMode(String deviceAddress) {
			DebugLog.logMessage("IOTACompatThanos", "onEnablingDfuMode");

		}

		@Override
		public void onError(String deviceAddress, int error, int errorType, String message) {
			DebugLog.logMessage("IOTACompatThanos", String.format("onError mac:%s,error:%s", deviceAddress, message));
			// The check passes while the count is 0, 1, 2 or 3, so there are four reconnect
			// attempts. The fifth error resets the count and reports the failure.
			if (retryCount <= 3) {
				BleManagerFacade.getInstance().connectDevice(PrefsStore.getInstance().getDeviceMac(), "LIZ_PLUS", false);
				retryCount++;
			} else {
				retryCount = 0;
				otaManager.notifyError(TargetDeviceFactory.createTargetDevice(), 0, "0");
			}
		}

		@Override
		public void onFirmwareValidating(String deviceAddress) {
			DebugLog.logMessage("IOTACompatThanos", "onFirmwareValidating");

		}

		@Override
		public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
			DebugLog.logMessage("IOTACompatThanos", String.format(deviceAddress + " progress:%s", percent));
			// Reports the percent as progress out of 100.
			otaManager.notifyProgress(TargetDeviceFactory.createTargetDevice(), 100, percent);
		}

	}

}
