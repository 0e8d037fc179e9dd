/*
 * Converts between byte arrays and hex text, parses hex strings to int and tests whether strings
 * hold only digits. The scale parser uses hexToInt to build command checksums and to read fields
 * out of record strings. bytesToHex emits lowercase, while hexToBytes accepts either case.
 */
package app.scale2;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HexUtils {

    /**
     * 将byte数组转换为16进制字符串，每个字节占两位
     */
    public static String bytesToHex(byte[] data){
        String hexStr = "";
        String byteHex = "";
        for(int i = 0; i < data.length; i++) {
            // Masking with 0xFF maps a negative byte into 0–255, so -1 gives "ff" and not the hex
            // of a sign-extended int.
            byteHex = Integer.toHexString(data[i] & 0xFF);
            // A single hex digit is left-padded so that each byte takes exactly two characters;
            // for example, 10 gives "0a".
            if( byteHex.length() == 1) {
                byteHex = "0" + byteHex;
            }
            hexStr += byteHex;
        }
        return hexStr;
    }
    /**
     * 将16进制字符串转换为byte[]，格式错误时返回null
     */
    public static byte[] hexToBytes(String str) {
        ByteArrayOutputStream output;
        output = new ByteArrayOutputStream();
        try {
            // Reads two characters per byte, high nibble first; for example, "3F" gives 3*16+15 =
            // 63. An odd length or any non-hex character throws, the catch below swallows it, and
            // the method then returns null.
            for (int i = 0; i < str.length();) {
                int high;
                char char1 = str.charAt(i++);
                if (i >= str.length()) {
                    throw new IllegalArgumentException("hexUtil.odd");
                }
                char char2 = str.charAt(i++);
                if (char1 >= '0' && char1 <= '9') {
                    high = (char1 - '0') * 16;
                } else if (char1 >= 'a' && char1 <= 'f') {
                    high = (char1 - 'a' + 10) * 16;
                } else if (char1 >= 'A' && char1 <= 'F') {
                    high = (char1 - 'A' + 10) * 16;
                } else {
                    throw new IllegalArgumentException("hexUtil.bad");
                }
                if (char2 >= '0' && char2 <= '9') {
                    high += char2 - '0';
                } else if (char2 >= 'a' && char2 <= 'f') {
                    high += char2 - 'a' + 10;
                } else if (char2 >= 'A' && char2 <= 'F') {
                    high += char2 - 'A' + 10;
                } else {
                    throw new IllegalArgumentException("hexUtil.bad");
                }
                output.write((byte) high);
            }
            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 16进制转换成为整形，null或空串返回0
     */
    public static int hexToInt(String str) {
        int i = 0;
        if (str != null && (str == null || !"".equals(str))) {
            // Non-hex text, or a value above Integer.MAX_VALUE such as "ffffffff", throws
            // NumberFormatException, and nothing here catches it; "ff" gives 255.
            i = Integer.valueOf(str, 16);
        }
        return i;
    }

    /**
     * 判断字符串是否是数字
     */
    public static boolean isNumeric(String str) {
        // The pattern allows zero digits, so an empty string counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches() ? true : false;
    }
}
