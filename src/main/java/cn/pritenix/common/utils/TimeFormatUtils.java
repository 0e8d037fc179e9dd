/*
 * Formats sleep durations and converts dates between two date patterns held in string resources.
 * formatSleepDuration and parseDuration both read "hours:minutes" text: the first builds a label
 * with unit strings, the second returns hour and minute strings padded for display. formatDate and
 * formatServerDate use the same two patterns in opposite directions, and on a parse failure each
 * falls back to the current date in its output pattern.
 */
package cn.pritenix.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.pritenix.app.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    /**
     * Text without a colon is treated as minutes, so "45" becomes "0:45", and empty text becomes
     * "0:0".
     */
    public static String formatSleepDuration(String duration_str, Context context) {
        String result = "0";
        String h = com.sydalio.android.SydalioHelper.getString(context, R.string.sleep_duration_unit_hour);
        String min = com.sydalio.android.SydalioHelper.getString(context, R.string.sleep_duration_unit_min);
        String min_second = com.sydalio.android.SydalioHelper.getString(context, R.string.sleep_duration_unit_min_2);

        String zero = "0" + h;

        if (TextUtils.isEmpty(duration_str)) {
            duration_str = "0:0";
        } else {
            if (!duration_str.contains(":")) {
                duration_str = "0:" + duration_str;
            }
        }
        if (duration_str.contains(":")) {
            String hour_str = duration_str.split(":")[0].trim();
            // Passing -1 keeps a trailing empty part, so "3:" gives minute "", which throws
            // NumberFormatException and is caught, rather than failing on a missing array element.
            String minute_str = duration_str.split(":", -1)[1].trim();
            try {
                NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
                int hour_int = Integer.parseInt(hour_str);
                int minute_int = Integer.parseInt(minute_str);
                // Hours are formatted with English grouping, so 1234 becomes "1,234"; minutes are
                // padded to two digits, so 5 becomes "05".
                String hour = nf.format(hour_int);
                String minute = String.format(Locale.ENGLISH, "%,02d", minute_int);

                // 0:0 gives "0" plus the hour unit; 0:45 gives "45" with the alternate minute unit
                // and no padding; 7:0 gives "7" plus the hour unit; 7:5 gives "7", the hour unit,
                // "05" and the minute unit.
                if (hour_int == 0 && minute_int == 0) {//无睡眠
                    result = hour + h;
                } else if (hour_int == 0 && minute_int != 0) {
                    minute = String.format(Locale.ENGLISH, "%,d", minute_int);
                    result = minute + min_second;
                } else if (hour_int != 0 && minute_int == 0) {
                    result = hour + h;
                } else {
                    result = hour + h + minute + min;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Non-numeric parts fall back to "0" plus the hour unit.
                result = zero;
            } catch (ArithmeticException e) {
                e.printStackTrace();
                result = zero;
            }
        } else {
            result = zero;
        }
        return result;
    }


    /**
     * Returns {"0","0"} for null, for text without a colon, and for any exception, such as "8:"
     * where there is no second part.
     */
    public static String[] parseDuration(String duration) {
        //hourAndMinute值分别为 hour，min
        String[] hourAndMinute = {"0", "0"};
        if (duration == null) {
            return hourAndMinute;
        }
        try {
            if (duration.contains(":")) {
                String[] strings = duration.split(":");
                String hour = strings[0].trim();
                String min = strings[1].trim();
                // This parses the untrimmed part, so " 8:05" throws here and the defaults are
                // returned.
                int hour_int = Integer.parseInt(strings[0]);

                //去掉0前面的0
                if (hour.startsWith("0")) {
                    // Strips leading zeros, so "08" becomes "8".
                    hour = "" + Integer.parseInt(hour);
                }
                //补上0
                if (hour_int != 0 && min.length() == 1) {
                    min = "0" + min;
                }

                //去掉0前面的0
                if (hour_int == 0 && min.length() == 2) {
                    min = "" + Integer.parseInt(min);
                }
                hourAndMinute = new String[]{hour, min};
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return hourAndMinute;
    }


    /**
     * Parses with the yyyy_MM_dd resource pattern in the default locale and writes the server
     * pattern in English, so the digits stay ASCII whatever the device locale.
     */
    public static String formatDate(Context context,String input_date_str) {
        String format_str = com.sydalio.android.SydalioHelper.getString(context,R.string.yyyy_MM_dd);
        String output_format_str = com.sydalio.android.SydalioHelper.getString(context,R.string.server_request_date_yyyy_MM_dd);
        Date date;
        String formattedDate = output_format_str;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format_str, Locale.getDefault());
            date = simpleDateFormat.parse(input_date_str);
            formattedDate = new SimpleDateFormat(output_format_str, Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            formattedDate = new SimpleDateFormat(output_format_str, Locale.ENGLISH).format(new Date());
        }
        return formattedDate;
    }



    /**
     * Reads the server pattern and writes the display pattern, with both steps using the default
     * locale.
     */
    public static String formatServerDate(Context context,String input_date_str) {
        String format_str = com.sydalio.android.SydalioHelper.getString(context,R.string.server_request_date_yyyy_MM_dd);
        String output_format_str = com.sydalio.android.SydalioHelper.getString(context,R.string.yyyy_MM_dd);
        Date date = null;
        String formattedDate = output_format_str;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format_str, Locale.getDefault());
            date = simpleDateFormat.parse(input_date_str);
            formattedDate = new SimpleDateFormat(output_format_str, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            formattedDate = new SimpleDateFormat(output_format_str, Locale.getDefault()).format(new Date());
        }
        return formattedDate;
    }

}
