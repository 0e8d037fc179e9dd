/*
 * Builds a Command for an action through protocolHandler, a DataPresenter set in the constructor,
 * and passes it to bleManager.writeData. Of the two entry points, only request attaches a
 * callback, and only when a command was built.
 */
package app.ble.protocol;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleHelper;

import app.callback.ValueCallback;

import ble.base.BaseBleHandler;

import command.Command;

public class BleCommandHandler extends BaseBleHandler {
    public BleCommandHandler(BleHelper helper) {
        super(helper);
        protocolHandler = new DataPresenter();
    }

    @Override
    public Command request(Action action, ValueCallback callback, Object... args) {
        Command cmd = protocolHandler.buildSmartAction(action, args);
        if (cmd != null) {
            // Skipped for a null command, but that null is still passed to writeData and returned.
            cmd.setCallback(callback);
        }
        bleManager.writeData(cmd);
        return cmd;
    }

    @Override
    public Command send(Action action, Object... args) {
        Command cmd = protocolHandler.buildSmartAction(action, args);
        bleManager.writeData(cmd);
        return cmd;
    }
}
