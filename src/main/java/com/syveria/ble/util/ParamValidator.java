package com.syveria.ble.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks the "yyyy-MM-dd-HH-mm" date strings the watch commands take, and builds dates from the
 * fields the watch reports.
 */
public class ParamValidator {
    private static final String PATTERN = "\\d{4}-\\d{2}-\\d{2}-\\d{2}-\\d{2}";

    /**
     * True when the string has the shape yyyy-MM-dd-HH-mm.
     */
    public static boolean isCommonDateTimeStr(String value) {
        return value != null && value.matches(PATTERN);
    }

    /**
     * True when the string has the shape yyyy-MM-dd-HH-mm and names a real date and time.
     */
    public static boolean isValidDate(String value) {
        return isCommonDateTimeStr(value) && parse(value) != null;
    }

    /**
     * True when start is not after end.
     */
    public static boolean isValidRange(String start, String end) {
        Date from = parse(start);
        Date to = parse(end);
        return from != null && to != null && !from.after(to);
    }

    /**
     * The local date of the given fields; year counts from 2000 and month from 1. Null when the
     * fields name no real date.
     */
    public static Date getValidTime(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setLenient(false);
        calendar.clear();
        calendar.set(year + 2000, month - 1, day, hour, minute, second);
        try {
            return calendar.getTime();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Date parse(String value) {
        if (value == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault());
        format.setLenient(false);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
