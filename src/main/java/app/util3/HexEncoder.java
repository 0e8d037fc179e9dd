/*
 * Gives uppercase hex with two digits per byte and no separators: {0x0A, -1} gives "0AFF" and null
 * gives a single space.
 */
package app.util3;

public class HexEncoder {
    public static synchronized String toHexString(byte[] data) {
        String hex = " ";
        if (data == null) {
            return hex;
        }
        hex = "";
        for (int i = 0; i < data.length; i++) {
            // The mask avoids sign-extended text for negative bytes; single digits get a leading
            // zero.
            String suffix = Integer.toHexString(data[i] & 255);
            if (suffix.length() == 1) {
                StringBuilder stringBuffer = new StringBuilder();
                stringBuffer.append(hex);
                stringBuffer.append("0");
                stringBuffer.append(suffix);
                hex = stringBuffer.toString();
            } else {
                StringBuilder stringBuffer2 = new StringBuilder();
                stringBuffer2.append(hex);
                stringBuffer2.append(suffix);
                hex = stringBuffer2.toString();
            }
        }
        return hex.toUpperCase();
    }
}
