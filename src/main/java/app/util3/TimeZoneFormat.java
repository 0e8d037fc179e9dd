/*
 * Formats time-zone offsets as signed hour and minute text and parses that text back into minutes.
 */
package app.util3;

import android.text.TextUtils;

import java.util.TimeZone;

public class TimeZoneFormat {
    private static void appendPadded(StringBuilder out, int length, int value) {
        String temp = Integer.toString(value);
        for (int i = 0; i < length - temp.length(); i++) {
            out.append('0');
        }
        out.append(temp);
    }

    public static String formatOffset(boolean isPrefix, boolean isColon, int offsetMillis) {
        char sign;
        // Truncates to whole minutes and splits off the sign: 19800000 gives 330 minutes,
        // "+05:30", or "GMT+0530" with prefix and no colon.
        int diff = offsetMillis / 60000;
        if (diff < 0) {
            sign = '-';
            diff = -diff;
        } else {
            sign = '+';
        }

        StringBuilder sb = new StringBuilder(9);
        if (isPrefix) sb.append("GMT");
        sb.append(sign);
        appendPadded(sb, 2, diff / 60);
        if (isColon) sb.append(':');
        appendPadded(sb, 2, diff % 60);
        return sb.toString();
    }

    public static String formatZoneOffset(TimeZone timeZone) {
        // The raw offset leaves daylight saving out.
        int secondsOffset = timeZone.getRawOffset();
        return formatOffset(false, true, secondsOffset);
    }

    // ---- parse ---- //

    public static int parseOffsetMinutes(String offsetString) {
        if (TextUtils.isEmpty(offsetString)) return 0;

        String[] key = offsetString.split(":");
        if (2 != key.length) return 0;

        int value = 1;
        if (key[0].startsWith("+")) key[0] = key[0].replace("+", "");
        // The hour's sign applies to the minutes: "-05:30" gives -300 - 30 = -330. Text without
        // exactly one colon gives 0.
        if (Integer.valueOf(key[0]) * 60 < 0) value = -1;

        return Integer.valueOf(key[0]) * 60 + value * Integer.valueOf(key[1]);
    }
}
