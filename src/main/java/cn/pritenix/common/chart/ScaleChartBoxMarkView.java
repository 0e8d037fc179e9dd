/*
 * Builds the text of a chart marker for one scale measurement type chosen at construction. The
 * value comes from the highlighted entry's y, and the measure time from a ScaleEntityWrapper
 * attached as entry data. refreshContent picks a format per type: a whole number with an optional
 * unit, mapped level or body-type text, or a percent or weight suffix. Missing or near-zero values
 * fall back to a placeholder string. getOffset anchors the marker against the chart's content area
 * when a chart is attached.
 */
package cn.pritenix.common.chart;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;

import com.sydalio.android.SydalioHelper;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import app.format.UnitConverter;
import date.DateFormatHelper;
import app.prefs2.AccountPrefs;
import app.prefs2.CustomPrefs;
import app.util.NumberFormatter;
import scale.data.ScaleEntityWrapper;

public class ScaleChartBoxMarkView extends MarkerView {

    private ScaleCalcHelper calcHelper;
    private TextView contentView;
    private Context context;

    private ScaleMeasureType measureType;
    private String unitText;
    private String valueText;
    private TextView timeView;


    public ScaleChartBoxMarkView(Context context, ScaleMeasureType measureType) {
        super(context, R.layout.view_common_marker);
        this.context = context;
        this.measureType = measureType;
        // Both strings are resolved once here: the placeholder shown for missing values, and the
        // suffix added to BMR values.
        valueText = SydalioHelper.getString(context, R.string.txt_default_value);
        unitText = SydalioHelper.getString(context, R.string.home_circle_unit_cal);

        contentView = (TextView) findViewById(R.id.tv_content);
        timeView = (TextView) findViewById(R.id.tv_time);
    }

    private ScaleCalcHelper getScaleCalcHelper() {
        if (calcHelper == null) {
            calcHelper = new ScaleCalcHelper(context);
        }
        return calcHelper;
    }

    @Override
    public MPPointF getOffset() {
        Chart chartView = getChartView();
        float offset = 0;
        if (chartView != null) {
            offset = chartView.getViewPortHandler().contentBottom();
        }
        // Shifting up by contentBottom moves the marker at least as far as the point lies below
        // the chart top, so MarkerView's own bounds check then pins it to the top edge. With no
        // chart, or a zero bottom, it falls back to sitting just above the point.
        if (offset != 0) {
            return new MPPointF(-(getWidth() / 2), -offset);
        } else {
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Entries without data are ignored entirely: neither text changes, and
        // super.refreshContent is not called, so the old size stays.
        if (e != null && e.getData() != null) {
            // Starts as the placeholder, which is what shows when the data is not a
            // ScaleEntityWrapper.
            String value = valueText;
            Object eData = e.getData();
            if (eData instanceof ScaleEntityWrapper) {
                ScaleEntityWrapper entity = (ScaleEntityWrapper) eData;

                String time = entity.getMeasureTimeText();
                // An empty time leaves the previous entry's time text on screen.
                if (!TextUtils.isEmpty(time)) {
                    timeView.setText(DateFormatHelper.formatDate(timeView.getContext(), time));
                }

               float  data = e.getY();
                // Values at or below 0.1 count as no measurement and show the placeholder.
                // ObesityLevel is the exception: such a value still maps to level 0.
                if (data > 0.1f) {
                    if (measureType == ScaleMeasureType.BMR
                            || measureType == ScaleMeasureType.VisceralFat
                            || measureType == ScaleMeasureType.MetabolicAge
                            || measureType == ScaleMeasureType.HeartRate) {
                        // Truncates, so a BMR of 1532.8 shows as 1532 followed by the calorie unit
                        // text, and a heart rate of 71.6 shows as 71bpm.
                        value = NumberFormatter.formatNumber((int) data);
                        if (measureType == ScaleMeasureType.BMR) {
                            value = value + unitText;
                        } else if (measureType == ScaleMeasureType.HeartRate) {
                            value = value + "bpm";
                        }
                    } else if (measureType == ScaleMeasureType.BodyType) {
                        value = ScaleCalcHelper.bodyTypeKey(getContext(), (int) data);
                    } else if (measureType == ScaleMeasureType.SubcutaneousFat || measureType == ScaleMeasureType.SkeletalMuscle) {
                        value = NumberFormatter.formatWithMaxDigits(data, 1) + "%";
                    } else if (measureType == ScaleMeasureType.ObesityLevel) {
                        value = ScaleCalcHelper.weightLevelKey(getContext(), (int) data);
                    } else {
                        value = NumberFormatter.formatWithMaxDigits(data, 1);
                        if (measureType == ScaleMeasureType.BodyFat || measureType == ScaleMeasureType.Hydration
                                || measureType == ScaleMeasureType.LBM || measureType == ScaleMeasureType.BoneMass) {
                            // The number is not converted on either path; only the suffix switches
                            // between % and the weight unit label, according to the account's
                            // display preference.
                            if(CustomPrefs.isBodyCompPercentageShown(AccountPrefs.getAccountId())){
                                value += "%";
                            }else {
                                value += UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                            }

                        } else if (measureType == ScaleMeasureType.Weight || measureType == ScaleMeasureType.MuscleMass) {
                            // Weight and muscle mass get up to two decimals, which replaces the
                            // one-decimal value built above.
                            value = NumberFormatter.formatWithMaxDigits(data, 2) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                        }
                    }
                } else {
                    if (measureType == ScaleMeasureType.ObesityLevel) {
                        value = ScaleCalcHelper.weightLevelKey(getContext(), (int) data);
                    } else {
                        value = valueText;
                    }
                }

            }
            contentView.setText(value);
            super.refreshContent(e, highlight);
        }
    }
}
