/*
 * Marker for a half-hour bar chart. It shows the clock time of the highlighted slot and the
 * entry's y value times scale, formatted with the hydration unit. The offset centres it
 * horizontally and lifts it by the chart's content bottom, or by its own height when no chart is
 * attached.
 */
package cn.pritenix.common.chart;

import android.widget.TextView;

import app.format.AppDateFormat;
import app.format.UnitConverter;
import cn.pritenix.common.consts.UnitsType;
import app.util.DateHelper;
import app.util.ParseUtils;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class BottleChartBoxMarkView extends MarkerView {
    /**
     * Multiplier applied to y before formatting; for example, y 2.5 with scale 100 is shown as
     * 250.
     */
    private int scale;

    private TextView timeView;
    private TextView valueView;

    protected BottleChartBoxMarkView() {
        super(null, 0);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e == null) return;
        // each x step is half an hour
        final float xTime = e.getX();
        // Same half-hour mapping as the activity marker: x 3 gives "01" and then "01:30".
        String hour = ParseUtils.padTwoDigits((int) xTime / 2);
        String time = hour + ":00";
        if (xTime % 2 != 0) time = hour + ":30";
        time = DateHelper.formatTimeWithPattern(time, AppDateFormat.getInstance().getTimePattern());

        String amount = UnitConverter.getInstance()
                .formatFloatOneDecimal(
                        UnitsType.UNIT_CATEGORY_HYDRATION,
                        e.getY() * scale);
        String unit = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION);
        String amountWithUnit;
        // Below 1 the value is shown as "0" plus the unit, so the scaled, formatted amount is not
        // used there.
        if (e.getY() < 1) {
            amountWithUnit = "0" + unit;
        } else {
            amountWithUnit = amount + unit;
        }

        timeView.setText(time);
        valueView.setText(amountWithUnit);

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        float contentBottom = getChartView() != null ? getChartView().getViewPortHandler().contentBottom() : 0;
        if (contentBottom != 0) {
            return new MPPointF(-(getWidth() / 2), -contentBottom);
        } else {
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

}
