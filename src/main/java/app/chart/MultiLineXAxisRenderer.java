package app.chart;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X-axis renderer for labels over several lines; the last label may be highlighted in its own
 * color with a padding around it.
 */
public class MultiLineXAxisRenderer extends XAxisRenderer {
    private boolean highlightLast;
    private int labelColor;
    private int highlightColor;
    private float highlightPadding;

    public MultiLineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    public void setHighlightLast(boolean highlightLast) {
        this.highlightLast = highlightLast;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setHighlightPadding(float highlightPadding) {
        this.highlightPadding = highlightPadding;
    }

    /** The color of the label at index among count labels. */
    public int getLabelColor(int index, int count) {
        return highlightLast && index == count - 1 ? highlightColor : labelColor;
    }
}
