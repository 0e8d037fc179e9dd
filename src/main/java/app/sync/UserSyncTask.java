/*
 * Sends unsynced app users of the current account to the server on TaskRunner. Rows flagged for
 * deletion get a delete request and are removed locally on success. Other flagged rows become a
 * UserSyncItem, which first uploads any local header or background image, stores the returned
 * URLs, and then sends the user info. activeUsers holds each item by user id until its info is
 * accepted. Results reach only the item listener and the log; this class calls no notifySuccess or
 * notifyFailure.
 */
package app.sync;

import android.text.TextUtils;

import cn.pritenix.common.utils.NoerdenTransferUtils;
import cn.pritenix.request.UserRequest;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.storage.greendao.AppUserEntity;
import cn.pritenix.storage.network.BaseSyncTask;

import app.prefs2.AccountPrefs;
import app.storage.UserEntityStore;
import app.util.DebugLog;
import app.util.TaskRunner;
import app.http.HttpCallback;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserSyncTask extends BaseSyncTask {
    private final String tag = getClass().getSimpleName();
    private static UserSyncTask instance;
    /**
     * Items in progress, keyed by user id. A second item with the same id replaces the first, and
     * items that fail are not removed.
     */
    private ConcurrentHashMap<String, UserSyncItem> activeUsers;

    public UserSyncTask() {

    }

    private void addActiveUser(UserSyncItem user) {
        if (activeUsers == null) {
            activeUsers = new ConcurrentHashMap<>();
        }
        activeUsers.put(user.getUserId(), user);
    }

    private void removeActiveUser(String user_id) {
        if (activeUsers == null || activeUsers.isEmpty()) {
            return;
        }
        activeUsers.remove(user_id);
    }

    /**
     * Network errors are ignored and failures are only logged; in both cases the local row keeps
     * its delete flag.
     */
    private void deleteAppUser(String user_id) {
        UserRequest.deleteAppUser(AccountPrefs.getAccountId(), user_id, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNetError() {

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String errinfo = BaseParse.parseErrorInfo(strMsg);
                DebugLog.logError(tag, "deleteAppUser onFailure:" + errinfo);
            }

            @Override
            public void onSuccess(String result) {
                DebugLog.logWarn(tag, "deleteAppUser onSuccess" + result);
                // The local row is deleted only after the server confirms.
                UserEntityStore.getInstance().deleteByUserId(user_id);
            }
        });
    }

    public static UserSyncTask getInstance() {
        if (instance == null) {
            synchronized (UserSyncTask.class) {
                if (instance == null) {
                    instance = new UserSyncTask();
                }
            }
        }
        return instance;
    }

    public void syncData() {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // Deletion wins when both flags are 1, and a null flag counts as not set.
                List<AppUserEntity> syncAppUserList = UserEntityStore.getInstance().listUnsynced(AccountPrefs.getAccountId());

                if (syncAppUserList != null && !syncAppUserList.isEmpty()) {
                    DebugLog.logWarn(tag, "updateData syncAppUserList");
                    for (AppUserEntity e : syncAppUserList) {
                        if (e.getIs_delete() != null && 1 == e.getIs_delete()) {
                            deleteAppUser(e.getUser_id());
                        } else if (e.getSync_status() != null && 1 == e.getSync_status()) {
                            // The listener drops the item from activeUsers only on success. A
                            // failed item stays registered until a later item with the same id
                            // replaces it.
                            UserSyncItem userSyncItem = new UserSyncItem(UserInfoModel.fromAppUserEntity(e), new UserSyncListener() {
                                @Override
                                public void onResult(String user_id, boolean isSuccess) {
                                    if (isSuccess) {
                                        removeActiveUser(user_id);
                                    }
                                }
                            });
                            // Registered before the upload starts, so even a quick answer finds
                            // the entry to remove.
                            addActiveUser(userSyncItem);
                            userSyncItem.startUpload();
                        }
                    }
                }

            }
        });
    }

    /**
     * Reports the outcome per user. It can be called more than once for one item, for example once
     * for each failed image upload.
     */
    public interface UserSyncListener {
        void onResult(String user_id, boolean isSuccess);
    }

    /**
     * One user's upload state: the model to send, the local image paths read at construction, and
     * the paths whose uploads are still outstanding.
     */
    public class UserSyncItem {
        private UserInfoModel userInfo;
        private UserSyncListener callback;
        private String userId;
        private String headerImgPath;
        private String backgroundImgPath;
        private CopyOnWriteArrayList<String> pendingImages;

        public UserSyncItem(UserInfoModel userInfo, UserSyncListener callback) {
            this.userInfo = userInfo;
            this.callback = callback;
            this.userId = this.userInfo.getUser_id();
            this.headerImgPath = this.userInfo.getHeader_img_path();
            this.backgroundImgPath = this.userInfo.getBackground_img_path();
            pendingImages = new CopyOnWriteArrayList<>();
        }

        /**
         * With a null listener the result is dropped.
         */
        private void notifyResult(String user_id, boolean isSuccess) {
            if (callback != null) {
                callback.onResult(user_id, isSuccess);
            }
        }

        private void updateUserInfo() {
            // On success the store marks the user synced; on failure or network error this request
            // writes nothing locally.
            UserRequest.updateAppUserInfo(AccountPrefs.getAccountId(), userId, userInfo, new HttpCallback() {
                @Override
                public void onStart() {
                    DebugLog.logWarn(tag, "updateAppUserInfo onStart");
                }

                @Override
                public void onNetError() {
                    DebugLog.logError(tag, "updateAppUserInfo onNetError");
                    notifyResult(userId, false);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    DebugLog.logWarn(tag, "updateAppUserInfo onFailure" + strMsg);
                    notifyResult(userId, false);
                }

                @Override
                public void onSuccess(String result) {
                    DebugLog.logWarn(tag, "updateAppUserInfo onSuccess" + result);
                    UserEntityStore.getInstance().markSynced(userInfo.getUser_id());
                    notifyResult(userId, true);
                }
            });
        }

        public String getUserId() {
            return userId;
        }

        // Uploads pending local images first; the user info is sent once all of them are uploaded.
        public void startUpload() {
            // With no local images the info is sent at once.
            if (TextUtils.isEmpty(headerImgPath) && TextUtils.isEmpty(backgroundImgPath)) {
                updateUserInfo();
                return;
            }
            // Every path is added to pendingImages before any upload starts, so each success
            // callback can remove its own path.
            if (!TextUtils.isEmpty(headerImgPath)) {
                pendingImages.add(headerImgPath);
            }
            if (!TextUtils.isEmpty(backgroundImgPath)) {
                pendingImages.add(backgroundImgPath);
            }
            // Example: with both paths set, pendingImages is [header, background]. The avatar
            // success removes the header, and the background success empties the list and calls
            // updateUserInfo. If either upload fails, the list never empties and the info is not
            // sent.
            if (!TextUtils.isEmpty(headerImgPath)) {
                uploadImage(NoerdenTransferUtils.TransferType.AVATAR, headerImgPath);
            }
            if (!TextUtils.isEmpty(backgroundImgPath)) {
                uploadImage(NoerdenTransferUtils.TransferType.BACKGROUND, backgroundImgPath);
            }
        }

        /**
         * Each upload uses a new NoerdenTransferUtils instance, and the type decides which image
         * field receives the returned URL.
         */
        public void uploadImage(final NoerdenTransferUtils.TransferType type, final String path) {
            NoerdenTransferUtils mUtils = new NoerdenTransferUtils();
            mUtils.upload(path, type, new NoerdenTransferUtils.TransferCallback() {
                @Override
                protected void onStart() {

                }

                @Override
                protected void onProgress(String path, float percent) {

                }

                @Override
                protected void onFailure(String path, String strMsg) {
                    // A failed image ends this item as failed. The other upload may still finish,
                    // but updateUserInfo needs both to succeed.
                    notifyResult(userId, false);
                }

                @Override
                protected void onNetError() {
                    notifyResult(userId, false);
                }

                @Override
                protected void onSuccess(String path, String _AWSurl) {
                    if (NoerdenTransferUtils.TransferType.AVATAR == type) {
                        userInfo.setHeader_img_url(_AWSurl);
                        // The local path is cleared in the model so the info request carries only
                        // the uploaded URL. The store receives the URL right away, before the info
                        // request is sent.
                        userInfo.setHeader_img_path("");
                        UserEntityStore.getInstance().updateHeaderImage(userId, _AWSurl);
                        // Removes the path saved at construction, not the callback's path
                        // argument, so each type clears its own entry.
                        pendingImages.remove(headerImgPath);
                    } else {
                        userInfo.setBackground_img_url(_AWSurl);
                        userInfo.setBackground_img_path("");
                        UserEntityStore.getInstance().updateBackgroundImage(userId, _AWSurl);
                        pendingImages.remove(backgroundImgPath);
                    }
                    // The upload that leaves the list empty starts the info request.
                    if (pendingImages.isEmpty()) {
                        updateUserInfo();
                    }
                }
            });
        }
    }
}
