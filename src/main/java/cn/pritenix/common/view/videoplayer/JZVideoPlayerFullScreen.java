/*
 * Adds a HIIT workout overlay to the base player: a segmented progress bar, a timer, a title, a
 * count, a status and a rest tip. While full screen is open, Jzvd's second-floor player holds a
 * separate copy of these views. Most setters write to that copy, when present, and to this view.
 * The *FullScreen variants write only to the copy, and setProgress, setProgressMax and setTitle
 * only to this view. startWindowFullscreen seeds the copy from this view's current values; after
 * that, progress changes and timer ticks from this view's widgets are relayed to it.
 */
package cn.pritenix.common.view.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.pritenix.app.R;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitProgressBar;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitTimerView;

import com.sydalio.android.SydalioHelper;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdMgr;

public class JZVideoPlayerFullScreen extends JZVideoPlayerBase implements HiitProgressBar.ProgressChangedListener, HiitTimerView.TimerTickListener {

    public TextView titleView;
    public TextView countView;
    public TextView statusView;
    public HiitTimerView timerView;
    public HiitProgressBar progressBar;
    public View backButton;
    public ViewGroup videoContainer;
    public TextView restTipView;
    /**
     * Optional outside listener, told of each progress change before the change is mirrored to the
     * full-screen copy.
     */
    private HiitProgressBar.ProgressChangedListener progressChangedListener;
    /**
     * Context passed to the constructor, used to resolve string resources in the resId setters.
     */
    protected final Context appContext;

    public JZVideoPlayerFullScreen(Context context) {
        super(context);
        appContext = context;
    }

    public JZVideoPlayerFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
    }

    /**
     * Applies the same visibility to the full-screen copy's tip, if there is a copy, and to this
     * view's tip.
     */
    public void setRestTipVisibility(int visibility) {
        JZVideoPlayerFullScreen jzVideoPlayerFullScreen = getFullScreenInstance();

        if (jzVideoPlayerFullScreen != null) {
            jzVideoPlayerFullScreen.restTipView.setVisibility(visibility);
        }

        restTipView.setVisibility(visibility);
    }

    /**
     * Returns the full-screen copy while one exists, otherwise this view.
     */
    public JZVideoPlayerFullScreen getCurVideoInstance() {
        JZVideoPlayerFullScreen jzVideoPlayerFullScreen = getFullScreenInstance();
        return jzVideoPlayerFullScreen != null ? jzVideoPlayerFullScreen : this;
    }

    /**
     * Reads Jzvd's second-floor player and returns null when there is none. The cast throws
     * ClassCastException if that player is some other Jzvd type.
     */
    public JZVideoPlayerFullScreen getFullScreenInstance() {
        Jzvd jzvdFullScreen = JzvdMgr.getSecondFloor();
        return jzvdFullScreen != null ? (JZVideoPlayerFullScreen) jzvdFullScreen : null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back button is replayed as a click on the full-screen button, after super.onClick has already run the
        // base handling and any delegate.
        if (v.getId() == R.id.ibtn_back) {
            fullscreenButton.performClick();
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);

        // The progress bar is made visible on every init; hideProgressBar later hides only this
        // view's bar.
        progressBar = findViewById(R.id.bottom_progress);
        progressBar.setVisibility(VISIBLE);

        backButton = findViewById(R.id.ibtn_back);
        videoContainer = findViewById(R.id.vg_train_video);
        titleView = findViewById(R.id.tv_title_video);
        countView = findViewById(R.id.tv_count_video);
        statusView = findViewById(R.id.tv_status_video);
        timerView = findViewById(R.id.htv_timer_video);
        restTipView = findViewById(R.id.tv_rest_tip);

        // Registering this object routes bar changes to onProgressChanged, timer ticks to onTick
        // and back presses to onClick.
        progressBar.setProgressChangedListener(this);
        timerView.setTimerTickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void setUp(JZDataSource videoDataSource, int screen) {
        super.setUp(videoDataSource, screen);

        // Must follow super.setUp, which makes the start button visible; this subclass keeps it hidden in every
        // mode.
        startButton.setVisibility(GONE);

        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            // Title, back button and container only show in full screen; other modes use INVISIBLE
            // rather than GONE, so they keep their layout space.
            titleView.setText(videoDataSource.title);
            backButton.setVisibility(VISIBLE);
            videoContainer.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.INVISIBLE);
            videoContainer.setVisibility(View.INVISIBLE);
        }
    }

    public HiitTimerView getHiitTimerView() {
        return timerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_full_screen;
    }

    @Override
    public void onProgress(int percent, long position, long duration) {
        super.onProgress(percent, position, duration);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void startWindowFullscreen() {
        // After super.startWindowFullscreen(), copies this view's bar segments, max, progress, timer text, count,
        // status and rest tip onto the full-screen player.
        super.startWindowFullscreen();
        JZVideoPlayerFullScreen jzVideoPlayerFullScreen = getFullScreenInstance();

        if (jzVideoPlayerFullScreen != null) {
            // Hides the copy's thumbnail, which the base class shows in the normal and error
            // states.
            jzVideoPlayerFullScreen.thumbImage.setVisibility(GONE);
        }

        // setSegment, setCount, setStatus and setRestTipVisibility also write the same values back
        // onto this view, which leaves it unchanged. The max, progress and timer setters touch
        // only the copy. Example: a bar with 4 segments at 30 of 120 gives the copy 4 segments,
        // max 120 and progress 30.
        setSegment(progressBar.getSegment());
        setProgressMaxFullScreen(progressBar.getMax());
        setProgressFullScreen(progressBar.getProgress());

        setHiitTimerTextFullScreen(timerView.getText());
        setCount(countView.getText().toString());
        setStatus(statusView.getText().toString());
        setRestTipVisibility(restTipView.getVisibility());
    }

    /**
     * Acts only on this view's bar, not on the full-screen copy.
     */
    public void resetProgress() {
        progressBar.startTimer();
    }

    @Override
    public void onProgressChanged(int progress) {
        // The outside listener is called first, and then the copy's bar is set to the same value.
        // With no copy, only the listener runs.
        if (progressChangedListener != null) {
            progressChangedListener.onProgressChanged(progress);
        }
        setProgressFullScreen(progress);
    }

    public void setProgressChangedListener(HiitProgressBar.ProgressChangedListener progressChangedListener) {
        this.progressChangedListener = progressChangedListener;
    }

    /**
     * Resolves resId through SydalioHelper with appContext's resources. The title is set only on
     * this view and is not mirrored to the full-screen copy.
     */
    public void setTitle(int resId) {
        setTitle(SydalioHelper.getString(appContext.getResources(), resId));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCount(int resId) {
        setCount(SydalioHelper.getString(appContext.getResources(), resId));
    }

    /**
     * Writes the copy first, when present, and then this view, so both show the same count.
     */
    public void setCount(String count) {
        JZVideoPlayerFullScreen jzVideoPlayerFullScreen = getFullScreenInstance();
        if (jzVideoPlayerFullScreen != null) {
            jzVideoPlayerFullScreen.countView.setText(count);
        }
        countView.setText(count);
    }

    public void setStatus(int resId) {
        setStatus(SydalioHelper.getString(appContext.getResources(), resId));
    }

    public void setStatus(String status) {
        JZVideoPlayerFullScreen jzVideoPlayerFullScreen = getFullScreenInstance();
        if (jzVideoPlayerFullScreen != null) {
            jzVideoPlayerFullScreen.statusView.setText(status);
        }
        statusView.setText(status);
    }

    /**
     * Only the full-screen copy's timer text changes; with no copy this does nothing. It is fed by
     * onTick and startWindowFullscreen.
     */
    public void setHiitTimerTextFullScreen(CharSequence time) {
        JZVideoPlayerFullScreen jzVideoPlayerFullScreen = getFullScreenInstance();
        if (jzVideoPlayerFullScreen != null) {
            jzVideoPlayerFullScreen.timerView.setText(time);
        }
    }

    public void setSegment(int count) {
        JZVideoPlayerFullScreen jzVideoPlayerFullScreen = getFullScreenInstance();
        if (jzVideoPlayerFullScreen != null) {
            jzVideoPlayerFullScreen.progressBar.setSegment(count);
        }
        progressBar.setSegment(count);
    }

    /**
     * Sets only the copy's bar and does nothing when there is no copy; setProgress is the
     * counterpart for this view.
     */
    public void setProgressFullScreen(int progress) {
        JZVideoPlayerFullScreen jzVideoPlayerFullScreen = getFullScreenInstance();
        if (jzVideoPlayerFullScreen != null) {
            jzVideoPlayerFullScreen.progressBar.setProgress(progress);
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Hides only this view's bar; the copy's bar keeps the visibility its own init gave it.
     */
    public void hideProgressBar() {
        progressBar.setVisibility(GONE);
    }

    /**
     * Sets only this view's max; setProgressMaxFullScreen sets the copy's max.
     */
    public void setProgressMax(int progress) {
        progressBar.setMax(progress);
    }

    public void setProgressMaxFullScreen(int progress) {
        JZVideoPlayerFullScreen jzVideoPlayerFullScreen = getFullScreenInstance();
        if (jzVideoPlayerFullScreen != null) {
            jzVideoPlayerFullScreen.progressBar.setMax(progress);
        }
    }

    public boolean isFullScreen() {
        boolean result = false;
        JZVideoPlayerFullScreen jzVideoPlayerFullScreen = getFullScreenInstance();

        if (jzVideoPlayerFullScreen != null) {
            // Reads the full-screen player's screen mode when one exists, otherwise this view's
            // own.
            result = jzVideoPlayerFullScreen.currentScreen == SCREEN_WINDOW_FULLSCREEN;
        } else {
            result = this.currentScreen == SCREEN_WINDOW_FULLSCREEN;
        }

        return result;
    }

    /**
     * Each tick's text is relayed to the full-screen copy's timer; nothing is written to this view
     * here.
     */
    @Override
    public void onTick(CharSequence second) {
        setHiitTimerTextFullScreen(second);
    }
}
