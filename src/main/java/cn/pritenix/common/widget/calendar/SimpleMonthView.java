package cn.pritenix.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * Draws each day cell as a ring plus its day number. The ring radius is computed once in p().
 */
public class SimpleMonthView extends MonthView {
    private int circleRadius;

    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    protected void o(int x, int y) {

    }

    @Override
    protected void p() {
        // Division happens before doubling. A smaller side of 103 gives 103 / 5 = 20, times 2 =
        // 40, not 41.
        this.circleRadius = (Math.min(this.q, this.p) / 5) * 2;
        // Switches h to outline drawing, so the circles drawn in t are rings rather than filled
        // discs.
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void t(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + q / 2, y + p / 2, circleRadius, h);
    }

    @Override
    protected boolean u(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + q / 2, y + p / 2, circleRadius, i);
        return false;
    }

    @Override
    protected void v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        int top = y + r;
        // Selection is checked first, so a selected day uses k even when it is today or has a
        // scheme.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top,
                    k);
        } else if (hasScheme) {
            // Today takes l before the month test. Days outside the current month fall back to c
            // in both branches.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top,
                    calendar.isCurrentDay() ? l :
                            (calendar.isCurrentMonth() ? j : c));
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top,
                    calendar.isCurrentDay() ? l :
                            (calendar.isCurrentMonth() ? b : c));
        }
    }
}
