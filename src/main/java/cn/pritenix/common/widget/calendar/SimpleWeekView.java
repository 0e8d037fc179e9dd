/*
 * Draws one week row of a calendar strip: each day gets a ring centred in its cell and its day
 * number drawn at a fixed baseline. onPreviewHook sets the shared ring radius and switches the
 * scheme paint to outline before any cell is drawn. onDrawScheme and onDrawSelected then draw
 * rings with that radius, and onDrawText picks a text paint from the selected, scheme and
 * current-day flags.
 */
package cn.pritenix.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * Single-row version of SimpleMonthView. Centers depend only on x; the vertical center is fixed at
 * mItemHeight / 2 and the baseline at mTextBaseLine.
 */
public class SimpleWeekView extends WeekView {
    private int circleRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Two fifths of the smaller cell side, with the integer division done first: a 100 by 120
        // cell gives 100 / 5 * 2 = 40, so the 80-pixel ring fits inside the cell.
        this.circleRadius = (Math.min(mItemWidth, mItemHeight) / 5) * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // x is the cell's left edge: a cell at x = 200 with mItemWidth 100 gets its ring centred
        // at 250.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, circleRadius, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, circleRadius, mSelectedPaint);
        // The base WeekView reads this false result as "do not also run onDrawScheme", so a
        // selected day that has a scheme shows only the selected ring.
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int top = mTextBaseLine;
        // Selection wins over today and scheme. Otherwise today is drawn with mCurDayTextPaint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            (calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint));
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            (calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint));
        }
    }
}
