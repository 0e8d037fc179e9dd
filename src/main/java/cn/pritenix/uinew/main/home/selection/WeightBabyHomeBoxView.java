/*
 * Home-screen card for baby weighing: it shows the latest weight record and starts a weighing
 * session. updateView fills in the value, BMI level, change since the last measurement and time,
 * and it reports whether the goal is met. A tap on the measure area runs measure, which may first
 * ask which scale to use. It then picks the adult who will hold the baby, skipping infants who are
 * not the account user, and launches BabyWeighActivity with the chosen user and the stored scale
 * device. As a goal confirm listener it also saves a new weight goal, requests a sync and notifies
 * dataChangedCallback.
 */
package cn.pritenix.uinew.main.home.selection;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback3.ResultListener;
import date.DateFormatHelper;
import app.prefs2.DevicePrefs;
import app.prefs2.UserInfoPrefs;
import homedata.WeightRecord;
import app.util.DebugLog;
import app.util.NumberFormatter;
import app.util.ParseUtils;
import app.format.UnitConverter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.common.view.LevelTipView;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.common.widget.DeviceMenuBox;
import cn.pritenix.common.widget.UserSelectBox;
import cn.pritenix.request.model.BodyCompModel;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.storage.greendao.AppUserEntity;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uices.main.device.add.BabyWeighActivity;
import cn.pritenix.uices.main.home.scale.ces.view.UpDownTextView;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;
import cn.pritenix.uinew.main.chart.scale.BodyCompSubActivity;
import cn.pritenix.uinew.main.family.AppUserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WeightBabyHomeBoxView extends BaseHomeBoxLayout implements BaseMyGoalFragment.OnConfirmListener {
    @BindView(R.id.tv_weight_time)
    FontsTextView tvWeightTime;
    @BindView(R.id.tv_weight_value)
    FontsTextView tvWeightValue;
    @BindView(R.id.ltv_level)
    LevelTipView levelTipView;
    @BindView(R.id.tv_weight_desc)
    FontsTextView tvWeightDesc;
    @BindView(R.id.vg_measure)
    View vgMeasure;
    @BindView(R.id.udtv_last_measure)
    UpDownTextView udtvLastMeasure;
    @BindView(R.id.tv_measure)
    View tvMeasure;
    /**
     * Starts at the current time and is replaced by updateView or setDataTime. onCardClick uses it
     * to open the detail screen at that moment.
     */
    protected long dataTime = System.currentTimeMillis();
    private DataChangedCallback dataChangedCallback;
    /**
     * Created on first use in setTipView and then reused.
     */
    private ScaleCalcHelper calcHelper;
    /**
     * Both menus are built once and kept, so repeated taps reuse the same dialog and listener.
     */
    private DeviceMenuBox deviceMenu;
    private UserSelectBox userMenu;

    public WeightBabyHomeBoxView(@NonNull Activity activity) {
        super(activity);
    }

    private void setTipView(WeightRecord d) {
        BodyCompModel bco = d.getBodyComp();
        // Stays 0 when the record has no body composition, so the level tip still gets a value to
        // chart.
        float bmi = 0;
        if (bco != null) {
            bmi = ParseUtils.parseFloatSafe(bco.getBmi());
        }
        if (calcHelper == null) {
            calcHelper = new ScaleCalcHelper(appContext);
        }
        // The chart data supplies status text, text colour and background, and all three are
        // copied onto the level tip so they match.
        ScaleCalcHelper.ScaleDetailChartData sdcd = calcHelper.buildBmiChart(bmi);
        levelTipView.setLevelTv(sdcd.getStatusText());
        levelTipView.setLevelTvColor(sdcd.getTextColor());
        levelTipView.setLevelBg(sdcd.getBgDrawableId());
    }

    private void loadFamilyUsers() {
        List<UserInfoModel> users = new ArrayList<>();
        List<AppUserEntity> allUsers = AppUserHelper.getInstance().getAllUsers();
        if (allUsers != null && !allUsers.isEmpty()) {
            for (AppUserEntity user : allUsers) {
                String uid = user.getUser_id();
                // Skips a user only when they are an infant and not the account user, so an
                // account user is kept even if flagged as an infant.
                if (!"true".equalsIgnoreCase(user.getIs_account_user())
                        && AppUserHelper.isInfant(uid)) {
                    continue;
                }
                users.add(UserInfoModel.fromAppUserEntity(user));
            }
            // account user first, then by name
            Collections.sort(users, new Comparator<UserInfoModel>() {
                public int compare(UserInfoModel u1, UserInfoModel u2) {
                    boolean isMain1 = u1.isAccountUser();
                    boolean isMain2 = u2.isAccountUser();
                    if (isMain1 != isMain2) {
                        // Reversed argument order puts account users first: if only u1 is the
                        // account user, compare(false, true) gives -1 and u1 sorts ahead.
                        return Boolean.compare(isMain2, isMain1);
                    }
                    return u1.getName().compareTo(u2.getName());
                }
            });
        }

        int size = users.size();
        // No eligible users means nothing happens. A single user launches weighing directly, and
        // two or more open the selection menu.
        if (size > 0) {
            if (size > 1) {
                showUserMenu(users);
            } else {
                startBabyWeigh(users.get(0));
            }
        }
    }

    /**
     * Returns true only when the device menu was shown, meaning the flow continues in its item
     * listener. With exactly one scale it stores that scale and returns false. With none it leaves
     * the stored device unchanged and returns false.
     */
    private boolean showDeviceMenu() {
        List<DeviceEntity> list = DeviceUtils.getScaleDevices();
        if (list == null || list.isEmpty()) {
            return false;
        } else if (list.size() < 2) {
            DevicePrefs.setScaleDevice(list.get(0));
            return false;
        } else {
            if (deviceMenu == null) {
                deviceMenu = new DeviceMenuBox(activity);
                deviceMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                    @Override
                    public void onResult(int result, BottomMenuBoxAdapter.BottomMenuItem data) {
                        // The menu item's tag carries the DeviceEntity, which is saved as the
                        // scale device before user selection, so startBabyWeigh picks it up.
                        DevicePrefs.setScaleDevice((DeviceEntity) data.getTag());
                        loadFamilyUsers();
                    }
                });
            }

            deviceMenu.showDevices(list);
            return true;
        }
    }

    private void showUserMenu(List<UserInfoModel> users) {
        if (userMenu == null) {
            userMenu = new UserSelectBox(activity);
            userMenu.setTitle(getString(R.string.baby_weighing_who_will_hold_baby));
            userMenu.setSelectMode(true);
            userMenu.setListener(new UserSelectBox.UserActionListener() {

                @Override
                public void onItemClick(UserInfoModel data, int index) {
                    startBabyWeigh(data);
                    userMenu.dismiss();
                }

                @Override
                public void onItemLongClick(UserInfoModel data, int index) {

                }

                @Override
                public void onDelete(UserInfoModel data, int pos) {

                }
            });
        }
        // The user list is replaced on every call, so the shared menu always shows the latest
        // filtered and sorted users.
        userMenu.setUsers(users);
        userMenu.show();
    }

    private void startBabyWeigh(UserInfoModel user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", user);
        // Reads the scale device from DevicePrefs at launch time, so any device choice has to be
        // stored before this runs.
        bundle.putSerializable("deviceInfo", new DeviceModel(DevicePrefs.getScaleDevice()));
        BabyWeighActivity.launch(activity, bundle);
    }

    @Override
    public void onConfirm(float goal) {
        // Stored as a string with at most one fractional digit, then a UserGoal sync is requested
        // before listeners are told about the change.
        String goalAsString = NumberFormatter.formatWithMaxDigits(goal, 1);
        DebugLog.logWarn("WeightHomeBoxView", "WeightKg=" + goalAsString);
        UserInfoPrefs.saveWeightGoal(goalAsString);
        SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);

        if (dataChangedCallback != null) {
            dataChangedCallback.execute();
        }
    }

    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_weight_baby;
    }

    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public int getViewType() {
        // The same value, 31, serves as both view type and display order.
        return 31;
    }

    @Override
    public int getViewOrder() {
        return 31;
    }


    @Override
    public void showContent() {
        super.showContent();
    }

    @Override
    public void showEmpty() {
        // Makes the measure area visible before the base class shows its empty state, so an empty
        // card still offers weighing.
        vgMeasure.setVisibility(View.VISIBLE);
        super.showEmpty();
    }

    @Override
    public void onCardClick(boolean empty) {
        // A tap on an empty card does nothing; otherwise the detail screen opens at dataTime with
        // index -1.
        if (!empty) {
            BodyCompSubActivity.openAtIndex(activity, dataTime, -1);
        }
    }

    @OnClick(R.id.vg_measure)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.vg_measure) {
            measure(true);
        }
    }

    public void setDataChangedCallback(DataChangedCallback dataChangedCallback) {
        this.dataChangedCallback = dataChangedCallback;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    /**
     * When allowPickDevice is false, or no menu was needed, users load at once. When the device
     * menu is shown, user loading waits for the device pick.
     */
    protected void measure(boolean allowPickDevice) {
        if (!allowPickDevice || !showDeviceMenu()) {
            loadFamilyUsers();
        }
    }

    public void updateView(WeightRecord data) {
        dataTime = data.getUpdateTime();
        // Truncation decides completion: a ratio of 0.996 gives 99 and is not complete, while 1.0
        // gives 100 and is complete.
        int percent = (int) (data.getWeightRatio() * 100f);
        setGoalCompleted(percent >= 100);
        if (goalCompletedCallback != null) {
            goalCompletedCallback.onGoalCompleted(this, isGoalCompleted());
        }
        // Goal state is set and reported at once, while the view changes are posted to run later
        // on the view's message queue.
        post(new Runnable() {
            @Override
            public void run() {
                if (data.isEmpty()) {
                    showEmpty();
                } else {
                    showContent();

                    String currentWeight = data.getWeight();
                    String unitConverter = UnitConverter.getInstance().formatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT, currentWeight);
                    String unitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                    tvWeightValue.setText(String.format("%s%s", unitConverter, unitLabel));

                    setTipView(data);
                    float goalVal = ParseUtils.parseFloatSafe(data.getWeightGoal());
                    float currVal = ParseUtils.parseFloatSafe(currentWeight);
                    float diff = data.getWeightDiff();
                    String diffStr;
                    // 0.123 marks a missing previous measurement
                    if (diff != 0.123f) {
                        // Only the absolute size of the change goes into the text, to two digits
                        // plus the unit label; the sign is passed to udtvLastMeasure instead.
                        diffStr = NumberFormatter.formatWithMaxDigits(Math.abs(diff), 2) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                        udtvLastMeasure.setUpDownValue(diff);
                    } else {
                        diffStr = "--";
                        udtvLastMeasure.setUpDownValue(0F);
                    }
                    // The localized phrase is added after "%1$s ", so the change text comes first
                    // in the sentence.
                    String descText = String.format("%1$s " + com.sydalio.android.SydalioHelper.getString(appContext.getResources(), R.string.from_last_measurement),
                            diffStr);
                    tvWeightDesc.setText(descText);
                    String addedText = DateFormatHelper.getInstance().formatTime(appContext, data.getUpdateTime());
                    // The formatted update time is added after the localized prefix.
                    String formattedTime = String.format(com.sydalio.android.SydalioHelper.getString(appContext.getResources(), R.string.ces_home_scale_desc) + " %1$s",
                            addedText);
                    tvWeightTime.setText(formattedTime);
                }

            }
        });
    }

    /**
     * Skips the device menu and weighs with whatever scale device is already stored.
     */
    public void measureNow() {
        measure(false);
    }

    /**
     * Adds nothing to SimpleCallback; onConfirm calls its execute after a goal is saved.
     */
    public interface DataChangedCallback extends SimpleCallback {
    }
}
