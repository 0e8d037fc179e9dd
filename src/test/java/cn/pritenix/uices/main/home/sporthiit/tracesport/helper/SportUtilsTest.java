package cn.pritenix.uices.main.home.sporthiit.tracesport.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportUtilsTest {

    @Test
    public void paceCaloriesAndDurationOfATrace() {
        // 25 min over 5 km: 300 s a km, seconds not padded; a distance up to 0.01 shows no pace.
        assertEquals("5'0''", SportUtils.formatPace(1_500_000L, 5f));
        assertEquals("0'00''", SportUtils.formatPace(1_500_000L, 0.01f));

        // 60 kg over 5000 m: kg x km x 0.8214 walking, 0.6142 cycling, 1.036 otherwise.
        assertEquals("246", SportUtils.calculateCalories("60", 0L, 5000f, "walk"));
        assertEquals("184", SportUtils.calculateCalories("60", 0L, 5000f, "cycle"));
        assertEquals("311", SportUtils.calculateCalories("60", 0L, 5000f, "run"));

        assertEquals("01:02:05", SportUtils.formatDuration(3_725_000L));
        assertEquals(90_000L, SportUtils.parseSecondsToMillis("90"));
        assertEquals(0L, SportUtils.parseSecondsToMillis("1:30"));
    }
}
