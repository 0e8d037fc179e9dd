package command;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleDevice;

import blelog.CommandResult;

/**
 * The response BleService attaches to a Command: an HTTP-like status (200 dispatched reply, 408
 * timeout copy, 22 queue end), the action and the connected device.
 */
public class ResponseInfo extends CommandResult {
    private final BleDevice device;

    public ResponseInfo(int status, Action action, BleDevice device) {
        setCode(status);
        setAction(action);
        this.device = device;
    }

    public BleDevice getDevice() {
        return device;
    }
}
