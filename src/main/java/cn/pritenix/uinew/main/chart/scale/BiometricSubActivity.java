/*
 * Shows a chart of one body-composition measurement, picked by the launching intent, over 7 days,
 * 30 days or 12 months. It also fills average, goal and description panels for that measurement.
 * onCreate reads the intent, sets up units, listeners and the ScaleDataProvider, then reloadChart
 * stores startTime and endTime for the selected tab and asks the provider for records in that
 * range. The provider callback goes to loadByTab, which groups records by day or month inside a
 * TaskRunner task. buildChartData turns the groups into chart series, change values and an
 * average, and showChartData posts the result to the view. historyTime, startTime, endTime,
 * unitsType, deviceType and measureType are written before loading and read by these later steps.
 */
package cn.pritenix.uinew.main.chart.scale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.fonts.FontsIconTextView;
import cn.pritenix.common.fonts.FontsReadMoreTextView;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uinew.main.chart.scale.view.BodyCompBoxView;
import cn.pritenix.uinew.main.chart.scale.view.WmyTabLayout;
import cn.pritenix.uinew.main.family.AppUserHelper;

import com.github.mikephil.charting.data.Entry;

import app.util.DateHelper;
import app.util.DebugLog;
import app.util.NumberFormatter;
import app.util.ParseUtils;
import app.util.TaskRunner;

import app.prefs2.AccountPrefs;
import app.prefs2.CustomPrefs;
import app.prefs2.UserInfoPrefs;

import app.biometrics.MeasureTypeRegistry;
import app.bottle.ScaleDataProvider;
import app.format.UnitConverter;
import app.localize.LocalizedStrings;

import scale.data.ScaleEntityWrapper;
import scale.data.ScaleMeasurement;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Implements the BodyCompBoxView listeners so the embedded chart box can push its score status
 * back to this screen through onDetailDataChanged.
 */
public class BiometricSubActivity extends BaseDialogPlusActivity implements BodyCompBoxView.ChartBoxValueSelectedListener,
        BodyCompBoxView.BiometricDetailDataChangedListener {

    @BindView(R.id.bottom_menu)
    WmyTabLayout bottomMenu;
    @BindView(R.id.ctv_title)
    CustomTitleView customTitleView;
    @BindView(cn.pritenix.app.R.id.vg_improve)
    View vg_improve;
    @BindView(cn.pritenix.app.R.id.vg_imp_avg)
    View vg_imp_avg;
    @BindView(cn.pritenix.app.R.id.tv_imp_avg_title)
    TextView tv_imp_avg_title;
    @BindView(cn.pritenix.app.R.id.tv_imp_avg_value)
    TextView tv_imp_avg_value;
    @BindView(cn.pritenix.app.R.id.vg_imp_goal)
    View vg_imp_goal;
    @BindView(cn.pritenix.app.R.id.tv_imp_goal_title)
    TextView tv_imp_goal_title;
    @BindView(cn.pritenix.app.R.id.tv_imp_goal_value)
    TextView tv_imp_goal_value;
    @BindView(cn.pritenix.app.R.id.tv_imp_suggestion)
    TextView tv_imp_suggestion;
    @BindView(cn.pritenix.app.R.id.cd_body_score)
    View cd_body_score;
    @BindView(cn.pritenix.app.R.id.tv_score_icon)
    FontsIconTextView tvScoreIcon;
    @BindView(cn.pritenix.app.R.id.tv_score_desc)
    FontsTextView tvScoreDesc;
    @BindView(cn.pritenix.app.R.id.tv_what_content)
    FontsReadMoreTextView tvWhatContent;
    @BindView(cn.pritenix.app.R.id.tv_what_title)
    FontsTextView tvWhatTitle;
    @BindView(cn.pritenix.app.R.id.vg_biometric_box)
    FrameLayout vgBiometricBox;
    /**
     * Created once in initRes; its callback starts the grouping and chart build for whatever tab
     * is selected when the data arrives.
     */
    private ScaleDataProvider dataLoader;
    /**
     * Time in milliseconds from the intent, or the current time when the extra is missing. It
     * anchors every range: the day keys count back from it, and a measurement whose exact time
     * equals it becomes the selected entry.
     */
    private long historyTime;
    /**
     * Chart range in milliseconds, written by reloadChart. The loaders copy it at task start and
     * buildChartData passes it on in seconds.
     */
    private long startTime;
    private long endTime;
    /**
     * Weight unit read in initRes; its rate scales weights, masses, bone values and goals into
     * display units.
     */
    private UnitsType unitsType;
    private DeviceTypeName deviceType;
    /**
     * Lazily built map from measurement type to {title, description, suggestion}; setupListeners
     * reads indices 0, 1 and 2.
     */
    private HashMap<ScaleMeasureType, String[]> detailTexts;
    private ScaleMeasureType measureType;
    /**
     * Null until the first chart is shown; after that showChartData only pushes new data into it.
     */
    private BodyCompBoxView boxView;
    /**
     * Wrapper for the measurement the chart opens on, recomputed on every buildChartData call.
     */
    private ScaleEntityWrapper selectedEntry;

    /**
     * Works out the time range for the current tab, stores it in startTime/endTime and starts an
     * asynchronous load. The result comes back through the provider listener set up in initRes. It
     * runs on create and again on every tab change.
     */
    private void reloadChart() {
        // end of the range that is queried from the data provider
        long queryEndTime = historyTime;
        String startTimeStr, endTimeStr;
        // Tab 0 matches the seven daily keys loadByTab asks for, and tab 1 matches the thirty. In
        // both, the stored end is one millisecond before the value returned for an offset of -1,
        // so that boundary itself is left out, while the query stops at historyTime.
        if (bottomMenu.getTabIndex() == 0) {
            startTime = DateHelper.getMillis6DaysAgo(historyTime);
            endTime = DateHelper.getStartOfDayDaysAgo(historyTime, -1) - 1L;
        } else if (bottomMenu.getTabIndex() == 1) {
            startTime = DateHelper.getMillis29DaysAgo(historyTime);
            endTime = DateHelper.getStartOfDayDaysAgo(historyTime, -1) - 1L;
        } else {
            endTime = DateHelper.getMonthStartMillis(historyTime, 1);
            startTime = DateHelper.getMillis1YearAgo(endTime);
            queryEndTime = endTime - 1L;
        }
        startTimeStr = DateHelper.formatDateTimeValue(new Date(startTime));
        // Logs the stored chart range; the end that is actually queried is formatted separately
        // below and differs from endTime on the daily tabs.
        DebugLog.logWarn(BiometricSubActivity.class.getSimpleName(), String.format("startTimeStr=%1$s,endTimeStr=%2$s",
                startTimeStr,
                DateHelper.formatDateTimeValue(new Date(endTime))));
        endTimeStr = DateHelper.formatDateTimeValue(new Date(queryEndTime));
        dataLoader.loadScaleDataInRangeAsync(startTimeStr, endTimeStr);
    }

    /**
     * Builds the text table on first use from three string arrays, then reuses it. Titles and
     * descriptions use indices 0 to 8. The suggestion index falls one behind from Hydration on,
     * because MuscleMass gets an empty suggestion. The array resources must therefore hold at
     * least nine titles and descriptions and ten suggestions, or the lookups throw. LBM, HeartRate
     * and the last four types take some or all texts from single string resources instead.
     */
    private HashMap<ScaleMeasureType, String[]> getDetailTexts() {
        if (detailTexts == null) {
            detailTexts = new HashMap<>();
            String[] titles = com.sydalio.android.SydalioHelper.getStringArray(getResources(),
                    cn.pritenix.app.R.array.scale_detail_tag_desc_title);
            String[] desc = com.sydalio.android.SydalioHelper.getStringArray(getResources(),
                    cn.pritenix.app.R.array.scale_detail_tag_desc_content);
            String[] sugguest = com.sydalio.android.SydalioHelper.getStringArray(getResources(),
                    cn.pritenix.app.R.array.scale_detail_tag_improve_content);
            detailTexts.put(ScaleMeasureType.Weight, new String[]{titles[0], desc[0], sugguest[0]});
            detailTexts.put(ScaleMeasureType.BMI, new String[]{titles[1], desc[1], sugguest[1]});
            detailTexts.put(ScaleMeasureType.BodyFat, new String[]{titles[2], desc[2], sugguest[2]});
            detailTexts.put(ScaleMeasureType.MuscleMass, new String[]{titles[3], desc[3], ""});
            detailTexts.put(ScaleMeasureType.Hydration, new String[]{titles[4], desc[4], sugguest[3]});
            detailTexts.put(ScaleMeasureType.VisceralFat, new String[]{titles[5], desc[5], sugguest[4]});
            detailTexts.put(ScaleMeasureType.BMR, new String[]{titles[6], desc[6], sugguest[5]});
            detailTexts.put(ScaleMeasureType.BoneMass, new String[]{titles[7], desc[7], sugguest[6]});
            detailTexts.put(ScaleMeasureType.MetabolicAge, new String[]{titles[8], desc[8], sugguest[7]});
            detailTexts.put(ScaleMeasureType.LBM, new String[]{
                    com.sydalio.android.SydalioHelper.getString(getResources(),
                            cn.pritenix.app.R.string.body_what_is_lean_body_mass_title),
                    com.sydalio.android.SydalioHelper.getString(getResources(),
                            cn.pritenix.app.R.string.body_what_is_lean_body_mass_desc),
                    sugguest[8]

            });
            detailTexts.put(ScaleMeasureType.HeartRate, new String[]{
                    com.sydalio.android.SydalioHelper.getString(getResources(),
                            cn.pritenix.app.R.string.body_what_is_heart_rate_title),
                    com.sydalio.android.SydalioHelper.getString(getResources(),
                            cn.pritenix.app.R.string.body_what_is_heart_rate_desc),
                    sugguest[9]

            });

            detailTexts.put(ScaleMeasureType.SubcutaneousFat, new String[]{
                    com.sydalio.android.SydalioHelper.getString(getResources(),
                            cn.pritenix.app.R.string.body_what_is_subcutaneous_fat_title),
                    com.sydalio.android.SydalioHelper.getString(getResources(),
                            cn.pritenix.app.R.string.body_what_is_subcutaneous_fat_desc),
                    com.sydalio.android.SydalioHelper.getString(getResources(),
                            cn.pritenix.app.R.string.body_how_can_improve_subcutaneous_fat)
            });
            detailTexts.put(ScaleMeasureType.SkeletalMuscle, new String[]{
                    com.sydalio.android.SydalioHelper.getString(getResources(),
                            cn.pritenix.app.R.string.body_what_is_skeletal_muscle_title),
                    com.sydalio.android.SydalioHelper.getString(getResources(),
                            cn.pritenix.app.R.string.body_what_is_skeletal_muscle_desc),
                    com.sydalio.android.SydalioHelper.getString(getResources(),
                            cn.pritenix.app.R.string.body_how_can_improve_skeletal_muscle)
            });
            detailTexts.put(ScaleMeasureType.ObesityLevel, new String[]{
                    com.sydalio.android.SydalioHelper.getString(getResources(),
                            cn.pritenix.app.R.string.body_what_is_obesity_level_title),
                    com.sydalio.android.SydalioHelper.getString(getResources(),
                            cn.pritenix.app.R.string.body_what_is_obesity_level_desc),
                    com.sydalio.android.SydalioHelper.getString(getResources(),
                            cn.pritenix.app.R.string.body_how_can_improve_obesity_level)
            });
        }
        return detailTexts;
    }

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.activity_biometric_sub;
    }

    /**
     * ButterKnife routes the title bar's left button here; it closes the screen like the system
     * back key.
     */
    @OnClick(R.id.ibtn_left)
    public void onClick(View view) {
        if (view.getId() == R.id.ibtn_left) {
            onBackPressed();

        }
    }

    /**
     * Used by both the description and the suggestion text. Before the first chart is built
     * boxView is null and the click does nothing.
     */
    private void onWhatClick(View view) {
        if (boxView != null) {
            boxView.openWebPage();
        }
    }

    /**
     * Turns the grouped records into the series for the current measureType and returns them as
     * one ScaleMeasurement. For every series it keeps a primary list of real points, a secondary
     * list of zero placeholders and a running sum for the average. It also attaches to each
     * measurement the change from the one measured before it. latestScaleEntry supplies the
     * baseline for the first change and may be null, in which case all baselines are 0.
     */
    private ScaleMeasurement buildChartData(ScaleEntityLocal latestScaleEntry, LinkedHashMap<String, List<ScaleEntityLocal>> sortedMap) {

        float latestWeight = 0;
        float latestBmi = 0;
        float latestBmr = 0;
        float latestBodyFatValue = 0;
        float latestLeanPercent = 0;
        float latestHydrationValue = 0;
        float latestVisceralFat = 0;
        float latestBone = 0;
        float latestBodyAge = 0;
        float latestHeartRate = 0;
        float latestSubcutaneousFat = 0;
        float latestSkeletalMuscle = 0;
        // Primary lists hold one Entry per measurement whose value passes its check. The x value
        // is the measurement time in seconds and the data object is that measurement's wrapper.
        List<Entry> primaryBodyWeight = new ArrayList<>();
        List<Entry> primaryHbiValue = new ArrayList<>();
        List<Entry> primaryBodyFatValue = new ArrayList<>();
        List<Entry> primaryLeanPercent = new ArrayList<>();
        List<Entry> primaryWaterPercent = new ArrayList<>();
        List<Entry> primaryVisceralFat = new ArrayList<>();
        List<Entry> primaryBmr = new ArrayList<>();
        List<Entry> primaryBone = new ArrayList<>();
        List<Entry> primaryBodyAge = new ArrayList<>();
        List<Entry> primaryHeartRate = new ArrayList<>();
        List<Entry> primarySubcutaneousFat = new ArrayList<>();
        List<Entry> primarySkeletalMuscle = new ArrayList<>();
        List<Entry> primaryObesityLevel = new ArrayList<>();
        // Secondary lists get zero points at the middle of each range, for ranges before the first
        // real point of that series.
        List<Entry> secondaryWeet = new ArrayList<>();
        List<Entry> secondaryHbi = new ArrayList<>();
        List<Entry> secondaryBodyFat = new ArrayList<>();
        List<Entry> secondaryLBM = new ArrayList<>();
        List<Entry> secondaryWater = new ArrayList<>();
        List<Entry> secondaryVisceralFat = new ArrayList<>();
        List<Entry> secondaryBMR = new ArrayList<>();
        List<Entry> secondaryBone = new ArrayList<>();
        List<Entry> secondaryBodyAge = new ArrayList<>();
        List<Entry> secondaryHeartRate = new ArrayList<>();
        List<Entry> secondarySubcutaneousFat = new ArrayList<>();
        List<Entry> secondarySkeletalMuscle = new ArrayList<>();
        List<Entry> secondaryObesityLevel = new ArrayList<>();
        // Fat mass for every measurement with a fat value, whatever the percentage setting; only
        // the Weight chart uses it.
        List<Entry> tertiaryBodyFat = new ArrayList<>();
        // labels is filled oldest range first, the reverse of the map's insertion order, because
        // the iterator below starts at the tail.
        int dataCount = sortedMap.size();
        String[] labels = new String[dataCount];
        ScaleEntityWrapper measureEntry = null;
        // When the account shows body composition as percentages, fat, lean and water stay in
        // percent and bone becomes a percentage of weight. Otherwise the first three become
        // masses.
        boolean isAtPercentUnit = CustomPrefs.isBodyCompPercentageShown(AccountPrefs.getAccountId());

        // walk the ranges from the tail
        ListIterator<Map.Entry<String, List<ScaleEntityLocal>>> li = new ArrayList<Map.Entry<String, List<ScaleEntityLocal>>>(sortedMap.entrySet()).listIterator(dataCount);
        // Reset here so a wrapper from an earlier load cannot survive into this chart.
        selectedEntry = null;
        int counting = 0;

        // The baseline goes through the same conversions as the records below, so the first change
        // value compares like with like. An empty subcutaneous or skeletal field gives 0.
        if (latestScaleEntry != null) {
            latestWeight = ParseUtils.parseFloatSafe(latestScaleEntry.getWeight());
            latestBmi = ParseUtils.parseFloatSafe(latestScaleEntry.getBmi());
            latestBmr = ParseUtils.parseFloatSafe(latestScaleEntry.getBmr());
            latestBodyFatValue = ParseUtils.parseFloatSafe(latestScaleEntry.getFat());
            latestLeanPercent = ScaleCalcHelper.leanPercent(latestWeight, latestBodyFatValue);
            latestHydrationValue = ParseUtils.parseFloatSafe(latestScaleEntry.getWater());
            latestVisceralFat = ParseUtils.parseFloatSafe(latestScaleEntry.getVisceral_fat());
            latestBone = ParseUtils.parseFloatSafe(latestScaleEntry.getBone());
            latestBodyAge = ParseUtils.parseFloatSafe(latestScaleEntry.getBody_age());
            latestHeartRate = ParseUtils.parseFloatSafe(latestScaleEntry.getHeart_rate());
            latestSubcutaneousFat = !TextUtils.isEmpty(latestScaleEntry.getSubcutaneous_fat()) ? ParseUtils.parseFloatSafe(latestScaleEntry.getSubcutaneous_fat()) : 0;
            latestSkeletalMuscle = !TextUtils.isEmpty(latestScaleEntry.getSkeletal_muscle()) ? ParseUtils.parseFloatSafe(latestScaleEntry.getSkeletal_muscle()) : 0;
            // Weight is scaled by the unit rate. For pounds, UnitConverter.convertForDevice then
            // chooses the final value from the raw and the scaled weight for the current device
            // type.
            if (latestWeight > 0) {
                float weight = unitsType.getRate() * latestWeight;
                if (UnitsType.UNIT_WEIGHT_LBS == unitsType) {
                    weight = UnitConverter.convertForDevice(deviceType, latestWeight, weight);
                }
                latestWeight = weight;
            }
            // Masses are taken from the already converted weight. For example, with a rate of 1, a
            // weight of 70 and a fat value of 20 give 20 * 0.01 * 70 = 14, which replaces the
            // percentage only when percentages are off. Lean and hydration follow the same rule.
            if (latestBodyFatValue > 0) {
                float fatMass = latestBodyFatValue * 0.01f * latestWeight;
                if (!isAtPercentUnit) {
                    latestBodyFatValue = fatMass;
                }
            }
            if (latestLeanPercent > 0) {
                float leanMass = latestLeanPercent * 0.01f * latestWeight;
                if (!isAtPercentUnit) {
                    latestLeanPercent = leanMass;
                }
            }
            if (latestHydrationValue > 0) {
                float waterMass = latestHydrationValue * 0.01f * latestWeight;
                if (!isAtPercentUnit) {
                    latestHydrationValue = waterMass;
                }
            }
            // Bone is scaled by the rate first; in percent mode it is then divided by the
            // converted weight. For example, 3 over 60 gives 5, and a weight of 0 gives 0 instead
            // of a division by zero.
            if (latestBone > 0) {
                latestBone = unitsType.getRate() * latestBone;
                if (isAtPercentUnit) {
                    latestBone = latestBone != 0 && latestWeight != 0 ? latestBone / latestWeight * 100f : 0;

                }
            }
        }

        // summed value for average
        float bodyWeightSum = 0;
        float hbiValueSum = 0;
        float bodyFatValueSum = 0;
        float leanPercentSum = 0;
        float waterPercentSum = 0;
        float visceralSum = 0;
        float bmrSum = 0;
        float boneSum = 0;
        float ageSum = 0;
        float heartRateSum = 0;
        float subcutaneousFatSum = 0;
        float skeletalMuscleSum = 0;
        // each entry is compared with the one measured before it
        ScaleEntityLocal previousEntry = latestScaleEntry;
        // Walking the ranges from the tail and each list from its end visits the records from
        // oldest to newest. For the daily views this relies on the loader having put the newest
        // day first and on records arriving newest first. The running baselines depend on that
        // order.
        while (li.hasPrevious()) {
            Map.Entry<String, List<ScaleEntityLocal>> entryItem = li.previous();
            String rangeName = entryItem.getKey();
            // counting advances once per range, with or without records, so every label slot is
            // filled.
            labels[counting] = rangeName;

            List<ScaleEntityLocal> entries = entryItem.getValue();
            if (entries != null && !entries.isEmpty()) {
                // A null or empty list is a range without measurements; it still gets a label and
                // possibly placeholders below.
                for (int j = entries.size() - 1; j >= 0; j--) {
                    ScaleEntityLocal entry = entries.get(j);
                    // The full millisecond time is kept for the exact match against historyTime,
                    // and the chart x values use whole seconds.
                    long millis = DateHelper.parseDateTime(entry.getMeasure_time()).getTime();
                    long measureSeconds = millis / 1000L;
                    float bodyWeight = ParseUtils.parseFloatSafe(entry.getWeight());
                    float hbiValue = ParseUtils.parseFloatSafe(entry.getBmi());
                    float bmrValue = ParseUtils.parseFloatSafe(entry.getBmr());
                    float bodyFatValue = ParseUtils.parseFloatSafe(entry.getFat());
                    float leanPercent = ScaleCalcHelper.leanPercent(bodyWeight, bodyFatValue);
                    float waterPercent = ParseUtils.parseFloatSafe(entry.getWater());
                    float visceralFat = ParseUtils.parseFloatSafe(entry.getVisceral_fat());
                    float boneValue = ParseUtils.parseFloatSafe(entry.getBone());
                    float bodyAge = ParseUtils.parseFloatSafe(entry.getBody_age());
                    float heartRate = ParseUtils.parseFloatSafe(entry.getHeart_rate());
                    float subcutaneousFat = 0;
                    if (!TextUtils.isEmpty(entry.getSubcutaneous_fat())) {
                        subcutaneousFat = ParseUtils.parseFloatSafe(entry.getSubcutaneous_fat());
                    }
                    float skeletalMuscle = 0;
                    if (!TextUtils.isEmpty(entry.getSkeletal_muscle())) {
                        skeletalMuscle = ParseUtils.parseFloatSafe(entry.getSkeletal_muscle());
                    }
                    // Obesity level starts at -1 so that a stored level of 0 still counts as a
                    // point. The other series only take values above 0.
                    float obesityLevel = -1;
                    if (!TextUtils.isEmpty(entry.getObesity_level())) {
                        obesityLevel = ParseUtils.parseFloatSafe(entry.getObesity_level());
                    }
                    // The wrapper is given the record measured just before, or latestScaleEntry
                    // for the first one, together with the display settings. It becomes the data
                    // object of every point added for this record.
                    measureEntry = new ScaleEntityWrapper(previousEntry, entry, unitsType, deviceType, isAtPercentUnit);
                    // Only an exact millisecond match selects a record; otherwise the fallback
                    // after the loop applies.
                    if (millis == historyTime) {
                        selectedEntry = measureEntry;
                    }

                    // bodyWeight is replaced by the displayed weight, so the fat, lean, water and
                    // bone steps below and the next baseline use display units. A non-positive
                    // weight is left as read and adds no point.
                    if (bodyWeight > 0) {
                        float weight = unitsType.getRate() * bodyWeight;
                        if (UnitsType.UNIT_WEIGHT_LBS == unitsType) {
                            weight = UnitConverter.convertForDevice(deviceType, bodyWeight, weight);
                        }

                        primaryBodyWeight.add(new Entry(measureSeconds, weight, measureEntry));
                        bodyWeightSum += weight;
                        bodyWeight = weight;
                    }
                    if (hbiValue > 0) {
                        primaryHbiValue.add(new Entry(measureSeconds, hbiValue, measureEntry));
                        hbiValueSum += hbiValue;

                    }
                    if (bodyFatValue > 0) {
                        // fatMass is worked out before bodyFatValue may be replaced, so the
                        // fat-mass series always gets a mass even in percent mode.
                        float fatMass = bodyFatValue * 0.01f * bodyWeight;
                        if (!isAtPercentUnit) {
                            bodyFatValue = fatMass;
                        }
                        primaryBodyFatValue.add(new Entry(measureSeconds, bodyFatValue, measureEntry));
                        tertiaryBodyFat.add(new Entry(measureSeconds, fatMass));
                        bodyFatValueSum += bodyFatValue;
                    }
                    if (leanPercent > 0) {
                        if (!isAtPercentUnit) {
                            leanPercent = leanPercent * 0.01f * bodyWeight;
                        }

                        primaryLeanPercent.add(new Entry(measureSeconds, leanPercent, measureEntry));
                        leanPercentSum += leanPercent;

                    }
                    if (waterPercent > 0) {
                        if (!isAtPercentUnit) {
                            waterPercent = waterPercent * 0.01f * bodyWeight;
                        }

                        primaryWaterPercent.add(new Entry(measureSeconds, waterPercent, measureEntry));
                        waterPercentSum += waterPercent;

                    }
                    if (visceralFat > 0) {
                        primaryVisceralFat.add(new Entry(measureSeconds, visceralFat, measureEntry));
                        visceralSum += visceralFat;
                    }
                    if (bmrValue > 0) {
                        primaryBmr.add(new Entry(measureSeconds, bmrValue, measureEntry));
                        bmrSum += bmrValue;
                    }
                    // Bone mass follows the same rule as its baseline above, using this record's
                    // converted weight.
                    if (boneValue > 0) {
                        boneValue *= unitsType.getRate();
                        if (isAtPercentUnit) {
                            boneValue = boneValue != 0 && bodyWeight != 0 ? boneValue / bodyWeight * 100f : 0;

                        }

                        primaryBone.add(new Entry(measureSeconds, boneValue, measureEntry));
                        boneSum += boneValue;
                    }
                    if (bodyAge > 0) {
                        primaryBodyAge.add(new Entry(measureSeconds, bodyAge, measureEntry));
                        ageSum += bodyAge;
                    }
                    if (heartRate > 0) {
                        primaryHeartRate.add(new Entry(measureSeconds, heartRate, measureEntry));
                        heartRateSum += heartRate;
                    }
                    if (subcutaneousFat > 0) {
                        primarySubcutaneousFat.add(new Entry(measureSeconds, subcutaneousFat, measureEntry));
                        subcutaneousFatSum += subcutaneousFat;
                    }
                    if (skeletalMuscle > 0) {
                        primarySkeletalMuscle.add(new Entry(measureSeconds, skeletalMuscle, measureEntry));
                        skeletalMuscleSum += skeletalMuscle;
                    }
                    if (obesityLevel > -1) {
                        primaryObesityLevel.add(new Entry(measureSeconds, obesityLevel, measureEntry));
                    }
                    // Each record stores its change against the previous record in display units.
                    // For example, weights of 70 then 69.4 store -0.6 on the second record. A
                    // field missing on one side counts as 0 in the subtraction.
                    measureEntry.putValue(ScaleMeasureType.Weight, bodyWeight - latestWeight);
                    measureEntry.putValue(ScaleMeasureType.BMI, hbiValue - latestBmi);
                    measureEntry.putValue(ScaleMeasureType.BMR, bmrValue - latestBmr);
                    measureEntry.putValue(ScaleMeasureType.BodyFat, bodyFatValue - latestBodyFatValue);
                    measureEntry.putValue(ScaleMeasureType.LBM, leanPercent - latestLeanPercent);
                    measureEntry.putValue(ScaleMeasureType.Hydration, waterPercent - latestHydrationValue);
                    measureEntry.putValue(ScaleMeasureType.VisceralFat, visceralFat - latestVisceralFat);
                    measureEntry.putValue(ScaleMeasureType.BoneMass, boneValue - latestBone);
                    measureEntry.putValue(ScaleMeasureType.MetabolicAge, bodyAge - latestBodyAge);
                    measureEntry.putValue(ScaleMeasureType.HeartRate, heartRate - latestHeartRate);
                    measureEntry.putValue(ScaleMeasureType.SubcutaneousFat, subcutaneousFat - latestSubcutaneousFat);
                    measureEntry.putValue(ScaleMeasureType.SkeletalMuscle, skeletalMuscle - latestSkeletalMuscle);
                    // The current values become the baseline for the next, newer record, including
                    // fields that were 0 or not converted.
                    latestWeight = bodyWeight;
                    latestBodyFatValue = bodyFatValue;
                    latestLeanPercent = leanPercent;
                    latestHydrationValue = waterPercent;
                    latestBmi = hbiValue;
                    previousEntry = entry;
                    latestBmr = bmrValue;
                    latestBone = boneValue;
                    latestVisceralFat = visceralFat;
                    latestBodyAge = bodyAge;
                    latestSubcutaneousFat = subcutaneousFat;
                    latestSkeletalMuscle = skeletalMuscle;
                    latestHeartRate = heartRate;
                }
            }
            Date date;
            // Twelve ranges are read as year-month keys and placed 15 days into the month. Any
            // other count is read as day keys and placed at noon, so placeholders sit mid-range on
            // the time axis.
            if (dataCount == 12) {
                date = DateHelper.parseYearMonth(rangeName);
                date.setTime(date.getTime() + 15 * 24 * 60 * 60 * 1000L);
            } else {
                date = DateHelper.parseDate(rangeName);
                date.setTime(date.getTime() + 12 * 60 * 60 * 1000L);
            }

            // A placeholder is added only while a series has no real point yet, and only after
            // this range's records have been read. For example, if weight first appears on the
            // third of seven days, days one and two get zero points and later days get none.
            long rangeSeconds = date.getTime() / 1000L;
            // a series without data yet gets a zero point for this range
            if (primaryBodyWeight.isEmpty()) {
                secondaryWeet.add(new Entry(rangeSeconds, 0f));
            }
            if (primaryHbiValue.isEmpty()) {
                secondaryHbi.add(new Entry(rangeSeconds, 0f));
            }
            if (primaryBodyFatValue.isEmpty()) {
                secondaryBodyFat.add(new Entry(rangeSeconds, 0f));
            }
            if (primaryLeanPercent.isEmpty()) {
                secondaryLBM.add(new Entry(rangeSeconds, 0f));
            }
            if (primaryWaterPercent.isEmpty()) {
                secondaryWater.add(new Entry(rangeSeconds, 0f));
            }
            if (primaryVisceralFat.isEmpty()) {
                secondaryVisceralFat.add(new Entry(rangeSeconds, 0f));
            }
            if (primaryBmr.isEmpty()) {
                secondaryBMR.add(new Entry(rangeSeconds, 0f));
            }
            if (primaryBone.isEmpty()) {
                secondaryBone.add(new Entry(rangeSeconds, 0f));
            }
            if (primaryBodyAge.isEmpty()) {
                secondaryBodyAge.add(new Entry(rangeSeconds, 0f));
            }
            if (primaryHeartRate.isEmpty()) {
                secondaryHeartRate.add(new Entry(rangeSeconds, 0f));
            }
            if (primarySubcutaneousFat.isEmpty()) {
                secondarySubcutaneousFat.add(new Entry(rangeSeconds, 0f));
            }
            if (primarySkeletalMuscle.isEmpty()) {
                secondarySkeletalMuscle.add(new Entry(rangeSeconds, 0f));
            }
            if (primaryObesityLevel.isEmpty()) {
                secondaryObesityLevel.add(new Entry(rangeSeconds, 0f));
            }

            counting++;
        }
        // Without an exact time match the newest record's wrapper is used. With no records at all
        // it stays null.
        if (selectedEntry == null) {
            selectedEntry = measureEntry;
        }

        // Pairs each series with its sum so the average divides by the number of points actually
        // added. Skipped zero values do not lower it.
        HashMap<ScaleMeasureType, SimpleStats> statsMap = new HashMap<>();

        statsMap.put(ScaleMeasureType.Weight, new SimpleStats(primaryBodyWeight, secondaryWeet, bodyWeightSum));
        statsMap.put(ScaleMeasureType.BMI, new SimpleStats(primaryHbiValue, secondaryHbi, hbiValueSum));
        statsMap.put(ScaleMeasureType.BodyFat, new SimpleStats(primaryBodyFatValue, secondaryBodyFat, bodyFatValueSum));
        statsMap.put(ScaleMeasureType.LBM, new SimpleStats(primaryLeanPercent, secondaryLBM, leanPercentSum));
        statsMap.put(ScaleMeasureType.Hydration, new SimpleStats(primaryWaterPercent, secondaryWater, waterPercentSum));
        statsMap.put(ScaleMeasureType.VisceralFat, new SimpleStats(primaryVisceralFat, secondaryVisceralFat, visceralSum));
        statsMap.put(ScaleMeasureType.BMR, new SimpleStats(primaryBmr, secondaryBMR, bmrSum));
        statsMap.put(ScaleMeasureType.BoneMass, new SimpleStats(primaryBone, secondaryBone, boneSum));
        statsMap.put(ScaleMeasureType.MetabolicAge, new SimpleStats(primaryBodyAge, secondaryBodyAge, ageSum));
        statsMap.put(ScaleMeasureType.HeartRate, new SimpleStats(primaryHeartRate, secondaryHeartRate, heartRateSum));
        statsMap.put(ScaleMeasureType.SubcutaneousFat, new SimpleStats(primarySubcutaneousFat, secondarySubcutaneousFat, subcutaneousFatSum));
        statsMap.put(ScaleMeasureType.SkeletalMuscle, new SimpleStats(primarySkeletalMuscle, secondarySkeletalMuscle, skeletalMuscleSum));
        // Obesity level has no sum, so its average is always 0.
        statsMap.put(ScaleMeasureType.ObesityLevel, new SimpleStats(primaryObesityLevel, secondaryObesityLevel, 0));
        List<ScaleMeasureType> measureTypes = MeasureTypeRegistry.getInstance().getOrderedTypes();
        String bodyFatTitle = MeasureTypeRegistry.getInstance().getLabel(ScaleMeasureType.BodyFat);
        final String goalWeight = UserInfoPrefs.getWeightGoal();
        final ScaleMeasurement scaleData = new ScaleMeasurement();
        // Only the entry equal to the screen's measureType is used. If the registry's list does
        // not contain it, an empty ScaleMeasurement is returned.
        for (int i = 0; i < measureTypes.size(); i++) {
            ScaleMeasureType measureType = measureTypes.get(i);
            if (measureType != this.measureType) {
                continue;
            }
            scaleData.setMeasureType(measureType);
            scaleData.setTitle(MeasureTypeRegistry.getInstance().getLabel(measureType));
            SimpleStats entryList = statsMap.get(measureType);
            scaleData.setEntries(entryList.primaryEntries);
            scaleData.setSecondaryEntries(entryList.secondaryEntries);
            // The average is kept as the min value and the goal difference as the max value, as in
            // BodyCompSubActivity.
            scaleData.setMinValue(entryList.average());
            // Weight takes its goal from the weight-goal preference; every other type looks up its
            // goal by type name. A missing or unreadable value parses through parseFloatSafe.
            float goal = ParseUtils.parseFloatSafe(ScaleMeasureType.Weight == measureType ? goalWeight : UserInfoPrefs.getBiometricGoal(measureType.getName()));
            float weightGoal = ParseUtils.parseFloatSafe(goalWeight);
            // The goal is turned into display units and the average is subtracted. For example, a
            // weight goal of 65 with rate 1 and an average of 70 gives -5, which showChartData
            // shows with its sign.
            scaleData.setMaxValue(toDisplayValue(measureType, goal, weightGoal, isAtPercentUnit) - entryList.average());
            // The fat-mass series is attached only to the Weight chart, and the BodyFat chart uses
            // its own title as the label. The label otherwise stays the registry's BodyFat label.
            if (ScaleMeasureType.Weight == measureType) {
                scaleData.setTertiaryEntries(tertiaryBodyFat);
            } else if (ScaleMeasureType.BodyFat == measureType) {
                bodyFatTitle = scaleData.getTitle();
            }
            scaleData.setTags(labels);
            scaleData.setSequenceNo(historyTime);
            // Range bounds are passed in seconds to match the seconds used as x values.
            scaleData.setStartTime(startTime / 1000L);
            scaleData.setEndTime(endTime / 1000L);
            scaleData.setWrapper(selectedEntry);
            scaleData.setLabel(bodyFatTitle);
            break;
        }
        return scaleData;
    }

    /**
     * Converts a stored goal into the units the chart shows and rounds it to one decimal. Weight
     * is scaled by the rate. Fat, hydration and lean goals stay in percent in percent mode;
     * otherwise they become a share of the weight goal, for example 20 of 60 with rate 1 gives 12.
     * Bone is either a percentage of the weight goal, 0 when that goal is 0, or scaled by the
     * rate. All other types are returned unchanged apart from rounding.
     */
    private float toDisplayValue(ScaleMeasureType measureType, float goalValue, float weightGoal, boolean isAtPercentUnit) {
        float rate = unitsType.getRate();
        float val = goalValue;
        if (measureType != ScaleMeasureType.Weight) {
            if (measureType == ScaleMeasureType.BodyFat || measureType == ScaleMeasureType.Hydration || measureType == ScaleMeasureType.LBM) {
                if (!isAtPercentUnit) {
                    val = weightGoal * goalValue * 0.01f * rate;
                }
            } else if (measureType == ScaleMeasureType.BoneMass) {
                val = isAtPercentUnit ? (weightGoal != 0 ? goalValue / weightGoal * 100f : 0) : goalValue * rate;
            }
        } else {
            val = goalValue * rate;
        }
        return NumberFormatter.roundToOneDecimal(val);
    }

    /**
     * Groups records into count day buckets inside a TaskRunner task and then builds and shows the
     * chart. Keys are added from historyTime's day backwards, so the map's insertion order is
     * newest first, which buildChartData walks from the tail.
     */
    private void loadRecentDays(final List<ScaleEntityLocal> stepEntries, final ScaleEntityLocal latestScaleEntry, final int count) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                long endTime = BiometricSubActivity.this.endTime;
                long startTime = BiometricSubActivity.this.startTime;
                LinkedHashMap<String, List<ScaleEntityLocal>> sortedMap = new LinkedHashMap<>();
                Date date = new Date(historyTime);
                // Pre-filling every day gives each day a label and a slot even when it has no
                // records.
                for (int i = 0; i < count; i++) {
                    String key = DateHelper.formatDateMinusDays(date, i);
                    sortedMap.put(key, null);
                }
                if (stepEntries != null && !stepEntries.isEmpty()) {
                    for (ScaleEntityLocal entry : stepEntries) {
                        long time = DateHelper.parseToMillis(entry.getMeasure_time());
                        String key = DateHelper.formatDateOnly(entry.getMeasure_time());
                        // Stopping at the first record older than startTime assumes the records
                        // arrive newest first; anything after it is skipped unchecked.
                        if (time < startTime) {
                            break;
                        }
                        // A record whose day is not among the pre-filled keys gets a new key at
                        // the end of the map.
                        List<ScaleEntityLocal> list = sortedMap.get(key);
                        if (list == null) {
                            list = new ArrayList<>();
                            sortedMap.put(key, list);
                        }
                        list.add(entry);
                    }
                }
                showChartData(buildChartData(latestScaleEntry, sortedMap));
            }
        });
    }

    /**
     * Monthly version of loadRecentDays: twelve month buckets counted back from an anchor date,
     * filled with the loaded records and then charted.
     */
    private void loadMonthly(final List<ScaleEntityLocal> stepEntries, final ScaleEntityLocal latestScaleEntry) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                long endTime = BiometricSubActivity.this.endTime;
                long startTime = BiometricSubActivity.this.startTime;
                LinkedHashMap<String, List<ScaleEntityLocal>> sortedMap = new LinkedHashMap<>();
                // The anchor is 15 days before endTime, a month start, so it falls inside the
                // month that ends at endTime and not on the boundary.
                Date date = new Date(BiometricSubActivity.this.endTime - 15 * 24 * 60 * 60 * 1000L);
                for (int i = 0; i < 12; i++) {
                    String key = DateHelper.formatMonthsAgo(date, i);
                    sortedMap.put(key, null);
                }
                if (stepEntries != null && !stepEntries.isEmpty()) {
                    // Records are not checked against startTime here. A record in a month outside
                    // the twelve keys opens a new bucket and raises the range count.
                    for (ScaleEntityLocal entry : stepEntries) {
                        String measureYearMonth = DateHelper.formatYearMonth(entry.getMeasure_time());

                        List<ScaleEntityLocal> months = sortedMap.get(measureYearMonth);
                        if (months == null) {
                            months = new ArrayList<>();
                            sortedMap.put(measureYearMonth, months);
                        }
                        months.add(entry);
                    }
                }
                showChartData(buildChartData(latestScaleEntry, sortedMap));
            }
        });
    }

    /**
     * Maps the tab index to a grouping. Index 2 gives months, 1 gives 30 days and 0 gives 7 days;
     * any other index loads nothing.
     */
    private void loadByTab(List<ScaleEntityLocal> stepEntries, ScaleEntityLocal latestStepEntry, int tabIndex) {
        switch (tabIndex) {
            case 2:
                loadMonthly(stepEntries, latestStepEntry);
                break;
            case 1:
                loadRecentDays(stepEntries, latestStepEntry, 30);
                break;
            case 0:
                loadRecentDays(stepEntries, latestStepEntry, 7);
                break;
        }
    }

    /**
     * May be called from the background task, so all view work is posted to vgBiometricBox and
     * runs on the UI thread.
     */
    private void showChartData(final ScaleMeasurement chartData) {
        vgBiometricBox.post(new Runnable() {
            @Override
            public void run() {
                // The first result builds the chart box, registers this activity for detail
                // changes, hides its extra entry point and replaces any placeholder children.
                // Later results only swap the data.
                if (boxView == null) {
                    boxView = new BodyCompBoxView(BiometricSubActivity.this, chartData);
                    boxView.setOnBiometricDetailDataChangedListener(BiometricSubActivity.this);
                    boxView.setMoreVisible(false);
                    vgBiometricBox.removeAllViews();
                    vgBiometricBox.addView(boxView);
                } else {
                    boxView.setData(chartData);
                }
                customTitleView.setTitle(chartData.getTitle());
                tv_imp_avg_title.setText(LocalizedStrings.formatString(mContext, cn.pritenix.app.R.string.average_title, chartData.getTitle()));
                // The average is carried in the min value and the goal difference in the max
                // value. Both are shown with at most one fraction digit, and the difference gets
                // an explicit sign in front of its absolute value.
                tv_imp_avg_value.setText(NumberFormatter.formatWithMaxDigits(chartData.getMinValue(), 1));
                tv_imp_goal_value.setText(NumberFormatter.signOf(chartData.getMaxValue()) + ""
                        + NumberFormatter.formatWithMaxDigits(Math.abs(chartData.getMaxValue()), 1));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one returned from SydalioHelper.createHelper before
        // the activity uses it.
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    /**
     * Reads the extras written by launch. A missing time falls back to the current time, while a
     * missing type leaves measureType null.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            historyTime = intent.getLongExtra("extra_key_history_index", System.currentTimeMillis());
            measureType = (ScaleMeasureType) intent.getSerializableExtra("extra_key_biometric_type");
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // SydalioHelper.initView sees every inflated view before the normal inflation result is
        // returned.
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Must run after handleIntent, because the panel visibility and texts depend on measureType.
     */
    private void setupListeners() {
        bottomMenu.setTabSelectedChangedListener(new WmyTabLayout.TabSelectedChangedListener() {
            @Override
            public void onTabSelected(int prevIndex) {
                // The previous index is not used; reloadChart reads the newly selected tab itself
                // and starts a fresh load.
                reloadChart();
            }
        });
        tvWhatContent.setOnClickListener(this::onWhatClick);
        tv_imp_suggestion.setOnClickListener(this::onWhatClick);
        // Weight hides the score card and, for an infant user, the goal panel. BMR and heart rate
        // hide only the goal. Subcutaneous fat and skeletal muscle hide the improvement and goal
        // panels, and obesity level also hides the average.
        if (ScaleMeasureType.Weight == measureType) {
            cd_body_score.setVisibility(View.GONE);
            if (AppUserHelper.isCurrentUserInfant()) {
                vg_imp_goal.setVisibility(View.GONE);
            }
        } else if (ScaleMeasureType.BMR == measureType || ScaleMeasureType.HeartRate == measureType) {
            vg_imp_goal.setVisibility(View.GONE);
        } else if (ScaleMeasureType.SubcutaneousFat == measureType || ScaleMeasureType.SkeletalMuscle == measureType) {
            vg_improve.setVisibility(View.GONE);
            vg_imp_goal.setVisibility(View.GONE);
        } else if (ScaleMeasureType.ObesityLevel == measureType) {
            vg_improve.setVisibility(View.GONE);
            vg_imp_avg.setVisibility(View.GONE);
            vg_imp_goal.setVisibility(View.GONE);
        }

        String[] texts = getDetailTexts().get(measureType);
        if (texts != null) {
            tvWhatTitle.setText(texts[0]);
            tvWhatContent.setText(texts[1]);
            tv_imp_suggestion.setText(texts[2]);
        } else {
            tvWhatTitle.setText("What is " + measureType.getName() + "?");
            tvWhatContent.setText("What is " + measureType.getName() + "?");
        }
    }

    /**
     * Loads the texts, the weight unit and the device type that buildChartData needs, and creates
     * the data provider only once.
     */
    private void initRes() {
        getDetailTexts();
        unitsType = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT);
        deviceType = DeviceUtils.getCurrentBottleTypeName();

        if (dataLoader == null) {
            dataLoader = new ScaleDataProvider(new ScaleDataProvider.ScaleDataListener() {
                @Override
                public void onLatestLocalLoaded(List<ScaleEntityLocal> stepEntries, ScaleEntityLocal latestStepEntry) {
                    super.onLatestLocalLoaded(stepEntries, latestStepEntry);
                    // The tab index is read when the data arrives, not when the load was started.
                    loadByTab(stepEntries, latestStepEntry, bottomMenu.getTabIndex());
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent supplies historyTime and measureType and initRes supplies the units and the
        // provider; both must come before reloadChart, which uses them straight away.
        handleIntent();
        initRes();
        setupListeners();
        reloadChart();
    }

    @Override
    public void onChartValueSelected(float value, ScaleMeasureType measureType, ScaleEntityWrapper wrapper) {

    }

    @Override
    public void onDetailDataChanged(ScaleCalcHelper.ScaleDetailChartData chartData) {
        // The score card is hidden for Weight, so its status updates are ignored.
        if (measureType == ScaleMeasureType.Weight) {
            return;
        }
        if (chartData != null) {
            // The icon is activated only when there is data and it is in the normal state; its
            // text and color come from the chart data.
            if (chartData.isNoData() || !chartData.isNormal()) {
                tvScoreIcon.setActivated(false);
            } else {
                tvScoreIcon.setActivated(true);
            }
            tvScoreDesc.setText(chartData.getStatusText());
            tvScoreDesc.setTextColor(chartData.getTextColor());
        }
    }

    /**
     * Pairs the real and placeholder series of one measurement type with the sum of its real
     * values.
     */
    private static class SimpleStats {
        List<Entry> primaryEntries;
        List<Entry> secondaryEntries;
        float total;

        public SimpleStats(List<Entry> primaryEntries, List<Entry> secondaryEntries, float total) {
            this.primaryEntries = primaryEntries;
            this.secondaryEntries = secondaryEntries;
            this.total = total;
        }

        /**
         * Returns the mean of the real points, or 0 when there are none. For example, a total of
         * 210 over three points gives 70.
         */
        public float average() {
            int size = primaryEntries == null || primaryEntries.isEmpty() ? 0 : primaryEntries.size();
            return size > 0 ? total / size : 0f;
        }
    }

    /**
     * Starts the screen with the time and measurement type under the same extra keys that
     * handleIntent reads back.
     */
    public static void launch(Activity context, long historyTime, ScaleMeasureType measureType) {
        Intent intent = new Intent(context, BiometricSubActivity.class);
        intent.putExtra("extra_key_history_index", historyTime);
        intent.putExtra("extra_key_biometric_type", measureType);
        context.startActivity(intent);
    }
}
