package ble.device;

import androidx.annotation.NonNull;

import app.callback.ValueCallback;
import com.smart.smartble.event.Action;
import command.Command;
import device.core.BluetoothState;
import result.CommandFactory;

/**
 * Device information of the P3006: the requests go out as actions through the model's protocol,
 * as on CITY2. The serial number is asked with the profile request (channel 35, command 2, read 1,
 * sub 6); the reply (35/128/1/6) carries it as text after its 8-byte header, from byte 8 on,
 * padded with zero bytes. The production date is not sent.
 */
public class P3006InfoHandler extends PacketInfoHandler {
    public P3006InfoHandler(BluetoothState bluetoothState, DeviceHandlerManager manager) {
        super(bluetoothState, manager);
    }

    @Override
    public void requestSerialNumber(ValueCallback<DevicePatchInfo> callback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_GET_SN, callback);
    }

    @Override
    public void handleSerialNumber(@NonNull Command command) {
        byte[] data = command.getData();
        int end = data == null ? 0 : data.length;
        while (end > 8 && data[end - 1] == 0) {
            end--;
        }
        // A reply with no payload is dropped and the callback is never called.
        if (end <= 8 || command.getCallback() == null) {
            return;
        }
        DevicePatchInfo info = new DevicePatchInfoImpl();
        info.setBatchNum(new String(data, 8, end - 8));
        command.getCallback().onResult(CommandFactory.success(command.getAction()), info);
    }
}
