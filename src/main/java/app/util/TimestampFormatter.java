/*
 * Formats the current local time as a 17-digit string: year, then month, day, hour, minute and
 * second at two digits each, then milliseconds at three, with no separators.
 */
package app.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimestampFormatter {
    private String formatCalendar(Calendar calendar) {
        // Calendar.MONTH is zero-based, hence the +1: the third month gives "03".
        return new StringBuffer()
                .append(String.valueOf(calendar.get(Calendar.YEAR)))
                .append(padLeft(String.valueOf(calendar.get(Calendar.MONTH) + 1), 2))
                .append(padLeft(String.valueOf(calendar.get(Calendar.DATE)), 2))
                .append(padLeft(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)), 2))
                .append(padLeft(String.valueOf(calendar.get(Calendar.MINUTE)), 2))
                .append(padLeft(String.valueOf(calendar.get(Calendar.SECOND)), 2))
                .append(padLeft(String.valueOf(calendar.get(Calendar.MILLISECOND)), 3))
                .toString();
    }

    /**
     * Prepends zeros up to len and leaves longer strings unchanged: padLeft("7", 3) gives "007",
     * and padLeft("123", 2) gives "123".
     */
    private String padLeft(String str, int len) {
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (i < len - str.length()) {
            stringBuffer.append("0");
            i++;
        }
        return stringBuffer.length() == 0 ? str : stringBuffer.toString() + str;
    }

    public String formatNow() {
        return formatCalendar(new GregorianCalendar());
    }

}
