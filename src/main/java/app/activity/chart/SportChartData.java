/*
 * Holds the result of one line-chart build: step totals, average, peak value and date, x-axis
 * keys, entry groups and the comparison text. SportChartBinder fills it in its build methods and
 * reads it inside showLineData's posted runnable.
 */
package app.activity.chart;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class SportChartData {
    private List<List<BarEntry>> barGroups;
    private String peakDate;
    private long maxSteps;
    /**
     * Index i is the label for entries at x = i.
     */
    private String[] dayKeys;
    /**
     * Each inner list is one line segment. A single zero point marks a day with no data.
     */
    private List<List<Entry>> entryGroups;
    /**
     * Localized comparison text shown in the progress view.
     */
    private String progressText;
    private long totalSteps;
    private long calorieTotal;
    /**
     * Total steps divided by the number of distinct day_time values, or 0 when there are none.
     */
    private long averageSteps;

    public SportChartData() {
    }

    public long getCalorieTotal() {
        return calorieTotal;
    }

    public long getAverageSteps() {
        return averageSteps;
    }

    public void setCalorieTotal(long calorieTotal) {
        this.calorieTotal = calorieTotal;
    }

    public void setAverageSteps(long averageSteps) {
        this.averageSteps = averageSteps;
    }

    public List<List<BarEntry>> getBarGroups() {
        return barGroups;
    }

    public String getPeakDate() {
        return peakDate;
    }

    public long getMaxSteps() {
        return maxSteps;
    }

    public String[] getDayKeys() {
        return dayKeys;
    }

    public List<List<Entry>> getEntryGroups() {
        return entryGroups;
    }

    public String getProgressText() {
        return progressText;
    }

    public long getTotalSteps() {
        return totalSteps;
    }

    public void setBarGroups(List<List<BarEntry>> barGroups) {
        this.barGroups = barGroups;
    }

    public void setPeakDate(String peakDate) {
        this.peakDate = peakDate;
    }

    public void setMaxSteps(long maxSteps) {
        this.maxSteps = maxSteps;
    }

    public void setDayKeys(String[] dayKeys) {
        this.dayKeys = dayKeys;
    }

    public void setEntryGroups(List<List<Entry>> entryGroups) {
        this.entryGroups = entryGroups;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public void setTotalSteps(long totalSteps) {
        this.totalSteps = totalSteps;
    }
}
