/*
 * Converts times between local and UTC by adding or subtracting the default zone's raw offset read
 * from Calendar. localStringToUtc and utcStringToLocal parse a "yyyy-MM-dd-HH-mm" string with
 * minuteFormat, shift the millis and format it back with the same formatter. On a parse error they
 * log and return null.
 */
package com.syveria.ble.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {
    /**
     * A single shared SimpleDateFormat, which is not synchronized, so calls from several threads
     * at once need outside locking.
     */
    public static final DateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");

    // Only the zone offset is applied; the DST offset is read but not used.
    public static long toLocalMillis(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        long zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        calendar.get(Calendar.DST_OFFSET);
        return timestamp + zoneOffset;
    }

    /**
     * Integer division turns the millisecond offset into seconds, e.g. -18000000 ms becomes
     * -18000.
     */
    public static int timezoneOffsetSeconds() {
        return Calendar.getInstance().get(Calendar.ZONE_OFFSET) / 1000;
    }

    // Only the zone offset is applied; the DST offset is read but not used.
    public static long toUtcMillis(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        long zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        calendar.get(Calendar.DST_OFFSET);
        return timestamp - zoneOffset;
    }

    public static long dateToUtcMillis(Date date) {
        return toUtcMillis(date.getTime());
    }

    /**
     * With a zone offset of +1 h, "2024-01-10-09-30" parses to a local instant, moves back one
     * hour and formats as "2024-01-10-08-30".
     */
    public static String localStringToUtc(String localTime) {
        Date utcDate = null;
        try {
            utcDate = minuteFormat.parse(localTime);
            utcDate = new Date(toUtcMillis(utcDate.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            Loger.e("Time Format(yyyy-MM-dd-HH-mm) Error:" + localTime);
            return null;
        }
        return minuteFormat.format(utcDate);
    }

    public static String utcStringToLocal(String utcTime) {
        Date localDate = null;
        try {
            localDate = minuteFormat.parse(utcTime);
            localDate = new Date(toLocalMillis(localDate.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            Loger.e("Time Format(yyyy-MM-dd-HH-mm) Error:" + utcTime);
            return null;
        }
        return minuteFormat.format(localDate);
    }

    public static final DateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public static final SimpleDateFormat isoFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");
}
