/*
 * Builds byte frames laid out as command, total length, sequence, payload bytes and an additive
 * checksum. Helpers clamp user values, or turn seconds since ScaleTime's base time into four
 * little-endian bytes.
 */
package scale.measure;

import app.ble.ScaleTime;

import com.qingniu.scale.model.BleUser;

public class PacketEncoder {
    public static byte[] buildFrame(int cmd, int seq, int... payload) {
        int length = 4 + payload.length;
        byte[] packet = new byte[payload.length + 4];
        packet[0] = (byte) cmd;
        packet[1] = (byte) length;
        packet[2] = (byte) seq;
        for (int i = 0; i < payload.length; ++i) {
            packet[i + 3] = (byte) payload[i];
        }
        for (int i = 0; i < payload.length + 3; ++i) {
            // The checksum is the sum of every earlier byte wrapped to 8 bits;
            // buildSettingPacket(1, 2) gives 31, 5, 1, 2, 39.
            packet[payload.length + 3] += packet[i];
        }
        return packet;
    }

    /**
     * Produces exactly the same bytes as buildFrame.
     */
    public static byte[] buildFrameVariant(int cmd, int seq, int... payload) {
        int length = 4 + payload.length;
        byte[] packet = new byte[payload.length + 4];
        packet[0] = (byte) cmd;
        packet[1] = (byte) length;
        packet[2] = (byte) seq;
        for (int i = 0; i < payload.length; ++i) {
            packet[i + 3] = (byte) payload[i];
        }
        for (int i = 0; i < payload.length + 3; ++i) {
            packet[payload.length + 3] += packet[i];
        }
        return packet;
    }

    public static byte[] buildSettingPacket(int seq, int value) {
        return buildFrame(31, seq, value);
    }

    public static byte[] buildUserInfoPacket(int cmd, int seq, BleUser user) {
        int height = user.o();
        int age = user.a();
        int sex = user.n();
        // Height is clamped to 60..220 and age to 6..80 before encoding, so 250 becomes 220 and 3
        // becomes 6; sex goes in unchanged, followed by a trailing 1.
        height = height < 60 ? 60 : (height > 220 ? 220 : height);
        age = age < 6 ? 6 : (age > 80 ? 80 : age);
        return buildFrame(cmd, seq, height, age, sex, 1);
    }

    public static byte[] buildTimePacket(int seq, long timestampMs) {
        long seconds = timestampMs / 1000L - ScaleTime.getBaseTimeSeconds();
        int[] bytes = new int[4];
        // Least significant byte first: 0x01020304 seconds yields 4, 3, 2, 1, which
        // buildTimePacket wraps in an 8-byte frame with command 32.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (int) (seconds >> i * 8) & 255;
        }
        return buildFrame(32, seq, bytes);
    }

    public static int[] splitTimestamp(long timestampMs) {
        long seconds = timestampMs / 1000L - ScaleTime.getBaseTimeSeconds();
        int[] bytes = new int[4];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (int) (seconds >> i * 8) & 255;
        }
        return bytes;
    }
}
