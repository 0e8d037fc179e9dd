/*
 * Converts between packed BCD bytes, where each 4-bit nibble holds one decimal digit, and ints,
 * digit strings and hex strings.
 */
package app.protocol;

public class BcdUtils {
    public static int bcdToDecimal(byte b) {
        // Masking after the shift drops the sign-extended bits of negative bytes: 0x25 gives
        // 2*10+5 = 25, and 0x99 (byte -103) gives 9*10+9 = 99.
        return ((b >> 4) & 15) * 10 + (b & 15);
    }

    // Writes each nibble as a decimal digit and drops one leading zero.
    public static String bytesToBcdString(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // For bytes 0x05 0x12 the loop appends 0, 5, 1, 2, giving 0512, which the return line
            // turns into 512.
            stringBuffer.append((byte) ((bytes[i] & 240) >>> 4));
            stringBuffer.append((byte) (bytes[i] & 15));
        }
        return stringBuffer.toString().substring(0, 1).equalsIgnoreCase("0") ? stringBuffer.toString().substring(1) : stringBuffer.toString();
    }

    // Turns each pair of hex digits into one byte; odd-length input gets a leading zero.
    public static byte[] bcdStringToBytes(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            hex = "0" + hex;
            length = hex.length();
        }
        byte[] buffer = new byte[length];
        int resultLength = length >= 2 ? length / 2 : length;
        byte[] result = new byte[resultLength];
        byte[] bytes = hex.getBytes();
        // Example: "1a3" is padded to "01a3" and yields the bytes 0x01 and 0xA3.
        for (int index = 0; index < hex.length() / 2; index++) {
            int position = index * 2;
            int high = bytes[position];
            // Digits map from '0' = 48. Lowercase letters use 'a' = 97 minus 87, giving 10.
            // Anything else uses 'A' = 65 minus 55, also giving 10.
            if (high >= 48 && high <= 57) {
                high -= 48;
            } else if (high >= 97 && high <= 122) {
                high -= 87;
            } else {
                high -= 55;
            }
            int nextPosition = position + 1;
            int low = bytes[nextPosition];
            if (low >= 48 && low <= 57) {
                low -= 48;
            } else if (low >= 97 && low <= 122) {
                low -= 87;
            } else {
                low -= 55;
            }
            // The high nibble goes in the top four bits, so high 10 and low 3 give 0xA3.
            result[index] = (byte) (low + (high << 4));
        }
        return result;
    }
}
