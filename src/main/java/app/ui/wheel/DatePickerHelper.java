/*
 * Drives three WheelViews as a year, month and day date picker. The year wheel covers minYear
 * through the current year and the month wheel covers 1 to 12. The day wheel's range follows the
 * month: 31 days for months in longMonths, 30 for shortMonths, and 29 or 28 for February by the
 * Gregorian leap rule. initFromCalendar sets the ranges and the selection from a Calendar. The
 * year and month change listeners rebuild the day range and pull back a day index that falls past
 * the new end. Wheel indices are offsets: year is index plus minYear, month and day are index plus
 * 1.
 */
package app.ui.wheel;

import android.content.Context;

import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

import com.sydalio.android.SydalioHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.pritenix.common.view.wheelview.NumberRangeAdapter;
import cn.pritenix.common.view.wheelview.OnWheelChangedListener;

public class DatePickerHelper {
    /**
     * Month numbers are stored as strings and matched with String.valueOf. Any month in neither
     * list, which can only be 2, is handled as February.
     */
    private static final String[] longMonths = {"1", "3", "5", "7", "8", "10", "12"};
    private static final String[] shortMonths = {"4", "6", "9", "11"};
    private Context context;
    private List<String> longMonthList;
    private OnWheelChangedListener monthChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // newValue is a zero-based wheel index, so index 3 means April.
            int month = newValue + 1;
            if (DatePickerHelper.this.longMonthList.contains(String.valueOf(month))) {
                DatePickerHelper.this.dayWheel.setAdapter(new NumberRangeAdapter(1, 31));
            } else if (DatePickerHelper.this.shortMonthList.contains(String.valueOf(month))) {
                // Index 30 is the 31st. It is moved to 29, the 30th, before the 30-day adapter is
                // set. Example: March 31 becomes April 30.
                if (DatePickerHelper.this.dayWheel.getCurrentItem() == 30) {
                    DatePickerHelper.this.dayWheel.setCurrentItem(29, true);
                }
                DatePickerHelper.this.dayWheel.setAdapter(new NumberRangeAdapter(1, 30));
            } else {
                int year = DatePickerHelper.this.yearWheel.getCurrentItem() + DatePickerHelper.this.minYear;
                // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    // Indices 29 and 30, the 30th and 31st, are pulled back to 28, the 29th.
                    if (DatePickerHelper.this.dayWheel.getCurrentItem() > 28) {
                        DatePickerHelper.this.dayWheel.setCurrentItem(28, true);
                    }
                    DatePickerHelper.this.dayWheel.setAdapter(new NumberRangeAdapter(1, 29));
                    return;
                }
                // Example: January 31 in 2023 becomes February 28, index 27.
                if (DatePickerHelper.this.dayWheel.getCurrentItem() > 27) {
                    DatePickerHelper.this.dayWheel.setCurrentItem(27, true);
                }
                DatePickerHelper.this.dayWheel.setAdapter(new NumberRangeAdapter(1, 28));
            }
        }
    };
    private WheelView monthWheel;
    /**
     * For a current year Y, the range runs from Y-122 to Y,
     * which gives 123 entries, and year index 0 is minYear.
     */
    private int minYear = Calendar.getInstance().get(Calendar.YEAR) - 122;
    /**
     * Computed once, when the helper is built, so a picker kept open across New Year does not gain
     * the new year.
     */
    private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
    private OnWheelChangedListener yearChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            int year = newValue + DatePickerHelper.this.minYear;
            // A year change only matters while February is selected. Example: February 29, 2024
            // moved to 2023 becomes February 28.
            if (DatePickerHelper.this.monthWheel.getCurrentItem() + 1 == 2) {
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    if (DatePickerHelper.this.dayWheel.getCurrentItem() > 28) {
                        DatePickerHelper.this.dayWheel.setCurrentItem(28, true);
                    }
                    DatePickerHelper.this.dayWheel.setAdapter(new NumberRangeAdapter(1, 29));
                    return;
                }
                if (DatePickerHelper.this.dayWheel.getCurrentItem() > 27) {
                    DatePickerHelper.this.dayWheel.setCurrentItem(27, true);
                }
                DatePickerHelper.this.dayWheel.setAdapter(new NumberRangeAdapter(1, 28));
            }
        }
    };
    private List<String> shortMonthList;
    private WheelView yearWheel;
    private WheelView dayWheel;

    public DatePickerHelper(Context context, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel, Calendar calendar) {
        this.context = context;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.longMonthList = Arrays.asList(longMonths);
        this.shortMonthList = Arrays.asList(shortMonths);
        initFromCalendar(calendar);
    }

    private void initFromCalendar(Calendar calendar) {
        // MONTH is already zero-based, so it matches the month wheel index directly.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // getDimension returns pixels as a float, truncated here. The same size is applied to all
        // three wheels.
        int dimension = (int) this.context.getResources().getDimension(R.dimen.wheel_txv_size);
        WheelView wheelView = this.yearWheel;
        wheelView.textSize = dimension;
        wheelView.setAdapter(new NumberRangeAdapter(this.minYear, this.maxYear));
        this.yearWheel.addChangingListener(this.yearChangeListener);
        this.yearWheel.setCyclic(false);
        // The current year maps to index 122, the last entry.
        this.yearWheel.setCurrentItem(year - this.minYear);
        this.yearWheel.setLabel(SydalioHelper.getString(this.context, R.string.year_label));
        WheelView wheelView2 = this.monthWheel;
        wheelView2.textSize = dimension;
        wheelView2.setAdapter(new NumberRangeAdapter(1, 12));
        this.monthWheel.addChangingListener(this.monthChangeListener);
        this.monthWheel.setCyclic(false);
        this.monthWheel.setCurrentItem(month);
        this.monthWheel.setLabel(SydalioHelper.getString(this.context, R.string.month_label));
        this.dayWheel.textSize = dimension;
        // The initial day range is built here directly from the calendar's month and year rather
        // than left to the change listeners.
        int monthNumber = month + 1;
        if (this.longMonthList.contains(String.valueOf(monthNumber))) {
            this.dayWheel.setAdapter(new NumberRangeAdapter(1, 31));
        } else if (this.shortMonthList.contains(String.valueOf(monthNumber))) {
            this.dayWheel.setAdapter(new NumberRangeAdapter(1, 30));
        } else {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                this.dayWheel.setAdapter(new NumberRangeAdapter(1, 29));
            } else {
                this.dayWheel.setAdapter(new NumberRangeAdapter(1, 28));
            }
        }
        this.dayWheel.setCyclic(false);
        // DAY_OF_MONTH is 1-based, so the 1st is index 0.
        this.dayWheel.setCurrentItem(day - 1);
        this.dayWheel.setLabel(SydalioHelper.getString(this.context, R.string.day_label));
    }

    public String getDateString() {
        // Builds a YYYY-MM-DD string. Example: year index 122, month index 0 and day index 4 give
        // the current year followed by -01-05. The default locale decides which digit characters
        // are used.
        return String.format(Locale.getDefault(), "%1$04d-%2$02d-%3$02d", Integer.valueOf(this.yearWheel.getCurrentItem() + this.minYear), Integer.valueOf(this.monthWheel.getCurrentItem() + 1), Integer.valueOf(this.dayWheel.getCurrentItem() + 1));
    }

    /**
     * Takes a 1-based month, unlike Calendar.MONTH, and applies the same offsets that
     * getDateString reverses.
     */
    public void setDate(int year, int month, int day) {
        this.yearWheel.setCurrentItem(year - this.minYear);
        this.monthWheel.setCurrentItem(month - 1);
        this.dayWheel.setCurrentItem(day - 1);
    }
}
