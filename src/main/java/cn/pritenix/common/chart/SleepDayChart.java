/*
 * Draws one day's sleep as a left-to-right strip of bars, with fall-asleep and wake-up times
 * printed underneath. Each bar's width is proportional to the segment's duration and its height
 * shows the segment's status. setData stores the segments and total hours, then a worker thread
 * posts back to the view's thread. There fillGaps inserts two-hour gap entries between segments
 * that do not touch, and either an entry animation or a single redraw follows. onMeasure derives
 * the chart area and per-status heights, and each onDraw walks dataList with a shared x cursor,
 * recording each drawn bar's rectangle in barItems. Touch handling hit-tests those rectangles and
 * marks a tapped bar with a dashed line.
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import app.prefs2.UserInfoPrefs;
import app.util.DensityUtils;
import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.request.response.sleep.SleepDayResponse;

import com.sydalio.android.SydalioHelper;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日睡眠数据Chart
 */

public class SleepDayChart extends View {

    /**
     * Fill paints per status; initPaints takes their colours from
     * ChartConfigurator.MULTI_COLOR_PALETTE (deep index 0, light 1, wake 2).
     */
    private Paint wakePaint;
    private Paint lightSleepPaint;
    private Paint deepSleepPaint;
    private Paint gapPaint;//睡眠间隔颜色
    private Paint textPaint;
    private Paint selectedLinePaint;
    private Paint dividerPaint;
    private Path barPath;

    /**
     * Scratch rectangles reused for every bar of a status; barItems stores copies, never these
     * objects.
     */
    private RectF wakeRect;//醒
    private RectF lightSleepRect;//浅睡
    private RectF deepSleepRect;//深睡
    private RectF gapRect;//无数据

    /**
     * Bar heights before animation scaling, set in onMeasure to 20%, 40% and 60% of chartHeight;
     * gapHeight stays 0, so gap bars do not rise with the animation.
     */
    private float wakeHeight = 0;
    private float lightSleepHeight = 0;
    private float deepSleepHeight = 0;
    private float gapHeight = 0;//无数据条目的高度，应为0
    private Path linePath;
    private float measuredWidth = 0;
    private float measuredHeight = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private float barInset = 1f;//条目底部距控件底部的偏移像素
    private float labelHeight = 0;
    /**
     * Horizontal scale, recomputed on each draw as chartWidth / totalHours.
     */
    private float pixelsPerHour;
    /**
     * Hours spanned by the strip: the value passed to setData plus 2 for each gap that fillGaps
     * inserts.
     */
    private float totalHours;

    /**
     * Segments to draw, in order; package-private so the posted task can hand it to fillGaps,
     * which replaces its contents with the gap-filled list.
     */
    List<SleepDayResponse.DataListBean> dataList = new ArrayList<>();
    /**
     * Rebuilt on every draw in drawing order, one entry per drawn bar; selectedIndex indexes into
     * it.
     */
    private List<BarItem> barItems = new ArrayList<>();

    /**
     * Radius in pixels, not dp, for the rounded top corners of status bars.
     */
    private float cornerRadius = 4f;
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private String fallAsleepLabel;//入睡时间标题
    private String wakeUpLabel;//醒来时间标题

    public SleepDayChart(Context context) {
        this(context, null);
    }

    /**
     * initPaints runs here, so labelHeight is known before the first onMeasure reserves three
     * label heights below the bars.
     */
    public SleepDayChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 根据入睡和睡醒时间填充一个时间跨度内的睡眠间隔数据
     */
    final void fillGaps(List<SleepDayResponse.DataListBean> rawData) {
        List<SleepDayResponse.DataListBean> data = new ArrayList<>();
        int size = rawData.size();
        SleepDayResponse.DataListBean prevItem = null;
        for (int i = 0; i < size; i++) {
            SleepDayResponse.DataListBean nextItem = rawData.get(i);
            if (prevItem != null) {
                // Segments that touch (start string equal to the previous end string, compared as
                // text) are copied straight through; otherwise a gap entry with status "null"
                // spanning the two times goes in before the next item.
                if (nextItem.getStart_time().equals(prevItem.getEnd_time())) {
                    data.add(nextItem);
                } else {
                    try {
                        // The parsed date is discarded; the call only checks that the next start
                        // time is readable.
                        dateTimeFormat.parse(nextItem.getStart_time());
                        // Each gap is drawn two hours wide whatever its real length, so two hours
                        // are added to the scale. Example: totalHour 8 with one gap gives
                        // totalHours 10.
                        totalHours += 2;
                        SleepDayResponse.DataListBean gap = new SleepDayResponse.DataListBean();
                        gap.setStart_time(prevItem.getEnd_time());
                        gap.setEnd_time(nextItem.getStart_time());
                        gap.setSleep_status("null");
                        data.add(gap);
                        data.add(nextItem);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // An unreadable start time drops this item and leaves prevItem on the
                        // earlier item, so the following item is compared against that one.
                        continue;
                    }
                }
            } else {
                data.add(nextItem);
            }
            prevItem = nextItem;
        }
        // dataList is cleared only after the new list is complete, because the posted task passes
        // dataList itself as rawData; clearing first would empty the input.
        dataList.clear();
        dataList.addAll(data);
    }

    /**
     * 绘制坐标轴
     */
    private void drawBaseline(Canvas canvas) {
        // The baseline sits three truncated label heights above the bottom padding, leaving the
        // band where the time and status labels go.
        canvas.drawLine(paddingLeft, measuredHeight - paddingBottom - (int) labelHeight * 3, measuredWidth - paddingRight, measuredHeight - paddingBottom - (int) labelHeight * 3, dividerPaint);
        // onDraw resets cursorX to 0 before this call, so the bars drawn afterwards start at the
        // left padding.
        cursorX += paddingLeft;
    }

    /**
     * Left edge of the next bar; each draw*Bar method starts at it and advances it by its bar
     * width.
     */
    private float cursorX = 0f;

    /**
     * 绘制深睡数据
     */
    private void drawDeepSleepBar(Canvas canvas, float barWidth, SleepDayResponse.DataListBean itemData) {
        // The top is chartHeight minus the scaled height, so bars grow upward as animProgress goes
        // from 0 to 1. Example: chartHeight 270, deep height 162, progress 0.5 gives top 189. The
        // bottom is fixed at the view height minus barInset minus three label heights.
        float x = cursorX;
        float y = chartHeight - deepSleepHeight * animProgress;
        float right = x + barWidth;
        float bottom = measuredHeight - barInset - (int) labelHeight * 3;

        deepSleepRect.set(x, y, right, bottom);
        // A copy is stored because deepSleepRect is reused for every deep bar; without it all
        // entries would share the last bar's bounds.
        barItems.add(new BarItem(itemData, new RectF(deepSleepRect)));
        // barPath is shared and reset by createBarPath, so the returned path is only valid until
        // the next bar is built.
        Path path = createBarPath(barPath, deepSleepRect, cornerRadius);
        canvas.drawPath(path, deepSleepPaint);
        cursorX += barWidth;
    }

    /**
     * 绘制点击的线条
     */
    private void drawSelectedLine(Canvas canvas) {
        if (selectedItem != null) {
            // The dash pattern is 10 px on and 5 px off.
            selectedLinePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
            linePath.reset();
            // selectedItem keeps the rectangle from the draw before the tap; later draws create
            // new rectangles and do not update it.
            float centerX = selectedItem.getRect().centerX();
            linePath.moveTo(centerX, selectedItem.getRect().top);
            linePath.lineTo(centerX, selectedItem.getRect().bottom);
            linePath.close();
            canvas.drawPath(linePath, selectedLinePaint);
        }
    }

    /**
     * 绘制清醒数据
     */
    private void drawWakeBar(Canvas canvas, float barWidth, SleepDayResponse.DataListBean itemData) {
        // Same layout as the deep bar, with the height at 20% of chartHeight.
        float x = cursorX;
        float y = chartHeight - wakeHeight * animProgress;
        float right = x + barWidth;
        float bottom = measuredHeight - barInset - (int) labelHeight * 3;

        wakeRect.set(x, y, right, bottom);
        barItems.add(new BarItem(itemData, new RectF(wakeRect)));
        Path path = createBarPath(barPath, wakeRect, cornerRadius);
        canvas.drawPath(path, wakePaint);
        cursorX += barWidth;
    }

    private void drawOverlay(Canvas canvas) {

    }

    /**
     * 绘制浅睡数据
     */
    private void drawLightSleepBar(Canvas canvas, float barWidth, SleepDayResponse.DataListBean itemData) {
        // Same layout as the deep bar, with the height at 40% of chartHeight.
        float x = cursorX;
        float y = chartHeight - lightSleepHeight * animProgress;
        float right = x + barWidth;
        float bottom = measuredHeight - barInset - (int) labelHeight * 3;

        lightSleepRect.set(x, y, right, bottom);
        barItems.add(new BarItem(itemData, new RectF(lightSleepRect)));
        Path path = createBarPath(barPath, lightSleepRect, cornerRadius);
        canvas.drawPath(path, lightSleepPaint);
        cursorX += barWidth;
    }

    /**
     * 绘制间隔数据
     */
    private void drawGapBar(Canvas canvas, float barWidth, SleepDayResponse.DataListBean itemData) {
        // Gap bars are plain white rectangles with square corners; with gapHeight 0 their top is
        // at chartHeight at any progress.
        float x = cursorX;
        float y = chartHeight - gapHeight * animProgress;
        float right = x + barWidth;
        float bottom = measuredHeight - barInset - (int) labelHeight * 3;

        gapRect.set(x, y, right, bottom);
        barItems.add(new BarItem(itemData, new RectF(gapRect)));
        canvas.drawRect(gapRect, gapPaint);

        try {
            // Labels are centred on both gap edges: the gap's start time and the wake-up title on
            // the left edge, and its end time and the fall-asleep title on the right edge. If
            // either time fails to parse, none of the four labels is drawn.
            Date startDate = dateTimeFormat.parse(itemData.getStart_time());
            Date endDate = dateTimeFormat.parse(itemData.getEnd_time());
            drawTimeLabel(canvas, x, 2, timeFormat.format(startDate));
            drawStatusLabel(canvas, x, 2, wakeUpLabel);
            drawTimeLabel(canvas, right, 2, timeFormat.format(endDate));
            drawStatusLabel(canvas, right, 2, fallAsleepLabel);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cursorX += barWidth;
    }

    /**
     * 绘制四个不同状态的条目
     */
    private void drawBars(Canvas canvas) {
        // Bars are laid out in list order with no spacing; a status other than the four handled
        // draws nothing and leaves cursorX unchanged.
        int count = dataList.size();
        for (int i = 0; i < count; i++) {
            SleepDayResponse.DataListBean item = dataList.get(i);
            // Stays 0 when parsing fails, which gives that item a zero-width bar.
            float oneBarHourTime = 0;
            try {
                Date startTime = dateTimeFormat.parse(item.getStart_time());
                Date endTime = dateTimeFormat.parse(item.getEnd_time());
                long sleepTimeTamp = (endTime.getTime() - startTime.getTime());
                oneBarHourTime = sleepTimeTamp;
                //入睡时间，醒来时间
                if (i == 0) {
                    // The first item's start and the last item's end are pinned to the chart's
                    // left and right edges, not to bar positions; with one item, both are drawn.
                    drawTimeLabel(canvas, 0, 1, timeFormat.format(startTime));
                    drawStatusLabel(canvas, 0, 1, fallAsleepLabel);
                }
                if (i == count - 1) {
                    drawTimeLabel(canvas, 0, 3, timeFormat.format(endTime));
                    drawStatusLabel(canvas, 0, 3, wakeUpLabel);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Converts milliseconds to pixels. Example: 90 minutes is 5,400,000 ms, or 1.5 h, so
            // the width is 1.5 × pixelsPerHour.
            float barWidth = oneBarHourTime / (60 * 60 * 1000) * pixelsPerHour;
            // Gap entries ignore their real duration and use the two hours fillGaps added to
            // totalHours, so the bar widths sum to chartWidth when totalHour equals the segments'
            // summed durations in hours.
            if (item.getSleep_status().equals("wake")) {
                drawWakeBar(canvas, barWidth, item);//清醒wake
            } else if (item.getSleep_status().equals("light_sleep")) {
                drawLightSleepBar(canvas, barWidth, item);//浅睡light
            } else if (item.getSleep_status().equals("deep_sleep")) {
                drawDeepSleepBar(canvas, barWidth, item);//深睡deep
            } else if (item.getSleep_status().equals("null")) {
                //使用考虑2小时的表格宽度来绘制gap
                drawGapBar(canvas, 2 * pixelsPerHour, item);
            }
        }
    }

    /**
     * 绘制入睡/醒来标题
     */
    private void drawStatusLabel(Canvas c, float centerX, int align, String label) {
        // textPaint is centre-aligned, so the x passed to drawText is the text centre. align 1
        // puts the left edge at x 0, align 2 centres on centerX, and align 3 puts the right edge
        // at chartWidth; only align 2 reads centerX.
        float textWidth = textPaint.measureText(label);
        // Status titles sit on a baseline one and two-thirds label heights above the view bottom,
        // above the row of times.
        float y = measuredHeight - labelHeight - (labelHeight * 2 / 3);
        if (align == 1) {
            c.drawText(label, textWidth / 2, y, textPaint);
        } else if (align == 2) {
            c.drawText(label, centerX, y, textPaint);
        } else if (align == 3) {
            c.drawText(label, chartWidth - textWidth / 2, y, textPaint);
        }
    }

    /**
     * 绘制时间
     */
    private void drawTimeLabel(Canvas c, float centerX, int align, String label) {
        float textWidth = textPaint.measureText(label);
        // Times sit on a baseline one third of a label height above the view bottom, under the
        // status titles; alignment works as in drawStatusLabel.
        float y = measuredHeight - labelHeight / 3;
        if (align == 1) {
            c.drawText(label, textWidth / 2, y, textPaint);
        } else if (align == 2) {
            c.drawText(label, centerX, y, textPaint);
        } else if (align == 3) {
            c.drawText(label, chartWidth - textWidth / 2, y, textPaint);
        }
    }

    /**
     * Besides the paints, loads the two titles, allocates the scratch rectangles and paths, and
     * measures labelHeight; all of these must exist before the first measure or draw.
     */
    private void initPaints() {
        fallAsleepLabel = SydalioHelper.getString(getContext(), R.string.sleep_detail_chart_label_fall_asleep);
        wakeUpLabel = SydalioHelper.getString(getContext(), R.string.sleep_detail_chart_label_wake_up);
        // In Russian the titles are replaced with past-tense verbs, and with their feminine forms
        // when the user profile is female.
        if (AppUtils.isRussianLanguage(this.getContext())) {
            fallAsleepLabel = "Заснул";
            wakeUpLabel = "Проснулся";
            if (UserInfoPrefs.isFemale()) {
                fallAsleepLabel = "Заснула";
                wakeUpLabel = "Проснулась";
            }
        }
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(Color.GRAY);

        selectedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedLinePaint.setStyle(Paint.Style.STROKE);
        selectedLinePaint.setColor(Color.GRAY);

        wakePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wakePaint.setStyle(Paint.Style.FILL);
        wakePaint.setColor(ChartConfigurator.MULTI_COLOR_PALETTE[2]);

        lightSleepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightSleepPaint.setStyle(Paint.Style.FILL);
        lightSleepPaint.setColor(ChartConfigurator.MULTI_COLOR_PALETTE[1]);

        deepSleepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deepSleepPaint.setStyle(Paint.Style.FILL);
        deepSleepPaint.setColor(ChartConfigurator.MULTI_COLOR_PALETTE[0]);

        gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gapPaint.setStyle(Paint.Style.FILL);
        gapPaint.setColor(ColorTemplate.rgb("#FFFFFF"));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ColorTemplate.rgb("#FF78797B"));
        // 10 dp converted to pixels, so label size follows screen density.
        float textSize = DensityUtils.dpToPx(getContext(), 10f);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Typeface fontRegular;
        try {
            // If the font asset cannot be loaded, the paint keeps its default typeface.
            fontRegular = Typeface.createFromAsset(getContext().getAssets(), SydalioHelper.getString(getContext(), R.string.fonts_muli_regular));
            textPaint.setTypeface(fontRegular);
        } catch (Exception e) {
            e.printStackTrace();
        }


        wakeRect = new RectF(0f, 0f, 0f, 0f);
        lightSleepRect = new RectF(0f, 0f, 0f, 0f);
        deepSleepRect = new RectF(0f, 0f, 0f, 0f);
        gapRect = new RectF(0f, 0f, 0f, 0f);

        // labelHeight is the pixel height of the fall-asleep title's text bounds. It is the unit
        // for the label band under the bars (three heights) and for both label baselines.
        String label = fallAsleepLabel;
        Rect bounds = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), bounds);
        labelHeight = bounds.bottom - bounds.top;
        initPaths();
    }

    private void initPaths() {
        barPath = new Path();
        barPath.reset();
        linePath = new Path();
    }

    /**
     * Outlines a rectangle whose top two corners are rounded with the given radius and whose
     * bottom corners are square. Each arc sweeps 90°: from the left side (180°) up to the top, and
     * from the top (−90°) round to the right side.
     */
    private Path createBarPath(Path path, RectF rect, float cornerRadius) {
        path.reset();
        path.moveTo(rect.left, rect.top + cornerRadius);
        RectF arcRect = new RectF(rect.left, rect.top, rect.left + cornerRadius * 2, rect.top + cornerRadius * 2);
        path.arcTo(arcRect, 180, 90, true);
        path.lineTo(rect.right - cornerRadius, rect.top);
        arcRect = new RectF(rect.right - cornerRadius * 2, rect.top, rect.right, rect.top + cornerRadius * 2);
        path.arcTo(arcRect, -90, 90, true);
        path.lineTo(rect.right, rect.bottom);
        path.lineTo(rect.left, rect.bottom);
        path.lineTo(rect.left, rect.top + cornerRadius);
        path.close();
        return path;
    }

    /**
     * Multiplier from 0 to 1 on bar heights; setData's null branch and the non-animated path set
     * it to 1, and the entry animation drives it up from 0.
     */
    float animProgress = 0f;

    /**
     * Replaces any running animator with a new 2-second decelerating run from 0 to 1; each frame
     * stores the value and invalidates, so onDraw redraws the bars at that height.
     */
    final void playEntryAnimation() {
        if (animator != null && animator.isRunning())
            animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(2000);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animProgress = (float) animation.getAnimatedValue();
                SleepDayChart.this.invalidate();
            }
        });
        animator.start();
    }

    private ValueAnimator animator;

    private void cancelAnimation() {
        if (animator != null && animator.isRunning())
            animator.cancel();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so it no longer invalidates a detached view; animProgress keeps
        // whatever value it had reached.
        cancelAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList == null) {
            return;
        }
        // Per-draw state is reset here: cursorX before drawBaseline adds the left padding, and
        // barItems before drawBars refills it.
        cursorX = 0f;
        barItems.clear();
        pixelsPerHour = chartWidth / totalHours;//总宽度和总时间的比例为每小时所占的pix
        //绘制坐标轴
        drawBaseline(canvas);
        //绘制睡眠条目
        drawBars(canvas);
        //判断是否有选中条目并绘制虚线
        drawSelectedLine(canvas);
        drawOverlay(canvas);
    }


    /**
     * Drawable area: the width between the paddings, and the height with both paddings and the
     * label band removed; both are set in onMeasure.
     */
    private float chartWidth;
    private float chartHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size follows the measure spec through getDefaultSize, the same rule super.onMeasure
        // applies when it records the measured dimension.
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        measuredWidth = width;
        measuredHeight = height;
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        chartWidth = measuredWidth - paddingLeft - paddingRight;
        // The label height is truncated to an int before tripling, as in the baseline and
        // bar-bottom formulas, so the three values agree.
        chartHeight = measuredHeight - paddingTop - paddingBottom - (int) labelHeight * 3;
        // Example: chartHeight 200 gives full-progress heights of 40 px for wake, 80 px for light
        // sleep and 120 px for deep sleep.
        wakeHeight = (float) (chartHeight * 0.2);
        lightSleepHeight = (float) (chartHeight * 0.4);
        deepSleepHeight = (float) (chartHeight * 0.6);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Index into barItems of the bar pressed on ACTION_DOWN, or -1; setData resets it.
     */
    private int selectedIndex = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While no bar has been drawn, touches go to the default View handling.
        if (barItems.size() == 0) {
            return super.onTouchEvent(event);
        }
        Point point = new Point();
        point.x = (int) event.getX();
        point.y = (int) event.getY();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {//点击
            selectedIndex = -1;
            int index = 0;
            // Only the first bar containing the press is recorded. A press outside every bar clears
            // selectedIndex. ACTION_DOWN is consumed so that ACTION_UP is delivered.
            for (BarItem barItem : barItems) {//记录按下位置所在条目的序号
                if (barItem.getRect().contains(point.x, point.y)) {
                    selectedIndex = index;
                    return true;
                }
                index++;
            }
            return true;
        } else if (action == MotionEvent.ACTION_UP) {//抬起
            if (selectedIndex != -1) {
                // The bar is selected, and a redraw requested, only when the finger lifts inside
                // it.
                BarItem pressedItem = barItems.get(selectedIndex);
                if (pressedItem.getRect().contains(point.x, point.y)) {
                    selectedItem = pressedItem;
                    postInvalidate();
                    return true;
                }
            }
        }
        // Other actions, and a lift outside the pressed bar, are consumed without changing the
        // selection.
        return true;
    }

    /**
     * Bar marked by the dashed line; set only by a completed tap and cleared by setData.
     */
    private BarItem selectedItem;

    /**
     * Pairs a data item with a copy of the rectangle it was drawn into, for hit testing and for
     * the selection line.
     */
    public static class BarItem {
        private SleepDayResponse.DataListBean data;
        private RectF rect;

        public BarItem(SleepDayResponse.DataListBean data, RectF rectF) {
            this.data = data;
            this.rect = rectF;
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

    /**
     * Cancels any animation and clears the selection first. A null list empties the chart and
     * redraws at once at full progress. Otherwise the list is copied and totalHours is reset to
     * totalHour, so gap hours from an earlier call are not carried over.
     */
    public void setData(float totalHour, List<SleepDayResponse.DataListBean> dayChartDatas, boolean isAnimated) {
        cancelAnimation();
        selectedIndex = -1;
        if (dayChartDatas == null) {
            dataList.clear();
            barItems.clear();
            selectedItem = null;
            totalHours = 0;
            animProgress = 1f;
            invalidate();
            return;
        }
        selectedItem = null;
        dataList.clear();
        // Until the posted task runs, dataList holds these items without gap entries.
        dataList.addAll(dayChartDatas);
        totalHours = totalHour;
        // A worker thread posts the gap filling to the view's thread, which then starts the
        // animation or redraws.
        DataPrepareTask task = new DataPrepareTask(this, isAnimated);
        new Thread(task).start();
    }

    /**
     * Runs on a worker thread only to post AnimateStartTask through View.post, so fillGaps and the
     * animator start run on the view's thread.
     */
    class DataPrepareTask implements Runnable {

        final SleepDayChart chart;
        final boolean animate;

        DataPrepareTask(SleepDayChart chart, boolean animate) {
            this.chart = chart;
            this.animate = animate;
        }

        @Override
        public void run() {
            chart.post(new AnimateStartTask(this));
        }

        /**
         * Does the deferred work in order: gap filling first, so totalHours and dataList are final
         * before the animation's first frame or the single redraw.
         */
        class AnimateStartTask implements Runnable {

            final DataPrepareTask task;

            AnimateStartTask(DataPrepareTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                task.chart.fillGaps(task.chart.dataList);
                if (task.animate) {
                    // Progress is set to 0 before the animation starts, so the first frame shows
                    // the bars at zero height.
                    task.chart.animProgress = 0f;
                    task.chart.playEntryAnimation();
                } else {
                    task.chart.animProgress = 1f;
                    task.chart.invalidate();
                }
            }
        }
    }

    /**
     * 设置条目点击监听，目前不做处理
     */
    public void setSleepItemSelectedListener(OnItemSelectedListener selectedListener) {

    }

    public interface OnItemSelectedListener {
    }
}
