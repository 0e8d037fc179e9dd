/*
 * Shows the splash image and calls SplashImageEndListener after splashDelay seconds. With
 * animation on, that call comes when splash_view_anim ends. With animation off, a background
 * thread sleeps and then posts the call back to the UI thread. The animation is built once in the
 * constructor from the field defaults. setSplashDelay therefore changes only the sleep length, not
 * the animation's duration, and setDoAnimation only chooses which path startSplash takes.
 */
package cn.pritenix.uices.welcome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import cn.pritenix.app.R;

/**
 * <p>description：[闪屏图片View]</p>
 */

public class SplashImageView extends AppCompatImageView {

    private SplashImageEndListener endListener;
    private Animation animation;
    private int splashDelay = 2;//seconds

    private boolean doAnimation = true;

    private Context context;

    public SplashImageView(Context context) {
        this(context, null);
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupAnimation();
    }

    private void setupAnimation() {
        // Called only from the constructor, when doAnimation is still true and splashDelay is 2,
        // so the animation is always built with a 2000 ms duration.
        if (doAnimation && splashDelay > 0) {
            animation = AnimationUtils.loadAnimation(context, R.anim.splash_view_anim);
            animation.setDuration(splashDelay * 1000);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (null != endListener) {
                        endListener.onSplashEnd();
                    }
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

    public void startSplash() {
        if (doAnimation) {
            startAnimation(animation);
        } else {
            // Sleeps splashDelay seconds, e.g. 5 gives 5000 ms. An interrupt only logs and ends
            // the wait early, and the end call still follows.
            if (animation != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(splashDelay * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // post() runs the listener call on the UI thread instead of the sleeping
                        // thread.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != endListener) {
                                    endListener.onSplashEnd();
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    public int getSplashDelay() {
        return splashDelay;
    }

    public void setDoAnimation(boolean doAnimation) {
        this.doAnimation = doAnimation;
    }

    public void setImageResId(int resId) {
        setImageResource(resId);
    }

    public void setOnSplashEndListener(SplashImageEndListener listener) {
        this.endListener = listener;
    }

    /**
     * Changes only the sleep path after construction; the animation keeps the duration set in the
     * constructor.
     */
    public void setSplashDelay(int splashDelay) {
        this.splashDelay = splashDelay;
    }

    public interface SplashImageEndListener {

        void onSplashEnd();
    }
}
