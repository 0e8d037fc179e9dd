/*
 * FontsTextView with press feedback: on touch down it shrinks to 95% and lifts 2 dp in Z over 250
 * ms, and on up or cancel it reverses. Both animators are built once in the constructor, using
 * context2 for the dp conversion. Touch handling posts the animator calls so they run after
 * dispatch, and it keeps the whole touch stream while the view is enabled.
 */
package cn.pritenix.common.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import cn.pritenix.common.fonts.FontsTextView;

import app.util.DensityUtils;

public class CustomFontTextView extends FontsTextView {
    /**
     * Must be set before createAnimators runs, because the 2 dp Z offset is converted with it.
     */
    protected Context context2;

    private Animator pressDownAnimator, pressUpAnimator;

    public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context2 = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        createAnimators();
    }

    /**
     * The 2 dp offset is converted to pixels once here and baked into both animators.
     */
    private void createAnimators() {
        pressDownAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        this,
                        PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.95f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.95f),
                        PropertyValuesHolder.ofFloat("translationZ", 0, DensityUtils.dpToPx(context2, 2f))
                )
                .setDuration(250);
        pressDownAnimator.setInterpolator(new LinearInterpolator());
        pressUpAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        this,
                        PropertyValuesHolder.ofFloat("scaleX", 0.95f, 1.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.95f, 1.0f),
                        PropertyValuesHolder.ofFloat("translationZ", DensityUtils.dpToPx(context2, 2f), 0)
                )
                .setDuration(250);
        pressUpAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Posting defers the animator calls until the current event has been dispatched.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Ending the release animator first puts the view at full size, the press
                        // animator's fixed start.
                        if (pressUpAnimator != null) {
                            pressUpAnimator.end();
                        }
                        if (pressDownAnimator != null) {
                            pressDownAnimator.start();
                        }
                    }
                });
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The release animator starts at its fixed 0.95 values, so a quick tap
                        // jumps there before growing back to 1.0.
                        if (pressUpAnimator != null) {
                            pressUpAnimator.start();
                        }
                        if (pressDownAnimator != null) {
                            pressDownAnimator.end();
                        }
                    }
                });
                break;
        }
        // Returns true even when the TextView would not, so this view receives the rest of each
        // gesture and its UP event.
        super.onTouchEvent(event);
        return true;
    }
}
