/*
 * Checks that WeekAdapter pages through Monday-to-Sunday weeks, from the week holding the first
 * day of its first year to the week holding today.
 */
package cn.pritenix.uices.main.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeekAdapterTest {

    @Test
    public void pagesAreTheMondayToSundayWeeksFrom2016UpToThisWeek() throws Exception {
        WeekAdapter adapter = new WeekAdapter(RuntimeEnvironment.getApplication());

        // 2016-01-01 is a Friday: the first page is its week.
        assertEquals("2015-12-28", adapter.getWeek(0).getStartDate());
        assertEquals("2016-01-03", adapter.getWeek(0).getEndDate());
        // Pages step by seven days: the second week starts on the Monday after the first week's
        // Sunday.
        assertEquals("2016-01-04", adapter.getWeek(1).getStartDate());
        assertEquals("2016-01-10", adapter.getWeek(1).getEndDate());

        WeekAdapter.WeekDateModel last = adapter.getWeek(adapter.getCount() - 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date today = new Date();
        // The last week starts no later than now.
        assertTrue(!format.parse(last.getStartDate()).after(today));
        // The end date parses to that day's midnight, so one day (86,400,000 ms) is added. The
        // week covers today if that sum is after now.
        assertTrue(format.parse(last.getEndDate()).getTime() + 24 * 3600_000L > today.getTime());
        // One page past the end yields null.
        assertNull(adapter.getWeek(adapter.getCount()));
    }
}
