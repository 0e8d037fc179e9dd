package store;

import android.content.Context;

import cache.SleepSyncHelper;
import cn.pritenix.uices.main.home.scale.history.ScaleHistoryEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The scale history rows last shown for one account and device, kept through SleepSyncHelper.
 */
public class ScaleLocalStore {

    /** Returns the saved rows, or null when none are saved. */
    public List<ScaleHistoryEntity> load(Context context, String accountId, String deviceId) {
        ScaleHistoryEntity[] saved = new SleepSyncHelper(accountId, deviceId).loadCache(context, ScaleHistoryEntity[].class);
        return saved == null ? null : new ArrayList<>(Arrays.asList(saved));
    }

    /** Replaces the saved rows. */
    public void save(Context context, List<ScaleHistoryEntity> entities, String accountId, String deviceId) {
        new SleepSyncHelper(accountId, deviceId).saveCache(context, entities.toArray(new ScaleHistoryEntity[0]));
    }

    /** Adds rows after the saved ones. */
    public void append(Context context, List<ScaleHistoryEntity> entities, String accountId, String deviceId) {
        List<ScaleHistoryEntity> all = load(context, accountId, deviceId);
        if (all == null) {
            all = new ArrayList<>();
        }
        all.addAll(entities);
        save(context, all, accountId, deviceId);
    }
}
