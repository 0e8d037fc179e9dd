/*
 * Callback for a queue of Command objects: start, end, error, and data or result bytes tagged with
 * a characteristic UUID string.
 */
package ble.manager;

import command.Command;

import java.util.Queue;

public interface QueueListener {
    void onQueueData(Queue<Command> queue, byte[] data, String characteristicUuid);

    void onQueueEnd(Queue<Command> queue);

    void onQueueError(Queue<Command> queue);

    void onQueueResult(Queue<Command> queue, byte[] data, String characteristicUuid);

    void onQueueStart(Queue<Command> queue);
}
