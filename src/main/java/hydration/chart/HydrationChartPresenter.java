/*
 * Turns a bottle summary's per-tag record lists into chart data and shows it on a line chart, a
 * bar chart, three segmented progress bars and several text views. refresh stores the day count
 * and starts a background task that runs buildData and then both render methods on the same
 * HydrationChartData. buildData walks the map from its last entry back to its first. It sums each
 * tag's quantities into line points, 600-unit bar blocks, water and other totals, and a comparison
 * label. Each render method builds its data sets on the background thread and posts the view
 * updates to its chart's queue. The days field is written by refresh and read only when those
 * posted runnables run.
 */
package hydration.chart;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.pritenix.app.R;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.chart.MyBarDataSet;
import cn.pritenix.common.chart.MyLineDataSet;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.EmojiUtils;
import cn.pritenix.common.view.SegmentProgressView;
import cn.pritenix.storage.greendao.BottleEntity;
import cn.pritenix.uinew.main.chart.bottle.model.BeveragesType;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import app.util.DateHelper;
import app.util.ParseUtils;
import app.util.TaskRunner;

import app.prefs2.UserInfoPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.bottle.BottleDataProvider;

import app.format.UnitConverter;

import app.localize.LocalizedStrings;

/**
 * Fills the hydration line chart, bar chart and progress views from bottle data.
 */
public class HydrationChartPresenter {

    private TextView countText, summaryText, waterTotalText, waterGoalText, remainingText, labelText, averageText, dateText;
    private LineChart lineChart;
    private BarChart barChart;
    private SegmentProgressView primaryProgress, secondaryProgress, beverageProgress;

    private int primaryColor, primaryTintColor, accentColor, warningColor;
    private TextView barTotalText, barSummaryText;
    /**
     * Day count multiplied by a per-day target to get period totals in both renderers; it stays 7
     * until refresh sets it.
     */
    private int days = 7;

    /**
     * Used as the highlight line width of each bar data set.
     */
    private final float barRadius = 6f;
    private final int highlightColor = Color.parseColor("#F2F2F2");

    public HydrationChartPresenter(TextView countText, TextView summaryText, TextView waterTotalText, TextView waterGoalText, TextView remainingText, TextView labelText, TextView averageText, TextView dateText, LineChart lineChart, SegmentProgressView primaryProgress, SegmentProgressView secondaryProgress, BarChart barChart, TextView barTotalText, SegmentProgressView beverageProgress, TextView barSummaryText) {
        this.countText = countText;
        this.summaryText = summaryText;
        this.primaryProgress = primaryProgress;
        this.secondaryProgress = secondaryProgress;
        this.waterTotalText = waterTotalText;
        this.waterGoalText = waterGoalText;
        this.remainingText = remainingText;
        this.labelText = labelText;
        this.averageText = averageText;
        this.dateText = dateText;
        this.lineChart = lineChart;
        this.barChart = barChart;
        this.barTotalText = barTotalText;
        this.beverageProgress = beverageProgress;
        this.barSummaryText = barSummaryText;

        // All four colours are resolved through primaryProgress's context, so primaryProgress must
        // be non-null when the presenter is constructed.
        this.primaryColor = ContextCompat.getColor(primaryProgress.getContext(), R.color.color_00bf6a);
        this.primaryTintColor = ContextCompat.getColor(primaryProgress.getContext(), R.color.color_2600bf6a);
        this.accentColor = ContextCompat.getColor(primaryProgress.getContext(), R.color.colorPrimary);
        this.warningColor = ContextCompat.getColor(primaryProgress.getContext(), R.color.color_FFC300);
    }

    /**
     * Build hydration chart data from bottle summary
     */
    private HydrationChartData buildData(BottleDataProvider.BottleSummary summary) {
        // The map's insertion order, read backwards, decides each tag's x position and label slot.
        LinkedHashMap<String, List<BottleEntity>> dataMap = summary.getDataMap();
        HydrationChartData data = new HydrationChartData();
        List<List<Entry>> entries = new ArrayList<>();
        List<List<BarEntry>> barEntriesList = new ArrayList<>();
        List<String> drinkTypes = new ArrayList<>();
        // Every tag gets one label slot, empty or not, so labels.length equals the map size;
        // hasSummary and the week/year/month choice below depend on this.
        int size = dataMap.size();
        String[] labels = new String[size];
        List<String> days1 = new ArrayList<>();
        // Starting the iterator at size and walking with previous visits the entries last to
        // first. For keys A, B, C, labels becomes [C, B, A] and C is plotted at x 0.
        ListIterator<Map.Entry<String, List<BottleEntity>>> it = new ArrayList<>(dataMap.entrySet()).listIterator(size);
        long totalIntake = 0;
        long maxIntake = 0;
        String maxTag = null;
        // Holds the quantities of records from matching devices; it is converted to 600-unit
        // bottles only after the loop.
        Float bottleCount = Float.valueOf(0.0f);
        long waterIntake = 0;
        long otherIntake = 0;
        int index = 0;
        int totalBlocks = 0;
        // These are the series currently being extended. An empty tag resets them to null, so the
        // next non-empty tag opens a new data set and consecutive filled tags share one line or
        // bar set.
        List<Entry> currentLines = null;
        List<BarEntry> currentBars = null;

        // Get device IDs for bottle counting
        List<String> deviceIds = DeviceUtils.getBottleDeviceIds();

        while (it.hasPrevious()) {
            Map.Entry<String, List<BottleEntity>> prev = it.previous();
            String tag = prev.getKey();
            labels[index] = tag;
            List<BottleEntity> values = prev.getValue();
            // An empty tag becomes its own one-point data set with y 0. Both renderers recognise
            // that shape (one entry, y 0), draw it grey and put it on the right axis. A lone
            // non-empty tag whose sum is 0 and that follows an empty tag has the same shape.
            if (values == null || values.isEmpty()) {
                // Handle empty day
                List<Entry> entrySingle = new ArrayList<>();
                entrySingle.add(new Entry((float) index, 0, tag));
                entries.add(entrySingle);
                List<BarEntry> emptyBars = new ArrayList<>();
                emptyBars.add(new BarEntry((float) index, 0, tag));
                barEntriesList.add(emptyBars);
                currentLines = null;
                currentBars = null;
                index++;
                continue;
            }

            int dailySum = 0;

            // Process each bottle record in reverse order
            for (int i = values.size() - 1; i >= 0; i--) {
                BottleEntity record = values.get(i);
                int quantity = ParseUtils.parseIntSafe(record.getQuantity());
                dailySum += quantity;

                String drinkType = record.getDrink_type();
                // equals is called on the water type, so a record with a null drink type is
                // counted as other intake and may add null to drinkTypes.
                if (BeveragesType.Water.getType().equals(drinkType)) {
                    waterIntake += quantity;
                } else {
                    otherIntake += quantity;
                    if (!drinkTypes.contains(drinkType)) {
                        drinkTypes.add(drinkType);
                    }
                }

                // Count bottle usage from devices
                if (DeviceUtils.isUnknownDeviceId(record.getDevice_id(), deviceIds)) {
                    bottleCount = bottleCount + quantity;
                }

                // Distinct calendar dates of the measure times, not tags, become the divisor for
                // the averages. A tag whose records fall on two dates counts as two days.
                String dayKey = DateHelper.formatDateOnly(record.getMeasure_time());
                if (!days1.contains(dayKey)) {
                    days1.add(dayKey);
                }
            }

            // Track max daily intake
            if (dailySum > maxIntake) {
                maxIntake = dailySum;
                maxTag = tag;
            }

            totalIntake += dailySum;

            // Create line chart entry
            if (currentLines == null) {
                currentLines = new ArrayList<>();
                entries.add(currentLines);
            }
            currentLines.add(new Entry((float) index, dailySum, tag));

            // Create bar chart entry (daily sum in blocks of 600, rounded up)
            if (currentBars == null) {
                currentBars = new ArrayList<>();
                barEntriesList.add(currentBars);
            }
            // Each started 600 units is one block, rounded up. For example, 1250 gives 2.08, which
            // becomes 3, 600 gives 1 and 0 gives 0.
            int cupCount = (int) Math.ceil(dailySum / 600f);
            currentBars.add(new BarEntry((float) index, cupCount, tag));
            totalBlocks += cupCount;

            index++;
        }

        // Calculate averages
        int recordDays = days1.size();
        days1.clear();

        // Integer division truncates, so 2500 over 3 days gives 833. With no dated records, all
        // averages are 0 instead of dividing by zero.
        long averageIntake = (recordDays == 0) ? 0 : (totalIntake / recordDays);
        long averageWaterIntake = (recordDays == 0) ? 0 : (waterIntake / recordDays);
        long averageOtherIntake = (recordDays == 0) ? 0 : (otherIntake / recordDays);

        long lastintake = summary.getCurrentSum();
        long preIntake = summary.getPreviousSum();

        String labelKey = null;
        // The label family depends on the entry count. Up to 11 entries use week keys, 12 to 14
        // use year keys, and 15 or more use month keys. The year branch has no "same" key, so an
        // equal sum is reported as less. For example, 7 tags with current 9000 and previous 8000
        // gives week_more_than_last.
        if (size < 12) {
            // week for hydration's week
            if (preIntake > lastintake) {
                labelKey = "week_less_than_last";
            } else if (preIntake < lastintake) {
                labelKey = "week_more_than_last";
            } else {
                labelKey = "week_as_same_as_last";
            }
        } else if (size < 15) {
            // year for hydration's year
            if (preIntake >= lastintake) {
                labelKey = "year_less_than_last";
            } else {
                labelKey = "year_more_than_last";
            }
        } else {
            if (preIntake > lastintake) {
                labelKey = "month_less_than_last";
            } else if (preIntake < lastintake) {
                labelKey = "month_more_than_last";
            } else {
                labelKey = "month_as_same_as_last";
            }
        }

        // Every branch above sets a key, so the prefixed, localized label is always set.
        if (!TextUtils.isEmpty(labelKey)) {
            labelKey = "hydration_progress_" + labelKey;
            labelKey = LocalizedStrings.localize(labelKey);
            data.setLabel(labelKey);
        }

        // Bottle-device intake rounds up to whole 600-unit bottles, so 1300 gives 3.
        int totalBottleCount = (int) Math.ceil(bottleCount / 600f);
        String summaryFormat = LocalizedStrings.localize("thank_you_for_being_environmental");

        // Set all data fields
        data.setBottleCount(totalBottleCount);
        data.setMessage(summaryFormat);
        data.setWaterIntake(waterIntake);
        data.setOtherIntake(otherIntake);
        data.setAverageWaterIntake(averageWaterIntake);
        data.setAverageOtherIntake(averageOtherIntake);
        data.setDrinkTypes(drinkTypes);
        // The previousIntake field receives the average daily intake. The line renderer shows it
        // against the daily goal and feeds it to the secondary progress bar.
        data.setPreviousIntake(averageIntake);
        data.setMaxDailyIntake(maxIntake);
        // dateRange holds the tag of the highest-intake day, and renderLineChart formats it as a
        // date.
        data.setDateRange(maxTag);
        data.setLabels(labels);
        data.setTotalIntake(totalIntake);
        data.setLineEntries(entries);
        data.setBarEntries(barEntriesList);
        data.setTotalBlocks(totalBlocks);

        return data;
    }

    /**
     * Render line chart and the intake progress views
     */
    private void renderLineChart(HydrationChartData chartData) {
        List<ILineDataSet> lineDataSets = new ArrayList<>();

        for (List<Entry> entries : chartData.getLineEntries()) {
            // This matches the placeholder shape built for empty tags, a single zero point.
            boolean isDefaultDataset = entries.size() == 1 && entries.get(0).getY() == 0;
            MyLineDataSet dataSet = new MyLineDataSet(entries, "");
            dataSet.setDrawIcons(false);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setDrawCircles(true);
            dataSet.setDrawCircleHole(false);
            dataSet.setLineWidth(2.0f);
            dataSet.setCircleRadius(3.0f);
            dataSet.setValueTextSize(9.0f);
            dataSet.setDrawValues(false);
            dataSet.setColor(Color.parseColor("#0087EE"));

            if (isDefaultDataset) {
                dataSet.setCircleColor(Color.parseColor("#B6B6B6"));
                // Placeholder points go on the right axis and cannot be highlighted, so taps only
                // land on real intake.
                dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                dataSet.setHighlightEnabled(false);
            } else {
                dataSet.setCircleColor(Color.parseColor("#0087EE"));
                dataSet.setDrawFilled(true);
                dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                dataSet.setHighlightEnabled(true);
                dataSet.setHighlightLineWidth(2.0f);
                dataSet.setHighLightColor(ContextCompat.getColor(lineChart.getContext(), R.color.color_txt));
                dataSet.setHighlightLinesType(MyLineDataSet.HighlightLinesType.TOP_Y);

                // The gradient fill drawable is used only on API 18 and above. Below that, filling
                // is turned off entirely.
                if (Utils.getSDKInt() >= 18) {
                    dataSet.setFillDrawable(ContextCompat.getDrawable(lineChart.getContext(), R.drawable.fade_blue));
                } else {
                    dataSet.setDrawFilled(false);
                }
            }
            lineDataSets.add(dataSet);
        }

        // The text, chart and progress updates run on the chart's UI queue because this method is
        // called from the background task.
        lineChart.post(new Runnable() {
            @Override
            public void run() {
                String unitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION);
                // The stored goal is parsed as a float and truncated to a whole number. For
                // example, 7 days with a goal of 2000 gives a period total of 14000.
                long goal = (long) ParseUtils.parseFloatSafe(UserInfoPrefs.getDrinkGoal());
                long total = HydrationChartPresenter.this.days * goal;
                String goalLabel = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, (float) goal);

                // Update averages and dates
                HydrationChartPresenter.this.waterTotalText.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, (float) chartData.getTotalIntake()) + unitLabel);
                HydrationChartPresenter.this.waterGoalText.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, (float) chartData.getPreviousIntake()) + unitLabel + "/" + goalLabel + unitLabel);
                HydrationChartPresenter.this.dateText.setText(DateHelper.formatShortDisplayDate(chartData.getDateRange()));
                HydrationChartPresenter.this.averageText.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, (float) chartData.getMaxDailyIntake()) + unitLabel);
                HydrationChartPresenter.this.labelText.setText(chartData.getLabel());

                // Existing data is cleared before new data is attached, so series from a previous
                // refresh are not kept.
                if (lineChart.getData() != null && ((LineData) lineChart.getData()).getDataSetCount() > 0) {
                    lineChart.clear();
                }

                LineData lineData = new LineData(lineDataSets);
                ChartConfigurator.getInstance().setupBottleChart(lineChart, lineData, chartData.getLabels(), true);
                lineChart.setData(lineData);
                lineChart.invalidate();

                // Update summary if available
                if (chartData.hasSummary()) {
                    countText.setText("" + chartData.getBottleCount());
                    summaryText.setText(chartData.getMessage());
                }

                // Update progress views
                List<String> waterTag = new ArrayList<>();
                waterTag.add(BeveragesType.Water.getType());
                // The first segment is capped at the total and the second is clamped at 0, so the
                // segments never exceed the bar's maximum. For example, with a total of 14000, an
                // intake of 9000 gives 9000 and 5000, and an intake of 16000 gives 14000 and 0.
                long remaining = total - chartData.getTotalIntake();
                if (remaining <= 0) {
                    remaining = 0;
                }

                List<SegmentProgressView.Segment> primarySegments = new ArrayList<>();
                primarySegments.add(new SegmentProgressView.Segment(accentColor, Math.min(chartData.getTotalIntake(), total), waterTag));
                primarySegments.add(new SegmentProgressView.Segment(warningColor, remaining, chartData.getDrinkTypes()));

                primaryProgress.setTextConverter(new SegmentProgressView.SegmentTextConverter<List<String>>() {
                    @Override
                    public String convert(SegmentProgressView.Segment<List<String>> segment) {
                        return HydrationChartPresenter.this.formatSegmentLabel(segment);
                    }
                });
                primaryProgress.setSegments(primarySegments, (float) total);

                // The same capping is applied to the average daily intake against a single day's
                // goal. An average of 1500 with a goal of 2000 gives 1500 and 500.
                long goalRemaining = goal - chartData.getPreviousIntake();
                if (goalRemaining <= 0) {
                    goalRemaining = 0;
                }

                List<SegmentProgressView.Segment> secondarySegments = new ArrayList<>();
                secondarySegments.add(new SegmentProgressView.Segment(primaryColor, Math.min(chartData.getPreviousIntake(), goal), waterTag));
                secondarySegments.add(new SegmentProgressView.Segment(primaryTintColor, goalRemaining, chartData.getDrinkTypes()));

                secondaryProgress.setTextConverter(new SegmentProgressView.SegmentTextConverter<List<String>>() {
                    @Override
                    public String convert(SegmentProgressView.Segment<List<String>> segment) {
                        return HydrationChartPresenter.this.formatSegmentLabel(segment);
                    }
                });
                secondaryProgress.setSegments(secondarySegments, (float) goal);
            }
        });
    }

    /**
     * Render bar chart and the block progress view
     */
    private void renderBarChart(HydrationChartData chartData) {
        List<IBarDataSet> barDataSets = new ArrayList<>();
        // The value is final so the posted runnable can read it.
        final long totalBlocks = chartData.getTotalBlocks();

        for (List<BarEntry> entries : chartData.getBarEntries()) {
            boolean isDefaultDataset = entries.size() == 1 && entries.get(0).getY() == 0;
            MyBarDataSet dataSet = new MyBarDataSet(entries, "");
            dataSet.setDrawIcons(false);
            dataSet.setValueTextSize(9.0f);
            dataSet.setDrawValues(false);
            dataSet.setHighlightRatio(0.3f);
            dataSet.setHighlightLineWidth(barRadius);
            dataSet.setDrawVerticalHighlightIndicator(true);
            dataSet.setHighlightLineColor(highlightColor);
            dataSet.setHighLightAlpha(0);
            dataSet.setDrawRoundType(MyBarDataSet.DrawRoundType.TOP_BOTTOM);

            if (isDefaultDataset) {
                dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                dataSet.setColor(Color.parseColor("#B6B6B6"));
                dataSet.setDashedHighlightEnabled(true);
                dataSet.setHighlightLineOffset(4.0f);
                dataSet.setHighlightEnabled(false);
            } else {
                dataSet.setColor(Color.parseColor("#458EEB"));
            }
            barDataSets.add(dataSet);
        }

        barChart.post(new Runnable() {
            @Override
            public void run() {
                // The bar target is a stored number times the day count. Long.parseLong throws
                // NumberFormatException if the stored value is not a whole number.
                long total = Long.parseLong(UserInfoPrefs.getDefaultUserType()) * HydrationChartPresenter.this.days;
                HydrationChartPresenter.this.barTotalText.setText(String.valueOf(totalBlocks));

                if (barChart.getData() != null && ((BarData) barChart.getData()).getDataSetCount() > 0) {
                    barChart.clear();
                }

                BarData barData = new BarData(barDataSets);
                // This bar width is set on the data before the configurator lays out the chart.
                barData.setBarWidth(0.2f);
                ChartConfigurator.getInstance().showBarChart(barChart, barData, chartData.getLabels(), true, false);
                barChart.setData(barData);
                barChart.invalidate();

                if (chartData.hasSummary()) {
                    barSummaryText.setText(chartData.getMessage());
                }

                List<String> waterTypes = new ArrayList<>();
                waterTypes.add(BeveragesType.Water.getType());
                List<String> coffeeTypes = new ArrayList<>();
                coffeeTypes.add(BeveragesType.Coffee.getType());
                // The remaining blocks are clamped at 0 and the first segment is capped at the
                // target. The two segment lists only select which emoji formatPlainSegmentLabel
                // appends.
                long remaining = total - totalBlocks;
                if (remaining <= 0) {
                    remaining = 0;
                }

                List<SegmentProgressView.Segment> segments = new ArrayList<>();
                segments.add(new SegmentProgressView.Segment(primaryColor, Math.min(totalBlocks, total), waterTypes));
                segments.add(new SegmentProgressView.Segment(primaryTintColor, remaining, coffeeTypes));

                beverageProgress.setTextConverter(new SegmentProgressView.SegmentTextConverter<List<String>>() {
                    @Override
                    public String convert(SegmentProgressView.Segment<List<String>> segment) {
                        return HydrationChartPresenter.this.formatPlainSegmentLabel(segment);
                    }
                });
                beverageProgress.setSegments(segments, (float) total);
            }
        });
    }

    /**
     * Format segment label with unit and beverage emoji
     */
    private String formatSegmentLabel(SegmentProgressView.Segment<List<String>> segment) {
        // The label is the weight formatted to one decimal through the unit converter, followed by
        // the unit label and one emoji per drink type. Null segment data leaves the emoji off.
        String unitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION);
        float value = segment.getWeight();
        String label = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, value) + unitLabel;

        if (segment.getData() != null) {
            for (String drinkType : segment.getData()) {
                label = label + EmojiUtils.beverageEmoji(drinkType);
            }
        }
        return label;
    }

    /**
     * Format segment label with the raw value, unit and beverage emoji
     */
    private String formatPlainSegmentLabel(SegmentProgressView.Segment<List<String>> segment) {
        String unitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION);
        // Unlike formatSegmentLabel, the weight is concatenated in its default string form,
        // without going through the unit converter.
        String label = segment.getWeight() + unitLabel;

        if (segment.getData() != null) {
            for (String drinkType : segment.getData()) {
                label = label + EmojiUtils.beverageEmoji(drinkType);
            }
        }
        return label;
    }

    /**
     * Refresh chart data in the background
     */
    public void refresh(final BottleDataProvider.BottleSummary summary, int days) {
        // days is set before the task starts, and the runnables that both render methods post read
        // it later. A refresh made before those runnables run changes the totals they compute.
        this.days = days;
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                HydrationChartData chartData = HydrationChartPresenter.this.buildData(summary);
                HydrationChartPresenter.this.renderLineChart(chartData);
                HydrationChartPresenter.this.renderBarChart(chartData);
            }
        });
    }
}
