/*
 * Keeps a status for each sync category, both in memory and in a "SyncInfo" SharedPreferences
 * file, and retries the categories marked Failed. syncAll posts a main-looper Handler message that
 * calls it again after 30 seconds while any category still needs sync, and cancels the message
 * when none does; syncOnce makes one pass with no timer. syncType marks a category Syncing and
 * starts its task, whose listener later records Success or Failed. Only UserGoal, Device, Profile
 * and Bottle have tasks, so the other types are only marked Syncing. stopSync cancels the timer,
 * resets the device task and drops the in-memory map, after which statuses are read back from
 * preferences.
 */
package cn.pritenix.storage.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.pritenix.NoerdenApp;
import cn.pritenix.storage.network.DrinkDeleteTask;

import app.sync.DeviceSyncTask;
import app.sync.GoalSyncTask;
import app.sync.UserSyncTask;

import app.callback3.SyncListener;
import app.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared through getInstance, but the public constructor also allows separate instances, each with
 * its own handler and status map.
 */
public class SyncUtils {

    public enum SyncType {
        Sport, Sleep, Scale, Train, Device, Bpm, UserGoal, Profile, Bottle
    }

    public enum SyncStatus {
        None, Success, Syncing, Failed
    }

    private final String tag = "SyncUtils";
    /**
     * Message code for the periodic retry; handleMessage, removeMessages and
     * sendEmptyMessageDelayed all match on this value alone.
     */
    private final int syncMessageWhat = 0x99;
    /**
     * An entry here takes precedence over the stored preference in needsSync.
     */
    private Map<SyncType, SyncStatus> statusMap = new HashMap<>();
    private Handler handler;
    /**
     * 1000 * 30 = 30000 ms between retry passes.
     */
    private int syncIntervalMs = 1000 * 30;
    private static SyncUtils instance;

    public static SyncUtils getInstance() {
        synchronized (SyncUtils.class) {
            // Created lazily under the class lock, so concurrent first calls get the same
            // instance.
            if (instance == null) {
                instance = new SyncUtils();
            }
        }
        return instance;
    }

    public SyncUtils() {
        // Periodic retry of failed syncs
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == syncMessageWhat) {
                    syncAll();
                }
            }
        };
    }

    public static SyncStatus getSyncStatus(SyncType type) {
        // The key is "syncStatus_" plus the type name, and None is the default when nothing is
        // stored. valueOf throws IllegalArgumentException if the stored text is not a SyncStatus
        // name.
        String status = NoerdenApp.getContext().getSharedPreferences("SyncInfo", Context.MODE_PRIVATE)
                .getString("syncStatus_" + type.name(), SyncStatus.None.name());
        return SyncStatus.valueOf(status);
    }

    private void cancelScheduledSync() {
        handler.removeMessages(syncMessageWhat);
    }

    private void clearStatusMap() {
        statusMap.clear();
    }

    public static void saveSyncStatus(SyncType type, SyncStatus status) {
        // commit() writes synchronously, so a following getSyncStatus sees the new value.
        NoerdenApp.getContext().getSharedPreferences("SyncInfo", Context.MODE_PRIVATE).edit()
                .putString("syncStatus_" + type.name(), status.name()).commit();
    }

    private void scheduleSync() {
        // Removing first keeps at most one pending retry; each call restarts the 30 second wait.
        handler.removeMessages(syncMessageWhat);
        handler.sendEmptyMessageDelayed(syncMessageWhat, syncIntervalMs);
    }

    /**
     * The Bottle category is synced by sending pending drink deletions through DrinkDeleteTask.
     */
    private void syncBottle() {
        DebugLog.logWarn(tag, "begin syncBottle");

        DrinkDeleteTask api = DrinkDeleteTask.getInstance();
        api.setListener(new SyncListener() {
            @Override
            public void onFailure() {
                DebugLog.logWarn(tag, "syncBottle onFailure");
                updateStatus(SyncType.Bottle, SyncStatus.Failed);
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(tag, "syncBottle onNetError");
                updateStatus(SyncType.Bottle, SyncStatus.Failed);
            }

            @Override
            public void onSuccess() {
                DebugLog.logWarn(tag, "syncBottle onSuccess");
                updateStatus(SyncType.Bottle, SyncStatus.Success);
            }
        });
        api.syncDrinkDeletes();
    }

    private void syncDevice() {
        DeviceSyncTask task = DeviceSyncTask.getInstance();
        task.setListener(new SyncListener() {
            @Override
            public void onFailure() {
                DebugLog.logWarn(tag, "syncDevice onFailure");
                updateStatus(SyncType.Device, SyncStatus.Failed);
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(tag, "syncDevice onNetError");
                updateStatus(SyncType.Device, SyncStatus.Failed);
            }

            @Override
            public void onSuccess() {
                DebugLog.logWarn(tag, "syncDevice onSuccess");
                updateStatus(SyncType.Device, SyncStatus.Success);
            }
        });
        task.syncData();
    }

    private void syncProfile() {
        UserSyncTask task = UserSyncTask.getInstance();
        task.setListener(new SyncListener() {
            @Override
            public void onFailure() {
                DebugLog.logWarn(tag, "syncProfile onFailure");
                updateStatus(SyncType.Profile, SyncStatus.Failed);
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(tag, "syncProfile onNetError");
                updateStatus(SyncType.Profile, SyncStatus.Failed);
            }

            @Override
            public void onSuccess() {
                DebugLog.logWarn(tag, "syncProfile onSuccess");
                updateStatus(SyncType.Profile, SyncStatus.Success);
            }
        });
        task.syncData();
    }

    private void syncUserGoal() {
        GoalSyncTask task = GoalSyncTask.getInstance();
        task.setListener(new SyncListener() {
            @Override
            public void onFailure() {
                DebugLog.logWarn(tag, "syncUserGoal onFailure");
                updateStatus(SyncType.UserGoal, SyncStatus.Failed);
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(tag, "syncUserGoal onNetError");
                updateStatus(SyncType.UserGoal, SyncStatus.Failed);
            }

            @Override
            public void onSuccess() {
                DebugLog.logWarn(tag, "syncUserGoal onSuccess");
                updateStatus(SyncType.UserGoal, SyncStatus.Success);
            }
        });
        task.syncGoals();
    }

    private void updateStatus(SyncType type, SyncStatus status) {
        // Writing both keeps the cache and the stored value in step; after stopSync clears the
        // map, the stored value is what remains.
        statusMap.put(type, status);
        saveSyncStatus(type, status);
    }

    public void stopSync() {
        cancelScheduledSync();
        // stopSync leaves the stored statuses alone, so categories that failed before are retried
        // by the next syncAll or syncOnce.
        DeviceSyncTask.getInstance().reset();
        clearStatusMap();
    }

    public void resetSync() {
        stopSync();
        // Every type is set to None in both the map and preferences, so nothing needs sync until a
        // task fails again.
        for (SyncType type : SyncType.values()) {
            updateStatus(type, SyncStatus.None);
        }
    }

    public boolean needsSync(SyncType type) {
        if (statusMap.containsKey(type)) {
            // Only Failed counts; None, Syncing and Success do not. For example, with an empty map
            // and Profile stored as Failed, this returns true.
            return SyncStatus.Failed == statusMap.get(type);
        } else {
            return SyncStatus.Failed == getSyncStatus(type);
        }
    }

    public void syncAll() {
        DebugLog.logWarn(tag, "syncAll");
        // The next pass is scheduled before the loop. For example, Device Failed leads to
        // syncType(Device) and a pass 30 seconds later; if the device sync then succeeded, that
        // pass finds nothing and cancels the timer.
        scheduleSync();
        boolean needSync = false;
        for (SyncType type : SyncType.values()) {
            if (needsSync(type)) {
                needSync = true;
                syncType(type);
            }
        }

        if (!needSync) {
            DebugLog.logWarn(tag, "syncAll stop");
            cancelScheduledSync();
        }
    }

    public void syncType(SyncType type) {
        // Marking Syncing first means needsSync returns false for this type until its listener
        // reports, so the next pass does not start a second run.
        updateStatus(type, SyncStatus.Syncing);
        // Sport, Sleep, Scale, Train and Bpm have no case, so they stay Syncing and are never
        // retried.
        switch (type) {
            case UserGoal:
                syncUserGoal();
                break;
            case Device:
                syncDevice();
                break;
            case Profile:
                syncProfile();
                break;
            case Bottle:
                syncBottle();
                break;
        }
    }

    /**
     * Same selection as syncAll, but with no timer: a failure here is retried only by a later
     * syncAll or syncOnce.
     */
    public void syncOnce() {
        DebugLog.logWarn(tag, "syncOnce");
        for (SyncType type : SyncType.values()) {
            if (needsSync(type)) {
                syncType(type);
            }
        }
    }
}
