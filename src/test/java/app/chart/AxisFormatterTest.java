/*
 * Checks the x-axis labels that UvTimeAxisFormatter gives UV readings. An axis value is used as an
 * index into the list of entities, and only whole indexes of readings that have a time get a
 * label.
 */
package app.chart;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.pritenix.storage.greendao.UvEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AxisFormatterTest {

    @Test
    public void uvReadingsAreLabelledWithTheirTimeAndDate() {
        UvTimeAxisFormatter formatter = new UvTimeAxisFormatter(Arrays.asList(
                new UvEntity(1L, "3", "2017-03-07 14:05:00", "d"),
                new UvEntity(2L, "4", "", "d")));

        // The stored timestamp becomes hour:minute followed by month/day, with no leading zeros on
        // month or day.
        assertEquals("14:05 3/7", formatter.getFormattedValue(0f, null));
        // Between two readings, past the end, or a reading with no time: no label.
        assertEquals("", formatter.getFormattedValue(0.6f, null));
        assertEquals("", formatter.getFormattedValue(2f, null));
        assertEquals("", formatter.getFormattedValue(1f, null));
    }
}
