/*
 * Shows a HIIT workout detail screen for either one video or a programme, and sends the chosen
 * train, reset and count settings to a connected watch before opening the training screen.
 * onCreate runs handleIntent, which builds the shared categoryModel from the intent extras, and
 * then initVideoList, which for a programme parses the bundled video catalogue off the main thread
 * and fills a horizontal pager. The base class's setting callbacks write back into categoryModel,
 * and the start button reads it when it builds the device command. Video players are paused,
 * resumed and released in step with the activity lifecycle.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.DownloadListenerManager;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.viewpager.ViewPagerLayoutManager;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.uices.main.home.model.HiitCategoryModel;
import cn.pritenix.uices.main.home.model.HiitProgrammesModel;
import cn.pritenix.uices.main.home.sporthiit.hiit.adapter.HiitVideoAdapter;

import com.alibaba.fastjson.JSON;

import app.util.HandlerUtils;
import app.util.DebugLog;
import app.util.NetworkUtils;
import app.util.NumberFormatter;
import app.util.ParseUtils;
import app.prefs2.WifiSettings;
import ble.manager.BleManagerFacade;
import device.Callback2;
import device.core.DeviceManager;
import watch.data.ValueTriple;

import java.util.ArrayList;
import java.util.List;

public class HiitDetailActivity extends BaseHiitSettingActivity {

    @BindView(R.id.custom_title)
    CustomTitleView customTitleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.tv_train)
    TextView tvTrain;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.btn_start)
    TextView btnStart;
    @BindView(R.id.vg_count)
    LinearLayout llCount;

    @BindView(R.id.tipEnableTV)
    FontsTextView tipEnableTV;
    @BindView(R.id.tipsTV)
    FontsTextView tipsTV;
    /**
     * In single-video mode this is the video from the intent. In programme mode it becomes the
     * programme's first video once the background parse finishes. It is passed on to the training
     * screen.
     */
    private HiitCategoryModel.VideoModel currentVideo;
    private HiitProgrammesModel programmesModel;
    /**
     * Created in handleIntent and shared by the whole screen: the setting callbacks update it,
     * updateDurationText reads its train count, and sendTrainCommand and openTrainScreen send it
     * on. It stays null if the activity was given no intent.
     */
    private HiitCategoryModel categoryModel;

    private HiitVideoAdapter videoAdapter;
    /**
     * Request codes that onPermissionGranted compares to choose what to run on the view holder
     * passed as the tag.
     */
    private final int actionPlay = 1;
    private final int actionStop = 2;

    @OnClick({R.id.btn_start, cn.pritenix.life.R.id.ibtn_left, R.id.vg_count, R.id
            .vg_reset, R.id.vg_train, R.id.tipEnableTV})
    public void onViewClicked(View view) {
        // Every bound click comes through here; the count, reset and train rows open the base
        // class dialogs.
        switch (view.getId()) {
            case R.id.btn_start:
                clickStart();
                break;
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            case R.id.vg_count:
                showCountDialog();
                break;
            case R.id.vg_reset:
                showResetDialog();
                break;
            case R.id.vg_train:
                showTrainDialog();
                break;
            case R.id.tipEnableTV:
                // The selected state of tipEnableTV records whether the tips are shown. When it is
                // selected, a click hides tipsTV and relabels the button "show" in the scale
                // colour. Otherwise the click shows tipsTV, marks the button selected and relabels
                // it "hide" in white.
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
        }
    }

    private void clickStart() {
        sendTrainCommand();
    }


    /**
     * Fills programmesModel, currentVideo and categoryModel from the intent. The programme extra
     * wins when both extras are present, and applyValues hands the starting train, reset and count
     * values to the base class.
     */
    private void handleIntent() {
        final Intent intent = getIntent();

        if (intent != null) {
            // programmes model
            programmesModel = (HiitProgrammesModel) intent.getSerializableExtra("extra_key_programmes_model");
            categoryModel = new HiitCategoryModel();

            if (programmesModel != null) {
                // Each string field goes through ParseUtils.parseIntSafe, and the programme's uuid
                // becomes the category.
                final int count = ParseUtils.parseIntSafe(programmesModel.getCount());
                categoryModel.setCategory(ParseUtils.parseIntSafe(programmesModel.getUuid()));
                categoryModel.setTrain(ParseUtils.parseIntSafe(programmesModel.getTrain()));
                categoryModel.setReset(ParseUtils.parseIntSafe(programmesModel.getReset()));
                categoryModel.setCount(count);
                categoryModel.setProgrammes(programmesModel);
                applyValues(categoryModel.getTrain(), categoryModel.getReset(), count);

            } else {
                // single video
                currentVideo = (HiitCategoryModel.VideoModel) intent.getSerializableExtra("extra_key_video_model");
                if (currentVideo != null) {
                    categoryModel.setCategory(ParseUtils.parseIntSafe(currentVideo.getUuid()));
                } else {
                    categoryModel.setCategory(0);
                }
                // Single-video defaults are 20 train, 20 reset and a count of 1. The category is
                // the video's uuid, or 0 when no video extra was passed.
                categoryModel.setTrain(20);
                categoryModel.setReset(20);
                categoryModel.setCount(1);
                applyValues(categoryModel.getTrain(), categoryModel.getReset(), categoryModel.getCount());
            }

        }

    }

    /**
     * Supplies the third value of the device command; updateDurationText also uses it as the
     * multiplier.
     */
    private int getTotalTrainCount() {
        return categoryModel.getTrainCount();
    }

    /**
     * Sends the settings only when a device is connected, it is a WATCH_MATE2, and its MAC passes
     * the BLE manager's address check. In every other case it shows a toast and returns without
     * sending.
     */
    private void sendTrainCommand() {
        if (DeviceManager.getInstance().isDeviceConnected() && DeviceUtils.getCurrentDeviceTypeName() ==
                DeviceTypeName.WATCH_MATE2) {

            if (!BleManagerFacade.getInstance().isAddressValid(DeviceUtils.getCurrentDeviceMac())) {
                showToast(R.string.pair_status_failed_message);
                return;
            }

            showWaitDialog();

            // The button stays disabled until the device answers, so repeated taps cannot send
            // more commands; both callback paths enable it again.
            btnStart.setEnabled(false);

            // The payload is defined by slot order, not by the order of the setter calls. The
            // first slot holds reset, the second train and the third the total train count, so
            // train 30 with reset 10 gives first 10 and second 30.
            ValueTriple value = new ValueTriple();
            value.setSecondValue(categoryModel.getTrain());
            value.setFirstValue(categoryModel.getReset());
            value.setThirdValue(getTotalTrainCount());

            DeviceManager.getInstance().getDevice().setFeatureConfig(value, new Callback2<Boolean>() {
                @Override
                public void successfully(Boolean aBoolean) {
                    DebugLog.logError("HiitDetailActivity", "sendTrain successfully");

                    hideWaitDialog();

                    openTrainScreen();
                    // post queues the re-enable on the button's UI thread, so it runs after
                    // openTrainScreen has already started the next activity.
                    btnStart.post(new Runnable() {
                        @Override
                        public void run() {
                            btnStart.setEnabled(true);
                        }
                    });
                }

                @Override
                public void fail() {
                    DebugLog.logError("HiitDetailActivity", "sendTrain fail");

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
            showToast(R.string.op_device_connect_device_first);
        }
    }


    /**
     * Sets the title from whichever model is present, and the programme name overrides the video
     * name. For a programme the video list is built in the background; without a programme the
     * video area is hidden.
     */
    private void initVideoList() {
        if (currentVideo != null) {
            customTitleView.setTitle(currentVideo.getName());
        }

        if (programmesModel != null) {
            customTitleView.setTitle(programmesModel.getName());
            HandlerUtils.postToBackground(new Runnable() {
                @Override
                public void run() {
                    // The three string resources hold JSON arrays of videos for levels 1 to 3.
                    // Each parsed video is tagged with its level, and the three lists are joined
                    // in level order into one catalogue.
                    String data1 = com.sydalio.android.SydalioHelper.getString(mContext.getResources(), R.string
                            .hiit_video_category_1);
                    String data2 = com.sydalio.android.SydalioHelper.getString(mContext.getResources(), R.string
                            .hiit_video_category_2);
                    String data3 = com.sydalio.android.SydalioHelper.getString(mContext.getResources(), R.string
                            .hiit_video_category_3);
                    List<HiitCategoryModel.VideoModel> list = new ArrayList<>();
                    List<HiitCategoryModel.VideoModel> level1 = JSON.parseArray(data1, HiitCategoryModel
                            .VideoModel.class);
                    List<HiitCategoryModel.VideoModel> level2 = JSON.parseArray(data2, HiitCategoryModel
                            .VideoModel.class);
                    List<HiitCategoryModel.VideoModel> level3 = JSON.parseArray(data3, HiitCategoryModel
                            .VideoModel.class);

                    for (HiitCategoryModel.VideoModel model : level1) {
                        model.setLevel("1");
                    }
                    for (HiitCategoryModel.VideoModel model : level2) {
                        model.setLevel("2");
                    }
                    for (HiitCategoryModel.VideoModel model : level3) {
                        model.setLevel("3");
                    }
                    list.addAll(level1);
                    list.addAll(level2);
                    list.addAll(level3);

                    // video
                    final List<HiitCategoryModel.VideoModel> videoList = new ArrayList<>();
                    final List<String> exercisesList = programmesModel.getExercises_list();
                    if (exercisesList != null && exercisesList.size() > 0) {
                        // Each exercise entry is a 1-based index into the joined catalogue. "1"
                        // picks the first level-1 video, and with 10 level-1 videos "11" picks the
                        // first level-2 video. Entries must lie between 1 and the catalogue size
                        // for list.get to succeed.
                        for (String index : exercisesList) {
                            // 从1开始的
                            videoList.add(list.get(ParseUtils.parseIntSafe(index) - 1));
                        }
                    }

                    // The ordered list is stored on categoryModel, and its first entry becomes
                    // currentVideo before the UI thread builds the pager.
                    categoryModel.setVideos(videoList);

                    if (!videoList.isEmpty()) {
                        currentVideo = videoList.get(0);
                    }
                    // Views may only be touched on the UI thread, so the layout manager and the
                    // adapter are created there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewPagerLayoutManager mLayoutManager = new ViewPagerLayoutManager(mContext,
                                    OrientationHelper
                                            .HORIZONTAL);
                            recyclerView.setLayoutManager(mLayoutManager);
                            videoAdapter = new HiitVideoAdapter();
                            videoAdapter.setOnItemClickListener(new HiitVideoAdapter.VideoClickListener() {
                                @Override
                                public void onResult(int pos, HiitCategoryModel.VideoModel video) {
                                }

                                @Override
                                protected void onDownloadClick(int pos, HiitCategoryModel.VideoModel video,
                                                               HiitVideoAdapter.HiitVideoItemViewHolder viewHolder) {

                                    // Download clicks need a network connection; without one a
                                    // toast is shown and playVideo is never reached.
                                    if
                                    (!NetworkUtils.isNetworkAvailable
                                            (mContext)) {
                                        showToast(R.string.hint_network_mistake);
                                        return;
                                    }

                                    playVideo(viewHolder);
                                }

                                @Override
                                protected void onVideoClick(int pos, HiitCategoryModel.VideoModel video,
                                                            HiitVideoAdapter.HiitVideoItemViewHolder viewHolder) {
                                    viewHolder.playVideo();
                                }
                            });
                            recyclerView.setAdapter(videoAdapter);
                            videoAdapter.setVideos(videoList);
                        }
                    });
                }
            });
        } else {

            llVideo.setVisibility(View.GONE);
        }
    }

    // Asks for confirmation before using a non-Wi-Fi connection
    private void playVideo(final HiitVideoAdapter.HiitVideoItemViewHolder viewHolder) {
        // The dialog appears only when the device is off Wi-Fi and WifiSettings still requires
        // Wi-Fi. Confirming clears that requirement, so later calls skip the dialog, and then runs
        // deleteDownloadTask on the holder. On Wi-Fi, or with the requirement already off,
        // deleteDownloadTask runs at once.
        if (!NetworkUtils.isWifiConnected(mContext) && WifiSettings.isWifiRequired()) {
            showTwoBtnDialog("", com.sydalio.android.SydalioHelper.getString(this, R.string
                            .hiit_detail_wifi_dialog_content),
                    com.sydalio.android.SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_query),
                    com.sydalio.android.SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_cancel),
                    new Alert.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            WifiSettings.setWifiRequired(false);

                            viewHolder.deleteDownloadTask();
                        }
                    }, null);
        } else {

            viewHolder.deleteDownloadTask();
        }
    }


    /**
     * Releases every Jzvd player before launching the training screen with the current settings
     * and video.
     */
    private void openTrainScreen() {
        Jzvd.releaseAllVideos();
        HiitTrainActivity.launch(this, categoryModel, currentVideo);
    }


    /**
     * Opens the screen in single-video mode; handleIntent reads the video extra.
     */
    public static void startWithVideo(Context context, int index, HiitCategoryModel.VideoModel video) {
        Intent intent = new Intent(context, HiitDetailActivity.class);
        intent.putExtra("extra_key_video_index", index);
        intent.putExtra("extra_key_video_model", video);
        context.startActivity(intent);
    }


    /**
     * Opens the screen in programme mode, which takes priority in handleIntent.
     */
    public static void startWithProgrammes(Context context, HiitProgrammesModel model) {
        Intent intent = new Intent(context, HiitDetailActivity.class);
        intent.putExtra("extra_key_programmes_model", model);
        context.startActivity(intent);
    }

    @Override
    protected void onPermissionFailed(int requestCode, Object tag) {
        showToast(R.string.hiit_detail_no_permission_video);
    }

    @Override
    protected void onPermissionGranted(int requestCode, Object tag) {
        // The tag must be a HiitVideoItemViewHolder or the cast throws. actionPlay goes through
        // the Wi-Fi check in playVideo, while actionStop calls the holder's playVideo directly.
        HiitVideoAdapter.HiitVideoItemViewHolder viewHolder = (HiitVideoAdapter.HiitVideoItemViewHolder) tag;
        if (requestCode == actionPlay) {

            playVideo(viewHolder);
        } else if (requestCode == actionStop) {

            viewHolder.playVideo();
        }
    }

    @Override
    protected void updateDurationText() {
        // The total is the base class's trainValue plus resetValue, times the train count. For
        // example, 20 + 20 with a train count of 3 gives 120, which formatMinSecInt turns into
        // text.
        int static_duration = categoryModel.getTrainCount();
        int duration = (trainValue + resetValue) * static_duration;
        tvDuration.setText(NumberFormatter.formatMinSecInt(duration));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with SydalioHelper before the activity uses it.
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    /**
     * These three callbacks keep categoryModel in step with the base class's settings, so the
     * device command and the training screen see the latest values.
     */
    @Override
    protected void onCountChanged(int count) {
        categoryModel.setCount(count);
    }

    @Override
    protected void onResetChanged(int reset) {
        categoryModel.setReset(reset);
    }

    @Override
    protected void onTrainChanged(int train) {
        categoryModel.setTrain(train);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hiit_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first. handleIntent must come before initVideoList, because
        // initVideoList reads the models that handleIntent sets.
        super.onCreate(savedInstanceState);

        handleIntent();

        initVideoList();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Each view's name and attributes go to SydalioHelper.initView before the default view
        // creation.
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // Drops the download listeners and releases the players before the activity is torn down.
        DownloadListenerManager.getInstance().clearListeners();
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the Jzvd player along with the activity, and onResume resumes it.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

}
