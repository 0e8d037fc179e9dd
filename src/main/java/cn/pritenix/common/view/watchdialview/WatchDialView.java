/*
 * Draws a dial drawable with clock hands on top and lets the user drag one hand around the dial.
 * Either the hour and minute hands are drawn and can be grabbed, or, when onlySecond is set, only
 * the second hand is. The hand angles in degrees live in this view. onDraw lays each WatchPointer
 * out from its angle, and onActionDown hit-tests against the bounds that drawing left, so a hand
 * can be grabbed only after it has been drawn in the current mode. A drag runs down, move, up:
 * down presses a hand and saves its start angle, moves rewrite the angle and its history, and up
 * derives the direction and swept angle and reports them.
 */
package cn.pritenix.common.view.watchdialview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.GeometryUtils;
import ui.dots.DotDrawable;

public class WatchDialView extends View {
    private static final String TAG = "WatchDialView";
    private Context context;
    private Drawable dial;
    /**
     * Dial area is the view bounds inset by 9dp on each side, set in onSizeChanged; its center is
     * the pivot of every hand.
     */
    private Rect dialBounds = new Rect();
    private WatchPointer hourPointer;
    private WatchPointer minutePointer;
    private WatchPointer secondPointer;
    /**
     * Each hand gets its own DotDrawable hub; after initPointers this field holds the second
     * hand's hub.
     */
    private DotDrawable pointerStyle;
    private float density;
    /**
     * Passed by reference to each hand through setCenter on every draw, so the hands read the same
     * point that onSizeChanged updates.
     */
    private PointF center = new PointF();
    /**
     * These angles are what the hands are drawn from; setTime and onActionMove write them, and
     * onActionDown copies them into the pressed hand as its start angle.
     */
    private float hourAngle;
    private float minuteAngle;
    private float secondAngle;
    /**
     * Reused by onActionDown as each hand's hit area in turn.
     */
    private Rect touchRect = new Rect();
    /**
     * Extra margin in pixels added on every side of a hand's bounds when hit-testing a down event.
     */
    private int touchSlop;
    /**
     * True from a down event that grabbed a hand until the next up or cancel; move events are
     * ignored while it is false.
     */
    private boolean dragging;

    private float touchX;
    private float touchY;

    private Rect hourBounds = new Rect();
    private Rect minuteBounds = new Rect();
    private Rect secondBounds = new Rect();
    private boolean pressed = false;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private boolean onlySecond;

    public WatchDialView(Context context) {
        this(context, null);
    }

    public WatchDialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initAttributes(attrs);
    }

    /**
     * Reads the dial from the wdv_dial attribute, falling back to the built-in dial resource when
     * it is absent, and recycles the TypedArray once the id is read. density is set before the
     * hands are built because their sizes are in dp.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WatchDialView);
        int dialResource = ta.getResourceId(R.styleable.WatchDialView_wdv_dial, R.drawable.icon_watch_city2_dial);
        ta.recycle();
        dial = getResources().getDrawable(dialResource);

        density = context.getResources().getDisplayMetrics().density;
        initPointers();
        initFlingVelocity();
    }

    private void initPointers() {
        final float pointerWidth = 5f * density;
        float dotRadius = 11f * density;
        // Half of a 50dp target minus the hand width, so the hit area around a hand is about 50dp
        // across; at density 2 this is (100 - 10) * 0.5 = 45 px.
        touchSlop = (int) (((int) (50f * density) - pointerWidth) * 0.5f);

        pointerStyle = new DotDrawable(Color.WHITE, Color.BLACK, dotRadius);
        // setCallback routes each hand's invalidateSelf to this view, which verifyDrawable
        // accepts; lengths grow 75, 100 and 125dp from hour to second.
        hourPointer = new WatchPointer(Color.BLACK, pointerWidth, 75f * density, pointerStyle);
        hourPointer.setCallback(this);
        pointerStyle = new DotDrawable(Color.WHITE, Color.BLACK, dotRadius);
        minutePointer = new WatchPointer(Color.BLACK, pointerWidth, 100f * density, pointerStyle);
        minutePointer.setCallback(this);
        int color = Color.parseColor("#F0444F");
        pointerStyle = new DotDrawable(Color.WHITE, color, dotRadius);
        // Only the second hand is red, 2dp wide, with a 40dp tail behind the pivot and a ring past
        // its tip.
        secondPointer = new WatchPointer(color, 2 * density, 125f * density, pointerStyle, 40f * density, true);
        secondPointer.setCallback(this);
    }

    private void initFlingVelocity() {
        final ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        // The maximum is a fixed 3000 and is not scaled by density, while the minimum comes from
        // the system configuration.
        maxFlingVelocity = (int) (3000);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        dialBounds.set(0, 0, w, h);
        // The rect is inset equally on all sides, so its center equals the view center.
        int offset = (int) (9 * density);
        dialBounds.inset(offset, offset);
        dial.setBounds(dialBounds);
        center.x = dialBounds.centerX();
        center.y = dialBounds.centerY();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int size = 0;
        int width = 0;
        int height = 0;
        if (specWidthMode == MeasureSpec.EXACTLY) {
            width = specWidthSize;
        } else {
            int desiredRegistSize = (int) (300f * density);
            if (specWidthMode == MeasureSpec.AT_MOST) {
                width = Math.min(specWidthSize, desiredRegistSize);
            } else {
                width = desiredRegistSize;
            }
        }

        if (specHeightMode == MeasureSpec.EXACTLY) {
            height = specHeightSize;
        } else {
            int desiredRegistSize = (int) (300f * density);
            if (specHeightMode == MeasureSpec.AT_MOST) {
                height = Math.min(specHeightSize, desiredRegistSize);
            } else {
                height = desiredRegistSize;
            }
        }

        size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dial is drawn first so the hands paint over it.
        drawDial(canvas);
        drawPointers(canvas);

    }

    private void drawDial(Canvas canvas) {
        dial.draw(canvas);
    }

    /**
     * The tip is found on a circle of the hand's length around the center. A square of the hand's
     * intrinsic size (1.5 times its width) is then placed with its top-left half a width before
     * the tip, and WatchPointer draws from the pivot to that square's center. The bounds are kept
     * in the hand itself and copied into hourBounds, minuteBounds or secondBounds.
     */
    private void drawPointers(Canvas canvas) {
        if (!onlySecond) {
            // setCenter must come before draw, since WatchPointer.draw reads the center.
            hourPointer.setCenter(center);
            float hourAngle = this.hourAngle;
            PointF pointerTip = GeometryUtils.getPointOnCircle(hourAngle, hourPointer.getLength(), center.x, center.y);
            float halfPointerWidth = hourPointer.getHalfWidth();
            int left = (int) (pointerTip.x - halfPointerWidth);
            int top = (int) (pointerTip.y - halfPointerWidth);
            int right = left + hourPointer.getIntrinsicWidth();
            int bottom = top + hourPointer.getIntrinsicHeight();
            hourPointer.setBounds(left, top, right, bottom);
            hourPointer.setRotation(hourAngle);
            hourPointer.copyBounds(hourBounds);
            hourPointer.draw(canvas);
            minutePointer.setCenter(center);


            float minuteAngle = this.minuteAngle;
            PointF pointerTip2 = GeometryUtils.getPointOnCircle(minuteAngle, minutePointer.getLength(), center.x, center.y);
            float halfPointerWidth2 = minutePointer.getHalfWidth();
            int left2 = (int) (pointerTip2.x - halfPointerWidth2);
            int top2 = (int) (pointerTip2.y - halfPointerWidth2);
            int right2 = left2 + minutePointer.getIntrinsicWidth();
            int bottom2 = top2 + minutePointer.getIntrinsicHeight();
            minutePointer.setBounds(left2, top2, right2, bottom2);
            minutePointer.setRotation(minuteAngle);
            minutePointer.copyBounds(minuteBounds);
            minutePointer.draw(canvas);
        } else {
            secondPointer.setCenter(center);
            float secondAngle = this.secondAngle;
            PointF pointerTip3 = GeometryUtils.getPointOnCircle(secondAngle, secondPointer.getLength(), center.x, center.y);
            float halfPointerWidth3 = secondPointer.getHalfWidth();
            int left3 = (int) (pointerTip3.x - halfPointerWidth3);
            int top3 = (int) (pointerTip3.y - halfPointerWidth3);
            int right3 = left3 + secondPointer.getIntrinsicWidth();
            int bottom3 = top3 + secondPointer.getIntrinsicHeight();

            secondPointer.setBounds(left3, top3, right3, bottom3);
            secondPointer.setRotation(secondAngle);
            secondPointer.copyBounds(secondBounds);
            secondPointer.draw(canvas);
        }
    }

    /**
     * Hours fold to 12-hour form. The hour hand turns 30 degrees per hour plus a share for the
     * minutes, and the minute hand 6 degrees per minute. Example: 15:30 gives hour 3, minuteAngle
     * 180 and hourAngle 30 * 3.5 = 105. secondAngle is left unchanged.
     */
    public void setTime(int hour, int minute) {
        hour = hour >= 12 ? hour % 12 : hour;
        minuteAngle = minute * 6;
        hourAngle = 30 * (hour + (minute / 60f));
        invalidateDrawable(hourPointer);
        invalidateDrawable(minutePointer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onActionUp(event);
                break;
        }
        return true;
    }

    /**
     * The pressed hand is released, and its recorded history gives the direction. The change is
     * the arc from the start angle saved on down to the final angle, walked in that direction.
     */
    private void onActionUp(MotionEvent event) {
        if (dragging) {
            if (hourPointer.isActive()) {
                hourPointer.release();
                hourPointer.computeRotateDirection();
                boolean clockwise = hourPointer.isClockwise();
                float changedAngle;
                // Clockwise example: start 350, final 20 gives 20 + 360 - 350 = 30; start 10,
                // final 40 gives 30.
                if (clockwise) {
                    float pointerAngle = hourPointer.getAngle() > hourAngle ?
                            hourAngle + 360 - hourPointer.getAngle() :
                            hourAngle - hourPointer.getAngle();
                    changedAngle = pointerAngle;
                } else {
                    // Counterclockwise example: start 20, final 350 gives 20 + 360 - 350 = 30;
                    // start 40, final 10 gives 30.
                    float pointerAngle2 = hourPointer.getAngle() < hourAngle ?
                            hourPointer.getAngle() + 360 - hourAngle :
                            hourPointer.getAngle() - hourAngle;
                    changedAngle = pointerAngle2;
                }
                changedAngle = Math.abs(changedAngle);
                // The cast truncates to whole degrees, so 29.8 is reported as 29.
                dispatchPointerCallback(WatchPointer.POINTER.HOUR, clockwise, (int) changedAngle);
            } else if (minutePointer.isActive()) {
                minutePointer.release();
                minutePointer.computeRotateDirection();
                boolean clockwise = minutePointer.isClockwise();
                float changedAngle;
                if (clockwise) {
                    float pointerAngle = minutePointer.getAngle() > minuteAngle ?
                            minuteAngle + 360 - minutePointer.getAngle() :
                            minuteAngle - minutePointer.getAngle();
                    changedAngle = pointerAngle;
                } else {
                    float pointerAngle2 = minutePointer.getAngle() < minuteAngle ?
                            minutePointer.getAngle() + 360 - minuteAngle :
                            minutePointer.getAngle() - minuteAngle;
                    changedAngle = pointerAngle2;
                }
                changedAngle = Math.abs(changedAngle);
                dispatchPointerCallback(WatchPointer.POINTER.MINUTE, clockwise, (int) changedAngle);
            } else if (secondPointer.isActive()) {
                secondPointer.release();
                secondPointer.computeRotateDirection();
                boolean clockwise = secondPointer.isClockwise();
                float changedAngle;
                if (clockwise) {
                    float pointerAngle = secondPointer.getAngle() > secondAngle ?
                            secondAngle + 360 - secondPointer.getAngle() :
                            secondAngle - secondPointer.getAngle();
                    changedAngle = pointerAngle;
                } else {
                    float pointerAngle2 = secondPointer.getAngle() < secondAngle ?
                            secondPointer.getAngle() + 360 - secondAngle :
                            secondPointer.getAngle() - secondAngle;
                    changedAngle = pointerAngle2;
                }
                changedAngle = Math.abs(changedAngle);
                dispatchPointerCallback(WatchPointer.POINTER.SECOND, clockwise, (int) changedAngle);
            }
            // Units of 1000 give pixels per second; the tracker exists here because every down
            // that sets dragging also obtains it.
            velocityTracker.computeCurrentVelocity(1000);

            float xVel = Math.abs(velocityTracker.getXVelocity());
            float yVel = Math.abs(velocityTracker.getYVelocity());
        }
        // The reset runs for every up or cancel, whether or not a hand was dragged, and returns
        // the tracker to its pool.
        dragging = false;
        pressed = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Reports a finished drag by writing the hand, direction and angle to the log.
     */
    private void dispatchPointerCallback(WatchPointer.POINTER pointer, boolean isClockwise, int changedAngle) {
        Log.e(TAG, String.format("dispatchPointerCallback pointer=%1$s,isClockwise=%2$s,changedAngle=%3$s",
                pointer, isClockwise, changedAngle));
    }

    /**
     * The new angle is the bearing of the touch point from the dial center, so the hand follows
     * the finger anywhere in the view. Each angle is also appended to the hand's history for the
     * direction sum on up.
     */
    private void onActionMove(MotionEvent event) {
        if (!dragging) return;
        touchX = event.getX();
        touchY = event.getY();

        float angle = GeometryUtils.calculateBearing(touchX, touchY, center.x, center.y, 0);
        float pointerAngle = angle % 360;
        if (hourPointer.isActive()) {
            Log.d(TAG, "onActionMove HourPointer pointerAngle=" + pointerAngle);
            hourAngle = pointerAngle;
            hourPointer.recordAngle(pointerAngle);
            invalidateDrawable(hourPointer);
        } else if (minutePointer.isActive()) {
            Log.d(TAG, "onActionMove MinuteAngel pointerAngle=" + pointerAngle);
            minuteAngle = pointerAngle;
            minutePointer.recordAngle(pointerAngle);
            invalidateDrawable(minutePointer);
        } else if (secondPointer.isActive()) {
            Log.d(TAG, "onActionMove SecondAngel pointerAngle=" + pointerAngle);
            secondAngle = pointerAngle;
            secondPointer.recordAngle(pointerAngle);
            invalidateDrawable(secondPointer);
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Hands are tested in the order hour, minute, second, and the first hit wins, so where the
     * hour and minute hit areas overlap the hour hand is grabbed. A grab saves the current angle
     * as the start angle and seeds the history with it.
     */
    private void onActionDown(MotionEvent event) {
        Rect rect = touchRect;
        hourPointer.copyBounds(rect);
        // A negative inset grows the rect by touchSlop on all sides.
        rect.inset(-touchSlop, -touchSlop);
        touchX = event.getX();
        touchY = event.getY();

        // Handle hour pointer
        if (!onlySecond && rect.contains((int) touchX, (int) touchY)) {
            dragging = true;
            pressed = true;
            hourPointer.press();

            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);
            Log.e(TAG, "onActionDown HourPointer startAngle=" + hourAngle);
            hourPointer.setAngle(hourAngle);
            hourPointer.recordAngle(hourAngle);
            return;
        }
        // copyBounds overwrites the shared rect, so each hand is tested against its own area.
        minutePointer.copyBounds(rect);
        rect.inset(-touchSlop, -touchSlop);
        if (!onlySecond && rect.contains((int) touchX, (int) touchY)) {
            dragging = true;
            pressed = true;
            minutePointer.press();
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);
            Log.e(TAG, "onActionDown MinutePointer startAngle=" + minuteAngle);
            minutePointer.setAngle(minuteAngle);
            minutePointer.recordAngle(minuteAngle);
            return;
        }
        secondPointer.copyBounds(rect);
        rect.inset(-touchSlop, -touchSlop);

        // The second hand is tested only in onlySecond mode, the reverse of the two hands above.
        if (onlySecond && rect.contains((int) touchX, (int) touchY)) {
            dragging = true;
            pressed = true;
            secondPointer.press();

            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);
            Log.e(TAG, "onActionDown SecondPointer startAngle=" + secondAngle);
            secondPointer.setAngle(secondAngle);
            secondPointer.recordAngle(secondAngle);
        }
    }

    public void setOnlySecond(boolean onlySecond) {
        // The redraw also lays out the newly shown hands, which makes them grabbable.
        this.onlySecond = onlySecond;
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Accepting the hands lets their invalidations, including each frame of the press
        // animation, redraw this view.
        return who == hourPointer || who == minutePointer || who == secondPointer || super.verifyDrawable(who);
    }

    public static interface PointerCallback {

    }

    public void setPointerCallback(PointerCallback pointerCallback) {

    }
}
