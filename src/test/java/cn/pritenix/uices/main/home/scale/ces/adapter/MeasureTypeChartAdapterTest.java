/*
 * Checks that MeasureItem.getDiff measures the change between the first and last non-zero entries.
 */
package cn.pritenix.uices.main.home.scale.ces.adapter;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.data.Entry;

import java.util.Arrays;

import org.junit.Test;

public class MeasureTypeChartAdapterTest {

    @Test
    public void changeRunsFromTheFirstToTheLastRealReadingSkippingEmptyDays() {
        MeasureTypeChartAdapter.MeasureItem weight = new MeasureTypeChartAdapter.MeasureItem();
        weight.setEntries(Arrays.asList(new Entry(0, 0), new Entry(1, 70.2f), new Entry(2, 71.0f), new Entry(3, 0)));
        // Zero entries at both ends are skipped, so the change is 71.0 - 70.2 = 0.8, within 0.001.
        assertEquals(0.8f, weight.getDiff(), 0.001f);
    }
}
