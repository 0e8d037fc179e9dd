/*
 * Parses strings into numbers and durations without throwing. The *Safe parsers share one rule:
 * null, empty or "--" text, and any NumberFormatException, all yield 0. parseHourMinuteToMillis
 * and parseHoursFloat split "h:mm" text and read each part through parseIntSafe, and
 * NumberFormatter uses parseFloatSafe the same way.
 */
package app.util;

import android.text.TextUtils;

public class ParseUtils {

    /**
     * For example, "01:30" gives (3600 + 1800) * 1000 = 5,400,000. Text without a colon, or with
     * more or fewer than two parts, gives 0. Because split drops trailing empty strings, "1:"
     * yields one part and also returns 0.
     */
    public static long parseHourMinuteToMillis(String source) {
        if (TextUtils.isEmpty(source)) {
            return 0L;
        }
        if (source.contains(":")) {
            String[] parts = source.split(":");
            if (parts.length != 2) {
                return 0L;
            }
            int hours = parseIntSafe(parts[0]);
            int minutes = parseIntSafe(parts[1]);
            // The long literals keep the multiplication in long arithmetic.
            return (hours * 3600L + minutes * 60L) * 1000L;
        }
        return 0L;
    }

    public static String emptyIfNull(String source) {
        // Null and zero-length input both become "", and other text is returned as is.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        return source;
    }


    public static double parseDoubleSafe(String source) {
        try {
            if (TextUtils.isEmpty(source) || source.equals("--")) {
                return 0;
            }
            return Double.parseDouble(source);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float parseFloatSafe(String source) {
        try {
            if (TextUtils.isEmpty(source) || source.equals("--")) {
                return 0;
            }
            // Float.parseFloat ignores surrounding whitespace, but Integer.parseInt and
            // Long.parseLong do not, so " 5" parses here while parseIntSafe returns 0.
            return Float.parseFloat(source);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseIntSafe(String source) {
        try {
            if (TextUtils.isEmpty(source) || source.equals("--")) {
                return 0;
            }
            return Integer.parseInt(source);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLongSafe(String source) {
        try {
            if (TextUtils.isEmpty(source) || source.equals("--")) {
                return 0;
            }
            return Long.parseLong(source);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Pads single digits, so 7 gives "07" and 12 gives "12".
     */
    public static String padTwoDigits(int v) {
        if (v < 10) {
            return "0" + v;
        } else {
            return v + "";
        }
    }

    /**
     * Takes milliseconds, drops the seconds and does not wrap hours at 24, so 5,400,000 gives sec
     * 5400, hour 1 and min 30, which is "01:30".
     */
    public static String formatDurationHm(long duration) {
        if (duration <= 0) {
            return "00:00";
        }
        long sec = duration / 1000;
        int hour = (int) (sec / 3600);
        int min = (int) (sec % 3600 / 60);
        String shour = hour < 10 ? "0" + hour : "" + hour;
        String smin = min < 10 ? "0" + min : "" + min;
        return shour + ":" + smin;
    }

    public static float parseHoursFloat(String s) {
        try {
            if (TextUtils.isEmpty(s)) {
                return 0;
            }
            // Text of up to two characters is read as whole hours, so "8" gives 8.0. Longer text
            // needs a colon, otherwise the method returns 0, so "830" gives 0.
            if (s.length() <= 2) {
                return parseIntSafe(s);
            } else {
                if (s.contains(":")) {
                    String[] parts = s.split(":", -1);
                    float hm = parseIntSafe(parts[0]);
                    String second = parts[1];
                    if (second.equals("00")) {
                        return hm;
                    }
                    // Minutes become a fraction of an hour, so "1:30" gives 1 + 30/60 = 1.5, while
                    // "1:00" has already returned 1.
                    return hm + parseIntSafe(parts[1]) / 60f;
                }
            }
        } catch (NumberFormatException ignored) {

        }
        return 0;
    }
}
