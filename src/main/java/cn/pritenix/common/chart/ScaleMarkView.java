/*
 * Shows a chart marker centered above the point with the entry's y value. A unit of "kg" switches
 * to the UnitConverter's current scale unit label and formatting. Any other unit shows only the
 * number with at most one decimal.
 */
package cn.pritenix.common.chart;

import android.content.Context;
import android.widget.TextView;

import cn.pritenix.app.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import app.format.UnitConverter;
import app.util.NumberFormatter;

public class ScaleMarkView extends MarkerView {

    private String unit;

    private TextView unitView;
    private TextView valueView;

    protected ScaleMarkView(Context context, String unit) {
        super(context, R.layout.view_scale_marker_ces);
        this.unit = unit;
        valueView = (TextView) findViewById(R.id.tvContent);
        unitView = (TextView) findViewById(R.id.tvUnit);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A null unit or entry throws here, because neither is checked.
        if (unit.equals("kg")) {
            String unitStr = UnitConverter.getInstance().getScaleUnitLabel();
            unitView.setText(unitStr);
            valueView.setText(UnitConverter.getInstance().formatObject(Float.valueOf(e.getY()), unitStr));
        } else {
            // The unit view is not written on this path, so it keeps its layout text.
            valueView.setText(NumberFormatter.formatWithMaxDigits(e.getY(), 1));
        }
        super.refreshContent(e, highlight);
    }
}
