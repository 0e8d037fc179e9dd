// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, not served): called members only; no rendering.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Base of the axis renderers; this stand-in draws nothing. */
public class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        this.mTrans = trans;
        this.mAxis = axis;
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    public void renderAxisLabels(Canvas c) {
    }

    public void renderAxisLine(Canvas c) {
    }

    public void renderGridLines(Canvas c) {
    }

    public void renderLimitLines(Canvas c) {
    }
}
