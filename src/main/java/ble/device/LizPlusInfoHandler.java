/*
 * Asks a LIZ_PLUS bottle for its water temperature through the model's protocol and handles the
 * reply. The value at byte 6 is wrapped in a DeviceBattery, handed to the request's callback when
 * there is one, and then passed to the DeviceHandlerManager.
 */
package ble.device;

import androidx.annotation.NonNull;

import com.smart.smartble.event.Action;

import app.callback.ValueCallback;
import app.util3.ByteArrays;
import command.Command;
import device.core.BluetoothState;
import result.CommandFactory;

/**
 * Device information of the LIZ_PLUS bottle. Its frames are CITY2's 0x55 frames; it also reports
 * the water temperature, at byte 6 of the reply.
 */
public class LizPlusInfoHandler extends PacketInfoHandler {
    public LizPlusInfoHandler(BluetoothState bluetoothState, DeviceHandlerManager manager) {
        super(bluetoothState, manager);
    }

    @Override
    public void requestWaterTemperature(ValueCallback<DeviceBattery> callback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_GET_WATER_TEMPERATURE, callback);
    }

    @Override
    public void handleWaterTemperature(@NonNull Command command) {
        byte[] data = command.getData();
        // A reply shorter than 7 bytes has no byte 6, so it is dropped and neither the callback
        // nor the manager hears of it.
        if (data == null || data.length < 7) {
            return;
        }
        DeviceBattery temperature = new DeviceBattery(ByteArrays.toIntLittleEndian(data[6]));
        if (command.getCallback() != null) {
            command.getCallback().onResult(CommandFactory.success(command.getAction()), temperature);
        }
        manager.dispatchTemperature(temperature);
    }
}
