/*
 * Labels chart x-values 0 to 11 with abbreviated month names from a string array resource,
 * truncating the float to an index; any other value yields an empty label and a debug log.
 */
package app.chart;

import android.content.Context;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MonthAxisFormatter implements IAxisValueFormatter {


    private String[] monthNames;

    public MonthAxisFormatter(Context context) {
        monthNames = com.sydalio.android.SydalioHelper.getStringArray(context.getResources(), R.array.month_abbreviate);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String label = "";
        // Truncation means 3.9 maps to index 3.
        int index = (int) value;
        if (index >= 0 && index <= 11) {
            label = monthNames[index];
        } else {
            ToastUtils.logDebug("acmefit", "logic error. Check 201706291413");
        }

        return label;
    }
}
