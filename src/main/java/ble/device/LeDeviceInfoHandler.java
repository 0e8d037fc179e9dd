/*
 * Handler that answers battery, version, serial and sleep requests by calling the LeManager
 * singleton directly at NORMAL priority, rather than sending Command packets. Each request wraps
 * the LeManager result in a bean and reports it through onResult with a success Command. On
 * failure it reports a failure Command through onStart. Water temperature and every handleX method
 * are empty, so packets routed here by DeviceHandlerManager.dispatchPacket have no effect.
 */
package ble.device;

import androidx.annotation.NonNull;

import app.callback.ValueCallback;
import com.smart.smartble.event.Action;
import com.syveria.ble.LeManager;
import com.syveria.ble.bluetooth.CommandPriority;
import com.syveria.ble.bluetooth.interfaces.LeCallback;
import com.syveria.ble.entity.DeviceModel;
import command.Command;
import device.core.BluetoothState;
import handler.BaseDeviceHandler;
import result.CommandFactory;

public class LeDeviceInfoHandler extends BaseDeviceHandler {

    public LeDeviceInfoHandler(BluetoothState bluetoothState, DeviceHandlerManager dataReceive) {
        super(bluetoothState, dataReceive);
    }

    @Override
    public void requestWaterTemperature(ValueCallback<DeviceBattery> valueCallback) {
    }

    @Override
    public void handleWaterTemperature(Command command) {

    }

    @Override
    public void handleSerialNumber(@NonNull Command command) {

    }

    /**
     * Reads the broadcast packet and returns only its batch number, in a new DevicePatchInfoImpl;
     * the device name is left unset.
     */
    @Override
    public void requestSerialNumber(final ValueCallback<DevicePatchInfo> callback) {
        LeManager.getInstance().readBroadcastPacket(
                CommandPriority.NORMAL, new LeCallback<DeviceModel>() {
            @Override
            public void onComplete(DeviceModel o) {
                String bathNum = o.batchNum;
                DevicePatchInfo snBean = new DevicePatchInfoImpl();
                snBean.setBatchNum(bathNum);
                // The success Command is tagged with REQUEST_ACTION_GET_SN, so the caller can tell
                // which request finished.
                callback.onResult(CommandFactory.success(Action.REQUEST_ACTION_GET_SN), snBean);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Failure is reported through onStart, not onResult, and errorCode and errorMsg
                // are not passed on.
                callback.onStart(CommandFactory.failure(Action.REQUEST_ACTION_GET_SN));
            }
        });
    }

    @Override
    public void requestVersion(final ValueCallback<DeviceInfo> callback) {
        LeManager.getInstance().readVersionInfo(
                CommandPriority.NORMAL, new LeCallback<DeviceModel>() {
                    @Override
                    public void onComplete(DeviceModel o) {
                        // Only the version strings and the date are copied from the model. The
                        // numeric parts stay 0, so getVersionName shows the MCU string whenever
                        // that string is set.
                        DeviceInfo version = new DeviceInfo();
                        version.setMcuVersion(o.mcuVersion);
                        version.setVersionDate(o.date);
                        version.setBleVersion(o.bleVersion);
                        callback.onResult(CommandFactory.success(Action.REQUEST_ACTION_REQUEST_VERSION), version);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callback.onStart(CommandFactory.failure(Action.REQUEST_ACTION_REQUEST_VERSION));
                    }
                });
    }

    @Override
    public void requestBattery(final ValueCallback<BatteryInfo> callback) {
        LeManager.getInstance().readBattery(
                CommandPriority.NORMAL, new LeCallback<Integer>() {
                    @Override
                    public void onComplete(Integer o) {
                        // The Integer level is stored in BatteryInfo as received, with no mapping
                        // from levels to percentages.
                        BatteryInfo bean = new BatteryInfo();
                        bean.setBattery(o);
                        callback.onResult(CommandFactory.success(Action.REQUEST_ACTION_GET_ELECTRICITY), bean);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callback.onStart(CommandFactory.failure(Action.REQUEST_ACTION_GET_ELECTRICITY));
                    }
                });
    }

    @Override
    public void handleResetMessage(@NonNull Command command) {
    }

    @Override
    public void handleVersion(@NonNull Command command) {

    }

    @Override
    public void handleElectricity(@NonNull Command command) {
    }

    @Override
    public void handleName(Command command) {
    }

    @Override
    public void requestSleep(final ValueCallback<Boolean> callback) {
        // Uses a raw LeCallback: any completion counts as success and is reported as true under
        // Action.NONE.
        LeManager.getInstance().enterSleep(
                CommandPriority.NORMAL, new LeCallback() {
            @Override
            public void onComplete(Object o) {
                callback.onResult(CommandFactory.success(Action.NONE), true);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                callback.onStart(CommandFactory.failure(Action.NONE));
            }
        });
    }

    @Override
    public void handleProtocol(Command command) {

    }
}
