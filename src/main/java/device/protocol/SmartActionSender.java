package device.protocol;

import app.callback.ValueCallback;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleHelper;

import dd.BaseActionSender;

import hd.Command;

public class SmartActionSender extends BaseActionSender {

    /**
     * The presenter is replaced so that buildAction produces this protocol's frames.
     */
    public SmartActionSender(BleHelper bleHelper) {
        super(bleHelper);
        presenter = new DataPresenter();
    }

    @Override
    public Command sendWithCallback(Action action, ValueCallback valueCallback, Object... objects) {
        // The callback is attached only when a command was built; writeData is still called when
        // it is null.
        Command command = presenter.buildAction(action, objects);
        if (command != null) {
            command.setCallback(valueCallback);
        }
       bleHelper.writeData(command);
       return command;
    }

    @Override
    public Command sendAction(Action action, Object... objects) {
        Command command = presenter.buildAction(action, objects);
        bleHelper.writeData(command);
        return command;
    }
}
