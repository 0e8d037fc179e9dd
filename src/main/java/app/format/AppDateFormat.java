/*
 * Gives time and date-time patterns that follow the device's 24-hour setting and language. It also
 * parses server timestamps with one lazily built formatter that the singleton shares.
 */
package app.format;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppDateFormat {
    private static AppDateFormat instance;
    private SimpleDateFormat dateTimeFormat;

    public static AppDateFormat getInstance() {
        if (instance == null) {
            synchronized (AppDateFormat.class) {
                // The second check runs under the class lock, so a caller that waited for the lock
                // does not build another instance.
                if (instance == null) {
                    instance = new AppDateFormat();
                }
            }
        }
        return instance;
    }

    // ---- Time ---- //

    public String getTimePattern() {
        Context context = NoerdenApp.getContext();
        if (DateFormat.is24HourFormat(context)) {
            return "HH:mm";
        } else {
            // In 12-hour mode, Chinese puts the am/pm marker first; other languages read their
            // pattern from a string resource.
            if (AppUtils.isChineseLanguage(context)) {
                return "a h:mm";
            } else {
                return com.sydalio.android.SydalioHelper.getString(context, R.string.date_format_am_simple);
            }
        }
    }

    public SimpleDateFormat getDateTimeFormat() {
        if (dateTimeFormat == null) {
            // Built on first use with the default locale at that moment, then reused.
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        return dateTimeFormat;
    }

    // ---- Parse ---- //

    public long parseTimestamp(String createTime) {
        // Returns epoch milliseconds. Empty text and text the formatter rejects both give 0, so 0
        // also means failure.
        if (TextUtils.isEmpty(createTime)) return 0;
        try {
            return getDateTimeFormat().parse(createTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getDateTimePattern() {
        Context context = NoerdenApp.getContext();
        return com.sydalio.android.SydalioHelper.getString(context, R.string.yyyy_MM_dd) + " " + getTimePattern();
    }
}
