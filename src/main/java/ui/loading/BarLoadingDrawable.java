/*
 * Draws an animated loading indicator of five rounded vertical bars that shrink and grow in a
 * wave. createAnimators builds one repeating ValueAnimator per bar; each writes its current scale
 * into barScales and invalidates the drawable, and draw paints each bar at its scale. start
 * creates the animators on first use, attaches the stored update listeners and starts them, and
 * stop ends them and removes their listeners. Bounds come from onBoundsChange; until then the
 * shared empty Rect gives zero width and height, so nothing visible is drawn.
 */
package ui.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public class BarLoadingDrawable extends Drawable implements Animatable {

    /**
     * Placeholder before any bounds arrive; applyBounds always replaces mBounds with a new Rect,
     * so this shared instance is never modified.
     */
    private static final Rect ZERO_BOUNDS_RECT = new Rect();
    /**
     * One listener per animator, kept here so startAnimators can attach it on each start;
     * stopAnimators removes listeners from the animators but not from this map.
     */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> mUpdateListeners = new HashMap<>();
    private boolean mInitialized;
    private int mAlpha = 0xFF;

    protected Rect mBounds = ZERO_BOUNDS_RECT;
    private Paint mPaint = new Paint();

    private ArrayList<ValueAnimator> mAnimators;

    /**
     * Current vertical scale of each of the five bars, written by the animator listeners and read
     * in drawBars; 1 means full height.
     */
    float[] barScales = {1, 1, 1, 1, 1};

    public BarLoadingDrawable() {
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    private void ensureAnimators() {
        if (!mInitialized) {
            mAnimators = createAnimators();
            mInitialized = true;
        }
    }

    /**
     * The loop returns on its first pass, so the answer is the first animator's isStarted; an
     * empty list gives false.
     */
    private boolean isAnimatorStarted() {
        for (ValueAnimator animator : mAnimators) {
            return animator.isStarted();
        }
        return false;
    }

    /**
     * Attaches each animator's listener before starting it, which restores listeners removed by an
     * earlier stop.
     */
    private void startAnimators() {
        for (int i = 0; i < mAnimators.size(); i++) {
            ValueAnimator animator = mAnimators.get(i);

            ValueAnimator.AnimatorUpdateListener updateListener = mUpdateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
    }

    /**
     * Only animators already started are ended. The listeners are removed before end() jumps each
     * animator to its final value, so barScales keeps the last values the listeners saw.
     */
    private void stopAnimators() {
        if (mAnimators != null) {
            for (ValueAnimator animator : mAnimators) {
                if (animator != null && animator.isStarted()) {
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    public void putUpdateListener(ValueAnimator valueAnimator, ValueAnimator.AnimatorUpdateListener listener) {
        mUpdateListeners.put(valueAnimator, listener);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public void drawBars(Canvas c, Paint wallPaint) {
        // five bars, each an eleventh of the width, separated by bar-wide gaps
        float bar_width = getBoundsWidth() / 11f;
        //draw a bar
        int bar_height = getBoundsHeight();

        // Positions use only width and height, not mBounds.left or top, so the bars are laid out
        // as if the bounds start at the canvas origin.
        int centreY = getBoundsHeight() / 2;
        for (int i = 0; i < 5; i++) {
            c.save();
            // Bar i is centred at (2 + 2i) − 0.5 bar widths. With a width of 110, each bar is 10
            // wide and the centres fall at 15, 35, 55, 75 and 95, leaving 10 pixels on each side
            // and between bars.
            c.translate(bar_width * (2 + 2 * i) - bar_width / 2, centreY);
            c.scale(1f, barScales[i]);
            // At scale 1 the bar spans ±height/2.5 around the centre, which is 80% of the bounds
            // height; the canvas scale shrinks it about the centre, down to 32% at 0.4, and
            // squashes the 5-pixel corner radius the same way.
            RectF bar_rf = new RectF(-bar_width / 2, -bar_height / 2.5f, bar_width / 2, bar_height / 2.5f);
            c.drawRoundRect(bar_rf, 5f, 5f, wallPaint);
            c.restore();
        }
    }

    public int getBoundsHeight() {
        return mBounds.height();
    }

    @Override
    public void draw(Canvas canvas) {
        drawBars(canvas, mPaint);
    }

    public int getBoundsWidth() {
        return mBounds.width();
    }

    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // The middle bar starts after 200 ms, its neighbours after 400 ms and the end bars after
        // 600 ms, so each shrink ripples outward from the centre.
        long[] delays = new long[]{600, 400, 200, 400, 600};
        for (int i = 0; i < 5; i++) {
            final int index = i;
            // Each cycle goes 1 → 0.4 → 1 over 1000 ms and repeats without end; -1 is
            // ValueAnimator.INFINITE.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.4f, 1f);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);

            // Stored in the map rather than added to the animator, and startAnimators attaches it.
            // The loop index is copied to a final local so each listener updates its own bar.
            putUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    barScales[index] = (float) valueAnimator.getAnimatedValue();
                    invalidateBars();
                }
            });
            animators.add(scaleAnim);
        }

        return animators;
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, since the bars do not cover the whole bounds.
        return PixelFormat.TRANSLUCENT;
    }

    public void invalidateBars() {
        invalidateSelf();
    }

    public void setBarColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public boolean isRunning() {
        // The list is null until start first creates the animators. Like isAnimatorStarted, the
        // loop answers from the first animator only.
        if (mAnimators == null) {
            return false;
        }
        for (ValueAnimator animator : mAnimators) {
            return animator.isRunning();
        }
        return false;
    }

    /**
     * Replaces mBounds with a fresh Rect instead of writing into it, which keeps the shared
     * ZERO_BOUNDS_RECT unchanged.
     */
    public void applyBounds(int left, int top, int right, int bottom) {
        mBounds = new Rect(left, top, right, bottom);
    }

    public void applyBoundsRect(Rect bounds) {
        applyBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyBoundsRect(bounds);
    }

    /**
     * The alpha goes onto the paint and takes effect on the next draw; this method does not
     * invalidate.
     */
    @Override
    public void setAlpha(int i) {
        mAlpha = i;
        mPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public void start() {
        // Animators are created only once, so after stop the same instances are restarted with
        // their listeners attached again.
        ensureAnimators();

        if (mAnimators == null) {
            return;
        }
        // Already running
        if (isAnimatorStarted()) {
            return;
        }
        startAnimators();
        invalidateSelf();
    }

    @Override
    public void stop() {
        stopAnimators();
    }
}
