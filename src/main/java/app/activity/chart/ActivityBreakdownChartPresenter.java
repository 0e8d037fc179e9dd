/*
 * Turns step and sleep history into bar charts, summary labels and improvement tips for an
 * activity breakdown view. updateDay fills the main per-slot chart from one day's sport and sleep
 * responses. updateDailyCharts and updateGroupedCharts build step and sleep summaries from
 * date-keyed maps, holding either one record or a list of records per key. Each update hands its
 * building work to TaskRunner.runTask and then changes views only inside runnables posted with
 * View.post, so the data is prepared before any view is touched. The date, the sleep response and
 * chartDataStore are set synchronously at the start of updateDay, so the getters reflect the
 * latest call at once.
 */
package app.activity.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.common.chart.ActivityChartMarkView;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.chart.MyBarDataSet;
import cn.pritenix.common.chart.RoundedBarRenderer;
import cn.pritenix.common.utils.TimeFormatUtils;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.SleepHistoryEntity;
import cn.pritenix.storage.greendao.StepHistoryEntity;
import cn.pritenix.uinew.main.chart.watch.adapter.HowCanImproveAdapter;
import cn.pritenix.uinew.main.home.selection.ActivityBreakdownBoxView;

import com.sydalio.android.SydalioHelper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import app.chart.BottomOverlayDrawer;
import app.chart.TimeOfDayAxisFormatter;
import app.localize.LocalizedStrings;
import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;
import app.profile.ContactInfo;
import app.profile.Profile;
import app.profile.UserDetail;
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

/**
 * Presenter for the activity breakdown chart and its related views.
 */
public class ActivityBreakdownChartPresenter {

    /**
     * Shared with the RoundedBarRenderer created in styleMainChart. updateDay stores the current
     * date and sleep response here before any restyle, so the renderer draws against the same day
     * as the bars.
     */
    private final BottomOverlayDrawer chartDataStore;
    /**
     * Resolved once from the context in the constructor and used as the highlight line colour of
     * every bar data set built here.
     */
    private final int defaultBarColor;
    /**
     * Added to a base of 6 in styleMainChart, giving the main chart an extra bottom offset of 12.
     */
    private final float barMinOffset = 6;
    private Context context;
    /**
     * This view field and the ones up to sleepTotalView stay null unless the fourteen-argument
     * constructor is used; the daily and grouped update paths and the viewAttached branch of
     * updateDay write to them.
     */
    private TextView stepTotalView;
    private TextView sleepDurationView;
    private TextView calorieView;
    private RecyclerView improveList;
    private TextView stepAverageView;
    private TextView stepPeakView;
    private BarChart stepBarChart;
    private TextView calorieAverageView;
    private TextView stepTotalLabelView;
    private TextView sleepAverageView;
    private BarChart sleepBarChart;
    private TextView sleepDateView;
    private TextView sleepTotalView;
    private BarChart mainBarChart;
    /**
     * Day string produced by DateHelper.formatDateOnlyMillis in updateDay and returned by getDate;
     * it is null until updateDay first runs.
     */
    private String date;
    /**
     * Set only in the day-comparison branch of the step builders from localized keys; the month
     * and week branches leave the earlier values in place.
     */
    private String activityProgressText;
    private String caloriesBurningText;
    /**
     * Last sleep response passed to updateDay, possibly null; hasLegalSleep reads it.
     */
    private SleepDayResponse sleepDayResponse;
    /**
     * True only after the full constructor; updateDay checks it before writing the three total
     * labels, so the one-argument form can still drive the main chart alone.
     */
    private boolean viewAttached = false;

    /**
     * Holds only the context, the box view's chart and the shared store, which is all updateDay
     * needs; the daily and grouped updates also need the view fields that the longer constructor
     * assigns.
     */
    public ActivityBreakdownChartPresenter(ActivityBreakdownBoxView boxView) {
        context = boxView.getContext();
        // The colour lookup depends on the context assigned on the line above.
        defaultBarColor = ContextCompat.getColor(context, R.color.color_F2F2F2);
        mainBarChart = boxView.getBarChart();
        chartDataStore = new BottomOverlayDrawer();
    }

    public ActivityBreakdownChartPresenter(TextView stepTotalView,
                                           TextView sleepDurationView,
                                           TextView calorieView,
                                           ActivityBreakdownBoxView boxView,
                                           RecyclerView improveList,
                                           TextView stepAverageView,
                                           TextView stepPeakView,
                                           BarChart stepBarChart,
                                           TextView calorieAverageView,
                                           TextView stepTotalLabelView,
                                           TextView sleepAverageView,
                                           BarChart sleepBarChart,
                                           TextView sleepDateView,
                                           TextView sleepTotalView) {
        // Delegating first sets the context, default colour, main chart and store before the extra
        // views are stored.
        this(boxView);
        viewAttached = true;
        this.stepTotalView = stepTotalView;
        this.sleepDurationView = sleepDurationView;
        this.calorieView = calorieView;
        this.improveList = improveList;
        this.stepAverageView = stepAverageView;
        this.stepPeakView = stepPeakView;
        this.stepBarChart = stepBarChart;
        this.calorieAverageView = calorieAverageView;
        this.stepTotalLabelView = stepTotalLabelView;
        this.sleepAverageView = sleepAverageView;
        this.sleepBarChart = sleepBarChart;
        this.sleepDateView = sleepDateView;
        this.sleepTotalView = sleepTotalView;
    }

    /**
     * Builds step bar groups and summary numbers from a map with one record per key, walking from
     * the last inserted key to the first so bar index 0 is the last key. Present records extend
     * the current run of bars, and each null record becomes its own zero-height group that ends
     * the run: reversed entries present, present, null, present give groups [0,1], [2], [3]. The
     * average divides by distinct day_time values, not by the number of keys.
     */
    private SportChartData buildStepBarData(LinkedHashMap<String, StepHistoryEntity> sportRecords) {
        SportChartData chartData = new SportChartData();

        // Each inner list later becomes one data set, so grouping decides how bars are split into
        // sets.
        List<List<BarEntry>> entriesList = new ArrayList<>();

        int stepCount = sportRecords.size();
        String[] dayKeys = new String[stepCount];

        List<String> dayTimes = new ArrayList<>();

        long totalSteps = 0;
        long maxSteps = 0;
        long previousDaySteps = 0;
        long currentDaySteps = 0;
        // Stays null when no key has more than zero steps.
        String peakDate = null;

        List<BarEntry> currentGroup = null;

        // Copying the entries into a list and starting the ListIterator at its size lets the loop
        // walk backwards with hasPrevious and previous.
        ListIterator<Map.Entry<String, StepHistoryEntity>> iter = new ArrayList<>(sportRecords.entrySet()).listIterator(stepCount);
        int index = 0;
        while (iter.hasPrevious()) {
            Map.Entry<String, StepHistoryEntity> historyEntityEntry = iter.previous();
            String key = historyEntityEntry.getKey();

            // dayKeys is filled in the same reversed order as the bar x index, so dayKeys[i]
            // labels the bar at x = i.
            dayKeys[index] = key;

            StepHistoryEntity entity = historyEntityEntry.getValue();

            // Per-bar payload for the chart: the label is the key, the address holds the step text
            // and the postcode holds the calorie text.
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setEnabled(true);
            contactInfo.setLabel(key);

            if (entity != null) {
                int daySteps = ParseUtils.parseIntSafe(entity.getStep_number());
                String dayTime = entity.getDay_time();
                // Distinct day_time values give the divisor for the average, so two records that
                // share a day_time count as one day.
                if (!dayTimes.contains(dayTime)) {
                    dayTimes.add(dayTime);
                }

                // Strict greater-than keeps the first key visited with the top value; for reversed
                // values 500, 800, 800 the peak date is the second key visited.
                if (daySteps > maxSteps) {
                    maxSteps = daySteps;
                    peakDate = key;
                }

                // After the loop these two hold the values of the last two keys visited, which are
                // the first two keys of the map: for insertion order A=100, B=200, C=50 the walk
                // is C, B, A, leaving current 100 and previous 200.
                previousDaySteps = currentDaySteps;
                currentDaySteps = daySteps;
                totalSteps += daySteps;

                // A null group means this is the first key or the previous key was empty, so a new
                // group is opened and appended in walk order.
                if (currentGroup == null) {
                    currentGroup = new ArrayList<>();
                    entriesList.add(currentGroup);
                }

                contactInfo.setAddress(entity.getStep_number());
                contactInfo.setPostcode(entity.getCalorie());
                // x is the position in the reversed walk rather than a date; empty keys also take
                // an index, so spacing stays even.
                BarEntry barEntry = new BarEntry(index, daySteps, contactInfo);
                currentGroup.add(barEntry);
            } else {
                // An empty key counts as zero steps in the comparison, but it adds no day_time, so
                // it does not lower the average.
                previousDaySteps = currentDaySteps;
                currentDaySteps = 0;

                List<BarEntry> emptyEntries = new ArrayList<>();
                // Resetting the group makes the next present key start a new group after this
                // single zero bar.
                currentGroup = null;

                contactInfo.setAddress("0");
                contactInfo.setPostcode("0");
                BarEntry emptyEntry = new BarEntry(index, 0, contactInfo);
                emptyEntries.add(emptyEntry);
                entriesList.add(emptyEntries);
            }
            index++;
        }

        // A count of zero, from an empty map or all-null records, makes the average 0 instead of
        // dividing by zero.
        int numberOfDay = dayTimes.size();
        dayTimes.clear();

        long averageSteps = numberOfDay == 0 ? 0 : totalSteps / numberOfDay;
        long stepGoal = ParseUtils.parseLongSafe(UserInfoPrefs.getStepGoal());
        // Goal minus average, positive while below the goal: a goal of 8000 with an average of
        // 6500 gives 1500, and an average of 9000 gives -1000.
        long goalDiffAverage = stepGoal - averageSteps;

        String progressType;

        // Fewer than 12 entries compare days, fewer than 15 compare months, otherwise weeks
        String progressCondition;
        String calorieCondition;
        // Example: 7 keys compare the two first-inserted keys with day texts, 13 keys compare the
        // same two values with month keys, and 30 keys query weekly sums.
        if (stepCount < 12) {
            if (previousDaySteps > currentDaySteps) {
                progressCondition = "day_less_than_last";
                progressType = "today_less_than_yesterday";
                calorieCondition = "less_than_yesterday";
            } else if (previousDaySteps < currentDaySteps) {
                progressCondition = "day_more_than_last";
                progressType = "today_more_than_yesterday";
                calorieCondition = "more_than_yesterday";
            } else {
                progressCondition = "day_as_same_as_last";
                progressType = "today_as_same_as_yesterday";
                calorieCondition = "as_same_as_yesterday";
            }
            // Only the day branch also resolves these two texts, from keys such as
            // calories_burning_less_than_yesterday.
            caloriesBurningText = LocalizedStrings.localize("calories_burning_" + calorieCondition);
            activityProgressText = LocalizedStrings.localize("activity_progress_" + progressType);
        } else if (stepCount < 15) {
            if (previousDaySteps > currentDaySteps) {
                progressCondition = "month_less_than_last";
            } else if (previousDaySteps < currentDaySteps) {
                progressCondition = "month_more_than_last";
            } else {
                progressCondition = "month_as_same_as_last";
            }
        } else {
            // dayKeys is reversed, so its last slot is the first key of the map; the week holding
            // that date is compared with the week seven days earlier.
            String endDate = dayKeys[stepCount - 1];
            String weekStartCur = DateHelper.getWeekStartDate(endDate);
            String weekEndCur = DateHelper.getWeekEndDate(endDate);
            String weekStartPrev = DateHelper.minusDaysFromString(weekStartCur, 7);
            String weekEndPrev = DateHelper.minusDaysFromString(weekEndCur, 7);
            // Appending the end-of-day time makes each range cover the whole final day in the
            // query.
            weekEndCur += " 23:59:59";
            weekEndPrev += " 23:59:59";
            DebugLog.logWarn("SportChartData", String.format("weekStartCur=%1$s,weekEndCur=%2$s,weekStartPrev=%3$s,weekEndPrev=%4$s", weekStartCur, weekEndCur, weekStartPrev, weekEndPrev));
            String accountId = AccountPrefs.getAccountId();
            // The weekly sums come from DBService for the current account rather than from the
            // passed map, so days outside the chart count too. Each sum text goes through
            // parseIntSafe and is then widened to long.
            long weeklyStepsCurrent = ParseUtils.parseIntSafe(DBService.getInstance().queryStepSumHistoryByStartEnd(accountId, weekStartCur, weekEndCur));
            long weeklyStepsPrevious = ParseUtils.parseIntSafe(DBService.getInstance().queryStepSumHistoryByStartEnd(accountId, weekStartPrev, weekEndPrev));


            if (weeklyStepsPrevious > weeklyStepsCurrent) {
                progressCondition = "week_less_than_last";
            } else if (weeklyStepsPrevious < weeklyStepsCurrent) {
                progressCondition = "week_more_than_last";
            } else {
                progressCondition = "week_as_same_as_last";
            }
        }
        // Each branch above assigns a non-empty key, so the localized text is always set; the key
        // is activity_progress_ followed by the condition.
        if (!TextUtils.isEmpty(progressCondition)) {
            String progressText = LocalizedStrings.localize("activity_progress_" + progressCondition);
            chartData.setProgressText(progressText);
        }

        chartData.setAverageSteps(averageSteps);
        chartData.setTotalSteps(totalSteps);
        chartData.setMaxSteps(maxSteps);
        chartData.setPeakDate(peakDate);

        // The step goal difference is stored through setCalorieTotal, and showImprovements reads
        // it back with getCalorieTotal.
        chartData.setCalorieTotal(goalDiffAverage);

        chartData.setBarGroups(entriesList);
        chartData.setDayKeys(dayKeys);

        return chartData;
    }

    /**
     * Same reversed walk and grouping as buildStepBarData but for sleep durations in milliseconds,
     * with no period comparison. Results go into SleepChartData as follows: average as deep
     * millis, goal difference as end millis, total as start millis, longest duration as light
     * millis, and its key as the title.
     */
    private SleepChartData buildSleepBarData(LinkedHashMap<String, SleepHistoryEntity> sleepRecords) {

        SleepChartData chartData = new SleepChartData();
        List<List<BarEntry>> entriesList = new ArrayList<>();

        int stepCount = sleepRecords.size();
        String[] dayKeys = new String[stepCount];

        List<String> dayTimes = new ArrayList<>();

        long totalSleep = 0;
        long maxSleep = 0;
        // Stays null when no record has a duration above zero.
        String longestDate = null;

        List<BarEntry> currentGroup = null;

        ListIterator<Map.Entry<String, SleepHistoryEntity>> iter = new ArrayList<>(sleepRecords.entrySet()).listIterator(stepCount);
        int index = 0;
        while (iter.hasPrevious()) {
            Map.Entry<String, SleepHistoryEntity> historyEntityEntry = iter.previous();
            String key = historyEntityEntry.getKey();
            dayKeys[index] = key;

            SleepHistoryEntity entity = historyEntityEntry.getValue();

            // The per-bar payload; updatedAt carries the duration in milliseconds for whoever
            // reads the entry's data.
            UserDetail userDetail = new UserDetail();
            userDetail.setEnabled(true);
            userDetail.setLabel(key);

            if (entity != null) {
                // Parsed to milliseconds, so bar heights, the total, the maximum and the goal all
                // share one unit.
                long sleepDuration = ParseUtils.parseHourMinuteToMillis(entity.getSleep_duration());
                String dayTime = entity.getDay_time();
                if (!dayTimes.contains(dayTime)) {
                    dayTimes.add(dayTime);
                }

                // The first key in walk order with the longest duration is kept; later ties do not
                // replace it.
                if (sleepDuration > maxSleep) {
                    maxSleep = sleepDuration;
                    longestDate = key;
                }

                totalSleep += sleepDuration;

                if (currentGroup == null) {
                    currentGroup = new ArrayList<>();
                    entriesList.add(currentGroup);
                }

                userDetail.setUpdatedAt(sleepDuration);
                BarEntry barEntry = new BarEntry(index, sleepDuration, userDetail);
                currentGroup.add(barEntry);
            } else {
                List<BarEntry> emptyEntries = new ArrayList<>();
                currentGroup = null;

                userDetail.setUpdatedAt(0);
                BarEntry emptyEntry = new BarEntry(index, 0, userDetail);
                emptyEntries.add(emptyEntry);
                entriesList.add(emptyEntries);
            }
            index++;
        }

        int numberOfDay = dayTimes.size();
        dayTimes.clear();

        // Integer division of milliseconds: a total of 50,400,000 over 2 distinct days gives
        // 25,200,000, which is 7 h. Empty input gives 0.
        long averageSleep = numberOfDay == 0 ? 0 : totalSleep / numberOfDay;
        long sleepGoal = ParseUtils.parseHourMinuteToMillis(UserInfoPrefs.getSleepGoal());
        // Positive while the average is below the goal: a goal of 8 h with an average of 7 h gives
        // 3,600,000.
        long goalDiffAverage = sleepGoal - averageSleep;

        chartData.setDeepMillis(averageSleep);
        chartData.setEndMillis(goalDiffAverage);
        chartData.setStartMillis(totalSleep);

        chartData.setLightMillis(maxSleep);
        chartData.setTitle(longestDate);
        chartData.setEntries(entriesList);

        chartData.setLabels(dayKeys);
        return chartData;
    }

    /**
     * Grouped form of buildStepBarData: each key maps to a list whose step and calorie values are
     * summed into one bar, and a null or empty list is handled like a missing record. Grouping,
     * progress selection and the summary fields follow the single-record builder.
     */
    private SportChartData buildStepBarDataGrouped(LinkedHashMap<String, List<StepHistoryEntity>> sportRecords) {
        SportChartData chartData = new SportChartData();

        List<List<BarEntry>> entriesList = new ArrayList<>();

        int stepCount = sportRecords.size();
        String[] dayKeys = new String[stepCount];

        // We need to remove duplicate here
        List<String> dayTimes = new ArrayList<>();

        long totalSteps = 0;
        long maxSteps = 0;
        long previousDaySteps = 0;
        long currentDaySteps = 0;
        String peakDate = null;

        List<BarEntry> currentGroup = null;
        ListIterator<Map.Entry<String, List<StepHistoryEntity>>> iter = new ArrayList<>(sportRecords.entrySet()).listIterator(stepCount);
        int index = 0;
        while (iter.hasPrevious()) {
            Map.Entry<String, List<StepHistoryEntity>> historyEntityEntry = iter.previous();
            String key = historyEntityEntry.getKey();
            dayKeys[index] = key;

            List<StepHistoryEntity> entities = historyEntityEntry.getValue();

            long daySteps = 0;
            float totalCalorie = 0;

            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setEnabled(true);
            contactInfo.setLabel(key);
            if (entities != null && !entities.isEmpty()) {
                // Summing order does not change the totals. Every record's day_time joins the
                // distinct set, so a key holding records from three days adds three days to the
                // divisor.
                for (int i = entities.size() - 1; i >= 0; i--) {
                    StepHistoryEntity entity = entities.get(i);
                    long steps = ParseUtils.parseLongSafe(entity.getStep_number());
                    float calorie = ParseUtils.parseFloatSafe(entity.getCalorie());

                    daySteps += steps;
                    // Calories accumulate as a float and are cut by the long cast below, so 12.6 +
                    // 3.7 = 16.3 is stored as "16".
                    totalCalorie += calorie;
                    String dayTime = entity.getDay_time();
                    if (!dayTimes.contains(dayTime)) {
                        dayTimes.add(dayTime);
                    }
                }

                if (daySteps > maxSteps) {
                    maxSteps = daySteps;
                    peakDate = key;
                }

                previousDaySteps = currentDaySteps;
                currentDaySteps = daySteps;
                totalSteps += daySteps;

                if (currentGroup == null) {
                    currentGroup = new ArrayList<>();
                    entriesList.add(currentGroup);
                }

                // Unlike the single-record builder, the payload here holds the summed values
                // rather than a record's raw strings.
                contactInfo.setAddress("" + daySteps);
                contactInfo.setPostcode("" + (long) totalCalorie);
                BarEntry barEntry = new BarEntry(index, daySteps, contactInfo);
                currentGroup.add(barEntry);
            } else {
                previousDaySteps = currentDaySteps;
                currentDaySteps = 0;

                List<BarEntry> emptyEntries = new ArrayList<>();
                currentGroup = null;

                contactInfo.setAddress("0");
                contactInfo.setPostcode("0");
                BarEntry emptyEntry = new BarEntry(index, 0, contactInfo);
                emptyEntries.add(emptyEntry);
                entriesList.add(emptyEntries);
            }
            index++;
        }

        int numberOfDay = dayTimes.size();
        dayTimes.clear();

        long averageSteps = numberOfDay == 0 ? 0 : totalSteps / numberOfDay;
        long stepGoal = ParseUtils.parseLongSafe(UserInfoPrefs.getStepGoal());
        long goalDiffAverage = stepGoal - averageSteps;

        // These three are chosen by the same rules as in buildStepBarData.
        String progressCondition;
        String calorieCondition;
        String progressType;

        // Fewer than 12 entries compare days, fewer than 15 compare months, otherwise weeks
        if (stepCount < 12) {
            if (previousDaySteps > currentDaySteps) {
                progressCondition = "day_less_than_last";
                progressType = "today_less_than_yesterday";
                calorieCondition = "less_than_yesterday";
            } else if (previousDaySteps < currentDaySteps) {
                progressCondition = "day_more_than_last";
                progressType = "today_more_than_yesterday";
                calorieCondition = "more_than_yesterday";
            } else {
                progressCondition = "day_as_same_as_last";
                progressType = "today_as_same_as_yesterday";
                calorieCondition = "as_same_as_yesterday";
            }
            caloriesBurningText = LocalizedStrings.localize("calories_burning_" + calorieCondition);
            activityProgressText = LocalizedStrings.localize("activity_progress_" + progressType);
        } else if (stepCount < 15) {
            if (previousDaySteps > currentDaySteps) {
                progressCondition = "month_less_than_last";
            } else if (previousDaySteps < currentDaySteps) {
                progressCondition = "month_more_than_last";
            } else {
                progressCondition = "month_as_same_as_last";
            }
        } else {
            String endDate = dayKeys[stepCount - 1];
            String weekStartCur = DateHelper.getWeekStartDate(endDate);
            String weekEndCur = DateHelper.getWeekEndDate(endDate);
            String weekStartPrev = DateHelper.minusDaysFromString(weekStartCur, 7);
            String weekEndPrev = DateHelper.minusDaysFromString(weekEndCur, 7);
            weekEndCur += " 23:59:59";
            weekEndPrev += " 23:59:59";
            DebugLog.logWarn("SportChartData", String.format("weekStartCur=%1$s,weekEndCur=%2$s,weekStartPrev=%3$s,weekEndPrev=%4$s", weekStartCur, weekEndCur, weekStartPrev, weekEndPrev));
            String accountId = AccountPrefs.getAccountId();
            long weeklyStepsCurrent = ParseUtils.parseIntSafe(DBService.getInstance().queryStepSumHistoryByStartEnd(accountId, weekStartCur, weekEndCur));
            long weeklyStepsPrevious = ParseUtils.parseIntSafe(DBService.getInstance().queryStepSumHistoryByStartEnd(accountId, weekStartPrev, weekEndPrev));


            if (weeklyStepsPrevious > weeklyStepsCurrent) {
                progressCondition = "week_less_than_last";
            } else if (weeklyStepsPrevious < weeklyStepsCurrent) {
                progressCondition = "week_more_than_last";
            } else {
                progressCondition = "week_as_same_as_last";
            }
        }
        if (!TextUtils.isEmpty(progressCondition)) {
            String progressText = LocalizedStrings.localize("activity_progress_" + progressCondition);
            chartData.setProgressText(progressText);
        }

        chartData.setAverageSteps(averageSteps);
        chartData.setTotalSteps(totalSteps);
        chartData.setMaxSteps(maxSteps);
        chartData.setPeakDate(peakDate);

        chartData.setCalorieTotal(goalDiffAverage);

        chartData.setBarGroups(entriesList);
        chartData.setDayKeys(dayKeys);

        return chartData;
    }

    /**
     * Grouped sleep builder: it sums each key's durations into one bar and fills SleepChartData
     * the same way as buildSleepBarData. A null or empty list gives a single zero bar.
     */
    private SleepChartData buildSleepBarDataGrouped(LinkedHashMap<String, List<SleepHistoryEntity>> sleepRecords) {
        SleepChartData chartData = new SleepChartData();

        List<List<BarEntry>> entriesList = new ArrayList<>();

        int stepCount = sleepRecords.size();
        String[] dayKeys = new String[stepCount];

        List<String> dayTimes = new ArrayList<>();

        long totalSleep = 0;
        long maxSleep = 0;
        String longestDate = null;

        List<BarEntry> currentGroup = null;

        ListIterator<Map.Entry<String, List<SleepHistoryEntity>>> iter = new ArrayList<>(sleepRecords.entrySet()).listIterator(stepCount);
        int index = 0;
        while (iter.hasPrevious()) {
            Map.Entry<String, List<SleepHistoryEntity>> historyEntityEntry = iter.previous();
            String key = historyEntityEntry.getKey();
            dayKeys[index] = key;

            List<SleepHistoryEntity> entities = historyEntityEntry.getValue();

            long daySleep = 0;
            UserDetail userDetail = new UserDetail();
            userDetail.setEnabled(true);
            userDetail.setLabel(key);

            if (entities != null && !entities.isEmpty()) {
                for (int i = entities.size() - 1; i >= 0; i--) {
                    SleepHistoryEntity entity = entities.get(i);
                    long sleepDuration = ParseUtils.parseHourMinuteToMillis(entity.getSleep_duration());

                    // Example: records of 6 h and 1 h 30 min under one key give a 27,000,000 ms
                    // bar.
                    daySleep += sleepDuration;
                    String dayTime = entity.getDay_time();
                    if (!dayTimes.contains(dayTime)) {
                        dayTimes.add(dayTime);
                    }
                }

                if (daySleep > maxSleep) {
                    maxSleep = daySleep;
                    longestDate = key;
                }

                totalSleep += daySleep;

                if (currentGroup == null) {
                    currentGroup = new ArrayList<>();
                    entriesList.add(currentGroup);
                }

                userDetail.setUpdatedAt(daySleep);
                BarEntry barEntry = new BarEntry(index, daySleep, userDetail);
                currentGroup.add(barEntry);
            } else {
                List<BarEntry> emptyEntries = new ArrayList<>();
                currentGroup = null;

                userDetail.setUpdatedAt(0);
                BarEntry emptyEntry = new BarEntry(index, 0, userDetail);
                emptyEntries.add(emptyEntry);
                entriesList.add(emptyEntries);
            }
            index++;
        }

        // Distinct day_time values across all keys set the divisor; a 27,000,000 ms sum under one
        // day_time gives an average of 27,000,000.
        int numberOfDay = dayTimes.size();
        dayTimes.clear();

        long averageSleep = numberOfDay == 0 ? 0 : totalSleep / numberOfDay;
        long sleepGoal = ParseUtils.parseHourMinuteToMillis(UserInfoPrefs.getSleepGoal());
        long goalDiffAverage = sleepGoal - averageSleep;

        chartData.setDeepMillis(averageSleep);
        chartData.setEndMillis(goalDiffAverage);
        chartData.setStartMillis(totalSleep);

        chartData.setLightMillis(maxSleep);
        chartData.setTitle(longestDate);
        chartData.setEntries(entriesList);

        chartData.setLabels(dayKeys);
        return chartData;
    }

    /**
     * Configures the main chart on every update and then sets and animates the data. It touches
     * views, so updateDay calls it from a runnable posted to the chart. Zoom, scaling and the
     * legend are off, and only the left axis is used.
     */
    private void styleMainChart(BarData barData) {
        mainBarChart.setDrawBarShadow(false);
        mainBarChart.getDescription().setEnabled(false);

        mainBarChart.setDoubleTapToZoomEnabled(false);

        mainBarChart.setDrawGridBackground(false);

        mainBarChart.setHighlightFullBarEnabled(true);
        mainBarChart.setScaleEnabled(false);
        // An empty no-data text keeps the chart blank instead of showing a message before the data
        // arrives.
        mainBarChart.setNoDataText("");
        mainBarChart.setScaleXEnabled(false);
        mainBarChart.setScaleYEnabled(false);
        mainBarChart.setPinchZoom(false);
        mainBarChart.setDoubleTapToZoomEnabled(false);
        YAxis rightAxis = mainBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        mainBarChart.getLegend().setEnabled(false);

        // A zero minimum offset plus the extra bottom of 12 leaves room for the x labels, which
        // setYOffset pushes down further.
        mainBarChart.setMinOffset(0);
        mainBarChart.setExtraBottomOffset(6 + barMinOffset);

        YAxis leftAxis = mainBarChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setGranularity(2);
        // Doubling the highest value caps bars at half the chart height: a yMax of 500 gives an
        // axis maximum of 1000. The minimum of 0 keeps updateDay's 0.1 placeholder bars at the
        // base.
        leftAxis.setAxisMaximum(barData.getYMax() * 2f);
        leftAxis.setAxisMinimum(0f);

        XAxis xAxis = mainBarChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setCenterAxisLabels(false);
        // Up to 48 labels at granularity 1 over the slot indices; TimeOfDayAxisFormatter turns
        // each index into its label.
        xAxis.setLabelCount(24 * 2, false);
        xAxis.setValueFormatter(new TimeOfDayAxisFormatter());
        xAxis.setTextColor(Color.parseColor("#9e9e9e"));
        xAxis.setTextSize(13);

        // A missing or unreadable font asset only prints the exception, and the axis keeps its
        // default typeface.
        try {
            final Context context = mainBarChart.getContext();
            Typeface tf = Typeface.createFromAsset(context.getAssets(),
                    SydalioHelper.getString(context, R.string.fonts_avenirltstd_medium));
            xAxis.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        xAxis.setYOffset(22f);

        // A new renderer sharing chartDataStore replaces the previous one each time, with the
        // custom axis range turned off.
        RoundedBarRenderer rbr = new RoundedBarRenderer(mainBarChart, chartDataStore);
        rbr.setCustomAxisRange(false);
        mainBarChart.setRenderer(rbr);

        // The marker is rebuilt on each call and bound to this chart so it can draw when a bar is
        // highlighted.
        MarkerView mv = new ActivityChartMarkView(mainBarChart.getContext());
        // set the marker to the chart
        mv.setChartView(mainBarChart);
        mainBarChart.setMarker(mv);

        mainBarChart.setData(barData);
        mainBarChart.animateY(2000);
    }

    /**
     * Turns each bar group into its own data set, so a run of present days forms one set and each
     * empty day stands apart, then posts the label and chart updates to the sleep chart. Data sets
     * are built on the calling thread, and only the posted runnable touches views.
     */
    private void showSleepBars(final SleepChartData sleepChartData) {
        final List<IBarDataSet> dataSets = new ArrayList<>();
        for (List<BarEntry> entries : sleepChartData.getEntries()) {

            // One entry of height zero is drawn as a grey placeholder; this also matches a present
            // day with zero duration that sits alone between empty keys.
            boolean zeroSleep = entries.size() == 1 && entries.get(0).getY() == 0;


            MyBarDataSet barDataSet = new MyBarDataSet(entries, "");
            barDataSet.setDrawIcons(false);

            barDataSet.setValueTextSize(9f);

            barDataSet.setDrawValues(false);

            barDataSet.setHighlightRatio(0.3f);
            barDataSet.setHighlightLineWidth(6f);
            barDataSet.setDrawVerticalHighlightIndicator(true);
            barDataSet.setHighlightLineColor(defaultBarColor);
            barDataSet.setHighLightAlpha(0);

            barDataSet.setDrawRoundType(MyBarDataSet.DrawRoundType.TOP_BOTTOM);

            if (zeroSleep) {
                // Placeholder sets are bound to the right axis and cannot be highlighted, so
                // tapping them selects nothing.
                barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                barDataSet.setColor(Color.parseColor("#B6B6B6"));
                barDataSet.setDashedHighlightEnabled(true);
                barDataSet.setHighlightLineOffset(4f);
                barDataSet.setHighlightEnabled(false);
            } else {
                barDataSet.setColor(Color.parseColor("#458EEB"));
            }
            dataSets.add(barDataSet);
        }
        // Posting to the chart runs the view work on its UI thread after the sets are ready.
        sleepBarChart.post(new Runnable() {
            @Override
            public void run() {
                // The average and the longest duration are formatted from milliseconds, and the
                // date view shows the key of the longest sleep.
                sleepAverageView.setText(TimeFormatUtils.formatSleepDuration(ParseUtils.formatDurationHm(sleepChartData.getDeepMillis()), context));
                sleepDateView.setText(DateHelper.formatShortDisplayDate(sleepChartData.getTitle()));
                sleepTotalView.setText(TimeFormatUtils.formatSleepDuration(ParseUtils.formatDurationHm(sleepChartData.getLightMillis()), context));
                // Clearing old data first keeps the previous sets from showing beside the new
                // ones.
                if (sleepBarChart.getData() != null &&
                        sleepBarChart.getData().getDataSetCount() > 0) {
                    sleepBarChart.clear();
                }

                // create a data object with the data sets
                BarData barData = new BarData(dataSets);

                barData.setBarWidth(0.3f);

                // ChartConfigurator applies the shared styling and the x labels from the reversed
                // day keys before the data is set and redrawn.
                ChartConfigurator.getInstance().showBarChart(sleepBarChart, barData, sleepChartData.getLabels(), true, false);

                // set data
                sleepBarChart.setData(barData);
                sleepBarChart.invalidate();

            }
        });
    }

    /**
     * Step counterpart of showSleepBars with the same grouping, colours and placeholder rule,
     * posting to the step chart.
     */
    private void showStepBars(final SportChartData stepChartData) {

        final List<IBarDataSet> dataSets = new ArrayList<>();
        for (List<BarEntry> entries : stepChartData.getBarGroups()) {
            boolean zeroSleep = entries.size() == 1 && entries.get(0).getY() == 0;

            MyBarDataSet barDataSet = new MyBarDataSet(entries, "");
            barDataSet.setDrawIcons(false);

            barDataSet.setValueTextSize(9f);

            barDataSet.setDrawValues(false);

            barDataSet.setHighlightRatio(0.3f);
            barDataSet.setHighlightLineWidth(6f);
            barDataSet.setDrawVerticalHighlightIndicator(true);
            barDataSet.setHighlightLineColor(defaultBarColor);
            barDataSet.setHighLightAlpha(0);

            barDataSet.setDrawRoundType(MyBarDataSet.DrawRoundType.TOP_BOTTOM);

            if (zeroSleep) {
                barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                barDataSet.setColor(Color.parseColor("#B6B6B6"));
                barDataSet.setDashedHighlightEnabled(true);
                barDataSet.setHighlightLineOffset(4f);
                barDataSet.setHighlightEnabled(false);
            } else {
                barDataSet.setColor(Color.parseColor("#458EEB"));
            }
            dataSets.add(barDataSet);
        }

        stepBarChart.post(new Runnable() {
            @Override
            public void run() {
                // The four summary views receive, in this order, the total steps, the average
                // steps, the peak date and the maximum with the step unit; a change in what a view
                // shows must be made on its line here.
                stepAverageView.setText(NumberFormatter.formatNumber(stepChartData.getTotalSteps()));
                stepPeakView.setText(NumberFormatter.formatNumber(stepChartData.getAverageSteps()));
                calorieAverageView.setText(DateHelper.formatShortDisplayDate(stepChartData.getPeakDate()));
                stepTotalLabelView.setText(NumberFormatter.formatNumber(stepChartData.getMaxSteps()) + " " + SydalioHelper.getString(context.getResources(), R.string.txt_step));

                if (stepBarChart.getData() != null &&
                        stepBarChart.getData().getDataSetCount() > 0) {

                    stepBarChart.clear();
                }

                // create a data object with the data sets
                BarData barData = new BarData(dataSets);

                barData.setBarWidth(0.3f);

                ChartConfigurator.getInstance().showBarChart(stepBarChart, barData, stepChartData.getDayKeys(), true, false);


                // set data
                stepBarChart.setData(barData);
                stepBarChart.invalidate();

            }
        });
    }

    /**
     * 绑定主动活动的数据项
     *
     * @param sportData  sport data
     * @param sleepData sleep data
     */
    private void showImprovements(final SportChartData sportData,
                                  final SleepChartData sleepData) {
        // Items are built on the calling thread and copied into a new list that the posted
        // runnable captures.
        final List<HowCanImproveAdapter.ImprovementItem> improveItems = new ArrayList<>(buildImproveItems(context,
                sportData.getAverageSteps(),
                sportData.getCalorieTotal(),
                sleepData.getDeepMillis(),
                sleepData.getEndMillis()));
        improveList.post(new Runnable() {
            @Override
            public void run() {
                // With no adapter, or an adapter of another type, the new items are dropped
                // without an error.
                RecyclerView.Adapter adapter = improveList.getAdapter();
                if (adapter instanceof HowCanImproveAdapter) {
                    ((HowCanImproveAdapter) adapter).setItems(improveItems);
                }
            }
        });
    }

    /**
     * 绑定主动活动的数据项
     *
     * @param context          context
     * @param avgStepCount     平均步数
     * @param avgStepDiffCount stepGoal - averageStepCount
     * @param averageSleep     平均睡眠
     * @param diffSleep        sleepGoal - averageSleepDuration
     */
    public static List<HowCanImproveAdapter.ImprovementItem> buildImproveItems(Context context,
                                                                               long avgStepCount,
                                                                               long avgStepDiffCount,
                                                                               long averageSleep,
                                                                               long diffSleep) {
        // Returns two items, steps first and then sleep. avgTitle acts as a format string with one
        // argument, and if String.format throws, the raw title is used.
        String avgTitle = SydalioHelper.getString(context, R.string.average_title);
        List<HowCanImproveAdapter.ImprovementItem> items = new ArrayList<>();
        HowCanImproveAdapter.ImprovementItem stepItem = new HowCanImproveAdapter.ImprovementItem();
        String stepAvgTitle;
        try {
            stepAvgTitle = String.format(avgTitle, SydalioHelper.getString(context, R.string.category_title_steps));
        } catch (Exception e) {
            stepAvgTitle = avgTitle;
        }
        stepItem.setAvgTitle(stepAvgTitle);
        stepItem.setTitle(SydalioHelper.getString(context, R.string.activity_how_can_improve_steps_title));
        stepItem.setAvgValue(NumberFormatter.formatNumber(avgStepCount));
        // The sign comes from NumberFormatter.signOf and the value from its absolute amount: a
        // difference of -1000 becomes signOf(-1000) followed by the formatted 1000.
        stepItem.setGoalValue(NumberFormatter.signOf(avgStepDiffCount) + NumberFormatter.formatNumber(Math.abs(avgStepDiffCount)));
        stepItem.setSuggestion(SydalioHelper.getString(context, R.string.activity_how_can_improve_steps_desc));
        items.add(stepItem);

        HowCanImproveAdapter.ImprovementItem sleepItem = new HowCanImproveAdapter.ImprovementItem();
        try {
            // This overwrites avgTitle for the sleep item; the step item kept its own variable, so
            // the template is still unformatted at this point.
            avgTitle = String.format(avgTitle, SydalioHelper.getString(context, R.string.category_title_sleep));
        } catch (Exception e) {
            // keep the unformatted title
        }
        sleepItem.setAvgTitle(avgTitle);
        sleepItem.setTitle(SydalioHelper.getString(context, R.string.activity_how_can_improve_sleep_title));
        sleepItem.setAvgValue(TimeFormatUtils.formatSleepDuration(ParseUtils.formatDurationHm(averageSleep), context));
        // Same sign and absolute-value pattern for durations: -1,800,000 ms becomes the sign
        // followed by the formatted 30 minutes.
        sleepItem.setGoalValue(NumberFormatter.signOf(diffSleep) + TimeFormatUtils.formatSleepDuration(ParseUtils.formatDurationHm(Math.abs(diffSleep)), context));
        sleepItem.setSuggestion(SydalioHelper.getString(context, R.string.activity_how_can_improve_sleep_desc));
        items.add(sleepItem);
        return items;
    }

    public String getDate() {
        return date;
    }

    public SleepDayResponse getSleepDayResponse() {
        return sleepDayResponse;
    }

    public boolean hasLegalSleep() {
        // A null response reads as no legal sleep; otherwise the response's own isLegal decides.
        return sleepDayResponse == null ? false : sleepDayResponse.isLegal();
    }

    /**
     * Stores the day and the sleep response at once, then inside a TaskRunner task builds one bar
     * per entry of the sport day's data list and posts the label update and chart restyle to the
     * main chart. sportDay and its data list are used without null checks; sleepDay may be null,
     * which leaves the sleep text empty and skips overlap matching.
     */
    public void updateDay(long currentTime, final SportDayResponse sportDay, final SleepDayResponse sleepDay) {
        this.sleepDayResponse = sleepDay;
        this.date = DateHelper.formatDateOnlyMillis(currentTime);
        // Set before the task so the renderer built in styleMainChart reads this day's sleep data.
        chartDataStore.setData(date, sleepDay);

        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                String step_goal = sportDay.getStep_goal();
                String step_goal_finish_percent = sportDay.getStep_goal_finish_percent();
                final String step_number_total = sportDay.getStep_number_total();
                String distance_total = sportDay.getDistance_total();
                final String calorie_total = sportDay.getCalorie_total();
                String distance_walk_total = sportDay.getDistance_walk_total();
                String distance_run_total = sportDay.getDistance_run_total();

                String sleep_duration = "";

                List<SleepDayResponse.DataListBean> sleepList = null;
                //设置睡眠的信息
                if (sleepDay != null && sleepDay.getData_list() != null) {
                    sleepList = sleepDay.getData_list();
                    sleep_duration = sleepDay.getSleep_duration();
                }

                // Each list position is one time slot, and its index becomes the bar's x value.
                List<SportDayResponse.DataListBean> stepList = sportDay.getData_list();
                int size = stepList.size();
                List<BarEntry> walkEntries = new ArrayList<>();
                List<BarEntry> runEntries = new ArrayList<>();
                List<BarEntry> walkRunEntries = new ArrayList<>();
                List<BarEntry> noneEntries = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    SportDayResponse.DataListBean stepData = stepList.get(i);
                    int stepWalk = ParseUtils.parseIntSafe(stepData.getStep_number_walk());
                    int stepRun = ParseUtils.parseIntSafe(stepData.getStep_number_run());
                    long stepTotal = stepWalk + stepRun;
                    int indexType = 0;
                    BarEntry entry;
                    // A zero slot gets a 0.1 stub so a placeholder bar still shows. Both kinds
                    // give a two-value stacked bar with walk below run, and one kind gives a
                    // one-value stack: walk 120 with run 0 yields {120} in walkEntries.
                    if (stepWalk == 0 && stepRun == 0) {
                        entry = new BarEntry((float) i, 0.1f);
                        indexType = -1;
                    } else if (stepWalk > 0 && stepRun > 0) {
                        indexType = 0;
                        entry = new BarEntry((float) i, new float[]{stepWalk, stepRun});
                    } else if (stepWalk > 0) {
                        indexType = 1;
                        entry = new BarEntry((float) i, new float[]{stepWalk});
                    } else {
                        indexType = 2;
                        entry = new BarEntry((float) i, new float[]{stepRun});
                    }

                    // Profile bundles the matching sleep segment, if any, with the slot's step
                    // details as the entry's data.
                    Profile profile = new Profile();
                    if (sleepList != null) {
                        long startTime = DateHelper.parseToMillis(stepData.getStart_time());
                        long endTime = DateHelper.parseToMillis(stepData.getEnd_time());
                        SleepDayResponse.DataListBean selectedData = null;
                        // The first sleep segment that passes any of three tests wins: it contains
                        // the slot, it starts inside the slot, or it ends inside it. For slot
                        // 10:00-10:30 and segment 09:00-10:15 the first two tests fail, and the
                        // third passes because 10:15 is after 10:00 and not after 10:30.
                        for (SleepDayResponse.DataListBean sleepData : sleepList) {
                            // Reset on each pass, so when no segment matches, the loop ends with
                            // null.
                            selectedData = null;
                            long sleepStartTime = DateHelper.parseToMillis(sleepData.getStart_time());
                            long sleepEndTime = DateHelper.parseToMillis(sleepData.getEnd_time());

                            if (startTime >= sleepStartTime && endTime <= sleepEndTime) {
                                selectedData = sleepData;
                                break;
                            }
                            if (sleepStartTime >= startTime && sleepStartTime <= endTime) {
                                selectedData = sleepData;
                                break;
                            }
                            if (sleepEndTime > startTime && sleepEndTime <= endTime) {
                                selectedData = sleepData;
                                break;
                            }
                        }
                        if (selectedData != null) {
                            UserDetail userDetail = new UserDetail();
                            // The segment's start, end and status are carried in the UserDetail
                            // fields imageUrl, nickname and region.
                            userDetail.setImageUrl(selectedData.getStart_time());
                            userDetail.setNickname(selectedData.getEnd_time());
                            userDetail.setRegion(selectedData.getSleep_status());
                            profile.setDetail(userDetail);
                        }
                    }
                    ContactInfo contactInfo = new ContactInfo();
                    contactInfo.setLabel(stepData.getStart_time());
                    contactInfo.setPhone(stepData.getStep_number_walk());
                    contactInfo.setEmail(stepData.getStep_number_run());
                    contactInfo.setAddress("" + stepTotal);
                    contactInfo.setPostcode(stepData.getCalorie());
                    profile.setContact(contactInfo);
                    entry.setData(profile);
                    // Entries go into four lists by kind, but x stays the slot index, so the four
                    // sets interleave to give one bar per slot.
                    if (indexType == -1) {
                        noneEntries.add(entry);
                    } else if (indexType == 0) {
                        walkRunEntries.add(entry);
                    } else if (indexType == 1) {
                        walkEntries.add(entry);
                    } else if (indexType == 2) {
                        runEntries.add(entry);
                    }
                }

                final List<IBarDataSet> dataSets = new ArrayList<>();
                List<List<BarEntry>> listData = new ArrayList<>();
                // This order fixes the data set order and the colour rule below: walk, run,
                // walk-and-run, none.
                listData.add(walkEntries);
                listData.add(runEntries);
                listData.add(walkRunEntries);
                listData.add(noneEntries);
                int startColor = ChartConfigurator.ORANGE_GRADIENT_COLORS[0];
                int endColor = ChartConfigurator.ORANGE_GRADIENT_COLORS[1];
                for (int i = 0; i < 4; i++) {
                    MyBarDataSet barDataSet = new MyBarDataSet(listData.get(i), "");
                    barDataSet.setDrawIcons(false);
                    barDataSet.setDrawRoundType(MyBarDataSet.DrawRoundType.TOP_BOTTOM);

                    barDataSet.setDrawValues(false);

                    barDataSet.setHighlightLineWidth(6f);
                    barDataSet.setDrawVerticalHighlightIndicator(true);
                    barDataSet.setHighlightLineColor(defaultBarColor);
                    barDataSet.setIndicatorLineWidth(10);
                    barDataSet.setHighLightAlpha(0);
                    if (i == 0) {
                        barDataSet.setColor(startColor);
                    } else if (i == 1) {
                        barDataSet.setColor(endColor);
                    } else if (i == 2) {
                        // The stacked set takes one colour per stack value, the start colour for
                        // walk and the end colour for run.
                        barDataSet.setColors(new int[]{startColor, endColor});
                    } else if (i == 3) {
                        // Empty slots use a grey colour and a dashed, offset highlight line.
                        barDataSet.setColor(Color.parseColor("#B6B6B6"));
                        barDataSet.setHighlightLineOffset(4F);
                        barDataSet.setDashedHighlightEnabled(true);
                    }
                    dataSets.add(barDataSet);
                }

                // create a data object with the data sets
                BarData barData = new BarData(dataSets);
                // Bars here are wider than the 0.3 used by the step and sleep charts, which fits
                // one bar per slot.
                barData.setBarWidth(0.7f);

                // The labels are built before posting, so the runnable only sets text.
                final String labelStepTotal = NumberFormatter.formatIntString(String.valueOf(step_number_total));
                final String labelSleepTotal = TimeFormatUtils.formatSleepDuration(sleep_duration, context);
                final String labelCalories = NumberFormatter.formatIntString(calorie_total) + " " + SydalioHelper.getString(context, R.string.home_circle_unit_cal);
                mainBarChart.post(new Runnable() {
                    @Override
                    public void run() {
                        // The text views exist only with the full constructor, while the chart
                        // restyle runs in either case.
                        if (viewAttached) {
                            stepTotalView.setText(labelStepTotal);
                            sleepDurationView.setText(labelSleepTotal);
                            calorieView.setText(labelCalories);
                        }
                        styleMainChart(barData);
                    }
                });
            }
        });
    }

    /**
     * Builds day summaries from maps with one record per key inside a TaskRunner task, then
     * triggers the improvements, the step bars and the sleep bars. Each show method posts its own
     * view work, so the UI changes run in that order. The views used come only from the full
     * constructor.
     */
    public void updateDailyCharts(final LinkedHashMap<String, StepHistoryEntity> sportRecords,
                                  final LinkedHashMap<String, SleepHistoryEntity> sleepRecords) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                final SportChartData sportData = buildStepBarData(sportRecords);
                final SleepChartData sleepData = buildSleepBarData(sleepRecords);
                showImprovements(sportData, sleepData);
                showStepBars(sportData);
                showSleepBars(sleepData);
            }
        });
    }

    /**
     * Grouped counterpart for maps of record lists; here the improvements are posted after the two
     * chart updates.
     */
    public void updateGroupedCharts(final LinkedHashMap<String, List<StepHistoryEntity>> sportRecords,
                                    final LinkedHashMap<String, List<SleepHistoryEntity>> sleepRecords) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                final SportChartData sportData = buildStepBarDataGrouped(sportRecords);
                final SleepChartData sleepData = buildSleepBarDataGrouped(sleepRecords);
                showStepBars(sportData);
                showSleepBars(sleepData);
                showImprovements(sportData, sleepData);
            }
        });
    }
}
