package app.prirolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

    @Test
    public void quietNightSplitsIntoLightDeepLightSegments() throws Exception {
        // 30 points, 5 minutes apart from 23:05; points 20-23 have no steps.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, 10, 23, 5);
        List<WatchBeanCompat> beans = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            beans.add(new WatchBeanCompat(calendar.getTime(), i >= 20 && i < 24 ? 0 : 10, 0));
            calendar.add(Calendar.MINUTE, 5);
        }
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
        for (int tries = 0; results.isEmpty() && tries < 100; tries++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<SleepDataGroup> groups = results.get(0);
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
        assertEquals(0, groups.get(1).getWakeCount());
    }
}
