/*
 * Runs one timed yoga session that the paired watch drives, showing either a looping exercise
 * video or a plain timer screen. After the views are bound and sized, the intent models decide the
 * layout, and the device's startMeasure result starts a countdown that in turn starts the progress
 * timers and the first training phase. Later phase and round changes arrive through
 * trainStateCallback, which repeats updateTrainState and refreshRound. An inactive record, or a
 * lost BLE link, ends the session. The shared finished flag stops a late countdown from restarting
 * it, and only the inactive-record path saves and uploads a record before opening the end screen.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.base.BasePermissionActivity;
import cn.pritenix.common.utils.DownloadListenerManager;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.progress.SimpleProgressView;
import cn.pritenix.common.view.videoplayer.JZVideoPlayerFullScreen;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.greendao.HiitRecordEntityLocal;
import cn.pritenix.storage.greendao.HiitRecordEntityUpload;
import cn.pritenix.storage.network.HiitRecordUploadTask;
import cn.pritenix.uices.main.home.model.HiitCategoryModel;
import cn.pritenix.uices.main.home.model.HiitProgrammesModel;
import cn.pritenix.uices.main.home.model.HiitRecordEndModel;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitCountDownView;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitProgressBar;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitTimerView;
import cn.pritenix.uices.main.home.sporthiit.yoga.view.YogaLevelView;

import com.sydalio.android.SydalioHelper;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.smart.dataComponent.data.TrainState;
import com.smart.smartble.smartBle.BleDevice;
import com.squareup.picasso.Picasso;

import app.util.DateHelper;
import app.util.DebugLog;
import app.util.DensityUtils;
import app.util.HandlerUtils;
import app.util.NetworkUtils;
import app.util.NumberFormatter;
import app.util.ParseUtils;
import app.util.StoragePaths;

import app.prefs2.AccountPrefs;
import app.prefs2.DataPrefs;
import app.prefs2.DevicePrefs;
import app.prefs2.WifiSettings;

import app.memory.MemoryStore;

import app.ble.listener.BleDeviceListener;

import device.AbstractWatchDevice;
import device.Callback2;

import device.core.DeviceManager;

import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import adapter.BleConnectionAdapter;

import cn.jzvd.JZDataSource;

import watch.data.TrainRecord;

import java.util.List;

/**
 * Activity for one yoga training run. Intent extras give the category model and an optional single
 * video, and a programme category also has an ordered list of videos, one per round.
 */
public class YogaTrainActivity extends BasePermissionActivity {

    /**
     * Gap in milliseconds that is added between segments in the total-time estimate, and the start
     * delay for timers restarted by device phase changes.
     */
    private final int delayMs = 3000;
    private final String TAG = "YogaTrainActivity";
    @BindView(R.id.custom_title)
    CustomTitleView customTitleView;
    @BindView(R.id.count_down)
    HiitCountDownView hiitCountDownView;
    @BindView(R.id.yl_view)
    YogaLevelView hlView;
    @BindView(R.id.hpb_progress_c)
    HiitProgressBar hpbProgressC;
    @BindView(R.id.ll_progress_c)
    LinearLayout llProgressC;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.pb_download)
    SimpleProgressView simpleProgressView;
    @BindView(R.id.sv_description)
    ScrollView svDescription;
    @BindView(R.id.tv_count2)
    TextView tvCount2;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.tv_surplus_c)
    TextView tvSurplusC;
    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.tv_total_c)
    TextView tvTotalC;
    @BindView(R.id.vg_download)
    View vgDownload;
    @BindView(R.id.vg_full)
    View vgFull;
    @BindView(R.id.vg_video)
    ViewGroup vgVideo;
    @BindView(R.id.video_view)
    JZVideoPlayerFullScreen videoView;
    @BindView(R.id.vg_time)
    ViewGroup vgTime;
    @BindView(R.id.htv_timer)
    HiitTimerView hiitTimerView;
    @BindView(R.id.tv_surplus)
    TextView tvSurplus;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * Estimated whole-session length in milliseconds, set once by showTotalTime and read again by
     * saveRecord to get the recorded durations.
     */
    private long totalTime;
    /**
     * Set true once the session has ended by any path. It keeps the countdown listener from
     * starting progress and lets confirmExit leave without asking.
     */
    private boolean finished = false;
    private HiitCategoryModel hiitModel;
    private HiitCategoryModel.VideoModel videoModel;
    private boolean wasPlaying = false;
    private List<HiitCategoryModel.VideoModel> trainVideos;
    protected int videoWidth, videoHeight;    //视频的宽高
    /**
     * Download task for the current video's URL. It is looked up first from
     * DownloadListenerManager, so the same task object can already exist when this screen opens.
     */
    private DownloadTask downloadTask;
    /**
     * Any connect failure or disconnect of the watch ends the session at once through
     * finishTraining, without the exit dialog and without saving a record.
     */
    private BleDeviceListener bleListener = new BleConnectionAdapter() {
        private final String connectTag = "ICustomConnect";

        @Override
        public void onConnectFailed(BleDevice device) {
            super.onConnectFailed(device);
            showToast(R.string.pair_status_failed_message);
            finishTraining();
        }

        @Override
        public void onDisconnected(BleDevice device) {
            super.onDisconnected(device);
            showToast(R.string.op_device_connect_device_first);
            finishTraining();
        }
    };
    /**
     * Receives progress for the current video's download. Only taskStart, progress and taskEnd
     * change the UI, and a completed download starts playback with no further tap.
     */
    private DownloadListener1 downloadListener = new DownloadListener1() {

        @Override
        public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model info) {
            DebugLog.logError(TAG, "taskStart Id=" + info.getId());
            simpleProgressView.setVisibility(View.VISIBLE);
            vgDownload.setVisibility(View.VISIBLE);
        }

        @Override
        public void connected(@NonNull DownloadTask task, int index, long currentOffset, long totalLength) {

        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

        }

        // The fraction goes into the progress view, for example 5,000,000 of 20,000,000 bytes
        // gives 0.25.
        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
            float percent = (float) currentOffset / totalLength;
            DebugLog.logError(TAG, "percent=" + percent);
            simpleProgressView.setPercent(percent);
        }

        // The spinner is hidden whatever the end cause. Only COMPLETED also clears the download
        // overlay and plays, while ERROR just logs and leaves the overlay visible so the user can
        // tap to try again.
        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model info) {
            DebugLog.logError(TAG, "taskEnd Id=" + info.getId());
            simpleProgressView.setVisibility(View.GONE);

            if (cause == EndCause.COMPLETED) {
                simpleProgressView.setPercent(0);
                vgDownload.setVisibility(View.GONE);
                playVideoFullScreen();
            } else if (cause == EndCause.ERROR) {
                DebugLog.logError(TAG, "EndCause=" + cause.toString());
            }
        }
    };
    private String deviceId, accountId, startTime;


    /**
     * Releases every Jzvd player, but only when a video model is set. Exceptions from the player
     * library are swallowed so that teardown paths keep going.
     */
    private void releaseVideo() {
        if (videoModel != null) {
            try {
                DebugLog.logError(TAG, "releaseVideo");
                Jzvd.releaseAllVideos();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Makes the programme video at this zero-based index current. It prepares its download or
     * playback and fills the text with a 1-based prefix, so index 0 gets the title "1.<name>".
     */
    private void showVideo(int index) {
        videoModel = trainVideos.get(index);

        //准备视频
        prepareVideo();

        tvTitle.setText((index + 1) + "." + videoModel.getName());
        hlView.setLevel(ParseUtils.parseIntSafe(videoModel.getLevel()));
        tvSummary.setText(videoModel.getSummary());
        tvDescription.setText(videoModel.getDescription());
    }

    /**
     * Shows the thumbnail and reuses or creates the shared download task for the video URL. It
     * then sets the download overlay and the playback state from the task's current status.
     */
    private void prepareVideo() {

        //加载图片
        Picasso.get().load(videoModel.getImage_url()).noPlaceholder().into(videoView.thumbImage);
        //判断是否下载
        String videoUrl = videoModel.getVideo_url();

        downloadTask = DownloadListenerManager.getInstance().getTask(videoUrl);
        if (downloadTask == null) {
            // The new task writes into the app video directory under the video's tag as file name.
            // Callbacks are limited to one per 16 ms and are not posted to the UI thread
            // automatically.
            downloadTask = new DownloadTask.Builder(videoUrl, StoragePaths.getVideoDir(), videoModel.getTag())
                    .setMinIntervalMillisCallbackProcess(16)
                    .setPassIfAlreadyCompleted(false)
                    .setAutoCallbackToUIThread(false)
                    .build();
            DownloadListenerManager.getInstance().addTask(videoUrl, downloadTask);
        }
        // The listener is registered for the URL, not the task, which is why onDestroy removes it
        // again by URL.
        DownloadListenerManager.getInstance().addListener(videoUrl, downloadListener);

        simpleProgressView.setPercent(0);
        // The full-screen toggle stays off until playVideoFullScreen enables it, so it cannot be
        // tapped before a video is loaded.
        vgFull.setEnabled(false);
        // A file that has already been downloaded plays straight away. A file that has never been
        // started gets a tap-to-download overlay, and a download still in progress shows the
        // progress bar.
        StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
        if (status == StatusUtil.Status.COMPLETED) {
            vgDownload.setVisibility(View.GONE);

            playVideoFullScreen();
        } else if (status == StatusUtil.Status.IDLE || status == StatusUtil.Status.UNKNOWN) {
            releaseVideo();
            videoView.startButton.setVisibility(View.GONE);
            simpleProgressView.setVisibility(View.GONE);
            vgDownload.setVisibility(View.VISIBLE);
            vgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping checks only for any network here. The Wi-Fi-only rule is applied
                    // later in startDownload.
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showToast(R.string.hint_network_mistake);
                        return;
                    }
                    startDownload();
                }
            });
        } else if (status == StatusUtil.Status.RUNNING || status == StatusUtil.Status.PENDING) {
            videoView.startButton.setVisibility(View.GONE);
            simpleProgressView.setVisibility(View.VISIBLE);
            vgDownload.setVisibility(View.VISIBLE);
        }

        // When part of the file is already on disk, the bar shows the saved fraction. For example,
        // 3 MB of 12 MB already written shows 0.25 before any new progress callback.
        com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info = StatusUtil.getCurrentInfo(downloadTask);
        if (info != null) {
            DebugLog.logWarn(TAG, "breakpointInfo: " + info.toString());
            float percent = (float) info.getTotalOffset() / info.getTotalLength();
            simpleProgressView.setPercent(percent);
            simpleProgressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the first training phase with no delay and shows round 1. It fakes a record whose
     * remaining count is one less than the total, so that refreshRound works out round 1.
     */
    private void startTrain() {
        updateTrainState(TrainState.SPORT, true);

        TrainRecord trainRecord = new TrainRecord();
        trainRecord.setScoreValue(getTrainCount() - 1);
        refreshRound(trainRecord);
    }

    /**
     * The round is the total count minus the remaining count in the record. For example, 5 rounds
     * with 3 remaining gives 2, shown as "2/5". In a programme, only a SPORT phase of round 2 or
     * later switches the video, to index round minus 1, because round 1's video was shown in
     * initView.
     */
    private void refreshRound(TrainRecord trainRecord) {

        int scoreValue = trainRecord.getScoreValue();
        int currentRound = getTrainCount() - scoreValue;
        String roundString = currentRound + "/" + getTrainCount();
        tvCount2.setText(roundString);
        videoView.setCount(roundString);
        if (hiitModel.isProgrammes() && trainRecord.getTrainState() == TrainState.SPORT) {
            if (currentRound > 1) {
                wasPlaying = videoView.isFullScreen();
                showVideo(currentRound - 1);
            }
        }
    }

    /**
     * A SPORT phase uses the category's train seconds and the status text for training. Any other
     * state uses the reset seconds and shows the rest tip. Both timers, the inline one and the
     * player's, restart together, at once for the first phase or after delayMs for phases reported
     * by the device.
     */
    private void updateTrainState(TrainState trainState, boolean isStart) {
        String statusStr = SydalioHelper.getString(this, trainState == TrainState.SPORT ? R.string.hiit_train_in_txt : R.string.hiit_train_reset_txt);
        int totalTime = trainState == TrainState.SPORT ? hiitModel.getTrain() : hiitModel.getReset();

        hiitTimerView.setTotalTime(totalTime).startTimer(isStart ? 0 : delayMs);
        videoView.getHiitTimerView().setTotalTime(totalTime).startTimer(isStart ? 0 : delayMs);

        tvStatus.setText(statusStr);
        videoView.setStatus(statusStr);
        videoView.setRestTipVisibility(trainState == TrainState.RESET ? View.VISIBLE : View.GONE);
    }

    /**
     * Works out the session length and loads it into both progress bars and both pairs of time
     * labels. Each bar starts full at the total and is divided into one segment per round.
     */
    private void showTotalTime() {
        int trainTime = hiitModel.getTrain();
        int restTime = hiitModel.getReset();
        int count = getTrainCount();

        videoView.setSegment(count);

        hpbProgressC.setSegment(count);
        // Each round counts train plus rest seconds, and each segment gap adds delayMs. For
        // example, train 30, rest 10 and 3 rounds give 40*3*1000 + 5*3000 = 135000 ms.
        totalTime = (trainTime + restTime) * count * 1000
                + (count + count - 1) * delayMs;//间隔又有准备的3秒
        DebugLog.logError(TAG, "setTrainTotalTime：" + totalTime);
        videoView.setProgressMax((int) totalTime);
        videoView.setProgress((int) totalTime);
        String time = NumberFormatter.formatClock(totalTime);
        tvSurplus.setText(time);
        tvTotal.setText(time);

        hpbProgressC.setMax((int) totalTime);
        hpbProgressC.setProgress((int) totalTime);
        tvSurplusC.setText(time);
        tvTotalC.setText(time);
    }

    /**
     * Plays the downloaded local file in a loop. A player that is already playing only has its
     * source swapped, so moving to the next programme round does not restart the player.
     */
    private void playVideoFullScreen() {
        JZVideoPlayerFullScreen player = videoView.getCurVideoInstance();

        JZDataSource dataSource = new JZDataSource(videoModel.getLocal_url(), videoModel.getName());
        dataSource.looping = true;


        player.setTitle(videoModel.getName());
        if (player.isPlaying()) {
            player.changeUrl(dataSource, 0);
        } else {
            player.setUp(dataSource, 0);
            player.startVideo();
        }
        vgFull.setEnabled(true);
    }

    /**
     * Picks the layout before any timer runs. Category 0, or no video, gives the timer-only screen
     * with the round progress bar, and otherwise the video area is sized to the computed width and
     * height and filled.
     */
    private void initView() {
        hiitTimerView.setTextColor(getResources().getColor(R.color.dark_333333));

        vgVideo.getLayoutParams().width = videoWidth;
        vgVideo.getLayoutParams().height = videoHeight;
        // Timer-only layout: the video and description are hidden, and the time block is pushed 52
        // dp down and stretched to full height.
        if (hiitModel.getCategory() == 0 || videoModel == null) {
            customTitleView.setVisibility(View.VISIBLE);
            llVideo.setVisibility(View.GONE);
            svDescription.setVisibility(View.GONE);
            llProgressC.setVisibility(View.VISIBLE);
            vgTime.setPadding(0, DensityUtils.dp2px(mContext, 52), 0, 0);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vgTime.getLayoutParams();
            if (layoutParams != null) {
                // -1 is MATCH_PARENT. The bottom alignment is removed so that the stretched block
                // starts at the top.
                layoutParams.height = -1;
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            vgTime.setLayoutParams(layoutParams);
        } else {
            // A programme starts on its first video, while a single video fills the text itself,
            // with no number prefix.
            if (hiitModel.isProgrammes()) {
                showVideo(0);
            } else {
                if (videoModel != null) {
                    //准备视频
                    prepareVideo();

                    tvTitle.setText(videoModel.getName());
                    hlView.setLevel(ParseUtils.parseIntSafe(videoModel.getLevel()));
                    tvSummary.setText(videoModel.getSummary());
                    tvDescription.setText(videoModel.getDescription());
                }
            }
        }

        showTotalTime();

        // The countdown is started later by startRemoteTrain's success callback. When it ends, the
        // progress timers and the first phase start.
        hiitCountDownView.setOnCountDownEndListener(new HiitCountDownView.CountDownEndListener() {
            @Override
            public void onCountDownEnd() {
                // If the session ended during the countdown, progress must not start.
                if (finished) return;
                hiitCountDownView.setVisibility(View.GONE);

                startProgress();
            }
        });

    }

    /**
     * Applies the Wi-Fi-only preference before starting a download. Confirming the dialog turns
     * the preference off for good and then downloads over the current network.
     */
    private void startDownload() {
        if (!NetworkUtils.isWifiConnected(mContext) && WifiSettings.isWifiRequired()) {
            showTwoBtnDialog("",
                    SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_content),
                    SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_query),
                    SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_cancel), new Alert.AlertCallback() {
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
     * @param videoModel 为空时 是运动，不为空时，需要显示视频
     */
    public static void launch(Context context, HiitCategoryModel hiitModel, HiitCategoryModel.VideoModel videoModel) {
        // The extra keys must match the ones read in handleIntent. A null videoModel selects the
        // timer-only session.
        Intent intent = new Intent(context, YogaTrainActivity.class);
        intent.putExtra("extra_key_hiit_model", hiitModel);
        intent.putExtra("extra_key_video_model", videoModel);
        context.startActivity(intent);
    }

    private void startDownloadTask() {
        StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
        // Starts only when the task is not already pending or running, so a second tap does not
        // queue it twice.
        if (status != StatusUtil.Status.PENDING && status != StatusUtil.Status.RUNNING) {
            DownloadListenerManager.getInstance().startTask(videoModel.getVideo_url(), downloadTask);
        }
    }

    /**
     * With a video, the player's built-in bar drives the remaining-time label. Without one, the
     * standalone bar's own timer does. The first training phase starts in either case.
     */
    private void startProgress() {
        if (videoModel != null) {
            videoView.setProgressChangedListener(new HiitProgressBar.ProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress) {
                    tvSurplus.setText(NumberFormatter.formatClock(progress));
                    onProgressTick(progress);
                }
            });
            videoView.resetProgress();
        } else {
            hpbProgressC.setProgressChangedListener(new HiitProgressBar.ProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress) {
                    tvSurplusC.setText(NumberFormatter.formatClock(progress));
                    onProgressTick(progress);
                }
            });
            hpbProgressC.startTimer();
        }

        startTrain();
    }

    private void onProgressTick(int progress) {

    }

    /**
     * Builds the session record on a background thread from the estimated totals, not from
     * measured time. It stores the record locally and in the upload queue, starts an upload, and
     * then moves to the end screen on the UI thread.
     */
    private void saveRecord() {

        HandlerUtils.postToBackground(new Runnable() {
            @Override
            public void run() {

                // Mode or image key: for a programme, the category number as text; for a single
                // video, its uuid; for the timer-only case, "0".
                String image;
                if (hiitModel.isProgrammes())
                    image = hiitModel.getCategory() + "";
                else {
                    image = videoModel == null ? "0" : videoModel.getUuid();
                }


                int group = getTrainCount();

                // With the 135000 ms example and 30 s train over 3 rounds: total 135, train
                // (30+3)*3 = 99, rest 135-99 = 36 seconds.
                int total = (int) (totalTime / 1000);
                int train = (hiitModel.getTrain() + 3) * (group);
                int rest = total - train;
                int count = hiitModel.getCount();

                HiitRecordEntityUpload upload = new HiitRecordEntityUpload();
                upload.setAccount_id(accountId);
                upload.setDevice_id(deviceId);
                upload.setStart_time(startTime);
                upload.setMode(image);
                upload.setTotal_duration(total + "");
                upload.setGroup(count + "");
                upload.setTrain_duration(train + "");
                upload.setRest_duration(rest + "");

                HiitRecordEntityLocal local = new HiitRecordEntityLocal();
                local.setAccount_id(accountId);
                local.setDevice_id(deviceId);
                local.setStart_time(startTime);
                local.setMode(image);
                local.setTotal_duration(total + "");
                local.setGroup(count + "");
                local.setTrain_duration(train + "");
                local.setRest_duration(rest + "");
                // The same local record is also kept as the device's last session before the
                // database inserts.
                DataPrefs.setLastHiit(deviceId, local);

                DBService.getInstance().insertHiitRecordLocal(local);
                DBService.getInstance().insertHiitRecordUpload(upload);

                // The upload is started right after queuing, and for the current device only.
                HiitRecordUploadTask.getInstance().upload(deviceId);


                String planName = "";

                if (hiitModel.isProgrammes()) {
                    HiitProgrammesModel programmes = hiitModel.getProgrammes();
                    if (programmes != null)
                        planName = programmes.getName();
                } else {
                    if (videoModel != null)
                        planName = videoModel.getName();
                }

                int level = 0;
                if (!hiitModel.isProgrammes()) {
                    level = videoModel == null ? 0 : ParseUtils.parseIntSafe(videoModel.getLevel());
                } else {
                    //瑜伽默认为3
                    level = 3;
                }

                HiitRecordEndModel hiitRecordEndModel = new HiitRecordEndModel();
                hiitRecordEndModel.setName(planName);
                hiitRecordEndModel.setImage(image);
                hiitRecordEndModel.setLevel(level);
                hiitRecordEndModel.setStart_time(startTime);
                hiitRecordEndModel.setTotal_duration(total);
                hiitRecordEndModel.setTrain_duration(train);
                hiitRecordEndModel.setRest_duration(rest);
                hiitRecordEndModel.setGroup(count);

                // The end model is passed through MemoryStore rather than intent extras, so the
                // end screen reads it from there.
                MemoryStore.getInstance().setHiitRecordEnd(hiitRecordEndModel);

                // UI work has to come back to the main thread. The event is posted and the end
                // screen opened before this activity finishes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Train));
                        YogaTrainEndActivity.startActivity(YogaTrainActivity.this);
                        YogaTrainActivity.this.finish();
                    }
                });

            }
        });
    }

    /**
     * Both back buttons go through the exit confirmation. The full-screen area toggles the video.
     */
    @OnClick({R.id.vg_back, cn.pritenix.life.R.id.ibtn_left, R.id.vg_full})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_back:
            case cn.pritenix.life.R.id.ibtn_left:
                confirmExit();
                break;
            case R.id.vg_full:
                toggleVideo();
                break;
        }
    }

    /**
     * Ends the session without saving. It marks it finished, asks the device to stop, releases
     * video, and exits through the superclass back handling so that this class's onBackPressed
     * does not ask again.
     */
    private void finishTraining() {
        finished = true;

        stopRemoteTrain();
        releaseVideo();

        super.onBackPressed();
    }

    /**
     * Once finished, leaving needs no confirmation. Otherwise a dialog asks first, and only its
     * confirm button ends the session.
     */
    private void confirmExit() {
        if (finished) {
            finishTraining();
            return;
        }
        showTwoBtnDialog("",
                SydalioHelper.getString(this, R.string.hiit_train_dialog_content_exit),
                SydalioHelper.getString(this, R.string.hiit_train_dialog_btn_exit),
                SydalioHelper.getString(this, R.string.hiit_train_dialog_btn_gon),
                new Alert.AlertCallback() {
                    @Override
                    public void onConfirm() {
                        finishTraining();
                    }
                }, null);
    }

    /**
     * The Jzvd player is paused with the activity and resumed in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Jzvd.goOnPlayOnResume();
    }

    /**
     * When the player handles the back press itself, for example to leave full screen, no exit
     * dialog is shown.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        confirmExit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yoga_train;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    /**
     * Each view inflated for this activity first goes through SydalioHelper.initView, then through
     * the normal creation.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Reads the category and optional video from the same extra keys used by launch. It also
     * captures the device id, the account id and the start time that saveRecord stores later.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            hiitModel = (HiitCategoryModel) intent.getSerializableExtra("extra_key_hiit_model");
            videoModel = (HiitCategoryModel.VideoModel) intent.getSerializableExtra("extra_key_video_model");

            // The video list is kept only for programmes. showVideo and onDestroy depend on it.
            if (hiitModel.isProgrammes()) {
                trainVideos = hiitModel.getTrainVideos();
            }
        }

        DeviceEntity defaultDevice = DevicePrefs.getCurrentDevice();
        // Without a current device, the device id is blank.
        deviceId = defaultDevice != null ? defaultDevice.getDevice_id() : "";

        accountId = AccountPrefs.getAccountId();

        // The start time is when the screen opens, not when the countdown ends.
        startTime = DateHelper.getNowDateTime();
    }

    /**
     * 暂停视频
     */
    private void toggleVideo() {
        // Acts only while the video plays, by clicking the player's own full-screen button.
        if (videoView.isPlaying())
            videoView.fullscreenButton.performClick();
    }

    /**
     * Removes the listeners this screen added to long-lived managers: the BLE listener, and the
     * download listener for the single video and for every programme video.
     */
    @Override
    protected void onDestroy() {

        AbstractWatchDevice.removeBleListener(bleListener);
        if (videoModel != null)
            DownloadListenerManager.getInstance().removeListener(videoModel.getVideo_url(), downloadListener);
        if (trainVideos != null) {
            for (HiitCategoryModel.VideoModel trainVideo : trainVideos)
                DownloadListenerManager.getInstance().removeListener(trainVideo.getVideo_url(), downloadListener);
        }
        super.onDestroy();
    }

    /**
     * Views are bound before anything can call back into them. The video size must be known before
     * initView sizes the video area, the intent must be read before initView uses the models, and
     * the device session starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        registerListeners();
        initVideoSize();

        handleIntent();

        initView();

        // With no connected device nothing starts the countdown, so the session stays at the
        // countdown screen.
        startRemoteTrain();
    }

    private int getTrainCount() {

        return hiitModel.getTrainCount();
    }

    //初始化视频的宽高
    private void initVideoSize() {
        // Uses the shorter screen side as the width in either orientation. The height is that
        // width times the fixed factor, truncated by the int cast.
        Context context = NoerdenApp.getContext();
        int dmin = DensityUtils.getScreenWidth(context);
        int dmax = DensityUtils.getScreenHeight(context);
        if (dmax > dmin) {
            videoWidth = dmin;
            videoHeight = (int) ((double) videoWidth * 0.5634218289085545);
        } else {
            videoWidth = dmax;
            videoHeight = (int) ((double) videoWidth * 0.5634218289085545);
        }
    }

    /**
     * Asks the current device to start measuring. Success starts the on-screen countdown. Failure
     * leaves through the superclass back handling, skipping the exit dialog.
     */
    private void startRemoteTrain() {
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().startMeasure(new Callback2<Boolean>() {
                @Override
                public void successfully(Boolean aBoolean) {
                    DebugLog.logError(TAG, " trainStart successfully");
                    hiitCountDownView.start();
                }

                @Override
                public void fail() {
                    DebugLog.logError(TAG, "trainStart fail");
                    YogaTrainActivity.super.onBackPressed();
                }
            });
        }
    }

    /**
     * Sends startFind to the current device and only logs the result, so exiting never waits on
     * the device.
     */
    private void stopRemoteTrain() {
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().startFind(new Callback2<Boolean>() {
                @Override
                public void successfully(Boolean aBoolean) {
                    DebugLog.logError(TAG, " trainStop successfully");
                }

                @Override
                public void fail() {
                    DebugLog.logError(TAG, " trainStop fail");
                }
            });
        }
    }

    /**
     * Whatever the request code, a granted permission starts the download, and a refused one shows
     * a toast.
     */
    @Override
    protected void onPermissionGranted(int requestCode, Object data) {
        startDownload();
    }

    @Override
    protected void onPermissionFailed(int requestCode, Object data) {
        showToast(R.string.hiit_detail_no_permission_video);
    }

    /**
     * Registers for BLE link events and asks the device for its training state. trainStateCallback
     * is already set here because field initializers run before onCreate.
     */
    private void registerListeners() {
        AbstractWatchDevice.addBleListener(bleListener);
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().getFeatureInfo(trainStateCallback);
        }
    }

    /**
     * Receives the device's training record. An active record moves the phase and round on, while
     * an inactive one ends the session and saves the record.
     */
    private Callback2<TrainRecord> trainStateCallback = new Callback2<TrainRecord>() {
        @Override
        public void successfully(TrainRecord trainRecord) {
            // For an active record, the phase timers restart after delayMs, and the round shown is
            // worked out from the remaining count.
            if (trainRecord.isActive()) {
                TrainState trainState = trainRecord.getTrainState();
                DebugLog.logError(TAG, "TrainState=" + trainState + " RemaingCycle=" + trainRecord.getScoreValue() + " RemaingingTime=" + trainRecord.getDurationMinutes());
                updateTrainState(trainState, false);
                refreshRound(trainRecord);
            } else {
                finished = true;

                SydalioHelper.setText(tvStatus, R.string.hiit_train_end_txt);
                videoView.setStatus(R.string.hiit_train_end_txt);

                releaseVideo();
                saveRecord();
            }
        }

        @Override
        public void fail() {

        }
    };
}
