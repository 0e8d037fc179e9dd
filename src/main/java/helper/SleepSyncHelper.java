package helper;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The per-account and per-device cache of cache.SleepSyncHelper, plus the sleep duration the
 * sleep detail screen last showed for each day.
 */
public class SleepSyncHelper extends cache.SleepSyncHelper {

    public SleepSyncHelper(String accountId, String deviceId) {
        super(accountId, deviceId);
    }

    /**
     * Stores the duration under the day of the date (yyyy-MM-dd); a later call for the same day
     * replaces it. A null date or duration stores nothing.
     */
    public void syncSleepDuration(Context context, Date date, String duration) {
        if (date == null || duration == null) {
            return;
        }
        SleepDurations durations = loadCache(context, SleepDurations.class);
        if (durations == null) {
            durations = new SleepDurations();
        }
        durations.put(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date), duration);
        saveCache(context, durations);
    }

    /** Sleep duration by day, as stored in the cache file. */
    public static class SleepDurations extends HashMap<String, String> {
    }
}
