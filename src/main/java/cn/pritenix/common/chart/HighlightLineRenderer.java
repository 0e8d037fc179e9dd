package cn.pritenix.common.chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;

/**
 * Line renderer of the project's line charts, whose highlight is drawn as MyLineDataSet's
 * highlight lines and custom drawable.
 */
public class HighlightLineRenderer extends LineChartRenderer {

    public HighlightLineRenderer(LineChart chart) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
    }
}
