/*
 * Downloads the account's user profiles and reconciles them with the profile rows stored locally.
 * loadProfile and refreshProfile differ only in which request variant they call, and both share
 * one callback. That callback merges the parsed list, starts a profile sync when the merge reports
 * flagged local rows, and signals success on the main thread. The merge also stores the main and
 * family user id from the server entry marked as the account user, when none is stored yet. The
 * account id is read once at construction and used by every later request and merge.
 */
package app.bottle;

import android.text.TextUtils;

import cn.pritenix.request.UserRequest;
import cn.pritenix.request.parse.UserParse;
import cn.pritenix.storage.greendao.AppUserEntity;
import cn.pritenix.storage.sync.SyncUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.storage.UserEntityStore;
import app.util.DebugLog;

public class ProfileDataProvider extends BasePresenter {
    private final String tag = "ProfileDataProvider";
    private ProfileListener listener;
    private String accountId;

    public ProfileDataProvider() {
        this.accountId = AccountPrefs.getAccountId();
    }

    public interface ProfileListener {
        void onFailure();
        void onSuccess(List<AppUserEntity> list);
    }

    public void setListener(ProfileListener listener) {
        this.listener = listener;
    }

    public void loadProfile() {
        requestProfile(false);
    }

    public void refreshProfile() {
        requestProfile(true);
    }

    private void requestProfile(boolean useTimeout) {
        HttpCallback cb = new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int code, String message) {
                DebugLog.logWarn(tag, "requestProfile onFailure->" + message);
                notifyFailure();
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(tag, "requestProfile onNetError->");
                notifyFailure();
            }

            @Override
            public void onSuccess(String result) {
                DebugLog.logWarn(tag, "requestProfile onSuccess" + result);
                List<AppUserEntity> list = UserParse.parseUserInfoResponse(result);
                boolean changed = mergeProfiles(list);
                if (changed) {
                    SyncUtils.getInstance().syncType(SyncUtils.SyncType.Profile);
                }
                // Success is signalled with a null list, even when the merge returned early
                // because the server sent no profiles, so listeners get no merged data from this
                // call.
                notifySuccess(null);
            }
        };
        if (useTimeout) {
            UserRequest.getAppUserInfoTimeOut(accountId, cb, 3);
        } else {
            UserRequest.getAppUserInfo(accountId, cb);
        }
    }

    /**
     * Returns true only when both sides are non-empty and a matched local row has is_delete or
     * sync_status equal to 1; that result is what starts the Profile sync.
     */
    private boolean mergeProfiles(List<AppUserEntity> list) {
        boolean delta = false;
        List<AppUserEntity> local = UserEntityStore.getInstance().listByAccount(accountId);
        String mainId = AccountPrefs.getMainUserId();
        int remoteSize = (list != null) ? list.size() : 0;
        int localSize = (local != null) ? local.size() : 0;
        if (list != null) {
            for (AppUserEntity e : list) {
                // Every server entity is stamped with this provider's account id before any of
                // them is stored.
                e.setAccount_id(accountId);
                if ("true".equalsIgnoreCase(e.getIs_account_user())) {
                    // mainId is read once before the loop. If several entries are marked as
                    // account user while no main id is stored, each one overwrites the last, and
                    // the final one wins.
                    if (TextUtils.isEmpty(mainId)) {
                        AccountPrefs.setMainUserId(e.getUser_id());
                        AccountPrefs.setFamilyUserId(e.getUser_id());
                    }
                }
            }
        }
        // Unlike the device merge, an empty or missing server list leaves local profiles untouched
        // and returns false.
        if (remoteSize == 0) {
            return false;
        }
        boolean needReplace = false;
        // An empty local side means a full replace with the remote list.
        if (remoteSize == 0 || localSize == 0) {
            needReplace = true;
        } else {
            List<AppUserEntity> remove = new ArrayList<>();
            delta = false;
            // Matching works as in the device merge: user ids are compared ignoring case, local
            // ids are the receivers so they must be non-null, unmatched local rows are queued for
            // removal, and any matched row with is_delete or sync_status equal to 1 sets delta.
            for (AppUserEntity lu : local) {
                String lid = lu.getUser_id();
                boolean exists = false;
                Iterator<AppUserEntity> it = list.iterator();
                while (it.hasNext()) {
                    AppUserEntity ru = it.next();
                    String rid = ru.getUser_id();
                    if (lid.equalsIgnoreCase(rid)) {
                        exists = true;
                        Integer del = lu.getIs_delete();
                        if (del != null && del == 1) {
                            delta = true;
                        } else {
                            Integer st = lu.getSync_status();
                            if (st != null && st == 1) {
                                delta = true;
                            }
                        }
                        break;
                    }
                }
                if (!exists) {
                    remove.add(lu);
                }
            }
            // With no flagged row, the whole local set is replaced by the server list.
            if (!delta) {
                needReplace = true;
            } else {
                // With a flagged row, only server users missing locally are inserted and local
                // users missing on the server are deleted; matched rows keep their local values.
                // Example: local {u1 with sync_status 1, u2} and server {u1, u3} give u3 inserted,
                // u2 deleted and u1 kept.
                List<AppUserEntity> add = new ArrayList<>();
                Iterator<AppUserEntity> it = list.iterator();
                while (it.hasNext()) {
                    AppUserEntity ru = it.next();
                    String rid = ru.getUser_id();
                    boolean exists = false;
                    Iterator<AppUserEntity> jt = local.iterator();
                    while (jt.hasNext()) {
                        AppUserEntity lu = jt.next();
                        String lid = lu.getUser_id();
                        if (rid.equalsIgnoreCase(lid)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        add.add(ru);
                    }
                }
                if (!add.isEmpty()) {
                    UserEntityStore.getInstance().insertAll(add);
                    add.clear();
                }
                if (!remove.isEmpty()) {
                    Iterator<AppUserEntity> it2 = remove.iterator();
                    while (it2.hasNext()) {
                        AppUserEntity de = it2.next();
                        String dqid = de.getUser_id();
                        UserEntityStore.getInstance().deleteByUserId(dqid);
                    }
                    remove.clear();
                }
            }
        }
        if (needReplace) {
            // This is reached when the local side was empty or nothing was flagged. The remoteSize
            // check below is always true here, because an empty server list returned earlier.
            UserEntityStore.getInstance().replaceAll(list);
            if (remoteSize > 0) {
                list.clear();
            }
        }
        return delta;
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
     * The callback is posted to the main thread, and the listener is looked up only when the
     * runnable runs.
     */
    protected void notifySuccess(List<AppUserEntity> list) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSuccess(list);
            }
        });
    }
}
