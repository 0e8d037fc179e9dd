/*
 * Draws a stroked arc in one of two modes set from XML attributes. In indeterminate mode a
 * ValueAnimator updates the rotation field to spin a fixed 90° arc around the circle. It is
 * started by start(), or on attach when autostart is set, and stopped on detach. In determinate
 * mode the arc length is progress over maxProgress and nothing animates.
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
import android.view.animation.LinearInterpolator;

import cn.pritenix.app.R;

/**
 * Round progress ring. Indeterminate (the default), start() spins a quarter arc; otherwise the arc
 * covers progress / maxProgress of the circle from startAngle.
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean indeterminate;
    private float progress;
    private float maxProgress;
    private float startAngle;
    private int duration;
    private boolean autostart;
    private float rotation;
    private ValueAnimator animator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView, defStyleAttr, 0);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(a.getColor(R.styleable.CircularProgressView_cpv_color, Color.parseColor("#3F51B5")));
        paint.setStrokeWidth(a.getDimension(R.styleable.CircularProgressView_cpv_thickness, 4 * density));
        indeterminate = a.getBoolean(R.styleable.CircularProgressView_cpv_indeterminate, true);
        progress = a.getFloat(R.styleable.CircularProgressView_cpv_progress, 0f);
        maxProgress = a.getFloat(R.styleable.CircularProgressView_cpv_maxProgress, 100f);
        startAngle = a.getFloat(R.styleable.CircularProgressView_cpv_startAngle, -90f);
        // Full-cycle duration; start() uses a quarter of it per turn, so the default of 4000 ms
        // gives one turn per second.
        duration = a.getInteger(R.styleable.CircularProgressView_cpv_animDuration, 4000);
        autostart = a.getBoolean(R.styleable.CircularProgressView_cpv_animAutostart, true);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Starts spinning (indeterminate). */
    public void start() {
        // Any running spinner is cancelled first, so calling start twice never leaves two
        // animators running; in determinate mode the call only stops the spinner.
        stopAnimation();
        if (!indeterminate) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(duration / 4);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void startLoading() {
        start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because detach clears the animator, this also resumes the spinner when the view is
        // attached again.
        if (autostart && indeterminate) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke so the stroke is not clipped; the bounds follow the full width
        // and height, so a non-square view draws an oval.
        float inset = paint.getStrokeWidth() / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (indeterminate) {
            // Canvas angles start at 3 o'clock, so the default startAngle of -90 places the arc at
            // 12 o'clock, and rotation turns it from there.
            canvas.drawArc(bounds, startAngle + rotation, 90f, false, paint);
        } else if (maxProgress > 0) {
            // For example, progress 25 of 100 sweeps 90°.
            canvas.drawArc(bounds, startAngle, 360f * progress / maxProgress, false, paint);
        }
    }
}
