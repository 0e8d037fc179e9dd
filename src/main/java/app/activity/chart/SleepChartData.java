/*
 * Mutable holder for one sleep bar chart: grouped bar entries, axis labels, a title, deep and
 * light sleep totals, and start and end times. Each setter stores the reference it is given.
 */
package app.activity.chart;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class SleepChartData {
    /**
     * Outer list groups inner lists of bars; the reference is kept as given, so later edits by the
     * caller show through getEntries.
     */
    private List<List<BarEntry>> entries;
    private long deepMillis, lightMillis;
    /**
     * The array reference is kept as given, not copied.
     */
    private String[] labels;
    /**
     * startMillis can be set but has no getter here; endMillis has both.
     */
    private long startMillis, endMillis;
    private String title;

    public long getEndMillis() {
        return endMillis;
    }

    public long getDeepMillis() {
        return deepMillis;
    }

    public List<List<BarEntry>> getEntries() {
        return entries;
    }

    public String getTitle() {
        return title;
    }

    public long getLightMillis() {
        return lightMillis;
    }

    public String[] getLabels() {
        return labels;
    }

    public void setEndMillis(long endMillis) {
        this.endMillis = endMillis;
    }

    public void setDeepMillis(long deepMillis) {
        this.deepMillis = deepMillis;
    }

    public void setEntries(List<List<BarEntry>> entries) {
        this.entries = entries;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLightMillis(long lightMillis) {
        this.lightMillis = lightMillis;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }
}
