package cn.pritenix.common.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.format.AppDateFormat;
import app.util.DateHelper;

import cn.pritenix.app.R;
import cn.pritenix.request.response.sleep.SleepDayResponse;

import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 睡眠二级页面中markerView
 */
public class SleepMarkView extends RelativeLayout {
    private TextView contentText;
    private TextView timeText;
    private MPPointF offset = new MPPointF();
    private MPPointF offsetCache = new MPPointF();
    private WeakReference<View> chartViewRef;
    private Context context;


    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     */
    public SleepMarkView(Context context) {
        super(context);
        this.context = context;
        setupLayoutResource(R.layout.view_common_marker);
    }

    /**
     * Reduces a full timestamp to HH:mm, then applies the app's time pattern. If parsing fails,
     * the input is returned unchanged.
     */
    private String formatTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat targetSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date date = sdf.parse(time);
            String result = targetSdf.format(date);
            String timePattern = AppDateFormat.getInstance().getTimePattern();
            return DateHelper.formatTimeWithPattern(result, timePattern);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Anything other than a DataListBean is ignored. The raw status string is shown as is.
     */
    private void bindData(Object data) {
        if (data == null || !(data instanceof SleepDayResponse.DataListBean)) {
            return;
        }
        SleepDayResponse.DataListBean dataBean = (SleepDayResponse.DataListBean) data;
        contentText.setText(dataBean.getSleep_status());
        timeText.setText(formatTime(dataBean.getStart_time()) + "-" + formatTime(dataBean.getEnd_time()));
    }

    /**
     * Sets the layout resource for a custom MarkerView.
     *
     * @param layoutResource the layout resource to use for the MarkerView
     */
    private void setupLayoutResource(int layoutResource) {
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);
        contentText = (TextView) findViewById(R.id.tv_content);
        timeText = (TextView) findViewById(R.id.tv_time);

        inflated.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // Measuring and laying out right away gives the marker a size before it is ever attached.
        // Without this, getWidth and getHeight would be 0 in clampOffset.
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    /**
     * Draws the MarkerView on the given touch position of the chart.
     *
     * @param canvas the canvas on which to draw
     * @param posX   touch position x-axis
     * @param posY   touch position y-axis
     */
    public void drawAt(Canvas canvas, float posX, float posY) {
        // take offset into consideration
        MPPointF offset = clampOffset(posX, posY);

        // Save and restore keep the translation from affecting anything the chart draws
        // afterwards.
        int saveId = canvas.save();
        // translate to the correct position and draw

        float lastY = posY + offset.y;
        // Keeps the top on screen even when no chart view is set.
        if (lastY < 0) {
            lastY = 0;
        }
        canvas.translate(posX + offset.x, lastY);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    /**
     * 限制Marker阴影位置
     */
    public MPPointF clampOffset(float posX, float posY) {
        // Works on offsetCache so the configured offset is never altered. The returned object is
        // reused across calls. For example, posX 10 with offset.x -50 becomes -10, putting the
        // left edge at 0. Chart width 300, posX 280, width 100 and offset.x -50 becomes -80, so
        // the marker spans 200–300. The right and bottom limits apply only after setChartView.
        final MPPointF offset = getOffset();  // 获取编写view偏移
        offsetCache.x = offset.x;
        offsetCache.y = offset.y;
        final View chartView = getChartView();
        // 获取mark的宽高
        float width = getWidth();
        float height = getHeight();
        // 阴影超出左边界，将阴影位置限制到走边界
        if ((posX + offsetCache.x) < 0.0f) {
            offsetCache.x = -posX;
        } else if ((chartView != null) && (posX + width + offsetCache.x > chartView.getWidth())) {
            // 阴影超出有边界，将阴影位置限制到右边界
            offsetCache.x = chartView.getWidth() - posX - width;
        }
        // 同理
        if ((posY + offsetCache.y) < 0) {
            offsetCache.y = -posY;
        } else if (chartView != null && posY + height + offsetCache.y > chartView.getHeight()) {
            offsetCache.y = chartView.getHeight() - posY - height;
        }
        return offsetCache;
    }

    /**
     * Call this method to let the marker know that its values have changed.
     *
     */
    public void updateContent(Object data) {
        bindData(data);
        // Re-measures because new text changes the marker's size.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * @return The chart view to which this marker view is currently attached.
     */
    public View getChartView() {
        return chartViewRef == null ? null : chartViewRef.get();
    }

    /**
     * @return The offset that is used to align this marker view above a given point on the chart. By
     * default this is the top-left corner (0, 0) of this View.
     */
    public MPPointF getOffset() {
        return offset;
    }

    /**
     * Sets the view to which the marker is currently linked
     */
    public void setChartView(View view) {
        // A weak reference, so the marker does not keep the chart alive.
        chartViewRef = new WeakReference<>(view);
    }

    /**
     * @param offset The offset that is used to align this marker view above a given point on the
     *               chart
     */
    public void setOffset(MPPointF offset) {
        // Null falls back to (0, 0).
        this.offset = offset;
        if (this.offset == null) {
            this.offset = new MPPointF();
        }
    }

    /**
     * Changes the current offset object in place, including one passed to setOffset(MPPointF).
     */
    public void setOffset(float x, float y) {
        offset.x = x;
        offset.y = y;
    }
}
