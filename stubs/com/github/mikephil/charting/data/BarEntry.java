// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, not served): called members only; no rendering.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** A bar; a stacked bar keeps its values, and its y is their sum. */
public class BarEntry extends Entry {
    private float[] yVals;
    private float negativeSum;
    private float positiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float y, Drawable icon) {
        super(x, y, icon);
    }

    public BarEntry(float x, float y, Drawable icon, Object data) {
        super(x, y, icon, data);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        setVals(vals);
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        setVals(vals);
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) {
            for (float v : vals) {
                s += v;
            }
        }
        return s;
    }

    public void setVals(float[] vals) {
        this.yVals = vals;
        setY(sum(vals));
        negativeSum = 0f;
        positiveSum = 0f;
        if (vals != null) {
            for (float v : vals) {
                if (v <= 0f) {
                    negativeSum += Math.abs(v);
                } else {
                    positiveSum += v;
                }
            }
        }
    }

    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }

    public float getPositiveSum() {
        return positiveSum;
    }

    public float getNegativeSum() {
        return negativeSum;
    }

    @Override
    public BarEntry copy() {
        BarEntry copied = new BarEntry(getX(), getY(), getData());
        if (yVals != null) {
            copied.setVals(yVals.clone());
        }
        return copied;
    }
}
