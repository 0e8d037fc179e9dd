/*
 * Joins and copies byte arrays, reads unsigned bytes as big- or little-endian numbers, and prints
 * bytes as unsigned decimals for logs.
 */
package app.util3;

import androidx.annotation.NonNull;

public class ByteArrays {
    public static byte[] concat(@NonNull byte[] first, @NonNull byte[] second) {
        int index;
        byte[] outputBytes = new byte[first.length + second.length];
        for (index = 0; index < first.length; ++index) {
            outputBytes[index] = first[index];
        }
        for (index = 0; index < second.length; ++index) {
            outputBytes[first.length + index] = second[index];
        }
        return outputBytes;
    }

    public static int toIntBigEndian(byte... bytes) {
        int result = 0;
        int index = 0;
        while (index < bytes.length) {
            // Each byte is masked to 0..255 and shifted by its distance from the last byte, so
            // {0x01, 0x02} gives 258.
            result += (bytes[index] & 255) << (bytes.length - 1 - index) * 8;
            ++index;
        }
        return result;
    }

    public static long toLongBigEndian(byte... bytes) {
        long result = 0;
        int index = 0;
        while (index < bytes.length) {
            // Casting to long before the shift lets positions past the fourth byte keep their
            // value.
            result += (long) (bytes[index] & 255) << (bytes.length - 1 - index) * 8;
            ++index;
        }
        return result;
    }

    public static int toIntLittleEndian(byte... bytes) {
        int result = 0;
        int index = 0;
        while (index < bytes.length) {
            // The first byte is least significant: {0x02, 0x01} gives 258.
            result += (bytes[index] & 255) << index * 8;
            ++index;
        }
        return result;
    }

    public static byte[] copyArray(@NonNull byte[] source) {
        byte[] result = new byte[source.length];
        int index = 0;
        while (index < source.length) {
            result[index] = source[index];
            ++index;
        }
        return result;
    }

    public static byte[] copyRange(@NonNull byte[] source, int from, int to) {
        byte[] result;
        // from is clamped to 0 and to to the length. A to below from gives a negative array size,
        // which throws.
        if (from < 0) {
            from = 0;
        }
        if (to > source.length) {
            to = source.length;
        }
        result = new byte[to - from];
        for (int index = from; index < to; ++index) {
            result[index - from] = source[index];
        }
        return result;
    }

    public static String toDebugString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < data.length; i++) {
            // {-1, 16} prints as "[255,16]"; null gives "".
            sb.append(toIntBigEndian(data[i]));
            if (i != data.length - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
