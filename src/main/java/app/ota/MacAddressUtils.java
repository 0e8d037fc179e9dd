/*
 * Steps the last octet of a 17-character MAC string up or down by one and uppercases the result;
 * null, empty or other-length input is returned unchanged.
 */
package app.ota;

import android.text.TextUtils;

public class MacAddressUtils {

    public static final String nextMacAddress(String mac) {
        if (!TextUtils.isEmpty(mac) && mac.length() == 17) {
            // The octet wraps without a carry: FF plus one masks to 00, and in the method below 00
            // minus one masks to FF.
            int lastByte = Integer.valueOf(mac.substring(15, 17), 16) + 1;
            mac = mac.substring(0, 15) + formatHexByte(lastByte);
            mac = mac.toUpperCase();
        }

        return mac;
    }

    private static String formatHexByte(int value) {
        return String.format("%02x", new Object[]{value & 0xFF});
    }

    public static final String previousMacAddress(String mac) {
        if (!TextUtils.isEmpty(mac) && mac.length() == 17) {
            int lastByte = Integer.valueOf(mac.substring(15, 17), 16) - 1;
            mac = mac.substring(0, 15) + formatHexByte(lastByte);
            mac = mac.toUpperCase();
        }

        return mac;
    }
}
