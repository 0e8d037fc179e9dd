/*
 * Marker for an MPAndroidChart chart that shows a time label and a line of two formatted numbers
 * taken from the entry's ContactInfo payload. refreshContent fills the two TextViews and then
 * defers to the base class, while getOffset centres the marker horizontally and decides how far up
 * it sits.
 */
package cn.pritenix.common.chart;

import android.content.Context;
import android.widget.TextView;

import app.format.AppDateFormat;
import app.profile.ContactInfo;
import app.util.DateHelper;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class SportChartBoxMarkView extends MarkerView {
    private TextView timeView;
    private TextView valueView;
    private Context context;

    /**
     * The TextViews are looked up after super has inflated layoutResource, so that layout must
     * contain tv_time and tv_content.
     */
    public SportChartBoxMarkView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;
        timeView = (TextView) findViewById(R.id.tv_time);
        valueView = (TextView) findViewById(R.id.tv_content);
    }

    public SportChartBoxMarkView(Context context) {
        this(context, R.layout.view_bottle_marker);
    }

    /**
     * Moves left by half the marker width to centre it. Vertically it moves up by the chart's
     * content bottom when an attached chart reports a non-zero value, and otherwise by the
     * marker's own height.
     */
    @Override
    public MPPointF getOffset() {
        float bottomHeight = 0;
        Chart chartView = getChartView();
        if (chartView != null) {
            bottomHeight = chartView.getViewPortHandler().contentBottom();
        }
        if (bottomHeight != 0) {
            return new MPPointF(-(getWidth() / 2), -bottomHeight);
        } else {
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e == null) {
            return;
        }
        // Entries whose data is not ContactInfo leave the text unchanged, but the base refresh
        // still runs.
        Object data = e.getData();
        if (data != null && data instanceof ContactInfo) {
            ContactInfo contactInfo = (ContactInfo) data;
            final String stepsUnit = " " + SydalioHelper.getString(context.getResources(), R.string.txt_step) + " ";
            final String caloriesUnit = " " + SydalioHelper.getString(context.getResources(), R.string.txt_cal);
            String runningStep = contactInfo.getAddress();
            runningStep = NumberFormatter.formatStringDigits(runningStep, 0);
            String walkingStep = contactInfo.getPostcode();
            walkingStep = NumberFormatter.formatStringDigits(walkingStep, 0);
            // Enabled items take their date text from getLabel; otherwise the time is built from
            // the entry's x value.
            if (contactInfo.isEnabled()) {
                String timeStr = contactInfo.getLabel();
                String content = runningStep + stepsUnit + " " + walkingStep + caloriesUnit;
                timeView.setText(DateHelper.formatShortDisplayDate(timeStr));
                valueView.setText(content);
            } else {
                // x is read as a half-hour slot: the integer part halved gives the hour, and an
                // odd x adds 30 minutes, so x 15 gives hour 7 passed through padTwoDigits plus
                // ":30".
                float x = e.getX();
                int hour = (int) x / 2;
                String time = ParseUtils.padTwoDigits(hour);
                if (x % 2 == 0) {
                    time += ":00";
                } else {
                    time += ":30";
                }
                time = DateHelper.formatTimeWithPattern(time, AppDateFormat.getInstance().getTimePattern());
                runningStep = NumberFormatter.formatStringDigits(contactInfo.getAddress(), 0);
                // Entries with y below 1 show 0 before the step unit instead of the formatted
                // getAddress value.
                String content = e.getY() < 1 ? "0" + stepsUnit : runningStep + stepsUnit;
                content += walkingStep + caloriesUnit;
                timeView.setText(time);
                valueView.setText(content);
            }
        }
        super.refreshContent(e, highlight);
    }
}
