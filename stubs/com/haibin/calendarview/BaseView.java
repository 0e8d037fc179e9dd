// Stand-in for the shared part of com.haibin.calendarview's day renderers (calendarview is not
// served): the paints and cell sizes that MonthView and WeekView subclasses draw with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = textPaint(Color.BLACK);
    protected Paint mOtherMonthTextPaint = textPaint(Color.LTGRAY);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = textPaint(Color.BLACK);
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected Paint mCurDayTextPaint = textPaint(Color.RED);
    protected int mItemHeight;
    protected int mItemWidth;
    protected int mTextBaseLine;

    public BaseView(Context context) {
        super(context);
    }

    private static Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }
}
