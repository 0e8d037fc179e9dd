/*
 * Maps a chart's x value to a month label in two steps: the value picks a position in the entry
 * list, and that entry's own x picks the name in monthNames; either index out of range gives an
 * empty label.
 */
package app.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * Labels bar i with the month name of the i-th entry, whose x is a month key 0–11.
 */
public class LabelAxisFormatter implements IAxisValueFormatter {
    private final List<BarEntry> entries;
    private final String[] monthNames;

    public LabelAxisFormatter(List<BarEntry> entries, String[] monthNames) {
        this.entries = entries;
        this.monthNames = monthNames;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        // For example, value 2.9 truncates to index 2, and if entries.get(2) has x 4, the label is
        // monthNames[4].
        if (index < 0 || index >= entries.size()) {
            return "";
        }
        int month = (int) entries.get(index).getX();
        return month >= 0 && month < monthNames.length ? monthNames[month] : "";
    }
}
