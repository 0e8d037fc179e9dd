/*
 * Feeds made-up step readings, five minutes apart, into the sleep analysis for "LIFE2" and checks
 * the day groups and sleep segments it reports. Results arrive through a callback, so analyse
 * keeps idling the main looper until the first result list comes or about five seconds pass. One
 * test expects a short still spell between readings with steps to give light, deep and light
 * sleep. The other expects hours with no steps at all to give no sleep.
 */
package app.prirolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.smart.sleepdatacompent.bean.WatchBeanCompat;

import model.SleepDataGroup;
import model.SleepSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SleepDataComponentTest {

    /** Points 5 minutes apart from 23:05; points from..to-1 have no steps, the others 10. */
    private static List<WatchBeanCompat> night(int count, int from, int to) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time, seconds and milliseconds included, so every point falls on
        // an exact minute.
        calendar.clear();
        // Starting at 23:05 makes the readings cross midnight: with 30 points, point 20 falls at
        // 00:45 and the last, point 29, at 01:30.
        calendar.set(2026, Calendar.MARCH, 10, 23, 5);
        List<WatchBeanCompat> beans = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            beans.add(new WatchBeanCompat(calendar.getTime(), i >= from && i < to ? 0 : 10, 0));
            calendar.add(Calendar.MINUTE, 5);
        }
        return beans;
    }

    private static List<SleepDataGroup> analyse(List<WatchBeanCompat> beans) throws Exception {
        final List<List<SleepDataGroup>> results = new ArrayList<>();
        SleepDataComponent component = new SleepDataComponent();
        component.setListener(new SleepDataCallback() {
            @Override
            public void onSuccessful(List<SleepDataGroup> groups) {
                results.add(groups);
            }

            @Override
            public void onInterrupt() {
            }
        });
        component.analysisData(RuntimeEnvironment.getApplication(), beans, "LIFE2");
        // This allows up to 100 rounds of 50 ms, about five seconds; sleeping gives work off the
        // main thread time to finish, and idling delivers whatever was posted to the main looper.
        for (int tries = 0; results.isEmpty() && tries < 100; tries++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no result came, get(0) throws IndexOutOfBoundsException and the test fails.
        return results.get(0);
    }

    @Test
    public void quietNightSplitsIntoLightDeepLightSegments() throws Exception {
        // 30 points; points 20-23 have no steps.
        List<SleepDataGroup> groups = analyse(night(30, 20, 24));
        // One group per calendar day covered; the night belongs to the day it ends on.
        assertEquals(2, groups.size());
        List<SleepSegment> segments = groups.get(1).getSegments();
        assertNotNull(segments);
        assertEquals(3, segments.size());
        // 23:00-00:40 light, 00:40-01:00 deep, 01:00-01:30 light (hours).
        assertEquals(2, segments.get(0).getType());
        assertEquals(100 / 60f, segments.get(0).getDuration(), 1e-4f);
        assertEquals(3, segments.get(1).getType());
        assertEquals(20 / 60f, segments.get(1).getDuration(), 1e-4f);
        assertEquals(2, segments.get(2).getType());
        assertEquals(0.5f, segments.get(2).getDuration(), 1e-4f);
        // The readings with steps around the still spell are expected to count as no wake-ups.
        assertEquals(0, groups.get(1).getWakeCount());
    }

    @Test
    public void stillWatchIsNotSleep() throws Exception {
        // Three hours without a step (the watch lay on a table) never opens a sleep period.
        List<SleepDataGroup> groups = analyse(night(36, 0, 36));
        // The 36 points run from 23:05 to 02:00 the next day, so two day groups are still reported
        // even though neither holds segments.
        assertEquals(2, groups.size());
        for (SleepDataGroup group : groups) {
            // A null segment list and an empty one are both taken to mean no sleep.
            assertTrue(group.getSegments() == null || group.getSegments().isEmpty());
        }
    }
}
