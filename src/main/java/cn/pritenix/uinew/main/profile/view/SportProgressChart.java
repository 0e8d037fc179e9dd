/*
 * Chart card that shows the daily average step count for a set of step history entries. loadData
 * asks a SportDataProvider for data, and its onWeek callback hands the date-keyed map to
 * buildChartData. That method splits the days into line segments and computes the average inside a
 * TaskRunner task, then posts showChart to the chart view to draw the result. Data loads once the
 * activity is created and again on event-bus messages about a watch device or the sport target.
 */
package cn.pritenix.uinew.main.profile.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.bottle.SportDataProvider;
import app.localize.LocalizedStrings;
import app.util.DebugLog;
import app.util.NumberFormatter;
import app.util.ParseUtils;
import app.util.TaskRunner;

import cn.pritenix.app.R;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.chart.MyLineDataSet;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.storage.greendao.StepHistoryEntity;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class SportProgressChart extends BaseProgressChart {
    /**
     * Created by the first loadData call and reused afterwards, so the listener is registered only
     * once.
     */
    private SportDataProvider presenter;
    
    public SportProgressChart(@NonNull Activity context) {
        super(context);
    }
    
    /**
     * Reads the map against its insertion order, so the last entry gets x index 0 and its key
     * becomes dates[0]. Consecutive days with a positive step count share one entry list, which is
     * drawn as one connected line. Each day with no positive count becomes its own one-entry list
     * at y 0 and ends the current run.
     */
    private void buildChartData(LinkedHashMap<String, StepHistoryEntity> historyEntityMap) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                List<List<Entry>> chartDataSet = new ArrayList<>();
                String[] dates = new String[historyEntityMap.size()];
                
                // walk the entries from last to first
                ListIterator<Map.Entry<String, StepHistoryEntity>> iterator =
                        new ArrayList<>(historyEntityMap.entrySet()).listIterator(historyEntityMap.size());
                // The count and the sum cover positive days only, so empty days do not pull the
                // average down.
                int validCount = 0;
                float validTotalSteps = 0.0f;
                List<Entry> validDataSet = null;
                int xIndex = 0;
                while (iterator.hasPrevious()) {
                    Map.Entry<String, StepHistoryEntity> item = iterator.previous();
                    dates[xIndex] = item.getKey();
                    StepHistoryEntity historyEntity = item.getValue();
                    int stepNumber = 0;
                    // A null entity leaves stepNumber at 0 and is handled like an empty day, while
                    // the entity itself still goes into the entry as its data.
                    if (historyEntity != null) stepNumber = ParseUtils.parseIntSafe(historyEntity
                                                                                            .getStep_number());
                    // is valid step number
                    if (stepNumber > 0) {
                        // Example: counts 500, 0, 300, 400 in walk order give the lists [(0,500)],
                        // [(1,0)] and [(2,300),(3,400)].
                        if (validDataSet == null) {
                            validDataSet = new ArrayList<>();
                            chartDataSet.add(validDataSet);
                        }
                        
                        validTotalSteps += stepNumber;
                        validCount++;
                        validDataSet.add(new Entry(xIndex, stepNumber, historyEntity));
                        
                    } else {
                        List<Entry> invalidDataSet = new ArrayList<>();
                        invalidDataSet.add(new Entry(xIndex, 0, historyEntity));
                        chartDataSet.add(invalidDataSet);
                        // Clearing the list forces the next positive day into a new list, so the
                        // line breaks across the empty day.
                        validDataSet = null;
                    }
                    xIndex++;
                }
                
                // The mean of positive days is truncated to an int, and it is 0 when no day has
                // steps, which also avoids dividing by zero. Example: 500+300+400 over 3 days
                // gives 400.
                final int average = validCount != 0 ? (int) (validTotalSteps / validCount) : 0;
                // Drawing is posted to the chart view instead of running inside the task, so the
                // widget calls in showChart go through the view's queue.
                lineChart.post(new Runnable() {
                    @Override
                    public void run() {
                        showChart(average, chartDataSet, dates);
                    }
                });
            }
        });
    }
    
    /**
     * @param value display big number
     * @param chartData data set
     * @param labels labels, date
     */
    private void showChart(int value, List<List<Entry>> chartData, String[] labels) {
        tvValue.setText(NumberFormatter.formatWithMaxDigits(value, 0));
        // Earlier data sets are dropped, so a reload replaces the chart rather than adding to it.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            lineChart.clear();
        }
        
        
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (List<Entry> dataSet : chartData) {
            // Only the one-entry lists built for empty days have y 0, because entries in positive
            // runs always have a step count above 0.
            boolean isZeroData = dataSet.size() == 1 && dataSet.get(0).getY() == 0;
            
            MyLineDataSet lineDataSet = new MyLineDataSet(dataSet, "");
            lineDataSet.setDrawIcons(false);
            lineDataSet.setHighlightEnabled(false);
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setLineWidth(2f);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setValueTextSize(9f);
            lineDataSet.setDrawValues(false);
            
            lineDataSet.setColor(Color.parseColor("#FBAA4E"));
            // Empty-day points are drawn as lone circles in a separate colour against the right
            // axis, with no fill or curve. Real runs get a filled, smoothed line.
            if (isZeroData) {
                lineDataSet.setCircleColor(Color.parseColor("#B6B6B6"));
                lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            } else {
                lineDataSet.setCircleColor(Color.parseColor("#FBAA4E"));
                lineDataSet.setDrawFilled(true);
                lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                
                
                // fill drawable only from API 18 on
                if (Utils.getSDKInt() >= 18) {
                    
                    lineDataSet.setFillDrawable(ContextCompat.getDrawable(lineChart.getContext(), R
                            .drawable.fade_orange));
                } else {
                    lineDataSet.setDrawFilled(false);
                }
            }
            
            dataSets.add(lineDataSet);
        }
        
        LineData lineData = new LineData(dataSets);
        // The labels array is indexed by x, so label i matches the entries that buildChartData
        // created with xIndex i.
        ChartConfigurator.getInstance()
                         .showBarChart(lineChart, lineData, labels, false, false);
        lineChart.setData(lineData);
        lineChart.invalidate();
        
    }
    
    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        // Loads the chart as soon as the activity exists; later reloads come from events.
        loadData();
    }
    
    @Override
    protected boolean usesEventBus() {
        // Returning true enables delivery to handleEventBusAction below.
        return true;
    }
    
    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Placeholder shown until the first average arrives from buildChartData.
        tvValue.setText("0");
        tvTitle.setText(LocalizedStrings
                                .localize("daily_average_steps")
                                .toLowerCase());
    }
    
    @Override
    public int getViewOrder() {
        return 10;
    }
    
    @Override
    public int getViewType() {
        return 10;
    }
    
    public void loadData() {
        if (presenter == null) {
            presenter = new SportDataProvider();
            presenter.setListener(new SportDataProvider.Listener() {
                @Override
                public void onWeek(LinkedHashMap<String, StepHistoryEntity> result) {
                    super.onWeek(result);
                    DebugLog.logWarn("SportProgressChart", "getServerDataByAll");
                    buildChartData(result);
                }
            });
        }
        
        // Each call requests data again, even when the presenter already exists, and the results
        // arrive through onWeek.
        presenter.loadToday();
    }
    
    @Override
    public void handleEventBusAction(MessageEvent messageEvent) {
        super.handleEventBusAction(messageEvent);
        // Events that arrive after detachment are ignored, so no load starts for a detached chart.
        if (isDetached()) return;
        // && binds tighter than ||, so any WatchDevice event reloads, while a Progress event
        // reloads only when its message is "target_sport".
        if (MessageEvent.MessageEventType.WatchDevice == messageEvent.getMsgType() || MessageEvent.MessageEventType.Progress
                == messageEvent.getMsgType() && messageEvent.getMsg().equals("target_sport"))
            loadData();
    }
}
