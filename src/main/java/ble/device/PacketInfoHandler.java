/*
 * Handler that sends version, battery and sleep requests as protocol actions through
 * bluetoothState. The replies arrive later as Commands, which handleVersion and handleElectricity
 * decode. Reply data is read at fixed byte offsets and passed to the callback stored on the
 * Command. Serial number, name, reset message, water temperature and protocol are not handled.
 */
package ble.device;

import androidx.annotation.NonNull;

import app.callback.ValueCallback;
import com.smart.smartble.event.Action;
import command.Command;
import device.core.BluetoothState;
import handler.BaseDeviceHandler;
import result.CommandFactory;
import app.util3.ByteArrays;

public class PacketInfoHandler extends BaseDeviceHandler {

    public PacketInfoHandler(BluetoothState bluetoothState, DeviceHandlerManager dataReceive) {
        super(bluetoothState, dataReceive);
    }

    @Override
    public void requestWaterTemperature(ValueCallback<DeviceBattery> valueCallback) {
        //CITY暂时不支持
    }

    @Override
    public void handleWaterTemperature(Command command) {

    }

    @Override
    public void handleSerialNumber(@NonNull Command command) {
        //暂时不支持
    }

    @Override
    public void requestSerialNumber(ValueCallback<DevicePatchInfo> valueCallback) {
        //暂时不支持
    }

    @Override
    public void requestVersion(final ValueCallback<DeviceInfo> callback) {
        // This only sends the request; the result reaches the callback when the reply packet is
        // dispatched to handleVersion.
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_REQUEST_VERSION, callback);
    }

    @Override
    public void requestBattery(final ValueCallback<BatteryInfo> callback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_GET_ELECTRICITY, callback);
    }

    @Override
    public void handleResetMessage(@NonNull Command command) {
        //暂时不支持
    }

    @Override
    public void handleVersion(@NonNull Command command) {
        byte[] data = command.getData();
        // The version bytes sit at offsets 6 to 8, so data that is null or shorter than 9 bytes is
        // dropped and the callback never hears back.
        if (data == null || data.length < 9) {
            return;
        }
        DeviceInfo info = new DeviceInfo();
        info.setMain(ByteArrays.toIntLittleEndian(data[6]));
        info.setMinor(ByteArrays.toIntLittleEndian(data[7]));
        info.setTest(ByteArrays.toIntLittleEndian(data[8]));
        if (command.getCallback() != null) {
            command.getCallback().onResult(CommandFactory.success(command.getAction()), info);
        }
    }

    @Override
    public void handleElectricity(@NonNull Command command) {
        byte[] data = command.getData();
        // The battery level is at offset 6, so at least 7 bytes are needed; shorter data gets no
        // reply.
        if (data == null || data.length < 7) {
            return;
        }
        int electricity = ByteArrays.toIntLittleEndian(data[6]);
        // If the Command carries no callback, the decoded value is thrown away.
        if (command.getCallback() != null) {
            // 电量等级 0/1/2 换算为百分比，其他值原样上报
            BatteryInfo bean = new BatteryInfo();
            int battery = electricity;
            // Example: a level byte of 1 yields 65, which BatteryInfo.isLowBattery treats as not
            // low; 0 yields 20 and 2 yields 100, while any other value such as 3 passes through as
            // 3.
            switch (electricity) {
                case 0:
                    battery = 20;
                    break;
                case 1:
                    battery = 65;
                    break;
                case 2:
                    battery = 100;
                    break;
                default:
                    break;
            }
            bean.setBattery(battery);
            command.getCallback().onResult(CommandFactory.success(command.getAction()), bean);
        }
    }

    @Override
    public void handleName(Command command) {
        //暂时不支持
    }

    @Override
    public void requestSleep(final ValueCallback<Boolean> callback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SLEEP, callback);
    }

    @Override
    public void handleProtocol(Command command) {

    }
}
