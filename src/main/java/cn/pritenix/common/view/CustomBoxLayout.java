/*
 * FrameLayout that shrinks to 95% and raises its translationZ by 2 dp while pressed, then grows
 * back on release or cancel. Two 250 ms linear animators are built once in the constructor.
 * onTouchEvent posts their start and end calls to the view's queue, so they run after the current
 * event has been dispatched. While the view is enabled, it claims every touch stream.
 */
package cn.pritenix.common.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DensityUtils;

public class CustomBoxLayout extends FrameLayout {
    protected Context context;

    /**
     * The press animator goes from scale 1.0 to 0.95 and from 0 to 2 dp Z; the release animator is
     * its exact reverse, so the two hand over without a jump.
     */
    private Animator pressDownAnimator, pressUpAnimator;

    public CustomBoxLayout(@NonNull Context context) {
        this(context, null);
    }

    public CustomBoxLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBoxLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        createAnimators();
    }

    private void createAnimators() {
        pressDownAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        this,
                        PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.95f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.95f),
                        PropertyValuesHolder.ofFloat("translationZ", 0, DensityUtils.dpToPx(context, 2f))
                )
                .setDuration(250);
        pressDownAnimator.setInterpolator(new LinearInterpolator());
        pressUpAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        this,
                        PropertyValuesHolder.ofFloat("scaleX", 0.95f, 1.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.95f, 1.0f),
                        PropertyValuesHolder.ofFloat("translationZ", DensityUtils.dpToPx(context, 2f), 0)
                )
                .setDuration(250);
        pressUpAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view gets no press animation, and the default handling decides the return
        // value.
        if (!isEnabled()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Ending the release animator first snaps the view to full size, which
                        // matches the press animator's fixed start values.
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
                        // The release animator also has fixed start values, so a release in the
                        // middle of a press jumps to 0.95 before growing back to 1.0.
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
        // The super call still runs click and long-press handling, but returning true keeps MOVE
        // and UP events coming here even when the view is not clickable.
        super.onTouchEvent(event);
        return true;
    }
}
