/*
 * Builds date display strings and day lists for date pickers using the standard Calendar and
 * SimpleDateFormat classes. formatServerDate reformats a "yyyy-MM-dd" string with an optional time
 * part, and passes any time part through unchanged. buildDateRange and getRecentDays each step a
 * Calendar one day at a time and wrap each day in a DateAdapter.DateModel2 with its year, 1-based
 * month, weekday and day of month. The methods share no state, and each call makes its own
 * formatters and calendars.
 */
package cn.pritenix.common.utils;

import cn.pritenix.uices.main.home.adapter.DateAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppConfig {

    /**
     * Returns the date part reformatted with pattern, plus a space and the original time text when
     * there is one. It returns "--" when getTime or pattern is null or the date part does not
     * parse. Example: "2018-09-22 5:53:5" with "MM-dd" gives "09-22 5:53:5".
     */
    public static String formatServerDate(String getTime, String pattern) {
        // 服务器返回的时间可能存在不规范的情况
        // 2018-09-22
        // 5:53:5
        String serverDate = null;
        String serverTime = "";
        if (getTime != null) {
            getTime = getTime.trim();
            if (getTime.contains(" ")) {
                // Only the first two space-separated parts are used. With two spaces in a row the
                // second part is empty, so "2018-09-22  5:53" yields no time suffix.
                String[] getTimeArr = getTime.split(" ");
                serverDate = getTimeArr[0];
                serverTime = getTimeArr[1];
            } else {
                serverDate = getTime;
            }

        }

        String date = "--";
        if (serverDate != null && pattern != null) {// 没有时间时显示横线
            try {// 2018-09-18-->MM-dd
                // parse(String) need not consume the whole text, so a value without a space, such
                // as "2018-09-22T10:00", still parses and its tail is dropped.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date dateD = simpleDateFormat.parse(serverDate);
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                date = sdf.format(dateD);
                // 选择性的添加时间
                if (serverTime != null && !"".equals(serverTime)) {
                    date = date + " " + serverTime;
                }
            } catch (ParseException e) {
                // A parse failure is only reported on stderr, and the method still returns "--".
                System.err.println("服务器格式不规范，解析错误，可以忽略.具体查看请求接口.");
            }
        }

        return date;
    }

    /**
     * Returns 60 days ending on lastTime's day, oldest first, then the days after it up to and
     * including today. lastTime must not be null, because Calendar.setTime reads it. Example:
     * lastTime three days ago gives 60 + 3 = 63 entries, and the 60th is the one flagged as last.
     */
    public static List<DateAdapter.DateModel2> buildDateRange(Date lastTime) {
        List<DateAdapter.DateModel2> days = new ArrayList<>();
        int before = 60;
        int after = 60;
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastTime);
        Calendar before60 = (Calendar) calendar.clone();
        before60.add(Calendar.DAY_OF_MONTH, +1);// 循环中第一次减一后即为lastTime当天
        // lastTime及之前的日期
        for (int i = 0; i < before; i++) {
            before60.add(Calendar.DAY_OF_MONTH, -1);
            int year = before60.get(Calendar.YEAR);
            int month = before60.get(Calendar.MONTH) + 1;
            int dayOfMonth = before60.get(Calendar.DAY_OF_MONTH);
            int dayOfWeek = before60.get(Calendar.DAY_OF_WEEK);
            // lastTime当天标记为true，其他的置为false
            DateAdapter.DateModel2 model;
            boolean isLast = i == 0;

            model = new DateAdapter.DateModel2(before60.getTime(), year, month, dayOfWeek, dayOfMonth, false, isLast);
            // Inserting at index 0 while stepping backwards keeps the list in ascending order.
            // These entries keep lastTime's time of day, unlike the entries added later.
            days.add(0, model);
        }
        Calendar after60 = (Calendar) calendar.clone();
        // Both calendars are cut to midnight so the comparison below works on whole days.
        // Otherwise a lastTime at 10:00, checked at 09:00 today, would put today at 10:00 past the
        // limit and drop it.
        after60.set(Calendar.HOUR_OF_DAY, 0);
        after60.set(Calendar.MINUTE, 0);// 参数一为int类型的field，代表Calendar的那个字段。
        // for example:year、month、day等。参数二是取值。
        after60.set(Calendar.SECOND, 0);// 参数一为int类型的field，代表Calendar的那个字段。
        after60.set(Calendar.MILLISECOND, 0);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);// 参数一为int类型的field，代表Calendar的那个字段。
        // for example:year、month、day等。参数二是取值。
        today.set(Calendar.SECOND, 0);// 参数一为int类型的field，代表Calendar的那个字段。
        today.set(Calendar.MILLISECOND, 0);

        for (int i = 0; i < after; i++) {
            after60.add(Calendar.DAY_OF_MONTH, +1);
            int year = after60.get(Calendar.YEAR);
            int month = after60.get(Calendar.MONTH) + 1;
            int dayOfMonth = after60.get(Calendar.DAY_OF_MONTH);
            int dayOfWeek = after60.get(Calendar.DAY_OF_WEEK);

            // Stops at the first day after today, so nothing is added when lastTime falls on today
            // or later. The after limit of 60 caps the tail when lastTime is further back.
            if (after60.getTimeInMillis() > today.getTimeInMillis()) {
                // 超过今天就停止
                break;
            } else {
                days.add(new DateAdapter.DateModel2(after60.getTime(), year, month, dayOfWeek, dayOfMonth, false, false));

            }

        }

        return days;
    }

    /**
     * Returns max consecutive days in ascending order, ending today, or tomorrow when
     * startFromTomorrow is set. Only the last day passes true as the sixth constructor argument,
     * and max of 0 or less gives an empty list.
     */
    public static List<DateAdapter.DateModel2> getRecentDays(int max, boolean startFromTomorrow) {
        List<DateAdapter.DateModel2> days = new ArrayList<>();
        Calendar ca = Calendar.getInstance();
        if (startFromTomorrow) {
            // Tomorrow is taken as now plus 86,400,000 ms, not as a calendar day; the product
            // still fits in an int.
            Date tomorrow = new Date(ca.getTime().getTime() + 24 * 60 * 60 * 1000);
            ca.setTime(tomorrow);
        }
        // Stepping back max days first lets each loop turn add one day before reading it. Example:
        // max 7 on the 10th steps back to the 3rd, then the loop yields the 4th through the 10th.
        ca.add(Calendar.DAY_OF_MONTH, -max);
        for (int i = 0; i < max; i++) {
            ca.add(Calendar.DAY_OF_MONTH, 1);
            int year = ca.get(Calendar.YEAR);
            int month = ca.get(Calendar.MONTH) + 1;
            int dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);

            int dayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
            DateAdapter.DateModel2 model;
            if (i == max - 1) {
                model = new DateAdapter.DateModel2(ca.getTime(), year, month, dayOfWeek, dayOfMonth, true, false);
            } else {
                model = new DateAdapter.DateModel2(ca.getTime(), year, month, dayOfWeek, dayOfMonth, false, false);

            }
            days.add(model);
        }
        return days;
    }
}
