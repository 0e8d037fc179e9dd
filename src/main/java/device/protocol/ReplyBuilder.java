package device.protocol;

/**
 * Reply frames made for a request the watch did not answer: the 7-byte ack frame
 * (0x23, 1, len, 0x31, sequence, status, checksum) carrying the request's sequence number.
 */
public class ReplyBuilder {
    public static final byte[] DEFAULT_REPLY = {(byte) 0x23, 1, 1, (byte) 0x31, 0, 0, 0};
    public static final byte[] VALUE_REPLY = DEFAULT_REPLY;
    public static final byte[] ORDINAL_8_REPLY = DEFAULT_REPLY;
    public static final byte[] ORDINAL_11_REPLY = DEFAULT_REPLY;
    public static final byte[] ORDINAL_20_REPLY = DEFAULT_REPLY;
    public static final byte[] ORDINAL_21_REPLY = DEFAULT_REPLY;
    public static final byte[] ORDINAL_24_REPLY = DEFAULT_REPLY;
    public static final byte[] ORDINAL_25_REPLY = DEFAULT_REPLY;
    public static final byte[] ORDINAL_36_REPLY = DEFAULT_REPLY;
    public static final byte[] ORDINAL_99_REPLY = DEFAULT_REPLY;
    public static final byte[] ORDINAL_101_REPLY = DEFAULT_REPLY;
    public static final byte[] ORDINAL_126_REPLY = DEFAULT_REPLY;
    public static final byte[] ORDINAL_127_REPLY = DEFAULT_REPLY;

    public static byte[] reply(byte[] template, byte sequence) {
        byte[] frame = template.clone();
        frame[4] = sequence;
        frame[frame.length - 1] = new CommandPacketBuilder().checksum(frame);
        return frame;
    }

    /** The ack with the echoed value in its status byte. */
    public static byte[] replyWithValue(byte[] template, byte sequence, byte value) {
        byte[] frame = template.clone();
        frame[4] = sequence;
        frame[5] = value;
        frame[frame.length - 1] = new CommandPacketBuilder().checksum(frame);
        return frame;
    }
}
