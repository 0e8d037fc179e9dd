/*
 * Plays a looping bundled video full-screen behind two text buttons. guideType, read from the
 * intent, decides what the "go" button does: 0 opens a web guide in the browser, and any other
 * value opens the trace sport screen. That screen opens only if location permission is already
 * granted. Each click logs one analytics event with action YES or NO, named by guideType. Playback
 * pauses in onPause, restarts in onRestart and is released in onDestroy.
 */
package cn.pritenix.uices.welcome;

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
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.uices.main.home.sporthiit.tracesport.main.TraceSportActivity;
import cn.pritenix.utils.ActivityUtils;

import com.sydalio.android.SydalioHelper;

import rebus.permissionutils.PermissionEnum;

import permission.PermissionChecker;

public class CommonGuideActivity extends AppCompatActivity {

    @BindView(R.id.rootViewRL)
    RelativeLayout rootViewRL;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.skinTV)
    FontsTextView skinTV;
    @BindView(R.id.goSportTV)
    FontsTextView goSportTV;
    /**
     * 0 is kept when the intent has no "extra_key_guide_type" extra.
     */
    private int guideType = 0;
    private int videoResId = -1;
    private final String guideUrl = "https://shop.example/guide";

    /**
     * Any nonzero guideType, not only 1, takes the trace sport path.
     */
    private void proceedByGuideType() {
        if (guideType == 0) {
            //Go to browser
            openBrowserGuide();
        } else {
            openTraceSport();
        }
    }

    private void playVideo() {
        // MATCH_PARENT plus alignment to all four parent edges stretches the video over the whole
        // root layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        videoView.setLayoutParams(lp);
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + videoResId);
        videoView.setVideoURI(videoUri);

        // After the first playback ends, the player restarts and is set to loop, so from then on
        // the video repeats without returning here.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });

        videoView.start();
    }

    private void openBrowserGuide() {
        ActivityUtils.skipToBrowser(this, guideUrl);
        finish();
    }

    /**
     * Both fine and coarse location must already be granted. Otherwise a toast is shown and the
     * activity stays open; no permission request is made here.
     */
    private void openTraceSport() {
        if (!PermissionChecker.hasPermissions(this, PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.ACCESS_COARSE_LOCATION)) {
            ToastUtils.showToastRes(this, R.string.common_req_gps_permission);
            return;
        }
        TraceSportActivity.startActivity(this);
        finish();
    }

    /**
     * Runs before playVideo in onCreate. Without an intent or extra, guideType stays at its
     * default.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            guideType = intent.getIntExtra("extra_key_guide_type", guideType);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_guide);
        ButterKnife.bind(this);

        // Lets the layout draw under the status bar, so the video can fill the whole screen.
        rootViewRL.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        handleIntent();
        playVideo();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }


    @OnClick({R.id.goSportTV, R.id.skinTV})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();

        // Both branches fill the bundle before the shared logging below. On goSportTV without
        // location permission, "YES" is still logged even though the activity stays open.
        switch (view.getId()) {
            case R.id.goSportTV:
                bundle.putString("action", "YES");
                proceedByGuideType();
                break;
            case R.id.skinTV:
                bundle.putString("action", "NO");
                finish();
                break;

        }
        // This still runs after finish(), because finish only schedules the close. Type 0 logs
        // "Mate2_Plus_Discover", and every other type logs "Yoga_Discover".
        String analyticEvent = guideType == 0 ? "Mate2_Plus_Discover" : "Yoga_Discover";
        FirebaseUtils.getInstance().logEvent(analyticEvent, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (videoView != null) {
            // stopPlayback releases the media player, so the video cannot be resumed afterwards.
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * onRestart follows onStop, so playback paused in onPause starts again when the user comes
     * back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoView != null) {
            videoView.start();
        } else {
            playVideo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseUtils.getInstance().logPage(this, null);
    }
}
