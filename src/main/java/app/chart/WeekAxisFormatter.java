/*
 * Labels chart x-values 0 to 6 with abbreviated weekday names from a string array resource,
 * truncating the float to an index; any other value yields an empty label and a debug log.
 */
package app.chart;

import android.content.Context;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class WeekAxisFormatter implements IAxisValueFormatter {
    private String[] weekNames;

    public WeekAxisFormatter(Context context) {
        weekNames = com.sydalio.android.SydalioHelper.getStringArray(context.getResources(), R.array.weeks_abbreviate);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String label = "";
        // Truncation means 5.7 maps to index 5.
        int index = (int) value;
        if (index >= 0 && index <= 6) {
            label = weekNames[index];
        } else {
            ToastUtils.logDebug("acmefit", "logic error. CharFactory 201706291408");
        }

        return label;
    }
}
