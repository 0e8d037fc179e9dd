package cn.pritenix.uinew.main.home;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.app.R;
import cn.pritenix.common.view.MyVideoView;
import cn.pritenix.uices.webview.WebViewActivity;

import com.sydalio.android.SydalioHelper;

/**
 * Full-screen announcement that plays a bundled video in a loop, with close and learn-more
 * buttons.
 */
public class ANNCLogoBoxActivity extends AppCompatActivity {
    @BindView(R.id.videoView)
    MyVideoView videoView;
    @BindView(R.id.rootViewRL)
    RelativeLayout rootViewRL;

    private void playLogoVideo() {
        // Lets the layout extend under the status bar so the video fills the screen.
        rootViewRL.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Passes a fixed 1080 by 1920 portrait size to MyVideoView.
        videoView.setVideoSize(1080, 1920);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.annc_logo_video));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After the first play ends, playback restarts and looping is switched on, so the
                // video repeats from then on.
                mp.start();
                mp.setLooping(true);
            }
        });
        videoView.start();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ANNCLogoBoxActivity.class);
        context.startActivity(intent);
    }

    //region life
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_logo);
        ButterKnife.bind(this);
        playLogoVideo();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Paused on leaving the screen; onRestart starts it again.
            videoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // On return from the stopped state the bound view resumes; playLogoVideo rebuilds playback
        // only when no view is bound.
        if (videoView != null) {
            videoView.start();
        } else {
            playLogoVideo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseUtils.getInstance().logPage(this, null);
    }
    //endregion life

    @OnClick({R.id.btn_cross, R.id.btn_learn})
    public void onViewClicked(View view) {
        // Both buttons share this handler: close finishes the screen, learn opens the link in a
        // web view.
        switch (view.getId()) {
            case R.id.btn_cross:
                finish();
                break;
            case R.id.btn_learn:
                WebViewActivity.launch(this,
                        SydalioHelper.getString(this,R.string.learn_more),
                        SydalioHelper.getString(this,R.string.new_logo_learn_more_link)
                );
                break;
        }
    }
}
