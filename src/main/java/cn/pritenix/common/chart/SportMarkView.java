/*
 * Marker for an MPAndroidChart bar chart that shows walking steps, running steps and calories from
 * the entry's day, week, month or year record in one formatted string, centred above the bar.
 * refreshContent sets hasValue, which decides whether draw does anything, so an entry whose y is
 * not above zero hides the marker.
 */
package cn.pritenix.common.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.request.response.sport.SportMonthResponse;
import cn.pritenix.request.response.sport.SportWeekResponse;
import cn.pritenix.request.response.sport.SportYearResponse;

import com.sydalio.android.SydalioHelper;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class SportMarkView extends MarkerView {
    /**
     * Field initializers run after the super constructor has inflated the layout, so this lookup
     * finds tvContent.
     */
    private TextView contentView = findViewById(R.id.tvContent);
    /**
     * Set on every refresh; draw skips the marker while it is false.
     */
    private boolean hasValue = false;

    public SportMarkView(Context context) {
        super(context, R.layout.view_sport_marker);
    }

    /**
     * Only a non-null entry with a positive y counts; highlight is not consulted.
     */
    private  boolean isValidEntry(Entry e, Highlight highlight) {
        return e!= null && e.getY() > 0f;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        if(hasValue){
            super.draw(canvas, posX, posY);
        }
    }

    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width and up by the full height places the marker centred
        // above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // When invalid, both the text update and the base refresh are skipped, and draw then hides
        // the marker.
        hasValue = isValidEntry(e,highlight);
        if(!hasValue){
            return;
        }
        if (e != null && e instanceof BarEntry) {
            Object data = e.getData();
            // Without a payload the method returns before the base refresh.
            if (data == null) {
                return;
            }
            // The values stay "0" when the payload is none of the four record types.
            String step_number_walk = "0";
            String step_number_run = "0";
            String calorie = "0";
            if (data instanceof SportDayResponse.DataListBean) {
                SportDayResponse.DataListBean dataBean = (SportDayResponse.DataListBean) data;
                step_number_walk = dataBean.getStep_number_walk();
                step_number_run = dataBean.getStep_number_run();
                calorie = dataBean.getCalorie();
            } else if (data instanceof SportWeekResponse.DataListBean) {
                SportWeekResponse.DataListBean dataBean = (SportWeekResponse.DataListBean) data;
                step_number_walk = dataBean.getStep_number_walk();
                step_number_run = dataBean.getStep_number_run();
                calorie = dataBean.getCalorie();
            } else if (data instanceof SportMonthResponse.DataListBean) {
                SportMonthResponse.DataListBean dataBean = (SportMonthResponse.DataListBean) data;
                step_number_walk = dataBean.getStep_number_walk();
                step_number_run = dataBean.getStep_number_run();
                calorie = dataBean.getCalorie();
            } else if (data instanceof SportYearResponse.DataListBean) {
                SportYearResponse.DataListBean dataBean = (SportYearResponse.DataListBean) data;
                step_number_walk = dataBean.getStep_number_walk();
                step_number_run = dataBean.getStep_number_run();
                calorie = dataBean.getCalorie();
            }
            // The template receives walking steps, running steps and calories, in that order.
            String renderFormat = SydalioHelper.getString(NoerdenApp.getContext(),R.string.acty_chat_sport_desc);
            contentView.setText(String.format(renderFormat,step_number_walk,step_number_run,calorie));
        }
        super.refreshContent(e, highlight);
    }
}
