/*
 * Holds no state of its own. Each call looks up the current protocol from BleManagerFacade's
 * environment, so a protocol swapped in between calls is picked up. It forwards to request when a
 * callback is given and to send otherwise.
 */
package app.ble.timesync;

import com.smart.smartble.event.Action;

import app.callback.ValueCallback;
import ble.manager.BleManagerFacade;
import command.Command;

/**
 * Sends the time handlers' requests through the protocol of the link BleManagerFacade holds.
 */
public final class RequestDispatcher {

    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    private RequestDispatcher() {
    }

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public Command send(Action action, Object... args) {
        return BleManagerFacade.getBleEnv().getProtocol().send(action, args);
    }

    public Command sendWithCallback(Action action, ValueCallback callback, Object... args) {
        return BleManagerFacade.getBleEnv().getProtocol().request(action, callback, args);
    }
}
