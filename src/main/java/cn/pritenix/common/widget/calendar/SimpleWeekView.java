package cn.pritenix.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * Single-row version of SimpleMonthView. Centers depend only on x; the vertical center is fixed at
 * p / 2 and the baseline at r.
 */
public class SimpleWeekView extends WeekView {
    private int circleRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void o() {
        // Same rounding as the month view: a smaller side of 103 gives 40.
        this.circleRadius = (Math.min(q, p) / 5) * 2;
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void t(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + q / 2, p / 2, circleRadius, h);
    }

    @Override
    protected boolean u(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + q / 2, p / 2, circleRadius, i);
        return false;
    }

    @Override
    protected void v(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        int top = r;
        // Selection wins over today and scheme. Otherwise today is drawn with l.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top,
                    k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top,
                    calendar.isCurrentDay() ? l :
                            (calendar.isCurrentMonth() ? j : j));
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top,
                    calendar.isCurrentDay() ? l :
                            (calendar.isCurrentMonth() ? b : b));
        }
    }
}
