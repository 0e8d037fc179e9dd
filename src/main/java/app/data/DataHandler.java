package app.data;

import client.BaseBleClient;
import command.Command;

/**
 * Hands the Commands BleService receives to the registered feature clients and sends queued
 * requests again.
 */
public interface DataHandler {
    void registerClient(BaseBleClient client);

    void dispatch(Command command);

    void enqueue(Command command);
}
