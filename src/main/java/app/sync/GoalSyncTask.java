/*
 * Uploads every unsynced goal record of the current account on TaskRunner, one updateAppUserGoal
 * request per record. There is no round bookkeeping: each answer calls notifySuccess,
 * notifyFailure or notifyNetError on its own. N records therefore give N notifications, and an
 * empty list gives none. A success marks that user's goals synced in UserGoalStore.
 */
package app.sync;

import cn.pritenix.request.UserRequest;
import cn.pritenix.storage.greendao.AppUserGoalEntity;
import cn.pritenix.storage.network.BaseSyncTask;

import app.prefs2.AccountPrefs;
import app.storage.UserGoalStore;
import app.util.DebugLog;
import app.util.TaskRunner;
import app.http.HttpCallback;

import java.util.List;

public class GoalSyncTask extends BaseSyncTask {
    private final String tag = getClass().getSimpleName();
    private static GoalSyncTask instance;

    public GoalSyncTask() {

    }
    public static GoalSyncTask getInstance() {
        if (instance == null) {
            synchronized (GoalSyncTask.class) {
                if (instance == null) {
                    instance = new GoalSyncTask();
                }
            }
        }
        return instance;
    }

    public void syncGoals() {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // Records are chosen by the current account id, but each request sends the account
                // id and user id stored in its own record.
                List<AppUserGoalEntity> syncAppUserGoalList = UserGoalStore.getInstance().listUnsynced(AccountPrefs.getAccountId());
                if (syncAppUserGoalList != null && !syncAppUserGoalList.isEmpty()) {
                    DebugLog.logWarn(tag, "updateData syncAppUserGoalList");
                    // e is final because the anonymous callback reads it later to mark the right
                    // user synced.
                    for (final AppUserGoalEntity e : syncAppUserGoalList) {
                        String stepGoal = e.getStep_goal();
                        String sleepGoal = e.getSleep_goal();
                        String weightGoal = e.getWeight_goal();
                        String drinkGoal = e.getDrink_goal();
                        UserRequest.updateAppUserGoal(e.getAccount_id(), e.getUser_id(),
                                stepGoal, sleepGoal, weightGoal, drinkGoal, "", "", new HttpCallback() {
                                    @Override
                                    public void onStart() {
                                        DebugLog.logWarn(tag, "updateAppUserGoal onStart");
                                    }

                                    @Override
                                    public void onNetError() {
                                        DebugLog.logError(tag, "updateAppUserGoal onNetError");
                                        notifyNetError();
                                    }

                                    @Override
                                    public void onFailure(int errorNo, String strMsg) {
                                        DebugLog.logError(tag, "updateAppUserGoal onFailure" + strMsg);
                                        notifyFailure();
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        DebugLog.logWarn(tag, "updateAppUserGoal onSuccess" + result);
                                        // Marks by user id; a record whose request failed is not
                                        // marked and stays unsynced.
                                        UserGoalStore.getInstance().markSynced(e.getUser_id());
                                        notifySuccess();
                                    }
                                });
                    }
                }
            }
        });
    }
}
