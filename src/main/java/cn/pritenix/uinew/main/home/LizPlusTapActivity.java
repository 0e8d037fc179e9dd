/*
 * Shows a tutorial of two or three steps, each a looping raw-resource video with a title, subtitle
 * and button label. handleIntent runs first and raises the step count to three when the device
 * passed in the intent, or else the stored bottle device, has a non-empty MAC. buildSteps then
 * builds and caches the step list from that count. Next moves through the steps via nextStep and
 * playStep and closes the screen after the last one, while Skip closes at once. Lifecycle
 * callbacks pause, restart and stop the video.
 */
package cn.pritenix.uinew.main.home;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.prefs2.CustomPrefs;
import app.prefs2.DevicePrefs;

import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.app.R;
import cn.pritenix.common.view.MyVideoView;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.storage.greendao.DeviceEntity;

import com.sydalio.android.SydalioHelper;

import java.util.ArrayList;
import java.util.List;

public class LizPlusTapActivity extends AppCompatActivity {
    @BindView(R.id.videoView)
    MyVideoView videoView;
    @BindView(R.id.rootViewRL)
    RelativeLayout rootViewRL;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.btnNext)
    TextView btnNext;
    public static boolean tapStarted = false;
    private List<TapStep> tapSteps;
    /**
     * Zero-based index into tapSteps of the step on screen.
     */
    private int currentStep = 0;
    /**
     * Two steps unless handleIntent finds a bottle with a MAC, which raises it to three before the
     * step list is built.
     */
    private int stepCount = 2;
    private DeviceModel deviceModel;
    private String eventName = "liz_tap";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(SydalioHelper.createHelper(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liz_plus_tap);
        ButterKnife.bind(this);
        // handleIntent must come before setupVideo, because the first playStep builds the cached
        // step list from stepCount.
        handleIntent();
        setupVideo();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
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

    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoView != null) {
            videoView.start();
        } else {
            setupVideo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
        FirebaseUtils.getInstance().logPage(this, null);
    }

    @OnClick({R.id.btnNext, R.id.btnSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                nextStep();
                break;
            case R.id.btnSkip:
                finish();
                break;
        }
    }

    private void nextStep() {
        currentStep++;
        // With two steps, the second Next click makes currentStep 2 and closes the screen; with
        // three steps, the third click does.
        if (currentStep >= stepCount) {
            finish();
        } else {
            playStep(currentStep);
        }
    }


    private List<TapStep> buildSteps() {
        // The list is built once and then reused, so stepCount must be final by the first call;
        // later changes to it are not reflected.
        if (tapSteps == null || tapSteps.isEmpty()) {
            tapSteps = new ArrayList<>();
            String rootPath = "android.resource://" + getPackageName() + "/";
            int tvTitle = R.string.liz_plus_title_tap_one;
            int tvSubTitle = R.string.liz_plus_subtitle_tap_one;
            int btnNext = R.string.btn_next;
            String videoUrl = rootPath + R.raw.stretch;
            TapStep step = new TapStep(tvTitle, tvSubTitle, btnNext, videoUrl);
            tapSteps.add(step);

            tvTitle = R.string.liz_plus_title_tap_two;
            tvSubTitle = R.string.liz_plus_subtitle_tap_two;
            // The second step says Next only when a third step follows, and the last step always
            // says Close.
            btnNext = stepCount == 3 ? R.string.btn_next : R.string.btn_close;
            videoUrl = rootPath + R.raw.tap_liz;
            step = new TapStep(tvTitle, tvSubTitle, btnNext, videoUrl);
            tapSteps.add(step);
            if (stepCount == 3) {
                tvTitle = R.string.liz_plus_title_tap_triple;
                tvSubTitle = R.string.liz_plus_subtitle_tap_triple;
                btnNext = R.string.btn_close;
                videoUrl = rootPath + R.raw.siped_spray;
                step = new TapStep(tvTitle, tvSubTitle, btnNext, videoUrl);
                tapSteps.add(step);
            }
        }
        return tapSteps;
    }

    private void setupVideo() {
        tapStarted = false;
        // Lets the layout extend behind the status bar.
        rootViewRL.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        videoView.setVideoSize(608f, 1080f);
        playStep(currentStep);
    }

    private void playStep(int step) {
        // Step 0 comes from setupVideo with nothing playing yet, while later steps stop the
        // previous video before switching source.
        if (step > 0) {
            videoView.stopPlayback();
        }
        List<TapStep> tapSteps = buildSteps();
        TapStep tapStep = tapSteps.get(step);
        videoView.setVideoURI(Uri.parse(tapStep.getVideoUrl()));
        // On completion the player restarts and loops, so each step's video repeats until the step
        // changes.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
        videoView.start();
        SydalioHelper.setText(tvTitle, tapStep.getTitleRes());
        SydalioHelper.setText(tvSubTitle, tapStep.getSubtitleRes());
        SydalioHelper.setText(btnNext, tapStep.getButtonRes());
    }

    public static void start(Context mContext, DeviceModel deviceModel) {
        Intent intent = new Intent(mContext, LizPlusTapActivity.class);
        intent.putExtra("extra_key_device_model", deviceModel);
        mContext.startActivity(intent);
    }

    private void handleIntent() {
        DeviceEntity currentDeviceEntity;
        // A null extra, as when the screen is opened without start, falls back to the bottle
        // device saved in DevicePrefs.
        deviceModel = (DeviceModel) getIntent().getSerializableExtra("extra_key_device_model");
        if (deviceModel != null) {
            currentDeviceEntity = deviceModel.getDeviceEntity();
        } else {
            currentDeviceEntity = DevicePrefs.getBottleDevice();
        }

        boolean isBottle = currentDeviceEntity != null && !TextUtils.isEmpty(currentDeviceEntity.getMac());

        if (isBottle) {
            stepCount = 3;
            eventName = "liz_plus_tap";
            // Marks the "liz_plus_tap" announcement read whenever the three-step variant opens.
            CustomPrefs.setAnnouncementRead("liz_plus_tap", true);
        }

    }

    /**
     * Holds the string resource ids and the video URI of one tutorial step.
     */
    private class TapStep {
        private int titleRes;
        private int subtitleRes;
        private int buttonRes;
        private String videoUrl;

        public TapStep(int titleRes, int subtitleRes, int buttonRes, String videoUrl) {
            this.titleRes = titleRes;
            this.subtitleRes = subtitleRes;
            this.buttonRes = buttonRes;
            this.videoUrl = videoUrl;
        }

        public int getButtonRes() {
            return buttonRes;
        }

        public int getSubtitleRes() {
            return subtitleRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
