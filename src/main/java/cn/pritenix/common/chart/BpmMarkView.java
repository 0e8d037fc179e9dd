/*
 * Chart marker built on RelativeLayout that implements IMarker itself. It shows high and low
 * pressure values with one shared unit label and a pulse value taken from day, week, month or year
 * entries. The constructor inflates the layout and sizes it once; refreshContent rebinds the text
 * and stretches the view to the chart width. draw slides the pointer arrow under the touched x
 * before drawing the view two thirds of its height lower. setChartView supplies the chart used for
 * width measuring and for clamping in getOffsetForDrawingAtPoint.
 */
package cn.pritenix.common.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.request.response.bpm.BpmDayResponse;
import cn.pritenix.request.response.bpm.BpmMonthResponse;
import cn.pritenix.request.response.bpm.BpmWeekResponse;
import cn.pritenix.request.response.bpm.BpmYearResponse;

import app.format.UnitConverter;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class BpmMarkView extends RelativeLayout implements IMarker {

    private ViewGroup rootLayout;
    private TextView highValueView;
    private TextView highUnitView;
    private TextView lowValueView;
    private TextView lowUnitView;
    private TextView heartValueView;
    private View arrowView;

    /**
     * constructor to init the marker view with the given context
     */
    public BpmMarkView(Context context) {
        super(context);
        setupLayoutResource(R.layout.view_bpm_marker_new);
    }

    /**
     * Inflates the given layout into this view and binds its elements.
     *
     * @param layoutResource the layout resource to use for the MarkerView
     */
    private void setupLayoutResource(int layoutResource) {
        // Passing this as root attaches the layout and makes inflate return this view, so the
        // measure and layout below size the marker itself.
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);
        rootLayout = (ViewGroup) findViewById(R.id.rl_root);
        highValueView = (TextView) findViewById(R.id.tvValueHigh);
        highUnitView = (TextView) findViewById(R.id.tvUnitHigh);
        lowValueView = (TextView) findViewById(R.id.tvValueLow);
        lowUnitView = (TextView) findViewById(R.id.tvUnitLow);
        heartValueView = (TextView) findViewById(R.id.tvValueHeart);
        arrowView = findViewById(R.id.v_arrow);

        inflated.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This first unconstrained pass gives the marker a usable width and height before any
        // entry has been bound.
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(),
                inflated.getMeasuredHeight());
    }

    /**
     * caches a reference to the Chart the marker view is currently attached to
     */
    private WeakReference<Chart> chartRef;

    private MPPointF offset = new MPPointF();
    /**
     * Overwritten on every getOffsetForDrawingAtPoint call and returned directly, so the result is
     * only valid until the next call.
     */
    private MPPointF drawOffset = new MPPointF();

    /**
     * Keeps the arrow within the root's padding. Example: arrow width 30 gives half 15; with left
     * padding 0, minLeft is 15 and the left limit is 22. Root width 300 with no right padding
     * gives 300-45-7 = 248. posX 10 puts the arrow at 22, posX 280 puts it at 248, and posX 100
     * puts it at 85.
     */
    private void updateArrowPosition(float posX) {
        int arrowWhole = arrowView.getWidth() / 2;
        int minLeft = rootLayout.getPaddingLeft() + arrowWhole;
        int minRight = rootLayout.getWidth() - rootLayout.getPaddingRight()
                - arrowWhole * 3 - arrowWhole / 2;
        if (posX <= (minLeft + arrowWhole / 2)) {
            arrowView.setX(minLeft + arrowWhole / 2);
        } else if (posX >= minRight) {
            arrowView.setX(minRight);
        } else {
            arrowView.setX(posX - arrowWhole);
        }
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        updateArrowPosition(posX);
        int saveId = canvas.save();
        // translate to the correct position and draw
        canvas.translate(0, (float) (getHeight() / 1.5));
        // The one-argument View.draw paints the child views rather than re-entering this method.
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    public Chart getChartView() {
        return chartRef == null ? null : chartRef.get();
    }

    @Override
    public MPPointF getOffset() {
        return offset;
    }

    /**
     * Sets the offset the ValueMarkerView should have on the chart.
     *
     * @param offsetX horizontal offset (in pixels)
     * @param offsetY vertical offset (in pixels)
     */
    public void setOffset(float offsetX, float offsetY) {
        this.offset.x = offsetX;
        this.offset.y = offsetY;
    }

    /**
     * Sets the offset the ValueMarkerView should have on the chart.
     *
     * @param offset offset (in pixels) you want the MarkerView to have
     */
    public void setOffset(MPPointF offset) {

        // null is turned into a zero offset so later reads of offset.x and offset.y cannot fail.
        this.offset = offset;

        if (this.offset == null) {
            this.offset = new MPPointF();
        }
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // Shifts the offset so the marker stays on the chart. Example: posY 20 with offset y -60
        // would start at -40, so y becomes -20. With chart height 300, marker height 100, posY 250
        // and offset 0, the bottom would reach 350, so y becomes 300-250-100 = -50.
        MPPointF offset = getOffset();
        drawOffset.x = offset.x;
        drawOffset.y = offset.y;

        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        if (posX + drawOffset.x < 0) {
            drawOffset.x = -posX;
        } else if (chart != null && posX + width + drawOffset.x > chart.getWidth()) {
            drawOffset.x = chart.getWidth() - posX - width;
        }

        if (posY + drawOffset.y < 0) {
            drawOffset.y = -posY;
        } else if (chart != null && posY + height + drawOffset.y > chart.getHeight()) {
            drawOffset.y = chart.getHeight() - posY - height;
        }

        return drawOffset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        bindEntry(e);

        Chart chart = getChartView();
        if (chart != null) {
            // Exact chart width and at most the previous height; without a chart the earlier
            // measured size is reused for the layout below.
            measure(
                    MeasureSpec.makeMeasureSpec(chart.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    private void bindEntry(Entry entry) {
        if (entry == null) {
            return;
        }
        Object object = entry.getData();
        if (object == null) {
            return;
        }
        // Data of any of the four types replaces these; any other type shows "0" for all three
        // values.
        String rValue = "0";
        String rUnit = "";
        String lValue = "0";
        String lUnit = "";
        String hValue = "0";
        if (object instanceof BpmDayResponse.Bean.DataListBean) {
            BpmDayResponse.Bean.DataListBean dataListBean = (BpmDayResponse.Bean.DataListBean) object;
            rValue = dataListBean.getHigh_pressure();
            lValue = dataListBean.getLow_pressure();
            hValue = dataListBean.getPulse();
        } else if (object instanceof BpmWeekResponse.Bean.DataListBean) {
            BpmWeekResponse.Bean.DataListBean dataListBean = (BpmWeekResponse.Bean.DataListBean) object;
            rValue = dataListBean.getHigh_pressure();
            lValue = dataListBean.getLow_pressure();
            hValue = dataListBean.getPulse();
        } else if (object instanceof BpmMonthResponse.Bean.DataListBean) {
            BpmMonthResponse.Bean.DataListBean dataListBean = (BpmMonthResponse.Bean.DataListBean) object;
            rValue = dataListBean.getHigh_pressure();
            lValue = dataListBean.getLow_pressure();
            hValue = dataListBean.getPulse();
        } else if (object instanceof BpmYearResponse.Bean.DataListBean) {
            BpmYearResponse.Bean.DataListBean dataListBean = (BpmYearResponse.Bean.DataListBean) object;
            rValue = dataListBean.getHigh_pressure();
            lValue = dataListBean.getLow_pressure();
            hValue = dataListBean.getPulse();
        }
        rUnit = UnitConverter.getInstance()
                .getUnitLabel(UnitsType.UNIT_CATEGORY_PRESSURE);
        rValue = UnitConverter.getInstance()
                .formatOneDecimal(
                        UnitsType.UNIT_CATEGORY_PRESSURE,
                        rValue);
        highValueView.setText(rValue);
        highUnitView.setText(rUnit);
        // The low value shares the high value's unit label.
        lUnit = rUnit;
        lValue = UnitConverter.getInstance()
                .formatOneDecimal(
                        UnitsType.UNIT_CATEGORY_PRESSURE,
                        lValue);
        lowValueView.setText(lValue);
        lowUnitView.setText(lUnit);
        // Pulse text is shown as received, without conversion.
        heartValueView.setText(hValue);
    }

    /**
     * Wraps the chart weakly; getChartView returns null again once the chart is collected.
     */
    public void setChartView(Chart chart) {
        this.chartRef = new WeakReference<Chart>(chart);
    }
}
