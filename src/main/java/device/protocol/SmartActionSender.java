/*
 * Builds commands through a DataPresenter set up in the constructor and writes each one to the BLE
 * manager inherited from BaseBleHandler; request also attaches a result callback, send does not.
 */
package device.protocol;

import app.callback.ValueCallback;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleHelper;

import ble.base.BaseBleHandler;

import command.Command;

public class SmartActionSender extends BaseBleHandler {

    public SmartActionSender(BleHelper bleHelper) {
        super(bleHelper);
        protocolHandler = new DataPresenter();
    }

    /**
     * The callback is set only when the builder returns a command; the result is written either
     * way.
     */
    @Override
    public Command request(Action action, ValueCallback valueCallback, Object... objects) {
        Command command = protocolHandler.buildSmartAction(action, objects);
        if (command != null) {
            command.setCallback(valueCallback);
        }
       bleManager.writeData(command);
       return command;
    }

    @Override
    public Command send(Action action, Object... objects) {
        Command command = protocolHandler.buildSmartAction(action, objects);
        bleManager.writeData(command);
        return command;
    }
}
