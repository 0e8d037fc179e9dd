package cn.pritenix.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * Draws each day cell as a ring plus its day number. The ring radius is computed once in onPreviewHook().
 */
public class SimpleMonthView extends MonthView {
    private int circleRadius;

    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    @Override
    protected void onPreviewHook() {
        // Division happens before doubling. A smaller side of 103 gives 103 / 5 = 20, times 2 =
        // 40, not 41.
        this.circleRadius = (Math.min(this.mItemWidth, this.mItemHeight) / 5) * 2;
        // Switches mSchemePaint to outline drawing, so the circles drawn in onDrawScheme are rings rather than filled
        // discs.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int top = y + mTextBaseLine;
        // Selection is checked first, so a selected day uses mSelectTextPaint even when it is today or has a
        // scheme.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top,
                    mSelectTextPaint);
        } else if (hasScheme) {
            // Today takes mCurDayTextPaint before the month test. Days outside the current month fall
            // back to mOtherMonthTextPaint
            // in both branches.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            (calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint));
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            (calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint));
        }
    }
}
