/*
 * Shows one HIIT video's details, lets the user tune the train, reset and count values, keeps the
 * video's download state, and sends the settings to a connected watch before training starts.
 * handleIntent reads the serialized video model and builds a HiitCategoryModel with defaults, and
 * initViews then fills the views from that model, so the two must run in that order. setupVideo
 * finds or creates a download task keyed by the video URL and picks the initial screen state from
 * the task's status. The shared downloadListener then moves the progress bar and starts looping
 * local playback when a download completes. The base class's change callbacks write edited values
 * into hiitCategory, which startTrainWithDevice packs into a ValueTriple for the device and then
 * passes to HiitTrainActivity.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.DownloadListenerManager;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.progress.SimpleProgressView;
import cn.pritenix.common.view.videoplayer.JZVideoPlayerFullScreen;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.uices.main.home.model.HiitCategoryModel;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitLevelView;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.squareup.picasso.Picasso;

import app.prefs2.DevicePrefs;
import app.prefs2.WifiSettings;
import app.util.DebugLog;
import app.util.NetworkUtils;
import app.util.ParseUtils;
import app.util.StoragePaths;
import cn.jzvd.JZDataSource;
import device.Callback2;
import device.core.DeviceManager;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import watch.data.ValueTriple;

import com.sydalio.android.SydalioHelper;

public class HiitSettingActivity extends BaseHiitSettingActivity {
    private static final String TAG = "HiitSettingActivity";
    /**
     * Extra key shared by start(), which writes the video model, and handleIntent(), which reads
     * it back with getSerializableExtra.
     */
    private static final String EXTRA_KEY_VIDEO_MODEL = "extra_key_video_model";
    @BindView(R.id.title_bar)
    CustomTitleView customTitleView;
    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.hl_view)
    HiitLevelView hlView;
    @BindView(R.id.video_view)
    JZVideoPlayerFullScreen videoView;
    @BindView(R.id.vg_dld_vd)
    View vgDldVd;
    @BindView(R.id.vg_download)
    View vgDownload;
    @BindView(R.id.pb_download)
    SimpleProgressView simpleProgressView;
    @BindView(R.id.tipEnableTV)
    FontsTextView tipEnableTV;
    @BindView(R.id.tipsTV)
    FontsTextView tipsTV;

    /**
     * Created in handleIntent(), updated by the three on*Changed callbacks, and read when the
     * settings go to the device and to HiitTrainActivity.
     */
    private HiitCategoryModel hiitCategory;
    private HiitCategoryModel.VideoModel videoModel;
    /**
     * Taken from DownloadListenerManager by video URL when one is already registered, so a
     * download begun earlier for the same URL is reused rather than started again.
     */
    private DownloadTask downloadTask;
    /**
     * Registered for the video URL in setupVideo() and removed through clearListeners() in
     * onDestroy(); it drives the progress view and overlay from the download's callbacks.
     */
    private DownloadListener1 downloadListener = new DownloadListener1() {
        @Override
        public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model info) {
            DebugLog.logError(TAG, "taskStart Id=" + info.getId());
            simpleProgressView.setVisibility(View.VISIBLE);
            vgDownload.setVisibility(View.VISIBLE);
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {

        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
            // Progress becomes a fraction from 0 to 1; for example, 25,000,000 of 100,000,000
            // bytes gives 0.25 for the progress view.
            float percent = (float) currentOffset / (float) totalLength;
            DebugLog.logError(TAG, "percent=" + percent);
            simpleProgressView.setPercent(percent);
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model info) {
            DebugLog.logError(TAG, "taskEnd Id=" + info.getId());
            simpleProgressView.setVisibility(View.GONE);
            // Only COMPLETED hides the download overlay and starts playback, after resetting the
            // bar to 0. ERROR is just logged, and any other end cause also leaves the overlay
            // visible with the bar hidden.
            if (cause == EndCause.COMPLETED) {
                simpleProgressView.setPercent(0f);
                vgDownload.setVisibility(View.GONE);
                playLocalVideo();
            } else if (cause == EndCause.ERROR) {
                DebugLog.logError(TAG, "EndCause=" + cause.toString());
                // 下载错误
            }
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    /**
     * The base class calls these three methods when the user changes a value, so hiitCategory
     * always holds the latest train, reset and count used by the start button.
     */
    @Override
    protected void onCountChanged(int count) {
        this.hiitCategory.setCount(count);
    }

    @Override
    protected void onResetChanged(int reset) {
        this.hiitCategory.setReset(reset);
    }

    @Override
    protected void onTrainChanged(int train) {
        this.hiitCategory.setTrain(train);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hiit_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent() must come first because initViews() and setupVideo() read videoModel,
        // which is only assigned there.
        handleIntent();
        initViews();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Every view this activity inflates is first passed to SydalioHelper.initView before the
        // default view creation runs.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // Listeners are dropped from the shared manager so download callbacks no longer reach this
        // screen's views; the download task itself is not stopped here, and all Jzvd players are
        // released.
        DownloadListenerManager.getInstance().clearListeners();
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle through Jzvd's pause and resume helpers.
        Jzvd.goOnPlayOnPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The video uuid is parsed with parseIntSafe into the category id, and train 20, reset
            // 20 and count 1 are the starting values handed to the base class through applyValues.
            videoModel = (HiitCategoryModel.VideoModel) intent.getSerializableExtra(EXTRA_KEY_VIDEO_MODEL);
            hiitCategory = new HiitCategoryModel();
            hiitCategory.setCategory(ParseUtils.parseIntSafe(videoModel.getUuid()));
            hiitCategory.setTrain(20);
            hiitCategory.setReset(20);
            hiitCategory.setCount(1);
            applyValues(hiitCategory.getTrain(), hiitCategory.getReset(), hiitCategory.getCount());
        }
    }

    /**
     * One handler serves all bound clicks. The back arrow comes from a different R class than the
     * other ids, and the tip toggle flips between showing and hiding the tips text.
     */
    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.id.vg_back, R.id.vg_train, R.id.vg_reset, R.id.vg_count, R.id.btn_start, R.id.tipEnableTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
            case R.id.vg_back:
                onBackPressed();
                break;
            case R.id.vg_train:
                showTrainDialog();
                break;
            case R.id.vg_reset:
                showResetDialog();
                break;
            case R.id.vg_count:
                showCountDialog();
                break;
            case R.id.btn_start:
                startTrainWithDevice();
                break;
            case R.id.tipEnableTV:
                // The selected state records whether tips are shown. When selected, tipsTV is
                // visible, the label reads hide and the text is white; otherwise tipsTV is gone
                // and the label reads show.
                if (tipEnableTV.isSelected()) {
                    tipsTV.setVisibility(View.GONE);
                    tipEnableTV.setSelected(false);
                    tipEnableTV.setTextColor(getResources().getColor(R.color.color_scale_common));
                    SydalioHelper.setText(tipEnableTV, R.string.show);
                } else {
                    tipsTV.setVisibility(View.VISIBLE);
                    tipEnableTV.setSelected(true);
                    tipEnableTV.setTextColor(0xffffffff);
                    SydalioHelper.setText(tipEnableTV, R.string.hide);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查设备状态, 开始训练
     */
    private void startTrainWithDevice() {
        // app上的提示
        if (!DeviceManager.getInstance().isDeviceConnected() || DeviceUtils
                .getDeviceTypeName(DevicePrefs.getCurrentDevice()) != DeviceTypeName.WATCH_MATE2) {
            // Training needs a connected device whose current type is WATCH_MATE2; any other case
            // shows a toast and sends nothing.
            showToast(R.string.op_device_connect_device_first);
            return;
        }

        // The wait dialog and the disabled start button block another send until the device
        // callback answers.
        showWaitDialog();
        btnStart.setEnabled(false);
        // Slot order for the device: first holds reset, second holds train, third holds count.
        ValueTriple triple = new ValueTriple();
        triple.setSecondValue(hiitCategory.getTrain());
        triple.setFirstValue(hiitCategory.getReset());
        triple.setThirdValue(hiitCategory.getCount());
        // On success, playback is released before HiitTrainActivity opens with the category and
        // video. Both success and failure re-enable the button through btnStart.post, which runs
        // it on the main thread whatever thread the callback uses.
        DeviceManager.getInstance().getDevice().setFeatureConfig(triple, new Callback2<Boolean>() {
            @Override
            public void successfully(Boolean result) {
                DebugLog.logError(TAG, "sendTrain successfully");
                hideWaitDialog();
                Jzvd.releaseAllVideos();
                HiitTrainActivity.launch(HiitSettingActivity.this, hiitCategory, videoModel);
                btnStart.post(new Runnable() {
                    @Override
                    public void run() {
                        btnStart.setEnabled(true);
                    }
                });
            }

            @Override
            public void fail() {
                DebugLog.logError(TAG, "sendTrain fail");
                hideWaitDialog();
                btnStart.post(new Runnable() {
                    @Override
                    public void run() {
                        btnStart.setEnabled(true);
                    }
                });
            }
        });
    }

    protected void initViews() {
        this.customTitleView.setTitle(this.videoModel.getName());
        // The video container takes availableWidth as its width and scaledWidth as its height,
        // both supplied by the base class.
        vgDldVd.getLayoutParams().width = availableWidth;
        vgDldVd.getLayoutParams().height = scaledWidth;
        this.tvTitle.setText(this.videoModel.getName());
        this.hlView.setLevel(ParseUtils.parseIntSafe(this.videoModel.getLevel()));
        this.tvSummary.setText(this.videoModel.getSummary());
        // video 尝试隐藏进度条
        this.videoView.hideProgressBar();
        // The progress bar is hidden before setupVideo() decides which download or playback state
        // to show.
        this.setupVideo();
    }

    private void setupVideo() {
        Picasso.get().load(this.videoModel.getImage_url()).noPlaceholder().into(this.videoView.thumbImage);
        String trUrl = videoModel.getVideo_url();
        // A new task saves under the video directory with the model's tag as filename. It reports
        // progress at most every 16 ms, does not skip an already completed file, and does not have
        // callbacks switched to the UI thread by the library.
        this.downloadTask = DownloadListenerManager.getInstance().getTask(trUrl);
        if (downloadTask == null) {
            // 如果没有创建task
            downloadTask = new DownloadTask.Builder(trUrl, StoragePaths.getVideoDir(), videoModel.getTag())
                    .setMinIntervalMillisCallbackProcess(16).setPassIfAlreadyCompleted(false).setAutoCallbackToUIThread(false).build();
            DownloadListenerManager.getInstance().addTask(trUrl, downloadTask);
        }
        // The listener is attached whether the task was found or just created, so progress reaches
        // this screen either way.
        DownloadListenerManager.getInstance().addListener(trUrl, downloadListener);
        this.simpleProgressView.setPercent(0f);

        // COMPLETED plays the local file at once. IDLE or UNKNOWN shows the download overlay and
        // makes it start a download on tap. RUNNING or PENDING shows the overlay with the progress
        // bar.
        StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
        // checkStatus
        if (status == StatusUtil.Status.COMPLETED) {
            // 本地文件存在
            vgDownload.setVisibility(View.GONE);
            playLocalVideo();
        } else if (status == StatusUtil.Status.IDLE || status == StatusUtil.Status.UNKNOWN) {
            videoView.bottomContainer.setVisibility(View.GONE);
            simpleProgressView.setVisibility(View.GONE);
            vgDownload.setVisibility(View.VISIBLE);
            vgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showToast(R.string.hint_network_mistake);
                    } else {
                        checkNetworkAndDownload();
                    }
                }
            });
        } else if (status == StatusUtil.Status.RUNNING || status == StatusUtil.Status.PENDING) {
            // 本地文件正在下载
            videoView.bottomContainer.setVisibility(View.GONE);
            simpleProgressView.setVisibility(View.VISIBLE);
            vgDownload.setVisibility(View.VISIBLE);
        }

        // Saved breakpoint info shows partial progress right away; for example, 30 of 120 bytes
        // already stored shows 0.25.
        BreakpointInfo info = StatusUtil.getCurrentInfo(downloadTask);
        if (info != null) {
            DebugLog.logWarn(TAG, "breakpointInfo: " + info.toString());
            // 获取已下载的数据
            float percent = (float) info.getTotalOffset() / (float) info.getTotalLength();
            this.simpleProgressView.setPercent(percent);
            simpleProgressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放本地视频
     */
    private void playLocalVideo() {
        // Playback uses the model's local path rather than the download URL and repeats because
        // looping is set.
        JZDataSource dataSource = new JZDataSource(videoModel.getLocal_url(), videoModel.getName());
        dataSource.looping = true;
        videoView.setUp(dataSource, 0);
        videoView.setTitle(videoModel.getName());
        videoView.startVideo();
    }

    /**
     * 检查网络, 开始下载
     */
    private void checkNetworkAndDownload() {
        // Without Wi-Fi and with the Wi-Fi-only setting on, a dialog asks first. Confirming turns
        // that setting off for later and downloads, while cancelling has a null callback and does
        // nothing.
        if (!NetworkUtils.isWifiConnected(mContext) && WifiSettings.isWifiRequired()) {
            showTwoBtnDialog("",
                    SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_content),
                    SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_query),
                    SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_cancel),
                    new Alert.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            WifiSettings.setWifiRequired(false);
                            startDownload();
                        }
                    }, null);
        } else {
            startDownload();
        }

    }

    /**
     * 开始下载
     */
    private void startDownload() {
        StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
        // Starting is skipped while the task is pending or running, so repeated taps do not
        // queue the same task again.
        if (status != StatusUtil.Status.PENDING && status != StatusUtil.Status.RUNNING) {
            DownloadListenerManager.getInstance().startTask(videoModel.getVideo_url(), downloadTask);
        }
    }

    /**
     * Entry point for this screen; the video model goes into the intent as a Serializable extra
     * that handleIntent() reads back.
     */
    public static void start(Context context, HiitCategoryModel.VideoModel videoModel) {
        Intent intent = new Intent(context, HiitSettingActivity.class);
        intent.putExtra(EXTRA_KEY_VIDEO_MODEL, videoModel);
        context.startActivity(intent);
    }

    @Override
    protected void onPermissionFailed(int requestCode, Object object) {
        // A refused permission only shows a toast. A granted one continues into the same network
        // check used by the download overlay.
        showToast(R.string.hiit_detail_no_permission_video);
    }

    @Override
    protected void onPermissionGranted(int requestCode, Object object) {
        checkNetworkAndDownload();
    }
}
