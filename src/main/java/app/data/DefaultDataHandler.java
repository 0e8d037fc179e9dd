package app.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ble.manager.BleManagerFacade;
import client.BaseBleClient;
import command.Command;

/**
 * The clients are static: ProtocolSelector makes a new handler for each model switch, and the
 * singletons register only once.
 */
public class DefaultDataHandler implements DataHandler {
    private static final List<BaseBleClient> clients = new CopyOnWriteArrayList<>();

    @Override
    public void registerClient(BaseBleClient client) {
        if (!clients.contains(client)) {
            clients.add(client);
        }
    }

    @Override
    public void dispatch(Command command) {
        for (BaseBleClient client : clients) {
            client.handleCommand(command);
        }
    }

    @Override
    public void enqueue(Command command) {
        BleManagerFacade.getLeManager().writeData(command);
    }
}
