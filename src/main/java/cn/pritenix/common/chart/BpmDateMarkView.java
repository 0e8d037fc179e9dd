/*
 * Chart marker built on RelativeLayout that implements IMarker itself instead of extending
 * MarkerView. It shows a formatted date, high and low pressure values with their unit, and a pulse
 * value for week or month entries. The constructor inflates the layout and sizes it once;
 * refreshContent rebinds the text and re-measures to the chart width. draw moves the pointer arrow
 * under the touched x, then draws the whole view shifted down. setChartView must be called for the
 * chart-width measure and the bound clamping to use the chart.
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
import cn.pritenix.request.response.bpm.BpmMonthResponse;
import cn.pritenix.request.response.bpm.BpmWeekResponse;

import app.format.UnitConverter;

import com.sydalio.android.SydalioHelper;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BpmDateMarkView extends RelativeLayout implements IMarker {

    private ViewGroup rootLayout;
    private TextView dateView;
    private TextView highValueView;
    private TextView highUnitView;
    private TextView lowValueView;
    private TextView lowUnitView;
    private TextView heartValueView;
    private View arrowView;

    /**
     * constructor to init the marker view with the given context
     */
    public BpmDateMarkView(Context context) {
        super(context);
        // The context is stored for formatDate, which reads both date patterns from string
        // resources.
        this.context = context;
        setupLayoutResource(R.layout.view_bpm_marker_date);
    }

    /**
     * Inflates the given layout into this view and binds its elements.
     *
     * @param layoutResource the layout resource to use for the MarkerView
     */
    private void setupLayoutResource(int layoutResource) {
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the sizing below applies to the marker itself.
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);
        rootLayout = (ViewGroup) findViewById(R.id.rl_root);
        dateView = (TextView) findViewById(R.id.tv_date);
        highValueView = (TextView) findViewById(R.id.tvValueHigh);
        highUnitView = (TextView) findViewById(R.id.tvUnitHigh);
        lowValueView = (TextView) findViewById(R.id.tvValueLow);
        lowUnitView = (TextView) findViewById(R.id.tvUnitLow);
        heartValueView = (TextView) findViewById(R.id.tvValueHeart);
        arrowView = findViewById(R.id.v_arrow);

        inflated.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // An unconstrained measure and layout give the view a natural size, so getWidth and
        // getHeight are non-zero before the first refresh.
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
     * Reused buffer returned by getOffsetForDrawingAtPoint; each call overwrites it, so callers
     * must not keep the result.
     */
    private MPPointF drawOffset = new MPPointF();
    private Context context;

    /**
     * Clamps the arrow inside the padded box. Example: arrow width 20 gives half 10; left padding
     * 16 gives minLeft 26 and a left limit of 31. Root width 400 with right padding 16 gives
     * 400-16-30-5 = 349. posX 20 puts the arrow at 31, posX 360 puts it at 349, and posX 200 puts
     * it at 190, centring the 20-wide arrow on the touch.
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
        // View.draw paints the inflated tree; it does not call this method again.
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

        // A null argument is replaced with a zero offset, so getOffset never returns null.
        this.offset = offset;

        if (this.offset == null) {
            this.offset = new MPPointF();
        }
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // Keeps the marker inside the chart. Example: posX 10 with offset x -50 would start at
        // -40, so x becomes -10 and the left edge lands on 0. With chart width 400, marker width
        // 120, posX 350 and offset -50, the right edge would reach 420, so x becomes 400-350-120 =
        // -70. The vertical axis follows the same rule.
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
            // Width is forced to the chart width, and height is capped at the height from the last
            // measure.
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
        // Data of any other type keeps these defaults: an empty date and "0" for each value.
        String date = "";
        String rValue = "0";
        String rUnit = "";
        String lValue = "0";
        String lUnit = "";
        String hValue = "0";
        if (object instanceof BpmWeekResponse.Bean.DataListBean) {
            BpmWeekResponse.Bean.DataListBean dataListBean = (BpmWeekResponse.Bean.DataListBean) object;
            rValue = dataListBean.getHigh_pressure();
            lValue = dataListBean.getLow_pressure();
            hValue = dataListBean.getPulse();
            date = formatDate(dataListBean.getDay_time());
        } else if (object instanceof BpmMonthResponse.Bean.DataListBean) {
            BpmMonthResponse.Bean.DataListBean dataListBean = (BpmMonthResponse.Bean.DataListBean) object;
            rValue = dataListBean.getHigh_pressure();
            lValue = dataListBean.getLow_pressure();
            hValue = dataListBean.getPulse();
            date = formatDate(dataListBean.getDay_time());
        }
        dateView.setText(date);

        rUnit = UnitConverter.getInstance()
                .getUnitLabel(UnitsType.UNIT_CATEGORY_PRESSURE);
        rValue = UnitConverter.getInstance()
                .formatOneDecimal(
                        UnitsType.UNIT_CATEGORY_PRESSURE,
                        rValue);
        highValueView.setText(rValue);
        highUnitView.setText(rUnit);
        // The low value reuses the high value's unit label.
        lUnit = rUnit;
        lValue = UnitConverter.getInstance()
                .formatOneDecimal(
                        UnitsType.UNIT_CATEGORY_PRESSURE,
                        lValue);
        lowValueView.setText(lValue);
        lowUnitView.setText(lUnit);
        // Pulse is shown as received, without unit conversion or formatting.
        heartValueView.setText(hValue);
    }

    private String formatDate(String src) {
        // Both patterns come from string resources. If parsing fails, the source string is
        // returned unchanged.
        String srcFormat = SydalioHelper.getString(context,R.string.server_request_date_yyyy_MM_dd);
        String descFormat = SydalioHelper.getString(context,R.string.MM_dd_bmp_mark);
        SimpleDateFormat sourceFormat = new SimpleDateFormat(srcFormat, Locale.getDefault());
        SimpleDateFormat targetFormat = new SimpleDateFormat(descFormat, Locale.getDefault());
        try {
            Date date = sourceFormat.parse(src);
            return targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return src;
        }
    }

    /**
     * Until this is called, getChartView returns null, and sizing and clamping fall back to the
     * view's own bounds.
     */
    public void setChartView(Chart chart) {
        this.chartRef = new WeakReference<Chart>(chart);
    }
}
