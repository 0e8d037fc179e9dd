/*
 * Builds a Command from an Action and its arguments through CommandFactory and writes it with the
 * inherited bleManager, returning the command; request also attaches a callback first.
 */
package app.smart.operator;

import app.callback.ValueCallback;
import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleHelper;
import ble.base.BaseBleHandler;
import command.Command;

public class SmartActionSender extends BaseBleHandler {

	public SmartActionSender(BleHelper ble04) {
		super(ble04);
		// Both send paths rely on this factory being set in the constructor.
		this.protocolHandler = new CommandFactory();
	}

	@Override
	public Command request(Action smartAction, ValueCallback deviceCallback, Object... objects) {
		Command smartAction1 = protocolHandler.buildSmartAction(smartAction, objects);
		if (smartAction1 != null) {
			// The callback is attached before the write, so it is present by the time the command
			// reaches the writer.
			smartAction1.setCallback(deviceCallback);
		}
		this.bleManager.writeData(smartAction1);
		return smartAction1;
	}
	
	@Override
	public Command send(Action smartAction, Object... objects) {
		Command command = this.protocolHandler.buildSmartAction(smartAction, objects);
		this.bleManager.writeData(command);
		return command;
	}
}
