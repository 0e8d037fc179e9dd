/*
 * Binds sleep chart views (a day chart, a line chart and three text views) so sleep data can be
 * shown on them. The constructor takes its Context from the chart, so the chart must be non-null.
 * showWeekEntries receives per-key entity lists directly. showHistoryMap and showDayResponse
 * instead hand a Runnable to TaskRunner.runTask, so their work goes through that runner rather
 * than running inline in the call.
 */
package app.activity.chart;

import android.content.Context;

import cn.pritenix.common.chart.SleepDayChart;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.storage.greendao.SleepHistoryEntity;

import com.github.mikephil.charting.charts.LineChart;

import app.util.TaskRunner;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;

public class SleepDayChartPresenter {
    private Context context;
    /**
     * Timestamp pattern with 24-hour hours; built with the default locale and kept for the
     * presenter's whole lifetime.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SleepDayChart chart;
    private FontsTextView titleView, timeView, durationView;

    private LineChart lineChart;

    /**
     * Every view is stored by reference; none are checked for null except the chart, through
     * getContext.
     */
    public SleepDayChartPresenter(SleepDayChart chart,
                                  FontsTextView titleView, LineChart lineChart, FontsTextView timeView,
                                  FontsTextView durationView) {
        this.context = chart.getContext();
        this.chart = chart;
        this.titleView = titleView;
        this.lineChart = lineChart;
        this.timeView = timeView;
        this.durationView = durationView;
    }

    public void showWeekEntries(LinkedHashMap<String, List<SleepHistoryEntity>> map) {

    }

    /**
     * The parameter is final so the anonymous Runnable can capture it.
     */
    public void showHistoryMap(final LinkedHashMap<String, SleepHistoryEntity> map) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
            }


        });
    }

    /**
     * Like showHistoryMap, the response is captured by the anonymous Runnable that
     * TaskRunner.runTask receives.
     */
    public void showDayResponse(final SleepDayResponse response) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
            }


        });

    }


}
