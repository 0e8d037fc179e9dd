/*
 * Draws a circular progress arc that starts at the top and sweeps clockwise by a fraction of a
 * full turn, either at once or animated. The two-argument constructor reads stroke width and color
 * from XML into a stroked, round-capped paint, and onMeasure fits a square rectangle into the
 * view. setPercent or setPercentAni then set arcAngle, the only value onDraw reads. The animator
 * is shared state: each new request cancels a running one first, and detaching from the window
 * cancels it too, so an old animation cannot keep writing arcAngle.
 */
package cn.pritenix.common.view.progress;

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

public class SimpleProgressView extends View {

    private final int startAngle;
    private final int maxAngle;
    private long duration;
    private Paint paint;
    private Context context;
    /**
     * Defaults used when the XML attributes are absent; loadAttributes replaces them with the
     * styled values.
     */
    private float strokeWidth = 12;
    private int color = Color.RED;
    private float percent;
    private float arcAngle = 0;
    private RectF arcRect = new RectF();
    private ValueAnimator animator;

    public SimpleProgressView(Context context) {
        this(context, null);
    }

    /**
     * A start angle of -90 degrees is twelve o'clock, and the positive sweep arcAngle runs
     * clockwise; useCenter is false, so only the outline of the arc is stroked.
     */
    private void drawArc(Canvas canvas) {
        canvas.drawArc(arcRect, -90, arcAngle, false, paint);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        strokeWidth = ta.getDimension(R.styleable.ProgressView_pv_stroke_width, strokeWidth);
        color = ta.getColor(R.styleable.ProgressView_pv_color, color);
        ta.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }

    /**
     * The arc grows from 0 to 360 times the clamped fraction, and the run time scales the same
     * way: 0.5 gives a 180 degree sweep over 2000 ms, and 0 gives an empty sweep with zero
     * duration. A full circle bounces at the end; smaller values accelerate.
     */
    private void animateTo(float percent) {
        cancelAnimation();
        if (percent > 1) {
            percent = 1;
        } else if (percent <= 0) {
            percent = 0;
        }
        float maxAngle = 360f * percent;
        animator = ValueAnimator.ofFloat(0f, maxAngle);
        if (percent >= 1) {
            animator.setInterpolator(new BounceInterpolator());
        } else {
            animator.setInterpolator(new AccelerateInterpolator());
        }
        // This overwrites any value given to setDuration, so getDuration reports the length of the
        // last animated run.
        duration = (long) (4000 * percent);
        animator.setDuration(duration);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the current sweep and requests a redraw; postInvalidate may be
                // called off the UI thread as well.
                arcAngle = (float) animation.getAnimatedValue();
                postInvalidate();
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
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mMeasuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int mMeasuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // The diameter is the smaller side minus the horizontal padding, centered in the view. A
        // 200 by 300 view with 10 px padding on each side gives radius 90 around (100, 150), so
        // the rectangle is (10, 60, 190, 240).
        int diameter = Math.min(mMeasuredWidth, mMeasuredHeight) - getPaddingLeft() - getPaddingRight();
        int centerY = mMeasuredHeight / 2;
        int radius = diameter / 2;
        int centerX = mMeasuredWidth / 2;

        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // super.onMeasure sets the measured size from the same default sizes used above, so the
        // rectangle matches the final dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPercent(float percent) {
        // The unclamped value is stored, so getPercent returns what the caller passed, while only
        // the drawn angle is clamped to 0..1 (1.5 draws a full circle).
        this.percent = percent;
        if (percent > 1) {
            percent = 1;
        } else if (percent <= 0) {
            percent = 0;
        }
        float maxAngle = 360f * percent;

        // Any running animation is stopped first so its next frame cannot overwrite the angle set
        // here.
        cancelAnimation();
        this.arcAngle = maxAngle;
        postInvalidate();
    }

    public void setPercentAni(float percent) {
        this.percent = percent;

        animateTo(this.percent);
    }


    public SimpleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        startAngle = -90;
        maxAngle = 360;
        arcAngle = 0;
        duration = 0;
        this.context = context;
        loadAttributes(attrs);
    }
}
