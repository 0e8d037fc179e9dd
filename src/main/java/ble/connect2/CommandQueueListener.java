package ble.connect2;

import command.Command;

import java.util.Queue;

/**
 * Every callback gets the queue itself. The data callbacks also get the raw bytes and the UUID of
 * the characteristic they came through.
 */
public interface CommandQueueListener {

    void onQueueAdded(Queue<Command> queue);

    void onQueueCleared(Queue<Command> queue);

    void onQueueFinished(Queue<Command> queue);

    void onDataWritten(Queue<Command> queue, byte[] data, String characteristicUuid);

    void onDataRead(Queue<Command> queue, byte[] data, String characteristicUuid);

}
