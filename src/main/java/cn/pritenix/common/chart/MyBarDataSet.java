/*
 * Extends the bar data set with settings for rounded bar corners and a highlight line, which a bar
 * renderer can read through the getters. The line settings cover color, width, dash pattern,
 * offset, share of the bar and a vertical indicator. Setters only store values, and nothing here
 * draws. Offset and indicator width are converted from dp to pixels when set. Bar radius and
 * highlight line width are stored as given.
 */
package cn.pritenix.common.chart;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class MyBarDataSet extends BarDataSet {
    protected DashPathEffect dashPathEffect;
    private boolean dashedHighlightEnabled = false;
    protected DrawRoundType drawRoundType = DrawRoundType.NONE;
    private float highlightLineOffset = 0F;
    protected int highlightLineColor = Color.GRAY;//highlight线的颜色
    /**
     * The default is 1 dp already converted to pixels, which matches setHighlightLineWidth, since
     * that setter takes pixels.
     */
    protected float highlightLineWidthValue = Utils.convertDpToPixel(1F);//highlight线的宽度
    private float highlightRatio = 0.5F; //高亮线所占Bar的比例
    /**
     * Zero until setIndicatorLineWidth is called; the value is held in pixels.
     */
    protected float indicatorLineWidth;
    protected boolean verticalHighlightIndicatorEnabled = false;
    /**
     * Stored exactly as passed, with no dp conversion.
     */
    protected float barRadius;

    /**
     * 柱状图圆角的类型
     */
    public enum DrawRoundType {
        NONE,//无
        TOP,//仅切顶部
        TOP_BOTTOM//切圆	上下
    }

    public MyBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public float getBarRadius() {
        return this.barRadius;
    }

    public void setBarRadius(float barRadius) {
        this.barRadius = barRadius;
    }

    public DrawRoundType getDrawRoundType() {
        return this.drawRoundType;
    }

    public float getHighlightLineOffset() {
        return this.highlightLineOffset;
    }

    public int getHighlightLineColor() {
        return this.highlightLineColor;
    }

    public float getHighlightRatio() {
        return this.highlightRatio;
    }

    public float getIndicatorLineWidth() {
        return this.indicatorLineWidth;
    }

    /**
     * Only builds the dash effect from a two-element on/off interval array and a phase.
     * isDashedHighlightEnabled still reports whatever setDashedHighlightEnabled last set.
     */
    public void enableDashedHighlightLine(float effect1, float effect2, float phase) {
        this.dashPathEffect = new DashPathEffect(new float[]{effect1, effect2}, phase);
    }

    public boolean isDashedHighlightEnabled() {
        return this.dashedHighlightEnabled;
    }

    public void setDrawRoundType(DrawRoundType drawRoundType) {
        this.drawRoundType = drawRoundType;
    }

    public DashPathEffect getDashPathEffectHighlight() {
        return this.dashPathEffect;
    }

    public float getHighlightLineWidth() {
        return this.highlightLineWidthValue;
    }

    public void setDashedHighlightEnabled(boolean enabled) {
        this.dashedHighlightEnabled = enabled;
    }

    public void setHighlightLineOffset(float lineOffset) {
        // Takes dp, so an argument of 2 becomes 6 pixels on a screen with 3x density.
        this.highlightLineOffset = Utils.convertDpToPixel(lineOffset);
    }

    public boolean isVerticalHighlightIndicatorEnabled() {
        return this.verticalHighlightIndicatorEnabled;
    }

    public void setHighlightLineColor(int color) {
        this.highlightLineColor = color;
    }

    public void setHighlightRatio(float ratio) {
        this.highlightRatio = ratio;
    }

    public void setIndicatorLineWidth(float width) {
        this.indicatorLineWidth = Utils.convertDpToPixel(width);
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        this.verticalHighlightIndicatorEnabled = enabled;
    }

    public void setHighlightLineWidth(float highlightLineWidth) {
        // Unlike the offset and indicator width setters, this does no dp conversion, so the
        // argument is taken as pixels.
        this.highlightLineWidthValue = highlightLineWidth;
    }
}
