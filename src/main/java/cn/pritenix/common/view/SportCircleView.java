/*
 * Draws a 270-degree circular gauge, open at the bottom, with a thin background arc, a thicker
 * progress arc and an indicator drawable at the end of the progress. Progress is held as
 * sweepAngle, which setPercent sets at once and setPercentAni drives frame by frame through a
 * ValueAnimator; onDraw reads it for both the progress arc and the indicator position. onMeasure
 * has to run before drawing because it sets the centre, the radius and the arc rectangle.
 */
package cn.pritenix.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;

import cn.pritenix.app.R;

public class SportCircleView extends View {
    private Context context;

    private Paint backgroundPaint;
    private Paint progressPaint;

    private float strokeWidth = 4;
    private float progressWidth = 20;
    private float indicatorSize = 24;


    private int centerX;
    private int centerY;
    private int radius;
    private float offset = 0;
    /**
     * Current length of the progress arc in degrees, from 0 to 270.
     */
    private float sweepAngle = 0;
    private RectF arcBounds = new RectF();
    /**
     * Last value passed in, kept unclamped; getPercent returns it as given.
     */
    private float percent;
    private Drawable indicatorDrawable;
    private int indicatorResId = -1;
    private int indicatorX;
    private int indicatorY;

    private ValueAnimator animator;

    private long duration = 0;

    public SportCircleView(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    public SportCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * 根据角度计算在指定半径上的弧度点坐标
     */
    private float[] getPointOnArc(float angle, float radius) {
        // The angle is measured clockwise from 12 o'clock in screen coordinates with y pointing
        // down, so 0 gives the top point and 90 the right. Each branch works within its own
        // quarter turn; angles of 360 or more fall into the first branch, where sin and cos
        // repeat, so 495 acts as 135 and lands lower right.
        float[] returnPoint = new float[2];
        if (angle <= 90 || angle >= 360) {
            returnPoint[0] = centerX + (float) Math.sin(Math.toRadians(angle)) * radius;
            returnPoint[1] = centerY - (float) Math.cos(Math.toRadians(angle)) * radius;
        } else if (angle <= 180) {
            returnPoint[0] = centerX + (float) Math.cos(Math.toRadians(angle - 90)) * radius;
            returnPoint[1] = centerY + (float) Math.sin(Math.toRadians(angle - 90)) * radius;
        } else if (angle <= 270) {
            returnPoint[0] = centerX - (float) Math.sin(Math.toRadians(angle - 180)) * radius;
            returnPoint[1] = centerY + (float) Math.cos(Math.toRadians(angle - 180)) * radius;
        } else if (angle <= 360) {
            returnPoint[0] = centerX - (float) Math.cos(Math.toRadians(angle - 270)) * radius;
            returnPoint[1] = centerY - (float) Math.sin(Math.toRadians(angle - 270)) * radius;
        }
        return returnPoint;
    }

    private void drawBackground(Canvas canvas) {
        // Canvas angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 leaves
        // the bottom quarter open.
        canvas.drawArc(arcBounds, 135, 270, false, backgroundPaint);
    }

    private void drawProgress(Canvas canvas) {
        canvas.drawArc(arcBounds, 135, sweepAngle, false, progressPaint);
    }

    private void drawIndicator(Canvas canvas) {
        // Adding 90 converts the canvas angle to getPointOnArc's 12 o'clock origin: sweepAngle 0
        // gives 225, the lower-left start of the arc, and 270 gives 495, the lower-right end.
        float[] point = getPointOnArc(sweepAngle + 135 + 90, radius);
        indicatorX = (int) point[0];
        indicatorY = (int) point[1];
        // The drawable's bounds are centred on the origin, so translating to the arc point centres
        // the indicator there; the translation is left in place, so anything drawn after it in
        // onDraw would be shifted too.
        canvas.translate(indicatorX, indicatorY);
        indicatorDrawable.draw(canvas);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SportCircleView);
        // getDimension returns pixels, and the fallbacks 4, 20 and 24 are used as pixel values.
        strokeWidth = attributes.getDimension(R.styleable.SportCircleView_spcv_bg_width, 4f);
        progressWidth = attributes.getDimension(R.styleable.SportCircleView_spcv_fg_width, 20f);
        indicatorSize = attributes.getDimension(R.styleable.SportCircleView_spcv_indicator_size, 24f);
        indicatorResId = attributes.getResourceId(R.styleable.SportCircleView_spcv_indicator_src, R.drawable.icon_sport_step);
        attributes.recycle();

        indicatorDrawable = getResources().getDrawable(indicatorResId);
        int innerIndicatorSize = (int) indicatorSize;
        // The bounds span plus and minus indicatorSize around the origin, a square 2 *
        // indicatorSize wide.
        indicatorDrawable.setBounds(-innerIndicatorSize, -innerIndicatorSize, innerIndicatorSize, innerIndicatorSize);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.GRAY);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(Color.RED);
    }

    private void animateToPercent(float percent) {
        cancelAnimation();

        if (percent > 1) {
            percent = 1;
        } else if (percent <= 0) {
            percent = 0;
        }

        // The animation always starts from 0, not from the current sweep; e.g. 0.5 animates to 135
        // degrees over 2000 ms, and 0 gives a zero-length run.
        float newangle = 270 * percent;
        animator = ValueAnimator.ofFloat(0, newangle);
        // A full gauge bounces at the end; any smaller value accelerates toward its target.
        if (percent >= 1) {
            animator.setInterpolator(new BounceInterpolator());
        } else {
            animator.setInterpolator(new AccelerateInterpolator());
        }
        // Duration scales with the target and overwrites any value given to setDuration.
        duration = (long) (percent * 4000);
        animator.setDuration(duration);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the angle and requests a redraw, so onDraw follows the
                // animation.
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public long getDuration() {
        return duration;
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer updates a view that has left the window.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
        drawIndicator(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int minValue = Math.min(width, height);
        centerX = (int) (width * 0.5f);
        centerY = (int) (height * 0.5f);

        // Shrinks the radius by the horizontal padding and the indicator side (2 * indicatorSize).
        // Example: 300 px wide, 10 px padding each side, indicator 24 gives (300 - 20 - 48) / 2 = 116.
        radius = (minValue - getPaddingLeft() - getPaddingRight() - 2 * (int) indicatorSize)
                / 2;

        // The arc rectangle is a square of side 2 * radius, centred in the view.
        arcBounds.set(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius);

        // Puts the indicator at the start of the arc before any progress is drawn.
        float[] point = getPointOnArc(225, radius);
        indicatorX = (int) point[0];
        indicatorY = (int) point[1];
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIndicatorResId(int indicatorResId) {
        this.indicatorResId = indicatorResId;
        indicatorDrawable = getResources().getDrawable(indicatorResId);
        int innerIndicatorSize = (int) indicatorSize;
        indicatorDrawable.setBounds(-innerIndicatorSize, -innerIndicatorSize, innerIndicatorSize, innerIndicatorSize);
        invalidate();
    }

    public void setPercent(float percent) {
        this.percent = percent;
        // Only the local copy is clamped to 0..1, and the field keeps the raw value. The sweep is
        // set directly with no animation, so 0.25 gives 67.5 degrees.
        if (percent > 1) {
            percent = 1;
        } else if (percent <= 0) {
            percent = 0;
        }
        this.sweepAngle = 270 * percent;
        invalidate();
    }

    public void setPercentAni(float percent) {
        this.percent = percent;
        // Clamping and the sweep calculation happen in animateToPercent.
        animateToPercent(percent);
    }
}
