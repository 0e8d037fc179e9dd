/*
 * Turns one body-composition record into chart data for a detail screen: each chart method reads
 * fields from the current entity, picks a band array by sex and often by age, classifies the
 * reading into one of the band labels, builds the per-band hint texts and wraps everything in a
 * ScaleDetailChartData. The constructors load localized labels first and colors second, because
 * loadColors reads the context that loadLabels stores; applyEntity then decides whether the record
 * counts as empty and whether shares of body weight are shown as percentages or as weights in the
 * current unit. chartFor routes a measure type to its builder. Colors, default text and background
 * ids are static, so the latest instance sets them for every chart data object, and static helpers
 * at the end compute ages, an ideal weight range, lean percentage and localized keys.
 */
package cn.pritenix.common.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cn.pritenix.app.R;
import cn.pritenix.common.enums.BodyType;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.request.model.ScaleDetailEntity;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import app.chart.model.ChartSegment;
import com.sydalio.android.SydalioHelper;
import app.localize.LocalizedStrings;
import app.prefs2.AccountPrefs;
import app.prefs2.CustomPrefs;
import app.prefs2.UserInfoPrefs;
import app.format.UnitConverter;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UnknownFormatConversionException;

public class ScaleCalcHelper {

    /**
     * Status text returned by getStatusText when a chart has no data; being static, each helper
     * construction overwrites it from that helper's context, and every chart data object reads
     * whatever was set last.
     */
    public static String defaultText;

    public static int textColor;
    /**
     * grayColor marks no-data charts in getTextColor, which otherwise returns greenColor for
     * normal and yellowColor for abnormal charts; green, yellow and red also fill the per-band
     * color arrays of the builders.
     */
    public static int grayColor;
    public static int greenColor, yellowColor, redColor;

    /**
     * Drawable ids picked by getBgDrawableId: emptyBgRes when the chart holds no data, otherwise
     * normalBgRes or abnormalBgRes depending on isNormal.
     */
    public static int emptyBgRes, normalBgRes, abnormalBgRes, veryHighBgRes;

    /**
     * Stored by loadLabels before anything else runs, because loadColors and the remaining label
     * lookups read it; chartFor also hands it to the builders that take a Context, and bmrChart
     * reads its unit text through that parameter.
     */
    private Context context;

    /**
     * Generic level texts loaded from resources; standardLabel and standardHint are assigned the
     * same string, and invalidHint is set to that string at the end of loadLabels, so bmrChart
     * shows it both as status and as the no-measurement hint.
     */
    private String pianShouLabel, pianPangLabel, feiPangLabel, standardLabel, standardHint, lowBiasLabel, highBiasLabel, excessHighLabel, invalidHint;
    /**
     * Resource ids for the BMI band texts; the string fields after each id group start with
     * English defaults that loadLabels replaces from these ids, a pattern repeated for every
     * measure below.
     */
    private int bmiLowRes = R.string.body_compo_level_bmi_low, bmiNormalRes = R.string.body_compo_level_bmi_normal,
            bmiHighRes = R.string.body_compo_level_bmi_high, bmiVeryHighRes = R.string.body_compo_level_bmi_very_high;
    private String bmiLowLabel = "Low", bmiNormalLabel = "Healthy", bmiHighLabel = "Overweight", bmiVeryHighLabel = "Obese";

    private int fatLowRes = R.string.body_compo_level_body_fat_low, fatNormalRes = R.string.body_compo_level_body_fat_normal, fatHighRes = R.string.body_compo_level_body_fat_high, fatVeryHighRes = R.string.body_compo_level_body_fat_very_high;
    private String fatLowLabel = "Low", fatNormalLabel = "Healthy", fatHighLabel = "High", fatVeryHighLabel = "Very High";

    private int muscleLowRes = R.string.body_compo_level_muscle_mass_low, muscleNormalRes = R.string.body_compo_level_muscle_mass_normal, muscleHighRes = R.string.body_compo_level_muscle_mass_high, muscleVeryHighRes = R.string.body_compo_level_muscle_mass_very_high;
    private String muscleLowLabel = "Low", muscleNormalLabel = "Normal", muscleHighLabel = "High", muscleVeryHighLabel = "Very High";

    private int lbmLowRes = R.string.body_compo_level_lbm_low, lbmNormalRes = R.string.body_compo_level_lbm_normal, lbmHighRes = R.string.body_compo_level_lbm_high, lbmVeryHighRes = R.string.body_compo_level_lbm_very_high;
    private String lbmLowLabel = "Low", lbmNormalLabel = "Normal", lbmHighLabel = "High", lbmVeryHighLabel = "Very High";

    private int waterLowRes = R.string.body_compo_level_body_water_low, waterNormalRes = R.string.body_compo_level_body_water_normal, waterHighRes = R.string.body_compo_level_body_water_high;
    private String waterLowLabel = "Low", waterNormalLabel = "Normal", waterHighLabel = "High";

    private int boneLowRes = R.string.body_compo_level_bone_mass_low, boneNormalRes = R.string.body_compo_level_bone_mass_normal, boneHighRes = R.string.body_compo_level_bone_mass_high;
    private String boneLowLabel = "Low", boneNormalLabel = "Normal", boneHighLabel = "High";

    private int visceralNormalRes = R.string.body_compo_level_visceral_fat_normal, visceralHighRes = R.string.body_compo_level_visceral_fat_high;
    private String visceralNormalLabel = "Healthy", visceralHighLabel = "Excessive";

    /**
     * Texts for a metabolic age below, equal to and above the entity's age, in that order, as used
     * by metabolicAgeChart.
     */
    private int metabolicGoodRes = R.string.body_compo_level_metabolic_age_good, metabolicSameRes = R.string.body_compo_level_metabolic_age_same, metabolicBadRes = R.string.body_compo_level_metabolic_age_bad;
    private String metabolicGoodLabel = "Good", metabolicSameLabel = "Your age", metabolicBadLabel = "Bad";

    /**
     * Heart rate band texts, replaced in loadLabels the same way as the other groups.
     */
    private int heartLowRes = R.string.txt_heart_short_hint_low, heartNormalRes = R.string.txt_heart_short_hint_normal,
            heartHighRes = R.string.txt_heart_short_hint_high;
    private String heartLowLabel = "Low", heartNormalLabel = "Normal",
            heartHighLabel = "High";

    /**
     * True when fat, muscle, water, visceral fat, bone mass and BMR are all exactly zero; most
     * builders then replace the status text through setInvalidData.
     */
    private boolean noMeasurement = false;

    /**
     * Current record; applyEntity substitutes the default record for null, so builders dereference
     * it without checks.
     */
    private ScaleDetailEntity entity;

    /**
     * Passes null, so the helper starts on the record from ScaleDetailEntity.getDefault().
     */
    public ScaleCalcHelper(Context context) {
        this(context, null);
    }

    /**
     * Order matters: loadLabels stores the context that loadColors reads, and the static colors
     * set here affect chart data built by every other instance too.
     */
    public ScaleCalcHelper(Context context, ScaleDetailEntity entity) {
        loadLabels(context);
        loadColors();
        applyEntity(entity);
    }

    /**
     * Replaces each default label with its localized resource string; the subcutaneous, skeletal
     * and obesity label fields are declared further down with initializers, but Java runs all
     * field initializers before the constructor body, so the assignments made here stay in effect.
     */
    private void loadLabels(Context context) {
        this.context = context;
        pianShouLabel = SydalioHelper.getString(context, R.string.scale_txt_pianshou);
        pianPangLabel = SydalioHelper.getString(context, R.string.scale_txt_pianpang);
        feiPangLabel = SydalioHelper.getString(context, R.string.scale_txt_feipang);
        standardLabel = standardHint = SydalioHelper.getString(context, R.string.scale_txt_biaozen);
        lowBiasLabel = SydalioHelper.getString(context, R.string.scale_txt_piandi);
        highBiasLabel = SydalioHelper.getString(context, R.string.scale_txt_piangao);
        excessHighLabel = SydalioHelper.getString(context, R.string.scale_txt_guogao);
        bmiLowLabel = SydalioHelper.getString(this.context.getResources(), bmiLowRes);
        bmiNormalLabel = SydalioHelper.getString(this.context.getResources(), bmiNormalRes);
        bmiHighLabel = SydalioHelper.getString(this.context.getResources(), bmiHighRes);
        bmiVeryHighLabel = SydalioHelper.getString(this.context.getResources(), bmiVeryHighRes);
        fatLowLabel = SydalioHelper.getString(this.context.getResources(), fatLowRes);
        fatNormalLabel = SydalioHelper.getString(this.context.getResources(), fatNormalRes);
        fatHighLabel = SydalioHelper.getString(this.context.getResources(), fatHighRes);
        fatVeryHighLabel = SydalioHelper.getString(this.context.getResources(), fatVeryHighRes);
        muscleLowLabel = SydalioHelper.getString(this.context.getResources(), muscleLowRes);
        muscleNormalLabel = SydalioHelper.getString(this.context.getResources(), muscleNormalRes);
        muscleHighLabel = SydalioHelper.getString(this.context.getResources(), muscleHighRes);
        muscleVeryHighLabel = SydalioHelper.getString(this.context.getResources(), muscleVeryHighRes);
        lbmLowLabel = SydalioHelper.getString(this.context.getResources(), lbmLowRes);
        lbmNormalLabel = SydalioHelper.getString(this.context.getResources(), lbmNormalRes);
        lbmHighLabel = SydalioHelper.getString(this.context.getResources(), lbmHighRes);
        lbmVeryHighLabel = SydalioHelper.getString(this.context.getResources(), lbmVeryHighRes);
        waterLowLabel = SydalioHelper.getString(this.context.getResources(), waterLowRes);
        waterNormalLabel = SydalioHelper.getString(this.context.getResources(), waterNormalRes);
        waterHighLabel = SydalioHelper.getString(this.context.getResources(), waterHighRes);
        boneLowLabel = SydalioHelper.getString(this.context.getResources(), boneLowRes);
        boneNormalLabel = SydalioHelper.getString(this.context.getResources(), boneNormalRes);
        boneHighLabel = SydalioHelper.getString(this.context.getResources(), boneHighRes);
        visceralNormalLabel = SydalioHelper.getString(this.context.getResources(), visceralNormalRes);
        visceralHighLabel = SydalioHelper.getString(this.context.getResources(), visceralHighRes);
        metabolicGoodLabel = SydalioHelper.getString(this.context.getResources(), metabolicGoodRes);
        metabolicSameLabel = SydalioHelper.getString(this.context.getResources(), metabolicSameRes);
        metabolicBadLabel = SydalioHelper.getString(this.context.getResources(), metabolicBadRes);
        heartLowLabel=SydalioHelper.getString(this.context.getResources(), heartLowRes);
        heartNormalLabel=SydalioHelper.getString(this.context.getResources(), heartNormalRes);
        heartHighLabel=SydalioHelper.getString(this.context.getResources(), heartHighRes);

        // Subcutaneous and skeletal charts have no texts of their own and reuse the three lower
        // body fat texts, so their labels equal the body fat low, normal and high labels.
        subcutaneousLowLabel = fatLowLabel;
        subcutaneousNormalLabel = fatNormalLabel;
        subcutaneousHighLabel = fatHighLabel;

        skeletalLowLabel = fatLowLabel;
        skeletalNormalLabel = fatNormalLabel;
        skeletalHighLabel = fatHighLabel;

        // Band texts for obesityLevelChart, in order thin, average, overweight, obese.
        thinLabel = SydalioHelper.getString(this.context.getResources(), R.string.thin);
        averageLabel = SydalioHelper.getString(this.context.getResources(), R.string.average);
        overweightLabel = SydalioHelper.getString(this.context.getResources(), R.string.overweight);
        obeseLabel = SydalioHelper.getString(this.context.getResources(), R.string.obese);

        invalidHint = standardHint;
    }

    /**
     * Needs the context from loadLabels; resolves the static text and colors once per
     * construction, while the drawable ids are compile-time resource constants.
     */
    private void loadColors() {
        defaultText = SydalioHelper.getString(context, R.string.txt_default_value);
        textColor = ContextCompat.getColor(context, R.color.color_txt);
        grayColor = ContextCompat.getColor(context, R.color.color_9e9e9e);
        greenColor = ContextCompat.getColor(context, R.color.color_00bf6a);
        yellowColor = ContextCompat.getColor(context, R.color.color_f8b40d);
        redColor = ContextCompat.getColor(context, R.color.color_ff5d2f);

        emptyBgRes = R.drawable.bg_body_comp_empty;
        normalBgRes = R.drawable.bg_body_comp_normal;
        abnormalBgRes = R.drawable.bg_body_comp_not_normal;
        veryHighBgRes = R.drawable.bg_body_comp_very_high;
    }

    /**
     * Resets the empty-record flag on every call, so switching from an empty record to a measured
     * one clears it.
     */
    private void applyEntity(ScaleDetailEntity entity) {
        if (entity == null) {
            entity = ScaleDetailEntity.getDefault();
        }
        noMeasurement = false;
        this.entity = entity;
        // A record with only weight and BMI filled in, for example, counts as no measurement here,
        // yet buildBmiChart still classifies its BMI because that builder does not check this
        // flag.
        if (this.entity.getFat() == 0 && this.entity.getMuscle() == 0 && this.entity.getWater() == 0 && this.entity.getvFat() == 0
                && this.entity.getBoneKg() == 0 && this.entity.getBmr() == 0) {
            noMeasurement = true;
        }
        // The percentage preference is read for the current account on each entity change, so
        // setEntity picks up a changed preference without a new helper.
        useAbsoluteRange = CustomPrefs.isBodyCompPercentageShown(AccountPrefs.getAccountId());
    }

    /**
     * Same path as construction: null falls back to the default record and both flags are
     * recomputed.
     */
    public void setEntity(ScaleDetailEntity entity) {
        applyEntity(entity);
    }

    /**
     * BMI
     */
    public ScaleDetailChartData bmiChart() {
        // Classifies the stored BMI; same result as calling buildBmiChart with entity.getBmi().
        return buildBmiChart(entity.getBmi());
    }

    /**
     * BMI
     */
    public ScaleDetailChartData buildBmiChart(float bmi) {
        // Classifies against the cut-offs 18.5, 25 and 30 with mixed comparisons: below 18.5 is
        // low, 18.5 up to but not including 25 is normal, 25 through 30 inclusive is high and
        // anything above is very high. For example 27 is high, 30.0 is high and 30.05 is very
        // high.
        float vBmi = bmi;
        String curType;
        String[] valueHint;
        int[] colors;
        float[] range;
        boolean isNormal = false;

        String[] bmiLabels = new String[]{bmiLowLabel, bmiNormalLabel, bmiHighLabel, bmiVeryHighLabel};
        String validStandard = standardHint;
        // Starts on the low label; the first branch keeps it and only swaps the text that an
        // invalid chart would show to the normal label.
        curType = bmiLabels[0];
        float[] bmiArray = new float[]{18.5f, 25f, 30f};
        colors = new int[]{yellowColor, greenColor, yellowColor, redColor};
        if (vBmi < bmiArray[0]) {
            validStandard = bmiLabels[1];
        } else if (vBmi < bmiArray[1]) {
            curType = bmiLabels[1];
            isNormal = true;
        } else if (vBmi <= bmiArray[2]) {
            curType = bmiLabels[2];
        } else {
            curType = bmiLabels[3];
        }

        // The third bound is 30.1 so the high band reaches just past 30 on the chart; the hints
        // add or subtract 0.1 again, giving texts built from 18.5, 18.5-25, 25.1-30 and 30, each
        // formatted with at most one decimal.
        range = new float[]{18.5f, 25f, 30.1f, 100f};
        valueHint = new String[]{
                "<" + NumberFormatter.formatWithMaxDigits(range[0], 1), /** < 18.5 */
                NumberFormatter.formatWithMaxDigits(range[0], 1) + "-" + NumberFormatter.formatWithMaxDigits(range[1], 1),
                NumberFormatter.formatWithMaxDigits(range[1] + 0.1f, 1) + "-" + NumberFormatter.formatWithMaxDigits(range[2] - 0.1f, 1),
                ">" + NumberFormatter.formatWithMaxDigits(range[2] - 0.1f, 1)
        };

        // The first constructor argument (the curType field) is left empty and the classified
        // label travels as valueHintStatusTxv, which getStatusText returns; most builders below
        // pass their arguments in this same order.
        ScaleDetailChartData chartData = new ScaleDetailChartData("", valueHint, bmiLabels, colors, vBmi, range, curType);
        chartData.setIsNormal(isNormal);
        // A BMI of 0 gets the normal text as invalid text; with the default invalid value 0,
        // isNoData is also true, so getStatusText returns defaultText instead.
        if (vBmi == 0) {
            chartData.setInvalidData(validStandard);
        }
        return chartData;
    }

    /**
     * 基础代谢率
     */
    public ScaleDetailChartData bmrChart(Context context, String value) {
        // Shows BMR as a single text with no bands: the four-argument constructor leaves range and
        // colors null, so getSegments returns null, and the chart is always marked normal.
        float bmr = entity.getBmr();
        String validStandard = standardLabel;
        String bmrText = "";

        // The resource text is used as a format pattern with the BMR as a string argument; if the
        // pattern holds a conversion Java does not know, UnknownFormatConversionException is
        // caught and the hint stays empty.
        String kcalLabel = SydalioHelper.getString(context.getResources(), R.string.scale_detail_linear_chart_bmr_label);
        try {
            bmrText = String.format(kcalLabel, "" + bmr);
        } catch (UnknownFormatConversionException e) {
            e.printStackTrace();
        }
        String[] valueHint = new String[]{bmrText};
        ScaleDetailChartData chartData = new ScaleDetailChartData(value, valueHint, bmr, validStandard);
        chartData.setIsNormal(true);
        // Only the empty-record flag triggers the invalid hint here, which is the same standard
        // text already passed as status.
        if (noMeasurement) {
            chartData.setInvalidData(invalidHint);
        }
        return chartData;
    }

    /**
     * 代谢年龄
     */
    public ScaleDetailChartData metabolicAgeChart(Context context, String value) {
        // Bands are centred on the entity's age as {age - 0.5, age + 0.5, 100}. For age 30 the
        // bounds are 29.5, 30.5 and 100, so a metabolic age of 28 is below, 30 is equal and 33 is
        // above, with hints <30, 30 and >30.
        float mA = entity.getBodyAge();
        int[] colors;
        float[] range;
        String[] metaLabels = new String[]{metabolicGoodLabel, metabolicSameLabel, metabolicBadLabel};

        boolean isNormal = false;

        String curType = metaLabels[0];
        String[] valueHint = new String[3];
        int age = entity.getAge();
        range = new float[]{age - 0.5f, age + 0.5f, 100f};
        colors = new int[]{greenColor, greenColor, yellowColor};
        valueHint[0] = "<" + age;
        valueHint[1] = "" + age;
        valueHint[2] = ">" + age;
        // The equality test is an exact float comparison, so a metabolic age of 30.2 for age 30
        // falls in the above band.
        if (mA < age) {
            curType = metaLabels[0];
        } else if (age == mA) {
            curType = metaLabels[1];
        } else {
            curType = metaLabels[2];
        }
        ScaleDetailChartData chartData = new ScaleDetailChartData("", valueHint, metaLabels, colors, mA, range, curType);
        // Below and equal both count as normal; the test compares label text, so it relies on the
        // three localized texts being distinct.
        isNormal = metaLabels[1].equals(curType) || metaLabels[0].equals(curType);
        chartData.setIsNormal(isNormal);
        // Marks invalid only when the record is empty and the metabolic age itself is 0, using the
        // equal-to-age text.
        if (noMeasurement && mA == 0) {
            chartData.setInvalidData(metaLabels[1]);
        }
        return chartData;
    }

    /**
     * 体型
     */
    public ScaleDetailChartData bodyTypeChart(Context context) {
        // Classifies the body type number with the three water texts as band names: below 5 is the
        // first band, 5 up to 6 inclusive the second, anything above 6 the third, so 6.5 lands in
        // the third band while range[1] is 7.
        float bodyType = entity.getBodyType();

        int[] colors;
        float[] range;
        String[] labels = new String[]{waterLowLabel, waterNormalLabel, waterHighLabel};
        boolean isNormal = false;

        String curType = labels[0];
        colors = new int[]{yellowColor, greenColor, redColor};
        range = new float[]{5, 7, 9};

        if (bodyType < range[0]) {
        } else if (bodyType <= 6) {
            curType = labels[1];
        } else {
            curType = labels[2];
        }

        // Copies the bounds into a new array, so the chart holds its own three values.
        float[] fRange = new float[3];
        fRange[0] = range[0];
        fRange[1] = range[1];
        fRange[2] = range[2];

        // Empty hint texts and empty segment labels: this constructor takes hints second and band
        // labels third, so the chart draws three colored bands without text.
        String[] rangeStrs = new String[3];
        rangeStrs[0] = "";
        rangeStrs[1] = "";
        rangeStrs[2] = "";

        String[] valueFlags = new String[3];
        valueFlags[0] = "";
        valueFlags[1] = "";
        valueFlags[2] = "";

        ScaleDetailChartData chartData = new ScaleDetailChartData("", rangeStrs, valueFlags, colors, bodyType, fRange, curType);
        isNormal = labels[1].equals(curType);
        chartData.setIsNormal(isNormal);
        // Either an empty record or a body type of 0 marks the chart invalid with the second
        // band's text.
        if (noMeasurement || bodyType == 0) {
            chartData.setInvalidData(labels[1]);
        }
        return chartData;

    }

    /**
     * 骨量
     */
    public ScaleDetailChartData boneMassChart(Context context, String value) {
        // Bone mass is classified in kilograms against bands chosen by sex and by age up to 20, up
        // to 60, or older; for a 35-year-old male the normal band is 2.6 to 3.6 inclusive, so 3.0
        // is normal and 3.7 high.
        float curValue;
        float leftV;
        float rightV;
        float[] range;
        int[] colors;
        boolean isNormal = false;

        int age = entity.getAge();
        boolean male = entity.isMale();
        float boneKg = entity.getBoneKg();
        float weightKg = entity.getWeightKg();
        float normalMin;
        float normalMax;

        // Rounding happens before classification, so the band is decided on the one-decimal value.
        curValue = NumberFormatter.roundToOneDecimal(boneKg);
        ToastUtils.logDebugFormat("ScaleCalcHelper", "isMale=%b, curValue=%f, weightKg=%f", male, curValue, weightKg);

        String[] labels = new String[]{boneLowLabel, boneNormalLabel, boneHighLabel};
        String curType = labels[0];
        // Both the normal and high bands are drawn green, matching the isNormal test below.
        colors = new int[]{yellowColor, greenColor, greenColor};
        if (male) {
            if (age <= 20) {
                range = new float[]{1.7f, 3.6f, 10f};
                if (curValue < range[0]) {
                    curType = labels[0];
                } else if (curValue <= range[1]) {
                    curType = labels[1];
                } else {
                    curType = labels[2];
                }
            } else if (age <= 60) {
                range = new float[]{2.6f, 3.6f, 10f};
                if (curValue < range[0]) {
                    curType = labels[0];
                } else if (curValue <= range[1]) {
                    curType = labels[1];
                } else {
                    curType = labels[2];
                }
            } else {
                range = new float[]{2.4f, 3.6f, 10f};
                if (curValue < range[0]) {
                    curType = labels[0];
                } else if (curValue <= range[1]) {
                    curType = labels[1];
                } else {
                    curType = labels[2];
                }
            }
        } else {
            if (age <= 20) {
                range = new float[]{1.5f, 3.3f, 10f};
                if (curValue < range[0]) {
                    curType = labels[0];
                } else if (curValue <= range[1]) {
                    curType = labels[1];
                } else {
                    curType = labels[2];
                }
            } else if (age <= 60) {
                range = new float[]{2.3f, 3.3f, 10f};
                if (curValue < range[0]) {
                    curType = labels[0];
                } else if (curValue <= range[1]) {
                    curType = labels[1];
                } else {
                    curType = labels[2];
                }
            } else {
                range = new float[]{2.0f, 3.3f, 10f};
                if (curValue < range[0]) {
                    curType = labels[0];
                } else if (curValue <= range[1]) {
                    curType = labels[1];
                } else {
                    curType = labels[2];
                }
            }

        }

        // Widens the normal band's chart bound by 0.1 after classification; the hints subtract it
        // again, so their texts keep the original bound.
        range[1] += 0.1f;

        String[] valueHint;
        // Weight path: multiplies bounds and value by the weight unit's rate; rTxv is taken from
        // the widened bound minus 0.1 before the arrays are replaced. With rate 1 a 35-year-old
        // male gets hints built from 2.6, 2.6-3.6 and 3.6.
        if (!useAbsoluteRange) {
            float rate = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT).getRate();
            String rTxv = NumberFormatter.formatWithMaxDigits((range[1] - 0.1f) * rate, 1);

            range = new float[]{range[0] * rate, range[1] * rate, range[2] * rate};
            curValue *= rate;

            valueHint = new String[]{"<" + NumberFormatter.formatWithMaxDigits(range[0], 1),
                    NumberFormatter.formatWithMaxDigits(range[0], 1) + "-" + rTxv,
                    ">" + rTxv};
        } else {
            // Percentage path: every bound and the value become percentages of body weight. For 70
            // kg and 3.0 kg bone the value is about 4.29, the bounds 2.6, 3.7 and 10 become about
            // 3.71, 5.29 and 14.29, and the hints use 3.7 and 5.1 (3.6 of 70). A weight of 0 turns
            // every value into 0 through percentOf.
            curValue = percentOf(weightKg, curValue);

            leftV = percentOf(weightKg, range[0]);
            rightV = percentOf(weightKg, range[1]);

            normalMin = percentOf(weightKg, range[0]);
            normalMax = percentOf(weightKg, range[1] - 0.1f);

            range = new float[]{leftV, rightV, percentOf(weightKg, range[2])};

            String _minStr = NumberFormatter.formatWithMaxDigits(normalMin, 1);
            String _maxStr = NumberFormatter.formatWithMaxDigits(normalMax, 1);

            valueHint = new String[]{"<" + _minStr,
                    _minStr + "-" + _maxStr,
                    ">" + _maxStr};
        }
        ScaleDetailChartData chartData = new ScaleDetailChartData("", valueHint, labels, colors, curValue, range, curType);
        // Normal and high both count as normal; an empty record shows the normal text as its
        // invalid text.
        isNormal = labels[1].equals(curType) || labels[2].equals(curType);
        chartData.setIsNormal(isNormal);
        if (noMeasurement) {
            chartData.setInvalidData(labels[1]);
        }
        return chartData;
    }

    /**
     * Maps each measure type to a builder with an empty value argument; Weight and BMI share the
     * BMI chart. A type matched by no case leaves the result null, and a null type throws
     * NullPointerException at the switch, as Java does for enum switches.
     */
    public ScaleDetailChartData chartFor(ScaleMeasureType type) {
        ScaleDetailChartData data = null;
        switch (type) {
            case Weight:
            case BMI:
                data = bmiChart();
                break;
            case BodyFat:
                data = bodyFatChart("");
                break;
            case MuscleMass:
                data = muscleMassChart("");
                break;
            case LBM:
                data = lbmChart("");
                break;
            case Hydration:
                data = hydrationChart("");
                break;
            case VisceralFat:
                data = visceralFatChart("");
                break;
            case BMR:
                data = bmrChart(context, "");
                break;
            case BoneMass:
                data = boneMassChart(context, "");
                break;
            case MetabolicAge:
                data = metabolicAgeChart(context, "");
                break;
            case HeartRate:
                data = heartRateChart(context, "");
                break;
            case BodyType:
                data = bodyTypeChart(context);
                break;
            case SubcutaneousFat:
                data = subcutaneousFatChart(context);
                break;
            case SkeletalMuscle:
                data = skeletalMuscleChart(context);
                break;
            case ObesityLevel:
                data = obesityLevelChart(context);
                break;
        }
        return data;
    }

    /**
     * 体脂率 : getBodyFat
     */
    public ScaleDetailChartData bodyFatChart(String value) {
        // Classifies the fat rate by sex and age up to 19, 39, 59 or older, with inclusive upper
        // bounds: for a 30-year-old male, up to 8 is low, above 8 to 19 normal, above 19 to 25
        // high and above 25 very high, so 15 and 19 are both normal.
        int age = entity.getAge();
        boolean male = entity.isMale();
        float fat = entity.getFat();

        int[] colors;
        float[] range;

        String[] labels = new String[]{fatLowLabel, fatNormalLabel, fatHighLabel, fatVeryHighLabel};
        boolean isNormal = false;
        String curType = labels[0];

        colors = new int[]{yellowColor, greenColor, yellowColor, redColor};
        if (male) {
            if (age <= 19) {
                range = new float[]{10, 20, 25, 100};
                if (fat <= range[0]) {
                    curType = labels[0];
                } else {
                    if (fat <= range[1]) {
                        curType = labels[1];
                    } else {
                        if (fat <= range[2]) {
                            curType = labels[2];
                        } else {
                            curType = labels[3];
                        }
                    }
                }
            } else if (age <= 39) {
                range = new float[]{8, 19, 25, 100};
                if (fat <= range[0]) {
                    curType = labels[0];
                } else {
                    if (fat <= range[1]) {
                        curType = labels[1];
                    } else {
                        if (fat <= range[2]) {
                            curType = labels[2];
                        } else {
                            curType = labels[3];
                        }
                    }
                }
            } else if (age <= 59) {
                range = new float[]{11, 22, 28, 100};
                if (fat <= range[0]) {
                    curType = labels[0];
                } else {
                    if (fat <= range[1]) {
                        curType = labels[1];
                    } else {
                        if (fat <= range[2]) {
                            curType = labels[2];
                        } else {
                            curType = labels[3];
                        }
                    }
                }
            } else {
                range = new float[]{13, 25, 30, 100};
                if (fat <= range[0]) {
                    curType = labels[0];
                } else {
                    if (fat <= range[1]) {
                        curType = labels[1];
                    } else {
                        if (fat <= range[2]) {
                            curType = labels[2];
                        } else {
                            curType = labels[3];
                        }
                    }
                }
            }
        } else {
            if (age <= 19) {
                range = new float[]{16, 30, 36, 100};
                if (fat <= range[0]) {
                    curType = labels[0];
                } else {
                    if (fat <= range[1]) {
                        curType = labels[1];
                    } else {
                        if (fat <= range[2]) {
                            curType = labels[2];
                        } else {
                            curType = labels[3];
                        }
                    }
                }
            } else if (age <= 39) {
                range = new float[]{22, 33, 39, 100};
                // This age group tests against range[0] - 1, so for women aged 20 to 39 a fat rate
                // up to 21 is low and 21.5 already counts as normal, while the chart bound stays
                // at 22.
                if (fat <= range[0] - 1) {
                    curType = labels[0];
                } else {
                    if (fat <= range[1]) {
                        curType = labels[1];
                    } else {
                        if (fat <= range[2]) {
                            curType = labels[2];
                        } else {
                            curType = labels[3];
                        }
                    }
                }
            } else if (age <= 59) {
                range = new float[]{23, 35, 40, 100};
                if (fat <= range[0]) {
                    curType = labels[0];
                } else {
                    if (fat <= range[1]) {
                        curType = labels[1];
                    } else {
                        if (fat <= range[2]) {
                            curType = labels[2];
                        } else {
                            curType = labels[3];
                        }
                    }
                }
            } else {
                range = new float[]{24, 36, 42, 100};
                if (fat <= range[0]) {
                    curType = labels[0];
                } else {
                    if (fat <= range[1]) {
                        curType = labels[1];
                    } else {
                        if (fat <= range[2]) {
                            curType = labels[2];
                        } else {
                            curType = labels[3];
                        }
                    }
                }
            }
        }

        // Shifts the first three bounds up by 0.1 after classification so each band starts just
        // past its inclusive cut-off, for example 8.1, 19.1 and 25.1; the hints subtract 0.1 again
        // to show the cut-offs.
        range[0] += 0.1f;
        range[1] += 0.1f;
        range[2] += 0.1f;

        float left0;
        float left1;
        float left2;
        float left3;
        float curStatusV;
        String[] valueHint;
        if (!useAbsoluteRange) {
            float rate = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT).getRate();
            float weight = entity.getWeightKg();
            // factor turning a percentage of body weight into a weight in the current unit
            float expRate = weight * 0.01f * rate;

            // Weight path: with 80 kg, rate 1 and a 15 percent fat rate, expRate is 0.8 and the
            // shown value is 12; the bounds 8.1, 19.1 and 25.1 give hints of about <=6.4,
            // 6.5-15.2, 15.3-20 and >20.
            curStatusV = fat * expRate;

            String h0 = NumberFormatter.formatWithMaxDigits((range[0] - 0.1f) * expRate, 1);
            String h1 = NumberFormatter.formatWithMaxDigits(range[0] * expRate, 1);
            String h2 = NumberFormatter.formatWithMaxDigits((range[1] - 0.1f) * expRate, 1);
            String h3 = NumberFormatter.formatWithMaxDigits(range[1] * expRate, 1);
            String h4 = NumberFormatter.formatWithMaxDigits((range[2] - 0.1f) * expRate, 1);
            // h6 holds the same number as h4, so the last hint repeats the high band's upper text.
            String h6 = NumberFormatter.formatWithMaxDigits(expRate * (range[2] - 0.1f), 1);

            left0 = range[0] * expRate;
            left1 = range[1] * expRate;
            left2 = range[2] * expRate;
            left3 = range[3] * expRate;

            range = new float[]{left0, left1, left2, left3};

            valueHint = new String[]{"<=" + h0, h1 + "-" + h2, h3 + "-" + h4, ">" + h6};
        } else {
            // Percentage path: the value is the raw fat rate and, for the same example, the hints
            // read <=8, 8.1-19, 19.1-25 and >25.
            curStatusV = fat;
            left0 = range[0];
            left1 = range[1];
            left2 = range[2];
            left3 = range[3];
            valueHint = new String[]{
                    "<=" + NumberFormatter.formatWithMaxDigits(left0 - 0.1f, 1),
                    NumberFormatter.formatWithMaxDigits(left0, 1) + "-" + NumberFormatter.formatWithMaxDigits(left1 - 0.1f, 1),
                    NumberFormatter.formatWithMaxDigits(left1, 1) + "-" + NumberFormatter.formatWithMaxDigits(left2 - 0.1f, 1),
                    ">" + NumberFormatter.formatWithMaxDigits(left2 - 0.1f, 1)
            };
        }

        ScaleDetailChartData chartData = new ScaleDetailChartData("", valueHint, labels, colors, curStatusV, range, curType);
        // Only the normal band counts as normal here.
        isNormal = labels[1].equals(curType);
        chartData.setIsNormal(isNormal);
        if (noMeasurement) {
            chartData.setInvalidData(labels[1]);
        }
        return chartData;
    }

    /**
     * 心率
     */
    public ScaleDetailChartData heartRateChart(Context context, String value) {
        // Heart rate bands with inclusive bounds: up to 59 is low, up to 100 normal, above 100
        // high, so 60 is normal and 101 high. Low is drawn green like normal, yet isNormal is true
        // only for the normal band.
        float mHeartRate = entity.getHeartRate();

        String[] labels = new String[]{heartLowLabel, heartNormalLabel, heartHighLabel};
        int[] colors = new int[3];
        String curType = labels[0];
        float[] range = new float[]{59, 100, 200};
        boolean isNormal = false;

        colors[0] = colors[1] = greenColor;
        colors[colors.length - 1] = yellowColor;

        if (mHeartRate <= range[0]) {
        } else if (mHeartRate <= range[1]) {
            curType = labels[1];
        } else {
            curType = labels[2];
        }

        // This constructor passes no hints, so buildSegments derives segment texts from the
        // bounds: <59, 59-100 and >100.
        ScaleDetailChartData chartData = new ScaleDetailChartData("", labels, colors, range, mHeartRate, curType);
        isNormal = labels[1].equals(curType);
        chartData.setIsNormal(isNormal);
        // Only a zero heart rate on an empty record is marked invalid; a nonzero heart rate keeps
        // the chart valid even when the rest of the record is empty.
        if (noMeasurement && mHeartRate == 0) {
            chartData.setInvalidData(labels[1]);
        }

        return chartData;
    }

    /**
     * 瘦体重 - 去脂体重 - 除脂体重*
     */
    public ScaleDetailChartData lbmChart(String value) {

        boolean male = entity.isMale();
        int age = entity.getAge();
        float kg = entity.getWeightKg();
        float fat = entity.getFat();
        float[] range;
        int[] colors;
        // leanPercent reduces to 100 minus the fat rate, so 80 kg with 20 percent fat gives 80.0.
        // Age groups use strict less-than (under 20, 40, 60), unlike the body fat chart; for a
        // 30-year-old male 75 to 81 inclusive is normal, so 80 is normal, and a fat rate of 0
        // yields 0 and the low band.
        float lbmRate = leanPercent(kg, fat);

        String[] lbmLabels = new String[]{lbmLowLabel, lbmNormalLabel, lbmHighLabel, lbmVeryHighLabel};
        String curType = lbmLabels[0];
        colors = new int[]{yellowColor, greenColor, greenColor, greenColor};
        boolean isNormal = false;

        if (male) {
            if (age < 20) {
                range = new float[]{75, 80, 90, 100};
                if (lbmRate < range[0]) {
                    curType = lbmLabels[0];
                } else if (lbmRate <= range[1]) {
                    curType = lbmLabels[1];
                } else if (lbmRate <= range[2]) {
                    curType = lbmLabels[2];
                } else {
                    curType = lbmLabels[3];
                }
            } else if (age < 40) {
                range = new float[]{75, 81, 92, 100};
                if (lbmRate < range[0]) {
                    curType = lbmLabels[0];
                } else if (lbmRate <= range[1]) {
                    curType = lbmLabels[1];
                } else if (lbmRate <= range[2]) {
                    curType = lbmLabels[2];
                } else {
                    curType = lbmLabels[3];
                }
            } else if (age < 60) {
                range = new float[]{72, 78, 89, 100};
                if (lbmRate < range[0]) {
                    curType = lbmLabels[0];
                } else if (lbmRate <= range[1]) {
                    curType = lbmLabels[1];
                } else if (lbmRate <= range[2]) {
                    curType = lbmLabels[2];
                } else {
                    curType = lbmLabels[3];
                }
            } else {
                range = new float[]{70, 75, 87, 100};
                if (lbmRate < range[0]) {
                    curType = lbmLabels[0];
                } else if (lbmRate <= range[1]) {
                    curType = lbmLabels[1];
                } else if (lbmRate <= range[2]) {
                    curType = lbmLabels[2];
                } else {
                    curType = lbmLabels[3];
                }
            }
        } else {
            if (age < 20) {
                range = new float[]{64, 69, 83, 100};
                if (lbmRate < range[0]) {
                    curType = lbmLabels[0];
                } else if (lbmRate <= range[1]) {
                    curType = lbmLabels[1];
                } else if (lbmRate <= range[2]) {
                    curType = lbmLabels[2];
                } else {
                    curType = lbmLabels[3];
                }
            } else if (age < 40) {

                range = new float[]{61, 67, 79, 100};
                if (lbmRate < range[0]) {
                    curType = lbmLabels[0];
                } else if (lbmRate <= range[1]) {
                    curType = lbmLabels[1];
                } else if (lbmRate <= range[2]) {
                    curType = lbmLabels[2];
                } else {
                    curType = lbmLabels[3];
                }
            } else if (age < 60) {
                range = new float[]{60, 65, 77, 100};
                if (lbmRate < range[0]) {
                    curType = lbmLabels[0];
                } else if (lbmRate <= range[1]) {
                    curType = lbmLabels[1];
                } else if (lbmRate <= range[2]) {
                    curType = lbmLabels[2];
                } else {
                    curType = lbmLabels[3];
                }
            } else {
                range = new float[]{58, 64, 76, 100};
                if (lbmRate < range[0]) {
                    curType = lbmLabels[0];
                } else if (lbmRate <= range[1]) {
                    curType = lbmLabels[1];
                } else if (lbmRate <= range[2]) {
                    curType = lbmLabels[2];
                } else {
                    curType = lbmLabels[3];
                }
            }
        }
        // Widens the normal and high chart bounds by 0.1 after classification; the hints subtract
        // it again.
        range[1] = range[1] + 0.1f;
        range[2] = range[2] + 0.1f;

        String[] valueHint;
        if (!useAbsoluteRange) {
            float rate = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT).getRate();
            float weight = kg;
            // factor turning a percentage of body weight into a weight in the current unit
            float expRate = weight * 0.01f * rate;

            // Weight path: with 80 kg and rate 1, expRate is 0.8, so 80 percent becomes 64 and the
            // hints are built from 60, 60-64.8, 64.9-73.6 and 73.6. The hints read the unscaled
            // range, which is why range is replaced by scaledRange only afterwards.
            lbmRate = lbmRate * expRate;
            float[] scaledRange = new float[]{range[0] * expRate, range[1] * expRate,
                    range[2] * expRate, range[3] * expRate};

            valueHint = new String[]{
                    "<" + NumberFormatter.formatWithMaxDigits(range[0] * expRate, 1),
                    NumberFormatter.formatWithMaxDigits(expRate * range[0], 1) + "-" + NumberFormatter.formatWithMaxDigits((range[1] - 0.1f) * expRate, 1),
                    NumberFormatter.formatWithMaxDigits(range[1] * expRate, 1) + "-" + NumberFormatter.formatWithMaxDigits((range[2] - 0.1f) * expRate, 1),
                    ">" + NumberFormatter.formatWithMaxDigits(expRate * (range[2] - 0.1f), 1)
            };
            range = scaledRange;
        } else {
            valueHint = new String[]{
                    "<" + NumberFormatter.formatWithMaxDigits(range[0], 1),
                    NumberFormatter.formatWithMaxDigits(range[0], 1) + "-" + NumberFormatter.formatWithMaxDigits(range[1] - 0.1f, 1),
                    NumberFormatter.formatWithMaxDigits(range[1], 1) + "-" + NumberFormatter.formatWithMaxDigits(range[2] - 0.1f, 1),
                    ">" + NumberFormatter.formatWithMaxDigits(range[2] - 0.1f, 1)
            };
        }

        ScaleDetailChartData chartData = new ScaleDetailChartData("", valueHint, lbmLabels, colors, lbmRate, range, curType);
        // High and very high lean mass count as normal as well, matching their green colors; the
        // test compares label text, so it relies on these four localized texts being distinct.
        isNormal = lbmVeryHighLabel.equals(curType) || lbmHighLabel.equals(curType) || lbmNormalLabel.equals(curType);
        chartData.setIsNormal(isNormal);
        if (noMeasurement) {
            chartData.setInvalidData(lbmLabels[1]);
        }
        return chartData;

    }

    /**
     * 肌肉量
     */
    public ScaleDetailChartData muscleMassChart(String value) {
        boolean male = entity.isMale();
        int age = entity.getAge();
        float kg = entity.getWeightKg();
        float muscle = entity.getMuscle();
        // Muscle becomes a percentage of body weight, or 0 when either value is 0; 55 kg of muscle
        // at 70 kg is about 78.6, normal for a male under 40 (75 to 89 inclusive).
        float mMassValue = muscle != 0 && kg != 0 ? muscle / kg * 100.0f : 0;

        int[] colors;
        float[] range;
        String[] labels = new String[]{muscleLowLabel, muscleNormalLabel, muscleHighLabel};
        String curType = labels[0];
        boolean isNormal = false;

        colors = new int[]{yellowColor, greenColor, yellowColor};

        if (male) {
            if (age < 40) {
                range = new float[]{75, 89, 100};
                if (mMassValue < range[0]) {
                    curType = labels[0];
                } else if (mMassValue <= range[1]) {
                    curType = labels[1];
                } else {
                    curType = labels[2];
                }
            } else if (age < 60) {
                range = new float[]{73, 86, 100};
                if (mMassValue < range[0]) {
                    curType = labels[0];
                } else if (mMassValue <= range[1]) {
                    curType = labels[1];
                } else {
                    curType = labels[2];
                }
            } else {
                range = new float[]{70, 85, 100};
                if (mMassValue < range[0]) {
                    curType = labels[0];
                } else if (mMassValue <= range[1]) {
                    curType = labels[1];
                } else {
                    curType = labels[2];
                }
            }
        } else {
            if (age < 40) {
                range = new float[]{63, 75.5f, 100};
                if (mMassValue < range[0]) {
                    curType = labels[0];
                } else if (mMassValue <= range[1]) {
                    curType = labels[1];
                } else {
                    curType = labels[2];
                }
            } else if (age < 60) {
                range = new float[]{62, 73.5f, 100};
                if (mMassValue < range[0]) {
                    curType = labels[0];
                } else if (mMassValue <= range[1]) {
                    curType = labels[1];
                } else {
                    curType = labels[2];
                }
            } else {
                range = new float[]{60, 72.5f, 100};
                if (mMassValue < range[0]) {
                    curType = labels[0];
                } else if (mMassValue <= range[1]) {
                    curType = labels[1];
                } else {
                    curType = labels[2];
                }
            }
        }
        range[1] = range[1] + 0.1f;

        // The hints are always percentages; unlike the fat, lean mass, water and bone charts, this
        // chart ignores the percentage preference.
        String[] valueHint = new String[]{
                "<" + NumberFormatter.formatWithMaxDigits(range[0], 1),
                NumberFormatter.formatWithMaxDigits(range[0], 1) + "-" + NumberFormatter.formatWithMaxDigits(range[1] - 0.1f, 1),
                ">" + NumberFormatter.formatWithMaxDigits(range[1] - 0.1f, 1)
        };

        ScaleDetailChartData chartData = new ScaleDetailChartData("", valueHint, labels, colors, mMassValue, range, curType);
        // Normal and high count as normal, although both outer bands are drawn yellow.
        isNormal = muscleNormalLabel.equals(curType) || muscleHighLabel.equals(curType);
        chartData.setIsNormal(isNormal);
        if (noMeasurement) {
            chartData.setInvalidData(labels[1]);
        }
        return chartData;
    }

    /**
     * 肥胖等级
     */
    public ScaleDetailChartData obesityLevelChart(Context context) {
        // Uses -1 when the fat rate is 0 or negative, and setInvalidValue(-1) below makes isNoData
        // true for exactly that value, so a level of 0 still counts as data and falls in the thin
        // band.
        float value = entity.getObesityLevel();
        if (entity.getFat() <= 0) {
            value = -1;
        }
        String[] labels = new String[]{thinLabel, averageLabel, overweightLabel, obeseLabel};
        int[] colors = new int[4];
        String curType = labels[0];
        float[] range = new float[]{1, 2, 3, 5.5f};
        boolean isNormal = false;

        colors[0] = colors[1] = greenColor;
        colors[colors.length - 1] = colors[colors.length - 2] = yellowColor;

        // Strict less-than: below 1 thin, below 2 average, below 3 overweight, else obese, so 2.0
        // is overweight. The top bound 5.5 only sets the chart's right edge.
        if (value < range[0]) {
            curType = labels[0];
        } else if (value < range[1]) {
            curType = labels[1];
        } else if (value < range[2]) {
            curType = labels[2];
        } else {
            curType = labels[3];
        }

        // An array of empty texts is non-null and non-empty, so buildSegments uses these and the
        // segments show no range text.
        String[] valueHint = new String[]{"", "", "", ""};

        ScaleDetailChartData chartData = new ScaleDetailChartData("", valueHint, labels, colors, value, range, curType);
        // Thin and average count as normal; an empty record shows the thin text through
        // setInvalidData.
        isNormal = labels[1].equals(curType) || labels[0].equals(curType);
        chartData.setIsNormal(isNormal);
        chartData.setInvalidValue(-1);
        if (noMeasurement) {
            chartData.setInvalidData(labels[0]);
        }
        return chartData;
    }

    /**
     * English defaults for the obesity texts, replaced in loadLabels; field initializers run
     * before the constructor body wherever they are declared.
     */
    private String thinLabel = "Thin";
    private String averageLabel = "Average";
    private String overweightLabel = "Overweight";
    private String obeseLabel = "Obese";

    /**
     * 骨骼肌重量
     */
    public ScaleDetailChartData skeletalMuscleChart(Context context) {
        // The skeletal muscle value is compared as stored, with no percentage conversion, against
        // bands by sex and age under 36, under 56 or older; a 40-year-old male is normal from 37
        // to 45 inclusive, so 42 is normal and 46 high.
        boolean male = entity.isMale();
        int age = entity.getAge();
        float weightKg = entity.getSkeletalMuscle();

        int[] colors;
        float[] range;
        String[] labels = new String[]{skeletalLowLabel, skeletalNormalLabel, skeletalHighLabel};
        String curType = labels[0];
        boolean isNormal = false;

        colors = new int[]{yellowColor, greenColor, yellowColor};

        if (male) {
            if (age < 36) {
                range = new float[]{40, 50, 100};
            } else if (age < 56) {
                range = new float[]{37, 45, 100};
            } else {
                range = new float[]{33, 40, 100};
            }
        } else {
            if (age < 36) {
                range = new float[]{30, 40, 100};
            } else if (age < 56) {
                range = new float[]{28, 36, 100};
            } else {
                range = new float[]{25, 33, 100};
            }
        }
        if (weightKg < range[0]) {
            curType = labels[0];
        } else if (weightKg <= range[1]) {
            curType = labels[1];
        } else {
            curType = labels[2];
        }

        // Same 0.1 widening as the other three-band charts; the hints subtract it, giving <37,
        // 37-45 and >45 for the example above.
        range[1] = range[1] + 0.1f;

        String[] valueHint = new String[]{
                "<" + NumberFormatter.formatWithMaxDigits(range[0], 1),
                NumberFormatter.formatWithMaxDigits(range[0], 1) + "-" + NumberFormatter.formatWithMaxDigits(range[1] - 0.1f, 1),
                ">" + NumberFormatter.formatWithMaxDigits(range[1] - 0.1f, 1)
        };

        ScaleDetailChartData chartData = new ScaleDetailChartData("", valueHint, labels, colors, weightKg, range, curType);
        // Normal and high both count as normal; the labels compared here are the body fat texts
        // copied in loadLabels.
        isNormal = skeletalNormalLabel.equals(curType) || skeletalHighLabel.equals(curType);
        chartData.setIsNormal(isNormal);
        if (noMeasurement) {
            chartData.setInvalidData(labels[1]);
        }
        return chartData;
    }


    /**
     * 皮下脂肪
     */
    public ScaleDetailChartData subcutaneousFatChart(Context context) {
        // Sex-only bands: 12 to 20 inclusive is normal for males and 18 to 28 for females, so a
        // male value of 20 is normal and 20.5 high; only the normal band counts as normal.
        boolean male = entity.isMale();
        float value = entity.getSubcutaneousFat();

        int[] colors;
        float[] range;
        String[] labels = new String[]{subcutaneousLowLabel, subcutaneousNormalLabel, subcutaneousHighLabel};
        String curType = labels[0];
        boolean isNormal = false;

        colors = new int[]{yellowColor, greenColor, yellowColor};

        if (male) {
            range = new float[]{12, 20, 100};
            if (value < range[0]) {
                curType = labels[0];
            } else if (value <= range[1]) {
                curType = labels[1];
            } else {
                curType = labels[2];
            }
        } else {
            range = new float[]{18, 28, 100};
            if (value < range[0]) {
                curType = labels[0];
            } else if (value <= range[1]) {
                curType = labels[1];
            } else {
                curType = labels[2];
            }
        }
        range[1] = range[1] + 0.1f;

        String[] valueHint = new String[]{
                "<" + NumberFormatter.formatWithMaxDigits(range[0], 1),
                NumberFormatter.formatWithMaxDigits(range[0], 1) + "-" + NumberFormatter.formatWithMaxDigits(range[1] - 0.1f, 1),
                ">" + NumberFormatter.formatWithMaxDigits(range[1] - 0.1f, 1)
        };

        ScaleDetailChartData chartData = new ScaleDetailChartData("", valueHint, labels, colors, value, range, curType);
        isNormal = subcutaneousNormalLabel.equals(curType);
        chartData.setIsNormal(isNormal);
        if (noMeasurement) {
            chartData.setInvalidData(labels[1]);
        }
        return chartData;
    }

    /**
     * English defaults overwritten in loadLabels with the body fat low, normal and high texts.
     */
    private String subcutaneousLowLabel = "Low";
    private String subcutaneousNormalLabel = "Healthy";
    private String subcutaneousHighLabel = "High";

    private String skeletalLowLabel = "Low";
    private String skeletalNormalLabel = "Healthy";
    private String skeletalHighLabel = "High";

    /**
     * 内脏脂肪
     */
    public ScaleDetailChartData visceralFatChart(String value) {
        // Two bands only: up to 13 inclusive is normal and anything above is high, so 13.5 is
        // high. Index 0 is colored green and the last index yellow.
        float mVFat = entity.getvFat();
        String[] vFatLabels = new String[]{visceralNormalLabel, visceralHighLabel};
        int[] colors = new int[2];
        String curType = vFatLabels[0];
        float[] range = new float[]{13, 20};
        boolean isNormal = false;

        colors[0] = greenColor;
        colors[colors.length - 1] = yellowColor;

        if (mVFat <= range[0]) {
            curType = vFatLabels[0];
        } else {
            curType = vFatLabels[1];
        }

        // After classification the first bound becomes 14 and the second stays 20; both hints
        // print 14, so they read <14 and >14 while the classification cut is 13.
        range = new float[]{range[0] + 1, range[1]};
        String[] valueHint = new String[]{
                "<" + NumberFormatter.formatWithMaxDigits(range[0], 1),
                ">" + NumberFormatter.formatWithMaxDigits(range[0], 1)
        };

        ScaleDetailChartData chartData = new ScaleDetailChartData("", valueHint, vFatLabels, colors, mVFat, range, curType);
        isNormal = vFatLabels[0].equals(curType);
        chartData.setIsNormal(isNormal);
        if (noMeasurement) {
            chartData.setInvalidData(vFatLabels[0]);
        }
        return chartData;
    }

    /**
     * 水分 - getBodyWater
     */
    public ScaleDetailChartData hydrationChart(String value) {
        // Water percentage bands by sex and age up to 18, up to 50 or older, with an inclusive
        // normal upper bound: a 30-year-old male is normal from 42 to 73, so 55 is normal and 73.5
        // high.
        int age = entity.getAge();
        boolean male = entity.isMale();
        float mWater = entity.getWater();
        String[] waterLabels = new String[]{waterLowLabel, waterNormalLabel, waterHighLabel};
        int colors[];
        String curType = waterLabels[0];
        float[] range;
        colors = new int[]{yellowColor, greenColor, yellowColor};

        boolean isNormal = false;

        if (male) {
            if (age <= 18) {
                range = new float[]{51, 66, 100};
                if (mWater < range[0]) {
                    curType = waterLabels[0];
                } else if (mWater <= range[1]) {
                    curType = waterLabels[1];
                } else {
                    curType = waterLabels[2];
                }
            } else if (age <= 50) {
                range = new float[]{42, 73, 100};
                if (mWater < range[0]) {
                    curType = waterLabels[0];
                } else if (mWater <= range[1]) {
                    curType = waterLabels[1];
                } else {
                    curType = waterLabels[2];
                }
            } else {
                range = new float[]{46, 67, 100};
                if (mWater < range[0]) {
                    curType = waterLabels[0];
                } else if (mWater <= range[1]) {
                    curType = waterLabels[1];
                } else {
                    curType = waterLabels[2];
                }
            }
        } else {
            if (age <= 18) {
                range = new float[]{48, 63, 100};
                if (mWater < range[0]) {
                    curType = waterLabels[0];
                } else if (mWater <= range[1]) {
                    curType = waterLabels[1];
                } else {
                    curType = waterLabels[2];
                }
            } else if (age <= 50) {
                range = new float[]{40, 60, 100};
                if (mWater < range[0]) {
                    curType = waterLabels[0];
                } else if (mWater <= range[1]) {
                    curType = waterLabels[1];
                } else {
                    curType = waterLabels[2];
                }
            } else {
                range = new float[]{38, 57, 100};
                if (mWater < range[0]) {
                    curType = waterLabels[0];
                } else if (mWater <= range[1]) {
                    curType = waterLabels[1];
                } else {
                    curType = waterLabels[2];
                }
            }
        }
        // The normal bound is widened by 1 rather than 0.1, and the hints subtract 1 again, giving
        // <42, 42-73 and >73 in the percentage path.
        range[1] = range[1] + 1;

        float leftW = range[0];
        float rightW = range[1];
        float rightMax = range[2];

        String[] valueHint;
        // Weight path: for 70 kg and rate 1, expRate is 0.7, so the bounds become 29.4, 51.8 and
        // 70 and the hints are built from 29.4, 29.4-51.1 and 51.1.
        if (!useAbsoluteRange) {
            float rate = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT).getRate();
            float weight = entity.getWeightKg();
            // factor turning a percentage of body weight into a weight in the current unit
            float expRate = weight * 0.01f * rate;

            leftW = range[0] * expRate;
            rightW = range[1] * expRate;
            rightMax = range[2] * expRate;
            String maxStr = NumberFormatter.formatWithMaxDigits((range[1] - 1) * expRate, 1);

            range = new float[]{leftW, rightW, rightMax};
            valueHint = new String[]{
                    "<" + NumberFormatter.formatWithMaxDigits(leftW, 1),
                    NumberFormatter.formatWithMaxDigits(leftW, 1) + "-" + maxStr,
                    ">" + maxStr
            };
            // The value is scaled last, after classification, so curType still reflects the
            // percentage bands; 55 percent at 70 kg becomes 38.5.
            mWater = mWater * expRate;
        } else {
            valueHint = new String[]{
                    "<" + NumberFormatter.formatWithMaxDigits(leftW, 1),
                    NumberFormatter.formatWithMaxDigits(leftW, 1) + "-" + NumberFormatter.formatWithMaxDigits(rightW - 1, 1),
                    ">" + NumberFormatter.formatWithMaxDigits(rightW - 1, 1)
            };
        }

        ScaleDetailChartData chartData = new ScaleDetailChartData("", valueHint, waterLabels, colors, mWater, range, curType);
        isNormal = waterNormalLabel.equals(curType);
        chartData.setIsNormal(isNormal);
        if (noMeasurement) {
            chartData.setInvalidData(waterLabels[1]);
        }
        return chartData;
    }

    /**
     * Serializable result of one chart: band texts, band labels, colors and bounds for the segment
     * view, the current value and the status text; the static colors and drawables of the outer
     * class are read when the getters run, not stored here.
     */
    public static class ScaleDetailChartData implements Serializable {

        /**
         * curType holds the first constructor argument; valueStatusFlags is written by both
         * setIsNormal and setInvalidData, so whichever runs last decides it.
         */
        public String curType, valueStatusFlags;

        public float curValue;
        public float bonePercent;

        public String[] valueRes;
        public String[] labelRes;
        public int[] colorRes;
        public float[] range;

        private final String VALUE_STATUES_NORMAL = "VALUE_STATUES_NORMAL";
        private final String VALUE_STATUES_NON_NORMAL = "VALUE_STATUES_NON_NORMAL";

        private boolean isNormal;
        public String valueHintStatusTxv;
        /**
         * A curValue equal to this value means no data; it stays 0 unless setInvalidValue changes
         * it, as obesityLevelChart does with -1.
         */
        private int invalidValue = 0;

        /**
         * Full constructor: valueRes holds per-band hint texts and may be null, while labelRes and
         * colorRes need one entry per bound for getSegments.
         */
        public ScaleDetailChartData(String curType, String[] valueRes, String[] labelRes, int[] colorRes,
                                    float curValue, float[] range, String valueHintStatusTxv) {
            this.curType = curType;
            this.valueRes = valueRes;
            this.labelRes = labelRes;
            this.colorRes = colorRes;
            this.curValue = curValue;
            this.range = range;
            this.valueHintStatusTxv = valueHintStatusTxv;
        }

        /**
         * Leaves valueRes null, so getSegments derives segment texts from the bounds.
         */
        public ScaleDetailChartData(String curType, String[] labelRes, int[] colorRes, float[] range, float curValue, String valueHintStatusTxv) {
            this(curType, null, labelRes, colorRes, curValue, range, valueHintStatusTxv);
        }

        /**
         * Leaves range and colors null, so getSegments returns null for such a chart.
         */
        public ScaleDetailChartData(String curType, String[] labelRes, float curValue, String valueHintStatusTxv) {
            this(curType, null, labelRes, null, curValue, null, valueHintStatusTxv);
        }

        /**
         * Builds one segment per bound: segment i spans from the previous bound (0 for the first)
         * to range[i], with text <v1, v0-v1 or >v0. For bounds {18.5, 25, 30.1, 100} the segments
         * are 0-18.5, 18.5-25, 25-30.1 and 30.1-100. labels and colors are indexed by i, so they
         * need at least as many entries as range.
         */
        private List<ChartSegment> buildSegments(String[] labels, float[] range, int[] colors) {
            // Checks the field, which getSegments passes in as range, so a chart without bounds
            // yields null rather than an empty list.
            if (this.range == null || this.range.length == 0) return null;
            List<ChartSegment> list = new ArrayList<>();
            for (int i = 0; i < range.length; i++) {
                String lT;
                float v1, v0;
                if (i == 0) {
                    v0 = 0;
                    v1 = range[i];
                    lT = "<" + NumberFormatter.formatWithDigitRange(v1, 0, 1);
                } else {
                    v0 = range[i - 1];
                    v1 = range[i];
                    if (i == range.length - 1) {
                        lT = ">" + NumberFormatter.formatWithDigitRange(v0, 0, 1);
                    } else {
                        lT = NumberFormatter.formatWithDigitRange(v0, 0, 1) + "-"
                                + NumberFormatter.formatWithDigitRange(v1, 0, 1);
                    }
                }
                // A non-empty valueRes replaces the computed text by index, so it also needs at
                // least as many entries as range.
                if (valueRes != null && valueRes.length > 0) {
                    lT = valueRes[i];
                }

                ChartSegment segment = new ChartSegment(labels[i]
                        , lT, v0, v1, colors[i]);
                list.add(segment);
            }
            return list;
        }

        /**
         * No data takes precedence over isNormal when choosing the background.
         */
        public int getBgDrawableId() {
            if (!isNoData()) {
                return isNormal ? normalBgRes : abnormalBgRes;
            } else {
                return emptyBgRes;
            }
        }

        public float getCurValue() {
            return curValue;
        }

        public List<ChartSegment> getSegments() {
            return buildSegments(labelRes, range, colorRes);
        }

        /**
         * Returns the classified or invalid text, or the static default text when curValue equals
         * the invalid value; for a BMI of 0 this hides the text set by setInvalidData.
         */
        public String getStatusText() {
            if (!isNoData()) {
                return valueHintStatusTxv;
            } else {
                return defaultText;
            }
        }

        /**
         * Gray for no data, otherwise green or yellow from isNormal, all read from the static
         * fields at call time.
         */
        public int getTextColor() {
            if (!isNoData()) {
                return isNormal ? greenColor : yellowColor;
            } else {
                return grayColor;
            }
        }

        /**
         * Exact float comparison, so only that precise value counts as missing; a value of 0.01 is
         * data.
         */
        public boolean isNoData() {
            return curValue == invalidValue;
        }

        public boolean isNormal() {
            return isNormal;
        }

        /**
         * True after setIsNormal(true) or setInvalidData; builders call setIsNormal first, so a
         * later setInvalidData leaves the status normal while isNormal keeps the classification.
         */
        public boolean isValueStatusNormal() {
            return valueStatusFlags != null && VALUE_STATUES_NORMAL.equals(valueStatusFlags);
        }

        /**
         * Replaces the classified text with the given text and marks the value status normal; it
         * changes neither isNormal nor curValue.
         */
        public void setInvalidData(String valueHint) {
            this.valueStatusFlags = VALUE_STATUES_NORMAL;
            valueHintStatusTxv = valueHint;
        }

        public void setInvalidValue(int invalidValue) {
            this.invalidValue = invalidValue;
        }

        /**
         * Keeps the boolean and the string flag in step.
         */
        public void setIsNormal(boolean normal) {
            isNormal = normal;
            valueStatusFlags = normal ? VALUE_STATUES_NORMAL : VALUE_STATUES_NON_NORMAL;
        }
    }

    /**
     * Share of body weight in percent, or 0 when either argument is 0, which avoids dividing by a
     * zero weight; 3.0 of 70 gives about 4.29.
     */
    private float percentOf(float kg, float value) {
        if (value != 0 && kg != 0)
            return value / kg * 100.0f;
        else
            return 0;
    }

    /**
     * Assigned in applyEntity from the per-account preference: true shows percentages, false
     * converts shares of body weight into weights in the current unit for the fat, lean mass,
     * water and bone charts.
     */
    private boolean useAbsoluteRange = false;

    /**
     * Age at the current moment; -1 tells calcAgeAt to keep the current time.
     */
    public static int calcAge(String birthday) {
        return calcAgeAt(birthday, -1L);
    }

    /**
     * 计算指定时间点的用户年龄
     * @param birthday 生日 (yyyy-MM-dd格式)
     * @param timeInMills 时间毫秒值 (-1表示当前时间)
     */
    public static int calcAgeAt(String birthday, Long timeInMills) {
        // Starts from 25, so a birthday that fails to parse or a null time falls back to 25; the
        // final clamp raises anything below 1 to 1.
        int age = 25;
        try {
            // SimpleDateFormat uses the default time zone and is lenient by default, so
            // out-of-range fields roll over rather than fail.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
            Calendar dateRef = Calendar.getInstance();
            dateRef.setTime(date);
            Calendar calendar = Calendar.getInstance();
            // Compared after unboxing; a null timeInMills throws NullPointerException, which the
            // catch below turns into the default age.
            if (timeInMills != -1) {
                calendar.setTimeInMillis(timeInMills);
            }
            // A reference time at or before the birthday logs and keeps 25.
            if (calendar.getTimeInMillis() <= dateRef.getTimeInMillis()) {
                ToastUtils.logDebug("ScaleCalcHelper", "error.. calcAge");
            } else {
                // 首先获取年份相差
                age = calendar.get(Calendar.YEAR) - dateRef.get(Calendar.YEAR);
                // 获取月份相差
                int monthNum = calendar.get(Calendar.MONTH) - dateRef.get(Calendar.MONTH);
                // Subtracts one year when the birthday month has not come yet, or when it is the
                // birthday month and the day has not come: a reference one day before the 30th
                // birthday gives 30 - 1 = 29. Calendar months are zero-based, but only their
                // difference is used.
                if (monthNum >= 0) {
                    // 如果月份已经到了，看日期是否已经到了
                    if (monthNum == 0) {
                        // 获取天数相差
                        int day = calendar.get(Calendar.DAY_OF_MONTH) - dateRef.get(Calendar.DAY_OF_MONTH);
                        if (day < 0) {
                            age--;
                        }
                    }
                } else {
                    // 如果月份没到，年龄偏小一岁
                    age--;
                }
            }
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // Ages below 1, including negatives, become 1.
        age = age >= 1 ? age : 1;
        return age;
    }

    /**
     * Ideal weight from the stored height with separate formulas for women and men, then plus or
     * minus 10 percent: a male height of 180 gives 0.6 × 10 + 62 = 68 and the range 61.2 to 74.8.
     */
    public static float[] idealWeightRange() {
        float height = ParseUtils.parseFloatSafe(UserInfoPrefs.getHeight());
        float weight = UserInfoPrefs.isFemale() ? (0.5f * (height - 158.0f) + 52.0f) : (0.6f * (height - 170) + 62.0f);
        float offset = weight * 0.1f;
        return new float[]{(weight - offset), (weight + offset)};
    }

    /**
     * 瘦体重 - 去脂体重 - 除脂体重
     */
    public static float leanPercent(float weight, float fatRate) {
        // For a positive weight the formula reduces to 100 minus the fat rate, rounded to one
        // decimal, so 20 percent fat gives 80.0 whatever the weight. A weight of 0 divides 0 by 0
        // in float, giving NaN before rounding, and a fat rate of 0 or below is returned
        // unchanged.
        if (fatRate > 0.0f) {
            float lbmRate = (weight - fatRate * weight / 100.0f);
            float lbmValue = lbmRate * 100.0f / weight;
            return NumberFormatter.roundFloatOneDecimal(lbmValue);
        } else {
            return fatRate;
        }
    }

    /**
     * 去脂体重（字符串输入）
     */
    public static float leanPercentOf(String weight, String fatRate) {
        // Parses both strings and delegates, so the same zero and non-positive rules apply to the
        // parsed values.
        float weightValue = ParseUtils.parseFloatSafe(weight);
        float fatRateValue = ParseUtils.parseFloatSafe(fatRate);
        return leanPercent(weightValue, fatRateValue);
    }

    /**
     * Maps a BodyType value to a localization key, falling back to standard for values that match
     * none of the listed types, then localizes that key.
     */
    public static String bodyTypeKey(Context context, int bodyType) {
        String keyStr = "standard";
        if (BodyType.LEAN.getValue() == bodyType) keyStr = "lean";
        else if (BodyType.LEAN_MUSCULAR.getValue() == bodyType) keyStr = "lean_muscular";
        else if (BodyType.MUSCULAR.getValue() == bodyType) keyStr = "muscular";
        else if (BodyType.LACK_OF_EXCERCISE.getValue() == bodyType) keyStr = "lack_of_exercise";
        else if (BodyType.STANDARD.getValue() == bodyType) keyStr = "standard";
        else if (BodyType.STANDARD_MUSCULAR.getValue() == bodyType) keyStr = "standard_muscular";
        else if (BodyType.EDEMATOUS_OBESE.getValue() == bodyType) keyStr = "edematous_obese";
        else if (BodyType.OVERWEIGHT_MUSCULAR.getValue() == bodyType)
            keyStr = "overweight_muscular";
        else if (BodyType.MUSCULAR_OVERWEIGHT.getValue() == bodyType)
            keyStr = "muscular_overweight";
        return LocalizedStrings.localize(keyStr);
    }

    /**
     * Same thresholds as obesityLevelChart on an integer level: 0 or below is thin, 1 average, 2
     * overweight, 3 or above obese.
     */
    public static String weightLevelKey(Context context, int level) {
        String keyStr = "thin";
        if (level < 1) keyStr = "thin";
        else if (level < 2) keyStr = "average";
        else if (level < 3) keyStr = "overweight";
        else keyStr = "obese";
        return LocalizedStrings.localize(keyStr);
    }
}
