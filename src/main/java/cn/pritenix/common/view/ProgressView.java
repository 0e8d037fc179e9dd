/*
 * Draws one round-capped arc that starts at 12 o'clock and sweeps clockwise 360 degrees per unit
 * of progress, using the stroke width and color from XML attributes. onMeasure fits a square arc
 * rectangle in the view. setPercent draws a clamped value at once, while setPercentAni animates
 * the sweep up from zero. Both keep the raw, unclamped value for getPercent.
 */
package cn.pritenix.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;

import androidx.annotation.Nullable;

import cn.pritenix.app.R;

public class ProgressView extends View
{
    private Context context;
    private Paint paint;
    private float strokeWidth = 12;
    private int color = Color.RED;
    private final int startAngle = -90;
    private final int fullAngle = 360;
    private float sweepAngle = 0;
    private RectF arcRect = new RectF();
    private long duration = 0;
    private ValueAnimator animator;
    public ProgressView(Context context)
    {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initFromAttributes(attrs);
    }

    private void drawArc(Canvas canvas)
    {
        // drawArc angles run clockwise from 3 o'clock, so -90 is 12 o'clock.
        canvas.drawArc(arcRect, -90f, sweepAngle, false, paint);
    }

    private void initFromAttributes(AttributeSet attrs)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        strokeWidth = typedArray.getDimension(R.styleable.ProgressView_pv_stroke_width, strokeWidth);
        color = typedArray.getColor(R.styleable.ProgressView_pv_color, color);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }

    /**
     * Always animates from an empty arc, not from the current sweep. The target is clamped to [0,
     * 1]; a full ring bounces and anything less accelerates. Duration scales with the target: 0.5
     * reaches 180 degrees in 2000 ms, 1 takes 4000 ms, and 0 takes 0 ms.
     */
    private void animateTo(float precent)
    {
        cancelAnimation();

        if(precent > 1)
        {
            precent = 1;
        } else if(precent <= 0)
        {
            precent = 0;
        }

        animator = ValueAnimator.ofFloat(0, 360 * precent);
        if(precent >= 1)
        {
            animator.setInterpolator(new BounceInterpolator());
        } else
        {
            animator.setInterpolator(new AccelerateInterpolator());
        }
        duration =(long)(4000 * precent);
        animator.setDuration(duration);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            public void onAnimationUpdate(ValueAnimator animation)
            {
                sweepAngle = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.start();
    }

    private void cancelAnimation()
    {
        if(animator != null && animator.isRunning())
        {
            animator.cancel();
        }
    }

    /**
     * Raw value from the last setter call, possibly outside [0, 1].
     */
    private float percent;

    public long getDuration()
    {
        return duration;
    }

    public float getPercent()
    {
        return percent;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Stops the animator so it no longer requests redraws of a detached view.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        drawArc(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int desireHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int desireWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The square side is the smaller dimension minus horizontal padding, centered using
        // integer division. For example, 300 x 200 with no padding gives side 200 and rect (50, 0,
        // 250, 200). The stroke is centered on this rect, so half its width lies outside.
        int min = Math.min(desireWidth, desireHeight) - getPaddingLeft() - getPaddingRight();
        arcRect.set(desireWidth / 2 - min / 2, desireHeight / 2 - min / 2, desireWidth / 2 + min
                / 2, desireHeight / 2 + min / 2);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public void setPercent(float percent)
    {
        // Stored before clamping, while the sweep uses the clamped copy: 1.4 keeps percent at 1.4
        // but draws 360 degrees.
        this.percent = percent;
        if(percent > 1)
        {
            percent = 1;
        } else if(percent <= 0)
        {
            percent = 0;
        }
        sweepAngle = 360 * percent;
        postInvalidate();
    }

    public void setPercentAni(float percent)
    {
        this.percent = percent;
        animateTo(percent);
    }
}
