package cn.pritenix.common.view.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.pritenix.app.R;

import player.PlayerController;
import player.VideoDataSource;

public class JZVideoPlayerBase extends Jzvd {

    public JZVideoPlayerBase(Context context) {
        super(context);
    }

    public JZVideoPlayerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View.OnClickListener clickDelegate;

    public ImageView thumbImage;

    private int savedVolume = 0;

    private void setMute(boolean mute) {
        if (mute) {
            t.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        } else {
            // savedVolume is read only while it is still 0, so a repeated call after the stream
            // was zeroed cannot overwrite the stored level with 0.
            if (savedVolume == 0) {
                savedVolume = t.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            t.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            PlayerController.getInstance().player.setVolume(0f, 0f);
        }
    }

    @Override
    public void V() {
        super.V();
        e.setVisibility(GONE);
        thumbImage.setVisibility(GONE);
    }

    @Override
    public void u() {
        super.u();
        e.setVisibility(VISIBLE);
        thumbImage.setVisibility(VISIBLE);
        setMute(true);
    }

    @Override
    public void y() {
        super.y();
        setMute(false);
    }

    @Override
    public void z(int percent, long position, long duration) {
        super.z(percent, position, duration);
    }

    @Override
    public void v(int width, int height) {
        super.v(width, height);
        e.setVisibility(VISIBLE);
        thumbImage.setVisibility(VISIBLE);
        setMute(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_base;
    }

    /**
     * The base handling runs first; the delegate, if set, then sees every click this view
     * receives, including ones the base already handled.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (clickDelegate != null) {
            clickDelegate.onClick(v);
        }
    }

    @Override
    public void p(Context context) {
        super.p(context);
        // thumbImage is assigned only here, after super.p; the overrides that toggle its
        // visibility depend on this having run first.
        thumbImage = findViewById(R.id.thumb);
    }

    @Override
    public void setUp(VideoDataSource videoDataSource, int screen) {
        super.setUp(videoDataSource, screen);
        // Runs after super.setUp so it wins over any visibility the base set there; subclasses can
        // change it again after calling this.
        e.setVisibility(VISIBLE);
    }

    public boolean isPlaying() {
        // 3 is the playing state
        return b == 3;
    }

    public abstract static class VideoPlayerStateListener {

    }

    public void setOnClickListenerDelegate(View.OnClickListener listener) {
        clickDelegate = listener;
    }

    public void setVideoPlayerStateListener(VideoPlayerStateListener listener) {
    }

}
