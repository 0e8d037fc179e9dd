/*
 * Draws each colour of waveColors as a filled region whose top edge is one sine period across the
 * width, set at a height given by progressValue. A ValueAnimator sweeps the shared phase field
 * from 0 to 2π forever and redraws on every frame, so the waves scroll. The animator is started on
 * attach and cancelled on detach. The setters change fields that onDraw reads and then request a
 * redraw.
 */
package cn.pritenix.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Water filled to the progress value (0 to 100 percent of the height) with a moving sine-wave
 * surface. Each wave colour is one layer, drawn back to front with a shifted phase. The amplitude
 * ratio is in thousandths of the height (50 by default).
 */
public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int[] waveColors = {Color.parseColor("#803F9FFF")};
    private int progressValue;
    private int amplitudeRatio = 50;
    private long animDuration = 2000;
    private float phase;
    private ValueAnimator animator;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setProgressValue(int progressValue) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    public void setAmplitudeRatio(int amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
        // Only a running animation is restarted to apply the new duration; before attach,
        // onAttachedToWindow picks the value up.
        if (animator != null) {
            startAnimation();
        }
    }

    public void setWaveColors(int[] waveColors) {
        this.waveColors = waveColors;
        invalidate();
    }

    private void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        // One full sine period per cycle with linear timing makes the jump from 2π back to 0 on
        // each repeat seamless.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(animDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame callbacks that would keep invalidating a detached view.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || progressValue == 0) {
            return;
        }
        // The surface line is measured from the top: height 200 and progress 25 give level 150, so
        // the water fills the bottom quarter.
        float level = height * (1f - progressValue / 100f);
        // Thousandths of the height: a ratio of 50 on height 200 gives a 10 px swing above and
        // below the level.
        float amplitude = height * amplitudeRatio / 1000f;
        for (int i = 0; i < waveColors.length; i++) {
            // Each layer is offset by π divided by the number of colours, so with two colours the
            // second wave lags the first by π/2.
            float shift = phase + i * (float) Math.PI / waveColors.length;
            path.reset();
            // The path starts at bottom-left, traces the wave in 4 px steps, then runs to
            // bottom-right and closes, so the fill covers everything below the surface.
            path.moveTo(0, height);
            for (int x = 0; x <= width; x += 4) {
                float y = level + amplitude * (float) Math.sin(2 * Math.PI * x / width + shift);
                path.lineTo(x, y);
            }
            path.lineTo(width, height);
            path.close();
            paint.setColor(waveColors[i]);
            canvas.drawPath(path, paint);
        }
    }
}
