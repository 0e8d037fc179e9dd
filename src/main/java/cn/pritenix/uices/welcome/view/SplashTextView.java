/*
 * A text view with a custom font that builds the splash animation at construction with a 2000 ms
 * duration, but never starts it and never reports an end. The animation field is private and
 * unused after setup, the listener callbacks are empty, and setOnSplashEndListener drops its
 * argument. setDoAnimation and setSplashDelay only store values; the delay can be read back
 * through getSplashDelay.
 */
package cn.pritenix.uices.welcome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class SplashTextView extends FontsTextView {

    private Animation animation;
    private int splashDelay = 2;//seconds

    private boolean doAnimation = true;

    private Context context;

    public SplashTextView(Context context) {
        this(context, null);
    }

    public SplashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupAnimation();
    }

    private void setupAnimation() {
        if (doAnimation && splashDelay > 0) {
            animation = AnimationUtils.loadAnimation(context, R.anim.splash_view_anim);
            animation.setDuration(splashDelay * 1000);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    public int getSplashDelay() {
        return splashDelay;
    }

    public void setDoAnimation(boolean doAnimation) {
        this.doAnimation = doAnimation;
    }


    /**
     * The listener passed in is not stored.
     */
    public void setOnSplashEndListener(final SplashTextEndListener listener) {
    }

    public void setSplashDelay(int splashDelay) {
        this.splashDelay = splashDelay;
    }

    /**
     * Declares no methods, so an implementation receives no callbacks.
     */
    public interface SplashTextEndListener {
    }


}
