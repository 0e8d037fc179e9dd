package app.chart;

import android.text.TextUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import cn.pritenix.request.response.bpm.BpmDayResponse;

/**
 * Labels reading i of a blood-pressure day chart with its time of day ("yyyy-MM-dd HH:mm:ss"
 * becomes "HH:mm"). Padding readings with no time, and values outside the list, get no label.
 */
public class MeasureTimeAxisFormatter implements IAxisValueFormatter {
    private final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private final SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private final List<BpmDayResponse.Bean.DataListBean> readings;

    public MeasureTimeAxisFormatter(List<BpmDayResponse.Bean.DataListBean> readings) {
        this.readings = readings;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        if (index < 0 || index >= readings.size()) {
            return "";
        }
        String time = readings.get(index).getMeasure_time();
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            return "";
        }
    }
}
