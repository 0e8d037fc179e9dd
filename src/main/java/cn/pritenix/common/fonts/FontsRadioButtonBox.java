/*
 * Radio button with custom font that shrinks and lifts while pressed. The constructor builds a
 * press and a release animator once. onTouchEvent posts one of them on touch down or on up and
 * cancel, and always claims the touch so the whole gesture arrives here.
 */
package cn.pritenix.common.fonts;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import app.util.DensityUtils;

/**
 * RadioButton 动画 提升
 */
public class FontsRadioButtonBox extends FontsRadioButton {
    /**
     * Stored before createAnimators runs, because the dp-to-pixel conversion for the lift height
     * needs it.
     */
    protected Context context;

    public FontsRadioButtonBox(Context context) {
        this(context, null);
    }

    public FontsRadioButtonBox(Context context, AttributeSet attrs) {
        // Default style is the framework radioButtonStyle attribute, unlike FontsRadioButton's
        // two-argument constructor, which uses the AppCompat one.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public FontsRadioButtonBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Must come after context is assigned on the line above, or DensityUtils would get a null
        // context.
        createAnimators();
    }

    private Animator pressAnimator;    //按下动画
    private Animator releaseAnimator;  //放开动画

    private void createAnimators() {
        // Press: scale from 1.0 to 0.95 on both axes and raise translationZ from 0 to 2 dp,
        // linearly over 250 ms.
        pressAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.95f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.95f),
                PropertyValuesHolder.ofFloat("translationZ", 0f, DensityUtils.dpToPx(context, 2f)));
        pressAnimator.setDuration(250);
        pressAnimator.setInterpolator(new LinearInterpolator());

        // Release is the exact reverse of press, so a full press and release returns the view to
        // scale 1 and no lift.
        releaseAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 0.95f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.95f, 1.0f),
                PropertyValuesHolder.ofFloat("translationZ", DensityUtils.dpToPx(context, 2f), 0f));
        releaseAnimator.setDuration(250);
        releaseAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Posted to run after the current touch dispatch. The release animation is ended
                // first, so it cannot keep driving the same properties while the press animation
                // plays.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (releaseAnimator != null) {
                            releaseAnimator.end();
                        }
                        if (pressAnimator != null) {
                            pressAnimator.start();
                        }
                    }
                });
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel is treated like up, so a gesture that is taken away still plays the
                // release and leaves the view at normal size.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (releaseAnimator != null) {
                            releaseAnimator.start();
                        }
                        if (pressAnimator != null) {
                            pressAnimator.end();
                        }
                    }
                });
                break;
        }
        // super still runs, so pressed state, checking and click listeners work as usual.
        super.onTouchEvent(event);
        // Always returns true, even if super would not; claiming ACTION_DOWN is what makes the
        // later up or cancel events reach this view and start the release.
        return true;
    }


}
