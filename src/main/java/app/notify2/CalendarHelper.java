/*
 * Finds the soonest future calendar event start and wraps it in AlarmSettings. It checks
 * READ_CALENDAR, scans every row the Events provider returns, skips one calendar and rows without
 * a start, and keeps the event with the smallest positive gap from now.
 */
package app.notify2;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.util.DebugLog;

import java.util.Date;

public class CalendarHelper {
    private static final String Tag = "CalendarHelper";

    /**
     * The loop looks up each column through these array slots, so reordering the names changes
     * which value lands in which local variable.
     */
    private static final String[] eventProjection = {
            "title",
            "dtstart",
            "dtend",
            "calendar_id"
    };

    /**
     * Returns null without the permission or when no event starts after now; the enabled argument
     * is copied unchanged into the result.
     */
    public static AlarmSettings getNextEvent(Context context, boolean enabled) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = CalendarContract.Events.CONTENT_URI;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // 获取日历事件记录  
        Cursor eventCursor = resolver.query(uri, eventProjection, null, null, null);

        // 遍历事件列表
        Date nextEvent = null;
        // Starting at Long.MAX_VALUE lets the first future event win, after which only strictly
        // closer ones replace it.
        long trigger = Long.MAX_VALUE;
        try {
        while (eventCursor.moveToNext()) {
            // 获取事件属性
            String title = eventCursor.getString(eventCursor.getColumnIndex(eventProjection[0]));
            String startDateStr = eventCursor.getString(eventCursor.getColumnIndex(eventProjection[1]));
            String endDateStr = eventCursor.getString(eventCursor.getColumnIndex(eventProjection[2]));
            String calendarId = eventCursor.getString(eventCursor.getColumnIndex(eventProjection[3]));
            // 跳过日历 ID 为 2 的事件
            if ("2".equals(calendarId)) {
                continue;
            }
            if(TextUtils.isEmpty(startDateStr))
                continue;
            // dtstart holds UTC milliseconds since the epoch; a non-numeric value throws
            // NumberFormatException out of this method, after the finally block closes the cursor.
            long eventStartLong = Long.valueOf(startDateStr);
            // Example: with now at 1,000 and starts at 500, 1,000 and 5,000, the offsets are -500,
            // 0 and 4,000, so only 5,000 qualifies; past and current events are excluded.
            long offset = eventStartLong - System.currentTimeMillis();
            if(offset > 0 && offset < trigger){
                nextEvent = new Date(eventStartLong);
                trigger = offset;
            }
        }
        } finally {
            // Runs even when parsing throws, so the cursor is released on every exit.
            eventCursor.close();
        }
        AlarmSettings alarmSettings  = null;
        if(nextEvent != null){
            alarmSettings = new AlarmSettings.Builder().withTime(nextEvent).withEnabled(enabled).build();
            DebugLog.logMessage(Tag,String.format("requestCalendarEvent  time:%s",alarmSettings.getTime().toString()));
        }
        return alarmSettings;
    }

}
