/*
 * Keeps the shown fraction in percent, which only setPercentAni changes, through a one-second
 * ValueAnimator. onSizeChanged fits a centred square ring into the view and rebuilds the
 * sweep-gradient shader around that ring's centre. onDraw then draws the full background ring and
 * a progress arc whose length is percent of the circle, so size must be set before the arc is
 * positioned correctly.
 */
package cn.pritenix.common.view.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import cn.pritenix.app.R;

/**
 * Progress ring: a background ring and, from 12 o'clock clockwise, an arc for the percent (a
 * fraction, 0 to 1) shaded from the start to the end colour. setPercentAni moves the arc there in
 * an animation; getPercent is the fraction shown now.
 */
public class CustomProgressView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int startColor;
    private final int endColor;
    private float percent;
    private ValueAnimator animator;

    public CustomProgressView(Context context) {
        this(context, null);
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressView, defStyleAttr, 0);
        backgroundPaint.setColor(a.getColor(R.styleable.CustomProgressView_cpv_background_color, Color.LTGRAY));
        backgroundPaint.setStrokeWidth(a.getDimension(R.styleable.CustomProgressView_cpv_background_width, 8 * density));
        startColor = a.getColor(R.styleable.CustomProgressView_cpv_progress_start_color, Color.BLUE);
        // With no end colour given, the gradient runs from the start colour to itself, giving a
        // solid arc.
        endColor = a.getColor(R.styleable.CustomProgressView_cpv_progress_end_color, startColor);
        progressPaint.setStrokeWidth(a.getDimension(R.styleable.CustomProgressView_cpv_progress_width, 8 * density));
        a.recycle();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getPercent() {
        return percent;
    }

    /** Animates the arc from the fraction shown now to percent (clamped to 0..1). */
    public void setPercentAni(float percent) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current percent lets a new call interrupt a running animation without
        // jumping back; inputs outside 0..1 are clamped, so 1.5 animates to 1.
        animator = ValueAnimator.ofFloat(this.percent, Math.max(0f, Math.min(1f, percent)));
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            this.percent = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The wider of the two strokes sets the inset, so neither ring is clipped at the view
        // edge.
        float inset = Math.max(backgroundPaint.getStrokeWidth(), progressPaint.getStrokeWidth()) / 2f;
        float size = Math.min(w, h);
        bounds.set((w - size) / 2f + inset, (h - size) / 2f + inset, (w + size) / 2f - inset, (h + size) / 2f - inset);
        // The gradient depends on the ring's centre, so it is rebuilt whenever the size changes.
        SweepGradient gradient = new SweepGradient(bounds.centerX(), bounds.centerY(),
                new int[]{startColor, endColor}, null);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // A sweep gradient begins at 3 o'clock; rotating it by -90° around the centre moves the
        // start colour to 12 o'clock, where the arc starts.
        matrix.setRotate(-90, bounds.centerX(), bounds.centerY());
        gradient.setLocalMatrix(matrix);
        progressPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(bounds, 0, 360, false, backgroundPaint);
        // A percent of 0 draws no arc; 0.25 sweeps 90° clockwise from 12 o'clock.
        if (percent > 0) {
            canvas.drawArc(bounds, -90, 360 * percent, false, progressPaint);
        }
    }
}
