/*
 * Turns an action and its arguments into a Command through DataPresenter and writes it to the
 * link. request also attaches the callback that receives the answer; send writes without one.
 */
package app.ble.command;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleHelper;

import app.callback.ValueCallback;
import ble.base.BaseBleHandler;
import command.Command;

/**
 * Sends the LIZ_PLUS bottle's actions, built by its DataPresenter, over the BLE link.
 */
public class LizPlusProtocol extends BaseBleHandler {
    public LizPlusProtocol(BleHelper helper) {
        super(helper);
        protocolHandler = new DataPresenter();
    }

    @Override
    public Command request(Action action, ValueCallback callback, Object... args) {
        Command cmd = protocolHandler.buildSmartAction(action, args);
        // When buildSmartAction returns null, no callback is set, and that null is still passed to
        // writeData and returned.
        if (cmd != null) {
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
