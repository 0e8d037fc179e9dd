/*
 * Loads a user's step, sleep, weight and drink goals, first from local storage and then from the
 * server. fetchGoal hands the cached entity to the listener at once, then requests the server
 * copy. If the cached entity has unsynced edits, a goal sync starts and the response is ignored.
 * Otherwise differing non-empty server values are copied in, the entity is saved and reported
 * again, marked as changed. Listener callbacks are posted to the main thread through the inherited
 * task runner.
 */
package app.bottle;

import android.text.TextUtils;

import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.UserRequest;
import cn.pritenix.request.parse.UserParse;
import cn.pritenix.request.response.UserGoalResponse;
import cn.pritenix.storage.greendao.AppUserGoalEntity;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uinew.main.family.AppUserHelper;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.storage.UserGoalStore;
import app.util.DebugLog;
import app.util.NumberFormatter;

public class GoalDataProvider extends BasePresenter {
    private final String tag = "GoalDataProvider";
    /**
     * The listener is read when each posted runnable runs, not when it is posted, so whichever
     * listener is set at that moment gets the callback.
     */
    private GoalListener listener;
    private AppUserGoalEntity goalEntity;

    public GoalDataProvider() {
    }

    public interface GoalListener {
        void onFailure();
        void onGoal(AppUserGoalEntity entity, boolean changed);
    }

    public void setListener(GoalListener listener) {
        this.listener = listener;
    }

    public void fetchGoal(String userId) {
        final String account = AccountPrefs.getAccountId();
        final String deviceId = DeviceUtils.getCurrentDeviceId();
        final String bottleId = DeviceUtils.getCurrentBottleId();
        // The cached entity is delivered unchanged first, and the response handler later edits
        // this same instance in place before reporting it with changed set to true.
        final AppUserGoalEntity goalEntity = AppUserHelper.getGoalEntity(userId);
        this.goalEntity = goalEntity;
        notifyGoal(goalEntity, false);
        UserRequest.getAppUserGoal(account, userId, deviceId, bottleId, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int code, String message) {
                // The cached goal has already been delivered by this point, so a failure callback
                // always follows an onGoal call.
                notifyFailure();
            }

            @Override
            public void onNetError() {
                notifyFailure();
            }

            @Override
            public void onSuccess(String result) {
                DebugLog.logWarn(tag, "requestGoalData onSuccess->" + result);
                boolean changed = false;
                Integer local_sync_status = goalEntity.getSync_status();
                // A sync_status of 1 means local edits have not been uploaded yet. The server
                // response is then ignored entirely, changed stays false and no second onGoal call
                // is made.
                if (local_sync_status != null && 1 == goalEntity.getSync_status()) {
                    SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal);
                } else {
                    UserGoalResponse resp = UserParse.parseUserGoalResponse(result);
                    if (resp != null) {
                        // Each goal is compared after emptyIfBlank, ignoring case. A server value
                        // replaces the local one only when it differs and is non-empty. Example:
                        // local step 8000 with server 10000 becomes 10000 and sets changed; local
                        // 8000 with a blank server value keeps 8000.
                        String localGoal = NumberFormatter.emptyIfBlank(goalEntity.getStep_goal());
                        String serverGoal = NumberFormatter.emptyIfBlank(resp.getStep_goal());
                        if (!localGoal.equalsIgnoreCase(serverGoal) && !TextUtils.isEmpty(serverGoal)) {
                            goalEntity.setStep_goal(serverGoal);
                            changed = true;
                        }
                        localGoal = NumberFormatter.emptyIfBlank(goalEntity.getSleep_goal());
                        serverGoal = NumberFormatter.emptyIfBlank(resp.getSleep_goal());
                        if (!localGoal.equalsIgnoreCase(serverGoal) && !TextUtils.isEmpty(serverGoal)) {
                            goalEntity.setSleep_goal(serverGoal);
                            changed = true;
                        }
                        localGoal = NumberFormatter.emptyIfBlank(goalEntity.getWeight_goal());
                        serverGoal = NumberFormatter.emptyIfBlank(resp.getWeight_goal());
                        if (!localGoal.equalsIgnoreCase(serverGoal) && !TextUtils.isEmpty(serverGoal)) {
                            goalEntity.setWeight_goal(serverGoal);
                            changed = true;
                        }
                        localGoal = NumberFormatter.emptyIfBlank(goalEntity.getDrink_goal());
                        serverGoal = NumberFormatter.emptyIfBlank(resp.getDrink_goal());
                        if (!localGoal.equalsIgnoreCase(serverGoal) && !TextUtils.isEmpty(serverGoal)) {
                            goalEntity.setDrink_goal(serverGoal);
                            changed = true;
                        }
                    }
                }
                // Nothing is saved or reported when all four values already match, so listeners
                // see only the first, unchanged callback.
                if (changed) {
                    UserGoalStore.getInstance().save(goalEntity);
                    notifyGoal(goalEntity, true);
                }
            }
        });
    }

    protected void notifyFailure() {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFailure();
            }
        });
    }

    /**
     * The runnable captures entity and changed, and the listener is looked up only when it runs on
     * the main thread.
     */
    protected void notifyGoal(AppUserGoalEntity entity, boolean changed) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGoal(entity, changed);
            }
        });
    }
}
