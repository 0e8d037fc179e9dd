/*
 * Converts between 12-hour clock parts and Date values and formats times for display. Each method
 * uses Calendar.getInstance, so results follow the default time zone. buildTime keeps today's date
 * and only replaces the time of day, splitHourMinute returns 24-hour parts, and formatTime picks a
 * 12-hour Chinese form or a 24-hour form from the app language.
 */
package app.time;

import android.content.Context;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;

import com.sydalio.android.SydalioHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
    public static Date buildTime(boolean isAm, int hour12, int minute) {

        // Starts from the current moment, so the result is today's date; milliseconds keep their
        // current value because only SECOND is cleared.
        Calendar calIn = Calendar.getInstance();
        // 0 is Calendar.AM; e.g. isAm false, hour12 3, minute 30 gives 15:30:00 today.
        calIn.set(Calendar.AM_PM, isAm ? 0 : Calendar.PM);
        // HOUR is the 0 to 11 field; a value of 12 is accepted by the lenient Calendar and rolls
        // into the next half-day.
        calIn.set(Calendar.HOUR, hour12);
        calIn.set(Calendar.MINUTE, minute);
        calIn.set(Calendar.SECOND, 0);

        return calIn.getTime();
    }

    public static int[] splitHourMinute(Date date) {
        int[] out = new int[2];
        Calendar calIn = Calendar.getInstance();
        calIn.setTime(date);
        int amPm = calIn.get(Calendar.AM_PM);
        int hour24 = calIn.get(Calendar.HOUR_OF_DAY);
        int min = calIn.get(Calendar.MINUTE);

        // Hour comes from HOUR_OF_DAY, so 3:30 PM yields {15, 30}.
        out[0] = hour24;
        out[1] = min;
        return out;
    }

    public static String formatTime(Context c, Date date) {
        Calendar calIn = Calendar.getInstance();
        calIn.setTime(date);
        boolean isAm = calIn.get(Calendar.AM_PM) == 0;
        int hour = calIn.get(Calendar.HOUR);
        int min = calIn.get(Calendar.MINUTE);

        // Chinese gives the am/pm string plus a 12-hour time, so 15:05 shows as the txt_pm text
        // then 03:05; other languages give 15:05.
        if (AppUtils.isChineseLanguage(c)) {
            String txtAmPm = isAm ? SydalioHelper.getString(c, R.string.txt_am) : SydalioHelper.getString(c,
                    R.string.txt_pm);
            return txtAmPm + " " + new SimpleDateFormat("hh:mm", Locale.CHINESE).format(calIn.getTime
                    ());
        } else {
            return new SimpleDateFormat("HH:mm", Locale
                    .getDefault()).format(calIn
                    .getTime());
        }
    }
}
