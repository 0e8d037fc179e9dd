// Stand-in for com.haibin.calendarview.MonthView (calendarview is not served): the hooks a month
// renderer implements.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Nothing calls these hooks; the library's onDraw calls them per day cell.
 */
public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    protected void onPreviewHook() {
    }

    protected void onLoopStart(int x, int y) {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
