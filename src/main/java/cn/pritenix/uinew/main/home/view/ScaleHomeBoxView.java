/*
 * Shows the latest weight reading on a home card and lets the user start a new scale measurement
 * or edit the weight goal. Data arrives through CESHomeDataFactory, either by loadBodyComp for
 * stored data or by startMeasure with dataCallback for a live reading, and both end in
 * showWeightData. That method fills the value, BMI tip, change since the last reading, goal bar
 * and table. The measure button and loading view double as state: while the button is hidden a
 * measurement is running, and onMeasureRequested reads that to decide between cancelling and
 * starting. Goal edits, table selection and card clicks share the fields selectedPosition and
 * dataTime.
 */
package cn.pritenix.uinew.main.home.view;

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
import cn.pritenix.common.widget.UnitsValuesBox;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.protocol.scale.helper.Records;
import cn.pritenix.protocol.watch.task.TaskErrorCode;
import cn.pritenix.request.model.BodyCompModel;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uices.main.HomeActivity;
import cn.pritenix.uices.main.device.add.DeviceTypeActivity;
import cn.pritenix.uices.main.home.scale.ces.view.UpDownTextView;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.chart.scale.BodyCompSubActivity;
import cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;

import com.norveto.ppscale.vo.PPDeviceModel;

import app.util.DebugLog;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import app.format.UnitConverter;

import app.prefs2.DevicePrefs;
import app.prefs2.FitnessPrefs;
import app.prefs2.UserInfoPrefs;

import app.callback3.ResultListener;

import date.DateFormatHelper;
import homedata.WeightRecord;

import java.util.List;

@Deprecated
public class ScaleHomeBoxView extends BaseHomeBoxLayout {


    @BindView(R.id.tv_measure)
    View tvMeasure;
    @BindView(R.id.v_loading)
    View vLoading;
    @BindView(R.id.tv_weight_time)
    FontsTextView tvWeightTime;
    @BindView(R.id.tv_weight_value)
    FontsTextView tvWeightValue;
    @BindView(R.id.ltv_level)
    LevelTipView levelTipView;
    @BindView(R.id.tv_weight_desc)
    FontsTextView tvWeightDesc;
    @BindView(R.id.wgv_weight)
    WeightGoalView wgvWeight;
    @BindView(R.id.tv_my_goal)
    View vMyGoal;
    @BindView(R.id.sb_table)
    ScaleBoxTableView sbTable;
    @BindView(R.id.vg_measure)
    View vgMeasure;
    @BindView(R.id.udtv_last_measure)
    UpDownTextView udtvLastMeasure;
    /**
     * Created anew on each showWeightGoalDialog call.
     */
    private UnitsValuesBox unitsValuesBox;
    /**
     * Created lazily on first use in setTipView, then reused.
     */
    private ScaleCalcHelper calcHelper;
    /**
     * Created once on the first chooser display and reused; its listener stays bound to
     * dataCallback.
     */
    private DeviceMenuBox deviceChooser;


    /**
     * Shared by the error path of dataCallback: puts the button back in its ready state and shows
     * a long toast.
     */
    private void onSearchTimeout() {
        showReadyState();

        String msg = com.sydalio.android.SydalioHelper.getString(appContext.getResources(), R.string.home_scale_search_scale_time_out_tip);
        ToastUtils.showLongToast(getContext(), msg);
    }


    /**
     * Receives the live measurement events started by onMeasureRequested or the device chooser.
     * Only measured, reset and error change the card; the other events are ignored.
     */
    private CESHomeDataFactory.ScaleMeasureListener dataCallback = new CESHomeDataFactory.ScaleMeasureListener() {

        @Override
        public void onSearchStart() {

        }

        @Override
        public void onDeviceFound(PPDeviceModel deviceModel) {
        }

        @Override
        public void onMeasured(Records records, WeightRecord record) {
            // A finished measurement counts as a positive event for the app review prompt before
            // the UI is updated.
            AppReviewHelper.Companion.getInstance().addPositiveEvent();
            showReadyState();
            showWeightData(record);
            if (FitnessPrefs.isCurrentUserHealthConnectActivated(DeviceUtils.getCurrentBottleId()))
                HealthConnectHelper.getInstance().release();
        }

        @Override
        public void onResult(List<Records> records) {

        }

        @Override
        public void onMeasureReset() {
            showReadyState();
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onError(TaskErrorCode errorCode) {
            onSearchTimeout();
        }
    };

    public ScaleHomeBoxView(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        // Loads with isRefresh set to true, as refreshData does.
        refreshData();
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Lets table taps act on the card container.
        sbTable.setFakeClickParent(vgCard);
        sbTable.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_scale;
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
    public void handleEventBusAction(MessageEvent event) {
        super.handleEventBusAction(event);
        // Target and unit changes reload only for their weight-specific messages. History and
        // reorder events always reload. Only a scale push does a full refresh.
        if (MessageEvent.MessageEventType.Target == event.getMsgType()) {
            if ("target_weight".equalsIgnoreCase(event.getMsg())) {
                loadWeightData(false);
            }

        } else if (MessageEvent.MessageEventType.Unit == event.getMsgType()) {
            if ("unit_weight".equalsIgnoreCase(event.getMsg())) {
                loadWeightData(false);
            }

        } else if (MessageEvent.MessageEventType.ScaleHistory == event.getMsgType()
                || MessageEvent.MessageEventType.ReorderBiometrics == event.getMsgType()) {
            loadWeightData(false);

        } else if (MessageEvent.MessageEventType.PushData == event.getMsgType()) {
            if ("scale_push".equalsIgnoreCase(event.getMsg())) {
                refreshData();
            }
        }
    }

    /**
     * With isRefresh true, a stored-data load also releases the Health Connect helper when the
     * current user has it activated, as a finished live measurement does. Plain reloads skip that
     * step.
     */
    public void loadWeightData(boolean isRefresh) {
        CESHomeDataFactory.getInstance().loadBodyComp(new CESHomeDataFactory.HomeDataCallback() {

                    @Override
                    public void onBodyCompData(WeightRecord data) {
                        showWeightData(data);
                        if (isRefresh && FitnessPrefs.isCurrentUserHealthConnectActivated(DeviceUtils.getCurrentBottleId()))
                            HealthConnectHelper.getInstance().release();

                    }
                }, isRefresh
        );
    }

    @Override
    public void showContent() {
        // The table is shown before the base class switches to content, and hidden in showEmpty,
        // where the measure button is forced visible.
        sbTable.setVisibility(View.VISIBLE);
        super.showContent();
    }

    @Override
    public void showEmpty() {
        sbTable.setVisibility(View.GONE);
        vgMeasure.setVisibility(View.VISIBLE);
        super.showEmpty();
    }

    /**
     * The measure button is made INVISIBLE rather than GONE, so the layout keeps its place.
     * onMeasureRequested uses its visibility as the "measuring" flag.
     */
    private void showMeasuringState() {
        tvMeasure.setVisibility(View.INVISIBLE);
        vLoading.setVisibility(View.VISIBLE);
        DeviceUtils.syncCurrentDeviceState();
    }

    private void showReadyState() {
        tvMeasure.setVisibility(View.VISIBLE);
        vLoading.setVisibility(View.INVISIBLE);
    }

    private void setTipView(WeightRecord record2) {
        BodyCompModel bodyCompModel = record2.getBodyComp();
        // A record without body composition gives a BMI of 0 to buildBmiChart.
        float bmi = (bodyCompModel != null) ? ParseUtils.parseFloatSafe(bodyCompModel.getBmi()) : 0.0f;
        if (calcHelper == null) {
            calcHelper = new ScaleCalcHelper(appContext);
        }
        ScaleCalcHelper.ScaleDetailChartData scaleDetailChartData = calcHelper.buildBmiChart(bmi);

        levelTipView.setLevelTv(scaleDetailChartData.getStatusText());
        levelTipView.setLevelTvColor(scaleDetailChartData.getTextColor());
        levelTipView.setLevelBg(scaleDetailChartData.getBgDrawableId());
    }


    private boolean hasScaleDevice() {
        // Despite its name, this checks Bluetooth permissions for scales. The cast requires the
        // host activity to be a HomeActivity.
        return ((HomeActivity) activity).checkBlePermissions(DeviceType.SCALE);
    }

    protected void showWeightData(WeightRecord record) {
        // Posting to the table's queue runs the update on that view's thread, so it is safe to
        // call from the data factory's callbacks.
        sbTable.post(new Runnable() {
            @Override
            public void run() {
                if (record.isEmpty()) {
                    showEmpty();

                } else {
                    showContent();

                    String weight = record.getWeight();

                    String numberValue = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, weight);
                    String unitName = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                    tvWeightValue.setText(String.format("%s%s", numberValue, unitName));

                    setTipView(record);

                    // The goal is the maximum of wgvWeight and the current weight is its value.
                    // Both are parsed from strings.
                    float maxValue = ParseUtils.parseFloatSafe(record.getWeightGoal());
                    float value = ParseUtils.parseFloatSafe(weight);
                    float compareLast = record.getWeightDiff();
                    String compareText;
                    // 0.123F marks that there is no previous measurement to compare with
                    if (compareLast != 0.123F) {
                        // The text shows the magnitude only; the sign goes to udtvLastMeasure. In
                        // the "--" branch that view is set to no change.
                        float val = Math.abs(compareLast);
                        // For example, a difference of -1.5 gives the text "1.5" plus the unit
                        // label, while udtvLastMeasure receives -1.5 with its sign.
                        compareText = NumberFormatter.formatWithMaxDigits(val, 1) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                        udtvLastMeasure.setUpDownValue(compareLast);

                    } else {
                        compareText = "--";
                        udtvLastMeasure.setUpDownValue(0F);
                    }
                    String word = String.format("%1$s " + com.sydalio.android.SydalioHelper.getString(appContext.getResources(), R.string.from_last_measurement), compareText);
                    tvWeightDesc.setText(word);

                    wgvWeight.setData(value, maxValue);
                    // When long press is disabled, the card shows only the update time and hides
                    // both the table and the measure button.
                    if (isLongPressEnabled()) {
                        sbTable.setData(record);

                    } else {
                        tvWeightTime.setText(DateFormatHelper.getInstance().formatDateTime(appContext, record.getUpdateTime()));
                        sbTable.setVisibility(View.GONE);
                        vgMeasure.setVisibility(View.GONE);
                    }
                    // Kept for onCardClick, which opens the body-composition screen at this
                    // record's time.
                    dataTime = record.getUpdateTime();
                }
            }
        });
    }

    @OnClick({R.id.vg_measure})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.vg_measure) {
            onMeasureRequested(true);
        }
    }

    protected void onMeasureRequested(boolean isMeasuredClick) {
        // A hidden measure button means a measurement is running, so a tap cancels it instead of
        // starting another.
        if (tvMeasure.getVisibility() != View.VISIBLE) {
            CESHomeDataFactory.getInstance().resetMeasure();
            return;
        }

        // The checks run in order: no saved scale opens the add-device flow, Bluetooth off shows a
        // toast, and missing permissions stop silently. Only then can a measurement start.
        if (DevicePrefs.getScaleDevice() == null) {
            DeviceTypeActivity.startActivity(getActivity());
            return;
        }

        if (!BluetoothState.isBluetoothEnabled(appContext)) {
            ToastUtils.showToastRes(appContext, R.string.txt_open_phone_bt);
            return;
        }

        if (!hasScaleDevice()) {
            return;
        }

        // Only a direct tap offers the chooser. If the chooser opens, measuring waits until the
        // user picks a device.
        if (isMeasuredClick && showDeviceChooser()) {
            return;
        }

        showMeasuringState();
        CESHomeDataFactory.getInstance().startMeasure(dataCallback);
    }

    private boolean showDeviceChooser() {
        List<DeviceEntity> devices = DeviceUtils.getScaleDevices();
        // With fewer than two scales no choice is needed, so false lets the caller start measuring
        // with the saved device. For example, one device starts at once, while two open the menu.
        if (devices == null || devices.isEmpty() || devices.size() < 2) {
            return false;
        }

        if (deviceChooser == null) {
            deviceChooser = new DeviceMenuBox(activity);
            deviceChooser.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int pos, BottomMenuBoxAdapter.BottomMenuItem data) {
                    // The picked device becomes the saved scale before measuring starts.
                    DevicePrefs.setScaleDevice((DeviceEntity) data.getTag());
                    showMeasuringState();
                    CESHomeDataFactory.getInstance().startMeasure(dataCallback);
                }
            });
        }
        deviceChooser.showDevices(devices);
        return true;
    }

    protected void showWeightGoalDialog() {
        String weightKg = UserInfoPrefs.getWeightGoal();
        // The goal is stored in kilograms and shown in the current weight unit. It is scaled by
        // the unit's rate and rounded to one decimal for the picker.
        float rate = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT).getRate();
        float rank = ParseUtils.parseFloatSafe(weightKg) * rate;
        String input = "" + NumberFormatter.roundFloat(rank, 1);
        unitsValuesBox = new UnitsValuesBox(activity, 0, new UnitsValuesBox.ValuesCallback() {
            @Override
            public void onValuesSelected(String value_1, String value_2, String value_3, String value_kg) {
                DebugLog.logWarn("ScaleHomeBoxView", "WeightKg=" + value_kg);
                // Compares the stored kilogram string with the picked one. Only a change is saved,
                // synced as a user goal, reloaded and passed to onGoalChanged.
                if (!weightKg.equalsIgnoreCase(value_kg)) {
                    UserInfoPrefs.saveWeightGoal(value_kg);
                    SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);
                    loadWeightData(false);
                    onGoalChanged();
                }
            }
        });
        unitsValuesBox.setTitleRes(R.string.weight_goal_title);
        unitsValuesBox.setValueString(input);
        unitsValuesBox.show();
    }

    /**
     * Hook that runs after a changed goal is saved; it does nothing here.
     */
    protected void onGoalChanged() {

    }

    public void refreshData() {
        loadWeightData(true);
    }

    /**
     * Starts at the card's creation time until showWeightData sets the record's update time, or
     * setDataTime overrides it.
     */
    protected long dataTime = System.currentTimeMillis();

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    /**
     * -1 means no table row is selected. A row click sets it, and the next card click consumes it.
     */
    private int selectedPosition = -1;
    private ResultListener<ScaleBoxTableAdapter.ScaleTableDataModel> itemClickListener = new ResultListener<ScaleBoxTableAdapter.ScaleTableDataModel>() {
        @Override
        public void onResult(int position, ScaleBoxTableAdapter.ScaleTableDataModel scaleTableDataModel) {
            DebugLog.logWarn("ScaleHomeBoxView", "onItemClick position=" + position);
            selectedPosition = position;
        }
    };

    @Override
    protected void onCardClick(boolean isGoal) {
        if (isGoal) {
            // A goal tap on an empty card returns before the reset below, so any row selection is
            // kept.
            if (isEmptyViewVisible()) {
                return;
            }
            showWeightGoalDialog();
        } else {
            BodyCompSubActivity.openAtIndex(activity, dataTime, selectedPosition);
        }
        // Clears the selection after it has been used, so a later card click does not reuse an old
        // row.
        selectedPosition = -1;
    }
}
