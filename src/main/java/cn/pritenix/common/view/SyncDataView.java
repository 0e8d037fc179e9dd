/*
 * Shows a progress bar for a data sync. show fades it in at 0, setProgress maps current/max to a
 * percentage capped at 88, setParse holds it at 88, and setSuccess sets it to 100. setSuccess and
 * setError then schedule a fade-out after 1500 ms, which show cancels. The set* methods post their
 * work to a main-looper handler, so they may be called from other threads and run in the order
 * posted.
 */
package cn.pritenix.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;

public class SyncDataView extends FrameLayout {

    private final Context context;
    @BindView(R.ViewId.pb_progress)
    ProgressBar pbProgress;

    private boolean syncing = false;

    /**
     * Because it is tied to the main looper, every posted update and the delayed hide run on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public SyncDataView(Context context) {
        this(context, null);
    }

    public SyncDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_sync_data, this);
        ButterKnife.bind(this);
        setupAnimators();
    }

    /**
     * Kept as a single instance so that handler.removeCallbacks in show can find and cancel the
     * pending hide.
     */
    private final Runnable hideRunnable = this::hideSelf;

    private void postHide(long delay) {
        // show() cancels a pending hide, so a show within 1500 ms of setSuccess or
        // setError stays visible.
        handler.postDelayed(hideRunnable, delay);
    }


    private void hideSelf() {
        hide();
    }


    /**
     * Leaves the bar at its current value and only schedules the delayed hide.
     */
    private void onError() {
        postHide(1500L);
    }

    //解析中，进度停在88
    private void onParse() {
        ProgressBar pb = pbProgress;
        if (pb == null) {
            return;
        }
        pb.setProgress(88);
    }

    /**
     * If the view is not visible yet, this shows it at once without the fade. Example: max 200 and
     * current 50 give 25; current 190 gives 95, which is capped to 88, leaving the last part for
     * setParse and setSuccess.
     */
    private void updateProgress(long max, long current) {
        ProgressBar pb = pbProgress;
        if (pb == null) {
            return;
        }

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        // A max of 0 gives no ratio to compute, so the bar is set straight to 88.
        if (max == 0) {
            pb.setProgress(88);
        } else {
            int progress = (int) (((float) current / (float) max) * 100);
            progress = (progress < 88) ? progress : 88;
            progress = (max != 0) ? progress : 0;
            pb.setProgress(progress);
        }
    }

    private void onSuccess() {
        ProgressBar pb = pbProgress;
        if (pb == null) {
            return;
        }
        pb.setProgress(100);
        postHide(1500L);
    }

    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    private void setupAnimators() {
        // Posting defers building the animators until the view runs its queued actions; until
        // then, show and hide only switch visibility without fading.
        post(new Runnable() {
            @Override
            public void run() {
                ProgressBar pb = pbProgress;
                if (pb == null) {
                    return;
                }
                if (!isShowing()) {
                    setVisibility(INVISIBLE);
                }
                // The animators fade the progress bar's alpha, while the listeners set the
                // visibility of this whole view at the start of a show and at the end of a hide.
                showAnimator = ObjectAnimator.ofFloat(pb, "alpha", 0F, 1F);
                showAnimator.setDuration(500L);
                showAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        setVisibility(VISIBLE);
                    }
                });
                showAnimator.addUpdateListener(SyncDataView::onShowUpdate);

                hideAnimator = ObjectAnimator.ofFloat(pb, "alpha", 1F, 0F);
                hideAnimator.setDuration(500L);
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setVisibility(INVISIBLE);
                    }
                });
                hideAnimator.addUpdateListener(SyncDataView::onHideUpdate);

            }
        });
    }

    private static void onShowUpdate(ValueAnimator anim) {

    }

    private static void onHideUpdate(ValueAnimator anim) {

    }

    public void hide() {
        syncing = false;
        // There is nothing to fade when the view is already hidden, and syncing has still been
        // cleared above.
        if (getVisibility() != VISIBLE) {
            return;
        }

        if (hideAnimator != null) {
            hideAnimator.start();
        } else {
            setVisibility(INVISIBLE);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        ProgressBar pb = pbProgress;
        if (pb == null) {
            return;
        }
        syncing = true;
        // Cancelling both the pending hide and any running fade-out stops a hide scheduled for the
        // previous sync from hiding this new one.
        handler.removeCallbacks(hideRunnable);
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        pbProgress.setProgress(0);
        if (showAnimator != null) {
            showAnimator.start();
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setError() {
        handler.post(this::onError);
    }

    public void setParse() {
        handler.post(this::onParse);
    }

    public void setProgress(long max, long current) {
        handler.post(() -> updateProgress(max, current));
    }

    public void setSuccess () {
        handler.post(this::onSuccess);
    }
}
