/*
 * Edits the goal for one body-composition measure on a slider whose range, step and labels depend
 * on the measure and on the unit settings. onPrepareData reads the data model and last weight, and
 * loads the percentage setting, the weight unit rate and the weight goal. It then sets the slider
 * bounds from a fixed per-measure range and seeds the slider from the saved goal. toRawValue and
 * toDisplayValue convert between stored goal units and slider units for BodyFat, Hydration, LBM
 * and BoneMass, and pass the other measures through with rounding. getFormattedValue supplies the
 * label text for values and for the range description.
 */
package cn.pritenix.uinew.main.home.selection;

import android.os.Bundle;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uinew.main.base.BaseMyGoalFragment;
import cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter;

import app.localize.LocalizedStrings;

import app.util.NumberFormatter;
import app.util.ParseUtils;

import app.prefs2.AccountPrefs;
import app.prefs2.CustomPrefs;
import app.prefs2.UserInfoPrefs;

import app.biometrics.MeasureTypeRegistry;

import app.format.UnitConverter;

import com.sydalio.android.SydalioHelper;

public class BiometricGoalFragment extends BaseMyGoalFragment implements
        BaseMyGoalFragment.ValueFormatter {
    /**
     * Defaults only; onPrepareData replaces both from getRangeFor.
     */
    private float minValue = 0;
    private float maxValue = 200;
    private ScaleBoxTableAdapter.ScaleTableDataModel scaleData;
    private float lastWeight;
    /**
     * Range from the chart data, rounded in onPrepareData; it feeds the description text and
     * chartMin.
     */
    private float[] rangeValues;

    private ScaleMeasureType measureType;
    /**
     * True when the account shows body composition as percentages; it selects which conversion
     * branch runs.
     */
    private boolean useMetric;
    private float unitRate;
    /**
     * Parsed weight goal, used as the base for percentage and mass conversions.
     */
    private float baseValue;
    /**
     * Lower end of the rounded chart range; used as the fallback goal and as the metabolic-age
     * description.
     */
    private float chartMin;
    private String measureName;

    public static BiometricGoalFragment newInstance(ScaleBoxTableAdapter.ScaleTableDataModel scaleData, float lastWeight) {

        Bundle args = new Bundle();
        args.putSerializable("biometricData", scaleData);
        args.putFloat("lastWeight", lastWeight);

        BiometricGoalFragment fragment = new BiometricGoalFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Inverse of toRawValue. For example, BodyFat with percentages off, unitRate 2 and baseValue
     * 70 turns raw 28 into 28 / 2 / 70 × 100 = 20. BoneMass with percentages on turns raw 5 into
     * 0.01 × 70 × 5 = 3.5.
     */
    private float toDisplayValue(float value) {
        if (measureType == ScaleMeasureType.BodyFat ||
                measureType == ScaleMeasureType.Hydration ||
                measureType == ScaleMeasureType.LBM) {
            if (!useMetric) {
                value = (value / unitRate / baseValue) * 100;
            }
        } else if (measureType == ScaleMeasureType.BoneMass) {
            if (useMetric) {
                value = 0.01f * (baseValue * value);
            } else {
                value /= unitRate;
            }
        }
        return NumberFormatter.roundToOneDecimal(value);
    }

    /**
     * A saved goal that parses to zero falls back to chartMin; any other value is converted to
     * slider units.
     */
    private float loadSavedGoal(ScaleMeasureType type) {
        String savedGoal = UserInfoPrefs.getBiometricGoal(type.getName());
        float result = ParseUtils.parseFloatSafe(savedGoal);
        if (result == 0f) {
            return chartMin;
        }

        return toRawValue(result);
    }

    /**
     * Measures shown as whole numbers move in steps of 1; the rest use the base class step.
     */
    @Override
    protected float getStepSize() {
        if (measureType == ScaleMeasureType.BMR ||
                measureType == ScaleMeasureType.VisceralFat ||
                measureType == ScaleMeasureType.MetabolicAge ||
                measureType == ScaleMeasureType.HeartRate) {
            return 1.0f;
        }
        return super.getStepSize();
    }

    /**
     * Each listed measure has fixed display bounds, which are converted to slider units the same
     * way as saved goals.
     */
    private float[] getRangeFor(ScaleMeasureType type) {
        float[] rangeValue = null;

        switch (type) {
            case BMI:
                rangeValue = new float[]{18.5f, 30};
                break;
            case BodyFat:
                rangeValue = new float[]{8, 100};
                break;
            case Hydration:
                rangeValue = new float[]{38, 100};
                break;
            case LBM:
                rangeValue = new float[]{58, 100};
                break;
            case VisceralFat:
                rangeValue = new float[]{1, 20};
                break;
            case BMR:
                rangeValue = new float[]{1000, 2000};
                break;
            case BoneMass:
                rangeValue = new float[]{1.5f, 10};
                break;
            case MetabolicAge:
                rangeValue = new float[]{15, 100};
                break;
            case MuscleMass:
                rangeValue = new float[]{60, 100};
                break;
            case HeartRate:
                rangeValue = new float[]{59, 200};
                break;
        }

        // Convert to Raw Value
        return new float[]{toRawValue(rangeValue[0]), toRawValue(rangeValue[1])};
    }

    /**
     * For example, BodyFat 20 with percentages off, unitRate 2 and baseValue 70 becomes 2 × (70 ×
     * 20 × 0.01) = 28. BoneMass 3.5 with percentages on becomes 3.5 / 70 × 100 = 5.
     */
    private float toRawValue(float value) {

        if (measureType == ScaleMeasureType.BodyFat ||
                measureType == ScaleMeasureType.Hydration ||
                measureType == ScaleMeasureType.LBM) {
            if (!useMetric) {
                value = unitRate * (baseValue * value * 0.01f);
            }
        } else if (measureType == ScaleMeasureType.BoneMass) {
            if (useMetric) {
                value /= baseValue;
                value *= 100;
            } else {
                value *= unitRate;
            }
        }
        return NumberFormatter.roundToOneDecimal(value);
    }

    /**
     * MetabolicAge shows only its lower bound; other measures show "from-to" using the same
     * formatter as the slider.
     */
    private String getRangeText() {
        if (rangeValues == null || rangeValues.length <= 1) {
            // Error handling
            return "ERROR";
        } else if (measureType == ScaleMeasureType.MetabolicAge) {
            return getFormattedValue(chartMin) + "";
        } else {
            String fromValue = getFormattedValue(rangeValues[0]);
            String toValue = getFormattedValue(rangeValues[1]);
            return fromValue + "-" + toValue;
        }
    }

    @Override
    protected float getMinValue() {
        return minValue;
    }

    @Override
    protected float getMaxValue() {
        return maxValue;
    }

    @Override
    protected String getLabel() {
        return LocalizedStrings.formatString(appContext, R.string.edit_biometric_goal_title, measureName);
    }

    @Override
    protected String getDescription() {
        String rangeText = getRangeText();
        return LocalizedStrings.formatString(appContext, R.string.edit_biometric_goal_desc, measureName, rangeText);
    }

    @Override
    protected String getTitle() {
        return SydalioHelper.getString(this, R.string.dashboard_biometrics_goal);
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
        if (getArguments() != null) {
            scaleData = (ScaleBoxTableAdapter.ScaleTableDataModel) getArguments().getSerializable("biometricData");
            lastWeight = getArguments().getFloat("lastWeight");
        } else if (savedInstanceState != null) {
            scaleData = (ScaleBoxTableAdapter.ScaleTableDataModel) savedInstanceState.getSerializable("biometricData");
            lastWeight = savedInstanceState.getFloat("lastWeight");
        }

        // Read the setting and the weight unit before any conversion, because toRawValue uses
        // them.
        useMetric = CustomPrefs.isBodyCompPercentageShown(AccountPrefs.getAccountId());
        unitRate = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT).getRate();
        baseValue = ParseUtils.parseFloatSafe(UserInfoPrefs.getWeightGoal());

        measureType = scaleData.getMeasureType();
        measureName = MeasureTypeRegistry.getInstance().getLabel(measureType);

        float[] rangeFor = getRangeFor(measureType);
        if (rangeFor.length > 1) {
            minValue = rangeFor[0];
            maxValue = rangeFor[1];
        }

        rangeValues = scaleData.getScaleDetailChartData().range;

        if (rangeValues != null && rangeValues.length > 1) {
            // Metabolic age is rounded to whole numbers and the other measures to one decimal,
            // matching how getFormattedValue prints them.
            if (ScaleMeasureType.MetabolicAge == measureType) {
                rangeValues = new float[]{
                        NumberFormatter.roundDouble(rangeValues[0], 0),
                        NumberFormatter.roundDouble(rangeValues[1], 0)
                };
            } else {
                rangeValues = new float[]{
                        NumberFormatter.roundToOneDecimal(rangeValues[0]),
                        NumberFormatter.roundToOneDecimal(rangeValues[1])};
            }
            chartMin = rangeValues[0];
        }

        // Slider labels come from getFormattedValue from here on.
        setValueFormatter(this);

        // Initialize from Previous saved value
        setClampedValue(loadSavedGoal(measureType));
    }

    /**
     * The base class keeps slider units; this returns the value converted back to display units.
     */
    @Override
    protected float getCurrentValue() {
        return toDisplayValue(super.getCurrentValue());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("biometricData", scaleData);
        outState.putSerializable("lastWeight", lastWeight);
    }


    @Override
    public String getFormattedValue(float value) {
        String returnValue;
        if (measureType == ScaleMeasureType.BMR ||
                measureType == ScaleMeasureType.VisceralFat ||
                measureType == ScaleMeasureType.MetabolicAge ||
                measureType == ScaleMeasureType.HeartRate) {
            returnValue = NumberFormatter.formatNumber((int) value);
            // unit
            if (measureType == ScaleMeasureType.BMR) {
                String unitStr = SydalioHelper.getString(appContext, R.string.home_circle_unit_cal);
                returnValue += unitStr;

            } else if (measureType == ScaleMeasureType.HeartRate) {
                returnValue += "bpm";
            }


        } else {
            returnValue = NumberFormatter.formatWithMaxDigits(value, 1);
            if (measureType == ScaleMeasureType.BodyFat ||
                    measureType == ScaleMeasureType.Hydration ||
                    measureType == ScaleMeasureType.LBM ||
                    measureType == ScaleMeasureType.BoneMass) {
                if (useMetric) {
                    returnValue += "%";
                } else {
                    returnValue += UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                }
            } else if (measureType == ScaleMeasureType.MuscleMass) {
                //返回格式化成小数点后两位的数+单位
                returnValue = UnitConverter.getInstance().formatFloatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT, value) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
            }
        }
        return returnValue;
    }
}
