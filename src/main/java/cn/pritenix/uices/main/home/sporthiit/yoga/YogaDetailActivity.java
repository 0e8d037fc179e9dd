/*
 * Shows a yoga programme's details and its asana videos, lets the user tune work time, rest time
 * and round count, and sends those settings to a connected watch before opening the training
 * screen. The programme arrives as a serialized intent extra, and handleIntent copies its numeric
 * fields into a HiitCategoryModel. Every later step reads that model, and the setting callbacks
 * overwrite it. loadVideoList reads the raw asana catalogue on a background thread, keeps only the
 * entries the programme lists, and hands them to a horizontal list on the UI thread. The start
 * button works in two presses: the first reveals the settings card, and the second sends the
 * settings to the watch and, on success, launches training with the first asana.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import anim.SimpleAnimationListener;

import device.core.BluetoothState;
import device.core.DeviceManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.DownloadListenerManager;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.viewpager.ViewPagerLayoutManager;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.uices.main.home.model.HiitCategoryModel;
import cn.pritenix.uices.main.home.model.HiitProgrammesModel;
import cn.pritenix.uices.main.home.sporthiit.hiit.adapter.HiitVideoAdapter;
import cn.pritenix.uices.main.home.sporthiit.yoga.adapter.YogaVideoAdapter;

import com.alibaba.fastjson.JSON;
import com.sydalio.android.SydalioHelper;

import app.util.ParseUtils;
import app.util.NumberFormatter;
import app.util.HandlerUtils;
import app.util.DebugLog;
import app.util.NetworkUtils;
import app.util.RawResourceReader;

import java.util.ArrayList;
import java.util.List;

import watch.data.ValueTriple;

import ble.manager.BleManagerFacade;

import app.prefs2.WifiSettings;

import device.Callback2;

public class YogaDetailActivity extends BaseYogaSettingActivity {

    @BindView(R.id.custom_title)
    CustomTitleView customTitleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.vg_content)
    LinearLayout llContent;
    @BindView(R.id.vg_setting)
    CardView llSetting;

    @BindView(R.id.tv_description)
    FontsTextView tvDescription;
    @BindView(R.id.tv_summary)
    FontsTextView tvSummary;
    @BindView(R.id.tv_asanas_num)
    FontsTextView tvAsanasNum;

    @BindView(R.id.tipEnableTV)
    FontsTextView tipEnableTV;
    @BindView(R.id.tipsTV)
    FontsTextView tipsTV;

    private HiitProgrammesModel programmesModel;
    /**
     * Working copy of the programme's settings. It is created in handleIntent whenever an intent
     * exists, updated by the three selection callbacks, and read by updateDuration, getTrainCount,
     * sendTrainToWatch and startTrainActivity.
     */
    private HiitCategoryModel categoryModel;
    /**
     * First entry of the filtered asana list, assigned on the background thread in loadVideoList
     * and passed to the training screen.
     */
    private HiitCategoryModel.VideoModel videoModel;
    private YogaVideoAdapter videoAdapter;

    /**
     * Request codes that come back through onPermissionGranted: typeFirst goes through the Wi-Fi
     * check, while typeSecond plays the holder's video directly.
     */
    private final int typeFirst = 1;
    private final int typeSecond = 2;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }


    @Override
    protected void updateDuration() {
        // The total is (work + rest) per round times the round count; for example, (30 + 10) * 5 =
        // 200 is what formatMinSecInt receives.
        int train = speedTime + resetTime;
        String totalTime = NumberFormatter.formatMinSecInt(train * getTrainCount());
        tvDuration.setText(totalTime);
    }


    @Override
    protected void onCountSelected(int count) {
        // The selection callbacks only record the choice in categoryModel, and sendTrainToWatch
        // later reads these values from there.
        categoryModel.setCount(count);
    }

    @Override
    protected void onResetTimeSelected(int resetTime) {
        categoryModel.setReset(resetTime);
    }

    @Override
    protected void onSpeedSelected(int train) {
        categoryModel.setTrain(train);
    }

    @Override
    protected void onPermissionFailed(int reqCode, Object info) {
        showToast(R.string.hiit_detail_no_permission_video);
    }

    @Override
    protected void onPermissionGranted(int reqCode, Object info) {
        // info must be the video holder tied to the request, or this cast fails.
        HiitVideoAdapter.HiitVideoItemViewHolder holder = (HiitVideoAdapter.HiitVideoItemViewHolder) info;
        if (reqCode == typeFirst) {
            playVideoWithWifiCheck(holder);
        } else if (reqCode == typeSecond) {
            holder.playVideo();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yoga_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent must run first, because loadVideoList reads the programmesModel and
        // categoryModel that it sets.
        handleIntent();
        loadVideoList();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // SydalioHelper sees each view's name, context and attributes before the default inflation
        // continues.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            programmesModel = (HiitProgrammesModel) intent.getSerializableExtra("extra_key_programmes_model");
            // categoryModel exists whenever there is an intent, even without a programme, so the
            // selection callbacks always have a target.
            categoryModel = new HiitCategoryModel();
            if (programmesModel != null) {
                // The programme stores its numbers as strings, so each one is parsed to an int
                // before being copied.
                int category = ParseUtils.parseIntSafe(programmesModel.getUuid());
                int train = ParseUtils.parseIntSafe(programmesModel.getTrain());
                int reset = ParseUtils.parseIntSafe(programmesModel.getReset());
                int count = ParseUtils.parseIntSafe(programmesModel.getCount());
                categoryModel.setCategory(category);
                categoryModel.setTrain(train);
                categoryModel.setReset(reset);
                categoryModel.setCount(count);
                categoryModel.setProgrammes(programmesModel);
                // The parsed work, rest and count values go to the base class's applySettings,
                // with work and rest read back from categoryModel.
                applySettings(categoryModel.getTrain(), categoryModel.getReset(), count);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears download listeners and releases all video players before the activity is torn
        // down.
        DownloadListenerManager.getInstance().clearListeners();
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Jzvd pause and resume calls keep video playback in step with the activity lifecycle.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }


    @OnClick({R.id.vg_train, R.id.vg_reset, R.id.vg_count, R.id.btn_start, cn.pritenix.life.R.id.ibtn_left,
            R.id.tipEnableTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_train:
                showSpeedDialog();
                break;
            case R.id.vg_reset:
                showResetDialog();
                break;

            case R.id.vg_count:
                showCountDialog();
                break;
            case R.id.btn_start:
                clickStart();
                break;

            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;

            case R.id.tipEnableTV:
                // The selected state doubles as a "tips shown" flag: selected means the tips are
                // visible with white text and a hide label, and unselected reverses all three.
                if (tipEnableTV.isSelected()) {
                    tipsTV.setVisibility(View.GONE);
                    tipEnableTV.setSelected(false);
                    tipEnableTV.setTextColor(getResources().getColor(R.color.color_scale_common));
                    SydalioHelper.setText(tipEnableTV, R.string.show);
                } else {
                    tipsTV.setVisibility(View.VISIBLE);
                    tipEnableTV.setSelected(true);
                    tipEnableTV.setTextColor(Color.WHITE);
                    SydalioHelper.setText(tipEnableTV, R.string.hide);
                }
                break;
        }
    }

    private void clickStart() {

        // While the description panel is visible, a press swaps it for the settings card and
        // relabels the button. Once that panel is gone, the next press sends the settings to the
        // watch.
        if (llContent.getVisibility() == View.VISIBLE) {
            llSetting.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            SydalioHelper.setText(btnStart, R.string.hiit_detail_btn_start);
            animateToSetting();

        } else {
            sendTrainToWatch();
        }
    }

    private void animateToSetting() {
        llSetting.setVisibility(View.VISIBLE);
        // Visibility is already switched above. setAnimation attaches slide-left-out to the
        // content panel and slide-right-in to the settings card, and the listeners only call
        // through to SimpleAnimationListener.
        final Animation animationOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_out);
        final Animation animationIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_right_in);

        animationOut.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
            }
        });

        animationIn.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
            }
        });


        llContent.setAnimation(animationOut);
        llSetting.setAnimation(animationIn);

    }

    private int getTrainCount() {
        return categoryModel.getTrainCount();
    }

    private void sendTrainToWatch() {
        // Only a WATCH_MATE2 device with BLE supported can receive the settings; anything else
        // gets a "connect a device first" toast. A device whose MAC is not bonded stops with a
        // pairing-failed toast before any dialog is shown.
        if (BleManagerFacade.getInstance().isSupported() &&
                DeviceUtils.getCurrentDeviceTypeName() == DeviceTypeName.WATCH_MATE2) {
            if (!BluetoothState.isBondedDevice(DeviceUtils.getCurrentDeviceMac())) {
                showToast(R.string.pair_status_failed_message);
                return;
            }
            showWaitDialog();
            // The start button stays disabled until the device answers, which blocks repeat sends;
            // each path below re-enables it.
            btnStart.setEnabled(false);
            // The triple is sent as first = rest time, second = work time, third = round count
            // from getTrainCount.
            ValueTriple trainValue = new ValueTriple();
            trainValue.setSecondValue(categoryModel.getTrain());
            trainValue.setFirstValue(categoryModel.getReset());
            trainValue.setThirdValue(getTrainCount());
            if (DeviceManager.getInstance().getDevice() != null) {
                DeviceManager.getInstance().getDevice().setFeatureConfig(trainValue, new Callback2<Boolean>() {
                    @Override
                    public void successfully(Boolean result) {
                        DebugLog.logError("YogaDetailActivity", "sendTrain successfully");
                        hideWaitDialog();
                        startTrainActivity();
                        // Re-enabling is posted to the button so it runs on the UI thread,
                        // whatever thread the callback arrives on.
                        btnStart.post(new Runnable() {
                            @Override
                            public void run() {
                                btnStart.setEnabled(true);
                            }
                        });
                    }

                    @Override
                    public void fail() {
                        DebugLog.logError("YogaDetailActivity", "sendTrain fail");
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
                // With no device object, the wait dialog and button state are undone at once, and
                // no message is shown.
                hideWaitDialog();
                btnStart.setEnabled(true);
            }

        } else {
            showToast(R.string.op_device_connect_device_first);
        }
    }

    protected void loadVideoList() {
        if (programmesModel != null) {
            customTitleView.setTitle(programmesModel.getName());
            tvDescription.setText(programmesModel.getDescription());
            tvSummary.setText(programmesModel.getBenefits());
            tvAsanasNum.setText(programmesModel.getExercisesListSize() + "");

            // Reading and parsing the raw catalogue happen off the main thread, and views are
            // touched only inside runOnUiThread.
            HandlerUtils.postToBackground(new Runnable() {
                @Override
                public void run() {
                    String sourceString = RawResourceReader.readRawResource(mContext, R.raw.yogaasanas);
                    List<HiitCategoryModel.VideoModel> videoList =
                            JSON.parseArray(sourceString, HiitCategoryModel.VideoModel.class);
                    List<HiitCategoryModel.VideoModel> filterList = new ArrayList<>();
                    List<String> exercises_list = programmesModel.getExercises_list();
                    if (null != exercises_list && exercises_list.size() > 0) {
                        for (String action : exercises_list) {
                            // asana numbers start at 401
                            int actionNum = ParseUtils.parseIntSafe(action);
                            // Catalogue entries are stored in asana-number order, so the id
                            // becomes an index by subtracting 401; for example, "405" gives 405 -
                            // 401 = 4, the fifth entry.
                            int index = actionNum - 401;
                            HiitCategoryModel.VideoModel videoModel = videoList.get(index);
                            filterList.add(videoModel);
                        }
                    }
                    // The filtered list keeps the programme's exercise order, including repeats,
                    // and its first entry becomes the video handed to the training screen.
                    categoryModel.setVideos(filterList);
                    videoModel = filterList.get(0);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter and layout are created only after filtering finishes, so
                            // the list is filled once with the final videos.
                            ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(mContext,
                                    RecyclerView.HORIZONTAL);
                            recyclerView.setLayoutManager(layoutManager);
                            videoAdapter = new YogaVideoAdapter();
                            videoAdapter.setOnItemClickListener(new HiitVideoAdapter.VideoClickListener() {

                                @Override
                                protected void onDownloadClick(int position,
                                                               HiitCategoryModel.VideoModel videoModel,
                                                               HiitVideoAdapter.HiitVideoItemViewHolder videoHolder) {
                                    // Downloading needs a network connection; after that, the
                                    // Wi-Fi check decides whether to ask the user first.
                                    if (!NetworkUtils.isNetworkConnected(mContext)) {
                                        showToast(R.string.hint_network_mistake);
                                        return;
                                    }
                                    playVideoWithWifiCheck(videoHolder);
                                }

                                @Override
                                protected void onVideoClick(int position,
                                                            HiitCategoryModel.VideoModel videoModel,
                                                            HiitVideoAdapter.HiitVideoItemViewHolder videoHolder) {
                                    // Tapping a video plays it directly, with no network or Wi-Fi
                                    // check.
                                    videoHolder.playVideo();
                                }


                                @Override
                                public void onResult(int positon, HiitCategoryModel.VideoModel model) {

                                }
                            });
                            recyclerView.setAdapter(videoAdapter);
                            videoAdapter.setVideos(filterList);

                        }
                    });
                }
            });
        } else {
            // Without a programme the whole video section is hidden and the catalogue is never
            // read.
            llVideo.setVisibility(View.GONE);
        }

    }


    private void playVideoWithWifiCheck(final HiitVideoAdapter.HiitVideoItemViewHolder holder) {
        // The user is asked only when Wi-Fi is off and the Wi-Fi-required setting is on.
        // Confirming clears that setting for later calls too, while cancelling does nothing.
        if (!NetworkUtils.isWifiConnected(mContext) && WifiSettings.isWifiRequired()) {
            showTwoBtnDialog("", SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_content),
                    SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_query),
                    SydalioHelper.getString(this, R.string.hiit_detail_wifi_dialog_cancel),
                    new Alert.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            WifiSettings.setWifiRequired(false);
                            holder.deleteDownloadTask();
                        }
                    }, null);
        } else {
            holder.deleteDownloadTask();
        }
    }

    private void startTrainActivity() {
        // Releases every video before launching so playback does not continue behind the training
        // screen.
        Jzvd.releaseAllVideos();
        YogaTrainActivity.launch(this, categoryModel, videoModel);
    }


    /**
     * The extra key must match the one handleIntent reads, and the programme travels as a
     * Serializable extra.
     */
    public static void launch(Context context, HiitProgrammesModel programmesModel) {
        Intent intent = new Intent(context, YogaDetailActivity.class);
        intent.putExtra("extra_key_programmes_model", programmesModel);
        context.startActivity(intent);
    }
}
