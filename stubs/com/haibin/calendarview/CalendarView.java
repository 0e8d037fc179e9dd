// Stand-in for com.haibin.calendarview.CalendarView (calendarview is not served). It draws no
// month grid (the renderer is not rebuilt); it keeps the shown month and the selected day, which
// starts as today, and tells its listeners when either changes.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private int curYear;
    private int curMonth;
    private final Calendar selectedCalendar = new Calendar();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        selectedCalendar.setYear(curYear);
        selectedCalendar.setMonth(curMonth);
        selectedCalendar.setDay(today.get(java.util.Calendar.DAY_OF_MONTH));
        selectedCalendar.setCurrentDay(true);
        selectedCalendar.setCurrentMonth(true);
    }

    public int getCurYear() {
        return curYear;
    }

    /** 1 to 12. */
    public int getCurMonth() {
        return curMonth;
    }

    public Calendar getSelectedCalendar() {
        return selectedCalendar;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Shows the previous month. */
    public void scrollToPre() {
        moveMonth(-1);
    }

    /** Shows the next month. */
    public void scrollToNext() {
        moveMonth(1);
    }

    private void moveMonth(int delta) {
        int index = curYear * 12 + (curMonth - 1) + delta;
        curYear = index / 12;
        curMonth = index % 12 + 1;
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(curYear, curMonth);
        }
    }
}
