/*
 * Draws a one-row sleep timeline. Each record becomes a bar laid left to right, with a width
 * proportional to its duration and a colour chosen by its sleep_status, and tapping a bar shows a
 * dashed line and a marker above it. setData shows the records at once, then a background
 * DataLoader runs fillGaps, which inserts "null" filler records wherever a record's start_time
 * differs from the previous end_time and posts the merged list back to the UI thread. A
 * PostLoadRunnable follows, which either starts the 0-to-1 height animation or redraws at full
 * height. Each onDraw rebuilds barItems, the bar rectangles that onTouchEvent hit-tests and that
 * the selection line and marker are placed from.
 */
package cn.pritenix.common.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import app.util.ParseUtils;

import cn.pritenix.request.response.sleep.SleepDayResponse;

import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 睡眠图表
 */
public class SleepDayChartMini extends View {
    private Paint wakePaint;
    private Paint lightPaint;
    private Paint deepPaint;
    private Paint linePaint;
    private Paint nullPaint;
    private RectF wakeRect;
    private RectF lightRect;
    private RectF deepRect;
    private RectF nullRect;
    private Path roundPath;
    private Path linePath;

    private float drawableWidth;
    private float bottomOffset;
    private float wakeHeight = 0;
    private float lightHeight = 0;
    private float deepHeight = 0;
    private float nullHeight = 0;


    private float viewWidth = 0;
    private float viewHeight = 0;

    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    /**
     * Recomputed in each onDraw as drawableWidth / totalDuration; with totalDuration in hours, as
     * the response overload of setData supplies it, this is pixels per hour, e.g. 300 px over 6 h
     * gives 50.
     */
    private float pxPerMs;
    /**
     * Length of the timeline in the units given to setData, raised by 2 for each gap that fillGaps
     * inserts.
     */
    private float totalDuration;

    /**
     * Left edge for the next bar; reset to 0 at the start of each draw and advanced by each draw
     * method by that bar's width.
     */
    private float cursorX = 0f;
    /**
     * Records actually drawn: filled directly by setData, then replaced in place by the gap-filled
     * list, and read by onDraw on the UI thread.
     */
    List<SleepDayResponse.DataListBean> dataList = new ArrayList<>();
    /**
     * Copy of the latest setData input; its identity marks which background load is current, so a
     * fillGaps result built from any other list object is dropped.
     */
    private List<SleepDayResponse.DataListBean> pendingData;
    /**
     * Bar rectangles from the most recent draw, in drawing order, each paired with its record;
     * cleared at the start of every onDraw.
     */
    private List<SleepBarItem> barItems = new ArrayList<>();
    private float   cornerRadius  = 4f;
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private ValueAnimator animator;
    /**
     * Height scale for every bar, from 0 to 1; the animator raises it, and non-animated loads and
     * null data set it to 1.
     */
    float animProgress = 0f;
    /**
     * Index into barItems of the bar under the last ACTION_DOWN, or -1 when that press hit no bar.
     */
    private int selectedIndex = -1;
    private SleepBarItem selectedItem;
    private SleepMarkView markView;

    public interface SleepItemSelectedListener {

    }

    public SleepDayChartMini(Context context) {
        this(context, null);
    }

    public SleepDayChartMini(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Cancels any running animation first so an old animator cannot keep redrawing. A null list
     * clears everything and draws at once at full progress. Otherwise the raw records are shown
     * right away and a background thread replaces them with the gap-filled list. pendingData must
     * be assigned before the DataLoader is built, because its constructor reads it.
     */
    public void setData(float totalDuration, List<SleepDayResponse.DataListBean> dataBeans, boolean animate) {
        cancelAnimation();
        if (dataBeans == null) {
            pendingData = null;
            dataList.clear();
            barItems.clear();
            selectedItem = null;
            this.totalDuration = 0;
            animProgress = 1.f;
            invalidate();
            return;
        }
        selectedItem = null;
        dataList.clear();
        dataList.addAll(dataBeans);
        this.totalDuration = totalDuration;
        pendingData = new ArrayList<>(dataBeans);
        // Both runnables posted from the worker go to the same UI queue, so the gap-filled list is
        // swapped in before PostLoadRunnable starts the animation or redraw.
        new Thread(new DataLoader(this, animate)).start();
    }

    /**
     * Runs on the DataLoader thread and only hands its result to the UI thread via post. When a
     * record's start_time string is not equal to the previous end_time, a "null" record spanning
     * the gap is inserted, and 2 hours are counted for it whatever the gap's real length. Example:
     * 22:00–23:00 followed by 23:30–01:00 yields [first, null 23:00–23:30, second] and adds 2 to
     * totalDuration.
     */
    void fillGaps(List<SleepDayResponse.DataListBean> dataSets) {
        List<SleepDayResponse.DataListBean> finalDataSet = new ArrayList<>();
        int size = dataSets.size();
        SleepDayResponse.DataListBean last = null;
        float gapDuration = 0f;
        for (int i = 0; i < size; i++) {
            SleepDayResponse.DataListBean now = dataSets.get(i);
            if (last != null) {
                // Plain string comparison: an exact match means the records touch, so no filler is
                // needed.
                if (now.getStart_time().equals(last.getEnd_time())) {
                    finalDataSet.add(now);
                } else {
                    try {
                        // Parsing only checks start_time; if it fails, the record is dropped and
                        // last is not updated, so the next record is compared against the previous
                        // kept one.
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(now.getStart_time());
                        float duration_hours = 2.f;
                        gapDuration += duration_hours;
                        SleepDayResponse.DataListBean nullItem = new SleepDayResponse.DataListBean();
                        nullItem.setStart_time(last.getEnd_time());
                        nullItem.setEnd_time(now.getStart_time());
                        nullItem.setSleep_status("null");
                        finalDataSet.add(nullItem);
                        finalDataSet.add(now);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        continue;
                    }
                }
            } else {
                // The first record never gets a filler before it.
                finalDataSet.add(now);
            }
            last = now;
        }
        // The contents are replaced in place on the UI thread because the same list object is
        // read by onDraw. Results of a load that a later setData has replaced are ignored.
        final List<SleepDayResponse.DataListBean> source = dataSets;
        final List<SleepDayResponse.DataListBean> result = finalDataSet;
        final float addedDuration = gapDuration;
        post(new Runnable() {
            @Override
            public void run() {
                if (source == pendingData) {
                    dataList.clear();
                    dataList.addAll(result);
                    totalDuration += addedDuration;
                }
            }
        });
    }

    /**
     * 加载数据
     */
    static class DataLoader implements Runnable {
        final SleepDayChartMini chart;
        final boolean animate;
        final List<SleepDayResponse.DataListBean> data;

        DataLoader(SleepDayChartMini chart, boolean animate) {
            this.chart = chart;
            this.animate = animate;
            // Captured here, on the thread that calls setData, so this loader works on its own
            // list even if a later setData replaces pendingData.
            this.data = chart.pendingData;
        }

        @Override
        public void run() {
            chart.fillGaps(data);

            chart.post(new PostLoadRunnable(this));
        }

        static class PostLoadRunnable implements Runnable {
            final DataLoader loader;

            PostLoadRunnable(DataLoader loader) {
                this.loader = loader;
            }

            @Override
            public void run() {
                // Animated loads restart the rise from zero height; otherwise progress is set to 1
                // so bars appear at full height.
                if (loader.animate) {
                    loader.chart.animProgress = 0;
                    loader.chart.startAnimation();
                } else {
                    loader.chart.animProgress = 1.f;
                    loader.chart.invalidate();
                }
            }
        }
    }

    public void setMarkerView(SleepMarkView markerView) {
        markView = markerView;
    }

    public void setSleepItemSelectedListener(SleepItemSelectedListener sleepItemSelectedListener) {
    }

    /**
     * Converts each record's time span to a bar width and dispatches on sleep_status. Statuses
     * other than the four handled here are not drawn and do not advance cursorX. A record whose
     * times fail to parse keeps duration 0 and becomes a zero-width bar. Example with pxPerMs 50:
     * a 90-minute record gives 5,400,000 / 3,600,000 × 50 = 75 px.
     */
    private void drawBars(Canvas canvas) {
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            SleepDayResponse.DataListBean dataBean = dataList.get(i);
            Date dateStart = null;
            Date dateEnd = null;
            float duration = 0f;
            try {
                dateStart = dateTimeFormat.parse(dataBean.getStart_time());
                dateEnd = dateTimeFormat.parse(dataBean.getEnd_time());
                duration = dateEnd.getTime() - dateStart.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            float hour = 60 * 60 * 1000f;
            float width = duration / hour * pxPerMs;
            if (dataBean.getSleep_status().equals("wake")) {
                drawWake(canvas, width, dataBean);
            } else if (dataBean.getSleep_status().equals("light_sleep")) {
                drawLightSleep(canvas, width, dataBean);
            } else if (dataBean.getSleep_status().equals("deep_sleep")) {
                drawDeepSleep(canvas, width, dataBean);
            } else if (dataBean.getSleep_status().equals("null")) {
                // Filler bars get a fixed width worth two hours, matching the 2 that fillGaps
                // added to totalDuration rather than the real gap length.
                drawNullGap(canvas, pxPerMs * 2f, dataBean);
            }
        }
    }

    /**
     * Draws a dashed vertical line at the selected bar's horizontal centre, from the bar's top to
     * the top of the view; nothing is drawn until a bar is tapped and a marker view is set.
     */
    private void drawSelectionLine(Canvas canvas) {
        if (markView != null && selectedItem != null) {
            linePaint.setPathEffect(new DashPathEffect(new float[]{10.f, 5.f}, 0));
            linePath.reset();
            float x = selectedItem.getRect().centerX();
            linePath.moveTo(x, selectedItem.getRect().top);
            linePath.lineTo(x, 0);
            linePath.close();
            canvas.drawPath(linePath, linePaint);
        }
    }

    /**
     * 绘制contentView
     */
    private void drawMarker(Canvas canvas) {
        // Refreshes the marker with the selected record before drawing, because updateContent
        // re-measures and lays out the marker for the new text; the anchor is the bar's centre at
        // y 0, shifted by the marker's offset.
        if (markView != null && selectedItem != null) {
            markView.updateContent(selectedItem.getData());
            MPPointF offset = markView.getOffset();
            float lineX = selectedItem.getRect().centerX();
            lineX += offset.x;
            float lineY = 0;
            lineY += offset.y;
            markView.drawAt(canvas, lineX, lineY);
        }
    }

    /**
     * 苏醒
     */
    private void drawWake(Canvas canvas, float barWidth, SleepDayResponse.DataListBean bean) {
        // Bars are anchored to the view's bottom and rise by wakeHeight × animProgress above
        // bottomOffset; with drawableHeight 200 both are 10, so at progress 0.5 the top sits 15 px
        // above the bottom.
        float viewLeft = cursorX;
        float viewRight = viewLeft + barWidth;
        float viewBottom = viewHeight;
        float viewTop = viewHeight - bottomOffset - wakeHeight * animProgress;
        wakeRect.set(viewLeft, viewTop, viewRight, viewBottom);
        // A copy is stored because wakeRect is reused for every wake bar; keeping the shared
        // instance would give every entry the last bar's bounds.
        barItems.add(new SleepBarItem(bean, new RectF(wakeRect)));
        canvas.drawPath(buildRoundRect(roundPath, wakeRect, cornerRadius), wakePaint);
        cursorX += barWidth;
    }

    /**
     * 浅睡
     */
    private void drawLightSleep(Canvas canvas, float barWidth, SleepDayResponse.DataListBean bean) {
        // Same geometry as the wake bar, using lightHeight and lightPaint.
        final float viewLeft = cursorX;
        final float viewRight = viewLeft + barWidth;
        final float viewBottom = viewHeight;
        final float viewTop = viewHeight - bottomOffset - lightHeight * animProgress;
        lightRect.set(viewLeft, viewTop, viewRight, viewBottom);
        barItems.add(new SleepBarItem(bean, new RectF(lightRect)));
        canvas.drawPath(buildRoundRect(roundPath, lightRect, cornerRadius), lightPaint);
        cursorX += barWidth;
    }

    /**
     * 深睡
     */
    private void drawDeepSleep(Canvas canvas, float barWidth, SleepDayResponse.DataListBean bean) {
        // Same geometry as the wake bar, using deepHeight and deepPaint.
        final float viewLeft = cursorX;
        final float viewRight = viewLeft + barWidth;
        final float viewBottom = viewHeight;
        final float viewTop = viewHeight - bottomOffset - deepHeight * animProgress;
        deepRect.set(viewLeft, viewTop, viewRight, viewBottom);
        barItems.add(new SleepBarItem(bean, new RectF(deepRect)));

        canvas.drawPath(buildRoundRect(roundPath, deepRect, cornerRadius), deepPaint);
        cursorX += barWidth;
    }

    /**
     * Filler bars use the same geometry but are drawn as plain white rectangles, without rounded
     * corners.
     */
    private void drawNullGap(Canvas canvas, float barWidth, SleepDayResponse.DataListBean bean) {
        final float viewLeft = cursorX;
        final float viewRight = viewLeft + barWidth;
        final float viewBottom = viewHeight;
        final float viewTop = viewHeight - bottomOffset - nullHeight * animProgress;
        nullRect.set(viewLeft, viewTop, viewRight, viewBottom);
        barItems.add(new SleepBarItem(bean, new RectF(nullRect)));

        canvas.drawRect(nullRect, nullPaint);
        cursorX += barWidth;
    }

    /**
     * Builds the paints, reusable rects and paths once, from the constructor, so drawing allocates
     * none of them; wake, light and deep take palette entries 2, 1 and 0.
     */
    private void initPaints() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.GRAY);

        wakePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wakePaint.setStyle(Paint.Style.FILL);
        wakePaint.setColor(ChartConfigurator.MULTI_COLOR_PALETTE[2]);

        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setColor(ChartConfigurator.MULTI_COLOR_PALETTE[1]);

        deepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deepPaint.setStyle(Paint.Style.FILL);
        deepPaint.setColor(ChartConfigurator.MULTI_COLOR_PALETTE[0]);

        nullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        nullPaint.setStyle(Paint.Style.FILL);
        nullPaint.setColor(ColorTemplate.rgb("#FFFFFF"));

        wakeRect = new RectF(0, 0, 0, 0);
        lightRect = new RectF(0, 0, 0, 0);
        deepRect = new RectF(0, 0, 0, 0);
        nullRect = new RectF(0, 0, 0, 0);

        roundPath = new Path();
        linePath = new Path();
    }

    /**
     * Resets the shared path first so shapes from earlier bars do not pile up in it.
     */
    private Path buildRoundRect(Path path, RectF rectF, float radius) {
        path.reset();
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        path.close();
        return path;
    }

    /**
     * Cancels a running animator and starts a new 2-second decelerating run from 0 to 1; each
     * frame stores the value in animProgress and requests a redraw, which lays out all bars again
     * at the new height.
     */
    void startAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(2000);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so it does not keep invalidating a detached view.
        cancelAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList == null) {
            return;
        }
        // Each pass starts at the left edge and rebuilds barItems, so hit-testing matches the
        // latest layout and animation height.
        cursorX = 0f;
        barItems.clear();
        pxPerMs = drawableWidth / totalDuration;
        drawBars(canvas);
        // The line and marker come after the bars so they are drawn on top.
        drawSelectionLine(canvas);
        drawMarker(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        drawableWidth = viewWidth - paddingLeft - paddingRight;
        float drawableHeight = viewHeight - paddingTop - paddingBottom;
        bottomOffset = drawableHeight * 0.05f;
        wakeHeight = drawableHeight * 0.05f;
        lightHeight = drawableHeight * 0.05f;
        deepHeight = drawableHeight * 0.05f;
        cornerRadius = drawableHeight * 0.05f * 0.25f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (barItems.size() == 0) {
            // With nothing drawn yet there is nothing to hit, so default handling applies.
            return super.onTouchEvent(event);
        }
        Point touchPoint = new Point();
        touchPoint.x = (int) event.getX();
        touchPoint.y = (int) event.getY();

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            selectedIndex = -1;
            int index = 0;
            for (SleepBarItem item : barItems) {
                if (item.getRect().contains(touchPoint.x, touchPoint.y)) {
                    selectedIndex = index;
                    return true;
                }
                index++;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (selectedIndex != -1) {
                SleepBarItem pressedItem = barItems.get(selectedIndex);
                if (pressedItem.getRect().contains(touchPoint.x, touchPoint.y)) {
                    selectedItem = pressedItem;
                    // 弹出ContentView
                    postInvalidate();
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Reads the total duration through parseHoursFloat and loads without animation; a null
     * response leaves the chart unchanged.
     */
    public void setData(SleepDayResponse response) {
        if (response != null) {
            setData(ParseUtils.parseHoursFloat(response.getTotal_duration()), response.getData_list(), false);
        }
    }

    /**
     * Pairs a record with the bounds its bar was drawn at, used for hit-testing and for placing
     * the selection line and marker.
     */
    public static class SleepBarItem {
        private SleepDayResponse.DataListBean data;
        private RectF rect;

        public SleepBarItem(SleepDayResponse.DataListBean data, RectF rect) {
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
