/*
 * Image view that spins itself without end once created. Each constructor posts a task that builds
 * and starts a rotation animator. Detaching from the window cancels it, and attaching again
 * restarts the same animator if it is not already running.
 */
package cn.pritenix.common.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateLoadView extends AppCompatImageView {

    private ObjectAnimator animator;

    public RotateLoadView(Context context) {
        super(context);
        startRotation();
    }


    public RotateLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startRotation();
    }


    public RotateLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        startRotation();
    }

    private void startRotation() {
        // Posting defers building the animator to a later turn of the UI thread's queue instead of
        // doing it inside the constructor; until that task runs, animator is null, which the
        // attach and detach checks allow for.
        post(new Runnable() {
            @Override
            public void run() {
                animator = ObjectAnimator.ofFloat(RotateLoadView.this,
                        "rotation", 0,
                        360);
                // One full turn per second, repeated without end.
                animator.setDuration(1000);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling stops the spin while off screen; isStarted is then false, so
            // onAttachedToWindow starts it again.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

}
