/*
 * Shows a scrollable column of chart boxes, one for each body-composition measure, covering a
 * week, a month or a year of scale records up to a chosen time. onCreate reads the time and the
 * target box from the Intent. reloadData then picks a date range from the selected tab and asks
 * ScaleDataProvider for records. Its callback passes them to loadDaily or loadMonthly, which group
 * them by day or by month inside a TaskRunner task and call buildChartBoxes to turn each group
 * into chart series. showBoxes then creates or rebinds BodyCompBoxView instances, putting the
 * first in a fixed frame and the rest in the RecyclerView. Selecting a value in one chart moves
 * historyTime and the selection in every other box, and the menu actions (goals, percent display,
 * reordering) each end in a reload.
 */
package cn.pritenix.uinew.main.chart.scale;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.common.view.scrollview.StickyScrollView;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.life.R;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;
import cn.pritenix.uinew.main.chart.scale.adapter.BodyCompBoxAdapter;
import cn.pritenix.uinew.main.chart.scale.adapter.ReorderBiometricsAdapter;
import cn.pritenix.uinew.main.chart.scale.view.BodyCompBoxView;
import cn.pritenix.uinew.main.chart.scale.view.WmyTabLayout;
import cn.pritenix.uinew.main.family.AppUserHelper;
import cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter;
import cn.pritenix.uinew.main.home.selection.BiometricGoalFragment;
import cn.pritenix.uinew.main.home.selection.BiometricHomeBoxView;
import cn.pritenix.uinew.main.home.selection.WeightGoalFragment;

import com.github.mikephil.charting.data.Entry;

import app.util.DateHelper;
import app.util.DebugLog;
import app.util.DensityUtils;
import app.util.NumberFormatter;
import app.util.ParseUtils;
import app.util.TaskRunner;

import app.prefs2.AccountPrefs;
import app.prefs2.CustomPrefs;
import app.prefs2.UserInfoPrefs;

import app.biometrics.MeasureTypeRegistry;
import app.bottle.ScaleDataProvider;
import app.callback3.ResultListener;
import app.format.UnitConverter;
import fonts.GlyphMap;

import scale.data.ScaleEntityWrapper;
import scale.data.ScaleMeasurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class BodyCompSubActivity extends BaseDialogPlusActivity implements BodyCompBoxView.ChartBoxValueSelectedListener {
    @BindView(cn.pritenix.app.R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Target box as a RecyclerView position, so the box hosted in vgWeightBox is not counted; -1
     * means no scroll. It comes from the Intent or is derived from pendingMeasureType in
     * showBoxes.
     */
    private int clickIndex = -1;
    @BindView(R.id.bottom_menu)
    WmyTabLayout bottomMenu;
    private BottomMenuBox toolsMenu;
    /**
     * Measure type of the box to scroll to. It is kept until showBoxes finds that type in the
     * built list and turns it into clickIndex, then cleared.
     */
    private ScaleMeasureType pendingMeasureType = null;
    /**
     * startTime and endTime are the millisecond bounds of the current tab's range. reloadData sets
     * them, and buildChartBoxes passes them to each box in seconds.
     */
    private long startTime;
    private BottomMenuBox biometricsMenu;
    /**
     * Time the screen is anchored on, in milliseconds. It fixes the date range, and a record whose
     * parsed time equals it exactly becomes the selected record in every box.
     */
    private long historyTime;
    private WeightGoalFragment weightGoalDialog;
    private BiometricGoalFragment biometricGoalDialog;
    private ScaleDataProvider dataLoader;
    private long endTime;
    /**
     * Wrapper shown as the selected record in all boxes; buildChartBoxes resets it on every call.
     */
    private ScaleEntityWrapper selectedData;
    @BindView(cn.pritenix.app.R.id.scroll_view)
    StickyScrollView scrollView;
    /**
     * Same object as boxViews.get(0). It is hosted in vgWeightBox outside the RecyclerView, and
     * scrollToBox uses its tip height.
     */
    private BodyCompBoxView firstBoxView;
    @BindView(cn.pritenix.app.R.id.vg_weight_box)
    FrameLayout vgWeightBox;
    /**
     * All boxes in the order of the last built list. Index 0 is firstBoxView and the rest back
     * boxAdapter, so list position i maps to adapter position i - 1.
     */
    private List<BodyCompBoxView> boxViews;
    private BodyCompBoxAdapter boxAdapter;
    private UnitsType unitsType;
    private DeviceTypeName deviceType;
    /**
     * Per-type reorder settings keyed by the measure type's name; a model marked hidden drops that
     * type's box in buildChartBoxes.
     */
    private LinkedHashMap<String, ReorderBiometricsAdapter.ReorderBiometricsModel> reorderModels;

    /**
     * Treats the clicked position as a RecyclerView position, which excludes the first box.
     */
    private ResultListener<ScaleBoxTableAdapter.ScaleTableDataModel> itemClickListener = new ResultListener<ScaleBoxTableAdapter.ScaleTableDataModel>() {
        @Override
        public void onResult(int position, ScaleBoxTableAdapter.ScaleTableDataModel model) {
            scrollToBox(position);
        }
    };

    /**
     * Opens the screen and scrolls to the box of the model's measure type.
     *
     * @param context          the context
     * @param currentTimeStamp the current time stamp
     * @param index            the index
     * @param value            the value
     */
    public static void openWithModel(Activity context, long currentTimeStamp, int index,
                                     ScaleBoxTableAdapter.ScaleTableDataModel value) {
        launch(context, currentTimeStamp, false, index, value);
    }

    /**
     * Shared by the three public open methods. With single_top, FLAG_ACTIVITY_REORDER_TO_FRONT
     * lets a running instance come forward and receive onNewIntent; otherwise
     * FLAG_ACTIVITY_NEW_TASK is set. The model extra is only added when a model is given, and
     * handleIntent reads its presence as a request to scroll to that model's measure type.
     */
    private static void launch(Activity context, long currentTimeStamp, boolean single_top,
                               int index, ScaleBoxTableAdapter.ScaleTableDataModel value) {
        Intent intent = new Intent(context, BodyCompSubActivity.class);
        if (single_top) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("extra_key_history_index", currentTimeStamp);
        intent.putExtra("extra_key_click_index", index);
        if (value != null) {
            intent.putExtra("extra_key_click_model", value);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen, or brings it to the front, at the given time.
     *
     * @param context          the context
     * @param currentTimeStamp the current time stamp
     */
    public static void openHistory(Activity context, long currentTimeStamp) {
        launch(context, currentTimeStamp, true, -1, null);
    }

    /**
     * Falls back to the current time when the time extra is missing, and to -1 (no scroll) when no
     * index is given. Only the model's measure type is kept, because box positions are not known
     * until showBoxes builds the boxes.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            historyTime = intent.getLongExtra("extra_key_history_index", System.currentTimeMillis());
            clickIndex = intent.getIntExtra("extra_key_click_index", -1);
            if (intent.hasExtra("extra_key_click_model")) {
                pendingMeasureType = ((ScaleBoxTableAdapter.ScaleTableDataModel) intent.getSerializableExtra("extra_key_click_model")).getMeasureType();
            }
        }
    }

    /**
     * Reads the weight unit, the device type and the reorder settings, which buildChartBoxes uses
     * for conversions and hiding. The provider is created only once. Its callback reads the tab
     * index when data arrives, so if the tab changes during a load, the records are grouped for
     * the new tab.
     */
    private void initRes() {
        unitsType = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT);
        deviceType = DeviceUtils.getCurrentBottleTypeName();
        reorderModels = MeasureTypeRegistry.getInstance().getModelMap();
        if (dataLoader == null) {
            dataLoader = new ScaleDataProvider(new ScaleDataProvider.ScaleDataListener() {
                @Override
                public void onLatestLocalLoaded(List<ScaleEntityLocal> list, ScaleEntityLocal latest) {
                    super.onLatestLocalLoaded(list, latest);
                    loadByTab(list, latest, bottomMenu.getTabIndex());
                }
            });
        }
    }

    /**
     * Computes the range for the selected tab and starts an asynchronous query; the records return
     * through the listener set in initRes. Tab 0 starts six days before historyTime and tab 1
     * twenty-nine days before, which with historyTime's own day gives seven and thirty days. For
     * both, endTime is one millisecond before the start of the next day, the last instant of
     * historyTime's day.
     */
    private void reloadData() {
        long queryEndTime = historyTime;
        if (bottomMenu.getTabIndex() == 0) {
            startTime = DateHelper.getMillis6DaysAgo(historyTime);
            endTime = DateHelper.getStartOfDayDaysAgo(historyTime, -1) - 1;
        } else if (bottomMenu.getTabIndex() == 1) {
            startTime = DateHelper.getMillis29DaysAgo(historyTime);
            endTime = DateHelper.getStartOfDayDaysAgo(historyTime, -1) - 1;
        } else {
            // The year tab ends at the month start computed from historyTime and begins one year
            // before it. Its query stops one millisecond short of that end, so no record from the
            // month starting there is read.
            endTime = DateHelper.getMonthStartMillis(historyTime, 1);
            startTime = DateHelper.getMillis1YearAgo(endTime);
            queryEndTime = endTime - 1;
        }
        String startTimeStr = DateHelper.formatDateTimeValue(new Date(startTime));
        DebugLog.logWarn("BodyCompSubActivity", String.format("startTimeStr=%1$s,endTimeStr=%2$s", startTimeStr, DateHelper.formatDateTimeValue(new Date(endTime))));
        // For the day tabs the query ends at historyTime itself, so records later on the same day
        // are not loaded; endTime only sets the chart range given to the boxes.
        String endTimeStr = DateHelper.formatDateTimeValue(new Date(queryEndTime));
        dataLoader.loadScaleDataInRangeAsync(startTimeStr, endTimeStr);
    }

    /**
     * Turns grouped records into one ScaleMeasurement for each shown measure type. It walks the
     * periods oldest first and converts each value to the display unit, or to mass versus percent.
     * Each value is added as a chart entry carrying a ScaleEntityWrapper, which also stores the
     * change from the record before. It then lists boxes in registry order, dropping types ruled
     * out by the user's settings, the user kind or the device checks. It reads the percent
     * preference, the fields set in initRes, historyTime, startTime and endTime.
     */
    private List<ScaleMeasurement> buildChartBoxes(ScaleEntityLocal latestMeasurement, LinkedHashMap<String, List<ScaleEntityLocal>> map) {
        List<Entry> weightDailyData = new ArrayList<>();
        List<Entry> bmiDailyData = new ArrayList<>();
        List<Entry> bodyFatDailyData = new ArrayList<>();
        List<Entry> leanDailyData = new ArrayList<>();
        List<Entry> hydrationDailyData = new ArrayList<>();
        List<Entry> visceralFatDailyData = new ArrayList<>();
        List<Entry> bmrDailyData = new ArrayList<>();
        List<Entry> boneMassDailyData = new ArrayList<>();
        List<Entry> ageDailyData = new ArrayList<>();
        List<Entry> heartRateDailyData = new ArrayList<>();
        List<Entry> bodyTypeDailyData = new ArrayList<>();

        List<Entry> subcutaneousFatDailyData = new ArrayList<>();
        List<Entry> skeletalMuscleDailyData = new ArrayList<>();
        List<Entry> obesityDailyData = new ArrayList<>();

        // Placeholder series. A zero entry is added for each period that ends with the matching
        // real series still empty, so leading periods without data keep an x position on the
        // chart.
        List<Entry> weightDefaultValues = new ArrayList<>();
        List<Entry> bmiDefaultValues = new ArrayList<>();
        List<Entry> bodyFatDefaultValues = new ArrayList<>();
        List<Entry> leanDefaultValues = new ArrayList<>();
        List<Entry> hydrationDefaultValues = new ArrayList<>();
        List<Entry> visceralFatDefaultValues = new ArrayList<>();
        List<Entry> bmrDefaultValues = new ArrayList<>();
        List<Entry> boneDefaultValues = new ArrayList<>();
        List<Entry> ageDefaultValues = new ArrayList<>();
        List<Entry> heartRateDefaultValues = new ArrayList<>();
        List<Entry> bodyTypeDefaultValues = new ArrayList<>();

        List<Entry> subcutaneousFatDefaultValues = new ArrayList<>();
        List<Entry> skeletalMuscleDefaultValues = new ArrayList<>();
        List<Entry> obesityDefaultValues = new ArrayList<>();

        // Body fat as mass for every record that has body fat, whatever the percent setting. It
        // becomes the Weight box's third series, and its entries carry no wrapper.
        List<Entry> ratioDailyData = new ArrayList<>();

        // One tag per period key, filled oldest first in step with index.
        String[] tags = new String[map.size()];
        selectedData = null;
        ScaleEntityWrapper dataLastWrapper = null;

        // When true, fat, lean, water and bone are shown as a percent of weight; when false, as
        // mass in the display unit.
        boolean percentageShow = CustomPrefs.isBodyCompPercentageShown(AccountPrefs.getAccountId());
        // walk the periods from the oldest to the newest
        ListIterator<Map.Entry<String, List<ScaleEntityLocal>>> iterator = new ArrayList<>(map.entrySet()).listIterator(map.size());

        // Running sums of the real entries of each series, later divided by the entry count to
        // give each box's average. BodyType and ObesityLevel keep no sum and get 0.
        float weightTotal = 0;
        float bmiTotal = 0;
        float bodyFatTotal = 0;
        float leanTotal = 0;
        float hydrationTotal = 0;
        float visceralFatTotal = 0;
        float bmrTotal = 0;
        float boneTotal = 0;
        float ageTotal = 0;
        float heartTotal = 0;
        float subcutaneousFatTotal = 0;
        float skeletalMuscleTotal = 0;
        float prevValue;
        float value, lastBMI, lastLean, lastBMR, lastWater, lastVisceral, lastBone, lastBodyFat, lastWeight, lastSubcutaneous, lastSkeletal, lastAge, lastHeartRate;
        // The last* values hold the previous record's display values so each wrapper can store a
        // change. Before the first record they are seeded from latestMeasurement, or set to 0 when
        // it is null.
        ScaleEntityLocal lastMeasure = latestMeasurement;
        int index = 0;

        // latestMeasurement is converted exactly like the per-record values below, so the first
        // change is measured in the same units. Weight is converted first because fat, lean and
        // water mass are derived from the converted weight.
        if (latestMeasurement != null) {
            lastWeight = ParseUtils.parseFloatSafe(latestMeasurement.getWeight());
            lastBMI = ParseUtils.parseFloatSafe(latestMeasurement.getBmi());
            lastBMR = ParseUtils.parseFloatSafe(latestMeasurement.getBmr());
            lastBodyFat = ParseUtils.parseFloatSafe(latestMeasurement.getFat());
            lastLean = ScaleCalcHelper.leanPercent(lastWeight, lastBodyFat);
            lastWater = ParseUtils.parseFloatSafe(latestMeasurement.getWater());
            lastVisceral = ParseUtils.parseFloatSafe(latestMeasurement.getVisceral_fat());
            lastBone = ParseUtils.parseFloatSafe(latestMeasurement.getBone());
            lastAge = ParseUtils.parseFloatSafe(latestMeasurement.getBody_age());
            lastHeartRate = ParseUtils.parseFloatSafe(latestMeasurement.getHeart_rate());
            lastSubcutaneous = !TextUtils.isEmpty(latestMeasurement.getSubcutaneous_fat()) ?
                    ParseUtils.parseFloatSafe(latestMeasurement.getSubcutaneous_fat()) : 0;
            lastSkeletal = !TextUtils.isEmpty(latestMeasurement.getSkeletal_muscle()) ?
                    ParseUtils.parseFloatSafe(latestMeasurement.getSkeletal_muscle()) : 0;

            if (lastWeight > 0) {
                // The stored weight is multiplied by the unit's rate. For pounds, the product is
                // then passed through convertForDevice together with the device type and the raw
                // weight.
                value = lastWeight * unitsType.getRate();
                if (UnitsType.UNIT_WEIGHT_LBS == unitsType) {
                    value = UnitConverter.convertForDevice(deviceType, lastWeight, value);
                }
                lastWeight = value;
            }
            if (lastBodyFat > 0) {
                // Example: 20 percent fat at a converted weight of 80 gives 0.2 × 80 = 16 of fat
                // mass. The mass replaces the percent only when percent display is off; lean and
                // water follow the same rule below.
                value = lastBodyFat * 0.01f * lastWeight;
                if (!percentageShow) {
                    lastBodyFat = value;
                }
            }
            if (lastLean > 0) {
                value = lastLean * 0.01f * lastWeight;
                if (!percentageShow) {
                    lastLean = value;
                }
            }
            if (lastWater > 0) {
                value = lastWater * 0.01f * lastWeight;
                if (!percentageShow) {
                    lastWater = value;
                }
            }
            // Bone is stored as a mass, so it is scaled by the unit rate like weight. In percent
            // mode it is then divided by weight: 3 of bone at 75 gives 4 percent. The zero check
            // keeps a missing weight from dividing by zero.
            if (lastBone > 0) {
                lastBone = lastBone * unitsType.getRate();
                if (percentageShow) {
                    lastBone = (lastBone == 0 || lastWeight == 0) ? 0 : lastBone / lastWeight * 100;
                }
            }
        } else {
            // Without a latest measurement every change is taken against zero, so the first
            // record's changes equal its own values.
            lastWeight = 0;
            lastBMI = 0;
            lastBMR = 0;
            lastBodyFat = 0;
            lastLean = 0;
            lastWater = 0;
            lastVisceral = 0;
            lastBone = 0;
            lastAge = 0;
            lastHeartRate = 0;
            lastSubcutaneous = 0;
            lastSkeletal = 0;
        }

        // The loaders insert keys newest first, so starting the ListIterator at the end of the
        // copied entry list and calling previous visits the periods oldest first. Copying into an
        // ArrayList is what makes this backward walk possible over a LinkedHashMap.
        while (iterator.hasPrevious()) {
            Map.Entry<String, List<ScaleEntityLocal>> entry = iterator.previous();

            String key = entry.getKey();
            tags[index] = key;
            List<ScaleEntityLocal> dayValues = entry.getValue();
            float weight = 0, bmi = 0, bmr = 0, bodyFat = 0, lean = 0, hydration = 0, visceralFat = 0, bone = 0;
            float ageIndex;
            float heartRate;

            // A period with a null or empty list adds no entries, but it still gets its tag and
            // the placeholder checks below.
            if (null != dayValues && !dayValues.isEmpty()) {
                long timestamp;
                long daySeconds;
                // Records within a period are read from the end of the list, which is oldest first
                // given the newest-first order the loaders keep. Each record gets its own entries,
                // so several weigh-ins on one day each become a point.
                for (int i = dayValues.size() - 1; i >= 0; i--) {
                    ScaleEntityLocal locItemModel = dayValues.get(i);
                    timestamp = DateHelper.parseDateTime(locItemModel.getMeasure_time()).getTime();
                    // x values are seconds rather than milliseconds. This matches the period
                    // timestamps and the start and end times given to the boxes.
                    daySeconds = timestamp / 1000;
                    weight = ParseUtils.parseFloatSafe(locItemModel.getWeight());
                    bmi = ParseUtils.parseFloatSafe(locItemModel.getBmi());
                    bmr = ParseUtils.parseFloatSafe(locItemModel.getBmr());
                    bodyFat = ParseUtils.parseFloatSafe(locItemModel.getFat());
                    lean = ScaleCalcHelper.leanPercent(weight, bodyFat);
                    hydration = ParseUtils.parseFloatSafe(locItemModel.getWater());
                    visceralFat = ParseUtils.parseFloatSafe(locItemModel.getVisceral_fat());
                    bone = ParseUtils.parseFloatSafe(locItemModel.getBone());
                    ageIndex = ParseUtils.parseFloatSafe(locItemModel.getBody_age());
                    heartRate = ParseUtils.parseFloatSafe(locItemModel.getHeart_rate());

                    // Optional fields stay at 0 when empty, so they add no entry. Obesity starts
                    // at -1 instead, so a stored level of 0 is still charted.
                    float bodyType = 0;
                    if (!TextUtils.isEmpty(locItemModel.getBody_type())) {
                        bodyType = ParseUtils.parseFloatSafe(locItemModel.getBody_type());
                    }

                    float subcutaneousFat = 0;
                    if (!TextUtils.isEmpty(locItemModel.getSubcutaneous_fat())) {
                        subcutaneousFat = ParseUtils.parseFloatSafe(locItemModel.getSubcutaneous_fat());
                    }
                    float skeletalMuscle = 0;
                    if (!TextUtils.isEmpty(locItemModel.getSkeletal_muscle())) {
                        skeletalMuscle = ParseUtils.parseFloatSafe(locItemModel.getSkeletal_muscle());
                    }
                    float obesity = -1;
                    if (!TextUtils.isEmpty(locItemModel.getObesity_level())) {
                        obesity = ParseUtils.parseFloatSafe(locItemModel.getObesity_level());
                    }

                    // Each wrapper pairs the previous record with this one and carries the unit
                    // settings. It is attached to every entry of this record, so a tapped point in
                    // any box leads back to the same record.
                    dataLastWrapper = new ScaleEntityWrapper(lastMeasure, locItemModel, unitsType, deviceType, percentageShow);
                    // Only an exact millisecond match selects a record. If none matches, the
                    // newest record processed is selected after the loop.
                    if (timestamp == historyTime) {
                        selectedData = dataLastWrapper;
                    }

                    // Values of 0 or below are treated as absent and add neither an entry nor to
                    // the sum.
                    if (weight > 0) {
                        value = weight * unitsType.getRate();
                        if (UnitsType.UNIT_WEIGHT_LBS == unitsType) {
                            value = UnitConverter.convertForDevice(deviceType, weight, value);
                        }
                        weight = value;
                        weightDailyData.add(new Entry(daySeconds, weight, dataLastWrapper));
                        weightTotal += weight;
                    }
                    if (bmi > 0) {
                        bmiDailyData.add(new Entry(daySeconds, bmi, dataLastWrapper));
                        bmiTotal += bmi;
                    }
                    if (bodyFat > 0) {
                        // prevValue keeps the fat mass for ratioDailyData even when bodyFat stays
                        // a percent. The weight used here is already converted, and it is 0 when
                        // the record had no weight, which makes the mass 0.
                        prevValue = bodyFat * 0.01f * weight;
                        if (!percentageShow) {
                            bodyFat = prevValue;
                        }
                        bodyFatDailyData.add(new Entry(daySeconds, bodyFat, dataLastWrapper));
                        ratioDailyData.add(new Entry(daySeconds, prevValue));
                        bodyFatTotal += bodyFat;
                    }
                    if (lean > 0) {
                        value = lean * 0.01f * weight;
                        if (!percentageShow) {
                            lean = value;
                        }
                        leanDailyData.add(new Entry(daySeconds, lean, dataLastWrapper));
                        leanTotal += lean;
                    }
                    if (hydration > 0) {
                        value = hydration * 0.01f * weight;
                        if (!percentageShow) {
                            hydration = value;
                        }
                        hydrationDailyData.add(new Entry(daySeconds, hydration, dataLastWrapper));
                        hydrationTotal += hydration;
                    }
                    if (visceralFat > 0) {
                        visceralFatDailyData.add(new Entry(daySeconds, visceralFat, dataLastWrapper));
                        visceralFatTotal += visceralFat;
                    }
                    if (bmr > 0) {
                        bmrDailyData.add(new Entry(daySeconds, bmr, dataLastWrapper));
                        bmrTotal += bmr;
                    }
                    if (bone > 0) {
                        bone = bone * unitsType.getRate();
                        if (percentageShow) {
                            bone = (bone == 0 || weight == 0) ? 0 : bone / weight * 100;
                        }
                        boneMassDailyData.add(new Entry(daySeconds, bone, dataLastWrapper));
                        boneTotal += bone;
                    }
                    if (ageIndex > 0) {
                        ageDailyData.add(new Entry(daySeconds, ageIndex, dataLastWrapper));
                        ageTotal += ageIndex;
                    }
                    if (heartRate > 0) {
                        heartRateDailyData.add(new Entry(daySeconds, heartRate, dataLastWrapper));
                        heartTotal += heartRate;
                    }
                    if (bodyType > 0) {
                        bodyTypeDailyData.add(new Entry(daySeconds, bodyType, dataLastWrapper));
                    }

                    if (subcutaneousFat > 0) {
                        subcutaneousFatDailyData.add(new Entry(daySeconds, subcutaneousFat, dataLastWrapper));
                        subcutaneousFatTotal += subcutaneousFat;
                    }

                    if (skeletalMuscle > 0) {
                        skeletalMuscleDailyData.add(new Entry(daySeconds, skeletalMuscle, dataLastWrapper));
                        skeletalMuscleTotal += skeletalMuscle;
                    }

                    if (obesity > -1) {
                        obesityDailyData.add(new Entry(daySeconds, obesity, dataLastWrapper));
                    }

                    // Changes are taken in displayed units: weight 80 then 79 stores -1 for
                    // Weight. Absent values count as 0, so a record without BMI that follows one
                    // with 22 stores -22.
                    dataLastWrapper.putValue(ScaleMeasureType.Weight, weight - lastWeight);
                    dataLastWrapper.putValue(ScaleMeasureType.BMI, bmi - lastBMI);
                    dataLastWrapper.putValue(ScaleMeasureType.BMR, bmr - lastBMR);
                    dataLastWrapper.putValue(ScaleMeasureType.BodyFat, bodyFat - lastBodyFat);
                    dataLastWrapper.putValue(ScaleMeasureType.LBM, lean - lastLean);
                    dataLastWrapper.putValue(ScaleMeasureType.Hydration, hydration - lastWater);
                    dataLastWrapper.putValue(ScaleMeasureType.VisceralFat, visceralFat - lastVisceral);
                    dataLastWrapper.putValue(ScaleMeasureType.BoneMass, bone - lastBone);
                    dataLastWrapper.putValue(ScaleMeasureType.MetabolicAge, ageIndex - lastAge);
                    dataLastWrapper.putValue(ScaleMeasureType.HeartRate, heartRate - lastHeartRate);

                    dataLastWrapper.putValue(ScaleMeasureType.SubcutaneousFat, subcutaneousFat - lastSubcutaneous);
                    dataLastWrapper.putValue(ScaleMeasureType.SkeletalMuscle, skeletalMuscle - lastSkeletal);

                    // Every last* value moves to this record even when a value was absent. In that
                    // case the next change is taken against 0.
                    lastWeight = weight;
                    lastBodyFat = bodyFat;
                    lastSubcutaneous = subcutaneousFat;
                    lastSkeletal = skeletalMuscle;
                    lastMeasure = locItemModel;
                    lastBMI = bmi;
                    lastBMR = bmr;
                    lastLean = lean;
                    lastWater = hydration;
                    lastVisceral = visceralFat;
                    lastBone = bone;
                    lastAge = ageIndex;
                    lastHeartRate = heartRate;
                }
            }
            // Each period's x position is its middle: a month key plus 15 days, or a day key plus
            // 12 hours. A map with twelve keys is read as the month layout that loadMonthly
            // builds.
            Date date;
            if (map.size() == 12) {
                date = DateHelper.parseYearMonth(key);
                date.setTime(date.getTime() + 3600_000 * 24 * 15); // + 15 Days
            } else {
                date = DateHelper.parseDate(key);
                date.setTime(date.getTime() + 3600_000 * 12); // + 12 Hours
            }
            long timestamp = date.getTime() / 1000;

            // The series lists are not cleared between periods, so placeholders are added only
            // until the first real value appears. With data only on the fifth of seven days, days
            // one to four get placeholders.
            if (weightDailyData.isEmpty()) {
                weightDefaultValues.add(new Entry(timestamp, 0));
            }
            if (bmiDailyData.isEmpty()) {
                bmiDefaultValues.add(new Entry(timestamp, 0));
            }
            if (bodyFatDailyData.isEmpty()) {
                bodyFatDefaultValues.add(new Entry(timestamp, 0));
            }
            if (leanDailyData.isEmpty()) {
                leanDefaultValues.add(new Entry(timestamp, 0));
            }
            if (hydrationDailyData.isEmpty()) {
                hydrationDefaultValues.add(new Entry(timestamp, 0));
            }
            if (visceralFatDailyData.isEmpty()) {
                visceralFatDefaultValues.add(new Entry(timestamp, 0));
            }
            if (bmrDailyData.isEmpty()) {
                bmrDefaultValues.add(new Entry(timestamp, 0));
            }
            if (boneMassDailyData.isEmpty()) {
                boneDefaultValues.add(new Entry(timestamp, 0));
            }
            if (ageDailyData.isEmpty()) {
                ageDefaultValues.add(new Entry(timestamp, 0));
            }
            if (heartRateDailyData.isEmpty()) {
                heartRateDefaultValues.add(new Entry(timestamp, 0));
            }
            if (bodyTypeDailyData.isEmpty()) {
                bodyTypeDefaultValues.add(new Entry(timestamp, 0));
            }

            if (subcutaneousFatDailyData.isEmpty()) {
                subcutaneousFatDefaultValues.add(new Entry(timestamp, 0));
            }
            if (skeletalMuscleDailyData.isEmpty()) {
                skeletalMuscleDefaultValues.add(new Entry(timestamp, 0));
            }
            if (obesityDailyData.isEmpty()) {
                obesityDefaultValues.add(new Entry(timestamp, 0));
            }

            index++;
        }
        // When no record matched historyTime, the wrapper of the newest record is used. With no
        // records at all, selectedData stays null.
        if (selectedData == null) {
            selectedData = dataLastWrapper;
        }

        // Pairs a series with its placeholders and sum. getAverage divides the sum by the number
        // of real entries, so 80 and 78 give 79, and it returns 0 for an empty series.
        class MeasureSeries {
            List<Entry> entries;
            List<Entry> placeholders;
            float sum;

            public MeasureSeries(List<Entry> entries, List<Entry> placeholders, float sum) {
                this.entries = entries;
                this.placeholders = placeholders;
                this.sum = sum;
            }

            public float getAverage() {
                int size = entries == null || entries.isEmpty() ? 0 : entries.size();
                return size > 0 ? sum / size : 0;
            }
        }
        HashMap<ScaleMeasureType, MeasureSeries> seriesMap = new HashMap<>();
        seriesMap.put(ScaleMeasureType.Weight, new MeasureSeries(weightDailyData, weightDefaultValues, weightTotal));
        seriesMap.put(ScaleMeasureType.BMI, new MeasureSeries(bmiDailyData, bmiDefaultValues, bmiTotal));
        seriesMap.put(ScaleMeasureType.BodyFat, new MeasureSeries(bodyFatDailyData, bodyFatDefaultValues, bodyFatTotal));
        seriesMap.put(ScaleMeasureType.LBM, new MeasureSeries(leanDailyData, leanDefaultValues, leanTotal));
        seriesMap.put(ScaleMeasureType.Hydration, new MeasureSeries(hydrationDailyData, hydrationDefaultValues, hydrationTotal));
        seriesMap.put(ScaleMeasureType.VisceralFat, new MeasureSeries(visceralFatDailyData, visceralFatDefaultValues, visceralFatTotal));
        seriesMap.put(ScaleMeasureType.BMR, new MeasureSeries(bmrDailyData, bmrDefaultValues, bmrTotal));
        seriesMap.put(ScaleMeasureType.BoneMass, new MeasureSeries(boneMassDailyData, boneDefaultValues, boneTotal));
        seriesMap.put(ScaleMeasureType.MetabolicAge, new MeasureSeries(ageDailyData, ageDefaultValues, ageTotal));
        seriesMap.put(ScaleMeasureType.HeartRate, new MeasureSeries(heartRateDailyData, heartRateDefaultValues, heartTotal));
        seriesMap.put(ScaleMeasureType.BodyType, new MeasureSeries(bodyTypeDailyData, bodyTypeDefaultValues, 0));

        seriesMap.put(ScaleMeasureType.SubcutaneousFat, new MeasureSeries(subcutaneousFatDailyData, subcutaneousFatDefaultValues, subcutaneousFatTotal));
        seriesMap.put(ScaleMeasureType.SkeletalMuscle, new MeasureSeries(skeletalMuscleDailyData, skeletalMuscleDefaultValues, skeletalMuscleTotal));
        seriesMap.put(ScaleMeasureType.ObesityLevel, new MeasureSeries(obesityDailyData, obesityDefaultValues, 0));
        // Fallback label for the first box; it is replaced by the BodyFat box's title when that
        // box is in the list.
        String bodyCompoLabel = MeasureTypeRegistry.getInstance().getLabel(ScaleMeasureType.BodyFat);

        // build measure type
        final List<ScaleMeasurement> list = Collections.synchronizedList(new ArrayList<ScaleMeasurement>());
        // Boxes follow the registry's ordered types, and the order of the returned list is the
        // order of boxes on screen.
        List<ScaleMeasureType> orderedTypes = MeasureTypeRegistry.getInstance().getOrderedTypes();
        boolean isSensoriP1 = DeviceUtils.hasSensoriOrP1Scale();
        boolean isCusta = DeviceUtils.hasMinimiOrSensoriP1Scale();
        boolean hasHR = AppUtils.isFeatureEnabled();
        boolean isKili = DeviceUtils.isSingleKiliScale();
        boolean isSensoriPlus = DeviceUtils.hasSensoriPlusDevice();
        boolean isInfant = AppUserHelper.isCurrentUserInfant();
        for (int i = 0; i < orderedTypes.size(); i++) {
            ScaleMeasureType measureType = orderedTypes.get(i);
            // An infant user gets only the Weight box, checked before any other rule.
            if (isInfant && measureType != ScaleMeasureType.Weight) {
                continue;
            }
            ReorderBiometricsAdapter.ReorderBiometricsModel reorderModel = reorderModels.get(measureType.getName());
            if (reorderModel != null && reorderModel.isHide()) {
                continue;
            }
            // With isKili set, only Weight, BMI and BMR are kept. Otherwise HeartRate is kept only
            // when isSensoriP1 is true and hasHR is false, and BodyType only with isCusta. The
            // subcutaneous fat, skeletal muscle and obesity boxes are kept only with
            // isSensoriPlus.
            if (isKili) {
                if (measureType != ScaleMeasureType.Weight
                        && measureType != ScaleMeasureType.BMI
                        && measureType != ScaleMeasureType.BMR) {
                    continue;
                }
            } else {
                if (ScaleMeasureType.HeartRate == measureType && !(isSensoriP1 && !hasHR)) {
                    continue;
                }
                if (ScaleMeasureType.BodyType == measureType && !isCusta) {
                    continue;
                }
                if (!isSensoriPlus && (ScaleMeasureType.SubcutaneousFat == measureType
                        || ScaleMeasureType.SkeletalMuscle == measureType
                        || ScaleMeasureType.ObesityLevel == measureType)) {
                    continue;
                }
            }
            ScaleMeasurement bodyComp = new ScaleMeasurement();
            bodyComp.setMeasureType(measureType);
            bodyComp.setTitle(MeasureTypeRegistry.getInstance().getLabel(measureType));
            MeasureSeries dataValues = seriesMap.get(measureType);
            bodyComp.setEntries(dataValues.entries);
            bodyComp.setSecondaryEntries(dataValues.placeholders);
            // The average of the real entries is passed as the box's minimum value.
            bodyComp.setMinValue(dataValues.getAverage());
            if (ScaleMeasureType.Weight == measureType) {
                bodyComp.setTertiaryEntries(ratioDailyData);
            } else if (ScaleMeasureType.BodyFat == measureType) {
                bodyCompoLabel = bodyComp.getTitle();
            }
            // Every box gets the same tags, range, sequence time and selected wrapper, so all
            // charts share one x axis and one selection.
            bodyComp.setTags(tags);
            bodyComp.setSequenceNo(historyTime);
            bodyComp.setStartTime(startTime / 1000);
            bodyComp.setEndTime(endTime / 1000);
            bodyComp.setWrapper(selectedData);
            list.add(bodyComp);
        }
        // Only the first box, the one in vgWeightBox, receives the label.
        if (!list.isEmpty()) {
            list.get(0).setLabel(bodyCompoLabel);
        }
        return list;
    }

    /**
     * index is a RecyclerView position. The target is the child's top within the scroll content,
     * minus the sticky title's height plus 20 dp and minus the first box's tip height, so the box
     * lands below the sticky header. If no child view exists at that index, realTop stays 0 and
     * the view scrolls to the top. An index outside the adapter's range, including -1, does
     * nothing.
     */
    private void scrollToBox(int index) {
        if (recyclerView != null && boxAdapter != null) {
            int count = boxAdapter.getItemCount();
            if (index > -1 && index < count) {
                float titleHeight = findViewById(cn.pritenix.app.R.id.tv_sticky_1).getMeasuredHeight() + DensityUtils.dpToPx(mContext, 20f);
                float realTop = 0;
                View itemView = recyclerView.getChildAt(index);
                if (itemView != null) {
                    realTop = recyclerView.getY() + itemView.getY() - titleHeight - firstBoxView.getTvTipHeight();
                }
                // fling(0) stops any running fling so it does not override the smooth scroll.
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, (int) realTop);
            }
        }
    }

    /**
     * Groups records by day into a map whose keys are seeded newest first, starting at
     * historyTime's date, so buildChartBoxes can walk it backwards. For example, days 7 with
     * historyTime on the 10th seeds the 10th down to the 4th with null lists. Grouping and
     * building run inside the TaskRunner task, and showBoxes posts the result to the view.
     */
    private void loadDaily(List<ScaleEntityLocal> list, final ScaleEntityLocal latest, final int days) {
        final List<ScaleEntityLocal> dailyData = list;
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                long etime = endTime;
                long stime = startTime;
                List<ScaleEntityLocal> values;
                LinkedHashMap<String, List<ScaleEntityLocal>> map = new LinkedHashMap<>();
                Date date = new Date(historyTime);
                for (int i = 0; i < days; i++) {
                    map.put(DateHelper.formatDateMinusDays(date, i), null);
                }
                if (dailyData != null && !dailyData.isEmpty()) {
                    for (ScaleEntityLocal record : dailyData) {

                        String measureTime = record.getMeasure_time();
                        long valueTime = DateHelper.parseToMillis(measureTime);
                        String day = DateHelper.formatDateOnly(measureTime);
                        // The loop stops at the first record before startTime, so it depends on
                        // records arriving newest first; nothing after that record is looked at.
                        if (valueTime < stime) {
                            break;
                        }
                        values = map.get(day);
                        // A day not among the seeded keys gets a new key appended after them, and
                        // the backward walk treats that key as the oldest period.
                        if (values == null) {
                            values = new ArrayList<>();
                            map.put(day, values);
                        }
                        values.add(record);
                    }
                }
                List<ScaleMeasurement> list = buildChartBoxes(latest, map);
                showBoxes(list);
            }
        });
    }

    /**
     * Groups records by calendar month into twelve seeded keys, newest first, in the same way
     * loadDaily groups by day.
     */
    private void loadMonthly(List<ScaleEntityLocal> list, final ScaleEntityLocal latest) {
        final List<ScaleEntityLocal> dailyData = list;
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                long etime = endTime;
                long stime = startTime;
                List<ScaleEntityLocal> values;
                LinkedHashMap<String, List<ScaleEntityLocal>> map = new LinkedHashMap<>();
                // Stepping 15 days back from endTime keeps the anchor inside the month before it.
                // formatMonthsAgo with i from 0 to 11 then names that month and the eleven months
                // before it.
                Date date = new Date(endTime - 15 * 3600 * 24 * 1000L); // -15 days
                for (int i = 0; i < 12; i++) {
                    map.put(DateHelper.formatMonthsAgo(date, i), null);
                }
                if (dailyData != null && !dailyData.isEmpty()) {
                    // Unlike loadDaily, no record is cut off by time here; the query range set in
                    // reloadData is the only limit.
                    for (ScaleEntityLocal record : dailyData) {

                        String measureTime = record.getMeasure_time();
                        String month = DateHelper.formatYearMonth(measureTime);
                        values = map.get(month);
                        if (values == null) {
                            values = new ArrayList<>();
                            map.put(month, values);
                        }
                        values.add(record);
                    }
                }
                List<ScaleMeasurement> list = buildChartBoxes(latest, map);
                showBoxes(list);
            }
        });
    }

    /**
     * Tab 0 groups 7 days, tab 1 groups 30 days and tab 2 groups twelve months; any other index
     * loads nothing.
     */
    private void loadByTab(List<ScaleEntityLocal> dailyData, ScaleEntityLocal latest, int index) {
        switch (index) {
            case 0:
                loadDaily(dailyData, latest, 7);
                break;
            case 1:
                loadDaily(dailyData, latest, 30);
                break;
            case 2:
                loadMonthly(dailyData, latest);
                break;
        }
    }


    /**
     * The list is built inside the TaskRunner task, so the view work is posted to the
     * RecyclerView's message queue.
     */
    private void showBoxes(final List<ScaleMeasurement> list) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Views are created on the first load and again whenever the shown types or their
                // order change. Other loads rebind by position.
                if (null == boxViews || !hasSameTypes(list)) {
                    boxViews = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ScaleMeasurement chartData = list.get(i);
                        BodyCompBoxView itemView = new BodyCompBoxView(BodyCompSubActivity.this, chartData);
                        itemView.setOnChartBoxValueSelectedListenerDelegate(BodyCompSubActivity.this);
                        boxViews.add(itemView);

                        // The match index is shifted by one because scrollToBox counts
                        // RecyclerView positions, which exclude the first box. When the match is
                        // the first box, the result is -1 and no scroll happens.
                        if (pendingMeasureType != null && chartData.getMeasureType() == pendingMeasureType)
                        {
                            clickIndex = i - 1;
                            pendingMeasureType = null;
                        }
                    }
                    // The sticky title is shown only when at least one box goes into the
                    // RecyclerView. An empty list returns before any view is added and before the
                    // fade-in.
                    findViewById(cn.pritenix.app.R.id.tv_sticky_1).setVisibility(boxViews.size() > 1 ? View.VISIBLE : View.GONE);
                    if (boxViews.isEmpty()) {
                        return;
                    }
                    firstBoxView = boxViews.get(0);
                    // Clearing the frame first keeps a rebuilt first box from sitting next to the
                    // old one.
                    vgWeightBox.removeAllViews();
                    vgWeightBox.addView(firstBoxView);
                    List<BodyCompBoxView> boxList = boxViews.subList(1, boxViews.size());
                    boxAdapter = new BodyCompBoxAdapter(boxList);
                    recyclerView.setAdapter(boxAdapter);
                } else {
                    // Rebinding by position is sound because hasSameTypes confirmed the same count
                    // and order; list entry i + 1 belongs to adapter item i.
                    firstBoxView.setData(list.get(0));
                    List<BodyCompBoxView> boxList = boxAdapter.getData();
                    for (int i = 0; i < boxList.size(); i++) {
                        BodyCompBoxView itemView = boxList.get(i);
                        itemView.setData(list.get(i + 1));
                    }
                }
                fadeInScrollView();
            }
        });
    }

    /**
     * Compares types position by position, so the same types in a different order count as
     * different and trigger a rebuild.
     */
    private boolean hasSameTypes(List<ScaleMeasurement> list) {
        if (boxViews.size() != list.size()) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (boxViews.get(i).getScaleMeasureType() != list.get(i).getMeasureType()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Nested scrolling is turned off so the list moves with the outer StickyScrollView instead of
     * scrolling on its own. The decoration adds 12 dp below the last item only. A tab change
     * reloads with the new tab's range.
     */
    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                boolean isLastItem = parent.getChildAdapterPosition(view) == parent.getLayoutManager().getItemCount() - 1;
                if (isLastItem) {
                    outRect.bottom = DensityUtils.dpToPx(mContext, 12f);
                }
            }
        });

        bottomMenu.setTabSelectedChangedListener(new WmyTabLayout.TabSelectedChangedListener() {
            @Override
            public void onTabSelected(int index) {
                reloadData();
            }
        });
    }

    /**
     * Runs only while the scroll view's alpha is 0. Once it has faded in, later reloads skip this
     * step, and with it the scroll to clickIndex and the reorder popup.
     */
    private void fadeInScrollView() {
        if (scrollView.getAlpha() == 0) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(scrollView, "alpha", 0f, 1f);
            alpha.setDuration(800);
            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    scrollView.setVisibility(View.VISIBLE);
                    // Posted so the scroll view has laid out before scrollToBox reads child
                    // positions and heights.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBox(clickIndex);
                            showReorderPopup();
                        }
                    });
                }
            });
            alpha.start();
        }
    }

    /**
     * Builds a goal menu from the boxes currently shown, leaving out Weight, BMR, HeartRate,
     * BodyType, SubcutaneousFat, SkeletalMuscle and ObesityLevel; nothing opens if no other type
     * remains. The menu is created once and its items are replaced on each call. Each item's tag
     * carries the model that editBiometricGoal receives.
     */
    private void showBiometricGoalMenu() {
        if (null != boxViews && !boxViews.isEmpty()) {
            List<ScaleBoxTableAdapter.ScaleTableDataModel> dataModels = new ArrayList<>();
            for (BodyCompBoxView boxView : boxViews) {
                ScaleMeasureType measureType = boxView.getScaleMeasureType();
                if (ScaleMeasureType.Weight == measureType) {
                    continue;
                }
                if (ScaleMeasureType.BMR == measureType) {
                    continue;
                }
                if (ScaleMeasureType.HeartRate == measureType) {
                    continue;
                }
                if (ScaleMeasureType.BodyType == measureType) {
                    continue;
                }
                if (ScaleMeasureType.SubcutaneousFat == measureType) {
                    continue;
                }
                if (ScaleMeasureType.SkeletalMuscle == measureType) {
                    continue;
                }
                if (ScaleMeasureType.ObesityLevel == measureType) {
                    continue;
                }
                ScaleBoxTableAdapter.ScaleTableDataModel dataModel = new ScaleBoxTableAdapter.ScaleTableDataModel();
                dataModel.setMeasureType(measureType);
                dataModel.setScaleDetailChartData(boxView.getScaleDetailChartData());
                dataModels.add(dataModel);
            }
            if (dataModels.isEmpty()) {
                return;
            }
            List<BottomMenuBoxAdapter.BottomMenuItem> menuItems = new ArrayList<>();
            for (ScaleBoxTableAdapter.ScaleTableDataModel dataModel : dataModels) {
                ScaleMeasureType measureType = dataModel.getMeasureType();
                BottomMenuBoxAdapter.BottomMenuItem menuItem = new BottomMenuBoxAdapter.BottomMenuItem();
                menuItem.setIconText(GlyphMap.getInstance().getUnicode(measureType.getIconFontName()));
                menuItem.setTitle(MeasureTypeRegistry.getInstance().getLabel(measureType));
                menuItem.setTag(dataModel);
                menuItems.add(menuItem);
            }
            if (null == biometricsMenu) {
                biometricsMenu = new BottomMenuBox(this);
                biometricsMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                    @Override
                    public void onResult(int index, BottomMenuBoxAdapter.BottomMenuItem value) {
                        editBiometricGoal((ScaleBoxTableAdapter.ScaleTableDataModel) value.getTag());
                    }
                });
            }
            biometricsMenu.setItems(menuItems);
            biometricsMenu.show();
        }
    }

    /**
     * Items are rebuilt on every call, so the infant check and the toggle state match the current
     * account; an infant user gets only the history item. Taps are dispatched by title resource,
     * and the percent item acts through its toggle listener instead of a tap.
     */
    private void showToolsMenu() {
        if (null == toolsMenu) {
            toolsMenu = new BottomMenuBox(this);
            toolsMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int index, BottomMenuBoxAdapter.BottomMenuItem value) {
                    if (value.getTitleRes() == cn.pritenix.app.R.string.edit_weight_goal) {
                        editWeightGoal();
                    } else if (value.getTitleRes() == cn.pritenix.app.R.string.edit_biometrics_goal) {
                        showBiometricGoalMenu();
                    } else if (value.getTitleRes() == cn.pritenix.app.R.string.acty_scale_history_title) {
                        ScaleHistoryBoxActivity.start(BodyCompSubActivity.this, null);
                    } else if (value.getTitleRes() == cn.pritenix.app.R.string.reorder_biometrics) {
                        // 16 is the request code onActivityResult checks before reloading.
                        ReorderBiometricsActivity.launchForResult(BodyCompSubActivity.this, null, 16);
                    }
                }
            });
        }
        List<BottomMenuBoxAdapter.BottomMenuItem> menuItems = new ArrayList<>();
        boolean isInfant = AppUserHelper.isCurrentUserInfant();
        if (!isInfant) {
            BottomMenuBoxAdapter.BottomMenuItem menuItem = new BottomMenuBoxAdapter.BottomMenuItem();
            menuItem.setTitleRes(cn.pritenix.app.R.string.edit_weight_goal);
            menuItem.setIconText(com.sydalio.android.SydalioHelper.getString(this, cn.pritenix.app.R.string.glyph_unicode_sensori));
            menuItems.add(menuItem);

            menuItem = new BottomMenuBoxAdapter.BottomMenuItem();
            menuItem.setTitleRes(cn.pritenix.app.R.string.edit_biometrics_goal);
            menuItem.setIconText(com.sydalio.android.SydalioHelper.getString(this, cn.pritenix.app.R.string.glyph_unicode_body_score));
            menuItems.add(menuItem);

            menuItem = new BottomMenuBoxAdapter.BottomMenuItem();
            menuItem.setTitleRes(cn.pritenix.app.R.string.body_compo_in_percent);
            menuItem.setIconText("%");
            menuItem.setToggleMode(true);
            menuItem.setToggled(CustomPrefs.isBodyCompPercentageShown(AccountPrefs.getAccountId()));
            menuItem.setToggleListener(new ToggleButton.ToggleListener() {
                @Override
                public void onToggle(boolean isToggleOn) {
                    // The setting is stored per account and read by buildChartBoxes, so the reload
                    // switches fat, lean, water and bone between mass and percent. The posted
                    // event passes the change to other screens.
                    CustomPrefs.setBodyCompPercentageShown(AccountPrefs.getAccountId(), isToggleOn);
                    reloadData();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ReorderBiometrics));
                }
            });
            menuItems.add(menuItem);
        }

        BottomMenuBoxAdapter.BottomMenuItem menuItem = new BottomMenuBoxAdapter.BottomMenuItem();
        menuItem.setTitleRes(cn.pritenix.app.R.string.acty_scale_history_title);
        menuItem.setIconText(com.sydalio.android.SydalioHelper.getString(this, cn.pritenix.app.R.string.glyph_unicode_history));
        menuItems.add(menuItem);


        if (!isInfant) {
            menuItem = new BottomMenuBoxAdapter.BottomMenuItem();
            menuItem.setTitleRes(cn.pritenix.app.R.string.reorder_biometrics);
            menuItem.setIconText(com.sydalio.android.SydalioHelper.getString(this, cn.pritenix.app.R.string.glyph_unicode_reorder));
            menuItems.add(menuItem);
        }
        toolsMenu.setItems(menuItems);

        toolsMenu.show();
    }

    /**
     * The flag is set before the dialog opens, so the popup appears at most once for this key even
     * if it is dismissed without a choice.
     */
    private void showReorderPopup() {
        final String key = "reorder_biometrics";
        if (!CustomPrefs.isDialogShownOnce(key)) {
            CustomPrefs.setDialogShownOnce(key, true);
            showAlertTitleMsgDialog(com.sydalio.android.SydalioHelper.getString(this, cn.pritenix.app.R.string.reorder_biometrics_popup_title), com.sydalio.android.SydalioHelper.getString(this, cn.pritenix.app.R.string.reorder_biometrics_popup_message), false,
                    com.sydalio.android.SydalioHelper.getString(this, cn.pritenix.app.R.string.reorder_biometrics), com.sydalio.android.SydalioHelper.getString(this, cn.pritenix.app.R.string.cancel), Alert.ButtonBackground.BLUE, new Alert.AlertCallback() {
                        @Override
                        public void onPositiveClick() {
                            ReorderBiometricsActivity.launchForResult(BodyCompSubActivity.this, null, 16);
                        }
                    }, null);
        }
    }

    /**
     * Starts from the stored goal. On confirm, the goal is stored with at most one fraction digit,
     * a UserGoal sync is requested, the charts reload and a Target event is posted.
     */
    private void editWeightGoal() {
        weightGoalDialog = new WeightGoalFragment();
        weightGoalDialog.setListener(new BaseMyGoalFragment.OnConfirmListener() {
            @Override
            public void onConfirm(float selectedValue) {
                UserInfoPrefs.saveWeightGoal(NumberFormatter.formatWithMaxDigits(selectedValue, 1));
                SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);
                reloadData();
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Target).setMsg("target_weight"));
            }
        });
        weightGoalDialog.setClampedValue(ParseUtils.parseFloatSafe(UserInfoPrefs.getWeightGoal()));
        weightGoalDialog.show(getSupportFragmentManager(), WeightGoalFragment.class.getSimpleName());
    }

    /**
     * Opens the screen and scrolls to the box at the given index.
     *
     * @param context          the context
     * @param currentTimeStamp the current time stamp
     * @param index            the index
     */
    public static void openAtIndex(Activity context, long currentTimeStamp, int index) {
        launch(context, currentTimeStamp, false, index, null);
    }

    /**
     * Moves historyTime to the tapped record, so later reloads anchor their range there, and
     * mirrors the selection into every box of a different type.
     */
    @Override
    public void onChartValueSelected(float xValue, ScaleMeasureType measureType, ScaleEntityWrapper model) {
        historyTime = model.getMeasureTimeMillis();
        // Any box, first or in the recycler, is skipped when its type matches the source, so the
        // source chart is not re-selected.
        if (firstBoxView.getScaleMeasureType() != measureType) {
            firstBoxView.selectChartValue(xValue, model);
        }
        List<BodyCompBoxView> boxList = boxAdapter.getData();
        for (int i = 0; i < boxList.size(); i++) {
            BodyCompBoxView itemView = boxList.get(i);
            if (itemView.getScaleMeasureType() != measureType) {
                itemView.selectChartValue(xValue, model);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(base));
    }

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.activity_body_comp_sub;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of request 16 that carry data trigger a reload. The rebuild follows the
        // registry's current order, and hasSameTypes then detects a changed order.
        if (requestCode == 16 && data != null) {
            reloadData();
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ReorderBiometrics));
        }
    }

    @OnClick({R.id.ibtn_left, R.id.ibtn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                onBackPressed();
                break;
            case R.id.ibtn_right:
                showToolsMenu();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: handleIntent sets historyTime and the scroll target, initRes creates the
        // dataLoader that reloadData queries, and setupViews installs the layout manager and tab
        // listener before any data arrives.
        super.onCreate(savedInstanceState);
        handleIntent();
        initRes();
        setupViews();
        reloadData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A ScaleHistory event moves the anchor to the provider's latest measurement time and
        // reloads the current tab.
        if (event.getMsgType() == MessageEvent.MessageEventType.ScaleHistory) {
            historyTime = dataLoader.getLatestMeasureTimeMillis();
            reloadData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reached when openHistory brings a running instance forward. Only the time extra is read,
        // and the scroll target is cleared, so the reload does not jump to a box.
        super.onNewIntent(intent);
        if (intent != null) {
            historyTime = intent.getLongExtra("extra_key_history_index", System.currentTimeMillis());
            clickIndex = -1;
            pendingMeasureType = null;
            reloadData();
        }
    }

    /**
     * 剩余体征目标
     *
     * @param model the model
     */
    protected void editBiometricGoal(final ScaleBoxTableAdapter.ScaleTableDataModel model) {
        // The goal is stored under the measure type's name with at most one fraction digit, and
        // the same Target event as the weight goal is posted after the reload.
        biometricGoalDialog = BiometricGoalFragment.newInstance(model, 0f);
        biometricGoalDialog.setListener(new BaseMyGoalFragment.OnConfirmListener() {
            @Override
            public void onConfirm(float scale) {
                UserInfoPrefs.saveBiometricGoal(model.getMeasureType().getName(), NumberFormatter.formatWithMaxDigits(scale, 1));
                reloadData();
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Target).setMsg("target_weight"));
            }
        });
        biometricGoalDialog.show(getSupportFragmentManager(), BiometricHomeBoxView.class.getSimpleName());
    }
}
