/*
 * Drives the home-screen weight card: it shows the latest weight record and lets the user start or
 * cancel a scale measurement, choose a scale, or set a weight goal. A tap on vg_measure goes
 * through startMeasureWithCheck, which may open a device menu, then startMeasuring and
 * CESHomeDataFactory.startMeasure with scaleCallback. The callback sends the card back to idle on
 * a result, a reset or an error, and hands any new record to dataChangedCallback. The visibility
 * of tvMeasure is the only measuring flag: invisible means a measurement is running, so a second
 * tap cancels it. updateWithRecord sets the goal state at once and posts the view updates to the
 * UI queue.
 */
package cn.pritenix.uinew.main.home.selection;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import device.core.BluetoothState;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.AppReviewHelper;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.HealthConnectHelper;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.LevelTipView;
import cn.pritenix.common.view.WeightGoalView;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.common.widget.DeviceMenuBox;
import cn.pritenix.protocol.scale.helper.Records;
import cn.pritenix.protocol.watch.task.TaskErrorCode;
import cn.pritenix.request.model.BodyCompModel;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uices.main.HomeActivity;
import cn.pritenix.uices.main.home.scale.ces.view.UpDownTextView;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;
import cn.pritenix.uinew.main.chart.scale.BodyCompSubActivity;
import cn.pritenix.uinew.main.family.AppUserHelper;
import cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter;
import cn.pritenix.uinew.main.home.common.CommonBoxGoalView;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;

import com.norveto.ppscale.vo.PPDeviceModel;

import app.util.NumberFormatter;
import app.util.ParseUtils;
import app.util.DebugLog;

import app.prefs2.DevicePrefs;
import app.prefs2.FitnessPrefs;
import app.prefs2.UserInfoPrefs;

import app.format.UnitConverter;
import app.callback3.ResultListener;

import date.DateFormatHelper;
import homedata.WeightRecord;

import java.util.List;

public class WeightHomeBoxView extends BaseHomeBoxLayout implements BaseMyGoalFragment.OnConfirmListener {

    @BindView(R.id.tv_weight_value)
    FontsTextView tvWeightValue;
    @BindView(R.id.tv_weight_desc)
    FontsTextView tvWeightDesc;

    @BindView(R.id.vg_measure)
    View vgMeasure;

    @BindView(R.id.tv_measure)
    View tvMeasure;

    @BindView(R.id.v_loading)
    View vLoading;

    @BindView(R.id.tv_weight_time)
    FontsTextView tvWeightTime;

    @BindView(R.id.ltv_level)
    LevelTipView levelTipView;

    @BindView(R.id.tv_my_goal)
    View vMyGoal;

    @BindView(R.id.wgv_weight)
    WeightGoalView wgvWeight;

    @BindView(R.id.box_goal_view)
    CommonBoxGoalView boxGoalView;

    @BindView(R.id.udtv_last_measure)
    UpDownTextView udtvLastMeasure;

    /**
     * Holds the current time until setDataTime or updateWithRecord replaces it; onCardClick passes
     * it to BodyCompSubActivity.
     */
    protected long dataTime= System.currentTimeMillis();

    private WeightHomeBoxView.DataChangedCallback dataChangedCallback;
    /**
     * Listener passed to every startMeasure call from this card; onDeviceFound, onStart,
     * onSearchStart and onResult do nothing.
     */
    private CESHomeDataFactory.ScaleMeasureListener scaleCallback=new CESHomeDataFactory.ScaleMeasureListener() {
        @Override
        public void onDeviceFound(PPDeviceModel deviceModel) {

        }

        @Override
        public void onError(TaskErrorCode errorCode) {
            // Every error code is handled like a search timeout: the card goes idle and a toast is
            // shown.
            onScaleSearchTimeout();
        }

        @Override
        public void onMeasured(Records records, WeightRecord weightRecord) {
            AppReviewHelper.Companion.getInstance().onMeasureCompleted();
            showMeasureIdle();
            if (dataChangedCallback!=null) dataChangedCallback.onDataChanged(weightRecord);
            DebugLog.logWarn("WeightHomeBoxView","startScale and insertWeightData");

            // Health Connect is released only when FitnessPrefs reports it activated for the id
            // from DeviceUtils.getCurrentBottleId().
            boolean healthConnectAuthorize = FitnessPrefs.isCurrentUserHealthConnectActivated(DeviceUtils.getCurrentBottleId());
            if (healthConnectAuthorize) {
                HealthConnectHelper.getInstance().release();
            }
        }

        @Override
        public void onMeasureReset() {
            showMeasureIdle();
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSearchStart() {

        }

        @Override
        public void onResult(List<Records> records) {

        }
    };

    /**
     * onDataChanged receives each newly measured record, and execute from SimpleCallback is called
     * after a weight goal is confirmed.
     */
    public interface DataChangedCallback extends BaseHomeBoxLayout.SimpleCallback {
        void onDataChanged(WeightRecord data);
    }

    public WeightHomeBoxView(@NonNull Activity ctx) {
        super(ctx);
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    private void onScaleSearchTimeout() {
        showMeasureIdle();
        String desc = com.sydalio.android.SydalioHelper.getString(appContext.getResources(),R.string.home_scale_search_scale_time_out_tip);
        ToastUtils.showLongToast(getContext(),desc);
    }

    /**
     * Hiding tvMeasure marks a measurement as running; startMeasureWithCheck reads this to decide
     * between cancel and start.
     */
    private void startMeasuring() {
        tvMeasure.setVisibility(INVISIBLE);
        vLoading.setVisibility(VISIBLE);
        DeviceUtils.syncCurrentDeviceState();
    }

    private void showMeasureIdle() {
        tvMeasure.setVisibility(VISIBLE);
        vLoading.setVisibility(INVISIBLE);
    }

    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);

    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_weight;
    }

    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public int getViewOrder() {
        return 30;
    }

    @Override
    public int getViewType() {
        return 30;
    }

    @Override
    public void showContent() {
        super.showContent();

    }

    /**
     * The measure button is made visible before the base empty state, so a card with no record can
     * still start a measurement.
     */
    @Override
    public void showEmpty() {
        vgMeasure.setVisibility(VISIBLE);
        super.showEmpty();
    }

    /**
     * An empty card opens the goal dialog unless the empty view is showing. Otherwise body
     * composition opens at dataTime and selectedPosition, which is -1 when no item was picked.
     * selectedPosition is reset after either branch.
     */
    @Override
    public void onCardClick(boolean isEmpty) {

        if (isEmpty){
            if (isEmptyViewVisible()) return;
            showGoalDialog();
        } else {
            BodyCompSubActivity.openAtIndex(activity,dataTime,selectedPosition);
        }

        // 用完就重置一波，以防万一
        selectedPosition=-1;

    }

    @OnClick({R.id.vg_measure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_measure:{
                startMeasureWithCheck(true);
                break;
            }
        }
    }



    public void setDataChangedCallback(DataChangedCallback dataChangedCallback) {
        this.dataChangedCallback = dataChangedCallback;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    /**
     * Checks run in order, and the first failure ends the call. A stored scale device, Bluetooth
     * and the activity's BLE permission check are all required before the picker or the
     * measurement. pickSelf is true for a tap and false from onMeasureRequested, which measures
     * with the stored device and shows no menu.
     */
    protected void startMeasureWithCheck(boolean pickSelf) {
        // 正在测量中,所以再次点击取消本次测量
        if (tvMeasure.getVisibility()!=VISIBLE) {
            CESHomeDataFactory.getInstance().resetMeasure();
            return;
        }

        // 看有没有当前用户的体脂称
        if (DevicePrefs.getScaleDevice()==null) return;

        // 看蓝牙是否开启
        if (!BluetoothState.isBluetoothEnabled(appContext)){
            ToastUtils.showToastRes(appContext,R.string.txt_open_phone_bt);
            return;
        }

        // 看有没有绑定设备
        if (!hasScaleDevice()) return;


        // showDevicePicker returns true only when the menu is shown; measuring then starts from
        // the menu's item listener instead of here.
        if (pickSelf && showDevicePicker()) return;

        startMeasuring();
        CESHomeDataFactory.getInstance().startMeasure(scaleCallback);
    }

    private boolean hasScaleDevice() {
        // The cast needs the hosting activity to be a HomeActivity, or it throws
        // ClassCastException. The result is the permission check for SCALE, not a device lookup.
        HomeActivity vitaActivity = (HomeActivity) activity;
        return vitaActivity.checkBlePermissions(DeviceType.SCALE);
    }

    public void updateWithRecord(final WeightRecord weightRecord) {


        dataTime = weightRecord.getUpdateTime();
        // The cast truncates: a ratio of 0.756 gives 75 and an incomplete goal, while 1.0 gives
        // 100 and a completed one. This runs before the post, even for an empty record.
        final int percent=(int)(weightRecord.getWeightRatio()*100);
        setGoalCompleted(percent>=100);

        if (goalCompletedCallback!=null) goalCompletedCallback.onGoalCompleted(this,isGoalCompleted());

        // The view updates wait in the UI queue, but the goal state and its callback above happen
        // right away.
        post(new Runnable() {
            @Override
            public void run() {
                if (weightRecord.isEmpty()) {
                    showEmpty();
                    return;
                }

                showContent();

                boxGoalView.setProgress(percent);

                // 设置数值
                // 体重
                String weight = weightRecord.getWeight();
                // The weight string is shown with two decimals in the user's weight unit, and the
                // unit label is appended without a space.
                String formatedWeight = UnitConverter.getInstance().formatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT,weight);
                String weightUnit = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                tvWeightValue.setText(String.format("%s%s", formatedWeight, weightUnit));

                setTipView(weightRecord);


                // 体重目标
                String targetGoal = weightRecord.getWeightGoal();
                // Both values go through parseFloatSafe, and only wgvWeight uses them.
                float currentWeight = ParseUtils.parseFloatSafe(weight);
                float currentWeightGoal = ParseUtils.parseFloatSafe(targetGoal);

                // 最后一次测量
                String lastDiff = weightRecord.getWeightDiff()!=0.123f
                        ? NumberFormatter.formatWithMaxDigits(Math.abs(weightRecord.getWeightDiff()),2)+UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT)
                        : "--";

                // A change of exactly 0.123f shows "--" and sets the up/down view to no change.
                // Otherwise the text carries only the magnitude, e.g. -1.5 shows as 1.5 plus the
                // unit label, and the sign goes to udtvLastMeasure.
                if (weightRecord.getWeightDiff()!=0.123f){
                    udtvLastMeasure.setUpDownValue(weightRecord.getWeightDiff());
                } else {
                    udtvLastMeasure.setUpDownValue(0F);
                }

                // The text is lastDiff, a space, then the localized string, e.g. the diff 1.5 with
                // its unit label in front of that string.
                String desc=String.format("%1$s "+ com.sydalio.android.SydalioHelper.getString(appContext.getResources(),R.string.from_last_measurement), lastDiff);
                tvWeightDesc.setText(desc);

                // Weight Goal
                wgvWeight.setData(currentWeight, currentWeightGoal);

                // 时间
                long dataTime = weightRecord.getUpdateTime();
                String timeDesc=com.sydalio.android.SydalioHelper.getString(appContext.getResources(),R.string.ces_home_scale_desc);
                String formattedDateTime = String.format(
                        timeDesc+" %1$s",
                        DateFormatHelper.getInstance().formatDateTime(appContext, dataTime));

                tvWeightTime.setText(formattedDateTime);

            }
        });


    }

    private ScaleCalcHelper calcHelper;

    /**
     * A record with no body composition gives a BMI of 0 to buildBmiChart. The ScaleCalcHelper is
     * created on first use and reused after that.
     */
    private void setTipView(WeightRecord record){
        BodyCompModel bodyCompModel=record.getBodyComp();
        float bmi=bodyCompModel!=null?ParseUtils.parseFloatSafe(bodyCompModel.getBmi()):0;

        if (calcHelper==null) calcHelper=new ScaleCalcHelper(appContext);
        ScaleCalcHelper.ScaleDetailChartData detailChartData=calcHelper.buildBmiChart(bmi);

        levelTipView.setLevelTv(detailChartData.getStatusText());
        levelTipView.setLevelTvColor( detailChartData.getTextColor());
        levelTipView.setLevelBg(detailChartData.getBgDrawableId());

    }


    /**
     * Stores the position clicked so that the next onCardClick can open body composition at that
     * index.
     */
    private ResultListener<ScaleBoxTableAdapter.ScaleTableDataModel> itemClickListener=new ResultListener<ScaleBoxTableAdapter.ScaleTableDataModel>() {
        @Override
        public void onResult(int position, ScaleBoxTableAdapter.ScaleTableDataModel dataModel) {
            DebugLog.logWarn("WeightHomeBoxView","onItemClick position="+position);
            selectedPosition=position;
        }
    };

    private int selectedPosition=-1;


    /**
     * Cancels any running measurement and puts the measure button back.
     */
    public void refreshData() {
        CESHomeDataFactory.getInstance().resetMeasure();
        showMeasureIdle();
    }

    private DeviceMenuBox deviceMenu;

    /**
     * The user's own account lists scale devices; any other account uses
     * getMinimiAndSensoriPlusDevices. A null or empty list returns false, so the caller measures
     * with the stored device. A single device is stored and also returns false. With two or more
     * devices the menu is built once and reused, and a pick stores that device and starts
     * measuring without repeating the caller's checks.
     */
    private boolean showDevicePicker() {
        List<DeviceEntity> effectiveDevices;

        effectiveDevices = AppUserHelper.isAccountSelf()
                ? DeviceUtils.getScaleDevices()
                : DeviceUtils.getMinimiAndSensoriPlusDevices();
        if (effectiveDevices == null || effectiveDevices.isEmpty()) {
            return false;
        }

        // 当前只有一个体脂称设备,所以不出选择框
        if (effectiveDevices.size()<2) {
            DevicePrefs.setScaleDevice(effectiveDevices.get(0));
            return false;
        }

        if (deviceMenu == null) {
            deviceMenu=new DeviceMenuBox(activity);
            deviceMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int position, BottomMenuBoxAdapter.BottomMenuItem dataModel) {
                    DevicePrefs.setScaleDevice((DeviceEntity) dataModel.getTag());
                    startMeasuring();
                    CESHomeDataFactory.getInstance().startMeasure(scaleCallback);
                }
            });
        }

        deviceMenu.showDevices(effectiveDevices);

        return true;
    }


    private WeightGoalFragment goalFragment;

    /**
     * A new fragment is built on each call and preset with the stored goal parsed by
     * parseFloatSafe. It is shown through dialogActivity's fragment manager, and onConfirm below
     * receives the chosen value.
     */
    protected void showGoalDialog(){

        goalFragment = new WeightGoalFragment();
        goalFragment.setListener(this);

        float weight=ParseUtils.parseFloatSafe(UserInfoPrefs.getWeightGoal());

        goalFragment.setClampedValue(weight);
        goalFragment.show(dialogActivity.getSupportFragmentManager(),WeightGoalFragment.class.getSimpleName());
    }




    public void onMeasureRequested() {
        startMeasureWithCheck(false);
    }

    @Override
    public void onConfirm(float weightKg) {
        // The goal is stored as a string with at most one fraction digit. It is synced as
        // UserGoal, and then execute lets the owner refresh.
        String weightStr = NumberFormatter.formatWithMaxDigits(weightKg,1);
        DebugLog.logWarn("WeightHomeBoxView", "WeightKg=" + weightStr);

        UserInfoPrefs.saveWeightGoal(weightStr);
        SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);

        if (dataChangedCallback!=null) dataChangedCallback.execute();

    }



}
