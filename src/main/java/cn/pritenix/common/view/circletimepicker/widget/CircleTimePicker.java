/*
 * Maps times to angles on a ring and lets the user drag two handles, or the span between them, to
 * change startAngle and endAngle. onSizeChanged fits the ring into the view. onDraw and the touch
 * code share its geometry through handleCenter and touchAngle, which both put 0 at 12 o'clock and
 * increase clockwise. onTouchEvent picks a drag mode on ACTION_DOWN, applies it on each
 * ACTION_MOVE and clears it on ACTION_UP or ACTION_CANCEL, reporting the angles to the listener at
 * each step.
 */
package cn.pritenix.common.view.circletimepicker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.gesture.PointListener;
import cn.pritenix.app.R;

/**
 * Clock dial for picking a time span: a ring with a start and an end handle. Angles are degrees
 * clockwise from 12 o'clock, and a full turn (the degree cycle, 360) is totalMinutes of time
 * (1440 by default). Dragging a handle reports (startAngle, endAngle) through onDown,
 * onMove and onUp; dragging the arc between them moves both and reports through onScroll.
 */
public class CircleTimePicker extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint startBtnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint endBtnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float degreeCycle = 360f;
    private final float btnRadius;
    private int totalMinutes = 24 * 60;
    private float startAngle;
    private float endAngle;
    private boolean startBtnEnable = true;
    private boolean selectedAreaEnable = true;
    private PointListener listener;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_START = 1;
    private static final int DRAG_END = 2;
    private static final int DRAG_AREA = 3;
    /**
     * Drag mode chosen on ACTION_DOWN; DRAG_NONE means this view is not handling the current
     * gesture.
     */
    private int dragging = DRAG_NONE;
    /**
     * Touch angle at the previous event, used only by area drags to turn each move into a delta.
     */
    private float lastTouchAngle;

    public CircleTimePicker(Context context) {
        this(context, null);
    }

    public CircleTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleTimePicker, defStyleAttr, 0);
        float width = a.getDimension(R.styleable.CircleTimePicker_ctp_progress_width, 16 * density);
        ringPaint.setColor(a.getColor(R.styleable.CircleTimePicker_ctp_ring_default_color, Color.LTGRAY));
        progressPaint.setColor(Color.parseColor("#3F51B5"));
        startBtnPaint.setColor(a.getColor(R.styleable.CircleTimePicker_ctp_start_btn_color, Color.WHITE));
        endBtnPaint.setColor(a.getColor(R.styleable.CircleTimePicker_ctp_end_btn_color, Color.WHITE));
        // The handle radius is half the size attribute, so by default the handle diameter is twice
        // the ring stroke width.
        btnRadius = a.getDimension(R.styleable.CircleTimePicker_ctp_btn_size, 2 * width) / 2f;
        startAngle = a.getFloat(R.styleable.CircleTimePicker_ctp_start_degree, 0f);
        endAngle = a.getFloat(R.styleable.CircleTimePicker_ctp_end_degree, 0f);
        a.recycle();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(width);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
    }

    public void setOnTimerChangeListener(PointListener listener) {
        this.listener = listener;
    }

    public void setStartBtnEnable(boolean enable) {
        startBtnEnable = enable;
        invalidate();
    }

    public void setSelectedAreaEnable(boolean enable) {
        selectedAreaEnable = enable;
    }

    /** Minutes of one full turn of the dial. */
    public void setTotalMinutes(int totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    public float getDegreeCycle() {
        return degreeCycle;
    }

    public void setInitialTime(float startAngle, float endAngle) {
        // Angles are normalised into [0, 360): -30 becomes 330 and 370 becomes 10.
        this.startAngle = normalize(startAngle);
        this.endAngle = normalize(endAngle);
        invalidate();
    }

    /** The angle of a time of day on this dial; a time past a full turn wraps around. */
    public float timeToAngle(int hour, int minute) {
        // The double modulo keeps negative totals in range: hour -1 gives -60, then 1380 minutes,
        // which is 345°; hour 25 gives 60 minutes, which is 15°.
        int minutes = ((hour * 60 + minute) % totalMinutes + totalMinutes) % totalMinutes;
        return minutes * degreeCycle / totalMinutes;
    }

    public float toAngle(int hour, int minute) {
        return timeToAngle(hour, minute);
    }

    public float toTimeValue(int hour, int minute) {
        return timeToAngle(hour, minute);
    }

    /** {hour, minute} of an angle (or of an angular span), rounded to the nearest minute. */
    public int[] angleToTime(float angle) {
        // With 1440 minutes, 90° is 360 minutes, giving {6, 0}; 359.9° rounds to 1440, which the
        // check below wraps to {0, 0}.
        int minutes = Math.round(angle * totalMinutes / degreeCycle);
        if (minutes >= totalMinutes) {
            minutes -= totalMinutes;
        }
        return new int[]{minutes / 60, minutes % 60};
    }

    public int[] toHourMinute(float angle) {
        return angleToTime(angle);
    }

    public int[] getHourMinuteFromAngle(float angle) {
        return angleToTime(angle);
    }

    private float normalize(float angle) {
        float a = angle % degreeCycle;
        return a < 0 ? a + degreeCycle : a;
    }

    private float touchAngle(float x, float y) {
        // Passing the x offset first and the upward y offset second puts 0 at 12 o'clock and makes
        // angles grow clockwise: a touch right of centre gives 90°, and one left of centre gives
        // -90°, normalised to 270°.
        double radians = Math.atan2(x - ring.centerX(), ring.centerY() - y);
        return normalize((float) (Math.toDegrees(radians) * degreeCycle / 360.0));
    }

    private float[] handleCenter(float angle) {
        // Inverse of touchAngle: sin gives the horizontal offset and -cos the vertical one, so 90°
        // lands on the ring's rightmost point.
        double radians = Math.toRadians(angle * 360.0 / degreeCycle);
        float r = ring.width() / 2f;
        return new float[]{ring.centerX() + (float) Math.sin(radians) * r,
                ring.centerY() - (float) Math.cos(radians) * r};
    }

    private boolean near(float[] point, float x, float y) {
        float dx = point[0] - x;
        float dy = point[1] - y;
        // A touch counts as on a handle within twice the handle radius of its centre, a larger
        // target than the drawn circle; comparing squared distances avoids a square root.
        return dx * dx + dy * dy <= (btnRadius * 2) * (btnRadius * 2);
    }

    private boolean inSelectedArea(float angle) {
        // When start is past end the span crosses 12 o'clock: start 300 and end 60 include 350 and
        // 30 but not 180.
        return startAngle <= endAngle ? angle >= startAngle && angle <= endAngle
                : angle >= startAngle || angle <= endAngle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets the square ring by the larger of the handle radius and half the stroke, so
        // neither is clipped at the view edge.
        float inset = Math.max(btnRadius, ringPaint.getStrokeWidth() / 2f);
        float size = Math.min(w, h);
        ring.set((w - size) / 2f + inset, (h - size) / 2f + inset, (w + size) / 2f - inset, (h + size) / 2f - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(ring, ringPaint);
        // Normalising gives the clockwise span even when it wraps: start 300 and end 60 give
        // normalize(-240) = 120°, and equal angles give no arc.
        float sweep = normalize(endAngle - startAngle) * 360f / degreeCycle;
        // Canvas arcs start at 3 o'clock, so subtracting 90 moves the start to 12 o'clock to match
        // handleCenter.
        canvas.drawArc(ring, startAngle * 360f / degreeCycle - 90f, sweep, false, progressPaint);
        if (startBtnEnable) {
            float[] start = handleCenter(startAngle);
            canvas.drawCircle(start[0], start[1], btnRadius, startBtnPaint);
        }
        float[] end = handleCenter(endAngle);
        canvas.drawCircle(end[0], end[1], btnRadius, endBtnPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float angle = touchAngle(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The end handle is tested first, so when the two handles overlap the end one is
                // grabbed.
                if (near(handleCenter(endAngle), x, y)) {
                    dragging = DRAG_END;
                } else if (startBtnEnable && near(handleCenter(startAngle), x, y)) {
                    dragging = DRAG_START;
                } else if (selectedAreaEnable && inSelectedArea(angle)) {
                    dragging = DRAG_AREA;
                } else {
                    // Declining the down event means the rest of this gesture is not delivered to
                    // this view.
                    return false;
                }
                lastTouchAngle = angle;
                // Stops a scrolling parent from taking over the gesture while a handle or the span
                // is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onDown(startAngle, endAngle);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == DRAG_START) {
                    // touchAngle is already normalised, so the handle jumps straight under the
                    // finger.
                    startAngle = angle;
                } else if (dragging == DRAG_END) {
                    endAngle = angle;
                } else if (dragging == DRAG_AREA) {
                    // Crossing 12 o'clock makes the raw delta jump, for example from 359 to 1
                    // gives -358, but normalize then turns a start of 100 into 102, the same as a
                    // +2 move.
                    float delta = angle - lastTouchAngle;
                    startAngle = normalize(startAngle + delta);
                    endAngle = normalize(endAngle + delta);
                    lastTouchAngle = angle;
                } else {
                    return false;
                }
                invalidate();
                if (listener != null) {
                    if (dragging == DRAG_AREA) {
                        listener.onScroll(startAngle, endAngle);
                    } else {
                        listener.onMove(startAngle, endAngle);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == DRAG_NONE) {
                    return false;
                }
                dragging = DRAG_NONE;
                if (listener != null) {
                    listener.onUp(startAngle, endAngle);
                }
                return true;
            default:
                // Other actions, such as extra pointers, are still consumed while a drag is in
                // progress.
                return dragging != DRAG_NONE;
        }
    }
}
