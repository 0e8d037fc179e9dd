/*
 * Formats a float to one decimal place by cutting its text, not rounding.
 */
package app.voice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FloatFormatter {
    private static final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    private static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    // 直接截断到一位小数
    public static String truncateToOneDecimal(float value) {
        // Float text such as "3.76" is cut one digit past the dot, giving "3.7".
        String valueString =value+"";
        // Exponent forms like 1.0E10 are first rewritten as plain text, rounded down to one
        // decimal.
        if (valueString.contains("E")) {
            valueString = new BigDecimal(valueString).setScale(1, RoundingMode.DOWN).toPlainString();
        }
        int dotIndex = valueString.indexOf(".");
        return valueString.substring(0, dotIndex + 2);
    }

}
