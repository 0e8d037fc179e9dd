/*
 * Holds the state behind a day wheel and hour and minute wheels used to edit a sleep record's
 * start time. The constructor builds a two-day choice list (the day before the edit date, then the
 * edit date) and picks the wheel day that matches the original start time. It also parses that
 * start time into hour and minute wheel positions plus display texts. The setWheel* methods then
 * change the chosen day and the "HH:mm" text, and getEditCompletedDate joins the two back into a
 * Date.
 */
package cn.pritenix.uices.main.home.model;

import android.content.Context;
import android.text.TextUtils;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

import app.util.DateHelper;
import app.util.ParseUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 睡眠记录编辑：日期/时间滚轮数据模型
 */
public class SleepEditDateModel {

    /**
     * The hour of day (0–23) and the minute (0–59) are stored directly as wheel positions, so
     * position n stands for the value n.
     */
    private int wheelHourIndex;
    private int wheelMinIndex;
    private int wheelDateIndex;
    private String showMddWeekStr;
    private String showHhMmStr;
    /**
     * The chosen day as "yyyy-MM-dd" starts as the original start day and is replaced by
     * setWheelDateIndex; originalYmdHmsStr and originalYmdHmsDate keep the original start time.
     */
    private String originalYmdStr;
    private String originalYmdHmsStr;
    private Date originalYmdHmsDate;
    /**
     * Both arrays are built lazily, and the caches stay valid because editDate is only assigned in
     * the constructor.
     */
    private String[] editDateShowArray;
    private String[] editDateArray;
    private String editDate;

    private final Context mContext;
    private final String mMMddFormat;

    public SleepEditDateModel(String editDate, String originalStartTime) {
        this.mContext = NoerdenApp.getContext();
        this.mMMddFormat = SydalioHelper.getString(this.mContext, R.string.MM_dd_sleep_edit);
        // editDate must be set before the index lookup, because getEditDateIndexByDate builds the
        // day array from it.
        this.editDate = editDate;
        this.wheelDateIndex = getEditDateIndexByDate(originalStartTime);
        parseI18nSleepTime(originalStartTime);
    }

    /**
     * Turns a "yyyy-MM-dd" day into the configured month-day text and a weekday name joined by ",
     * ". isDialog picks the week_day_dialog names, otherwise week_day is used. Returns null for
     * empty input or when the text does not parse.
     */
    private String convertI18nWheelDate(String date, boolean isDialog) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String weekDayStr[] = SydalioHelper.getStringArray(mContext.getResources(), R.array.week_day_dialog);
        if (!isDialog) {
            weekDayStr = SydalioHelper.getStringArray(mContext.getResources(), R.array.week_day);
        }

        DateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dataFormat2 = new SimpleDateFormat(mMMddFormat);
        Date dateTemp1;
        try {
            dateTemp1 = dataFormat.parse(date);
            String mddstr1 = dataFormat2.format(dateTemp1);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateTemp1);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the index runs from 0 to 6. The
            // name arrays must therefore list Sunday first and hold at least seven entries.
            int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            String weekdayStr1 = weekDayStr[weekday];
            return String.format("%1$s, %2$s", mddstr1, weekdayStr1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 1 when the given date-time falls on the edit date itself, which is element 1 of the
     * day array, and 0 otherwise, so any other day selects the previous day.
     */
    private int getEditDateIndexByDate(String date) {
        String editDateOnly = DateHelper.formatDateOnly(date);
        String beforeDayDateOnly = DateHelper.formatDateOnly(getEditDateArray()[1]);

        if (editDateOnly.equals(beforeDayDateOnly)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * If parsing fails, only the two original strings are set: the wheel positions stay 0 and both
     * display texts stay null.
     */
    private void parseI18nSleepTime(String originalYmdHmsStr) {
        this.originalYmdHmsStr = originalYmdHmsStr;
        this.originalYmdStr = DateHelper.formatDateOnly(this.originalYmdHmsStr);

        DateFormat dataFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat dataFormat2 = new SimpleDateFormat(mMMddFormat);
        DateFormat dataFormat3 = new SimpleDateFormat("HH:mm");
        Date dateTemp;
        try {
            dateTemp = dataFormat1.parse(originalYmdHmsStr);
            this.originalYmdHmsDate = dateTemp;
            String weekDayStr[] = SydalioHelper.getStringArray(mContext.getResources(), R.array.week_day_dialog);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateTemp);
            int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            String weekdayStr1 = weekDayStr[weekday];

            this.wheelHourIndex = calendar.get(Calendar.HOUR_OF_DAY);
            this.wheelMinIndex = calendar.get(Calendar.MINUTE);

            String mddStr = dataFormat2.format(dateTemp);
            String hhMmStr = dataFormat3.format(dateTemp);

            // Formatting with "%1$s" returns each value unchanged, so the date text is the
            // month-day text, ", " and the weekday name, and the time text is plain "HH:mm", such
            // as "23:40".
            String templetStr = "%1$s";

            String i18Arr[] = new String[]{
                    String.format(templetStr, mddStr) + ", " + String.format(templetStr, weekdayStr1),
                    String.format(templetStr, hhMmStr)
            };

            this.showMddWeekStr = i18Arr[0];
            this.showHhMmStr = i18Arr[1];

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the "yyyy-MM-dd HH:mm" text built by getEditCompletedDateString, and returns null
     * instead of throwing when that text does not parse.
     */
    public Date getEditCompletedDate() {
        String completeDate = getEditCompletedDateString();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return df.parse(completeDate);
        } catch (ParseException e) {
            return null;
        }
    }


    public String getEditCompletedDateString() {
        // Example: with chosen day D and showHhMmStr "07:05", the result is "D 07:05".
        return String.format("%1$s %2$s", getOriginalYmdStr(), getShowHhMmStr());
    }

    /**
     * 获取针对睡眠调整的日期数组：[前一天,当天]
     */
    public String[] getEditDateArray() {
        // Built once: element 0 is one day before the edit date and element 1 is the edit date,
        // both as date-only strings.
        if (editDateArray == null) {
            String selDate = DateHelper.formatDateOnly(editDate);
            editDateArray = new String[]{DateHelper.minusDaysFromString(selDate, 1), selDate};
        }

        return editDateArray;
    }

    /**
     * 显示在滚轮上的日期数组：[前一天, 当天]，每项为“日期, 星期”
     */
    public String[] getEditDateShowArray() {
        // These items use the week_day names, while showMddWeekStr uses week_day_dialog names, so
        // the wheel items and the summary text may word weekdays differently.
        if (editDateShowArray == null) {
            editDateShowArray = new String[]{convertI18nWheelDate(getEditDateArray()[0], false),
                    convertI18nWheelDate(getEditDateArray()[1], false)};
        }
        return editDateShowArray;
    }

    /**
     * @return the originalYmdHmsDate
     */
    public Date getOriginalYmdHmsDate() {
        return originalYmdHmsDate;
    }

    /**
     * @return the originalYmdHmsStr
     */
    public String getOriginalYmdHmsStr() {
        return originalYmdHmsStr;
    }

    /**
     * @return the originalYmdStr
     */
    public String getOriginalYmdStr() {
        return originalYmdStr;
    }

    public String getShowHhMmStr() {
        return showHhMmStr;
    }

    public String getShowMddWeekStr() {
        return showMddWeekStr;
    }

    public int getWheelDateIndex() {
        return wheelDateIndex;
    }

    public int getWheelHourIndex() {
        return wheelHourIndex;
    }

    public int getWheelMinIndex() {
        return wheelMinIndex;
    }

    /**
     * @param originalYmdHmsStr the originalYmdHmsStr to set
     */
    public void setOriginalYmdHmsStr(String originalYmdHmsStr) {
        this.originalYmdHmsStr = originalYmdHmsStr;
    }

    /**
     * @param originalYmdStr the originalYmdStr to set
     */
    public void setOriginalYmdStr(String originalYmdStr) {
        this.originalYmdStr = originalYmdStr;
    }

    public void setShowHhMmStr(String showHhMmStr) {
        this.showHhMmStr = showHhMmStr;
    }

    public void setShowMddWeekStr(String showMddWeekStr) {
        this.showMddWeekStr = showMddWeekStr;
    }

    /**
     * 设置日期滚轮的索引值。同时更新可能会影响的数据
     *
     * @param wheelDateIndex the wheelDateIndex to set
     */
    public void setWheelDateIndex(int wheelDateIndex) {
        this.wheelDateIndex = wheelDateIndex;

        // wheelDateIndex must be 0 or 1, since the day array has only two elements.
        String editOriginalYmdStr = getEditDateArray()[wheelDateIndex];

        // Only the day changes and the time in showHhMmStr is kept, so getEditCompletedDate
        // combines the new day with the current wheel time.
        this.originalYmdStr = editOriginalYmdStr;
        this.showMddWeekStr = convertI18nWheelDate(editOriginalYmdStr, true);
    }

    public void setWheelHourIndex(int hourIndex) {
        this.wheelHourIndex = hourIndex;
        // Rebuilds the time text from the new hour and the stored minute, each passed through
        // padTwoDigits, so that getEditCompletedDate sees the change.
        this.showHhMmStr = ParseUtils.padTwoDigits(hourIndex) + ":" + ParseUtils.padTwoDigits(wheelMinIndex);

    }

    public void setWheelMinIndex(int minIndex) {
        this.wheelMinIndex = minIndex;
        // Mirrors the hour setter, keeping the stored hour and taking the new minute.
        this.showHhMmStr = ParseUtils.padTwoDigits(wheelHourIndex) + ":" + ParseUtils.padTwoDigits(minIndex);
    }


}
