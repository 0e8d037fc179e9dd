/*
 * Encodes and decodes BLE frames for the device. It refreshes time requests before sending,
 * decides whether the head of the outgoing queue awaits a reply, and pairs an incoming reply with
 * that head by the sequence byte at index 4. It also builds acknowledgement frames and maps frames
 * to actions by header bytes 0, 5, 6 and 7. The queue passed in is only peeked, never polled, so
 * this class never removes an answered command. needsReply and matchesReply together decide
 * whether createReplyAction returns the head's action or NONE. parseReceivedAction classifies a
 * frame by its own bytes and the characteristic uuid alone, without reading the queue.
 */
package device.protocol;

import android.util.Log;

import androidx.annotation.NonNull;

import com.smart.smartble.event.Action;

import command.BleCodec;
import command.Command;
import app.util3.ByteArrays;

import java.util.Date;
import java.util.Queue;

/**
 * 接收，回复，发送
 */
public class SmartActionOperator implements BleCodec {
    /**
     * Seven-byte header constant; its first byte 0x23 equals the channel value 35 that
     * parseReceivedAction and isNotifyData test for.
     */
    public static final byte[] FRAME_HEADER = {(byte) 0x23, (byte) 0x01, (byte) 0x01, (byte) 0x13, (byte) 0x04, (byte) 0x01, (byte) 0x00};

    /**
     * False for null or zero-length data, so isNotifyData never indexes into an empty array.
     */
    private boolean hasPayload(byte[] data) {
        return data != null && data.length != 0;
    }

    /**
     * For the two time actions, rebuilds the command with a new Date so the frame carries the time
     * at the moment of this call, keeping the old tag and sequence byte. Any other action is
     * returned unchanged. The incoming command's data must be at least 5 bytes long, since index 4
     * is read.
     */
    @Override
    public Command prepareTimeRequest(Command command) {
        switch (command.getAction()) {
            case REQUEST_ACTION_SET_MCU_TIME: {
                byte sequence = command.getData()[4];
                Command command1 = new DataPresenter().buildSetMcuTime(command.getAction(), 1, new Date());
                command1.setTag(command.getTag());
                byte[] dataAfter = command1.getData();
                // Copies the old sequence byte so the device's reply, matched in matchesReply by
                // byte 4, still pairs with this command; e.g. an old frame with 0x07 at index 4
                // yields a new frame with 0x07 there too.
                dataAfter[4] = sequence;
                //因为改变了第五位，所以校验值也要变
                dataAfter[dataAfter.length - 1] = new CommandPacketBuilder().checksum(dataAfter);
                return command1;
            }
            // Same steps as the branch above, with the frame built by buildAskTime instead.
            case  REQUEST_ACTION_ASK_TIME:{
                byte sequence = command.getData()[4];
                Command command1 = new DataPresenter().buildAskTime(command.getAction(), 1, new Date());
                command1.setTag(command.getTag());
                byte[] dataAfter = command1.getData();
                dataAfter[4] = sequence;
                //因为改变了第五位，所以校验值也要变
                dataAfter[dataAfter.length - 1] = new CommandPacketBuilder().checksum(dataAfter);
                return command1;

            }
            default:
                return command;
        }
    }

    /**
     * Returns false for every queue and command.
     */
    @Override
    public boolean canQueue(Queue<Command> queue, Command action) {
        return false;
    }

    /**
     * True when the head of the queue has an action whose ordinal is in the list below. element()
     * throws on an empty queue, hence the size check first.
     */
    @Override
    public boolean needsReply(Queue<Command> queue) {
        if (queue.size() <= 0) return false;
        Command peek = queue.element();
        if (peek == null) return false;
        // Matched by the ordinal of the queued action
        switch (peek.getAction().ordinal()) {
            case 35:
            case 22:
            case 23:
            case 18:
            case 19:
            case 9:
            case 10:
            case 29:
            case 7:
            case 34:
            case 42:
            case 30:
            case 99:
            case 101:
            case 127:
            case 126:
            case 36:
            case 11:
            case 21:
            case 20:
            case 25:
            case 24:
            case 8:
            case 83:
            case 85:
                return true;
            default:
                return false;
        }
    }

    /**
     * Accepts a reply for the head command when their sequence bytes agree, or through a
     * short-frame fallback; false on an empty queue or when either frame lacks index 4.
     */
    @Override
    public boolean matchesReply(Queue<Command> queue, byte[] reply) {
        if (reply.length < 5 || queue.size() <= 0) return false;
        Command peek = queue.element();
        byte[] protocols = peek.getData();
        if (protocols.length < 5) return false;
        // Example: head data with 0x05 at index 4 and a reply with 0x05 at index 4 match
        // regardless of length or content.
        if (protocols[4] == reply[4]) return true;
        // A 7-byte frame with a different sequence byte still matches, but only when the head is a
        // camera or time request.
        if (isShortFrame(reply))
            return peek.getAction() == Action.REQUEST_ACTION_CAMERA || peek.getAction() == Action.REQUEST_ACTION_TIME;
        return false;
    }

    /**
     * Builds the acknowledgement frame for a command by passing a ReplyBuilder template and the
     * command's sequence byte from index 4. A null command, empty data or an unlisted ordinal
     * yields a 20-byte array of zeros.
     */
    @Override
    public byte[] encodeRequest(@NonNull Command command) {
        if (command == null) return new byte[20];
        byte[] protocols = command.getData();
        if (protocols == null || protocols.length == 0) return new byte[20];
        // Matched by the ordinal of the action; byte 4 is the sequence number
        switch (command.getAction().ordinal()) {
            case 35:
            case 22:
            case 23:
            case 18:
            case 19:
            case 9:
            case 10:
            case 29:
            case 7:
            case 34:
            case 42:
                return ReplyBuilder.reply(ReplyBuilder.DEFAULT_REPLY, protocols[4]);
            // Ordinal 30 also copies data byte 8 into the reply, so its data must be at least 9
            // bytes long.
            case 30:
                return ReplyBuilder.replyWithValue(ReplyBuilder.VALUE_REPLY, protocols[4], protocols[8]);
            case 99:
                return ReplyBuilder.reply(ReplyBuilder.ORDINAL_99_REPLY, protocols[4]);
            case 101:
                return ReplyBuilder.reply(ReplyBuilder.ORDINAL_101_REPLY, protocols[4]);
            case 127:
                return ReplyBuilder.reply(ReplyBuilder.ORDINAL_127_REPLY, protocols[4]);
            case 126:
                return ReplyBuilder.reply(ReplyBuilder.ORDINAL_126_REPLY, protocols[4]);
            case 36:
                return ReplyBuilder.reply(ReplyBuilder.ORDINAL_36_REPLY, protocols[4]);
            case 11:
                return ReplyBuilder.reply(ReplyBuilder.ORDINAL_11_REPLY, protocols[4]);
            case 21:
                return ReplyBuilder.reply(ReplyBuilder.ORDINAL_21_REPLY, protocols[4]);
            case 20:
                return ReplyBuilder.reply(ReplyBuilder.ORDINAL_20_REPLY, protocols[4]);
            case 25:
                return ReplyBuilder.reply(ReplyBuilder.ORDINAL_25_REPLY, protocols[4]);
            case 24:
                return ReplyBuilder.reply(ReplyBuilder.ORDINAL_24_REPLY, protocols[4]);
            case 8:
                return ReplyBuilder.reply(ReplyBuilder.ORDINAL_8_REPLY, protocols[4]);
            default:
                return new byte[20];
        }
    }

    /**
     * Wraps the raw reply in a command under the head's action when matchesReply accepts it and
     * that action is in the list below. Every other case returns a command with Action.NONE and no
     * data, including an empty queue.
     */
    @Override
    public Command createReplyAction(Queue<Command> queue, byte[] reply) {
        if (queue.size() <= 0) return new Command.BleRequestBuilder().action(Action.NONE).build();
        Command peek = queue.element();
        if (peek == null) return new Command.BleRequestBuilder().action(Action.NONE).build();
        boolean matched = matchesReply(queue, reply);
        Log.w("SmartActionOperatorC007", "createNormalReplaySmartAction::" + matched + "  or " + peek.getAction().toString());
        if (matched) {
            switch (peek.getAction()) {
                case REQUEST_ACTION_SET_MCU_TIME:
                case REQUEST_ACTION_SIT_SETTING:
                case REQUEST_ACTION_SIT_TIME:
                case REQUEST_ACTION_DISTURB_SETTING:
                case REQUEST_ACTION_DISTURB_TIME:
                case REQUEST_ACTION_SET_NOTIFY:
                case REQUEST_ACTION_CANCEL_NOTIFY:
                case REQUEST_ACTION_SET_DISCONNECT_NOTIFY_SETTING:
                case REQUEST_ACTION_SET_TARGET:
                case REQUEST_ACTION_SET_ALARM:
                case REQUEST_ACTION_CLEAR_SUM_STEP:
                case REQUEST_ACTION_SET_NOTIFY_SETTING:
                case REQUEST_ACTION_NOTIFY_SWITCH:
                case REQUEST_ACTION_SET_POSITION_TIME:
                case REQUEST_ACTION_SET_MCU_TIME_USER:
                case REQUEST_ACTION_SET_DATA_UTC:
                case REQUEST_ACTION_SET_STEP_DATA:
                case REQUEST_ACTION_SET_SLEEP_DATA:
                case REQUEST_ACTION_INTO_CREATE_DATA_MODE:
                case REQUEST_ACTION_CAMERA:
                case REQUEST_ACTION_TIME:
                    // The reply bytes become the command's data unchanged, so results are read
                    // from the frame as it was received.
                    return new Command.BleRequestBuilder().action(peek.getAction()).data(reply).build();
                default:
                    return new Command.BleRequestBuilder().action(Action.NONE).build();
            }
        }
        return new Command.BleRequestBuilder().action(Action.NONE).build();
    }

    /**
     * Seven is the only length treated as short; matchesReply relies on it for the camera and time
     * fallback.
     */
    @Override
    public boolean isShortFrame(byte[] data) {
        return 7 == data.length;
    }

    /**
     * Maps a frame to an action by its channel, command, read and sub bytes; the pool argument is
     * not read, and byte 4, the sequence byte, plays no part here.
     */
    @Override
    public Command parseReceivedAction(Queue<Command> pool, byte[] reply, String uuid) {
        // Bytes 0 through 7 are needed, so shorter frames map to NONE.
        if (reply.length < 8) return new Command.BleRequestBuilder().action(Action.NONE).build();
        // The comparisons with 128, 240 and 255 below can only succeed if toIntBigEndian yields
        // the byte's unsigned value.
        int channel = ByteArrays.toIntBigEndian(reply[0]);
        int command = ByteArrays.toIntBigEndian(reply[5]);
        int read = ByteArrays.toIntBigEndian(reply[6]);
        int sub = ByteArrays.toIntBigEndian(reply[7]);
        // On the a802 characteristic, any frame whose first byte is not 0x23 is passed on whole as
        // REPLAY_DATA before the header tests run.
        if (35 != (reply[0] & 0xFF) && "0000a802-0000-1000-8000-00805f9b34fb".equals(uuid)) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_REPLAY_DATA).data(reply).build();
        }
        // Tests run top to bottom and the first match on all four values wins, so moving a test
        // changes the result for a tuple listed twice. Example: a frame 23 .. .. .. .. 08 01 04
        // gives channel 35, command 8, read 1, sub 4 and ends at GET_ELECTRICITY.
        if (35 == channel && 1 == command && 1 == read && 5 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_AUTHORIZATION).data(reply).build();
        }
        if (35 == channel && 2 == command && 6 == read && 2 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_ASK_MCU_FILE).data(reply).build();
        }
        if (35 == channel && 2 == command && 6 == read && 3 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_ASK_FILE_DATA).data(reply).build();
        }
        if (35 == channel && 1 == command && 6 == read && 4 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SET_OTA_END).data(reply).build();
        }
        if (35 == channel && 8 == command && 16 == read && 4 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_UPDATE_DATA).data(reply).build();
        }
        if (35 == channel && 4 == command && 3 == read && 34 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_TAKE_PHOTON).data(reply).build();
        }
        if (35 == channel && 8 == command && 1 == read && 10 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_ALARM).data(reply).build();
        }
        if (35 == channel && 8 == command && 16 == read && 3 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_ONE_DAY).data(reply).build();
        }
        if (35 == channel && 128 == command && 16 == read && 3 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_PUSH_STEPS).data(reply).build();
        }
        if (35 == channel && 8 == command && 16 == read && 5 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_DATA_BY_INDEX).data(reply).build();
        }
        if (35 == channel && 8 == command && 16 == read && 4 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_UPDATE_DATA).data(reply).build();
        }
        if (35 == channel && 8 == command && 1 == read && 4 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_ELECTRICITY).data(reply).build();
        }
        if (35 == channel && 4 == command && 3 == read && 17 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_FIND_PHONE).data(reply).build();
        }
        if (35 == channel && 4 == command && 3 == read && 3 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_PHONE_EVENT).data(reply).build();
        }
        if (35 == channel && 128 == command && read == 0 && 5 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_REPLAY_CHANGE_BLE).data(reply).build();
        }
        if (35 == channel && 8 == command && 1 == read && 2 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_REQUEST_VERSION).data(reply).build();
        }
        if (35 == channel && 8 == command && read == 0 && 17 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_DISCONNECT_NOTIFY_SETTING).data(reply).build();
        }
        if (35 == channel && 8 == command && 240 == read && 16 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_CONTENT).data(reply).build();
        }
        if (35 == channel && 8 == command && 240 == read && 17 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_CONTENT_MESSAGE).data(reply).build();
        }
        if (35 == channel && 8 == command && 240 == read && 18 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_DATA_BY_INDEX).data(reply).build();
        }
        if (35 == channel && 2 == command && 1 == read && 8 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_TIME).data(reply).build();
        }
        if (35 == channel && 128 == command && 240 == read && 50 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_DELETE_DATA_BY_UTC).data(reply).build();
        }
        if (35 == channel && 8 == command && 1 == read && 9 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_SECOND_TIME).data(reply).build();
        }
        if (35 == channel && 8 == command && 16 == read && 2 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_TARGET).data(reply).build();
        }
        if (35 == channel && 4 == command && 3 == read && 65 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_PAUSE_MUSIC).data(reply).build();
        }
        if (35 == channel && 128 == command && 3 == read && 66 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SWITCH_MUSIC).data(reply).build();
        }
        if (35 == channel && 128 == command && 3 == read && 67 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SWITCH_VOLUME).data(reply).build();
        }
        if (35 == channel && 255 == command && 85 == read && 170 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_UV).data(reply).build();
        }
        if (35 == channel && 8 == command && 3 == read && 81 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_SIT_SETTING).data(reply).build();
        }
        if (35 == channel && 8 == command && 3 == read && 82 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_SIT_TIME).data(reply).build();
        }
        if (35 == channel && 128 == command && 1 == read && 10 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_ALARM_REPLAY).data(reply).build();
        }
        if (35 == channel && 128 == command && 16 == read && 3 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_PUSH_STEPS).data(reply).build();
        }
        if (35 == channel && 128 == command && 1 == read && 6 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_SN).data(reply).build();
        }
        if (35 == channel && 8 == command && 3 == read && 97 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_DISTURB_SETTING).data(reply).build();
        }
        if (35 == channel && 8 == command && 3 == read && 98 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_DISTURB_TIME).data(reply).build();
        }
        if (35 == channel && 8 == command && 3 == read && 2 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_NOTIFY_SETTING).data(reply).build();
        }
        if (35 == channel && 8 == command && 1 == read && 8 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_MCU_TIME).data(reply).build();
        }
        if (35 == channel && 128 == command && 240 == read && 48 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_DELETE_ALL_DATA).data(reply).build();
        }
        if (35 == channel && 128 == command && 3 == read && 53 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_POINTER_STATUS).data(reply).build();
        }
        if (35 == channel && 128 == command && 3 == read && 54 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_PREDICTION_TIME).data(reply).build();
        }
        if (35 == channel && 8 == command && read == 0 && 2 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_RESET_MESSAGE).data(reply).build();
        }
        if (35 == channel && 1 == command && 10 == read && 15 == sub) {
            return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_PUSH_POINTER).data(reply).build();
        }

        // Any frame with no matching tuple, including one on channel 35 with unknown bytes,
        // becomes NONE with no data attached.
        return new Command.BleRequestBuilder().action(Action.NONE).build();
    }

    /**
     * True only on the a803 characteristic, for a non-empty frame that is exactly 320 bytes long
     * or does not start with 0x23; e.g. a 320-byte frame starting 0x23 counts, a 20-byte one does
     * not.
     */
    @Override
    public boolean isNotifyData(byte[] data, String uuid) {
        if (!hasPayload(data)) return false;
        return (data.length == 320 || data[0] != (byte) 0x23) && "0000a803-0000-1000-8000-00805f9b34fb".equals(uuid);
    }
}
