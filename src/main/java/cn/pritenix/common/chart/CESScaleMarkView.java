/*
 * Renders a chart marker whose text depends on the scale measurement type fixed at construction.
 * Integer types show a truncated whole number with no unit, and percentage types add %. Mass types
 * take their unit label and formatting from the shared UnitConverter.
 */
package cn.pritenix.common.chart;

import android.content.Context;
import android.widget.TextView;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import app.format.UnitConverter;
import app.util.NumberFormatter;

public class CESScaleMarkView extends MarkerView {

    private TextView valueView;
    private TextView unitView;

    private ScaleMeasureType measureType;

    public CESScaleMarkView(Context context, ScaleMeasureType measureType) {
        super(context, R.layout.view_scale_marker_ces);
        this.measureType = measureType;

        valueView = (TextView) findViewById(R.id.tvContent);
        unitView = (TextView) findViewById(R.id.tvUnit);
    }

    @Override
    public MPPointF getOffset() {
        // Doubling the height lifts the marker one more full height above the point; for example,
        // a 50 px tall view ends 50 px above the point instead of touching it.
        return new MPPointF(-(getWidth() / 2), -getHeight() * 2);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A null entry returns before super.refreshContent, which leaves the previous texts and
        // size in place.
        if (e == null) return;

        float y = e.getY();
        String value;
        String unit = "";
        if (measureType == ScaleMeasureType.BMR || measureType == ScaleMeasureType.MetabolicAge
                || measureType == ScaleMeasureType.HeartRate) {
            // The cast truncates rather than rounds, so 72.9 becomes 72.
            value = NumberFormatter.formatNumber((int) y);
        } else {
            // Types not matched below keep this one-decimal value and the empty unit.
            value = NumberFormatter.formatWithMaxDigits(y, 1);
            if (measureType == ScaleMeasureType.BodyFat || measureType == ScaleMeasureType.Hydration) {
                unit = "%";
            } else if (measureType == ScaleMeasureType.Weight || measureType == ScaleMeasureType.MuscleMass
                    || measureType == ScaleMeasureType.BoneMass) {
                unit = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                // The already formatted string, not the raw float, is what the converter receives.
                value = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, value);
            }
        }

        unitView.setText(unit);
        valueView.setText(value);

        super.refreshContent(e, highlight);
    }
}
