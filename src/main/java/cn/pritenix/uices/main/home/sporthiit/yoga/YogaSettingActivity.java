/*
 * Shows one yoga video's details, lets the user pick train time, reset time and count, and sends
 * those values to a connected watch before opening the training screen. The video model arrives in
 * the launch intent. handleIntent turns it into a HiitCategoryModel that the picker callbacks
 * update and sendTrainToDevice reads, so handleIntent must run before updateViews. loadVideo
 * reuses or creates a download task shared by video URL through DownloadListenerManager, then
 * plays the local file, offers a download overlay, or shows progress. When the download completes,
 * the listener hides the overlay and starts looping playback.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import device.core.DeviceManager;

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
import cn.pritenix.uices.main.home.sporthiit.yoga.view.YogaLevelView;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.squareup.picasso.Picasso;

import app.util.DebugLog;
import app.util.NetworkUtils;
import app.util.ParseUtils;
import app.util.StoragePaths;

import app.prefs2.DevicePrefs;
import app.prefs2.WifiSettings;

import watch.data.ValueTriple;

import com.liulishuo.okdownload.core.listener.DownloadListener1;

import ble.manager.BleManagerFacade;

import device.Callback2;

import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import cn.jzvd.JZDataSource;

public class YogaSettingActivity extends BaseYogaSettingActivity {

    @BindView(R.id.title_bar)
    CustomTitleView customTitleView;
    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.sanskrit_name)
    TextView sanskritName;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.yl_view)
    YogaLevelView hlView;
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
     * Set from the intent in handleIntent. The view texts, the download URL and file name, and the
     * local playback path all come from it.
     */
    private HiitCategoryModel.VideoModel videoModel;
    /**
     * Taken from the shared manager when a task for this URL already exists, so a download begun
     * on an earlier visit keeps its progress here.
     */
    private DownloadTask downloadTask;
    /**
     * Holds the values sent to the watch: the category id parsed from the video's uuid, train and
     * reset seeded with the base class default, and count 1. The picker callbacks overwrite these
     * values.
     */
    private HiitCategoryModel category;

    /**
     * Registered against the video URL in loadVideo and dropped in onDestroy. On completion it
     * resets the bar, hides the overlay and starts playback. On error it only logs the cause, so
     * the overlay stays visible for another tap.
     */
    private DownloadListener1 downloadListener = new DownloadListener1() {

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
            DebugLog.logError("YogaSettingActivity", "taskEnd Id=" + model.getId());
            // Hidden for every end cause, including cancel and error, so a stopped download leaves
            // no stale bar behind.
            simpleProgressView.setVisibility(View.GONE);
            if (cause == EndCause.COMPLETED) {
                simpleProgressView.setPercent(0);
                vgDownload.setVisibility(View.GONE);
                playLocalVideo();
            } else if (cause == EndCause.ERROR) {
                DebugLog.logError("YogaSettingActivity", "EndCause=" + cause.toString());
            }
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockIndex, long currentOffset, long totalLength) {
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
        }

        @Override
        public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
            DebugLog.logError("YogaSettingActivity", "taskStart Id=" + model.getId());
            simpleProgressView.setVisibility(View.VISIBLE);
            vgDownload.setVisibility(View.VISIBLE);
        }

        @Override
        public void progress(@NonNull DownloadTask task, long sofarBytes, long totalBytes) {
            // The float cast keeps the long division from truncating to 0. For example, 3,000,000
            // of 12,000,000 bytes gives 0.25.
            float percent = sofarBytes / (float) totalBytes;
            DebugLog.logError("YogaSettingActivity", "percent=" + percent);
            simpleProgressView.setPercent(percent);
        }
    };

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            videoModel = (HiitCategoryModel.VideoModel) intent.getSerializableExtra("extra_key_video_model");
            category = new HiitCategoryModel();
            // The uuid is a string, so parseIntSafe turns it into the numeric category id.
            category.setCategory(ParseUtils.parseIntSafe(videoModel.getUuid()));
            category.setTrain(defaultSpeedTime);
            category.setReset(defaultSpeedTime);
            category.setCount(1);
            // Hands the starting train, reset and count values to the base class.
            applySettings(category.getTrain(), category.getReset(), category.getCount());
        }
    }


    /**
     * Checks run in order: BLE support, then the current device type, then a live device object.
     * Each failure shows the same connect-first toast. The wait dialog and the disabled start
     * button remain until setFeatureConfig answers, which prevents a second send.
     */
    private void sendTrainToDevice() {
        if (!BleManagerFacade.getInstance().isSupported()) {
            showToast(R.string.op_device_connect_device_first);
            return;
        }
        DeviceTypeName deviceType = DeviceUtils.getDeviceTypeName(DevicePrefs.getCurrentDevice());
        if (deviceType != DeviceTypeName.WATCH_MATE2) {
            showToast(R.string.op_device_connect_device_first);
            return;
        }

        showWaitDialog();
        btnStart.setEnabled(false);
        // Reset fills the first slot, train the second and count the third.
        ValueTriple triple = new ValueTriple();
        triple.setSecondValue(category.getTrain());
        triple.setFirstValue(category.getReset());
        triple.setThirdValue(category.getCount());
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().setFeatureConfig(triple, new Callback2<Boolean>() {
                @Override
                public void successfully(Boolean aBoolean) {
                    hideWaitDialog();
                    // Stops the preview player before the training screen opens, so two videos
                    // don't play at once.
                    Jzvd.releaseAllVideos();
                    YogaTrainActivity.launch(YogaSettingActivity.this, category, videoModel);
                    // Re-enabling is posted to the button's view queue, so it runs on the UI
                    // thread whichever thread delivers the callback.
                    btnStart.post(new Runnable() {
                        @Override
                        public void run() {
                            btnStart.setEnabled(true);
                        }
                    });
                }

                @Override
                public void fail() {
                    DebugLog.logError("YogaSettingActivity", "sendTrain fail");
                    hideWaitDialog();
                    btnStart.post(new Runnable() {
                        @Override
                        public void run() {
                            btnStart.setEnabled(true);
                        }
                    });
                }
            });
        } else {
            // With no device object no callback will arrive, so the waiting state is undone right
            // away.
            hideWaitDialog();
            btnStart.setEnabled(true);
            showToast(R.string.op_device_connect_device_first);
        }
    }

    @Override
    protected boolean hasCustomCounts() {
        return true;
    }

    @Override
    protected void onCountSelected(int count) {
        // The picker results land in category, the object sendTrainToDevice reads when Start is
        // tapped.
        category.setCount(count);
    }

    @Override
    protected void onResetTimeSelected(int resetTime) {
        category.setReset(resetTime);
    }

    @Override
    protected void onSpeedSelected(int speed) {
        category.setTrain(speed);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yoga_setting;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede updateViews, which dereferences videoModel.
        handleIntent();
        updateViews();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Each inflated view goes through the helper first. This pairs with the wrapped context
        // from attachBaseContext and with the helper's setText and getString calls below.
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onDestroy() {
        // Detaches the download listener so callbacks stop reaching this activity's views. The
        // task itself is not cancelled here, so a download can keep running after the screen
        // closes.
        DownloadListenerManager.getInstance().clearListeners();
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player while the screen is hidden. onResume resumes it.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    /**
     * ibtn_left comes from the cn.pritenix.life resource class, not from the app's R. It behaves
     * the same as vg_back.
     */
    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.id.vg_back, R.id.vg_count, R.id.vg_reset, R.id.vg_train, R.id.btn_start, R.id.tipEnableTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
            case R.id.vg_back:
                onBackPressed();
                break;
            case R.id.btn_start:
                sendTrainToDevice();
                break;
            case R.id.tipEnableTV:
                // The selected state tracks whether tips are shown. Selected means tips are
                // visible, with white text and a hide label. Unselected means tips are hidden,
                // with the scale colour and a show label.
                if (tipEnableTV.isSelected()) {
                    tipsTV.setVisibility(View.GONE);
                    tipEnableTV.setSelected(false);
                    tipEnableTV.setTextColor(getResources().getColor(R.color.color_scale_common));
                    com.sydalio.android.SydalioHelper.setText(tipEnableTV, R.string.show);
                } else {
                    tipsTV.setVisibility(View.VISIBLE);
                    tipEnableTV.setSelected(true);
                    tipEnableTV.setTextColor(Color.WHITE);
                    com.sydalio.android.SydalioHelper.setText(tipEnableTV, R.string.hide);
                }
                break;
            case R.id.vg_count:
                showCountDialog();
                break;
            case R.id.vg_reset:
                showResetDialog();
                break;
            case R.id.vg_train:
                showSpeedDialog();
                break;
            default:
                break;
        }
    }

    protected void updateViews() {
        customTitleView.setTitle(videoModel.getName());
        // Layout params are edited in place so the video and download area matches the base
        // class's contentWidth by contentHeight.
        vgDldVd.getLayoutParams().width = contentWidth;
        vgDldVd.getLayoutParams().height = contentHeight;
        tvTitle.setText(videoModel.getName());
        sanskritName.setText(videoModel.getSanskritName());
        hlView.setLevel(ParseUtils.parseIntSafe(videoModel.getLevel()));
        tvSummary.setText(videoModel.getSummary());
        videoView.hideProgressBar();
        loadVideo();
    }

    private void loadVideo() {
        // The thumbnail loads with no placeholder, so the area stays blank until the image
        // arrives.
        Picasso.get().load(videoModel.getImage_url()).noPlaceholder().into(videoView.thumbImage);
        String videoUrl = videoModel.getVideo_url();
        // Looked up by video URL, so reopening the same video reuses the running or finished task
        // instead of starting a second one.
        downloadTask = DownloadListenerManager.getInstance().getTask(videoUrl);
        if (downloadTask == null) {
            // The file is saved in the video directory under the model's tag as its name. Progress
            // is reported at most every 16 ms, a previously completed file is not passed over, and
            // the library does not post callbacks to the UI thread itself.
            downloadTask = new DownloadTask.Builder(videoUrl, StoragePaths.getVideoDir(), videoModel.getTag())
                    .setMinIntervalMillisCallbackProcess(16)
                    .setPassIfAlreadyCompleted(false)
                    .setAutoCallbackToUIThread(false)
                    .build();
            DownloadListenerManager.getInstance().addTask(videoUrl, downloadTask);
        }
        // Added on every load, for both new and reused tasks, so this screen receives the
        // callbacks.
        DownloadListenerManager.getInstance().addListener(videoUrl, downloadListener);
        simpleProgressView.setPercent(0);

        // There are three outcomes. COMPLETED plays the local file at once. IDLE or UNKNOWN shows
        // the overlay with a tap-to-download handler and the bar hidden. RUNNING or PENDING shows
        // the overlay with the bar. Any other status leaves the views unchanged.
        StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
        if (status == StatusUtil.Status.COMPLETED) {
            vgDownload.setVisibility(View.GONE);
            playLocalVideo();
        } else if (status == StatusUtil.Status.IDLE || status == StatusUtil.Status.UNKNOWN) {
            videoView.startButton.setVisibility(View.GONE);
            simpleProgressView.setVisibility(View.GONE);
            vgDownload.setVisibility(View.VISIBLE);
            vgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network it shows a toast and stops, without reaching the Wi-Fi
                    // check.
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showToast(R.string.hint_network_mistake);
                        return;
                    }
                    checkWifiAndDownload();
                }
            });
        } else if (status == StatusUtil.Status.RUNNING || status == StatusUtil.Status.PENDING) {
            videoView.startButton.setVisibility(View.GONE);
            simpleProgressView.setVisibility(View.VISIBLE);
            vgDownload.setVisibility(View.VISIBLE);
        }

        // Saved breakpoint progress overrides the zero set above. For example, 40 MB of 160 MB
        // shows 0.25 before the task reports any progress.
        BreakpointInfo info = StatusUtil.getCurrentInfo(downloadTask);
        if (info != null) {
            DebugLog.logWarn("YogaSettingActivity", "breakpointInfo: " + info.toString());
            float percent = info.getTotalOffset() / (float) info.getTotalLength();
            simpleProgressView.setPercent(percent);
            simpleProgressView.setVisibility(View.VISIBLE);
        }
    }

    private void playLocalVideo() {
        // Plays the model's local path rather than the stream URL, and loops until the player is
        // released.
        JZDataSource dataSource = new JZDataSource(videoModel.getLocal_url(), videoModel.getName());
        dataSource.looping = true;
        videoView.setUp(dataSource, 0);
        videoView.setTitle(videoModel.getName());
        videoView.startVideo();
    }

    /**
     * Starts at once on Wi-Fi or when Wi-Fi is not required; otherwise it asks first. Confirming
     * clears the Wi-Fi-required setting for good before starting, so later downloads skip the
     * dialog. Cancel has no callback and does nothing.
     */
    private void checkWifiAndDownload() {
        boolean wifiActive = false;
        if (NetworkUtils.isWifiConnected(mContext)) {
            wifiActive = true;
        }
        if (!wifiActive && WifiSettings.isWifiRequired()) {
            showTwoBtnDialog("", com.sydalio.android.SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_content),
                    com.sydalio.android.SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_query),
                    com.sydalio.android.SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_cancel), new Alert.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            WifiSettings.setWifiRequired(false);
                            startDownloadTask();
                        }
                    }, null);
        } else {
            startDownloadTask();
        }
    }

    /**
     * Puts the model under the key that handleIntent reads. The model travels as a Serializable
     * extra.
     */
    public static void launch(Context context, HiitCategoryModel.VideoModel videoModel) {
        Intent intent = new Intent(context, YogaSettingActivity.class);
        intent.putExtra("extra_key_video_model", videoModel);
        context.startActivity(intent);
    }

    private void startDownloadTask() {
        StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
        // Starting is skipped while the task is pending or running, so repeated taps on the
        // overlay don't queue it twice.
        if (status != StatusUtil.Status.PENDING && status != StatusUtil.Status.RUNNING) {
            DownloadListenerManager.getInstance().startTask(videoModel.getVideo_url(), downloadTask);
        }
    }

    @Override
    protected void onPermissionFailed(int requestCode, Object requestData) {
        showToast(R.string.hiit_detail_no_permission_video);
    }

    @Override
    protected void onPermissionGranted(int requestCode, Object requestData) {
        checkWifiAndDownload();
    }
}
