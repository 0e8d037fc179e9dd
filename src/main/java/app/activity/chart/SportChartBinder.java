/*
 * Turns sport step data into two charts and a set of text views. showSportDay takes one day's list
 * of intervals and builds a stacked walk/run bar chart, along with distance and calorie totals.
 * showDailySteps and showGroupedSteps take date-keyed step history and build a segmented line
 * chart, totals, an average, a peak day and a comparison text. Each public method builds its data
 * inside TaskRunner.runTask, then uses View.post to push the view updates onto the UI thread. The
 * calorieHint and progressHint fields are written by the build methods and read later by
 * showLineData's posted runnable, so their values carry over between calls.
 */
package app.activity.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.pritenix.app.R;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.chart.MyBarDataSet;
import cn.pritenix.common.chart.MyLineDataSet;
import cn.pritenix.common.chart.RoundedBarRenderer;
import cn.pritenix.common.chart.SportChartBoxMarkView;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.view.SegmentProgressView;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.StepHistoryEntity;

import com.sydalio.android.SydalioHelper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import app.format.UnitConverter;
import app.chart.TimeOfDayAxisFormatter;
import app.localize.LocalizedStrings;
import app.prefs2.AccountPrefs;
import app.profile.ContactInfo;
import app.util.DateHelper;
import app.util.DebugLog;
import app.util.NumberFormatter;
import app.util.ParseUtils;
import app.util.TaskRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class SportChartBinder {

    /**
     * Target of showSportDay; styled and filled only by styleBarChart.
     */
    private BarChart barChart;
    private TextView totalText;
    private SegmentProgressView segmentProgress;
    private TextView walkText;
    private TextView runText;
    private TextView calorieTotalText;
    private TextView calorieHintView;
    private TextView totalStepsView;
    private TextView averageStepsView;
    private TextView progressView;
    private TextView stepsView;
    private TextView dateView;
    private LineChart lineChart;
    /**
     * Taken from barChart in the constructor and used for colors and string resources.
     */
    private android.content.Context context;

    /**
     * Set only when a history map has fewer than 12 keys; otherwise the value from an earlier call
     * is shown again.
     */
    private String calorieHint;
    private String progressHint;

    /**
     * Stores the views for later posting. The context comes from barChart, so barChart must not be
     * null.
     */
    public SportChartBinder(BarChart barChart,
                            TextView totalText,
                            SegmentProgressView segmentProgress,
                            TextView walkText,
                            TextView runText,
                            TextView calorieTotalText,
                            TextView calorieHintView,
                            TextView totalStepsView,
                            TextView averageStepsView,
                            TextView progressView,
                            TextView stepsView,
                            TextView dateView,
                            LineChart lineChart
    ) {
        this.context = barChart.getContext();
        this.barChart = barChart;
        this.totalText = totalText;
        this.segmentProgress = segmentProgress;
        this.walkText = walkText;
        this.runText = runText;
        this.calorieTotalText = calorieTotalText;
        this.calorieHintView = calorieHintView;
        this.totalStepsView = totalStepsView;
        this.averageStepsView = averageStepsView;
        this.progressView = progressView;
        this.stepsView = stepsView;
        this.dateView = dateView;
        this.lineChart = lineChart;
    }

    /**
     * data and its data list are dereferenced without checks, so both must be non-null. Each list
     * item becomes one bar at x equal to its position.
     */
    public void showSportDay(final SportDayResponse data) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {

                data.getStep_goal();
                data.getStep_goal_finish_percent();
                data.getStep_number_total();
                data.getDistance_total();
                final String calorie_total = data.getCalorie_total();
                final String distance_walk_total = data.getDistance_walk_total();
                final String distance_run_total = data.getDistance_run_total();

                // Each item is sorted into one of four entry lists by which step counts are
                // non-zero; index records the choice.
                List<SportDayResponse.DataListBean> dataLeft = data.getData_list();
                final int len = dataLeft.size();
                List<BarEntry> walk = new ArrayList<>();
                List<BarEntry> run = new ArrayList<>();
                List<BarEntry> walkandrun = new ArrayList<>();
                List<BarEntry> emptys = new ArrayList<>();

                for (int i = 0; i < len; i++) {
                    SportDayResponse.DataListBean dataBeanLeft;
                    dataBeanLeft = dataLeft.get(i);

                    int walkNums = ParseUtils.parseIntSafe(dataBeanLeft.getStep_number_walk());
                    int runNums = ParseUtils.parseIntSafe(dataBeanLeft.getStep_number_run());
                    // The int sum is widened to long only after the addition.
                    long totalNums = walkNums + runNums;

                    BarEntry barElement;
                    int index;
                    // An interval with no steps still gets a bar of height 0.1 so a small stub
                    // marks it on the chart.
                    if (walkNums == 0 && runNums == 0) {
                        barElement = new BarEntry(i, 0.1f);
                        index = -1;
                    } else {
                        float[] vals;
                        // For example, walk 300 and run 0 gives vals {300} and index 1, so the bar
                        // goes to the walk-only list. Walk 300 and run 200 gives a two-part
                        // stacked bar, walk first, in the combined list.
                        if (walkNums > 0 && runNums > 0) {
                            vals = new float[]{walkNums, runNums};
                            index = 0;
                        } else if (walkNums > 0) {
                            vals = new float[]{walkNums};
                            index = 1;
                        } else {
                            vals = new float[]{runNums};
                            index = 2;
                        }
                        barElement = new BarEntry(i, vals);
                    }


                    // ContactInfo carries the interval's values on the entry through setData.
                    // Label holds the start time, phone the walk string, email the run string,
                    // address the computed total and postcode the calorie string.
                    ContactInfo info = new ContactInfo();
                    String start_time = dataBeanLeft.getStart_time();
                    info.setLabel(start_time);
                    info.setPhone(dataBeanLeft.getStep_number_walk());
                    info.setEmail(dataBeanLeft.getStep_number_run());
                    info.setAddress("" + totalNums);
                    info.setPostcode(dataBeanLeft.getCalorie());
                    barElement.setData(info);

                    if (index == -1) {
                        emptys.add(barElement);
                    } else if (index == 0) {
                        walkandrun.add(barElement);
                    } else if (index == 1) {
                        walk.add(barElement);
                    } else if (index == 2) {
                        run.add(barElement);
                    }

                }

                // The order here must match the switch below. Position 0 is walk only, 1 is run
                // only, 2 is both stacked, and 3 is the empty placeholders.
                List<List<BarEntry>> barGroups = new ArrayList<>();
                barGroups.add(walk);
                barGroups.add(run);
                barGroups.add(walkandrun);
                barGroups.add(emptys);


                final int colorText = ContextCompat.getColor(barChart.getContext(), R.color.color_txt);
                final int colorLeft = ContextCompat.getColor(context, R.color.color_sport_middle);
                final int colorRight = ContextCompat.getColor(context, R.color.color_sport_run);
                List<IBarDataSet> dataSets = new ArrayList<>();
                // Every set gets the same rounded-ends drawing and highlight line settings. Only
                // the color, plus the dashed highlight for placeholders, depends on the group.
                for (int i = 0; i < 4; i++) {
                    MyBarDataSet curBarDataSet = new MyBarDataSet(barGroups.get(i), "");
                    curBarDataSet.setDrawIcons(false);
                    curBarDataSet.setDrawRoundType(MyBarDataSet.DrawRoundType.TOP_BOTTOM);
                    curBarDataSet.setDrawValues(false);
                    curBarDataSet.setHighlightLineWidth(6f);
                    curBarDataSet.setDrawVerticalHighlightIndicator(true);
                    curBarDataSet.setHighlightLineColor(colorText);
                    curBarDataSet.setIndicatorLineWidth(10);
                    curBarDataSet.setHighLightAlpha(0);

                    switch (i) {
                        case 0:
                            curBarDataSet.setColor(colorLeft);
                            break;
                        case 1:
                            curBarDataSet.setColor(colorRight);
                            break;
                        case 2:
                            // Two colors map onto the two stacked values in the order they were
                            // added, walk then run.
                            curBarDataSet.setColors(new int[]{colorLeft, colorRight});
                            break;
                        case 3:
                            // Placeholder bars use a fixed color and a dashed, offset highlight
                            // line so they look different from real activity.
                            curBarDataSet.setColor(Color.parseColor("#B6B6B6"));
                            curBarDataSet.setHighlightLineOffset(4f);
                            curBarDataSet.setDashedHighlightEnabled(true);
                            break;
                    }
                    dataSets.add(curBarDataSet);
                }

                final BarData barData = new BarData(dataSets);
                // A width of 0.7 x-units leaves a 0.3 gap between neighbouring bars.
                barData.setBarWidth(0.7f);

                //Distance
                float fWalk = ParseUtils.parseFloatSafe(distance_walk_total);
                float fRun = ParseUtils.parseFloatSafe(distance_run_total);
                // The sum is both the denominator for the segment bar and the shown total. For
                // example, walk 1200 and run 800 give a total of 2000, so the segments fill 60%
                // and 40%.
                final float fTotal = fWalk + fRun;

                final List<SegmentProgressView.Segment> segments = new ArrayList<>();
                segments.add(new SegmentProgressView.Segment(colorLeft, fWalk));
                segments.add(new SegmentProgressView.Segment(colorRight, fRun));

                // Each distance goes through NumberFormatter.millisToSeconds and is then formatted
                // with one decimal in the user's distance unit.
                final String strTotal = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_DISTANCE, NumberFormatter.millisToSeconds(fTotal));
                final String strWalk = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_DISTANCE, NumberFormatter.millisToSeconds(fWalk));
                final String strRun = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_DISTANCE, NumberFormatter.millisToSeconds(fRun));
                final String strUnit = " " + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_DISTANCE);

                // All view changes run in this posted runnable, after the entries and strings
                // above are fully built.
                barChart.post(new Runnable() {
                    @Override
                    public void run() {
                        styleBarChart(barData);

                        segmentProgress.setSegments(segments, fTotal);
                        totalText.setText(strTotal + strUnit);
                        walkText.setText(strWalk + strUnit);
                        runText.setText(strRun +  strUnit);

                        // calorie_total is shown as the raw response string followed by the
                        // localized calorie unit.
                        calorieTotalText.setText(calorie_total + " " + SydalioHelper.getString(calorieTotalText.getContext(), R.string.home_circle_unit_cal));
                    }
                });
            }
        });

    }

    /**
     * Builds line-chart data from one history entity per date key. It walks the map from its
     * last-inserted key to its first, so x index 0 is the last key. It sums steps, finds the peak,
     * averages over distinct day_time values, and picks a comparison text based on how many keys
     * there are.
     */
    private SportChartData buildDailyData(LinkedHashMap<String, StepHistoryEntity> values) {
        SportChartData data = new SportChartData();
        final List<List<Entry>> entryGroups = new ArrayList<>();

        int len = values.size();
        // x labels are filled in visiting order, so xVals[i] is the key of the entry at x = i.
        final String[] xVals = new String[len];

        // Collects distinct day_time values in first-seen order. Its size is the divisor for the
        // average.
        List<String> disDays = new ArrayList<>();
        int idx = 0;
        // maxVal and maxDate track the highest step count. Despite their names, maxSteps ends up
        // holding the previously visited entry's steps and monthSteps the current one's.
        long maxVal = 0;
        String maxDate = null;
        long maxSteps = 0;
        long totalSteps = 0;
        long monthSteps = 0;
        long weekSteps;

        List<Entry> curList = null;
        List<Map.Entry<String, StepHistoryEntity>> monthData = new ArrayList<>(values.entrySet());
        // Starting the iterator at len and calling previous() visits entries in reverse insertion
        // order. For keys A, B, C, the order is C, B, A.
        ListIterator<Map.Entry<String, StepHistoryEntity>> listIterator = monthData.listIterator(len);
        while (listIterator.hasPrevious()) {
            Map.Entry<String, StepHistoryEntity> entry = listIterator.previous();

            String day = entry.getKey();
            xVals[idx] = day;
            // Shifting before each entry means that after the loop, monthSteps belongs to the last
            // visited (first-inserted) key and maxSteps to the one visited before it. A null value
            // leaves monthSteps at 0.
            maxSteps = monthSteps;
            monthSteps = 0;
            StepHistoryEntity value = entry.getValue();
            ContactInfo info = new ContactInfo();
            info.setEnabled(true);
            info.setLabel(day);
            if (value != null) {
                int stepNumber = ParseUtils.parseIntSafe(value.getStep_number());
                String dayTime = value.getDay_time();
                if (!disDays.contains(dayTime)) {
                    disDays.add(dayTime);
                }

                // The strict comparison keeps the earliest visited entry when two days tie. If no
                // entry has more than 0 steps, maxDate stays null.
                if (stepNumber > maxVal) {
                    maxVal = stepNumber;
                    maxDate = day;
                }
                totalSteps += stepNumber;
                monthSteps = stepNumber;

                // Consecutive non-null values share one entry list, so they draw as one connected
                // line segment.
                if (curList == null) {
                    curList = new ArrayList<>();
                    entryGroups.add(curList);
                }

                info.setAddress(value.getStep_number());
                info.setPostcode(value.getCalorie());
                curList.add(new Entry(idx, stepNumber, info));
            } else {
                curList = new ArrayList<>();
                info.setAddress("0");
                info.setPostcode("0");
                curList.add(new Entry(idx, 0, info));
                entryGroups.add(curList);
                curList = null;
            }

            idx++;
        }

        int totalDay = disDays.size();
        disDays.clear();
        // Integer division over distinct days. For example, 9000 steps over 3 day_time values
        // gives 3000. With no days the average is 0, which avoids dividing by zero.
        long lAverage = totalDay == 0 ? 0 : totalSteps / totalDay;
        String localString = "";
        // Fewer than 12 keys compares the two most recently visited days. 12 to 14 keys uses month
        // wording on the same two values. 15 or more keys compares database week sums. With a
        // single key, maxSteps is 0.
        if (len < 12) {// compare the last entry with the one before it
            String montly_prev = "";
            String montly_cur = "";
            if (maxSteps > monthSteps) {
                montly_cur = "less_than_yesterday";
                montly_prev = "today_less_than_yesterday";
                localString = "day_less_than_last";
            } else if (maxSteps < monthSteps) {
                montly_cur = "more_than_yesterday";
                montly_prev = "today_more_than_yesterday";
                localString = "day_more_than_last";
            } else {
                montly_cur = "as_same_as_yesterday";
                montly_prev = "today_as_same_as_yesterday";
                localString = "day_as_same_as_last";
            }

            // Only this branch updates the shared hint fields that showLineData later puts on the
            // calorie and progress views.
            calorieHint = LocalizedStrings.localize("calories_burning_" + montly_cur);
            progressHint = LocalizedStrings.localize("activity_progress_" + montly_prev);

        } else if (len < 15) {// compare the last month with the one before it
            if (maxSteps > monthSteps) {
                localString = "month_less_than_last";
            } else if (maxSteps < monthSteps) {
                localString = "month_more_than_last";
            } else
                localString = "month_as_same_as_last";
        } else {// compare the week of the last entry with the week before it
            // Because iteration is reversed, xVals[len - 1] is the map's first-inserted key. Its
            // week, and the same week seven days earlier, are the ranges that get compared.
            String lastDateStr = xVals[len - 1];
            String startCurWeek = DateHelper.getWeekStartDate(lastDateStr);
            String endCurWeek = DateHelper.getWeekEndDate(lastDateStr);
            String startPrevWeek = DateHelper.minusDaysFromString(startCurWeek, 7);
            String endPrevWeek = DateHelper.minusDaysFromString(endCurWeek, 7);
            // Adding the end-of-day time makes the query include the whole last day of each week.
            String strCurTmp = endCurWeek + " 23:59:59";
            String strPrevTmp = endPrevWeek + " 23:59:59";
            DebugLog.logWarn("SportChartData", String.format("weekStartCur=%1$s,weekEndCur=%2$s,weekStartPrev=%3$s,weekEndPrev=%4$s", startCurWeek, strCurTmp, startPrevWeek, strPrevTmp));
            String accId = AccountPrefs.getAccountId();
            // Both sums go through ParseUtils.parseIntSafe on the query's string result for the
            // current account.
            weekSteps = ParseUtils.parseIntSafe(DBService.getInstance().queryStepSumHistoryByStartEnd(accId, startCurWeek, strCurTmp));
            long preWeekSteps = ParseUtils.parseIntSafe(DBService.getInstance().queryStepSumHistoryByStartEnd(accId, startPrevWeek, strPrevTmp));

            if (preWeekSteps > weekSteps) {
                localString = "week_less_than_last";
            } else if (preWeekSteps < weekSteps) {
                localString = "week_more_than_last";
            } else {
                localString = "week_as_same_as_last";
            }
        }

        // Every branch above assigns a key, so progressText is set on each call.
        if (!TextUtils.isEmpty(localString)) {
            data.setProgressText(LocalizedStrings.localize("activity_progress_" + localString));
        }

        data.setAverageSteps(lAverage);
        data.setMaxSteps(maxVal);
        data.setPeakDate(maxDate);
        data.setDayKeys(xVals);
        data.setTotalSteps(totalSteps);
        data.setEntryGroups(entryGroups);
        return data;
    }

    /**
     * Works like buildDailyData, except each date key maps to a list of entities whose steps and
     * calories are summed into one point. A null or empty list becomes a zero placeholder point
     * that breaks the line, just as a null value does in the daily version.
     */
    private SportChartData buildGroupedData(LinkedHashMap<String, List<StepHistoryEntity>> values) {
        SportChartData data = new SportChartData();
        final List<List<Entry>> entryGroups = new ArrayList<>();

        int len = values.size();
        final String[] xVals = new String[len];

        List<String> disDays = new ArrayList<>();
        int idx = 0;
        long maxVal = 0;
        String maxDate = null;
        long maxSteps = 0;
        long totalSteps = 0;
        long monthSteps = 0;
        long weekSteps;

        List<Entry> curList = null;
        List<Map.Entry<String, List<StepHistoryEntity>>> monthData = new ArrayList<>(values.entrySet());
        ListIterator<Map.Entry<String, List<StepHistoryEntity>>> listIterator = monthData.listIterator(len);
        while (listIterator.hasPrevious()) {
            Map.Entry<String, List<StepHistoryEntity>> entry = listIterator.previous();

            String date = entry.getKey();
            xVals[idx] = date;
            maxSteps = monthSteps;
            monthSteps = 0;
            List<StepHistoryEntity> list = entry.getValue();
            ContactInfo info = new ContactInfo();
            info.setEnabled(true);
            info.setLabel(date);
            if (list != null && !list.isEmpty()) {
                long steps = 0;
                float calo = 0;
                // Visiting the list backwards only affects the order of disDays; the sums are the
                // same either way.
                for (int i = list.size() - 1; i >= 0; i--) {
                    StepHistoryEntity entity = list.get(i);
                    long currSteps = ParseUtils.parseLongSafe(entity.getStep_number());
                    // Calories are summed as floats and truncated when stored. For example, 30.5 +
                    // 20.7 gives 51.2 and is stored as "51".
                    float currCalo = ParseUtils.parseFloatSafe(entity.getCalorie());
                    steps += currSteps;
                    calo += currCalo;

                    String dayTime = entity.getDay_time();
                    if (!disDays.contains(dayTime)) {
                        disDays.add(dayTime);
                    }
                }
                // As in the daily version, ties keep the earlier visited date, and maxDate stays
                // null if every total is 0.
                if (steps > maxVal) {
                    maxVal = steps;
                    maxDate = date;
                }
                totalSteps += steps;
                monthSteps = steps;

                if (curList == null) {
                    curList = new ArrayList<>();
                    entryGroups.add(curList);
                }

                info.setAddress("" + steps);
                // address holds the summed steps and postcode the truncated calorie sum, for use
                // by whatever reads the entry's data.
                info.setPostcode("" + (long) calo);
                curList.add(new Entry(idx, steps, info));
            } else {
                monthSteps = 0;
                curList = new ArrayList<>();
                info.setAddress("0");
                info.setPostcode("0");
                curList.add(new Entry(idx, 0, info));
                entryGroups.add(curList);
                curList = null;
            }

            idx++;
        }

        int totalDay = disDays.size();
        disDays.clear();
        long lAverage = totalDay == 0 ? 0 : totalSteps / totalDay;
        String localString = "";
        // The comparison rules and thresholds match buildDailyData. Only this branch updates
        // calorieHint and progressHint.
        if (len < 12) {// compare the last entry with the one before it
            String montly_prev;
            String montly_cur;
            if (maxSteps > monthSteps) {
                montly_cur = "less_than_yesterday";
                montly_prev = "today_less_than_yesterday";
                localString = "day_less_than_last";
            } else if (maxSteps < monthSteps) {
                montly_cur = "more_than_yesterday";
                montly_prev = "today_more_than_yesterday";
                localString = "day_more_than_last";
            } else {
                montly_cur = "as_same_as_yesterday";
                montly_prev = "today_as_same_as_yesterday";
                localString = "day_as_same_as_last";
            }

            calorieHint = LocalizedStrings.localize("calories_burning_" + montly_cur);
            progressHint = LocalizedStrings.localize("activity_progress_" + montly_prev);

        } else if (len < 15) {// compare the last month with the one before it
            if (maxSteps > monthSteps) {
                localString = "month_less_than_last";
            } else if (maxSteps < monthSteps) {
                localString = "month_more_than_last";
            } else
                localString = "month_as_same_as_last";
        } else {// compare the week of the last entry with the week before it
            // xVals[len - 1] is the first-inserted key here as well. The current and previous
            // weeks come from it, with each week end extended to 23:59:59.
            String lastDateStr = xVals[len - 1];
            String startCurWeek = DateHelper.getWeekStartDate(lastDateStr);
            String endCurWeek = DateHelper.getWeekEndDate(lastDateStr);
            String startPrevWeek = DateHelper.minusDaysFromString(startCurWeek, 7);
            String endPrevWeek = DateHelper.minusDaysFromString(endCurWeek, 7);
            String strCurTmp = endCurWeek + " 23:59:59";
            String strPrevTmp = endPrevWeek + " 23:59:59";
            DebugLog.logWarn("SportChartData", String.format("weekStartCur=%1$s,weekEndCur=%2$s,weekStartPrev=%3$s,weekEndPrev=%4$s", startCurWeek, strCurTmp, startPrevWeek, strPrevTmp));
            String accId = AccountPrefs.getAccountId();
            weekSteps = ParseUtils.parseIntSafe(DBService.getInstance().queryStepSumHistoryByStartEnd(accId, startCurWeek, strCurTmp));
            long preWeekSteps = ParseUtils.parseIntSafe(DBService.getInstance().queryStepSumHistoryByStartEnd(accId, startPrevWeek, strPrevTmp));

            if (preWeekSteps > weekSteps) {
                localString = "week_less_than_last";
            } else if (preWeekSteps < weekSteps) {
                localString = "week_more_than_last";
            } else {
                localString = "week_as_same_as_last";
            }
        }

        if (!TextUtils.isEmpty(localString)) {
            data.setProgressText(LocalizedStrings.localize("activity_progress_" + localString));
        }

        data.setAverageSteps(lAverage);
        data.setMaxSteps(maxVal);
        data.setPeakDate(maxDate);
        data.setDayKeys(xVals);
        data.setTotalSteps(totalSteps);
        data.setEntryGroups(entryGroups);

        return data;
    }

    /**
     * Builds the grouped data inside TaskRunner.runTask, then hands it to showLineData, which
     * posts the view updates.
     */
    public void showGroupedSteps(final LinkedHashMap<String, List<StepHistoryEntity>> linkedHashMap) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                SportChartData data = buildGroupedData(linkedHashMap);
                showLineData(data);
            }
        });
    }

    /**
     * Same flow as showGroupedSteps, but for one entity per key.
     */
    public void showDailySteps(final LinkedHashMap<String, StepHistoryEntity> values) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                SportChartData data = buildDailyData(values);
                showLineData(data);
            }
        });
    }

    /**
     * Creates one line data set per entry group, so each group draws as a separate segment.
     * Everything except the final view binding happens on the calling thread.
     */
    private void showLineData(final SportChartData data) {
        final List<List<Entry>> entryGroups = data.getEntryGroups();

        final List<ILineDataSet> lDataSets = new ArrayList<>();
        for (List<Entry> eg : entryGroups) {
            int size = eg.size();
            // A group is treated as a placeholder when it holds exactly one point at y = 0. A real
            // single-day value of 0 steps also meets this test.
            boolean isNotValid = size == 1 && eg.get(0).getY() == 0.0f;

            MyLineDataSet dataSet = new MyLineDataSet(eg, "");

            dataSet.setDrawIcons(false);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setDrawCircles(true);
            dataSet.setDrawCircleHole(false);
            dataSet.setLineWidth(2f);
            dataSet.setCircleRadius(3f);
            dataSet.setValueTextSize(9f);
            dataSet.setDrawValues(false);
            dataSet.setColor(Color.parseColor("#FBAA4E"));

            // Placeholder points get a fixed circle color, are plotted against the right axis, and
            // cannot be highlighted.
            if (isNotValid) {
                dataSet.setCircleColor(Color.parseColor("#B6B6B6"));
                dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                dataSet.setHighlightEnabled(false);
            } else {

                dataSet.setCircleColor(Color.parseColor("#FBAA4E"));
                dataSet.setDrawFilled(true);
                // Real segments get a filled, smoothed curve and a highlight line that uses the
                // text color.
                dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                dataSet.setHighlightEnabled(true);
                dataSet.setHighlightLineWidth(2f);
                dataSet.setHighLightColor(ContextCompat.getColor(lineChart.getContext(), R.color.color_txt));
                dataSet.setHighlightLinesType(MyLineDataSet.HighlightLinesType.TOP_Y);

                if (Utils.getSDKInt() >= 18) {
                    // fill drawable only supported on api level 18 and above
                    Drawable drawable = ContextCompat.getDrawable(lineChart.getContext(), R.drawable.fade_orange);
                    dataSet.setFillDrawable(drawable);
                } else {
                    // Without the drawable, the fill is turned off completely on older API levels.
                    dataSet.setDrawFilled(false);
                }
            }


            lDataSets.add(dataSet);
        }

        // Text and chart updates happen together in one posted runnable on the line chart's UI
        // thread.
        lineChart.post(new Runnable() {
            @Override
            public void run() {
                // These come from the shared fields, so they may still hold values from an earlier
                // call with fewer than 12 keys.
                calorieHintView.setText(calorieHint);
                progressView.setText(progressHint);
                totalStepsView.setText(NumberFormatter.formatNumber(data.getTotalSteps()));
                averageStepsView.setText(NumberFormatter.formatNumber(data.getAverageSteps()));
                // peakDate is null when no entry had more than 0 steps.
                dateView.setText(DateHelper.formatShortDisplayDate(data.getPeakDate()));
                stepsView.setText(NumberFormatter.formatNumber(data.getMaxSteps()) + " " + SydalioHelper.getString(context.getResources(), R.string.txt_step));
                progressView.setText(data.getProgressText());

                // Existing data is cleared before the new LineData is set, so segments from a
                // previous call are removed.
                if (lineChart.getData() != null &&
                        lineChart.getData().getDataSetCount() > 0) {
                    lineChart.clear();
                }
                LineData lineData = new LineData(lDataSets);
                // ChartConfigurator receives the chart, the new data and the day keys before
                // setData attaches the data and invalidate redraws.
                ChartConfigurator.getInstance().showBarChart(lineChart, lineData, data.getDayKeys(), true, true);
                lineChart.setData(lineData);
                lineChart.invalidate();
            }
        });
    }

    /**
     * Sets up chart interaction, axes, renderer and marker, then attaches the data. It runs inside
     * showSportDay's posted runnable.
     */
    private void styleBarChart(BarData barData) {
        barChart.setDrawBarShadow(false);
        barChart.getDescription().setEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setHighlightFullBarEnabled(true);

        barChart.setScaleEnabled(false);
        barChart.setNoDataText("");
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);

        barChart.setMinOffset(0);
        barChart.setExtraBottomOffset(12);

        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setEnabled(true);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawLabels(false);
        yAxis.setGranularity(2f);
        // Doubling the tallest bar means bars fill at most half the height. For example, a
        // 5000-step peak gives an axis from 0 to 10000.
        yAxis.setAxisMaximum(barData.getYMax() * 2);
        yAxis.setAxisMinimum(0);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setCenterAxisLabels(false);
        // Asks for up to 48 x labels without forcing the count; TimeOfDayAxisFormatter turns x
        // values into the label text.
        xAxis.setLabelCount(48, false);
        xAxis.setValueFormatter(new TimeOfDayAxisFormatter());
        xAxis.setTextColor(Color.parseColor("#9e9e9e"));
        xAxis.setTextSize(12f);
        // If the font asset fails to load, the stack trace is printed and the axis keeps its
        // default typeface.
        try {
            Context context = barChart.getContext();
            Typeface font = Typeface.createFromAsset(context.getAssets(), SydalioHelper.getString(context, R.string.fonts_avenirltstd_medium));
            xAxis.setTypeface(font);
        }catch(Exception e){e.printStackTrace();}
        xAxis.setYOffset(12f);

        // A custom renderer draws the rounded bars, with its custom axis range turned off.
        RoundedBarRenderer renderer = new RoundedBarRenderer(barChart);
        renderer.setCustomAxisRange(false);
        barChart.setRenderer(renderer);

        // The marker view is tied to this chart so it can show details for the highlighted bar.
        SportChartBoxMarkView mv = new SportChartBoxMarkView(barChart.getContext());
        mv.setChartView(barChart);
        barChart.setMarker(mv);

        barChart.setData(barData);
        // Data is set first, then the bars animate upward over 2000 ms.
        barChart.animateY(2000);
    }
}
