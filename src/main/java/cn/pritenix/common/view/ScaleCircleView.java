/*
 * Draws a 270-degree gauge: a thin gray track open at the bottom, a teal progress arc over it from
 * the lower left, and a drawable indicator centered on the progress end. Percent maps onto 270
 * degrees and is either applied at once by setPrecent or animated up from zero by setPrecentAni.
 * onMeasure fixes the center and radius, leaving room for the indicator. pointOnCircle turns arc
 * angles into the point where the indicator is drawn.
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

public class ScaleCircleView extends View
{
    private Context context;
    private Paint trackPaint, progressPaint;
    /**
     * Widths in pixels; indicatorSize is half the side of the indicator's square bounds, and
     * sweepAngle runs from 0 to 270.
     */
    private float trackWidth = 4, progressWidth = 20, indicatorSize = 24, sweepAngle = 0;
    private float startProgress = 0f;
    /**
     * Raw value from the last setter, possibly outside [0, 1].
     */
    private float percent;
    private RectF arcRect = new RectF();
    private int radius, centerX, centerY, indicatorX, indicatorY;
    private int indicatorResId = -1;
    private long duration = 0;
    private ValueAnimator animator;
    private Drawable indicatorDrawable;

    public ScaleCircleView(Context context)
    {
        super(context);
        this.context = context;
        initFromAttributes(null);
    }

    public ScaleCircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initFromAttributes(attrs);
    }

    /**
     * Maps an angle in degrees, measured clockwise from 12 o'clock, to screen coordinates around
     * the center. Each branch equals x = centerX + r·sin(a), y = centerY − r·cos(a); e.g. 225 with
     * center (150, 150) and r 126 gives about (61, 239), the lower left.
     */
    private float[] pointOnCircle(float angle, float radius)
    {
        float[] point = new float[2];
        if(angle <= 90f || angle >= 360f)
        {
            point[0] = centerX + radius * (float) Math.sin(Math.toRadians(angle));
            point[1] = centerY - radius * (float) Math.cos(Math.toRadians(angle));
        } else if(angle <= 180f)// (90, 180]
        {
            point[0] = centerX + radius * (float) Math.cos(Math.toRadians(angle - 90f));
            point[1] = centerY + radius * (float) Math.sin(Math.toRadians(angle - 90f));
        } else if(angle <= 270f)// (180, 270]
        {
            point[0] = centerX - radius * (float) Math.sin(Math.toRadians(angle - 180f));
            point[1] = centerY + radius * (float) Math.cos(Math.toRadians(angle - 180f));
        } else if(angle <= 360f)// (270, 360]
        {
            point[0] = centerX - radius * (float) Math.cos(Math.toRadians(angle - 270f));
            point[1] = centerY - radius * (float) Math.sin(Math.toRadians(angle - 270f));
        }
        return point;
    }

    private void drawTrack(Canvas canvas)
    {
        // drawArc angles run clockwise from 3 o'clock: 135 is the lower left, and a 270-degree
        // sweep ends at the lower right, leaving a 90-degree gap at the bottom.
        canvas.drawArc(arcRect, 135f, 270f, false, trackPaint);
    }

    private void drawProgress(Canvas canvas)
    {
        // Shares the track's start, so progress grows clockwise from the lower left.
        canvas.drawArc(arcRect, 135f, sweepAngle, false, progressPaint);
    }

    private void drawIndicator(Canvas canvas)
    {
        // Adding 90 converts drawArc's angle, measured from 3 o'clock, into pointOnCircle's,
        // measured from 12 o'clock; at sweep 0 this gives 225, the arc's start.
        float[] point = pointOnCircle(135f + sweepAngle + 90f, radius);
        indicatorX = (int) point[0];
        indicatorY = (int) point[1];
        // The drawable's bounds are centered on the origin, so translating to the point centers it
        // there. It is drawn last in onDraw, so the moved canvas affects nothing else.
        canvas.translate(indicatorX, indicatorY);
        indicatorDrawable.draw(canvas);
    }

    private void initFromAttributes(AttributeSet attrs)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleCircleView);
        // Defaults repeat the field initializers.
        trackWidth = typedArray.getDimension(R.styleable.ScaleCircleView_scv_bg_width, 4);
        progressWidth = typedArray.getDimension(R.styleable.ScaleCircleView_scv_fg_width, 20);
        indicatorSize = typedArray.getDimension(R.styleable.ScaleCircleView_scv_indicator_size, 24);
        // A drawable resource is always resolved, falling back to R.drawable.icon_sport_distance.
        indicatorResId = typedArray.getResourceId(R.styleable.ScaleCircleView_scv_indicator_src, R.drawable.icon_sport_distance);
        typedArray.recycle();
        indicatorDrawable = getResources().getDrawable(indicatorResId);
        // Square bounds centered on (0, 0): indicatorSize 24 gives a 48 x 48 drawable spanning -24
        // to 24.
        indicatorDrawable.setBounds(-(int) indicatorSize, -(int) indicatorSize, (int) indicatorSize, (int) indicatorSize);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE); // 绘制空心圆(圆环)
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(trackWidth);
        // Track and progress colors are fixed here rather than read from attributes.
        trackPaint.setColor(Color.GRAY);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(Color.parseColor("#33c1b5"));
    }

    /**
     * Each run starts from an empty arc. The target is clamped to [0, 1] and scaled to 270
     * degrees; a full gauge bounces and anything less accelerates. Duration is 4000 ms per unit:
     * 0.5 sweeps 135 degrees in 2000 ms, and 0 runs in 0 ms.
     */
    private void animatePercent(float precent)
    {
        cancelAnimation();

        if(precent > 1)
        {
            precent = 1;
        } else if(precent <= 0)
        {
            precent = 0;
        }

        animator = ValueAnimator.ofFloat(0, 270 * precent);
        if(precent >= 1)
        {
            animator.setInterpolator(new BounceInterpolator());
        } else
        {
            animator.setInterpolator(new AccelerateInterpolator());
        }
        duration = (long) (4000 * precent);
        animator.setDuration(duration);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            public void onAnimationUpdate(ValueAnimator animation)
            {
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Cancel leaves sweepAngle at the last frame's value.
     */
    private void cancelAnimation()
    {
        if(animator != null && animator.isRunning())
        {
            animator.cancel();
        }
    }

    public long getDuration()
    {
        return duration;
    }

    public float getPrecent()
    {
        return percent;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Stops the animator so it no longer invalidates a detached view.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Track, then progress, then indicator, so the indicator sits on top.
        drawTrack(canvas);
        drawProgress(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int desireHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int desireWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int min = Math.min(desireWidth, desireHeight);
        // The center uses the full measured size. The radius comes from the smaller side minus
        // horizontal padding and the indicator's full size, so the indicator drawn on the arc
        // stays inside the view.
        centerX = (int) (desireWidth * 0.5f);
        centerY = (int) (desireHeight * 0.5f);
        // Example: 300 x 300 without padding and indicatorSize 24 gives radius (300 - 48) / 2 =
        // 126.
        radius = (min - getPaddingLeft() - getPaddingRight() - 2 * (int) indicatorSize) / 2;
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // Starting indicator position at the arc start, 225 degrees from the top; drawIndicator
        // recomputes it on each draw.
        float[] point = pointOnCircle(225, radius);
        indicatorX = (int) point[0];
        indicatorY = (int) point[1];
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public void setIndicatorResId(int resId)
    {
        this.indicatorResId = resId;
        // A newly loaded drawable has no bounds, so they are set from indicatorSize before
        // redrawing.
        indicatorDrawable = getResources().getDrawable(resId);
        indicatorDrawable.setBounds(-(int) indicatorSize, -(int) indicatorSize, (int) indicatorSize, (int) indicatorSize);
        invalidate();
    }

    public void setPrecent(float precent)
    {
        // Stored before clamping, while the sweep uses the clamped copy: 0.5 draws 135 degrees,
        // and 1.2 keeps percent at 1.2 but draws the full 270.
        this.percent = precent;
        if(precent > 1)
        {
            precent = 1;
        } else if(precent <= 0)
        {
            precent = 0;
        }
        sweepAngle = 270 * precent;
        invalidate();
    }

    public void setPrecentAni(float percent)
    {
        // Stores the raw value, then animates from an empty arc to its clamped share of 270
        // degrees.
        this.percent = percent;
        animatePercent(percent);
    }
}
