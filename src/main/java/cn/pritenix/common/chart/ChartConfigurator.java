/*
 * Configures MPAndroidChart charts for the app's measurement screens. Each public setup or show
 * method takes a chart the caller owns, applies one of the private base styles, then adds some of:
 * y-axis bounds derived from the data's minimum and maximum, an x-axis label count and formatter,
 * custom renderers, and the marker shown for a highlighted entry. The base styles set the common
 * look and turn off zoom and most gestures. The class keeps no state between calls and writes only
 * to the chart passed in, so calling a setup method again sets the values it touches anew. Where
 * one step reads axis bounds left by an earlier step, as the weight goal line does, the order of
 * calls matters.
 */
package cn.pritenix.common.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uinew.main.family.AppUserHelper;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import app.util.DensityUtils;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import app.prefs2.UserInfoPrefs;

import app.chart.DateAxisFormatter;
import app.chart.MonthAxisFormatter;
import app.chart.MultiLineXAxisRenderer;
import app.chart.WeekAxisFormatter;

import app.format.UnitConverter;

/**
 * Shared styling and axis setup for the app's charts.
 */
public class ChartConfigurator {

    /**
     * Colour constants are parsed from hex strings once, when the class loads. In the methods
     * below, GRAY_TEXT_COLOR and LIGHT_GRAY_TEXT_COLOR colour axis text and GRID_COLOR colours the
     * left-axis grid.
     */
    public static final int GRAY_TEXT_COLOR = ColorTemplate.rgb("#6E7381");
    public static final int LIGHT_GRAY_TEXT_COLOR = ColorTemplate.rgb("#B6B6B6");
    public static final int DARK_SLATE_COLOR = ColorTemplate.rgb("#485065");
    public static final int[] ORANGE_GRADIENT_COLORS = new int[]{ColorTemplate.rgb("#FBAA4E"), ColorTemplate.rgb("#E24F09")};

    public static final int SLATE_COLOR = ColorTemplate.rgb("#707686");
    public static final int PINK_RED_COLOR = ColorTemplate.rgb("#C51D5B");
    public static final int YELLOW_COLOR = ColorTemplate.rgb("#FFC100");

    public static final int[] MULTI_COLOR_PALETTE = new int[]{ColorTemplate.rgb("#458EEB"), ColorTemplate.rgb("#00BCD4"), ColorTemplate.rgb("#FFC300")};

    public static final int TEAL_COLOR = ColorTemplate.rgb("#33c1b5");
    public static final int GRID_COLOR = ColorTemplate.rgb("#F5F5F5");
    public static final int[] BLUE_GREEN_COLORS = new int[]{ColorTemplate.rgb("#52B2F7"), ColorTemplate.rgb("5AC78C")};
    public static final int LIGHT_GRAY_LINE_COLOR = ColorTemplate.rgb("#D2D2D2");
    public static final int PINK_RED_ACCENT_COLOR = ColorTemplate.rgb("#C51D5B");
    public static final int[] PINK_RED_COLORS = new int[]{ColorTemplate.rgb("#C51D5B")};
    public static final int[] PINK_LIGHT_GRAY_COLORS = new int[]{ColorTemplate.rgb("#C51D5B"), ColorTemplate.rgb("#D2D2D2")};

    /**
     * One shared instance is enough because the class holds no per-chart fields, so a single
     * object can configure any number of charts.
     */
    private static ChartConfigurator INSTANCE = null;

    /**
     * The first call creates the instance and later calls return the same one. The second null
     * check inside the lock stops two threads that both saw null from each constructing one.
     */
    public static ChartConfigurator getInstance() {
        if (INSTANCE == null) {
            synchronized (ChartConfigurator.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChartConfigurator();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Sets the base look for bar charts: no description, legend, right axis or gestures, a left
     * axis fixed at 0 with hidden labels and no padding, and x labels at the bottom one unit
     * apart. The public bar and sport setups call this first and then override the label count and
     * formatter, so anything added here reaches all of them.
     */
    private void styleBarChart(BarChart chart) {
        chart.setDrawBarShadow(false);
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightFullBarEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);
        chart.setDrawValueAboveBar(true);
        // MPAndroidChart draws value text only while fewer entries than this are visible.
        chart.setMaxVisibleValueCount(60);
        // An empty no-data text keeps the chart blank instead of showing the library's default
        // message before data arrives.
        chart.setNoDataText("");

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setSpaceBottom(0f);
        leftAxis.setSpaceTop(0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        // Bars grow from zero, and with zero top space the tallest bar reaches the top edge unless
        // a caller later sets a maximum.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = chart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1.0F);
        xAxis.setTextColor(GRAY_TEXT_COLOR);
        xAxis.setDrawGridLines(false);
        // The font path comes from a string resource. If the asset cannot be loaded, the exception
        // is printed and the axis keeps its default typeface.
        try {
            Context context = NoerdenApp.getContext();
            Typeface avenirltstd_medium = Typeface.createFromAsset(context.getAssets(),
                    com.sydalio.android.SydalioHelper.getString(context, R.string.fonts_muli_regular));
            xAxis.setTypeface(avenirltstd_medium);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the base look for the combined heart-rate charts. Both y axes stay enabled, because the
     * Bpm setups give each axis its own range, but they draw no labels, lines or grid. The x axis
     * keeps one-unit spacing at the bottom.
     */
    private void styleCombinedChart(CombinedChart chart) {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        // Full-bar highlighting is off here, unlike in styleBarChart, so a tap highlights a single
        // stacked entry instead of the whole bar.
        chart.setHighlightFullBarEnabled(false);
        chart.setScaleEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setSpaceBottom(0f);
        rightAxis.setSpaceTop(0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setSpaceBottom(0f);
        leftAxis.setSpaceTop(0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0F);
        xAxis.setTextColor(GRAY_TEXT_COLOR);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Switches off all three axes and the legend. Callers that want visible axes must re-enable
     * them afterwards, as styleBaseChart and the scale setups do.
     */
    private void styleLineChart(LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        chart.getXAxis().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setNoDataText("");
    }

    /**
     * Styles a LineChart as a line chart and any other chart as a bar chart, installs the matching
     * custom renderer, then re-enables the x and left axes that styleLineChart turned off. A chart
     * that is not a LineChart is cast to BarChart, so passing another BarLineChartBase subtype
     * throws ClassCastException.
     */
    private void styleBaseChart(BarLineChartBase chart) {
        if (chart instanceof LineChart) {
            LineChart lineChart = (LineChart) chart;
            styleLineChart(lineChart);
            chart.setRenderer(new HighlightLineRenderer(lineChart));
        } else {
            styleBarChart((BarChart) chart);
            chart.setRenderer(new RoundedBarRenderer(chart));
        }
        // These x-axis settings run after either style method, so they take precedence over what
        // it set; for bar charts this adds text size 9 and removes the axis line.
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(GRAY_TEXT_COLOR);
        xAxis.setTextSize(9F);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineWidth(0);
        xAxis.setDrawLimitLinesBehindData(true);
        try {
            Context context = NoerdenApp.getContext();
            Typeface avenirltstd_medium = Typeface.createFromAsset(context.getAssets(),
                    com.sydalio.android.SydalioHelper.getString(context, R.string.fonts_muli_regular));
            xAxis.setTypeface(avenirltstd_medium);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // This zero minimum is temporary: setupCesScaleChart calls applyMeasureAxisRange next,
        // which replaces it with a bound derived from the data.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.setDragEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(GRAY_TEXT_COLOR);
        leftAxis.setTextSize(9F);
        // The left axis is the only axis that draws grid lines, in GRID_COLOR, giving horizontal
        // guides across the plot.
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setGridColor(GRID_COLOR);

    }


    /**
     * Adds the user's goal-weight line to the left axis and widens that axis so the line and its
     * label fit. It reads the left-axis bounds that applyMeasureAxisRange already set. For weight
     * those bounds are data max + 0.2 × rate and data min − 1 × rate, so graphHeight and
     * graphBottomHeight work back to the data max and min. Calling this before the range is set
     * would base the result on whatever bounds the axis held before.
     */
    private void drawWeightLimitLines(BarLineChartBase chart, ScaleMeasureType measureType, float maxValue, float minValue) {
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();

        float leftToRight = 1.25F;
        // The current weight unit's rate scales every margin below and the stored goal. Only the
        // weight measure gets a goal line; for any other measure the method returns before
        // touching either axis.
        float unitRate = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT).getRate();

        if (measureType != ScaleMeasureType.Weight)
            return;

        float leftGranularity = unitRate * 0.2f;
        float leftMinimum = unitRate * 1.0f;
        float graphHeight = leftAxis.getAxisMaximum() - leftGranularity;
        float graphBottomHeight = leftAxis.getAxisMinimum() + leftMinimum;

        float targetWeight = unitRate * ParseUtils.parseFloatSafe(UserInfoPrefs.getWeightGoal());
        float newAxisMax = 0F;
        float newAxisMin = 0F;
        float goalLineLabelHeight = 0F;
        // Worked example with rate 1, data 60–70 and goal 65. graphHeight is 70, bottom is 60 and
        // diff is 10. The goal is below the top, so diff stays at 10 (the larger of 10 and 70 −
        // 65). The label height becomes 70 + 10/3 ≈ 73.33, the axis max ≈ 73.53 and the axis min
        // 60 − 1 = 59.
        float diff = graphHeight - graphBottomHeight;
        // When the goal is at or above the data top, headroom is measured from the goal. With goal
        // 75 and the same data, diff stays at 10, the label height is 75 + 3.33 = 78.33 and the
        // max is 78.53. If diff is under three units, the headroom is a flat one unit instead of a
        // third of diff.
        if (targetWeight >= graphHeight) {
            diff = targetWeight - graphHeight < diff ? diff : targetWeight - graphHeight;
            goalLineLabelHeight = diff < unitRate * 3F ? targetWeight + leftMinimum : targetWeight + diff / 3F;
            newAxisMax = goalLineLabelHeight + leftGranularity;
            // The minimum drops one unit below whichever is lower, the goal or the data bottom, so
            // a goal below the data stays visible.
            newAxisMin = targetWeight < graphBottomHeight ? targetWeight - leftMinimum : graphBottomHeight - leftMinimum;
        } else {
            diff = graphHeight - targetWeight < diff ? diff : graphHeight - targetWeight;
            goalLineLabelHeight = diff < unitRate * 3F ? graphHeight + leftMinimum : graphHeight + diff / 3F;
            newAxisMax = goalLineLabelHeight + leftGranularity;
            newAxisMin = targetWeight < graphBottomHeight ? targetWeight - leftMinimum : graphBottomHeight - leftMinimum;
        }
        // The label shows the goal with at most one decimal, followed by the unit label.
        String goalWeightString = NumberFormatter.formatWithMaxDigits(targetWeight, 1) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
        LimitLine limitLine = new LimitLine(targetWeight, goalWeightString);
        limitLine.setLineWidth(1F);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        limitLine.setYOffset(5);
        limitLine.setTextSize(12);
        int purpleColor = ContextCompat.getColor(chart.getContext(), R.color.color_9d6aff);
        limitLine.setTextColor(purpleColor);
        limitLine.setLineColor(purpleColor);

        leftAxis.setDrawLimitLinesBehindData(true);
        // Existing limit lines are cleared first, so repeated calls keep a single goal line.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(limitLine);
        leftAxis.setAxisMaximum(newAxisMax);
        leftAxis.setAxisMinimum(newAxisMin);
        // The right axis is rebuilt from the right-hand data minimum. Its max is (newAxisMin − min
        // + left span) × 1.25, and its min is one unit below the data minimum, floored at 0. With
        // the left axis at 59–73.53 and a right minimum of 0, max = (59 + 14.53) × 1.25 ≈ 91.9,
        // and min is −1, which is clamped to 0.
        float rightAxisMax = ((newAxisMin - minValue) + (newAxisMax - newAxisMin)) * leftToRight;
        float rightAxisMin = minValue - leftMinimum;
        if (rightAxisMin < 0F) {
            rightAxisMin = 0F;
        }
        rightAxis.setAxisMinimum(rightAxisMin);
        rightAxis.setAxisMaximum(rightAxisMax);
        rightAxis.setGranularity(leftGranularity);
    }

    /**
     * Sets left-axis bounds and tick spacing from the data range, using a per-measure top gap,
     * bottom gap and granularity. Each of these is multiplied by leftToRight, which is the weight
     * unit's rate for Weight and BoneMass and 1 for every other case. Example for BMI with data
     * 22–25: max 25 + 1 = 26, min 22 − 1 = 21, ticks every 0.2. Measures without a case get no gap
     * and granularity 1, so the axis ends exactly at the data.
     */
    private void applyMeasureAxisRange(BarLineChartBase chart, ScaleMeasureType measureType, float maxValue, float minValue) {
        float maxGap = 2.0F; // 数据最大值上方留白
        float minGap = 1.0F; // 数据最小值下方留白
        float gran = 1.0F;
        float leftToRight = 1.0F; // 单位换算比例

        UnitConverter unitConverter = UnitConverter.getInstance();
        UnitsType unitsType = unitConverter.getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT);
        // Weight changes only the gaps and keeps the initial granularity of 1.
        switch (measureType) {
            case Weight:
                maxGap = 0.2F;
                minGap = 1.0F;
                leftToRight = unitsType.getRate();
                break;
            case BMI:
                leftToRight = 1.0F;
                maxGap = 1.0F;
                minGap = 1.0F;
                gran = 0.2F;
                break;
            case BodyFat:
                leftToRight = 1.0F;
                maxGap = 2.0F;
                minGap = 2.0F;
                gran = 0.2F;
                break;
            case BMR:
                leftToRight = 1.0F;
                maxGap = 10F;
                minGap = 10.0F;
                gran = 10F;
                break;
            case MuscleMass:
                leftToRight = 1.0F;
                maxGap = 0.5F;
                minGap = 0.5F;
                gran = 0.5F;
                break;
            case LBM:
                leftToRight = 1.0F;
                maxGap = 2.0F;
                minGap = 2.0F;
                gran = 2.0F;
                break;
            case Hydration:
                leftToRight = 1.0F;
                maxGap = 1.0F;
                minGap = 1.0F;
                gran = 1.0F;
                break;
            case BoneMass:
                leftToRight = unitsType.getRate();
                maxGap = 0.2F;
                minGap = 0.3F;
                gran = 0.2F;
                break;
            case VisceralFat:
                leftToRight = 1.0F;
                maxGap = 0.5F;
                minGap = 0.5F;
                gran = 0.4F;
                break;
            case SkeletalMuscle:
                leftToRight = 1.0F;
                maxGap = 0.5F;
                minGap = 0.5F;
                gran = 0.2F;
                break;
            case SubcutaneousFat:
                leftToRight = 1.0F;
                maxGap = 0.5F;
                minGap = 0.5F;
                gran = 0.2F;
                break;
            case BodyType:
            case ObesityLevel:
                leftToRight = 1.0F;
                maxGap = 1.0F;
                minGap = 1.0F;
                gran = 1.0F;
                break;
            case MetabolicAge:
                leftToRight = 1.0F;
                maxGap = 2F;
                minGap = 2F;
                gran = 1.0F;
                break;
            case HeartRate:
                leftToRight = 1.0F;
                maxGap = 20F;
                minGap = 20.0F;
                gran = 5.0F;
                break;
            default:
                leftToRight = 1.0F;
                maxGap = 0.0F;
                minGap = 0.0F;
                gran = 1.0F;
                break;
        }

        // For Weight at rate r, the max becomes data max + 0.2r and the min data min − r;
        // drawWeightLimitLines relies on exactly these offsets to recover the data range.
        float axisRangeGranularity = leftToRight * gran;
        float axisRangeMax = maxValue + leftToRight * maxGap;
        float axisRangeMin = minValue - leftToRight * minGap;

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGranularity(axisRangeGranularity);
        leftAxis.setAxisMaximum(axisRangeMax);
        // Nothing clamps the minimum at zero, so a large bottom gap over small values gives a
        // negative lower bound. For example, heart rate with a minimum of 10 gives 10 − 20 = −10.
        leftAxis.setAxisMinimum(axisRangeMin);

    }

    /**
     * The top bound adds half the data max and the bottom bound subtracts a tenth of the max. Max
     * 10 and min 4 give 15 and 3; with min 0 the axis starts at −1.
     */
    private void setLeftAxisRange(BarLineChartBase chart, float maxValue, float minValue) {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGranularity(1.0F);
        leftAxis.setAxisMaximum(maxValue + maxValue * 0.5F);
        leftAxis.setAxisMinimum(minValue - maxValue * 0.1F);
    }

    /**
     * The upper bound is 1.8 times the data max (10 gives 18), and the lower bound is always 0
     * whatever the data minimum is.
     */
    private void setLeftAxisRangeWithPadding(BarLineChartBase chart, float maxValue, float minValue) {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGranularity(1.0F);
        leftAxis.setAxisMaximum(maxValue + maxValue * 0.8F);
        leftAxis.setAxisMinimum(0.0F);
    }


    /**
     * Runs the shared axis setup, then leaves room above the bars. chartData must be non-null
     * because its extremes are read here, even though setupBaseChartAxes accepts null. The marker
     * is attached only when markerEnabled is true.
     */
    public void showBarChart(BarLineChartBase chart, ChartData chartData, String[] dataLabels, boolean markerEnabled, boolean highlightLast) {

        // This colour goes to the x-axis renderer as its highlight colour.
        setupBaseChartAxes(chart, chartData, dataLabels, highlightLast, Color.parseColor("#FBAA4E"));

        float maxValue = chartData.getYMax(YAxis.AxisDependency.LEFT);
        float minValue = chartData.getYMin(YAxis.AxisDependency.LEFT);
        setLeftAxisRangeWithPadding(chart, maxValue, minValue);

        if (markerEnabled) {
            MarkerView mv = new ActivityChartMarkView(chart.getContext());
            mv.setChartView(chart);
            chart.setMarker(mv);
        }
    }

    /**
     * Configures the scale measurement line chart. The chart must be a LineChart, because it is
     * cast without a check, and dataLabels must be non-null. Left bounds come from
     * applyMeasureAxisRange, and drawWeightLimitLines may then widen them around the goal, so
     * these two calls must stay in this order.
     */
    public void setupScaleChart(BarLineChartBase chart, ScaleMeasureType measureType, ChartData chartData, String[] dataLabels, boolean isPDF) {
        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();
        LineChart lineChart = (LineChart) chart;
        styleLineChart(lineChart);
        chart.setExtraTopOffset(32f);
        chart.setRenderer(new HighlightLineRenderer(lineChart));

        MarkerView mv = new ScaleChartBoxMarkView(chart.getContext(), measureType);
        mv.setChartView(chart);
        chart.setMarker(mv);

        xAxis.setYOffset(12f);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(LIGHT_GRAY_TEXT_COLOR);
        xAxis.setTextSize(11F);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineWidth(0);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setAvoidFirstLastClipping(false);
        // Labels are centred between positions, and the count is forced: 7 labels give 8
        // positions, 30 give 9, and any other length gives 13. Forced counts spread positions
        // evenly, so the values passed to DateAxisFormatter need not fall on whole entries.
        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelCount(dataLabels.length == 7 ? 8 : (dataLabels.length == 30 ? 9 : 13), true);
        xAxis.setValueFormatter(new DateAxisFormatter(dataLabels));

        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setExtraBottomOffset(10F);

        // 左轴
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(LIGHT_GRAY_TEXT_COLOR);
        leftAxis.setTextSize(10F);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        // PDF output hides the left labels but keeps the axis enabled, so the range set below
        // still controls the vertical scale.
        if (isPDF) {
            leftAxis.setDrawLabels(false);
        } else {
            leftAxis.setDrawLabels(true);
        }

        try { // 字体
            Context context = chart.getContext();
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    com.sydalio.android.SydalioHelper.getString(context, R.string.fonts_avenirltstd_medium));
            xAxis.setTypeface(typeface);
            leftAxis.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 右轴
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setGranularityEnabled(false);
        rightAxis.setEnabled(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        // The right axis is invisible; its 0 minimum stays unless drawWeightLimitLines later sets
        // its own bounds.
        rightAxis.setAxisMinimum(0F);
        // 刻度值
        float maxValue = chartData.getYMax(YAxis.AxisDependency.LEFT);
        float minValue = chartData.getYMin(YAxis.AxisDependency.LEFT);
        applyMeasureAxisRange(chart, measureType, maxValue, minValue);
        //体重目标线数据
        if (!isPDF && !AppUserHelper.isCurrentUserInfant()) {
            float maxRightValue = chartData.getYMax(YAxis.AxisDependency.RIGHT);
            float minRightValue = chartData.getYMin(YAxis.AxisDependency.RIGHT);
            drawWeightLimitLines(chart, measureType, maxRightValue, minRightValue);
        }
    }

    /**
     * Runs the shared axis setup, then sets left bounds with setLeftAxisRange (half the max above,
     * a tenth of it below). chartData must be non-null, and the box marker is always attached.
     */
    public void setupBottleChart(BarLineChartBase chart, ChartData chartData, String[] dataLabels, boolean highlightLast) {
        setupBaseChartAxes(chart, chartData, dataLabels, highlightLast, Color.parseColor("#0087EE"));

        float maxValue = chartData.getYMax(YAxis.AxisDependency.LEFT);
        float minValue = chartData.getYMin(YAxis.AxisDependency.LEFT);
        setLeftAxisRange(chart, maxValue, minValue);

        MarkerView mv = new BottleWmyChartBoxMarkView(chart.getContext());
        mv.setChartView(chart);
        chart.setMarker(mv);
    }


    /**
     * Sets up the heart-rate combined chart. The taller of the bar and line maxima sets the scale,
     * with null data counting as 0. A height of 8 or less, including when both are null, is
     * replaced by 180 so the chart still gets a usable range.
     */
    public void setupBpmChart(CombinedChart chart, LineData lineData, BarData barData) {
        styleCombinedChart(chart);
        chart.setXAxisRenderer(new MultiLineXAxisRenderer(
                chart.getViewPortHandler(),
                chart.getXAxis(),
                chart.getTransformer(YAxis.AxisDependency.LEFT)));

        chart.setScaleXEnabled(false);
        final float barMaxY = barData == null ? 0 : barData.getYMax();
        final float lineDataMax = lineData == null ? 0 : lineData.getYMax();
        float orientHighY = Math.max(barMaxY, lineDataMax);
        // 设置心率带和心率线的 y 坐标范围
        if (orientHighY <= 8) {
            orientHighY = 180;
        }

        // The two y axes get different ranges, so series bound to each sit at different heights.
        // With height 100 the right axis spans −100 to 250 and the left spans 0 to 350. A value of
        // 100 is then drawn at 200/350 of the plot height on the right axis and at 100/350 on the
        // left.
        AxisBase rightAxis = chart.getAxisRight();
        rightAxis.setAxisMinimum(-orientHighY);
        rightAxis.setAxisMaximum(orientHighY * 2.5F);

        AxisBase leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0F);
        leftAxis.setAxisMaximum(orientHighY * 3.5F);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(7F);

        BpmMarkView mv = new BpmMarkView(chart.getContext());
        mv.setChartView(chart);
        chart.setMarker(mv);
    }

    /**
     * Uses the same y scaling as setupBpmChart. Unlike the other Bpm setups, barData is read
     * without a null check, so it must be non-null; its entry count sets the label count and
     * drives the formatter.
     */
    public void setupBpmDateChart(CombinedChart chart, LineData lineData, BarData barData, String pattern) {
        final int entryCount = barData.getEntryCount();

        styleCombinedChart(chart);

        final float barMaxY = barData.getYMax();
        final float lineDataMax = lineData == null ? 0 : lineData.getYMax();
        float maxY = Math.max(barMaxY, lineDataMax);
        // 设置心率带和心率线的 y 坐标范围
        if (maxY <= 8) {
            maxY = 180;
        }

        AxisBase rightAxis = chart.getAxisRight();
        rightAxis.setAxisMinimum(-maxY);
        rightAxis.setAxisMaximum(maxY * 2.5F);

        AxisBase leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0F);
        leftAxis.setAxisMaximum(maxY * 3.5F);

        AxisBase xAxis = chart.getXAxis();
        xAxis.setLabelCount(entryCount, false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Only every seventh index and the last index get a label, and the first and last
                // are prefixed with pattern and a slash. For 30 entries: 0 gives pattern/1, 7
                // gives 8, 14 gives 15, 21 gives 22, 28 gives an empty label, and 29 gives
                // pattern/30.
                int index = (int) value;
                if (index % 7 == 0 || index + 1 == entryCount) {
                    // Index 28 is left blank unless it is also the last entry. For 29 entries it
                    // returns "29", without the pattern prefix that the last label otherwise gets.
                    if (index == 28) {
                        index = index + 1;
                        if (index == entryCount) {
                            return index + "";
                        }
                        return "";
                    } else if (index != 0 && index + 1 != entryCount) {
                        return (index + 1) + "";
                    }
                    return pattern + "/" + (index + 1);
                } else {
                    return "";
                }
            }
        });

        BpmDateMarkView mv = new BpmDateMarkView(chart.getContext());
        mv.setChartView(chart);
        chart.setMarker(mv);
    }


    /**
     * Uses the same y scaling as setupBpmChart, plus seven labels from WeekAxisFormatter and the
     * date marker.
     */
    public void setupBpmWeekChart(CombinedChart chart, LineData lineData, BarData barData) {
        styleCombinedChart(chart);
        final float barMaxY = barData == null ? 0 : barData.getYMax();
        final float lineDataMax = lineData == null ? 0 : lineData.getYMax();
        float orientHighY = Math.max(barMaxY, lineDataMax);
        // 设置心率带和心率线的 y 坐标范围
        if (orientHighY <= 8) {
            orientHighY = 180;
        }
        AxisBase rightAxis = chart.getAxisRight();
        rightAxis.setAxisMinimum(-orientHighY);
        rightAxis.setAxisMaximum(orientHighY * 2.5F);

        AxisBase leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0F);
        leftAxis.setAxisMaximum(orientHighY * 3.5F);

        AxisBase xAxis = chart.getXAxis();
        xAxis.setLabelCount(7, false);
        xAxis.setValueFormatter(new WeekAxisFormatter(chart.getContext()));

        BpmDateMarkView mv = new BpmDateMarkView(chart.getContext());
        mv.setChartView(chart);
        chart.setMarker(mv);
    }

    /**
     * Uses the same y scaling as setupBpmChart, plus twelve labels from MonthAxisFormatter and the
     * same marker as setupBpmChart.
     */
    public void setupBpmYearChart(CombinedChart chart, LineData lineData, BarData barData) {
        styleCombinedChart(chart);
        final float barMaxY = barData == null ? 0 : barData.getYMax();
        final float lineDataMax = lineData == null ? 0 : lineData.getYMax();
        float orientHighY = Math.max(barMaxY, lineDataMax);

        // 设置心率带和心率线的 y 坐标范围
        if (orientHighY <= 8) {
            orientHighY = 180;
        }
        AxisBase rightAxis = chart.getAxisRight();
        rightAxis.setAxisMinimum(-orientHighY);
        rightAxis.setAxisMaximum(orientHighY * 2.5F);

        AxisBase leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0F);
        leftAxis.setAxisMaximum(orientHighY * 3.5F);

        AxisBase xAxis = chart.getXAxis();
        xAxis.setLabelCount(12, false);
        xAxis.setValueFormatter(new MonthAxisFormatter(chart.getContext()));

        BpmMarkView mv = new BpmMarkView(chart.getContext());
        mv.setChartView(chart);
        chart.setMarker(mv);
    }


    /**
     * Shared axis setup for the activity, bottle and scale box charts. It styles the chart by
     * type, installs a custom chart renderer and a multi-line x-axis renderer configured with
     * addHighLightLast and labelColor, and requests one x label per dataLabels entry. A chart that
     * is not a LineChart is cast to BarChart, and dataLabels must be non-null. The y-axis ranges
     * are left to the caller.
     */
    public void setupBaseChartAxes(BarLineChartBase chart, ChartData chartData, String[] dataLabels, boolean addHighLightLast, int labelColor) {
        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();

        if (chart instanceof LineChart) {
            LineChart lineChart = (LineChart) chart;
            styleLineChart(lineChart);
            chart.setExtraTopOffset(32f);
            chart.setRenderer(new HighlightLineRenderer(lineChart));

            if (chartData != null) {
                // Half a unit of padding on each side keeps the first and last points off the plot
                // edges; entries at x 0–6 give an axis from −0.5 to 6.5. This is skipped when
                // chartData is null.
                xAxis.setAxisMinimum(-0.5F);
                xAxis.setAxisMaximum(chartData.getXMax() + 0.5F);
            }
            xAxis.setYOffset(12f);
        } else {
            BarChart barChart = (BarChart) chart;
            styleBarChart(barChart);

            RoundedBarRenderer renderer = new RoundedBarRenderer(barChart);
            renderer.setCustomAxisRange(true);
            chart.setRenderer(renderer);
            xAxis.setYOffset(10f);
        }

        MultiLineXAxisRenderer xAxisRenderer = new MultiLineXAxisRenderer(
                chart.getViewPortHandler(),
                chart.getXAxis(),
                chart.getTransformer(YAxis.AxisDependency.LEFT));
        xAxisRenderer.setHighlightLast(addHighLightLast);
        xAxisRenderer.setLabelColor(chart.getContext().getResources().getColor(R.color.color_txt));
        xAxisRenderer.setHighlightColor(labelColor);
        xAxisRenderer.setHighlightPadding(DensityUtils.dpToPx(chart.getContext(), 1F));
        chart.setXAxisRenderer(xAxisRenderer);

        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(0.5F);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(LIGHT_GRAY_TEXT_COLOR);
        xAxis.setTextSize(11F);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineWidth(0);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setCenterAxisLabels(false);
        try {
            Context context = NoerdenApp.getContext();
            Typeface avenirltstd_medium = Typeface.createFromAsset(context.getAssets(),
                    com.sydalio.android.SydalioHelper.getString(context, R.string.fonts_avenirltstd_medium));
            xAxis.setTypeface(avenirltstd_medium);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label count matches dataLabels but is not forced, so the library may show fewer
        // labels when space is short.
        xAxis.setLabelCount(dataLabels.length, false);
        xAxis.setValueFormatter(new DateAxisFormatter(dataLabels));

        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setExtraBottomOffset(10F);

        // 左轴
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(GRAY_TEXT_COLOR);
        leftAxis.setTextSize(9F);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);

        // 右轴
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setGranularityEnabled(false);
        rightAxis.setEnabled(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setAxisMinimum(0F);
        // The right axis is enabled but invisible, with a fixed range of 0 to 0.015. Anything
        // bound to it is scaled against that range, not the left one.
        rightAxis.setAxisMaximum(0.015F);
    }


    public void showScaleChart(BarLineChartBase chart, ScaleMeasureType measureType, ChartData chartData, String[] dataLabels) {
        // Same as showScaleChartBox with the last-label highlight flag set to true.
        showScaleChartBox(chart, measureType, chartData, dataLabels, true);
    }

    /**
     * Runs the shared axis setup, then applies measure-specific left bounds. chartData must be
     * non-null because its extremes are read.
     */
    public void showScaleChartBox(BarLineChartBase chart, ScaleMeasureType measureType, ChartData chartData, String[] dataLabels, boolean addHighLightLast) {
        setupBaseChartAxes(chart, chartData, dataLabels, addHighLightLast, Color.parseColor("#0087EE"));

        float maxValue = chartData.getYMax(YAxis.AxisDependency.LEFT);
        float minValue = chartData.getYMin(YAxis.AxisDependency.LEFT);
        applyMeasureAxisRange(chart, measureType, maxValue, minValue);

        MarkerView mv = new ScaleChartBoxMarkView(chart.getContext(), measureType);
        mv.setChartView(chart);
        chart.setMarker(mv);
    }

    /**
     * Configures a scale chart over a time window starting at startTime. It applies base styling
     * through styleBaseChart, adds a dashed goal-weight line for the weight measure, sets the y
     * range for the measure, and sets an x label count and formatter that depend on the window
     * length.
     */
    public void setupCesScaleChart(BarLineChartBase chart, long startTime, int timeWindowTypeInDays,
                                   float max, float min, ScaleMeasureType measureType) {
        styleBaseChart(chart);

        // 绘制目标体重线和标签
        if (measureType == ScaleMeasureType.Weight) {
            float targetWeight = ParseUtils.parseFloatSafe(UserInfoPrefs.getWeightGoal());
            // Raising max to the goal before the range is computed keeps the goal line inside the
            // axis when the goal is above all the data.
            if (targetWeight > max) {
                max = targetWeight;
            }

            String labelStr = UnitConverter.getInstance().formatFloatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT, targetWeight) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
            LimitLine limitLine = new LimitLine(targetWeight, labelStr);
            limitLine.setLineWidth(1F);
            limitLine.enableDashedLine(6F, 3F, 0F);
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            limitLine.setTextSize(9F);
            limitLine.setTextColor(NoerdenApp.getContext().getResources().getColor(R.color.colorCesScaleCommon));
            limitLine.setLineColor(NoerdenApp.getContext().getResources().getColor(R.color.dark_333333));

            YAxis leftAxis = chart.getAxisLeft();
            // Clearing first means that calling this again still leaves one goal line, not a
            // growing stack.
            leftAxis.removeAllLimitLines();
            leftAxis.addLimitLine(limitLine);
        }

        // 设置 Y 轴范围
        applyMeasureAxisRange(chart, measureType, max, min);
        // 设置 X 轴刻度数量
        int labelCount = 0;
        // The forced label count depends on the window length in days: 0 gives 10, 7 gives 7, 30
        // gives 9, 90 or 180 give 8, and 365 gives 11. Any other value leaves the count at 0.
        if (timeWindowTypeInDays == 0) {
            labelCount = 10;
        } else if (timeWindowTypeInDays == 7) {
            labelCount = 7;
        } else if (timeWindowTypeInDays == 30) {
            labelCount = 9;
        } else if (timeWindowTypeInDays == 90 || timeWindowTypeInDays == 180) {
            labelCount = 8;
        } else if (timeWindowTypeInDays == 365) {
            labelCount = 11;
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(labelCount, true);
        ScaleLabelValueFormatter.ScaleLabelType labelType = ScaleLabelValueFormatter.ScaleLabelType.MONTH;
        // Any non-zero window under 180 days, such as 7, 30 or 90, uses date labels; 0 and windows
        // of 180 or more use month labels.
        if (timeWindowTypeInDays != 0 && timeWindowTypeInDays < 180) {
            labelType = ScaleLabelValueFormatter.ScaleLabelType.DATE;
        }
        xAxis.setValueFormatter(new ScaleLabelValueFormatter(labelType, startTime));

        // 设置关联点提示
        MarkerView mv = new CESScaleMarkView(chart.getContext(), measureType);
        mv.setChartView(chart);
        chart.setMarker(mv);
    }

    /**
     * Applies the base bar style first so that these label settings replace its defaults, then
     * requests four unforced labels from WeekAxisFormatter.
     */
    public void setupBarChartFourLabels(BarChart barChart) {
        styleBarChart(barChart);
        XAxis xAxis = barChart.getXAxis();

        xAxis.setLabelCount(4, false);
        xAxis.setValueFormatter(new WeekAxisFormatter(barChart.getContext()));
    }

    /**
     * Same as the four-label variant, with seven labels.
     */
    public void setupBarChartSevenLabels(BarChart barChart) {
        styleBarChart(barChart);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelCount(7, false);
        xAxis.setValueFormatter(new WeekAxisFormatter(barChart.getContext()));
    }

    /**
     * Requests twelve labels from MonthAxisFormatter on top of the base bar style.
     */
    public void setupBarChartTwelveLabels(BarChart barChart) {
        styleBarChart(barChart);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelCount(12, false);
        xAxis.setValueFormatter(new MonthAxisFormatter(barChart.getContext()));
    }

    /**
     * Both charts get their base style, but only the bar chart gets labels and the marker. The 13
     * forced positions at 0.5 spacing all format to empty strings, so the axis shows no text.
     */
    public void setupSportChartThirteenLabels(BarChart barChart, LineChart lineChart) {
        styleBarChart(barChart);
        styleLineChart(lineChart);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelCount(13, true);
        xAxis.setGranularity(0.5F);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return "";
            }
        });

        MarkerView mv = new SportMarkView(barChart.getContext());
        mv.setChartView(barChart);
        barChart.setMarker(mv);
    }

    /**
     * Uses the same pairing as the thirteen-label sport setup, with four week labels on the bar
     * chart.
     */
    public void setupSportChartFourLabels(BarChart barChart, LineChart lineChart) {
        styleBarChart(barChart);
        styleLineChart(lineChart);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelCount(4, false);
        xAxis.setValueFormatter(new WeekAxisFormatter(barChart.getContext()));

        MarkerView mv = new SportMarkView(barChart.getContext());
        mv.setChartView(barChart);
        barChart.setMarker(mv);
    }

    /**
     * Uses the same pairing, with seven week labels on the bar chart.
     */
    public void setupSportChartSevenLabels(BarChart barChart, LineChart lineChart) {
        styleBarChart(barChart);
        styleLineChart(lineChart);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelCount(7, false);
        xAxis.setValueFormatter(new WeekAxisFormatter(barChart.getContext()));

        MarkerView mv = new SportMarkView(barChart.getContext());
        mv.setChartView(barChart);
        barChart.setMarker(mv);
    }

    /**
     * Uses the same pairing, with twelve month labels on the bar chart.
     */
    public void setupSportChartTwelveLabels(BarChart barChart, LineChart lineChart) {
        styleBarChart(barChart);
        styleLineChart(lineChart);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelCount(12, false);
        xAxis.setValueFormatter(new MonthAxisFormatter(barChart.getContext()));

        MarkerView mv = new SportMarkView(barChart.getContext());
        mv.setChartView(barChart);
        barChart.setMarker(mv);
    }

    /**
     * Drag must be enabled after styleBarChart runs, because that method turns drag off; scaling,
     * pinch and double-tap zoom stay disabled. The multi-line x-axis renderer is installed with
     * its default settings.
     */
    public void setupDraggableBarChart(BarChart barChart, int life_stage) {
        styleBarChart(barChart);
        barChart.setDragEnabled(true);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);

        barChart.setXAxisRenderer(new MultiLineXAxisRenderer(
                barChart.getViewPortHandler(),
                barChart.getXAxis(),
                barChart.getTransformer(YAxis.AxisDependency.LEFT)));
    }
}
