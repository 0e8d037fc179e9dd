/*
 * Labels a chart x-axis whose values are positions in a list of UV readings, showing each
 * reading's measure time as hour:minute followed by month/day. An empty list, an out-of-range or
 * non-whole position, an empty time string or a time that fails to parse all give an empty label.
 */
package app.chart;

import android.text.TextUtils;

import cn.pritenix.storage.greendao.UvEntity;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UvTimeAxisFormatter implements IAxisValueFormatter {

    private SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm M/d");
    private List<UvEntity> entities;

    public UvTimeAxisFormatter(List<UvEntity> entities) {
        this.entities = entities;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String label = "";
        int size = entities.size();
        if (size == 0) {
            return label;
        }
        int index = Math.round(value);
        // Rounding and truncation must agree, so only values whose fractional part is below one
        // half are labelled: 2.4 shows entry 2, while 2.6 (rounds to 3, truncates to 2) gets no
        // label.
        if (index < 0 || index >= size || index != (int) value) {
            return label;
        }

        String time = entities.get(index).getMeasure_time();
        if (TextUtils.isEmpty(time)) {
            return label;
        }
        try {
            // The stored time must match the input pattern; on failure the empty label is
            // returned.
            Date day = inputFormat.parse(time);
            label = outputFormat.format(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return label;
    }
}
