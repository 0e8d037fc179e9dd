/*
 * Sorts incoming BLE frames into Command objects tagged with an Action, and fills the other
 * BleCodec hooks with fixed answers. parseReceivedAction checks the service UUID first. It then
 * compares bytes 3, 4 and 5 of the frame against a chain of triples through matchesFrame and takes
 * the first hit. matchesReply is the only hook that reads the command queue: it compares byte 2 of
 * the queue head with byte 2 of the frame. The other hooks ignore their arguments.
 */
package app.ble.protocol;

import androidx.annotation.NonNull;

import app.util3.ByteArrays;

import com.smart.smartble.event.Action;

import command.BleCodec;
import command.Command;

import java.util.Queue;

public class CommandParser implements BleCodec {
    @Override
    public Command parseReceivedAction(Queue<Command> commands, byte[] bytes, String serviceUuid) {
        // This default, a command with Action.NONE and no data, is returned when the UUID differs
        // and no triple matches, which includes every null frame and every frame shorter than six
        // bytes.
        Command command = new Command.BleRequestBuilder().action(Action.NONE).build();
        // Frames from this service are tagged REPLAY_DATA whatever their bytes, so the triple
        // checks never run for them; String.equals is case-sensitive, so the same UUID in upper
        // case falls through to the triples.
        if ("6e400004-b5a3-f393-e0a9-e50e24dcca9e".equals(serviceUuid)) {
            command = new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_REPLAY_DATA).build();
        } else if (matchesFrame(bytes, 2, 3, 1)) {
            command = new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_REQUEST_VERSION).build();
        } else if (matchesFrame(bytes, 2, 4, 1)) {
            command = new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_PRODUCTION_DATE).build();
        } else if (matchesFrame(bytes, 2, 5, 1)) {
            command = new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_GET_ELECTRICITY).build();
        } else if (matchesFrame(bytes, 2, 6, 1) || matchesFrame(bytes, 2, 6, 2)) {
            command = new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_AUTHORIZATION).build();
        } else if (matchesFrame(bytes, 14, 0, 1) || matchesFrame(bytes, 14, 1, 1)) {
            command = new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_GET_CONTENT).build();
        } else if (matchesFrame(bytes, 14, 2, 2) || matchesFrame(bytes, 14, 3, 2)) {
            command = new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_UPDATE_DATA_COMPLETE).build();
        } else if (matchesFrame(bytes, 4, 0, 1)) {
            command = new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_SET_MCU_TIME).build();
        } else if (matchesFrame(bytes, 8, 0, 1)) {
            command = new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_TIME).build();
        } else if (matchesFrame(bytes, 8, 1, 1)) {
            command = new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_POINTER_CONTROL).build();
        } else if (matchesFrame(bytes, 4, 2, 3)) {
            command = new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_GET_ALARM).build();
        } else if (matchesFrame(bytes, 4, 1, 1) || matchesFrame(bytes, 4, 2, 1)) {
            command = new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_SET_ALARM).build();
        } else if (matchesFrame(bytes, 7, 1, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_TAKE_PHOTON).data(bytes).build();
        } else if (matchesFrame(bytes, 7, 0, 1)) {
            command = new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_CAMERA).build();
        } else if (matchesFrame(bytes, 4, 0, 3)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_MCU_TIME).data(bytes).build();
        } else if (matchesFrame(bytes, 5, 0, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SET_NOTIFY).data(bytes).build();
        } else if (matchesFrame(bytes, 5, 1, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SET_NOTIFY_SETTING).data(bytes).build();
        } else if (matchesFrame(bytes, 5, 2, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_CALL_NOTIFY).data(bytes).build();
        } else if (matchesFrame(bytes, 5, 3, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SET_NOTIFY_SETTING).data(bytes).build();
        } else if (matchesFrame(bytes, 5, 1, 3)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_NOTIFY_SETTING).data(bytes).build();
        } else if (matchesFrame(bytes, 6, 0, 0)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_FIND_PHONE).data(bytes).build();
        } else if (matchesFrame(bytes, 10, 1, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_MUSIC_STATUS).data(bytes).build();
        } else if (matchesFrame(bytes, 10, 0, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SET_MUSIC_STATUS).data(bytes).build();
        } else if (matchesFrame(bytes, 11, 0, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_DISTURB_SETTING).data(bytes).build();
        } else if (matchesFrame(bytes, 11, 1, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_DISTURB_SETTING).data(bytes).build();
        } else if (matchesFrame(bytes, 12, 0, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SET_TARGET).data(bytes).build();
        } else if (matchesFrame(bytes, 12, 1, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_TARGET).data(bytes).build();
        } else if (matchesFrame(bytes, 9, 0, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SIT_SETTING).data(bytes).build();
        } else if (matchesFrame(bytes, 9, 1, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_SIT_SETTING).data(bytes).build();
        } else if (matchesFrame(bytes, 5, 2, 0)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_PHONE_EVENT).data(bytes).build();
        } else if (matchesFrame(bytes, 7, 1, 0)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_TAKE_PHOTON).data(bytes).build();
        } else if (matchesFrame(bytes, 10, 2, 0)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_PAUSE_MUSIC).data(bytes).build();
        } else if (matchesFrame(bytes, 4, 0, 5)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SET_SECOND_TIME).data(bytes).build();
        } else if (matchesFrame(bytes, 4, 0, 7)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_SECOND_TIME).data(bytes).build();
        } else if (matchesFrame(bytes, 14, 0, 3)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_ONE_DAY).data(bytes).build();
        } else if (matchesFrame(bytes, 16, 0, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SET_LED).data(bytes).build();
        } else if (matchesFrame(bytes, 17, 0, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SLEEP).data(bytes).build();
        } else if (matchesFrame(bytes, 8, 1, 3)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_POINTER_MOVE).data(bytes).build();
        } else if (matchesFrame(bytes, 4, 2, 5)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SET_CALENDAR_EVENT).data(bytes).build();
        } else if (matchesFrame(bytes, 4, 2, 7)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_CALENDAR_EVENT).data(bytes).build();
        } else if (matchesFrame(bytes, 14, 6, 1) || matchesFrame(bytes, 14, 6, 3)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SAVE_DATE_NODE).data(bytes).build();
        } else if (matchesFrame(bytes, 14, 7, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_LOG_REPLAY).data(bytes).build();
        } else if (matchesFrame(bytes, 14, 8, 2)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_LOG_COMPLETE).data(bytes).build();
        } else if (matchesFrame(bytes, 14, 8, 1)) {
            command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_BEGIN_LOG_REPLAY).data(bytes).build();
        }
        // The result is never null: either a tagged command carrying the frame, or the NONE
        // default.
        return command;
    }

    /**
     * Returns false whatever queue and command it is given.
     */
    @Override
    public boolean canQueue(Queue<Command> commands, Command command) {
        return false;
    }

    /**
     * Returns null for every command without reading it.
     */
    @Override
    public Command prepareTimeRequest(Command command) {
        return null;
    }

    /**
     * Always returns a new empty array, whatever command is passed.
     */
    @Override
    public byte[] encodeRequest(@NonNull Command command) {
        return new byte[0];
    }

    /**
     * Reports no frame as short, including null.
     */
    @Override
    public boolean isShortFrame(byte[] bytes) {
        return false;
    }

    /**
     * Builds no reply and returns null for any input.
     */
    @Override
    public Command createReplyAction(Queue<Command> commands, byte[] bytes) {
        return null;
    }

    /**
     * Delegates to matchesHeader, which inspects the queue head without removing it.
     */
    @Override
    public boolean matchesReply(Queue<Command> commands, byte[] bytes) {
        return matchesHeader(commands, bytes);
    }

    /**
     * Always false; the queue is not read.
     */
    @Override
    public boolean needsReply(Queue<Command> commands) {
        return false;
    }

    /**
     * False for any bytes and any service UUID.
     */
    @Override
    public boolean isNotifyData(byte[] bytes, String serviceUuid) {
        return false;
    }

    /**
     * A null queue and an empty queue both count as holding no command.
     */
    private boolean hasQueuedCommand(Queue<Command> commandQueue) {
        return commandQueue != null && commandQueue.size() > 0;
    }

    /**
     * True only when the frame has at least three bytes, the queue holds a command, and byte 2 of
     * the head command's bytes equals byte 2 of the frame; element() leaves the head in place. For
     * example, a head whose byte 2 is 5 matches any frame whose byte 2 is 5.
     */
    private boolean matchesHeader(Queue<Command> commandQueue, byte[] data) {
        if (data == null || data.length < 3 || !hasQueuedCommand(commandQueue)) {
            return false;
        }
        return ByteArrays.toIntBigEndian(commandQueue.element().getBytes()[2]) == ByteArrays.toIntBigEndian(data[2]);
    }

    // Compares the command bytes at offsets 3, 4 and 5 of the frame.
    private boolean matchesFrame(byte[] data, int reg, int fun, int len) {
        // A length of six is the minimum that makes index 5 readable; null or shorter input
        // matches no triple.
        if (data == null || data.length < 6) {
            return false;
        }
        return ByteArrays.toIntBigEndian(data[3]) == reg
                && ByteArrays.toIntBigEndian(data[4]) == fun
                && ByteArrays.toIntBigEndian(data[5]) == len;
    }
}
