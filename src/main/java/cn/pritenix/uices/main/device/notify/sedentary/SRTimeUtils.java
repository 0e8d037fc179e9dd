/*
 * Converts a 12-hour wheel choice into a Date and formats a Date as a localized AM or PM label
 * followed by hh:mm. Both start from Calendar.getInstance, so the date part is today's and only
 * the time fields are set.
 */
package cn.pritenix.uices.main.device.notify.sedentary;

import android.content.Context;

import cn.pritenix.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class SRTimeUtils {
    /**
     * 构造一个Date
     *
     * @param is24 true 为上午，false 为下午
     * @param hour 时
     * @param min  分
     * @return date
     */
    static Date buildDate(boolean is24, int hour, int min) {
        Calendar calendar = Calendar.getInstance();
        // AM_PM together with HOUR (0 to 11) fixes the time; for example is24 false, hour 3 and
        // min 5 give 15:05:00.
        calendar.set(Calendar.AM_PM, is24 ? Calendar.AM : Calendar.PM);
        calendar.set(Calendar.HOUR, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * 格式化
     *
     * @param date date
     * @return String
     */
    static String formatTime(Context context, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int ampm = calendar.get(Calendar.AM_PM);
        String label = (ampm == Calendar.AM)?
                com.sydalio.android.SydalioHelper.getString(context, R.string.txt_am) :
                com.sydalio.android.SydalioHelper.getString(context, R.string.txt_pm);
        // hh prints 01 to 12, so hour 0 PM shows as 12, giving the PM text, a space, then "12:00".
        return label + " " + new SimpleDateFormat("hh:mm", Locale.getDefault()).format(date);
    }
}
