/*
 * Runs one HIIT interval session alongside a connected watch, showing either a free-training timer
 * or exercise videos that are downloaded on demand and looped during play. onCreate collects the
 * category, video and device data, lays out the screen and asks the device to start measuring.
 * When the device agrees, a countdown runs, and then the progress bar and the train/rest timers
 * start. From then on, TrainRecord updates from the device switch between train and rest phases,
 * advance the round counter and, for programmes, change the video. When the device reports the
 * session inactive, the record is saved in the background and the end screen opens.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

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
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitLevelView;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitProgressBar;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitTimerView;

import app.util.DateHelper;
import app.util.DensityUtils;
import app.util.DebugLog;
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
import com.sydalio.android.SydalioHelper;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.smart.dataComponent.data.TrainState;
import com.smart.smartble.smartBle.BleDevice;
import com.squareup.picasso.Picasso;

import adapter.BleConnectionAdapter;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import device.AbstractWatchDevice;
import device.Callback2;
import device.core.DeviceManager;
import watch.data.TrainRecord;
import cn.jzvd.JZDataSource;

import java.util.List;

public class HiitTrainActivity extends BasePermissionActivity {

    private static final String TAG = "HiitTrainActivity";

    @BindView(R.id.custom_title)
    CustomTitleView customTitleView;

    @BindView(R.id.count_down)
    HiitCountDownView hiitCountDownView;
    @BindView(R.id.video_view)
    JZVideoPlayerFullScreen videoView;

    @BindView(R.id.ll_progress_c)
    LinearLayout llProgressC;

    @BindView(R.id.ll_video)
    LinearLayout llVideo;

    @BindView(R.id.hl_view)
    HiitLevelView hlView;

    @BindView(R.id.tv_name)
    TextView tvTitle;

    @BindView(R.id.tv_summary)
    TextView tvSummary;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.pb_download)
    SimpleProgressView simpleProgressView;

    @BindView(R.id.vg_download)
    View vgDownload;

    @BindView(R.id.hpb_progress_c)
    HiitProgressBar hpbProgressC;

    @BindView(R.id.htv_timer)
    HiitTimerView hiitTimerView;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.tv_surplus)
    TextView tvSurplus;
    @BindView(R.id.tv_surplus_c)
    TextView tvSurplusC;

    @BindView(R.id.tv_total_c)
    TextView tvTotalC;

    @BindView(R.id.tv_count2)
    TextView tvCount2;

    @BindView(R.id.vg_time)
    ViewGroup vgTime;

    @BindView(R.id.vg_video)
    ViewGroup vgVideo;

    @BindView(R.id.vg_full)
    View vgFull;

    @BindView(R.id.sv_description)
    ScrollView svDescription;

    /**
     * Read from the intent in handleIntent and dereferenced throughout, so every method below
     * assumes it is non-null once onCreate has run.
     */
    private HiitCategoryModel hiitCategory;
    /**
     * The video currently shown. It starts as the intent's video, and for programmes it is
     * replaced by selectVideo. When it is null, the screen uses the video-less layout and the
     * standalone progress bar.
     */
    private HiitCategoryModel.VideoModel videoModel;
    /**
     * Filled only for programmes. updateRemaining indexes it by round number, so it needs at least
     * getTrainCount() entries.
     */
    private List<HiitCategoryModel.VideoModel> trainVideos;
    /**
     * Whole session length in milliseconds, computed once in initTotalTime. It is also the source
     * of the durations written by saveRecord.
     */
    private long totalTime;

    protected int videoWidth, videoHeight;

    /**
     * Pause in milliseconds before each phase timer starts after a device-driven phase change. It
     * is also counted into totalTime once per phase boundary.
     */
    private final int delayMs = 3000;
    /**
     * Set once the session ends, either from the device or by leaving. It stops a late countdown
     * callback from starting training and lets exitConfirm skip its dialog.
     */
    private boolean finished = false;

    /**
     * Shared with DownloadListenerManager and keyed by video URL, so the same task object is
     * reused if the URL was already registered.
     */
    private DownloadTask downloadTask;
    private String accountId, deviceId, startTime;

    /**
     * Records whether the player was full screen at the moment updateRemaining switched to the
     * next programme video.
     */
    private boolean resumeVideo = false;

    /**
     * Any loss of the BLE link, or failure to connect, ends the session at once through
     * finishTraining, without the exit dialog.
     */
    private BleDeviceListener bleListener = new BleConnectionAdapter() {
        private final String tag = "ICustomConnect";

        @Override
        public void onDisconnected(BleDevice bleDevice) {
            super.onDisconnected(bleDevice);
            showToast(R.string.op_device_connect_device_first);
            finishTraining();
        }

        @Override
        public void onConnectFailed(BleDevice device) {
            super.onConnectFailed(device);
            showToast(R.string.pair_status_failed_message);
            finishTraining();
        }
    };

    /**
     * Skipped when there is no video. Any exception from the player's global release is swallowed,
     * so tearing down never fails because of the player.
     */
    private void releaseVideo() {
        if (videoModel != null) {
            try {
                DebugLog.logError(TAG, "releaseVideo");
                Jzvd.releaseAllVideos();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Switches to programme video index, which is zero-based. The title is numbered from one, so
     * index 0 with name "Squat" shows "1.Squat".
     */
    private void selectVideo(int index) {
        if (videoModel != null) {
            // Detaches this screen's listener from the previous video's download before switching,
            // so progress or completion of the old file no longer updates the UI or starts the old
            // video.
            DownloadListenerManager.getInstance().removeListener(videoModel.getVideo_url(), downloadListener);
        }
        videoModel = trainVideos.get(index);
        prepareVideo();

        tvTitle.setText(index + 1 + "." + videoModel.getName());
        hlView.setLevel(ParseUtils.parseIntSafe(videoModel.getLevel()));
        tvSummary.setText(videoModel.getSummary());
        tvDescription.setText(videoModel.getDescription());
    }

    /**
     * Gets or creates the download task for the current video URL, registers the listener, then
     * sets the UI by the task's status: completed plays at once, idle or unknown offers a
     * tap-to-download area, and running or pending shows progress.
     */
    private void prepareVideo() {
        Picasso.get().load(videoModel.getImage_url()).noPlaceholder().into(videoView.thumbImage);

        String url = videoModel.getVideo_url();
        downloadTask = DownloadListenerManager.getInstance().getTask(url);
        if (downloadTask == null) {
            // setPassIfAlreadyCompleted(false) keeps okdownload from skipping a file it already
            // finished. The 16 ms minimum interval limits progress callbacks to about one per
            // frame.
            downloadTask = new DownloadTask.Builder(url, StoragePaths.getVideoDir(), videoModel.getTag())
                    .setMinIntervalMillisCallbackProcess(16)
                    .setPassIfAlreadyCompleted(false)
                    .setAutoCallbackToUIThread(false)
                    .build();
            // Registering the new task lets a later visit to the same URL find it through getTask
            // instead of building a second one.
            DownloadListenerManager.getInstance().addTask(url, downloadTask);
        }
        DownloadListenerManager.getInstance().addListener(url, downloadListener);
        simpleProgressView.setPercent(0);

        // The full-screen toggle stays disabled until playVideo runs, so it can't be pressed
        // before there is anything to play.
        vgFull.setEnabled(false);
        StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
        if (status == StatusUtil.Status.COMPLETED) {
            vgDownload.setVisibility(View.GONE);
            playVideo();
        } else if (status == StatusUtil.Status.IDLE || status == StatusUtil.Status.UNKNOWN) {
            // No local file yet, so any playing video from a previous selection is released and
            // the player's own start button is hidden in favour of the download area.
            releaseVideo();
            videoView.startButton.setVisibility(View.GONE);
            simpleProgressView.setVisibility(View.GONE);
            vgDownload.setVisibility(View.VISIBLE);

            vgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without any network the tap only shows a toast. With a network,
                    // confirmDownload decides whether a Wi-Fi dialog is needed first.
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showToast(R.string.hint_network_mistake);
                    } else {
                        confirmDownload();
                    }
                }
            });
        } else if (status == StatusUtil.Status.RUNNING || status == StatusUtil.Status.PENDING) {
            videoView.startButton.setVisibility(View.GONE);
            simpleProgressView.setVisibility(View.VISIBLE);
            vgDownload.setVisibility(View.VISIBLE);
        }

        // Partial downloads leave breakpoint info behind. Its offset over total length restores
        // the bar, so 3 MB of a 12 MB file shows 0.25.
        com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info = StatusUtil.getCurrentInfo(downloadTask);
        if (info != null) {
            DebugLog.logWarn(TAG, "breakpointInfo: " + info.toString());
            float percent = info.getTotalOffset() * 1f / info.getTotalLength();
            simpleProgressView.setPercent(percent);
            simpleProgressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the first train phase with no delay and shows round 1. The synthetic record's score
     * value of getTrainCount() - 1 makes updateRemaining compute 1, so 8 rounds show "1/8".
     */
    private void startTraining() {
        updateTrainState(TrainState.SPORT, true);
        TrainRecord record = new TrainRecord();
        record.setScoreValue(getTrainCount() - 1);
        updateRemaining(record);
    }

    /**
     * The record's score value is the number of rounds left after the current one: with 8 rounds
     * and a score of 5, current is 3 and "3/8" is shown.
     */
    private void updateRemaining(TrainRecord record) {
        int current = (getTrainCount() - record.getScoreValue());
        String count = current + "/" + getTrainCount();
        tvCount2.setText(count);
        videoView.setCount(count);
        // Programmes show one video per round: round 3 selects index 2. Round 1 is skipped because
        // setupLayout already selected index 0.
        if (hiitCategory.isProgrammes() && record.getTrainState() == TrainState.SPORT && current > 1) {
            resumeVideo = videoView.isFullScreen();
            selectVideo(current - 1);
        }
    }

    /**
     * Chooses the phase length in seconds: train seconds for SPORT, reset seconds otherwise. Both
     * the inline timer and the player's own timer restart together, so the two stay in step.
     */
    private void updateTrainState(TrainState state, boolean immediate) {
        String text = SydalioHelper.getString(this, state == TrainState.SPORT
                ? R.string.hiit_train_in_txt
                : R.string.hiit_train_reset_txt);
        int totalSeconds = state == TrainState.SPORT
                ? hiitCategory.getTrain()
                : hiitCategory.getReset();

        // immediate is true only for the first phase started by startTraining. Device-driven
        // changes wait delayMs, which is 3000 ms.
        hiitTimerView.setTotalTime(totalSeconds).startTimer(immediate ? 0 : delayMs);
        videoView.getHiitTimerView().setTotalTime(totalSeconds).startTimer(immediate ? 0 : delayMs);

        tvStatus.setText(text);
        videoView.setStatus(text);
        videoView.setRestTipVisibility(state == TrainState.RESET ? View.VISIBLE : View.GONE);
    }

    private void onTick(int millisTick) {

    }

    private int getTrainCount() {
        return hiitCategory.getTrainCount();
    }

    /**
     * Computes the whole session length and fills both the video progress bar and the standalone
     * one, each starting full and counting down.
     */
    private void initTotalTime() {
        int train = hiitCategory.getTrain();
        int reset = hiitCategory.getReset();
        int count = getTrainCount();

        videoView.setSegment(count);
        hpbProgressC.setSegment(count);

        // Each of count rounds has a train and a reset phase, plus one delayMs per phase boundary:
        // with train 20 s, reset 10 s and 8 rounds, 30 × 8 × 1000 = 240000 plus 15 × 3000 = 45000
        // gives 285000 ms. The product is computed in int before widening to long.
        totalTime = (train + reset) * count * 1000 + (count + count - 1) * delayMs;
        DebugLog.logError(TAG, "setTrainTotalTime：" + totalTime);

        videoView.setProgressMax((int) totalTime);
        videoView.setProgress((int) totalTime);

        String ms = NumberFormatter.formatClock(totalTime);
        tvSurplus.setText(ms);
        tvTotal.setText(ms);

        hpbProgressC.setMax((int) totalTime);
        hpbProgressC.setProgress((int) totalTime);
        tvSurplusC.setText(ms);
        tvTotalC.setText(ms);
    }

    /**
     * Plays the downloaded file from its local path on loop, so a short clip repeats for the whole
     * phase.
     */
    private void playVideo() {
        JZVideoPlayerFullScreen instance = videoView.getCurVideoInstance();

        JZDataSource source = new JZDataSource(videoModel.getLocal_url(), videoModel.getName());
        source.looping = true;
        instance.setTitle(videoModel.getName());

        // A player that is already playing switches source in place with changeUrl. Otherwise it
        // is set up and started fresh.
        if (instance.isPlaying()) {
            instance.changeUrl(source, 0);
        } else {
            instance.setUp(source, 0);
            instance.startVideo();
        }
        vgFull.setEnabled(true);
    }

    /**
     * Sizes the video area from computeVideoSize, chooses the layout by whether there is a video,
     * fills the video details, computes the total time, and wires the countdown end to the start
     * of training. It needs computeVideoSize and handleIntent to have run first.
     */
    private void setupLayout() {
        hiitTimerView.setTextColor(getResources().getColor(R.color.dark_333333));
        vgVideo.getLayoutParams().width = videoWidth;
        vgVideo.getLayoutParams().height = videoHeight;

        int category = hiitCategory.getCategory();
        if (category == 0 || videoModel == null) {
            //自由训练，没有视频
            customTitleView.setVisibility(View.VISIBLE);
            llVideo.setVisibility(View.GONE);
            svDescription.setVisibility(View.GONE);

            llProgressC.setVisibility(View.VISIBLE);

            // The padding and the removal of ALIGN_PARENT_BOTTOM let the time block fill the
            // screen below the title bar when there is no video panel.
            vgTime.setPadding(0, DensityUtils.dp2px(mContext, 52), 0, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vgTime.getLayoutParams();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            vgTime.setLayoutParams(params);
        } else {
            //有视频
            if (hiitCategory.isProgrammes()) {
                //课程，有多个视频可供选择
                selectVideo(0);
            } else if (videoModel != null) {
                // A single-video session shows the name without the round-number prefix that
                // selectVideo adds.
                prepareVideo();
                tvTitle.setText(videoModel.getName());
                hlView.setLevel(ParseUtils.parseIntSafe(videoModel.getLevel()));
                tvSummary.setText(videoModel.getSummary());
                tvDescription.setText(videoModel.getDescription());
            }
        }

        // Must follow video selection, since it sets the segment count on the player's progress
        // bar.
        initTotalTime();

        hiitCountDownView.setOnCountDownEndListener(new HiitCountDownView.CountDownEndListener() {
            @Override
            public void onCountDownEnd() {
                // The countdown can end after the session was already finished, for example after
                // a disconnect. Training must not start then.
                if (finished) {
                    return;
                }

                hiitCountDownView.setVisibility(View.GONE);
                beginCountDown();
            }
        });
    }


    /**
     * When Wi-Fi is off and the Wi-Fi-only setting is on, a dialog asks first. Confirming turns
     * the setting off for later downloads and then downloads. Cancelling does nothing.
     */
    private void confirmDownload() {
        if (!NetworkUtils.isWifiConnected(mContext) && WifiSettings.isWifiRequired()) {
            showTwoBtnDialog("", SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_content),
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
     * Starts this screen. Both models are passed as Serializable extras under keys that
     * handleIntent reads back.
     */
    public static void launch(Context context, HiitCategoryModel categoryModel, HiitCategoryModel.VideoModel videoModel) {
        Intent intent = new Intent(context, HiitTrainActivity.class);
        intent.putExtra("extra_key_hiit_model", categoryModel);
        intent.putExtra("extra_key_video_model", videoModel);
        context.startActivity(intent);
    }

    /**
     * Skips starting when the task is already pending or running, so repeated taps don't queue the
     * same download twice.
     */
    private void startDownload() {
        StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
        if (status != StatusUtil.Status.PENDING && status != StatusUtil.Status.RUNNING) {
            DownloadListenerManager.getInstance().startTask(videoModel.getVideo_url(), downloadTask);
        }
    }

    /**
     * With a video, the player's progress bar drives the remaining time. Without one, the
     * standalone bar's timer does. Either way, the first train phase starts right after.
     */
    private void beginCountDown() {
        if (videoModel != null) {
            videoView.setProgressChangedListener(new HiitProgressBar.ProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress) {
                    tvSurplus.setText(NumberFormatter.formatClock(progress));
                    onTick(progress);
                }
            });
            videoView.resetProgress();
        } else {
            hpbProgressC.setProgressChangedListener(new HiitProgressBar.ProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress) {
                    tvSurplusC.setText(NumberFormatter.formatClock(progress));
                    onTick(progress);
                }
            });
            hpbProgressC.startTimer();
        }
        startTraining();
    }

    /**
     * Builds the session record off the main thread, writes it locally and to the upload queue,
     * triggers an upload for the device, stores a summary for the end screen, and then, back on
     * the UI thread, opens the end screen and closes this one.
     */
    private void saveRecord() {
        HandlerUtils.postToBackground(new Runnable() {
            @Override
            public void run() {

                String mode;
                // Mode is the category number for programmes, the video's uuid for single videos,
                // and "0" for free training.
                if (hiitCategory.isProgrammes()) {
                    mode = hiitCategory.getCategory() + "";
                } else {
                    if (videoModel == null) {
                        mode = "0";
                    } else {
                        mode = videoModel.getUuid();
                    }
                }
                int group = getTrainCount();
                // Using the 285000 ms example with train 20 and 8 rounds: total is 285, train is
                // (20 + 3) × 8 = 184, and rest is the remaining 101 seconds.
                int total = (int) (totalTime / 1000);
                int train = (hiitCategory.getTrain() + 3) * group;
                int rest = total - train;
                int groupCount = hiitCategory.getCount();


                HiitRecordEntityUpload entityUpload = new HiitRecordEntityUpload();
                entityUpload.setAccount_id(accountId);
                entityUpload.setDevice_id(deviceId);
                entityUpload.setStart_time(startTime);
                entityUpload.setMode(mode);
                entityUpload.setTotal_duration(total + "");
                entityUpload.setGroup(groupCount + "");
                entityUpload.setTrain_duration(train + "");
                entityUpload.setRest_duration(rest + "");

                HiitRecordEntityLocal entityLocal = new HiitRecordEntityLocal();
                entityLocal.setAccount_id(accountId);
                entityLocal.setDevice_id(deviceId);
                entityLocal.setStart_time(startTime);
                entityLocal.setMode(mode);
                entityLocal.setTotal_duration(total + "");
                entityLocal.setGroup(groupCount + "");
                entityLocal.setTrain_duration(train + "");
                entityLocal.setRest_duration(rest + "");

                // The same local entity is kept as the device's latest session before it is
                // inserted into the database.
                DataPrefs.setLastHiit(deviceId, entityLocal);

                DBService.getInstance().insertHiitRecordLocal(entityLocal);
                DBService.getInstance().insertHiitRecordUpload(entityUpload);
                HiitRecordUploadTask.getInstance().upload(deviceId);

                //跳转
                String name = "";
                // Programmes always report level 3. Single videos report their parsed level, and
                // free training reports 0.
                int programmes = 3;
                int level;
                if (hiitCategory.isProgrammes()) {
                    level = programmes;
                    HiitProgrammesModel programmesModel = hiitCategory.getProgrammes();
                    if (programmesModel != null) {
                        name = programmesModel.getName();
                    }
                } else {
                    level = videoModel == null ? 0 : ParseUtils.parseIntSafe(videoModel.getLevel());
                    if (videoModel != null) {
                        name = videoModel.getName();
                    }
                }

                HiitRecordEndModel endModel = new HiitRecordEndModel();
                endModel.setName(name);
                endModel.setImage(mode);
                endModel.setLevel(level);
                endModel.setStart_time(startTime);
                endModel.setTotal_duration(total);
                endModel.setTrain_duration(train);
                endModel.setRest_duration(rest);
                endModel.setGroup(groupCount);

                // The end screen is opened without extras, so the summary is handed over through
                // MemoryStore before it starts.
                MemoryStore.getInstance().setHiitRecordEnd(endModel);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted before the end screen opens, so other listeners see that a
                        // training session has finished.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Train));
                        HiitTrainEndActivity.startActivity(HiitTrainActivity.this);
                        HiitTrainActivity.this.finish();
                    }
                });
            }
        });
    }

    /**
     * Updates the download area for the current video. A completed download hides it and starts
     * playback, and an error only logs, leaving the tap-to-download area for another try.
     */
    private DownloadListener1 downloadListener = new DownloadListener1() {
        @Override
        public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model info) {
            DebugLog.logError(TAG, "taskStart Id=" + info.getId());
            simpleProgressView.setVisibility(View.VISIBLE);
            vgDownload.setVisibility(View.VISIBLE);
        }

        @Override
        public void progress(@NonNull DownloadTask task, long offset, long length) {
            // Offset over length gives the fraction shown: 6 MB of 12 MB gives 0.5.
            float percent = offset * 1f / length;
            DebugLog.logError(TAG, "percent=" + percent);
            simpleProgressView.setPercent(percent);
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
        }


        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception exception, @NonNull Listener1Assist.Listener1Model info) {
            DebugLog.logError(TAG, "taskEnd Id=" + info.getId());
            simpleProgressView.setVisibility(View.GONE);
            if (cause == EndCause.COMPLETED) {
                simpleProgressView.setPercent(0);
                vgDownload.setVisibility(View.GONE);
                playVideo();
            } else if (cause == EndCause.ERROR) {
                DebugLog.logError(TAG, "EndCause=" + cause.toString());
            }
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockIndex, long currentOffset, long totalLength) {
        }
    };

    /**
     * Receives TrainRecord updates from the device. An inactive record ends and saves the session.
     * An active one changes phase after the usual delay and refreshes the round counter.
     */
    private Callback2<TrainRecord> trainStateListener = new Callback2<TrainRecord>() {
        @Override
        public void successfully(TrainRecord record) {
            if (!record.isActive()) {
                // Set before saving so a pending countdown end won't start training and the exit
                // path skips its dialog.
                finished = true;
                SydalioHelper.setText(tvStatus, R.string.hiit_train_end_txt);

                videoView.setStatus(R.string.hiit_train_end_txt);

                releaseVideo();
                saveRecord();
            } else {
                TrainState state = record.getTrainState();
                DebugLog.logError(TAG, "TrainState=" + state + " RemaingCycle=" + record.getScoreValue() + " RemaingingTime=" + record.getDurationMinutes());
                updateTrainState(state, false);
                updateRemaining(record);
            }
        }

        @Override
        public void fail() {
            DebugLog.logError(TAG, "TrainStateNotify fail");
        }
    };

    /**
     * Calls the base back handling directly, which skips both the player's back handling and the
     * exit dialog in this class's override.
     */
    private void finishTraining() {
        finished = true;
        stopDeviceTrain();
        releaseVideo();
        super.onBackPressed();
    }

    /**
     * A finished session leaves at once. An active one asks for confirmation, and choosing to
     * continue leaves everything running.
     */
    private void exitConfirm() {
        if (finished) {
            finishTraining();
        } else {
            showTwoBtnDialog("", SydalioHelper.getString(this, R.string.hiit_train_dialog_content_exit),
                    SydalioHelper.getString(this, R.string.hiit_train_dialog_btn_exit),
                    SydalioHelper.getString(this, R.string.hiit_train_dialog_btn_gon),
                    new Alert.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            finishTraining();
                        }
                    }, null);
        }
    }

    /**
     * Reads both models from the intent and records who trains, on which device, and when the
     * session began. An empty device id is used when no current device is saved.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            hiitCategory = (HiitCategoryModel) intent.getSerializableExtra("extra_key_hiit_model");
            videoModel = (HiitCategoryModel.VideoModel) intent.getSerializableExtra("extra_key_video_model");

            if (hiitCategory.isProgrammes()) {
                trainVideos = hiitCategory.getTrainVideos();
            }
        }

        DeviceEntity device = DevicePrefs.getCurrentDevice();
        deviceId = device != null ? device.getDevice_id() : "";
        accountId = AccountPrefs.getAccountId();
        startTime = DateHelper.getNowDateTime();
    }

    /**
     * Only toggles when a video is playing. Otherwise the tap is ignored.
     */
    private void toggleFullScreen() {
        if (videoView.isPlaying()) {
            videoView.fullscreenButton.performClick();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hiit_train;
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, such as leaving full screen, the screen
        // stays open.
        if (Jzvd.backPress()) {

        } else {
            exitConfirm();
        }
    }

    /**
     * The order matters: views are bound before use, video size and intent data come before
     * setupLayout, and the device is asked to start last, since its success starts the countdown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        registerListeners();

        computeVideoSize();
        handleIntent();
        setupLayout();
        startDeviceTrain();
    }

    @Override
    public View onCreateView(String name, final Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Both listeners are removed here so the BLE adapter and the shared download manager stop
     * calling into this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        AbstractWatchDevice.removeBleListener(bleListener);
        if (videoModel != null) {
            DownloadListenerManager.getInstance().removeListener(videoModel.getVideo_url(), downloadListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the player pause with the screen and pick up again in onResume.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @OnClick({R.id.ibtn_left, R.id.vg_back, R.id.vg_full})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ibtn_left:
                exitConfirm();
                break;
            case R.id.vg_back:
                exitConfirm();
                break;
            case R.id.vg_full:
                toggleFullScreen();
                break;
        }
    }

    /**
     * The countdown starts only after the device confirms measuring. A refusal leaves the screen
     * without the dialog. With no device, nothing starts and the countdown never runs.
     */
    private void startDeviceTrain() {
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
                    HiitTrainActivity.super.onBackPressed();
                }
            });
        }
    }

    /**
     * Called only from finishTraining. The results are only logged, so leaving never waits on the
     * device.
     */
    private void stopDeviceTrain() {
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
     * Picks the shorter screen side as the video width: on a 1080 × 2340 screen the width is 1080
     * and the height is 1080 × 0.5634218289085545, truncated to 608.
     */
    private void computeVideoSize() {
        final Context context = NoerdenApp.getContext();
        int sw = DensityUtils.getScreenWidth(context);
        int sh = DensityUtils.getScreenHeight(context);

        // the video takes the shorter screen side as its width
        if (sh > sw) {
            videoWidth = sw;
            videoHeight = (int) (videoWidth * 0.5634218289085545);
        } else {
            videoWidth = sh;
            videoHeight = (int) (videoWidth * 0.5634218289085545);
        }
    }

    /**
     * Registered before layout and the device start, so disconnects and TrainRecord updates are
     * caught from the beginning of the session.
     */
    private void registerListeners() {
        AbstractWatchDevice.addBleListener(bleListener);

        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().getFeatureInfo(trainStateListener);
        }
    }

    @Override
    protected void onPermissionFailed(int requestCode, Object extra) {
        showToast(R.string.hiit_detail_no_permission_video);
    }

    /**
     * A granted permission continues straight into the download path, including the Wi-Fi check.
     */
    @Override
    protected void onPermissionGranted(int requestCode, Object extra) {
        confirmDownload();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }
}
