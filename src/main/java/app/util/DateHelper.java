/*
 * Converts between epoch milliseconds, Date objects and date strings, mostly "yyyy-MM-dd
 * HH:mm:ss", "yyyy-MM-dd" and "yyyy-MM", and works out the start and end of a day, week, month or
 * year. No formatter or calendar is kept in a field, because each method creates its own inside
 * the call. Apart from parseGmtDateTime, every parse and format uses the device's default time
 * zone and locale. A few methods carry most of the load: parseDateTime backs the day-boundary
 * parsers and parseToMillis, and parseDateOrDefault backs the day-offset and week helpers.
 * formatStartOfMonth, formatEndOfMonth and the year-pattern methods back the month and year range
 * strings. When text cannot be parsed, a method returns null, returns the input unchanged, or
 * prints the error and returns an empty or zero value, depending on the method.
 */
package app.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateHelper {

    /**
     * Underscores stand in for every separator, so a result such as "2023_05_07_14_30_00" contains
     * no spaces or colons, and sorting the text also sorts by time.
     */
    public static String getTimestampForFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        java.util.Date date = new java.util.Date();
        return formatter.format(date);
    }

    /**
     * Current local time in the same "yyyy-MM-dd HH:mm:ss" shape that parseDateTime reads back.
     */
    public static String getNowDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = new java.util.Date();
        return formatter.format(date);
    }

    /** Today's local date as "yyyy-MM-dd". */
    public static String getToday() {
        // Gives the same text as getTodayDate and getCurrentDate.
        return formatDateOnlyMillis(System.currentTimeMillis());
    }

    /** The "yyyy-MM-dd" date that lies days calendar days before date ("yyyy-MM-dd"). */
    public static String getDateBefore(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        // parseStartOfDay appends a time to the text, so date must be a bare "yyyy-MM-dd".
        calendar.setTime(parseStartOfDay(date));
        // Calendar.add carries across month and year edges: "2023-03-01" with days 1 gives
        // "2023-02-28". A negative days moves forward.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return formatDateOnlyOf(calendar.getTime());
    }

    /**
     * Pattern "M" prints the month without a leading zero, so "2023-05-07" gives "5". Empty input
     * and unparsable input both give "".
     */
    public static String getMonthOfDate(String dateString){
        if (TextUtils.isEmpty(dateString)) return "";
        SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat month = new SimpleDateFormat("M");
        String date = "";
        try {
            Date date1 = sdf.parse(dateString);
            date = month.format(date1);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return date;
    }
    /**
     * Epoch milliseconds of a local "yyyy-MM-dd HH:mm:ss" string. Returns 0 whenever parseDateTime
     * gives null.
     */
    public static long parseToMillis(String dateString) {
        Date date = DateHelper.parseDateTime(dateString);
        if (date != null){
            return date.getTime();
        }else return 0;
    }
    /**
     * Main parser for "yyyy-MM-dd HH:mm:ss" in the default time zone. On a parse failure it prints
     * the stack trace and returns null. The start, end and evening parsers below build their text
     * and depend on it.
     */
    public static Date parseDateTime(String dateTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = null;
        try {
            date = formatter.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    public static Date parseStartOfDay(String dateStr) {
        // dateStr must be a bare "yyyy-MM-dd"; a time part already in it makes the combined string
        // fail to parse and yields null.
        return parseDateTime(dateStr + " 00:00:00");
    }
    /**
     * The result is 23:59:59.000, so a moment later in that last second, such as 23:59:59.500,
     * falls after the returned Date.
     */
    public static Date parseEndOfDay(String dateStr) {
        return parseDateTime(dateStr + " 23:59:59");
    }

    /**
     * Steps back one calendar day through minusDaysFromString, then fixes the clock at 18:00, so
     * "2023-03-01" gives 2023-02-28 18:00:00. An empty dateStr falls to parseDateOrDefault's fixed
     * default.
     */
    public static Date parseEveningOfPreviousDay(String dateStr) {
        return parseDateTime(minusDaysFromString(dateStr,1) + " 18:00:00");
    }

    public static Date parseEveningNotFuture(String dateStr) {
        // Precondition: dateStr must parse as "yyyy-MM-dd". Otherwise parseDateTime returns null
        // before after() is called.
        Date date = parseDateTime(dateStr + " 18:00:00");
        Date nowDate = new Date();
        // For today before 18:00, or for any future date, the current time is returned. For an
        // earlier date, 18:00 of that day is returned.
        if (date.after(nowDate)){
            return nowDate;
        }else return date;
    }

    // Parses the text as GMT; falls back to the current time if parsing fails
    public static Date parseGmtDateTime(String dateTime) {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // With GMT set on the formatter, "2023-05-07 10:00:00" is read as 10:00 UTC. A device at
        // UTC+8 shows that same instant as 18:00.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            date = formatter.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setTimeZone(calendar.getTimeZone());
        return calendar.getTime();
    }

    /**
     * Turns a Date back into the text shape that parseDateTime reads.
     */
    public static String formatDateTimeValue(Date dt){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(dt);
    }

    /**
     * Goes through formatStartOfMonth, so the result is the first instant of the month that holds
     * millis. Any moment in May 2023 gives "2023-05-01 00:00:00".
     */
    public static String formatDateTime(long millis){
        return formatStartOfMonth(millis,"yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Re-renders a "yyyy-MM-dd HH:mm:ss" string with dateFormat. Because formatted starts as dt, a
     * failed parse returns dt unchanged.
     */
    public static String formatDateTimeAs(String dt,String dateFormat){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat targetFormatter = new SimpleDateFormat(dateFormat);
        String formatted=dt;
        try {
            formatted = targetFormatter.format(formatter.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  formatted;
    }

    public static String formatDateOnlyOf(Date dt){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(dt);
    }

    /**
     * Drops the time part: "2023-05-07 14:30:00" gives "2023-05-07". Text that fails to parse is
     * returned as given.
     */
    public static String formatDateOnly(String dt){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat targetFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String formatted = dt;
        try {
            formatted = targetFormatter.format(formatter.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }

    /**
     * Local calendar date of an epoch timestamp; getToday relies on it.
     */
    public static String formatDateOnlyMillis(long timestamp){
        return formatDateByPattern(new Date(timestamp),"yyyy-MM-dd");
    }

    /**
     * "2023-05-07 14:30:00" gives "2023-05". Input that fails to parse comes back as is.
     */
    public static String formatYearMonth(String dt){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat targetFormatter = new SimpleDateFormat("yyyy-MM");
        String formatted ;
        try {
            formatted = targetFormatter.format(formatter.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
            formatted = dt;
        }
        return  formatted;
    }
    /**
     * Works like formatYearMonth but reads a bare date: "2023-05-07" gives "2023-05".
     */
    public static String formatYearMonthFromDate(String dt){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat targetFormatter = new SimpleDateFormat("yyyy-MM");
        String formatted ;
        try {
            formatted = targetFormatter.format(formatter.parse(dt));


        } catch (ParseException e) {
            e.printStackTrace();
            formatted = dt;
        }
        return  formatted;
    }

    /**
     * "2023-05-07 09:05:00" gives "5/7-09:05": month and day lose their leading zeros, while hours
     * and minutes keep them.
     */
    public static String formatShortDateTime(String dt){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat targetFormatter = new SimpleDateFormat("M/d-HH:mm");
        String formatted ;
        try {
            formatted = targetFormatter.format(formatter.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
            formatted = dt;
        }
        return  formatted;
    }

    /**
     * "2023-05" gives a short month name plus the year, such as "May 2023" in an English locale.
     * The month name follows the default locale.
     */
    public static String formatMonthYear(String dt){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat targetFormatter = new SimpleDateFormat("MMM yyyy");
        String formatted ;
        try {
            formatted = targetFormatter.format(formatter.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
            formatted = dt;
        }
        return  formatted;
    }

    /**
     * The month is stepped back before snapping to day 1. From 2023-03-31, add lands on
     * 2023-02-28, and the result is "2023-02-01 00:00:00". January steps into December of the year
     * before.
     */
    public static String formatPreviousMonthStart(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.add(Calendar.MONTH, -1);
        return formatStartOfMonth(calendar.getTimeInMillis(),"yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Snaps time to 00:00:00.000 on the first day of its month, in local time, and formats that
     * moment with timeFormat.
     */
    public static String formatStartOfMonth(long time,String timeFormat){
        // 获取当前月第一天：
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);

        SimpleDateFormat formatter = new SimpleDateFormat(timeFormat);
        return formatter.format(calendar.getTime());
    }

    /**
     * Pairs with formatDateTime to bound one month. Any moment in February 2024 gives "2024-02-29
     * 23:59:59".
     */
    public static String formatEndOfMonthDateTime(long time){
        return formatEndOfMonth(time,"yyyy-MM-dd HH:mm:ss");
    }

    public static String formatEndOfMonth(long time,String timeFormat){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // getActualMaximum follows the month's real length of 28 to 31 days. February 2023 ends on
        // the 28th and February 2024 on the 29th.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY,23);
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.SECOND,59);
        // Milliseconds are zeroed, so the returned end is 23:59:59.000.
        calendar.set(Calendar.MILLISECOND,0);

        SimpleDateFormat formatter = new SimpleDateFormat(timeFormat);
        return formatter.format(calendar.getTime());
    }

    /**
     * First instant of the year that contains time. Any moment in 2023 gives "2023-01-01
     * 00:00:00".
     */
    public static String formatYear(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return formatYearStartDateTime(calendar.get(Calendar.YEAR));
    }

    /**
     * Last second of the year that contains time. Any moment in 2023 gives "2023-12-31 23:59:59".
     */
    public static String formatYearEnd(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return formatYearEndTimestamp(calendar.get(Calendar.YEAR));
    }

    /**
     * From 2023-03-31, the step back lands on 2023-02-28 and gives "2023-02-28 23:59:59".
     * formatPreviousMonthStart gives the matching start.
     */
    public static String formatPreviousMonthEnd(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.add(Calendar.MONTH, -1);
        return formatEndOfMonth(calendar.getTimeInMillis(),"yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Start of the year before the one holding time. A moment in 2024 gives "2023-01-01 00:00:00".
     */
    public static String formatLastYearStart(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.add(Calendar.YEAR, -1);
        return formatYearStartDateTime(calendar.get(Calendar.YEAR));
    }

    /**
     * End of the year before the one holding time. A moment in 2024 gives "2023-12-31 23:59:59".
     */
    public static String formatLastYearEnd(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.add(Calendar.YEAR, -1);
        return formatYearEndTimestamp(calendar.get(Calendar.YEAR));
    }

    /**
     * clear() drops every field, so setting only YEAR leaves 1 January at 00:00:00.000. roll then
     * moves DAY_OF_YEAR back one inside that same year, wrapping from day 1 to the last day: 2023
     * gives day 365 and 2024 gives day 366, both 31 December. add would instead move into 31
     * December of the previous year.
     */
    public static Date getYearEndDate(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.roll(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTime();
    }

    /**
     * clear() keeps today's month, day and time from carrying over. The result is 1 January at
     * 00:00:00.000 local time.
     */
    public static Date getYearStartDate(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        return calendar.getTime();
    }

    public static String formatYearStartDate(int year){
        return formatYearStartWithPattern(year, "yyyy-MM-dd");
    }

    public static String formatYearStartDateTime(int year){
        return formatYearStartWithPattern(year, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatYearEndDate(int year){
        return formatYearEndWithPattern(year, "yyyy-MM-dd");
    }
    /**
     * getYearEndDate gives midnight at the start of 31 December, and setting the clock fields
     * moves that to 23:59:59. For example, 2023 with "yyyy-MM-dd HH:mm:ss" gives "2023-12-31
     * 23:59:59".
     */
    public static String formatYearEndWithPattern(int year,String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = getYearEndDate(year);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY,23);
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.SECOND,59);
        calendar.set(Calendar.MILLISECOND,0);
        return formatter.format(calendar.getTime());
    }
    public static String formatYearStartWithPattern(int year,String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = getYearStartDate(year);
        return formatter.format(date);
    }

    public static String formatYearEndTimestamp(int year) {
        return formatYearEndWithPattern(year, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns the Calendar.DAY_OF_WEEK value for a "yyyy-MM-dd HH:mm:ss" string: 1 for Sunday
     * through 7 for Saturday, so "2023-05-07 10:00:00" gives 1. No weekday uses 0, and 0 is
     * returned for empty or unparsable input.
     */
    public static int getDayOfWeek(String dt) {
        if (TextUtils.isEmpty(dt)) return 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        int dayOfWeekIndex = 0;
        try {
            calendar.setTime(simpleDateFormat.parse(dt));
            dayOfWeekIndex = calendar.get(Calendar.DAY_OF_WEEK);
        } catch (Exception e) {

        }
        return dayOfWeekIndex;
    }

    /**
     * Goes back daysAgo calendar days, then truncates to local midnight. From 2023-05-07 15:00
     * with 1, the result is 2023-05-06 00:00:00.000. A negative daysAgo moves forward.
     */
    public static long getStartOfDayDaysAgo(long time, int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.add(Calendar.DAY_OF_MONTH,-daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTime().getTime();
    }

    /**
     * Subtracts amount from any Calendar field, then truncates to local midnight. Calendar.MONTH
     * with 1 from 2023-03-31 15:00 clamps to 2023-02-28 00:00.
     */
    public static long getShiftedStartOfDayMillis(long timestamp, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        calendar.add(field, -amount);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTime().getTime();
    }

    /**
     * Start of a 30-day window that includes the timestamp's own day: 2023-05-30 15:00 gives
     * 2023-05-01 00:00.
     */
    public static long getMillis29DaysAgo(long timestamp) {
        return getShiftedStartOfDayMillis(timestamp, Calendar.DAY_OF_MONTH, 29);
    }

    /**
     * Start of a 7-day window that includes the timestamp's own day: 2023-05-07 15:00 gives
     * 2023-05-01 00:00.
     */
    public static long getMillis6DaysAgo(long timestamp) {
        return getShiftedStartOfDayMillis(timestamp, Calendar.DAY_OF_MONTH, 6);
    }

    /**
     * Same calendar day one year earlier, at midnight. From 29 February 2024, Calendar clamps to
     * 28 February 2023.
     */
    public static long getMillis1YearAgo(long timestamp) {
        return getShiftedStartOfDayMillis(timestamp, Calendar.YEAR, 1);
    }

    /**
     * Local midnight of the day that holds date, as epoch milliseconds.
     */
    public static long getStartOfDayMillis(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTime().getTime();
    }

    /**
     * Returns 23:59:59.000 on the day that holds date, so the day's final 999 milliseconds lie
     * after it.
     */
    public static long getEndOfDayMillis(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY,23);
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.SECOND,59);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTime().getTime();
    }

    /**
     * monthsAgo is added as given: -1 goes back one month and 0 keeps the current month. The day
     * is then set to 1 and the clock to midnight, so -1 from 2023-05-20 gives 2023-04-01 00:00.
     */
    public static long getMonthStartMillis(long time,int monthsAgo){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.add(Calendar.MONTH,monthsAgo);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTime().getTime();
    }
    public static String getWeekStartDate(String dateStr) {

        // Only the weekday is read from this Date. Each shift below works on the string again
        // through minusDaysFromString, which parses it afresh.
        Date date = DateHelper.parseDateOrDefault(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Weeks run Monday to Sunday, so a Sunday belongs to the week that began six days earlier;
        // 2023-05-07 (Sunday) gives "2023-05-01". On a Monday dateStr is returned as passed, while
        // every other day is reformatted as "yyyy-MM-dd".
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            dateStr = DateHelper.minusDaysFromString(dateStr, 6);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            dateStr = DateHelper.minusDaysFromString(dateStr, 1);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            dateStr = DateHelper.minusDaysFromString(dateStr, 2);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            dateStr = DateHelper.minusDaysFromString(dateStr, 3);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            dateStr = DateHelper.minusDaysFromString(dateStr, 4);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            dateStr = DateHelper.minusDaysFromString(dateStr, 5);
        } else {
            dateStr = "";
        }

        return dateStr;
    }

    /**
     * Mirrors getWeekStartDate by moving forward to the Sunday that closes a Monday-to-Sunday
     * week, so "2023-05-03" (a Wednesday) gives "2023-05-07". A Sunday returns date exactly as
     * passed, while every other day comes back reformatted as "yyyy-MM-dd".
     */
    public static String getWeekEndDate(String date) {

        String endDate = date;
        Date d = DateHelper.parseDateOrDefault(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            endDate = DateHelper.addDaysToDate(date, 6);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            endDate = DateHelper.addDaysToDate(date, 5);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            endDate = DateHelper.addDaysToDate(date, 4);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            endDate = DateHelper.addDaysToDate(date, 3);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            endDate = DateHelper.addDaysToDate(date, 2);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            endDate = DateHelper.addDaysToDate(date, 1);
        }else endDate = "";

        return endDate;
    }

    public static boolean isYesterday(long timestamp) {
        // Moves the moment forward one day and asks DateUtils.isToday, so 23:30 yesterday becomes
        // 23:30 today and counts as yesterday.
        return android.text.format.DateUtils.isToday(timestamp + DateUtils.DAY_IN_MILLIS);
    }
    // Add days to date
    public static String addDaysToDate(String dateStr, int daysOffset) {
        // DateFormat.parse reads only the leading date, so "2023-05-07 10:00:00" is also accepted
        // and its time is dropped. TextUtils.isEmpty is true for null, so null and "" both take
        // the fixed default.
        Date dt = DateHelper.parseDateOrDefault(dateStr);
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        // Calendar.DATE carries across month and year edges: "2023-12-30" with 3 gives
        // "2024-01-02".
        c.add(Calendar.DATE, daysOffset);
        dt = c.getTime();
        final String dateTimeFormat = "yyyy-MM-dd";
        DateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        return sdf.format(dt);
    }

    /**
     * Works like addDaysToDate with the offset negated: "2024-03-01" minus 1 gives "2024-02-29".
     */
    public static String minusDaysFromString(String dateStr, int daysOffset) {
        Date d = DateHelper.parseDateOrDefault(dateStr);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DATE, -daysOffset);
        d = c.getTime();
        final String dateTimeFormat = "yyyy-MM-dd";
        DateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        return sdf.format(d);
    }

    /**
     * Keeps the time of day; only the calendar date moves back.
     */
    public static Date minusDays(Date date, int daysCount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -daysCount);
        return c.getTime();
    }

    /**
     * Subtracts daysCount days and prints just "yyyy-MM-dd", so the time of day is dropped from
     * the text.
     */
    public static String formatDateMinusDays(Date date, int daysCount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -daysCount);
        date = c.getTime();
        final String dateTimeFormat = "yyyy-MM-dd";
        DateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        return sdf.format(date);
    }

    /**
     * Month stepping clamps the day first, but only "yyyy-MM" is printed: 2023-03-31 with 1 gives
     * "2023-02".
     */
    public static String formatMonthsAgo(Date date, int monthsCount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, -monthsCount);
        date = c.getTime();
        final String dateTimeFormat = "yyyy-MM";
        DateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        return sdf.format(date);
    }

    /**
     * Gives the first day of the month at local midnight. On a parse failure it prints the stack
     * trace and returns null.
     */
    public static Date parseYearMonth(String dateStr) {
        final String dateTimeFormat = "yyyy-MM";
        DateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over: "2023-02-30"
     * parses as 2 March 2023. Returns null when the text does not begin with a date.
     */
    public static Date parseDate(String dateStr) {
        final String dateTimeFormat = "yyyy-MM-dd";
        DateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Unlike parseDate, empty or null input yields the fixed default date below. Text that still
     * fails to parse prints its message and yields null.
     */
    public static Date parseDateOrDefault(String dateStr) {
        Date date = null;
        try {
            if (TextUtils.isEmpty(dateStr)) {        // fall back to a fixed default date
                dateStr = "2016-01-01";
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf.parse(dateStr);

        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return date;
    }

    public static String formatDateByPattern(Date date, String pattern){
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    /**
     * Values 0 to 9 gain a leading zero, so 7 gives "07" and 12 gives "12".
     */
    public static String padTwoDigits(int n) {
        return n > 9 ? "" + n : "0" + n;
    }

    /**
     * The input length picks the pattern. Text longer than 7 characters is read as "yyyy-MM-dd"
     * and printed as "MMM d", so "2023-05-07" becomes "May 7" in English. Shorter text is read as
     * "yyyy-MM" and printed as "MMM yyyy", so "2023-05" becomes "May 2023". Month names follow the
     * default locale, and empty or unparsable input is returned as given.
     */
    public static String formatShortDisplayDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) return dateStr;
        int len = dateStr.length();
        SimpleDateFormat simpleOriginalDateFormat;
        if (len > 7) {
            simpleOriginalDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            simpleOriginalDateFormat = new SimpleDateFormat("yyyy-MM");
        }
        SimpleDateFormat simpleDateFormat;
        Date originalDate = null;
        try {
            originalDate = simpleOriginalDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;
        }
        if (originalDate != null) {
            if (len > 7) {
                simpleDateFormat = new SimpleDateFormat("MMM d");
            } else {
                simpleDateFormat = new SimpleDateFormat("MMM yyyy");
            }
            return simpleDateFormat.format(originalDate);
        } else {
            return dateStr;
        }
    }

    //get current date
    public static String getTodayDate() {
        // Gives the same text as getCurrentDate and getToday.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date originalDate = new Date();
        return simpleDateFormat.format(originalDate);
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Counts back whole years from now, and Calendar clamps 29 February to 28 February in a
     * non-leap year. From 2024-02-29 with 1, the result is "2023-02-28".
     */
    public static String getDateYearsAgo(int years) {
        final String dateTimeFormat = "yyyy-MM-dd";
        DateFormat sdf = new SimpleDateFormat(dateTimeFormat);

        Calendar c = Calendar.getInstance();
        Date d = new Date();
        c.setTime(d);
        c.add(Calendar.YEAR, -years);
        d = c.getTime();
        return sdf.format(d);
    }

    /**
     * Input must be "yyyy-MM-dd HH:mm:ss". On a parse failure the original text is returned;
     * otherwise formatDate renders it with newFormat.
     */
    public static String reformatDateTime(String dateTime, String newFormat) {
        SimpleDateFormat originalDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date originalDate = null;
        try {
            originalDate = originalDateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }
        return formatDate(originalDate, newFormat);
    }

    /**
     * General form of reformatDateTime with the source pattern supplied: "07/05/2023" read as
     * "dd/MM/yyyy" and written as "yyyy-MM-dd" gives "2023-05-07".
     */
    public static String reformatDate(String dateStr, String originalFormat, String newFormat) {
        SimpleDateFormat originalDateFormat = new SimpleDateFormat(originalFormat);
        Date originalDate = null;
        try {
            originalDate = originalDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;
        }
        return formatDate(originalDate, newFormat);
    }

    public static String formatDate(Date originalDate, String dateTimeFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        return sdf.format(originalDate);
    }

    /**
     * millis are epoch milliseconds, rendered in the default time zone.
     */
    public static String formatMillis(long millis, String dateTimeFormat) {
        Date date = new Date(millis);
        return formatDate(date, dateTimeFormat);
    }

    public static String formatTimeOfDay(String dt) {
    //    2018-11-09 04:06:07
        SimpleDateFormat formatterOriginal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Only hours and minutes survive, so the sample above gives "04:06". On a parse failure dt
        // is returned unchanged.
        SimpleDateFormat formatterTarget = new SimpleDateFormat("HH:mm");
        try {
            return formatterTarget.format(formatterOriginal.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
            return dt;
        }
    }

    /**
     * Reads a 24-hour "HH:mm" time and renders it with timeFormat: "14:05" with "h:mm a" gives
     * "2:05 PM" in an English locale. Empty or unparsable input gives "" rather than the input.
     */
    public static String formatTimeWithPattern(String time24h, String timeFormat) {
        if (TextUtils.isEmpty(time24h)) return "";
        SimpleDateFormat formatterOriginal = new SimpleDateFormat("HH:mm");
        Date outPut = null;
        try {
            outPut = formatterOriginal.parse(time24h);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (outPut != null) {
            SimpleDateFormat formatterTarget = new SimpleDateFormat(timeFormat);
            return formatterTarget.format(outPut);
        } else return "";
    }

}
