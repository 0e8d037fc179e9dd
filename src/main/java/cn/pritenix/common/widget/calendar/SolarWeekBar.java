/*
 * Header row of weekday labels for the calendar. The constructor inflates a layout of label
 * TextViews into this bar, and each time the week start changes, every child is relabelled from a
 * string array rotated by the start value.
 */
package cn.pritenix.common.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;
import com.haibin.calendarview.WeekBar;

public class SolarWeekBar extends WeekBar {


    public SolarWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.solar_week_bar, this, true);
    }

    /**
     * Maps a column to an array index. weekStart 1 keeps the column. 2 shifts it forward and wraps
     * 6 to 0, so column 0 reads index 1. Any other value shifts it back and wraps 0 to 6, so
     * column 1 reads index 0. The array needs at least seven entries.
     */
    private String getWeekDayLabel(int position, int weekStart) {
        String[] strings = SydalioHelper.getStringArray(getContext().getResources(), R.array.week_day);
        String text = "";
        if (weekStart == 1) {
            text = strings[position];
        } else if (weekStart == 2) {
            if (position == 6) {
                position = 0;
            } else {
                position++;
            }
            text = strings[position];
        } else {
            if (position == 0) {
                position = 6;
            } else {
                position--;
            }
            text = strings[position];
        }
        return text;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        // Every child is cast to TextView, so the inflated layout may contain only TextViews.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(getWeekDayLabel(i, weekStart));
        }
    }
}
