// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, not served): called members only; no rendering.
package com.github.mikephil.charting.utils;

/** Maps values to pixels inside the content rectangle for one axis range. */
public class Transformer {
    protected final ViewPortHandler viewPortHandler;
    private float xMin, xRange = 1f, yMin, yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0 ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0 ? 1f : deltaY;
    }

    /**
     * This is a plain linear map over the last prepared ranges. The library also applies zoom, pan
     * and offset matrices.
     */
    public MPPointF getPixelForValues(float x, float y) {
        float px = viewPortHandler.contentLeft() + (x - xMin) / xRange * viewPortHandler.contentWidth();
        float py = viewPortHandler.contentBottom() - (y - yMin) / yRange * viewPortHandler.contentHeight();
        return MPPointF.getInstance(px, py);
    }

    public MPPointF getValuesByTouchPoint(float px, float py) {
        float x = xMin + (px - viewPortHandler.contentLeft()) / Math.max(1f, viewPortHandler.contentWidth()) * xRange;
        float y = yMin + (viewPortHandler.contentBottom() - py) / Math.max(1f, viewPortHandler.contentHeight()) * yRange;
        return MPPointF.getInstance(x, y);
    }
}
