/*
 * Fetches notifications for the account from cache and server and hands the results to one
 * listener on the main thread. loadNotifications asks NotificationCache first, with this object
 * registered as its ResultCallback, and then requests fresh data; a successful response is saved
 * to the cache and parsed. The cache callbacks and the network success path both end in
 * notifyListeners, and every failure ends in onEmpty. markNotificationRead sends a read mark and
 * only logs the outcome.
 */
package app.repository;

import app.bottle.BasePresenter;
import app.cache.NotificationCache;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;

import cn.pritenix.request.PushRequest;
import cn.pritenix.request.parse.TabParse;
import cn.pritenix.request.response.home.NotificationResponse;

public class NotificationRepository extends BasePresenter implements NotificationCache.ResultCallback<NotificationResponse> {
    private final String logTag = "NotificationDataRepository";
    private NotificationListener listener;

    private NotificationCache notificationCache;
    /**
     * Read once in the constructor from AccountPrefs, so this instance does not see an account
     * change made afterwards.
     */
    private String token;

    public NotificationRepository() {
        token = AccountPrefs.getAccountId();
        notificationCache = new NotificationCache(this);
    }


    public void markNotificationRead(String deviceId) {
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                DebugLog.logWarn(logTag, "readNotification onSuccess" + response);

            }

            @Override
            public void onFailure(int statusCode, String response) {
                DebugLog.logWarn(logTag, "readNotification onFailure->" + response);
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(logTag, "readNotification onNetError->");
            }
        };
        PushRequest.readNotification(token, deviceId, httpCallback);
    }

    public void loadNotifications() {
        // The cache is asked before the request, so a listener may receive cached data and then
        // fresh data from the same call.
        notificationCache.loadNotification(token);
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                DebugLog.logWarn(logTag, "requestNotifications onSuccess" + response);
                // The raw response is cached before parsing, so a body that fails to parse is
                // still stored but triggers no listener call.
                notificationCache.saveNotification(token, response);
                NotificationResponse notification = TabParse.parseNotificationResponse(response);
                if (notification != null) {
                    handleNotification(notification);
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                DebugLog.logWarn(logTag, "requestNotifications onFailure->" + response);
                notifyFailure();
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(logTag, "requestNotifications onNetError->");
                notifyFailure();
            }
        };
        PushRequest.getNotification(token, httpCallback);

    }

    private void handleNotification(NotificationResponse response) {
        notifyListeners(response);
    }

    @Override
    public void onSuccess(NotificationResponse data) {
        notifyListeners(data);
    }

    @Override
    public void onError(int errorCode, String message) {
        notifyFailure();
    }

    protected void notifyFailure() {
        // The listener is read when the posted runnable runs, not when it is posted, so a listener
        // set to null in between receives nothing.
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEmpty();
                }
            }
        });
    }

    protected void notifyListeners(final NotificationResponse notification) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // force is always true here, for cached and fresh results alike.
                    listener.onNotifications(notification, true);
                }
            }
        });
    }


    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }

    public interface NotificationListener {
        void onNotifications(NotificationResponse response, boolean force);

        void onEmpty();

    }
}
