/*
 * Draws a battery icon whose fill follows shownPower, the level last given to setPower. That level
 * is set either at once or through a 500 ms ValueAnimator that redraws on each frame. onDraw lays
 * out the body, a cap on the right 8% of the width, and a fill bar whose width is the inner body
 * width times shownPower / 100.
 */
package cn.pritenix.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery icon: an outlined body with a cap, filled to the power level (0 to 100); red at 20 and
 * below.
 */
public class BatteryPowerView extends View {
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float shownPower;
    private ValueAnimator animator;

    public BatteryPowerView(Context context) {
        this(context, null);
    }

    public BatteryPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        outlinePaint.setColor(Color.GRAY);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /** Shows power percent (clamped to 0..100), filling up to it when animate is set. */
    public void setPower(int power, boolean animate) {
        // Example: -5 becomes 0 and 130 becomes 100, so the fill never runs past the body.
        float target = Math.max(0, Math.min(100, power));
        if (animator != null) {
            // Cancelling first stops an older animation from writing shownPower after the new
            // value is set.
            animator.cancel();
        }
        if (!animate) {
            shownPower = target;
            invalidate();
            return;
        }
        // The animation starts from the level now shown, so a change made mid-animation continues
        // from where the bar is.
        animator = ValueAnimator.ofFloat(shownPower, target);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            shownPower = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = outlinePaint.getStrokeWidth();
        float capWidth = getWidth() * 0.08f;
        float bodyRight = getWidth() - capWidth;
        // Half the stroke is inset on each side so the outline is drawn fully inside the view.
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRoundRect(rect, stroke, stroke, outlinePaint);
        fillPaint.setColor(Color.GRAY);
        canvas.drawRect(bodyRight, getHeight() * 0.3f, getWidth(), getHeight() * 0.7f, fillPaint);
        // The color follows the shown level, not the target, so an animated fill turns green once
        // it passes 20.
        fillPaint.setColor(shownPower <= 20 ? Color.RED : Color.parseColor("#4EBE5B"));
        float inner = stroke * 1.5f;
        // Example: a 100 px wide view with a 2 px stroke has an 8 px cap and a rect from 1 to 91.
        // With an inset of 3, fullWidth is 84, so power 50 fills 42 px.
        float fullWidth = rect.width() - 2 * inner;
        canvas.drawRect(rect.left + inner, rect.top + inner,
                rect.left + inner + fullWidth * shownPower / 100f, rect.bottom - inner, fillPaint);
    }
}
