/*
 * Builds Date and Calendar values: the current time rounded down, a time from minutes of the day,
 * parsed and re-formatted text, and runs of days as DateAdapter.DateModel2 entries. Both list
 * builders choose a first day at local midnight and pass it with a count to daysFrom, which marks
 * the entry for today.
 */
package app.util3;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.pritenix.uices.main.home.adapter.DateAdapter;

/**
 * Date helpers: rounding and parsing, server date text, and the day lists of the date strips
 * (DateAdapter).
 */
public class DateUtils2 {
    public static Date roundNowToFiveMinutes() {
        Date now = new Date();
        int currentMinutes = now.getMinutes();
        // When minutes % 10 is 5 or more, minutes % 5 is the step back instead. So 37 becomes 35
        // and 32 becomes 30; milliseconds stay as they are.
        int mod = currentMinutes % 10;
        if (mod >= 5) {
            mod = currentMinutes % 5;
        }
        now.setMinutes(currentMinutes - mod);
        now.setSeconds(0);
        return now;
    }

    public static Date dateFromMinutes(int minutes) {
        Date d = new Date();
        // Keeps today's date and current seconds: 605 gives 10:05, and 1440 or more rolls into the
        // next day.
        d.setHours(minutes / 60);
        d.setMinutes(minutes % 60);
        return d;
    }

    public static Date parseDate(String date, String pattern) {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            // Unparseable text returns the current time instead of null.
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(date);
    }

    private static final int RECENT_DAYS = 90;

    /**
     * Re-formats a server time ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") with pattern. Text that
     * is neither comes back unchanged.
     */
    public static String formatServerDate(String serverTime, String pattern) {
        if (TextUtils.isEmpty(serverTime)) {
            return serverTime;
        }
        // Date-only text fails the full form and then matches the shorter one. Parsing uses
        // English; output uses the default locale.
        for (String serverPattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                Date date = new SimpleDateFormat(serverPattern, Locale.ENGLISH).parse(serverTime.trim());
                return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return serverTime;
    }

    /**
     * The days up to today, oldest first: days of them, and with includeFuture as many after
     * today as well.
     */
    public static List<DateAdapter.DateModel2> getRecentDays(int days, boolean includeFuture) {
        Calendar first = startOfDay(new Date());
        // days 7 starts six days back; with includeFuture the count is 13, with today at index 6.
        first.add(Calendar.DAY_OF_MONTH, -(days - 1));
        return daysFrom(first, includeFuture ? 2 * days - 1 : days);
    }

    /**
     * The date strip for a detail screen: the recent days up to today, reaching back to date when
     * it is older.
     */
    public static List<DateAdapter.DateModel2> buildDateRange(Date date) {
        Calendar first = startOfDay(new Date());
        first.add(Calendar.DAY_OF_MONTH, -(RECENT_DAYS - 1));
        Calendar selected = startOfDay(date);
        // An older selected day moves the start back to it; a later day leaves the window alone.
        if (selected.before(first)) {
            first = selected;
        }
        Calendar today = startOfDay(new Date());
        int count = 1;
        // Steps one calendar day at a time and counts both ends, giving 90 for the default window.
        for (Calendar day = (Calendar) first.clone(); day.before(today); day.add(Calendar.DAY_OF_MONTH, 1)) {
            count++;
        }
        return daysFrom(first, count);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static List<DateAdapter.DateModel2> daysFrom(Calendar first, int count) {
        Calendar today = startOfDay(new Date());
        List<DateAdapter.DateModel2> days = new ArrayList<>(count);
        Calendar day = (Calendar) first.clone();
        for (int i = 0; i < count; i++) {
            // Month is stored 1-based; only the entry equal to today's midnight gets the today
            // flag.
            days.add(new DateAdapter.DateModel2(day.getTime(), day.get(Calendar.YEAR),
                    day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_WEEK),
                    day.get(Calendar.DAY_OF_MONTH), day.equals(today), false));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
