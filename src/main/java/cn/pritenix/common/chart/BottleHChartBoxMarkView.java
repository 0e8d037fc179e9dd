/*
 * Bar-chart marker showing the entry's y value times scale, with one decimal and a unit label from
 * UnitConverter. When the chart's renderer is a HighlightBarRenderer reporting a positive
 * highlight x, draw places the marker at the top of the chart, halfway between that x and the
 * touched x. In every other case the marker is drawn at the touched point. getOffset only centres
 * horizontally; the vertical position is decided in draw.
 */
package cn.pritenix.common.chart;

import android.graphics.Canvas;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointF;

import app.chart.HighlightBarRenderer;
import app.format.UnitConverter;

public class BottleHChartBoxMarkView extends MarkerView {

    private TextView valueView;
    private int scale;

    protected BottleHChartBoxMarkView() {
        super(null, 0);
    }

    @Override
    public MPPointF getOffset() {
        // No vertical offset: draw either pins the marker to the top or keeps it from going above
        // the canvas.
        return new MPPointF(-(getWidth() / 2), 0);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        DataRenderer renderer = getChartView().getRenderer();
        boolean showAtBestPos = false;
        if (renderer instanceof HighlightBarRenderer) {
            float data = ((HighlightBarRenderer) renderer).getHighlightX();
            if (data > 0) {
                showAtBestPos = true;
                // place the marker midway between the highlight and the touch point, at the top
                float mid = (posX - data) * 0.5f + data;
                posY = 0;
                // The base class may adjust the offset. When the adjusted top is still above the
                // canvas, the translation below pins it to 0 instead.
                MPPointF offset = this.getOffsetForDrawingAtPoint(mid, posY);

                // Saving before the translation lets restoreToCount undo it, so the rest of the
                // chart is drawn in its own coordinates.
                int saveId = canvas.save();
                // translate to the correct position and draw
                if (posY + offset.y < 0)
                    canvas.translate(mid + offset.x, 0);
                else
                    canvas.translate(mid + offset.x, posY + offset.y);

                // This one-argument call is View.draw, which paints the marker's own view tree; it
                // does not call back into this method.
                draw(canvas);
                canvas.restoreToCount(saveId);
            }
        }
        // Reached when the renderer is of another type or reports a highlight x of 0 or less.
        if (!showAtBestPos) {
            MPPointF offset = this.getOffsetForDrawingAtPoint(posX, posY);

            int saveId = canvas.save();
            // translate to the correct position and draw
            if (posY + offset.y < 0)
                canvas.translate(posX + offset.x, 0);
            else
                canvas.translate(posX + offset.x, posY + offset.y);

            draw(canvas);
            canvas.restoreToCount(saveId);
        }
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e == null) return;
        // The same category argument goes to both the value formatting and the unit label, so the
        // number and the unit match.
        String v = UnitConverter.getInstance()
                .formatFloatOneDecimal(
                        4,
                        e.getY() * scale);
        String unit = UnitConverter.getInstance().getUnitLabel(4);
        String vu = v + unit;
        valueView.setText(vu);

        super.refreshContent(e, highlight);
    }


}
