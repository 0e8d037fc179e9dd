/*
 * Keeps per-user goal rows through one shared instance that needs init with a DaoSession before
 * use. Each update method loads the single row for a User_id, changes one goal string, sets
 * Sync_status to 1 and writes the row back with insertOrReplace. listUnsynced returns an account's
 * flagged rows, and markSynced resets the flag to 0 with a direct table update.
 */
package app.storage;

import android.content.ContentValues;

import cn.pritenix.storage.greendao.AppUserGoalEntity;
import cn.pritenix.storage.greendao.AppUserGoalEntityDao;
import cn.pritenix.storage.greendao.DaoSession;

import java.util.List;

public class UserGoalStore {

    private static UserGoalStore instance;
    private DaoSession daoSession;
    /**
     * Null until init runs, so methods called before then throw a NullPointerException.
     */
    private AppUserGoalEntityDao goalDao;

    public static UserGoalStore getInstance() {
        if (instance == null) instance = new UserGoalStore();
        return instance;
    }

    public void init(DaoSession session) {
        this.daoSession = session;
        this.goalDao = session.getAppUserGoalEntityDao();
    }

    public long save(AppUserGoalEntity goal) {
        // Returns the row id that insertOrReplace reports. A goal whose key matches an existing
        // row replaces that row.
        return goalDao.insertOrReplace(goal);
    }

    public void deleteAll() {
        goalDao.deleteAll();
    }

    public AppUserGoalEntity findGoal(String accountId, String userId) {
        // Both where calls are ANDed. unique() returns null when nothing matches and throws if
        // more than one row does.
        return goalDao.queryBuilder()
                .where(AppUserGoalEntityDao.Properties.Account_id.eq(accountId))
                .where(AppUserGoalEntityDao.Properties.User_id.eq(userId))
                .unique();
    }

    public List<AppUserGoalEntity> listUnsynced(String accountId) {
        return goalDao.queryBuilder()
                .where(AppUserGoalEntityDao.Properties.Account_id.eq(accountId))
                .where(AppUserGoalEntityDao.Properties.Sync_status.eq(1))
                .list();
    }

    public void updateDrinkGoal(String userId, String drinkGoal) {
        // Looks up by User_id alone, across accounts, so unique() throws if two rows share that
        // user id. A missing row means nothing is changed or written.
        AppUserGoalEntity goal = goalDao.queryBuilder()
                .where(AppUserGoalEntityDao.Properties.User_id.eq(userId))
                .unique();
        if (goal != null) {
            goal.setDrink_goal(drinkGoal);
            goal.setSync_status(1);
            save(goal);
        }
    }

    public void updateSleepGoal(String userId, String sleepGoal) {
        AppUserGoalEntity goal = goalDao.queryBuilder()
                .where(AppUserGoalEntityDao.Properties.User_id.eq(userId))
                .unique();
        if (goal != null) {
            goal.setSleep_goal(sleepGoal);
            goal.setSync_status(1);
            save(goal);
        }
    }

    public void updateStepGoal(String userId, String stepGoal) {
        AppUserGoalEntity goal = goalDao.queryBuilder()
                .where(AppUserGoalEntityDao.Properties.User_id.eq(userId))
                .unique();
        if (goal != null) {
            goal.setStep_goal(stepGoal);
            goal.setSync_status(1);
            save(goal);
        }
    }

    public void updateWeightGoal(String userId, String weightGoal) {
        AppUserGoalEntity goal = goalDao.queryBuilder()
                .where(AppUserGoalEntityDao.Properties.User_id.eq(userId))
                .unique();
        if (goal != null) {
            goal.setWeight_goal(weightGoal);
            goal.setSync_status(1);
            save(goal);
        }
    }

    public void markSynced(String userId) {
        ContentValues values = new ContentValues();
        values.put(AppUserGoalEntityDao.Properties.Sync_status.columnName, 0);
        // Bypasses the entity objects and changes only Sync_status on rows matching the user id.
        goalDao.getDatabase().update("APP_USER_GOAL_ENTITY", values,
                AppUserGoalEntityDao.Properties.User_id.columnName + "=?",
                new String[]{userId});
    }
}
