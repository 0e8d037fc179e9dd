/*
 * A round dial view that draws a tick-marked ring and turns itself as the user drags around its
 * center, reporting turns through a TouchCallback. onTouchEvent routes down, move and up or cancel
 * events to handlers; a plain drag adds an angle change to baseRotation and applies it with
 * setRotation. A long press scales the dial up and switches moves into sampling mode, where raw
 * points are judged ten at a time for turning sense. While the finger stays down, a background
 * thread posts one-degree steps in that sense. Lifting the finger shrinks the dial, resets the
 * press and sampling state and reports the end of the gesture.
 */
package cn.pritenix.common.view.watchdialview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.GeometryUtils;

import java.util.ArrayList;
import java.util.List;

public class WatchTurntable extends View {
    private static final String TAG = "WatchTurntable";
    private Context context;
    private Rect bounds = new Rect();
    /**
     * 表盘中心
     */
    private PointF center = new PointF();
    /**
     * Degrees passed to setRotation; reloaded from getRotation on each touch down so a new drag
     * continues from where the dial stands.
     */
    private float baseRotation = 0F;
    /**
     * 按下标记
     */
    private boolean pressed;
    /**
     * 是否可以长按
     */
    private boolean longPressEnabled = true;
    /**
     * 顺逆时针标记
     */
    private boolean rotateClockwise = true;
    /**
     * 是否正在计算旋转方向
     */
    private boolean computingDirection;
    /**
     * 旋转角度
     */
    private float deltaAngle;

    // 旋转采样相关
    private int downX;
    private int downY;
    private int downRawX;
    private int downRawY;
    private float startAngle;
    /**
     * Direction last reported during a long press; null until the first ten-point sample is
     * judged, and spin steps do nothing while it is null.
     */
    private Boolean clockwise;
    /**
     * Together with pressed, keeps the spin thread's loop running; cleared on up or cancel.
     */
    private boolean touching;

    // 放大缩小动画
    private ValueAnimator scaleAnimator;
    /**
     * Raw screen points sampled during a long-press drag; created lazily and emptied after every
     * ten.
     */
    private List<PointF> points;
    /**
     * Lets only one spin thread start per gesture; cleared on touch up so the next long press can
     * start a new one.
     */
    private Thread spinThread;

    // 表盘显示
    private Paint paint;
    private int strokeColor = Color.GRAY;
    private float density;

    private TouchCallback touchCallback;

    public WatchTurntable(Context context) {
        this(context, null);
    }

    public WatchTurntable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    /**
     * The thread sleeps 1000 / 60 = 16 ms (integer division) between steps and posts each step to
     * the UI thread, where setRotation must run. Each step moves baseRotation one degree in the
     * sense of rotateClockwise.
     */
    private void startSpinThread() {
        if (spinThread == null) {
            // Resetting the reported direction holds the spin back until a fresh ten-point sample
            // has been judged.
            clockwise = null;
            spinThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (pressed && touching) {
                        try {
                            Thread.sleep(1000 / 60);
                        } catch (InterruptedException ignored) {
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (clockwise != null) {
                                    baseRotation += rotateClockwise ? 1 : -1;
                                    setRotation(baseRotation);
                                }
                            }
                        });
                    }
                }
            });
            spinThread.start();
        }
    }

    private void clearPoints() {
        if (points != null) {
            points.clear();
            points = null;
        }
    }

    /**
     * Scale goes from 1 to 1.1 over 100 ms on an accelerating curve, applied to both axes;
     * endPress plays it in reverse to shrink back.
     */
    private void initScaleAnimator() {
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                setScaleX(scale);
                setScaleY(scale);
            }
        };
        scaleAnimator = ValueAnimator.ofFloat(1F, 1.1F);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.removeAllUpdateListeners();
        scaleAnimator.addUpdateListener(listener);
        scaleAnimator.setDuration(100);
    }

    /**
     * Judges turning sense with the shoelace sum over the closed polygon of the samples: each edge
     * adds (x2 - x1) * (y2 + y1), the last point linking back to the first, and a non-positive sum
     * counts as clockwise. Over just (0,0), (10,0), (10,10) the terms are 0, 0 and -10 * 10,
     * giving -100, so rotateClockwise becomes true. The callback fires only when the sense differs
     * from the last one reported.
     */
    private void addPointAndCheckDirection(PointF point) {
        // Points arriving while a judgment is in progress are dropped.
        if (computingDirection) {
            return;
        }
        if (points == null) {
            points = new ArrayList<>();
        }
        points.add(point);
        int size = points.size();
        int minCount = 10;
        if (size < minCount) {
            return;
        }
        computingDirection = true;
        double sum = 0.0;
        for (int i = 0; i < size; i++) {
            PointF p1 = points.get(i);
            PointF p2 = points.get((i + 1) % size);
            double v = (p2.x - p1.x) * (p2.y + p1.y);
            sum += v;
        }
        rotateClockwise = !(sum > 0);
        if (clockwise == null || clockwise != rotateClockwise) {
            clockwise = rotateClockwise;
            // minCount is passed as the angle, so a direction change is always reported as 10,
            // which clears the threshold of 1.
            dispatchTouchChanged(true, rotateClockwise, minCount);
        }
        points.clear();
        computingDirection = false;
    }

    /**
     * Forwards a turn only when its magnitude is at least 1 and passes the absolute value, so
     * direction travels only in rotatedClockwise.
     */
    private void dispatchTouchChanged(boolean pressing, boolean rotatedClockwise, float changedAngle) {
        float deltaAngle = Math.abs(changedAngle);
        if (deltaAngle >= 1) {
            Log.e(TAG, String.format("dispatchTouchChanged isClockwise=%1$s,changedAngle=%2$s", rotatedClockwise, changedAngle));
            if (touchCallback != null) {
                touchCallback.onTouchChanged(pressing, rotatedClockwise, deltaAngle);
            }
        }
    }

    private void dispatchTouchStop(boolean pressing) {
        Log.e(TAG, "dispatchTouchStop");
        if (touchCallback != null) {
            touchCallback.onTouchStop(pressing);
        }
    }

    /**
     * Ticks run from 6 dp inside the outer circle to 6 dp outside the inner one. The canvas turns
     * 6 degrees per tick, 360 in all, so it ends in its starting orientation. With height 600 px
     * and density 2 the radii are 288 and 168 px and each tick spans 96 px.
     */
    private void drawDial(Canvas canvas) {
        float hHeight = bounds.height() * 0.48F;
        float circleRadius = bounds.height() * 0.28F;
        canvas.drawCircle(center.x, center.y, circleRadius, paint);

        canvas.drawCircle(center.x, center.y, hHeight, paint);

        float dHeight = density * 6F;
        float startY = center.y - hHeight + dHeight;
        float endY = center.y - circleRadius - dHeight;
        for (int i = 0; i < 60; i++) {
            canvas.drawLine(center.x, startY, center.x, endY, paint);
            canvas.rotate(6F, center.x, center.y);
        }
    }

    /**
     * The long-click listener returns false, so the long press is not reported as consumed; it
     * enters press mode only if no move step in the gesture has exceeded 5 px.
     */
    private void init(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WatchTurntable);
        strokeColor = typedArray.getColor(R.styleable.WatchTurntable_wt_stroke_color, strokeColor);
        // The TypedArray must not be read after recycling.
        typedArray.recycle();

        density = context.getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density * 1.5F);

        initScaleAnimator();

        setLongClickable(true);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longPressEnabled) {
                    startPress();
                }
                return false;
            }
        });
    }

    /**
     * Keeps the down point in view coordinates for angle math and in screen coordinates for
     * movement checks, and clears deltaAngle so a tap without moves reports no turn.
     */
    private void onTouchDown(MotionEvent event) {
        baseRotation = getRotation();
        downX = (int) event.getX();
        downY = (int) event.getY();
        startAngle = GeometryUtils.calculateBearing(downX, downY, center.x, center.y, 0);
        downRawX = (int) event.getRawX();
        downRawY = (int) event.getRawY();
        deltaAngle = 0;
        touching = true;
    }

    /**
     * Raw coordinates are compared with the previous event's, so the 5 px threshold applies per
     * step; one larger step on either axis disables long press for the rest of the gesture. In
     * press mode only such steps are sampled and start the spin.
     */
    private void onTouchMove(MotionEvent event) {
        if (!touching) {
            return;
        }
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int curDX = rawX - downRawX;
        int curDY = rawY - downRawY;
        int deltaThreshold = 5;
        boolean needChange = (Math.abs(curDX) > deltaThreshold || Math.abs(curDY) > deltaThreshold);
        if (needChange) {
            longPressEnabled = false;
        }
        if (pressed) {// 长按
            if (needChange) {
                PointF point = new PointF(rawX, rawY);
                addPointAndCheckDirection(point);
                startSpinThread();
            }
        } else {// 转动
            // deltaAngle is measured from startAngle, which stays fixed for the whole gesture.
            float endAngle = GeometryUtils.calculateBearing(event.getX(), event.getY(), center.x, center.y, 0);
            deltaAngle = endAngle - startAngle;
            baseRotation += deltaAngle;
            setRotation(baseRotation);
        }
        // Makes the next threshold check relative to this event.
        downRawX = rawX;
        downRawY = rawY;
    }

    /**
     * Snapshots pressed before endPress clears it, so onTouchStop learns whether the gesture was a
     * long press. A plain drag reports the sign of the last deltaAngle with a nominal angle of 1.
     */
    private void onTouchUp(MotionEvent event) {
        boolean wasPressed = pressed;
        if (!wasPressed) {
            if (deltaAngle != 0) {
                dispatchTouchChanged(false, deltaAngle > 0, 1);
            }
        } else {
            clearPoints();
        }
        endPress();
        touching = false;
        // The old spin thread exits once touching is false.
        spinThread = null;
        longPressEnabled = true;
        dispatchTouchStop(wasPressed);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDial(canvas);
    }

    /**
     * A non-exact dimension asks for 300 dp, capped by any AT_MOST limit, and the smaller side is
     * used for both. With density 2, width AT_MOST 500 and height EXACTLY 800, width is min(500,
     * 600) = 500 and the view measures 500 by 500.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //wrap_content
        if (widthMode != MeasureSpec.EXACTLY) {
            width = (int) (300 * density);
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(widthSize, width);
            }
        } else {
            //match_parent , accurate
            width = widthSize;
        }

        //wrap_content
        if (heightMode != MeasureSpec.EXACTLY) {
            height = (int) (300 * density);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(heightSize, height);
            }
        } else {
            //match_parent , accurate
            height = heightSize;
        }

        int d = Math.min(width, height);
        setMeasuredDimension(d, d);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        center.x = bounds.centerX();
        center.y = bounds.centerY();
    }

    /**
     * Disabled views ignore touches; other action codes reach only the superclass, whose handling
     * runs long-click detection.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Starts the grow animation unless it has already started.
     */
    public void startPress() {
        pressed = true;
        if (!scaleAnimator.isStarted()) {
            scaleAnimator.start();
        }
    }

    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    /**
     * A running grow animation is cancelled and then reversed so the dial scales back toward 1.
     */
    public void endPress() {
        if (pressed) {
            if (scaleAnimator.isRunning()) {
                scaleAnimator.cancel();
            }
            scaleAnimator.reverse();
            pressed = false;
        }
    }

    /**
     * onTouchChanged receives a direction and an angle of at least 1; onTouchStop comes on up or
     * cancel, with whether the gesture was a long press.
     */
    public interface TouchCallback {
        void onTouchChanged(boolean pressing, boolean rotatedClockwise, float deltaAngle);

        void onTouchStop(boolean pressing);
    }
}
