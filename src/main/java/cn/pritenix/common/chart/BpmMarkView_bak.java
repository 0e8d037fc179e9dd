/*
 * Shows a chart marker with the high pressure, low pressure and pulse read from the highlighted
 * entry's attached data bean, placed centered above the touched point. MarkerView calls getOffset
 * and refreshContent before it draws.
 */
package cn.pritenix.common.chart;

import android.content.Context;
import android.widget.TextView;

import cn.pritenix.app.R;
import cn.pritenix.request.response.bpm.BpmDayResponse;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class BpmMarkView_bak extends MarkerView {

    TextView highValueView;
    TextView lowValueView;
    TextView heartValueView;

    public BpmMarkView_bak(Context context) {
        super(context, R.layout.view_bpm_marker);
        highValueView = (TextView) findViewById(R.id.tvValueHigh);
        lowValueView = (TextView) findViewById(R.id.tvValueLow);
        heartValueView = (TextView) findViewById(R.id.tvValueHeart);
    }

    @Override
    public MPPointF getOffset() {
        // Negative half the width centers the marker on the point, and negative height puts its
        // bottom edge at the point; for example, a 120x60 view is drawn 60 px left and 60 px up.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e != null) {
            Object object = e.getData();
            // Returning here skips super.refreshContent, so the view keeps the previous entry's
            // texts and is not measured again.
            if (object == null) {
                return;
            }
            if (object instanceof BpmDayResponse.Bean.DataListBean) {
                BpmDayResponse.Bean.DataListBean bean = (BpmDayResponse.Bean.DataListBean)object;
                String high_value = bean.getHigh_pressure();
                String low_value = bean.getLow_pressure();
                String heard_value = bean.getPulse();
                highValueView.setText(high_value);
                lowValueView.setText(low_value);
                heartValueView.setText(heard_value);
            }
        }
        super.refreshContent(e, highlight);
    }
}
