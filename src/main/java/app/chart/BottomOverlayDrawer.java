/*
 * Draws a day's sleep stages onto a Canvas as a horizontal strip of rounded bars. setData copies
 * the day's segments and fixes the day's start and end in epoch seconds. drawChart then maps each
 * segment's start and end times to x positions in proportion to the whole day and paints wake,
 * light and deep segments in their own palette colours. Each draw rebuilds barItems, pairing a
 * copy of every drawn rectangle with its segment. When a marker and a selected item are both
 * present, a dashed line rises from that bar to y=0 and the marker is drawn there with the bar's
 * data. setData must run before drawChart, since the scale divides by duration.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.util.DateHelper;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.chart.SleepMarkView;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.request.response.sleep.SleepDayResponse.DataListBean;

import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BottomOverlayDrawer {
    private float scale;
    /**
     * Both start_time and end_time of every segment are parsed with this pattern; a mismatch is
     * caught in drawBars.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SleepMarkView marker;
    private float chartWidth = 1000;
    private float chartHeight = 100;
    /**
     * Starting value only; each drawChart call resets the radius to a quarter of the bar height.
     */
    private float cornerRadius = chartHeight * 0.2f;
    private Paint wakePaint;
    private Paint lightPaint;
    private Paint deepPaint;
    private Paint whitePaint;
    private SleepDayResponse sleepData;
    private List<SleepDayResponse.DataListBean> dataList = new ArrayList<SleepDayResponse.DataListBean>();
    /**
     * Start of the displayed day in epoch seconds, set by setData; this instant maps to x = 0.
     */
    private long startTime;
    private long endTime;
    private RectF wakeRect;
    private RectF lightRect;
    private RectF deepRect;
    private RectF spareRect;
    private Path barPath;
    private Path linePath;
    private float chartTop;
    private Paint dashPaint;
    /**
     * Together with marker, drives the dashed selection line and the marker popup.
     */
    private SleepBarItem selectedItem;
    private int selectedIndex = -1;
    /**
     * Rebuilt on every drawChart in dataList order, holding only segments whose status was drawn.
     */
    private List<SleepBarItem> barItems = new ArrayList<>();
    /**
     * Seconds from the day's start to its end; drawChart divides chartWidth by it to get pixels
     * per second.
     */
    private float duration;


    public BottomOverlayDrawer() {
        initPaints();

    }

    /**
     * The bar spans chartTop to chartTop + chartHeight, and a copy of deepRect goes into barItems
     * because that one rectangle is reused for every deep bar.
     */
    private void drawDeepSleepBar(Canvas canvas, float startWidth, float endWidth, DataListBean item) {
        float top = chartTop + 0;
        float bottom = chartHeight + top;
        deepRect.set(startWidth, top, endWidth, bottom);
        barItems.add(new SleepBarItem(item,new RectF(deepRect)));
        Path deepRoundRect = buildRoundRect(barPath, deepRect, cornerRadius);
        canvas.drawPath(deepRoundRect, deepPaint);
    }

    private void drawSelectionLine(Canvas canvas) {
        // 画选择虚线
        if (marker != null && selectedItem != null) {
            // Dashes of 10 px drawn, then 5 px skipped.
            dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
            linePath.reset();
            float lineX = selectedItem.getRect().centerX();
            linePath.moveTo(lineX, selectedItem.getRect().top);
            linePath.lineTo(lineX, 0);
            // close() adds a segment back to the start point, which for this two-point path
            // retraces the same vertical line.
            linePath.close();

            canvas.drawPath(linePath, dashPaint);
        }
    }

    private void drawWakeBar(Canvas canvas, float startWidth, float endWidth, DataListBean item) {
        float top = chartTop + 0;
        float bottom = chartHeight + top;
        wakeRect.set(startWidth, top, endWidth, bottom);
        barItems.add(new SleepBarItem(item, new RectF(wakeRect)));
        Path wakeRoundRect = buildRoundRect(barPath, wakeRect, cornerRadius);
        canvas.drawPath(wakeRoundRect, wakePaint);
    }

    private void drawMarker(Canvas canvas) {
        if (marker != null && selectedItem != null) {
            marker.updateContent(selectedItem.getData());
            MPPointF offset = marker.getOffset();
            float drawX = selectedItem.getRect().centerX();
            // y = 0 is the top end of the dashed line, so the marker sits where the line ends.
            float drawY = 0;
            marker.drawAt(canvas, drawX + offset.x, drawY + offset.y);
        }
    }

    private void drawLightBar(Canvas canvas, float startWidth, float endWidth, DataListBean item) {
        float top = chartTop + 0;
        float bottom = chartHeight + top;
        lightRect.set(startWidth, top, endWidth, bottom);
        barItems.add(new SleepBarItem(item, new RectF(lightRect)));
        Path lightRoundRect = buildRoundRect(barPath, lightRect, cornerRadius);
        canvas.drawPath(lightRoundRect, lightPaint);
    }

    /**
     * A bar's x is (segment time in seconds − day start) × scale, so with a 1000 px width over
     * 86400 s a segment starting 21600 s after the day start begins at about x = 250.
     */
    private void drawBars(Canvas canvas) {
        int length = dataList.size();
        for (int i = 0; i < length; i++) {
            DataListBean item = dataList.get(i);
            float startWidth = 0;
            float endWidth = 0;
            try {
                Date startTime = dateFormat.parse(item.getStart_time());
                Date endTime = dateFormat.parse(item.getEnd_time());
                // getTime() is in milliseconds, so it is divided by 1000 to match startTime's
                // seconds.
                startWidth = ((startTime.getTime() / 1000L) - this.startTime) * scale;
                endWidth = ((endTime.getTime() / 1000L) - this.startTime) * scale;
                // A segment that began before the day starts at x 0, but nothing limits the right
                // edge to chartWidth.
                startWidth = startWidth < 0 ? 0 : startWidth;
                endWidth = endWidth < 0 ? 0 : endWidth;
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Any status other than these three gets neither a bar nor a barItems entry.
            if (item.getSleep_status().equals("wake")) {
                drawWakeBar(canvas, startWidth, endWidth, item);
            } else if (item.getSleep_status().equals("light_sleep")) {
                drawLightBar(canvas, startWidth, endWidth, item);
            } else if (item.getSleep_status().equals("deep_sleep")) {
                drawDeepSleepBar(canvas, startWidth, endWidth, item);
            }
        }

    }

    private void initPaints() {
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.GRAY);

        wakePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wakePaint.setStyle(Paint.Style.FILL);
        wakePaint.setColor(ChartConfigurator.MULTI_COLOR_PALETTE[2]);
        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setColor(ChartConfigurator.MULTI_COLOR_PALETTE[1]);
        deepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deepPaint.setStyle(Paint.Style.FILL);
        deepPaint.setColor(ChartConfigurator.MULTI_COLOR_PALETTE[0]);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(ColorTemplate.rgb("#FFFFFF"));
        wakeRect = new RectF();
        lightRect = new RectF();
        deepRect = new RectF();
        spareRect = new RectF();
        barPath = new Path();
        linePath = new Path();
    }

    /**
     * The caller's path is reset and refilled, so the returned object is the shared barPath, valid
     * only until the next bar is built.
     */
    private Path buildRoundRect(Path path, RectF rect, float radius) {
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        path.close();
        return path;
    }

    /**
     * barItems is cleared before drawing so it holds only this frame's rectangles; the line and
     * marker are drawn after the bars so they appear on top.
     */
    public void drawChart(float chartWidth, float chartHeight, float chartTop, Canvas canvas) {
        this.chartWidth = chartWidth;
        this.chartHeight = chartHeight;
        this.cornerRadius = chartHeight * 0.25f;
        this.chartTop = chartTop;
        scale = chartWidth / duration;
        barItems.clear();
        if (dataList == null) {
            return;
        }
        drawBars(canvas);
        drawSelectionLine(canvas);
        drawMarker(canvas);
    }

    /**
     * A null sleepData clears the stored response but leaves the previous segments and time range
     * in place.
     */
    public void setData(String dateTime, SleepDayResponse sleepData) {
        this.sleepData = sleepData;
        if (sleepData == null) {
            return;
        }
        dataList.clear();
        dataList.addAll(sleepData.getData_list());
        startTime = DateHelper.parseStartOfDay(dateTime).getTime() / 1000L;
        endTime = DateHelper.parseEndOfDay(dateTime).getTime() / 1000L;
        duration = endTime - startTime;

    }

    /**
     * Holds one drawn segment together with the rectangle it was painted in.
     */
    public static class SleepBarItem {
        private SleepDayResponse.DataListBean data;
        private RectF rect;

        public SleepBarItem(DataListBean data, RectF rect) {
            this.data = data;
            this.rect = rect;
        }

        public SleepDayResponse.DataListBean getData() {
            return data;
        }

        public RectF getRect() {
            return rect;
        }

        @Override
        public String toString() {
            return "SleepBarItem{" +
                    "data=" + data +
                    ", rectF=" + rect +
                    '}';
        }
    }


}
