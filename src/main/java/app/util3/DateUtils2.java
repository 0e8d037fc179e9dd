package app.util3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {
    /**
     * Rounds down to the last 0 or 5 minute mark, so 17 becomes 15 and 12 becomes 10. Seconds are
     * zeroed but milliseconds are kept.
     */
    public static Date roundNowToFiveMinutes() {
        Date now = new Date();
        int currentMinutes = now.getMinutes();
        int mod = currentMinutes % 10;
        if (mod >= 5) {
            mod = currentMinutes % 5;
        }
        now.setMinutes(currentMinutes - mod);
        now.setSeconds(0);
        return now;
    }

    /**
     * Keeps today's date and the current seconds, so 90 gives 01:30.
     */
    public static Date dateFromMinutes(int minutes) {
        Date d = new Date();
        d.setHours(minutes / 60);
        d.setMinutes(minutes % 60);
        return d;
    }

    /**
     * On a parse failure this returns the current time rather than null.
     */
    public static Date parseDate(String date, String pattern) {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        String formattedDate = dateFormat.format(date);
        return formattedDate;
    }
}
