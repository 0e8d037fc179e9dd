package app.ble.protocol;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleHelper;

import app.callback.ValueCallback;

import handler.BaseBleHandler;

import command.Command;

public class BleCommandHandler extends BaseBleHandler {
    public BleCommandHandler(BleHelper helper) {
        super(helper);
        presenter = new DataPresenter();
    }

    @Override
    public Command sendActionWithCallback(Action action, ValueCallback callback, Object... args) {
        Command cmd = presenter.buildSmartAction(action, args);
        // The callback is attached before the write. When the presenter returns null, no callback
        // is set, yet writeData still receives the null.
        if (cmd != null) {
            cmd.setCallback(callback);
        }
        bleHelper.writeData(cmd);
        return cmd;
    }

    @Override
    public Command sendAction(Action action, Object... args) {
        Command cmd = presenter.buildSmartAction(action, args);
        bleHelper.writeData(cmd);
        return cmd;
    }
}
