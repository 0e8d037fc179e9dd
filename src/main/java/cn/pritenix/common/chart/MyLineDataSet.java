/*
 * Extends the line data set with a stored drawable and a choice of which highlight lines to draw.
 * Both are exposed through getters for whatever renders the set.
 */
package cn.pritenix.common.chart;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class MyLineDataSet extends LineDataSet {

    protected Drawable customDrawable;
    protected HighlightLinesType highlightLinesType = HighlightLinesType.TOP_BOTTOM;


    public static enum HighlightLinesType{
        TOP_BOTTOM,

        TOP_Y,

        BOTTOM_Y
    }


    public MyLineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public Drawable getCustomDrawable() {
        return this.customDrawable;
    }

    public HighlightLinesType getHighlightLinesType() {
        return this.highlightLinesType;
    }

    public void setCustomDrawable(Drawable customDrawable) {
        this.customDrawable = customDrawable;
    }

    public void setHighlightLinesType(HighlightLinesType highlightLinesType) {
        // Choosing a type also sets the inherited vertical highlight indicator flag, so setting a
        // type turns vertical highlighting on even if it was switched off before.
        this.mDrawVerticalHighlightIndicator = true;
        this.highlightLinesType = highlightLinesType;
    }

}
