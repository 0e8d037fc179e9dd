/*
 * Keeps per-user sync, firmware-check and last-activity data in two places: the private "DataInfo"
 * preferences file, used directly, and the app-wide PrefsStore, used for the KEY_ constants. Most
 * per-user keys are built as uid + "_" + name, but a few use name + "_" + uid. Firmware-check and
 * sync times are stored as System.currentTimeMillis() values, and isFwCheckExpired compares
 * against them with a one-day window. UV and HIIT records are saved as fastjson text, and a value
 * that fails to serialise is stored as an empty string.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.pritenix.NoerdenApp;
import cn.pritenix.storage.greendao.HiitRecordEntityLocal;
import cn.pritenix.storage.greendao.UvEntity;

import com.alibaba.fastjson.JSON;

import app.util.PrefsStore;

import java.util.HashSet;
import java.util.Set;

public class DataPrefs {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. The product fits in an int, so it
     * does not overflow before being widened to long.
     */
    private static final long INTERVAL_FW_CHECK = 24 * 60 * 60 * 1000;
    /**
     * Key names for PrefsStore entries; buildKey prefixes each with a user id, for example
     * "7_KEY_RATED".
     */
    private static final String KEY_WATER_SYNC_COUNT = "KEY_WATER_SYNC_COUNT";
    private static final String KEY_LAST_MAP_RECORD = "KEY_LAST_MAP_RECORD";
    private static final String KEY_LAST_PHOTO = "KEY_LAST_PHOTO";
    private static final String KEY_LAST_PHOTO_TIME = "KEY_LAST_PHOTO_TIME";
    private static final String KEY_RATED = "KEY_RATED";
    private static final String KEY_SYNC_SCALE_COUNT = "KEY_SYNC_SCALE_COUNT";

    public static void setWaterSyncCount(String userId, int cnt) {
        PrefsStore.getInstance(NoerdenApp.getContext()).putValue(buildKey(KEY_WATER_SYNC_COUNT, userId), cnt);
    }

    /**
     * The check is expired once more than a day has passed since updateFwCheckTime. An empty uid
     * or a user never checked reads 0, so the difference is the whole epoch time and the result is
     * always true. A check exactly 86,400,000 ms ago is not yet expired, because the test is
     * strictly greater.
     */
    public static boolean isFwCheckExpired(String userId) {
        long lastTime = getLastFwCheckTime(userId);
        long newTime = System.currentTimeMillis();
        return (newTime - lastTime) > INTERVAL_FW_CHECK;
    }

    /**
     * Removes every key in "DataInfo" only. Values kept through PrefsStore (water sync count,
     * photo, map record, rating, scale sync count) stay.
     */
    public static void clearData() {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    public static void clearLastWeight() {
        setLastWeight("");
    }

    /**
     * Blanks the stored scale and then also the last weight, both in "DataInfo".
     */
    public static void clearLastScale() {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lastScale", "");
        editor.commit();
        clearLastWeight();
    }

    /**
     * Stores an empty set rather than removing the key, so getSleepEditDates returns an empty set
     * either way.
     */
    public static void clearSleepEditDates(String uid) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("sleepEditDate_" + uid, new HashSet<>());
        editor.commit();
    }

    public static void clearTodaySteps(String uid) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(uid + "_todaySteps", "");
        editor.commit();
    }

    private static String buildKey(String key, String uid) {
        return uid + "_" + key;
    }

    /**
     * An empty uid returns 0 without touching preferences; this matches updateFwCheckTime, which
     * never writes for an empty uid.
     */
    public static long getLastFwCheckTime(String uid) {
        if (TextUtils.isEmpty(uid)) return 0;
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("lastCheckFWTime_" + uid, 0);
    }

    public static String getLastPhotoPath(String mainId) {
        return PrefsStore.getInstance(NoerdenApp.getContext()).getPrefs().getString(buildKey(KEY_LAST_PHOTO, mainId), "");
    }

    /**
     * Boxed result of getLong; 0 when never set.
     */
    public static Long getLastPhotoTime(String mainId) {
        return PrefsStore.getInstance(NoerdenApp.getContext()).getPrefs().getLong(buildKey(KEY_LAST_PHOTO_TIME, mainId), 0l);
    }

    /**
     * Holds the time of the last updateSyncExpire call, not a future deadline. It is 0 for an
     * empty uid or when never set.
     */
    public static long getSyncExpireTime(String uid) {
        if (TextUtils.isEmpty(uid)) return 0;
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("syncExpire_" + uid, 0);
    }

    /**
     * Returns null when nothing is stored or parsing fails. A "" written by setLastUv after a
     * failed serialisation also ends up here as null.
     */
    public static UvEntity getLastUv(String uid) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(buildKey("lastUv", uid), "");
        if (TextUtils.isEmpty(json)) return null;

        UvEntity uvEntity = null;
        try {
            uvEntity = JSON.parseObject(json, UvEntity.class);
        } catch (Exception e) {

        }
        return uvEntity;
    }

    public static boolean isRated(String mainId) {
        return PrefsStore.getInstance(NoerdenApp.getContext()).getPrefs().getBoolean(buildKey(KEY_RATED, mainId), false);
    }

    public static int getSyncScaleCount(String mainId) {
        return PrefsStore.getInstance(NoerdenApp.getContext()).getPrefs().getInt(buildKey(KEY_SYNC_SCALE_COUNT, mainId), 0);
    }

    /**
     * When the key is absent, a fresh empty set is the default. When present, the returned set is
     * the one held by SharedPreferences.
     */
    public static Set<String> getSleepEditDates(String uid) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getStringSet("sleepEditDate_" + uid, new HashSet<>());
    }

    /**
     * Reads the same key that setWaterSyncCount writes, with uuid playing the userId role.
     */
    public static int getWaterSyncCount(String uuid) {
        return PrefsStore.getInstance(NoerdenApp.getContext()).getPrefs().getInt(buildKey(KEY_WATER_SYNC_COUNT, uuid), 0);
    }

    /**
     * Records the current time as the last firmware check; nothing is written for an empty uid.
     */
    public static void updateFwCheckTime(String uid) {
        if (TextUtils.isEmpty(uid)) return;
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("lastCheckFWTime_" + uid, System.currentTimeMillis());
        editor.commit();
    }

    public static void setLastHiit(String uid, HiitRecordEntityLocal hiitRecordEntity) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String json = "";
        try {
            json = JSON.toJSONString(hiitRecordEntity);
        } catch (Exception e) {

        }

        editor.putString(buildKey("lastHiit", uid), json);
        editor.commit();
    }

    /**
     * A single key for all users, not built with a uid.
     */
    public static void setLastWeight(String lastWeight) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("lastLastWeight", lastWeight);
        editor.commit();
    }

    /**
     * Joins the five parts with colons: mileage "3.2", pace "6.5", time "1260", calories "210" and
     * timestamps "17" become "3.2:6.5:1260:210:17". A part that itself contains ':' cannot be told
     * apart from a separator in the stored text.
     */
    public static void setLastMapRecord(String mainId, String mileage, String pace, String time, String calories, String timestamps) {
        String value = String.format("%s:%s:%s:%s:%s", mileage, pace, time, calories, timestamps);
        PrefsStore.getInstance(NoerdenApp.getContext()).putValue(buildKey(KEY_LAST_MAP_RECORD, mainId), value);
    }

    public static void setLastPhoto(String mainId, String path) {
        PrefsStore.getInstance(NoerdenApp.getContext()).putValue(buildKey(KEY_LAST_PHOTO, mainId), path);
    }

    public static void setLastPhotoTime(String mainId, Long value) {
        PrefsStore.getInstance(NoerdenApp.getContext()).putValue(buildKey(KEY_LAST_PHOTO_TIME, mainId), value);
    }

    /**
     * Stores the current time as this user's latest sync; nothing is written for an empty uid.
     */
    public static void updateSyncExpire(String uid) {
        if (TextUtils.isEmpty(uid)) return;
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("syncExpire_" + uid, System.currentTimeMillis());
        editor.commit();
    }

    public static void setLastUv(String uid, UvEntity uvEntity) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String json = "";
        try {
            json = JSON.toJSONString(uvEntity);
        } catch (Exception e) {

        }
        editor.putString(buildKey("lastUv", uid), json);
        editor.commit();
    }

    public static void setRated(String mainId, boolean value) {
        PrefsStore.getInstance(NoerdenApp.getContext()).putValue(buildKey(KEY_RATED, mainId), value);
    }

    public static void setSyncScaleCount(String mainId, int count) {
        PrefsStore.getInstance(NoerdenApp.getContext()).putValue(buildKey(KEY_SYNC_SCALE_COUNT, mainId), count);
    }

    public static Set<String> addSleepEditDate(String uid, String date) {
        // copy: the set returned by SharedPreferences must not be modified in place
        Set<String> editDates = new HashSet<>(getSleepEditDates(uid));

        // A date already present leaves the set unchanged, but the set is still written back and
        // returned.
        if(!editDates.contains(date)) {
            editDates.add(date);
        }

        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("DataInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("sleepEditDate_" + uid, editDates);
        editor.commit();
        return editDates;
    }
}
