/*
 * Marker for a chart whose entries carry a date string as data. It shows that date in short
 * display form and the y value with one decimal plus the hydration unit label. Entries without
 * String data are ignored and keep the previous text. Placement matches the other hydration
 * markers: centred horizontally and raised by the chart's content bottom, or by its own height
 * when no chart is attached.
 */
package cn.pritenix.common.chart;

import android.content.Context;
import android.widget.TextView;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;

import app.format.UnitConverter;
import app.util.DateHelper;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class BottleWmyChartBoxMarkView extends MarkerView {

    private TextView timeView;
    private TextView contentView;

    public BottleWmyChartBoxMarkView(Context context) {
        super(context, R.layout.view_bottle_marker);

        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e == null) return;

        // Returning before super.refreshContent also skips the re-measure, so the previous text
        // and size stay.
        if (!(e.getData() instanceof String)) return;

        // Unlike the half-hour marker, y is used without scaling and without the below-1 zero
        // case, so 0.4 is still formatted with one decimal.
        String amount = UnitConverter.getInstance()
                .formatFloatOneDecimal(
                        UnitsType.UNIT_CATEGORY_HYDRATION,
                        e.getY());
        String unit = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION);
        String amountWithUnit;
        amountWithUnit = amount + unit;
        timeView.setText(DateHelper.formatShortDisplayDate((String) e.getData()));
        contentView.setText(amountWithUnit);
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
