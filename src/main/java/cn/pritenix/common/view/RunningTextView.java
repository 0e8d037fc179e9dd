/*
 * Animates a number counting from one value to another in a text view and updates the text on each
 * frame. Each call to setTextRunning cancels any running animation, then builds a new
 * ValueAnimator with a decelerating curve and the stored duration. An optional converter turns
 * each animated value into display text; otherwise the value's string form is shown. currentValue
 * remembers the last integer shown by some overloads, so later calls that give only a target count
 * from there.
 */
package cn.pritenix.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import cn.pritenix.common.fonts.FontsTextView;

public class RunningTextView extends FontsTextView {
    /**
     * Milliseconds. A change applies only to animations started afterwards.
     */
    private long duration = 3000;
    /**
     * Updated by the float-target and int animators only. The from/to float overload and the
     * non-animated path leave it unchanged.
     */
    private int currentValue = 0;
    private ValueAnimator animator;
    private TextConverter converter;

    /**
     * Used as a raw type, so a converter may receive a Float, an Integer, or an int boxed to
     * Integer, depending on which overload is running.
     */
    public interface TextConverter<T> {
        String convert(T value);
    }

    public RunningTextView(Context context) {
        this(context, null);
    }

    public RunningTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void cancelRunningAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setRunningDuration(long duration) {
        this.duration = duration;
    }

    public void setTextConverter(TextConverter converter) {
        this.converter = converter;
    }

    /**
     * Starts from currentValue, an int, so a previous value of 12.7 restarts from 12.
     */
    public void setTextRunning(float to) {
        cancelRunningAnimation();
        animator = ValueAnimator.ofFloat(currentValue, to);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float animatedValue = (Float) animation.getAnimatedValue();
                // Stored truncated toward zero, for example 3.9 becomes 3.
                currentValue = animatedValue.intValue();
                if (converter != null) {
                    setText(converter.convert(animatedValue));
                } else {
                    // Without a converter the float's own string form is shown, such as "12.5".
                    setText(animatedValue + "");
                }
            }
        });
        animator.start();
    }

    public void setTextRunning(float from, float to) {
        cancelRunningAnimation();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float animatedValue = (Float) animation.getAnimatedValue();
                if (converter != null) {
                    setText(converter.convert(animatedValue));
                } else {
                    setText(animatedValue + "");
                }
            }
        });
        animator.start();
    }

    /**
     * Counts from the last value stored by an animation, not from the text currently shown.
     */
    public void setTextRunning(long value, boolean animated) {
        setTextRunning(currentValue, value, animated);
    }

    public void setTextRunning(long from, long to, boolean animated) {
        // A direct set is dropped while an animation runs, so the animation's final value is what
        // the user sees.
        if (!animated) {
            if (animator != null && animator.isRunning()) {
                return;
            }
            if (converter != null) {
                setText(converter.convert((int) to));
            } else {
                setText(to + "");
            }
        } else {
            cancelRunningAnimation();
            // Casting long to int keeps the low 32 bits, so values outside the int range wrap.
            animator = ValueAnimator.ofInt((int) from, (int) to);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(duration);
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer animatedValue = (Integer) animation.getAnimatedValue();
                    currentValue = animatedValue.intValue();
                    if (converter != null) {
                        setText(converter.convert(animatedValue));
                    } else {
                        setText(animatedValue + "");
                    }
                }
            });
            animator.start();
        }
    }
}
