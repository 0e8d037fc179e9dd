package command;

import java.util.Queue;

/**
 * The frame codec of one watch protocol (BluetoothState.getParser): it prepares queued requests
 * for sending and turns the watch's notifications into Commands.
 */
public interface BleCodec {
    /** The request actually written; time-sync requests are rebuilt with the current time. */
    Command prepareTimeRequest(Command command);

    /** Whether the reply command answers the request at the head of the queue. */
    boolean canQueue(Queue<Command> queue, Command command);

    /** Whether the request at the head of the queue gets a reply made for it when it times out. */
    boolean needsReply(Queue<Command> queue);

    /** Whether the notified bytes answer the request at the head of the queue. */
    boolean matchesReply(Queue<Command> queue, byte[] reply);

    /** The reply frame made for the request when the watch gives none. */
    byte[] encodeRequest(Command command);

    /** The reply to the head request, built from a short frame. */
    Command createReplyAction(Queue<Command> queue, byte[] reply);

    boolean isShortFrame(byte[] data);

    /** The Command a notification on the given characteristic stands for. */
    Command parseReceivedAction(Queue<Command> queue, byte[] reply, String uuid);

    /** Whether a written value is OTA file data. */
    boolean isNotifyData(byte[] data, String uuid);
}
