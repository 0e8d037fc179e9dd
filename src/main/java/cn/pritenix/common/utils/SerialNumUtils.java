package cn.pritenix.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serial numbers of the blood-pressure monitor, typed by the user or read from its QR code. A
 * plain serial number is letters and digits only; a wrapped one is a longer QR text that carries
 * it under an "sn" key ("sn=…" or "SN:…").
 */
public class SerialNumUtils {
    private static final Pattern SERIAL = Pattern.compile("[0-9A-Za-z]+");
    private static final Pattern WRAPPED = Pattern.compile("(?i)(?:^|[^0-9a-z])sn\\s*[=:]\\s*([0-9A-Za-z]*)");

    public static boolean isSerialNum(String text) {
        return text != null && SERIAL.matcher(text).matches();
    }

    public static boolean isWrappedSerialNum(String text) {
        return text != null && WRAPPED.matcher(text).find();
    }

    /**
     * The serial number inside a wrapped text; "" when the key carries none or the text is not
     * wrapped.
     */
    public static String extractSerialNum(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = WRAPPED.matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }
}
