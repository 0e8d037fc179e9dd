/*
 * Wraps the Jzvd player so the start button and thumbnail show while idle or after an error, and
 * hide once playback starts. setUp re-shows the start button for each new source. Sound follows
 * the same cycle: entering preparing zeroes the music stream and the player's volume, and
 * returning to normal or failing restores the stream volume saved at that point. Clicks run the
 * base handling first and then an optional delegate. thumbImage is looked up in init, so the state
 * callbacks rely on init having run.
 */
package cn.pritenix.common.view.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.pritenix.app.R;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;

public class JZVideoPlayerBase extends Jzvd {

    public JZVideoPlayerBase(Context context) {
        super(context);
    }

    public JZVideoPlayerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View.OnClickListener clickDelegate;

    public ImageView thumbImage;

    /**
     * Music-stream volume read before silencing; zero means nothing is saved. It is not cleared
     * after a restore, so later silencing keeps the first non-zero value read.
     */
    private int savedVolume = 0;

    /**
     * With true, restores the saved stream volume if there is one. With false, saves the current
     * volume (only when none is saved yet) and sets both the stream and the player's volume to
     * zero. Example: at volume 7, false saves 7 and zeroes both; true then sets the stream back to
     * 7.
     */
    private void setMute(boolean mute) {
        if (mute) {
            if (savedVolume != 0) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            }
        } else {
            if (savedVolume == 0) {
                savedVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            JZMediaManager.instance().jzMediaInterface.setVolume(0f, 0f);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        startButton.setVisibility(GONE);
        thumbImage.setVisibility(GONE);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        startButton.setVisibility(VISIBLE);
        thumbImage.setVisibility(VISIBLE);
        setMute(true);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        setMute(false);
    }

    @Override
    public void onProgress(int percent, long position, long duration) {
        super.onProgress(percent, position, duration);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        startButton.setVisibility(VISIBLE);
        thumbImage.setVisibility(VISIBLE);
        setMute(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_base;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (clickDelegate != null) {
            clickDelegate.onClick(v);
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // thumbImage is assigned only here, after super.init; the overrides that toggle its
        // visibility depend on this having run first.
        thumbImage = findViewById(R.id.thumb);
    }

    @Override
    public void setUp(JZDataSource videoDataSource, int screen) {
        super.setUp(videoDataSource, screen);
        startButton.setVisibility(VISIBLE);
    }

    public boolean isPlaying() {
        return currentState == CURRENT_STATE_PLAYING;
    }

    public abstract static class VideoPlayerStateListener {

    }

    public void setOnClickListenerDelegate(View.OnClickListener listener) {
        clickDelegate = listener;
    }

    public void setVideoPlayerStateListener(VideoPlayerStateListener listener) {
    }

}
