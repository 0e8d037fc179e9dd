/*
 * Drawable for one clock hand: a line from a pivot point to the center of its bounds with a round
 * cap, an optional tail and ring, and a DotDrawable hub at the pivot. The owning view sets the
 * center, bounds and rotation before each draw. press and release animate the stroke between 1 and
 * 1.5 times the base width. recordAngle collects angles during a drag, and computeRotateDirection
 * turns them into the clockwise flag.
 */
package cn.pritenix.common.view.watchdialview;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritenix.common.utils.GeometryUtils;

import java.util.ArrayList;
import java.util.List;

import ui.dots.DotDrawable;

public class WatchPointer extends Drawable {
    public enum POINTER {
        HOUR, MINUTE, SECOND
    }

    private Paint paint;
    private ValueAnimator animator;
    private float baseWidth;
    private float strokeWidth;
    private float length;
    private float rotation;
    private boolean active;
    private PointF center;
    private float angle;
    /**
     * Holds the angles since the last computeRotateDirection; it is created on first use and
     * dropped after each computation.
     */
    private List<Float> angleHistory;
    private boolean clockwise;
    private DotDrawable style;
    private float tailLength;
    private boolean showRing;


    public WatchPointer(int color, float width, float length, DotDrawable style) {
        this.length = length;
        this.baseWidth = width;
        this.strokeWidth = width;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.style = style;
        initAnimator();
    }

    /**
     * Each frame sets strokeWidth to between 1 and 1.5 times baseWidth over 300 ms and
     * invalidates, which reaches the view through the Drawable callback.
     */
    private void initAnimator() {
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                strokeWidth = baseWidth * ratio;
                invalidateSelf();
            }
        };
        animator = ValueAnimator.ofFloat(1f, 1.5f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(updateListener);
        animator.setDuration(300);
    }

    public WatchPointer(int color, float width, float length, DotDrawable dotDrawable, float tailLength, boolean showRing) {
        this(color, width, length, dotDrawable);
        this.tailLength = tailLength;
        this.showRing = showRing;
    }

    public void recordAngle(float angle) {
        if (angleHistory == null) {
            angleHistory = new ArrayList<>();
        }
        angleHistory.add(angle);
    }

    /**
     * Sums the signed steps between consecutive angles, and a jump over 300 degrees is taken as
     * crossing 0 and unwrapped. Example: 350 then 10 adds 10 + 360 - 350 = 20, and 10 then 350
     * adds 350 - 370 = -20. A positive sum means clockwise. With no history the previous flag is
     * kept, and with one angle the sum is 0, so clockwise becomes false.
     */
    public void computeRotateDirection() {
        if (angleHistory == null) return;
        int len = angleHistory.size();
        if (len == 0) return;
        double sum = 0.0f;
        for (int i = 0; i < len; ) {
            float last = angleHistory.get(i++);
            if (i >= len) break;
            float current = angleHistory.get(i);
            float delta = current - last;
            float fix = 300f;
            if (delta > fix) {
                sum += (current - (last + 360f));
            } else if (last - current > fix) {
                sum += (current + 360f - last);
            } else {
                sum += delta;
            }
        }
        Log.e("WatchDialView", "checkRotate sum=" + sum);
        clockwise = sum > 0;
        angleHistory.clear();
        angleHistory = null;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = this.getBounds();
        // The style is reset to FILL because the ring pass below leaves the paint in STROKE.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);

        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        // A filled circle of half the stroke width at the bounds center forms the round cap at the
        // tip.
        canvas.drawCircle(centerX, centerY, strokeWidth * 0.5f, paint);

        canvas.drawLine(center.x, center.y, centerX, centerY, paint);

        if (tailLength > 0) {
            // The tail points 180 degrees from the hand's rotation.
            PointF tail = GeometryUtils.getPointOnCircle(rotation - 180f, tailLength, center.x, center.y);
            canvas.drawLine(center.x, center.y, tail.x, tail.y, paint);
            canvas.drawCircle(tail.x, tail.y, style.getRadius() * 0.5f, paint);
        }
        if (showRing) {
            // The ring radius is 1.57 times the hub radius, centered length + ringRadius from the
            // pivot so that its near edge meets the tip; an 11 px hub gives a ring radius of about
            // 17.3.
            float ringRadius = style.getRadius() * 1.57f;
            PointF ring = GeometryUtils.getPointOnCircle(rotation, length + ringRadius, center.x, center.y);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(ring.x, ring.y, ringRadius, paint);
        }

        int left = (int) (center.x - style.getRadius());
        int top = (int) (center.y - style.getRadius());
        int right = left + style.getIntrinsicWidth();
        int bottom = top + style.getIntrinsicHeight();

        style.setBounds(left, top, right, bottom);
        style.draw(canvas);
    }

    /**
     * Uses the base width rather than the animated one, so the view's layout of the hand does not
     * shift while it is pressed.
     */
    public float getHalfWidth() {
        return baseWidth * 0.5f;
    }

    public float getLength() {
        return length;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (1.5f * baseWidth);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (1.5f * baseWidth);
    }

    public float getAngle() {
        return angle;
    }

    public boolean isClockwise() {
        return clockwise;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Starts the widening animation if it is not started; if a release is still playing it back,
     * reversing turns it toward wide again.
     */
    public void press() {
        boolean wasActive = active;
        active = true;
        if (!animator.isStarted()) {
            animator.start();
        } else if (!wasActive) {
            animator.reverse();
        }
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setCenter(PointF center) {
        this.center = center;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * Reverses the animation toward the base width, then clears active so onActionDown can press
     * this hand again.
     */
    public void release() {
        if (active || !animator.isRunning()) {
            animator.reverse();
        }
        active = false;
    }
}
