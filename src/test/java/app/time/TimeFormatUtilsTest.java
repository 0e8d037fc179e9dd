package app.time;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

/** A 12-hour pick from the time wheel becomes a time of today, split and shown in 24 hours. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeFormatUtilsTest {

    @Test
    public void pmPickIsSplitAndShownIn24Hours() {
        Date time = TimeFormatUtils.buildTime(false, 3, 5);
        assertArrayEquals(new int[]{15, 5}, TimeFormatUtils.splitHourMinute(time));
        assertEquals("15:05", TimeFormatUtils.formatTime(RuntimeEnvironment.getApplication(), time));
    }
}
