package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Formatter;
import java.util.Locale;

public class NumberFormatter {




    /**
     * Takes milliseconds and drops the sub-second part; hours are not wrapped, and minutes and
     * seconds are. For example, 3,725,000 ms gives totalSeconds 3725, seconds 5, minutes 2 and
     * hours 1, so "1:02:05", while 125,000 ms gives "02:05".
     */
    public static String formatClock(long millis) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

        final int totalSeconds = (int) (millis / 1000);

        final int seconds = totalSeconds % 60;
        final int minutes = (int) (millis / 1000 / 60) % 60;
        final int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Uses the same split as formatClock but takes seconds and marks minutes with ' and seconds
     * with ". For example, 3725 gives 1'02'05" and 125 gives 02'05".
     */
    public static String formatMinSecLong(long seconds) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        int totalSeconds = (int) seconds;
        final int secondsF = totalSeconds % 60;
        final int minutes = (int) (seconds / 60) % 60;
        final int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d'%02d'%02d\"", hours, minutes, secondsF).toString()
                : formatter.format("%02d'%02d\"", minutes, secondsF).toString();
    }

    /**
     * Minutes are not wrapped into hours, so 3725 seconds gives 62'05".
     */
    public static String formatMinSecInt(int seconds) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        final int secondsF = seconds % 60;
        final int minutes = seconds / 60;

        formatBuilder.setLength(0);
        return formatter.format("%02d'%02d\"", minutes, secondsF).toString();
    }

    /**
     * Weight is linear in the per-unit rate, and the result is truncated toward zero. For example,
     * weight 50 gives w = 0.000693 * 36.36364 + 0.00495 ≈ 0.03015, so a duration of 1000 yields
     * 30.
     */
    public static long calcCalories(long duration, float weight) {
        // falls back to 50 when no weight is given
        if (weight <= 0) {
            weight = 50;
        }
        // The per-unit rate is 0.00495 at weight 13.63636 and grows by 0.000693 for each unit of
        // weight above that.
        double w = 0.000693 * (weight - 13.63636) + 0.00495;

        return (long) ((duration * w));
    }


    /**
     * 1.0万 2.0万 3.0万  100K 1.0M ...
     */
    public static String formatCompactCount(String numberText, boolean compactFormat, String tenThousandDesc, String hundredMillionDesc) {
        // Stays "0" when numberText is null or not a whole number, because Long.parseLong throws
        // NumberFormatException and the catch keeps this default.
        String digitalStr = "0";
        try {

            // NumberFormat rounds half-even and groups thousands, so 12345 in compact mode prints
            // "12,345".
            NumberFormat df = NumberFormat.getInstance(Locale.ENGLISH);
            df.setMaximumFractionDigits(2); // 设置最大两位小数点

            long count = Long.parseLong(numberText);
            float value = 1.0f * count;

            // Compact mode scales by thousands, so 250000 gives "250K" and 1,234,567 gives
            // 1.234567, which prints as "1.23M".
            if (compactFormat) {
                if (value < 100_000) { // less than 100K
                    digitalStr = df.format(value);
                } else if (value < 1000_000) {
                    digitalStr = df.format(value / 1000) + "K"; //  x K
                } else if (value < 1000_000_000) {
                    digitalStr = df.format(value / 1000_000) + "M"; //  x M
                } else {
                    digitalStr = df.format(value / 1000_000_000) + "B"; //  x B
                }
            }

            // Non-compact mode scales by ten-thousands and hundred-millions with caller-supplied
            // unit text, so 12345 gives "1.23" followed by tenThousandDesc.
            if (!compactFormat) {

                if (value < 10_000) {  // less than 10,000
                    digitalStr = df.format(value);
                } else if (value < 100_000_000) {
                    digitalStr = df.format(value / 10_000) + tenThousandDesc; //  x ten-thousands
                } else {
                    digitalStr = df.format(value / 100_000_000) + hundredMillionDesc; //  x hundred-millions
                }

            }
        } catch (NumberFormatException | ArithmeticException e) {
            e.printStackTrace();
        }
        return digitalStr;
    }

    /**
     * Uses the default NumberFormat limit of three fraction digits, so 1234.5678f prints
     * "1,234.568".
     */
    public static String formatNumber(float number) {
        String digitalStr = "0";
        try {
            NumberFormat df = NumberFormat.getInstance(Locale.ENGLISH);
            digitalStr = df.format(number);
        } catch (ArithmeticException | NumberFormatException e) {
            e.printStackTrace();
        }
        return digitalStr;
    }

    /**
     * A minimum of zero drops trailing zeros, so 2.5f with max 2 gives "2.5" and 3f gives "3".
     */
    public static String formatWithMaxDigits(float number, int maxFractionDigits) {
        String digitalStr = "0";
        try {
            NumberFormat df = NumberFormat.getInstance(Locale.ENGLISH);
            df.setMaximumFractionDigits(maxFractionDigits); // 设置最大x位小数点
            df.setMinimumFractionDigits(0);
            digitalStr = df.format(number);
        } catch (ArithmeticException | NumberFormatException e) {
            e.printStackTrace();
        }
        return digitalStr;
    }

    public static String formatWithDigitRange(float number, int minFractionDigits, int maxFractionDigits) {
        String digitalStr = "0";
        try {
            NumberFormat df = NumberFormat.getInstance(Locale.ENGLISH);
            // The minimum is set before the maximum, so if the two conflict, setting the maximum
            // also lowers the minimum and the maximum wins. For example, (1.5f, 2, 3) gives
            // "1.50".
            df.setMinimumFractionDigits(minFractionDigits);
            df.setMaximumFractionDigits(maxFractionDigits); // 设置最大x位小数点
            digitalStr = df.format(number);
        } catch (ArithmeticException | NumberFormatException e) {
            e.printStackTrace();
        }
        return digitalStr;
    }

    /**
     * 保留1位小数 x M
     */
    public static String formatMillionsWithSuffix(float number, String suffix) {
        // Starts empty rather than "0", so a caught exception returns "".
        String digitalStr = "";
        try {
            NumberFormat df = NumberFormat.getInstance(Locale.ENGLISH);
            // Minimum and maximum are both one, so every result has exactly one decimal: 2,500,000
            // gives "2.5" plus the suffix, and 999 gives "999.0".
            df.setMaximumFractionDigits(1); // 设置最多一位小数点
            df.setMinimumFractionDigits(1);
            if (number >= 1_000_000) {
                digitalStr = df.format(number / 1_000_000) + suffix;
            } else {
                digitalStr = df.format(number);
            }
        } catch (NumberFormatException | ArithmeticException e) {
            e.printStackTrace();
        }
        // A zero input would otherwise print "0.0".
        if ("0.0".equals(digitalStr)) {
            digitalStr = "0";
        }
        return digitalStr;
    }

    public static String formatChineseCount(float number, boolean occurrenceAndForwardMode) {

        String value = "0";
        try {
            // Both modes print at most one decimal. In the K/M/B mode, 12,345 gives "12.3K" and
            // 25,000,000 gives "25M". Every range from 10,000 up to 1,000,000 divides by 1,000,
            // and every range from 1,000,000 up to 1,000,000,000 divides by 1,000,000.
            NumberFormat df = NumberFormat.getInstance(Locale.ENGLISH);
            df.setMaximumFractionDigits(1); // 设置最多一位小数点
            if (occurrenceAndForwardMode) {
                // K below one million, M below one billion, B above
                if (number < 10_000) {
                    value = df.format(number);
                } else if (number < 100_000) {
                    value = df.format(number / 1000) + "K";
                } else if (number < 1000_000) {
                    value = df.format(number / 1_000) + "K";
                } else if (number < 10_000_000) {
                    value = df.format(number / 1_000_000) + "M";
                } else if (number < 100_000_000) {
                    value = df.format(number / 1_000_000) + "M";
                } else if (number < 1_000_000_000) {
                    value = df.format(number / 1_000_000) + "M";
                } else {
                    value = df.format(number / 1_000_000_000) + "B";
                }
            }
            // Uses fixed unit characters for ten-thousands and hundred-millions, so 12345 gives
            // "1.2万".
            if (!occurrenceAndForwardMode) {

                if (number < 10_000) {  // less than 10,000
                    value = df.format(number);
                } else if (number < 100_000_000) {
                    value = df.format(number / 10_000) + "万"; //  x ten-thousands
                } else {
                    value = df.format(number / 100_000_000) + "亿"; //  x hundred-millions
                }
            }

        } catch (NumberFormatException | ArithmeticException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static String formatLongWithSuffix(long number, String suffix) {
        String digitalStr = "";
        try {
            NumberFormat df = NumberFormat.getInstance(Locale.ENGLISH);
            // number / 1_000_000 is long division and truncates before formatting, so 2,500,000
            // gives "2" plus the suffix. Smaller values keep grouping, so 123456 gives "123,456".
            if (number >= 1_000_000) {
                digitalStr = df.format(number / 1_000_000) + suffix;
            } else {
                digitalStr = df.format(number);
            }
        } catch (NumberFormatException | ArithmeticException e) {
            e.printStackTrace();
        }

        return digitalStr;
    }

    public static String formatIntString(String numberText) {
        String digitalStr = "0";
        try {
            NumberFormat df = NumberFormat.getInstance(Locale.ENGLISH);
            // Reformats an integer string, dropping leading zeros and adding grouping: "007" gives
            // "7" and "1234" gives "1,234". Text that is not an int gives "0".
            digitalStr = df.format(Integer.parseInt(numberText));
        } catch (ArithmeticException | NumberFormatException e) {
            e.printStackTrace();
        }
        return digitalStr;
    }

    public static String formatStringDigits(String numberText, int maxDigits) {
        // Empty text, "--" or unparseable text becomes 0 in parseFloatSafe, so it prints "0".
        return formatWithMaxDigits(ParseUtils.parseFloatSafe(numberText), maxDigits);
    }

    public static String formatStringWithSuffix(String numberText, String suffix) {
        if (numberText == null) {
            return "0";
        }
        String value = "0";
        try {
            // The trim matters for the long path, because Long.parseLong rejects surrounding
            // spaces.
            numberText = numberText.trim();
            // Text with a decimal point goes to the one-decimal path ("2500000.0" gives "2.5" plus
            // the suffix). Other text goes to the truncating long path ("2500000" gives "2" plus
            // the suffix).
            if (numberText.contains(".")) {
                float number = Float.parseFloat(numberText);
                value = formatMillionsWithSuffix(number, suffix); // 保留1位小数 x M
            } else {
                value = formatLongWithSuffix(Long.parseLong(numberText), suffix);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }




    public static String formatStringCompact(String numberText, boolean mode) {
        // mode is passed on as occurrenceAndForwardMode, so true picks K/M/B and false picks 万/亿.
        return formatChineseCount(ParseUtils.parseFloatSafe(numberText), mode);
    }

    public static String formatMinSecString(String minsec) {

        // Text without a colon gives "00:00". Splitting with limit -1 keeps an empty part after a
        // trailing colon, so index 1 exists, and that part formats as "0".
        if (minsec.contains(":")) {
            String minutes = formatIntString(minsec.split(":", -1)[0]);
            String seconds = formatIntString(minsec.split(":", -1)[1]);
            return minutes + ":" + seconds;
        }

        return "00:00";

    }

    public static float roundToOneDecimal(double value) {
        return roundDouble(value, 1);
    }

    public static float roundDouble(double value, int scale) {
        // ROUND_HALF_UP rounds ties away from zero, so 1.25 at scale 1 becomes 1.3. The BigDecimal
        // holds the exact binary value of the double, and the result is narrowed to float.
        BigDecimal bigDecimal = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }


    public static float roundFloatOneDecimal(float value) {
        return roundFloat(value, 1);
    }

    public static float roundFloat(float value, int scale) {
        // The float is widened to double exactly before rounding, so 2.25f at scale 1 gives 2.3.
        BigDecimal bigDecimal = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    /**
     * 强制保留一位小数
     */
    public static String formatOneDecimal(float value) {
        // Always prints one decimal with a '.' separator, whatever the device locale, so 3f gives
        // "3.0".
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    /**
     * 1.0万 2.0万 3.0万  100K 1.0M ...
     */
    public static String formatCompactString(String numberText, boolean compactFormat) {
        String digitalStr = "0";
        try {
            // Parsing as long means text such as "12.5" fails and returns "0".
            long count = Long.parseLong(numberText);
            float value = 1.0f * count;
            digitalStr = formatChineseCount(value, compactFormat);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return digitalStr;
    }

    public static String emptyIfBlank(String text) {
        // Returns "" only for null or zero-length text, so whitespace such as " " comes back
        // unchanged.
        return TextUtils.isEmpty(text) ? "" : text;
    }


    public static String signOf(float value) {
        // The value is rounded to one decimal before its sign is tested, so -0.04 gives "" while
        // -0.05 rounds to -0.1 and gives "-".
        value = roundToOneDecimal(value);
        if (value < 0) {
            return "-";
        } else if (value > 0) {
            return "+";
        } else {
            return "";
        }
    }


    /**
     * Falls back to 170 for a non-positive weight. The factor is weight * 0.0045, so weight 170
     * gives 0.765 and a duration of 1000 yields 765 after truncation.
     */
    public static long calcHydrationLoss(long duration, float weight) {
        // falls back to 170 when no value is given
        if (weight <= 0) {
            weight = 170;
        }
        double factor = weight * 0.45 / 100.0;

        return (long) ((duration * factor));
    }


    public static String sleepStateName(int state) {
        // State 1 and any unlisted value both map to "wake".
        switch (state) {
            case 3:
                return "deep_sleep";
            case 2:
                return "light_sleep";
            case 1:
            default:
                return "wake";
        }
    }

    public static float halve(float v){
        return v/2;
    }

    public static float doubleOf(float v){
        return 2*v;
    }

    public static float millisToSeconds(float v){
        return v/1000;
    }

    /**
     * Unparseable or "--" text becomes 0. Otherwise the value is divided by 1000, so "1500" gives
     * 1.5.
     */
    public static float parseMillisToSeconds(String s) {
        return millisToSeconds(ParseUtils.parseFloatSafe(s));
    }
}
