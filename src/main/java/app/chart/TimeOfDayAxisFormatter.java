package app.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

/**
 * Labels the 48 half-hour slots of a day chart with their start time: slot 0 is "00:00", slot 13
 * is "06:30". Values outside 0–47 get no label.
 */
public class TimeOfDayAxisFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int slot = (int) value;
        if (slot < 0 || slot >= 48) {
            return "";
        }
        int minutes = slot * 30;
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
