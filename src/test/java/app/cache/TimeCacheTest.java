/*
 * Round-trips sport and sleep responses through SportCache and SleepCache. JSON is saved under a
 * device id and a day or date range, then loaded back, and either the parsed response or an error
 * code reaches the callback. Loads can finish after the call returns, so each test records
 * callback output as strings in results and waits with await before asserting. Each callback
 * method adds a distinct string, which shows the order and kind of every delivery.
 */
package app.cache;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.request.response.sleep.SleepMonthResponse;
import cn.pritenix.request.response.sleep.SleepWeekResponse;
import cn.pritenix.request.response.sleep.SleepYearResponse;
import cn.pritenix.request.response.sport.SportAllResponse;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.request.response.sport.SportMonthResponse;
import cn.pritenix.request.response.sport.SportWeekResponse;
import cn.pritenix.request.response.sport.SportYearResponse;

@RunWith(RobolectricTestRunner.class)
public class TimeCacheTest {

    private final List<String> results = new ArrayList<>();

    @Before
    public void mountStorage() {
        // Reports external storage as mounted before each test, so code that checks the storage
        // state treats it as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Idles the main looper and sleeps 20 ms, up to 100 times (about two seconds), until count
     * results have arrived. On timeout it returns without an error and leaves the assertions to
     * fail.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 100 && results.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void savedSportDayIsReadBackAndAMissingOneIsAnError() throws Exception {
        SportCache cache = new SportCache(new AbstractTimeCache.Callback2<SportDayResponse, SportWeekResponse,
                SportMonthResponse, SportYearResponse, SportAllResponse>() {
            @Override public void onDaySuccess(SportDayResponse r) { results.add("day " + r.getCalorie_total()); }
            @Override public void onDayError(int code, String message) { results.add(code + " " + message); }
            @Override public void onWeekSuccess(SportWeekResponse r) { results.add("week"); }
            @Override public void onWeekError(int code, String message) { results.add(code + " " + message); }
            @Override public void onMonthSuccess(SportMonthResponse r) { results.add("month"); }
            @Override public void onMonthError(int code, String message) { results.add(code + " " + message); }
            @Override public void onYearSuccess(SportYearResponse r) { results.add("year"); }
            @Override public void onYearError(int code, String message) { results.add(code + " " + message); }
        });

        // The calorie_total string in the saved JSON comes back through getCalorie_total as 321.
        cache.saveDay("watch1", "2026-12-01", "{\"calorie_total\":\"321\",\"data_list\":[]}");
        cache.loadDay("watch1", "2026-12-01");
        await(1);
        // No wait follows, so the error for the unsaved day has to be added before this call
        // returns for results.get(1) to exist.
        cache.loadDay("watch1", "2026-12-02");

        assertEquals("day 321", results.get(0));
        assertEquals("-2 cache is not exist", results.get(1));
    }

    @Test
    public void savedSleepWeekIsReadBackUnderItsRange() throws Exception {
        SleepCache cache = new SleepCache(new SleepCache.SleepCallback() {
            @Override public void onDay(SleepDayResponse r) { results.add("day"); }
            @Override public void onDayError(int code, String msg) { results.add(code + " " + msg); }
            @Override public void onWeek(SleepWeekResponse r) { results.add("week " + r.getSleep_duration()); }
            @Override public void onWeekError(int code, String msg) { results.add(code + " " + msg); }
            @Override public void onMonth(SleepMonthResponse r) { results.add("month"); }
            @Override public void onMonthError(int code, String msg) { results.add(code + " " + msg); }
            @Override public void onYear(SleepYearResponse r) { results.add("year"); }
            @Override public void onYearError(int code, String msg) { results.add(code + " " + msg); }
        });

        // The week is stored under both its start day and its end day, and is read back with the
        // same pair.
        cache.saveSleepWeek("watch1", "2026-11-30", "2026-12-06", "{\"sleep_duration\":\"7:30\"}");
        cache.loadSleepWeek("watch1", "2026-11-30", "2026-12-06");
        await(1);

        assertEquals("week 7:30", results.get(0));
    }
}
