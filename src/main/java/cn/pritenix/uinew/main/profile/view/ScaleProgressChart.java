/*
 * Draws the weight trend of scale measurements over a week. loadData asks a ScaleDataProvider for
 * day-keyed records plus time bounds. The listener stores the bounds in seconds and hands the map
 * to loadChartData, which runs as a TaskRunner task, converts weights to the user's unit, and
 * builds measured points plus grey noon placeholders for days without a plotted weight. The result
 * is posted to the chart view, where updateChart shows the last computed weight and rebuilds both
 * data sets. Unit, history, push and target events trigger a fresh load.
 */
package cn.pritenix.uinew.main.profile.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.pritenix.app.R;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.chart.MyLineDataSet;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import app.format.UnitConverter;
import app.bottle.ScaleDataProvider;
import app.localize.LocalizedStrings;
import app.util.DateHelper;
import app.util.DebugLog;
import app.util.NumberFormatter;
import app.util.ParseUtils;
import app.util.TaskRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class ScaleProgressChart extends BaseProgressChart {
    private ScaleDataProvider dataLoader;

    /**
     * X-axis bounds in seconds, written by the week-data listener before loadChartData runs and
     * read later in updateChart.
     */
    private long maxTime;
    private long minTime;

    public ScaleProgressChart(@NonNull Activity context) {
        super(context);
    }

    private void loadChartData(LinkedHashMap<String, List<ScaleEntityLocal>> dataMap) {

        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {

                float latest = 0;
                UnitsType unitType = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT);
                List<Entry> emptyEntries = new ArrayList<>();
                List<Entry> entries = new ArrayList<>();
                // One label per day key, filled in reverse: labels[0] is the last key of the map.
                String[] labels = new String[dataMap.size()];

                // Walk the days from last to first
                int cursor = 0;
                // The entry set is copied into a list because a LinkedHashMap cannot be walked
                // backwards; starting the iterator at size places it after the last day.
                ListIterator li = new ArrayList<>(dataMap.entrySet()).listIterator(dataMap.size());
                while (li.hasPrevious()) {
                    Map.Entry<String, List<ScaleEntityLocal>> entry = (Map.Entry<String, List<ScaleEntityLocal>>) li.previous();

                    labels[cursor++] = entry.getKey();
                    int dayStart = entries.size();

                    List<ScaleEntityLocal> data = entry.getValue();

                    if (data != null && !data.isEmpty()) {

                        // Records within a day are also visited from last to first.
                        for (int i = data.size() - 1; i >= 0; i--) {
                            ScaleEntityLocal entityLocal = data.get(i);

                            // X values are in seconds, the same scale as minTime and maxTime, so
                            // points fall inside the axis range.
                            long measuredTime = DateHelper.parseDateTime(entityLocal.getMeasure_time()).getTime() / 1000;
                            // Overwritten by every record visited, so after the loops it holds the
                            // weight of the final record visited: the first record of the first
                            // day key that has any records. Days without records leave it
                            // unchanged.
                            latest = ParseUtils.parseFloatSafe(entityLocal.getWeight());

                            // Zero or negative weights are not plotted. A plotted weight is scaled
                            // by the unit rate, e.g. 70.0 with a rate of 2 gives 140.0, and the
                            // record rides along as the point's data.
                            if (latest > 0) {
                                latest *= unitType.getRate();
                                entries.add(new Entry(measuredTime, latest, entityLocal));
                            }
                        }
                    }

                    // Placeholder point at noon of the day
                    if (entries.size() == dayStart) {
                        Date date = DateHelper.parseDate(entry.getKey());
                        // 12 * 3600 * 1000 is 43,200,000 ms, twelve hours after the parsed date;
                        // the placeholder's y is 0.
                        date.setTime(date.getTime() + 12 * 3600 * 1000);
                        long time = date.getTime() / 1000;
                        emptyEntries.add(new Entry(time, 0));
                    }
                }

                // Copied into a final local so the posted Runnable can read it.
                final float latestFinal = latest;
                // Posting to the chart view moves the view updates from the worker task onto the
                // UI thread.
                lineChart.post(new Runnable() {
                    @Override
                    public void run() {
                        updateChart(latestFinal, emptyEntries, entries, labels);
                    }
                });
            }
        });
    }

    /**
     * Runs on the UI thread and replaces the chart's content wholesale instead of editing existing
     * data sets.
     */
    private void updateChart(float latest, List<Entry> emptyEntries, List<Entry> entries, String[] labels) {
        // The number keeps at most one fraction digit, and the unit label follows it with no
        // space.
        String numberValStr = NumberFormatter.formatWithMaxDigits(latest, 1);
        String unitValStr = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);


        tvValue.setText(String.format("%s%s", numberValStr, unitValStr));

        // Old data is cleared only when some data set exists, before the axis range is set from
        // the stored bounds.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            lineChart.clear();
        }
        lineChart.getXAxis().setAxisMinimum(minTime);
        lineChart.getXAxis().setAxisMaximum(maxTime);

        // Placeholder set: a transparent line of width 0, so only grey circles show, with
        // highlighting off and bound to the right axis.
        MyLineDataSet emptySet = new MyLineDataSet(emptyEntries, "");
        emptySet.setDrawIcons(false);
        emptySet.setHighLightColor(ContextCompat.getColor(lineChart.getContext(), R.color.color_txt));
        emptySet.setHighlightEnabled(false);
        emptySet.setHighlightLineWidth(1f);
        emptySet.setDrawHorizontalHighlightIndicator(false);
        emptySet.setHighlightLinesType(MyLineDataSet.HighlightLinesType.TOP_Y);
        emptySet.setColor(Color.TRANSPARENT);
        emptySet.setCircleColor(Color.parseColor("#B6B6B6"));
        emptySet.setDrawCircles(true);
        emptySet.setDrawCircleHole(false);
        emptySet.setLineWidth(0f);
        emptySet.setCircleRadius(3f);
        emptySet.setValueTextSize(9f);
        emptySet.setDrawFilled(false);
        emptySet.setDrawValues(false);

        emptySet.setAxisDependency(YAxis.AxisDependency.RIGHT);

        // Measured set: a blue horizontal-bezier line with circles and a fill, values hidden and
        // highlighting off.
        MyLineDataSet set1 = new MyLineDataSet(entries, "");
        set1.setDrawIcons(false);
        set1.setHighLightColor(ContextCompat.getColor(lineChart.getContext(), R.color.color_txt));
        set1.setHighlightEnabled(false);
        set1.setHighlightLineWidth(1f);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightLinesType(MyLineDataSet.HighlightLinesType.TOP_Y);

        set1.setColor(Color.parseColor("#0087EE"));
        set1.setCircleColor(Color.parseColor("#0087EE"));
        set1.setDrawCircles(true);
        set1.setDrawCircleHole(false);
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);

        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(lineChart.getContext(), R.drawable.fade_blue);
            set1.setFillDrawable(drawable);
        } else {
            set1.setDrawFilled(false);
        }


        // The placeholder set is added first, so the measured line is drawn over it.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(emptySet);
        dataSets.add(set1);

        LineData data = new LineData(dataSets);

        // Weight-specific axis setup receives the data and the day labels before setData attaches
        // the data to the chart.
        ChartConfigurator.getInstance().setupScaleChart(lineChart, ScaleMeasureType.Weight, data, labels, true);

        lineChart.setData(data);
        lineChart.invalidate();
    }

    /**
     * Loads as soon as the hosting activity is created, besides the loads from
     * AboutTabFragment.refreshCharts and from events.
     */
    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);

        loadData();
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Shows 0 until the first week of data arrives.
        tvValue.setText("0");
        tvTitle.setText(LocalizedStrings.localize("ces_home_bpm_desc").toLowerCase());
    }

    @Override
    public int getViewOrder() {
        return 30;
    }

    @Override
    public int getViewType() {
        return 30;
    }

    /**
     * Does nothing once detached. Unit events reload only for the weight unit and push events only
     * for scale pushes, both ignoring case. Every ScaleHistory event reloads, and Progress reloads
     * only for the exact string target_weight.
     */
    @Override
    public void handleEventBusAction(MessageEvent event) {
        super.handleEventBusAction(event);

        if (isDetached()) {
            return;
        }


        if (MessageEvent.MessageEventType.Unit == event.getMsgType()) {

            if ("unit_weight".equalsIgnoreCase(event.getMsg())) {
                loadData();
            }
        } else if (MessageEvent.MessageEventType.ScaleHistory == event.getMsgType()) {
            loadData();
        } else if (MessageEvent.MessageEventType.PushData == event.getMsgType()) {
            if ("scale_push".equalsIgnoreCase(event.getMsg())) {
                loadData();
            }
        } else if (MessageEvent.MessageEventType.Progress == event.getMsgType()) {
            if (event.getMsg().equals("target_weight")) {
                loadData();
            }
        }
    }

    /**
     * The provider and its listener are created on the first call and reused; each call starts an
     * asynchronous week load whose callback schedules the chart rebuild.
     */
    public void loadData() {
        if (dataLoader == null) {
            dataLoader = new ScaleDataProvider(new ScaleDataProvider.ScaleDataListener() {

                @Override
                public void onWeekData(LinkedHashMap<String, List<ScaleEntityLocal>> dataMap, long minTime, long maxTime) {
                    super.onWeekData(dataMap, minTime, maxTime);

                    DebugLog.logWarn("SportProgressChart", "onLimitWeekSuccess");
                    // Divided by 1000 to match the second-based x values, e.g. 1,700,000,000,000
                    // becomes 1,700,000,000.
                    ScaleProgressChart.this.minTime = minTime / 1000;
                    ScaleProgressChart.this.maxTime = maxTime / 1000;
                    loadChartData(dataMap);
                }
            });
        }
        dataLoader.loadWeekDataAsync();
    }
}
