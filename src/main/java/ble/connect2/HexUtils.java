/*
 * Formats an int as lowercase hex, zero-padded to two digits.
 */
package ble.connect2;

public class HexUtils {

    public static String toHex(int value) {
        return String.format("%02x", value);
    }

}
