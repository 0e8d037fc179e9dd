package app.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Labels each x index with the label at that index. Values outside the labels get no label.
 */
public class DateAxisFormatter implements IAxisValueFormatter {
    private final String[] labels;

    public DateAxisFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        if (labels == null || index < 0 || index >= labels.length) {
            return "";
        }
        return labels[index];
    }
}
