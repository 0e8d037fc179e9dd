/*
 * Checks the numbers that two chart builders put on screen for daily step and sleep records. Each
 * test opens a BoxHostActivity and builds the charts and TextViews into a LinearLayout attached to
 * it. It then hands the builder a newest-first day map with a null middle day and idles the main
 * looper until the result texts are filled. The null day adds nothing to totals or averages, and
 * the charts hold three data sets around it.
 */
package app.activity.chart;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;

import app.util.DateHelper;
import cn.pritenix.common.utils.TimeFormatUtils;
import cn.pritenix.common.view.SegmentProgressView;
import cn.pritenix.storage.greendao.SleepHistoryEntity;
import cn.pritenix.storage.greendao.StepHistoryEntity;
import cn.pritenix.uinew.main.base.BoxHostActivity;
import cn.pritenix.uinew.main.home.selection.ActivityBreakdownBoxView;

@RunWith(RobolectricTestRunner.class)
public class ChartDataBuildersTest {

    /**
     * Every step record gets calorie 100; only the day and the step count vary.
     */
    private static StepHistoryEntity steps(String day, String number) {
        StepHistoryEntity entity = new StepHistoryEntity();
        entity.setDay_time(day);
        entity.setStep_number(number);
        entity.setCalorie("100");
        return entity;
    }

    /**
     * Sleep durations are given as HH:MM strings.
     */
    private static SleepHistoryEntity sleep(String day, String duration) {
        SleepHistoryEntity entity = new SleepHistoryEntity();
        entity.setDay_time(day);
        entity.setSleep_duration(duration);
        return entity;
    }

    /** Three days, the middle one without a record. */
    private static LinkedHashMap<String, StepHistoryEntity> stepDays() {
        // LinkedHashMap keeps the insertion order, newest day first, and the builders receive it
        // in that order.
        LinkedHashMap<String, StepHistoryEntity> days = new LinkedHashMap<>();
        days.put("2026-12-03", steps("2026-12-03", "4000"));
        days.put("2026-12-02", null);
        days.put("2026-12-01", steps("2026-12-01", "8000"));
        return days;
    }

    private static TextView text(LinearLayout container) {
        TextView view = new TextView(container.getContext());
        container.addView(view);
        return view;
    }

    /**
     * The texts are filled after the builder call returns. This loop idles the main looper and
     * sleeps 50 ms per round, up to 100 rounds (about five seconds), until the text is non-empty.
     * If the text never fills, the loop just ends and the assertion that follows fails.
     */
    private static void waitFor(TextView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void stepLineSumsRecordedDaysAndBreaksAtGaps() throws Exception {
        BoxHostActivity host = Robolectric.buildActivity(BoxHostActivity.class).setup().get();
        LinearLayout container = new LinearLayout(host);
        BarChart barChart = new BarChart(host);
        LineChart lineChart = new LineChart(host);
        container.addView(barChart);
        container.addView(lineChart);
        TextView total = text(container), average = text(container), date = text(container), best = text(container);
        // Only total, average, best and date are kept; every other TextView position in the
        // constructor gets a throwaway view added to the container.
        SportChartBinder binder = new SportChartBinder(barChart, text(container), new SegmentProgressView(host),
                text(container), text(container), text(container), text(container), total, average,
                text(container), best, date, lineChart);
        // Attaches the container to the activity's window at 1080 by 1920.
        host.addContentView(container, new ViewGroup.LayoutParams(1080, 1920));

        binder.showDailySteps(stepDays());
        waitFor(total);

        // 4,000 plus 8,000; the null day adds nothing.
        assertEquals("12,000", total.getText().toString());
        // The average is over the two days that have records.
        assertEquals("6,000", average.getText().toString());
        assertEquals(DateHelper.formatShortDisplayDate("2026-12-01"), date.getText().toString());
        // The best text holds more after a space, so only its first word is compared: the 8,000
        // steps of the first of December.
        assertEquals("8,000", best.getText().toString().split(" ")[0]);
        // Recorded day, gap marker, recorded day: three separate lines.
        assertEquals(3, lineChart.getData().getDataSetCount());
    }

    @Test
    public void breakdownBarsAverageStepsAndSleepOverRecordedDays() throws Exception {
        BoxHostActivity host = Robolectric.buildActivity(BoxHostActivity.class).setup().get();
        LinearLayout container = new LinearLayout(host);
        BarChart stepChart = new BarChart(host);
        BarChart sleepChart = new BarChart(host);
        container.addView(stepChart);
        container.addView(sleepChart);
        RecyclerView improve = new RecyclerView(host);
        container.addView(improve);
        TextView stepTotal = text(container), stepAverage = text(container), stepDate = text(container), stepBest = text(container);
        TextView sleepAverage = text(container), sleepDate = text(container), sleepBest = text(container);
        // Sleep average, date and best get their own views; the first three text arguments and the
        // RecyclerView are passed in but not checked.
        ActivityBreakdownChartPresenter presenter = new ActivityBreakdownChartPresenter(text(container),
                text(container), text(container), new ActivityBreakdownBoxView(host), improve,
                stepTotal, stepAverage, stepChart, stepDate, stepBest, sleepAverage, sleepChart, sleepDate, sleepBest);
        host.addContentView(container, new ViewGroup.LayoutParams(1080, 1920));

        LinkedHashMap<String, SleepHistoryEntity> nights = new LinkedHashMap<>();
        nights.put("2026-12-03", sleep("2026-12-03", "07:00"));
        nights.put("2026-12-02", null);
        nights.put("2026-12-01", sleep("2026-12-01", "08:30"));
        // Both maps have the gap on the same day, the second of December.
        presenter.updateDailyCharts(stepDays(), nights);
        waitFor(stepTotal);
        waitFor(sleepAverage);

        assertEquals("12,000", stepTotal.getText().toString());
        assertEquals("6,000", stepAverage.getText().toString());
        assertEquals(DateHelper.formatShortDisplayDate("2026-12-01"), stepDate.getText().toString());
        assertEquals("8,000", stepBest.getText().toString().split(" ")[0]);
        // The step bar chart splits at the gap into three data sets, just as the line chart does
        // in the first test.
        assertEquals(3, stepChart.getData().getDataSetCount());

        // 7:00 and 8:30 average to 7:45; the longest night is the first of December.
        assertEquals(TimeFormatUtils.formatSleepDuration("07:45", host), sleepAverage.getText().toString());
        assertEquals(DateHelper.formatShortDisplayDate("2026-12-01"), sleepDate.getText().toString());
        assertEquals(TimeFormatUtils.formatSleepDuration("08:30", host), sleepBest.getText().toString());
    }
}
