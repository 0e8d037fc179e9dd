package cn.pritenix.common.chart;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

import app.chart.BottomOverlayDrawer;

/**
 * Bar renderer for the project's rounded bars (see MyBarDataSet.DrawRoundType). It keeps the
 * chart's own axis range unless a custom range is asked for, and may draw an overlay (the sleep
 * bars of the activity chart) under the bars.
 */
public class RoundedBarRenderer extends BarChartRenderer {
    private final BottomOverlayDrawer overlayDrawer;
    private boolean customAxisRange;

    public RoundedBarRenderer(BarLineChartBase chart) {
        this(chart, null);
    }

    public RoundedBarRenderer(BarLineChartBase chart, BottomOverlayDrawer overlayDrawer) {
        super((BarDataProvider) chart, chart.getAnimator(), chart.getViewPortHandler());
        this.overlayDrawer = overlayDrawer;
    }

    public boolean isCustomAxisRange() {
        return customAxisRange;
    }

    public void setCustomAxisRange(boolean customAxisRange) {
        this.customAxisRange = customAxisRange;
    }

    public BottomOverlayDrawer getOverlayDrawer() {
        return overlayDrawer;
    }
}
