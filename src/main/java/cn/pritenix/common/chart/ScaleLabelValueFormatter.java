/*
 * Turns chart x values, stored as seconds after a start time, into axis labels. A label is either
 * an MM/dd date or an abbreviated month name from a string array loaded once at construction.
 */
package cn.pritenix.common.chart;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ScaleLabelValueFormatter implements IAxisValueFormatter {

    public enum ScaleLabelType {DATE, MONTH}

    private long startTimeSeconds;
    private ScaleLabelType labelType;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
    private String[] monthNames;

    public ScaleLabelValueFormatter(ScaleLabelType labelType, long startTimeSeconds) {
        this.labelType = labelType;
        this.startTimeSeconds = startTimeSeconds;
        monthNames = SydalioHelper.getStringArray(NoerdenApp.getContext().getResources(), R.array.month_abbreviate);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // Widening to double before the addition keeps whole-second precision, since float plus
        // long would be computed in float. For example, a start of 1000000 and a value of 3600
        // give 1003600000 ms.
        long valTime = (long) ((value + (double) startTimeSeconds) * 1000);
        Date date = new Date(valTime);
        if (labelType == ScaleLabelType.DATE) {
            return dateFormat.format(date);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month = calendar.get(Calendar.MONTH);
            // Month indices 0 to 11 pick from monthNames, so the array needs twelve entries; any
            // other index yields an empty label.
            if (month >= 0 && month <= 11) {
                return monthNames[month];
            }

            return "";
        }
    }

}
