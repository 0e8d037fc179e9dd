// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, not served): called members only; no rendering.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends ILineScatterCandleRadarDataSet<Entry> {
    LineDataSet.Mode getMode();

    float getCircleRadius();

    int getCircleColor(int index);

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    float getLineWidth();
}
