package app.smart.operator;

import app.callback.ValueCallback;
import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleHelper;
import ble.base.BaseBleHandler;
import command.Command;

public class SmartActionSender extends BaseBleHandler {

	public SmartActionSender(BleHelper ble04) {
		super(ble04);
		this.commandFactory = new CommandFactory();
	}

	/**
	 * The callback is set before writeData, so it is already attached when the command is handed
	 * over. writeData is still called when the factory returns null.
	 */
	@Override
	public Command sendWithCallback(Action smartAction, ValueCallback deviceCallback, Object... objects) {
		Command smartAction1 = commandFactory.request(smartAction, objects);
		if (smartAction1 != null) {
			smartAction1.setCallback(deviceCallback);
		}
		this.bleHelper.writeData(smartAction1);
		return smartAction1;
	}
	
	@Override
	public Command sendPlain(Action smartAction, Object... objects) {
		Command command = this.commandFactory.request(smartAction, objects);
		this.bleHelper.writeData(command);
		return command;
	}
}
