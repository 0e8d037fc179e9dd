/*
 * Manages push tokens and notifications. Each method sends account_id, plus one identifier except
 * in getNotification, in an OkHttp form body led by the current language and platform "android".
 * The body goes to ApiRequest.send. The methods are independent and stateless, and outcomes reach
 * the caller only through the HttpCallback.
 */
package cn.pritenix.request;

import okhttp3.FormBody;

import app.http.HttpCallback;
import app.http.ApiRequest;
import app.http.LanguageConfig;

public class PushRequest {
    public static void deleteNotification(String accountId, String notificationId, HttpCallback callback) {
        ApiRequest.send("delete_notification", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("account_id", accountId)
                .add("notification_id", notificationId)
                .build(), callback);
    }
    /**
     * Sends the same body shape as updatePushToken; only the endpoint name differs.
     */
    public static void deletePushToken(String accountId, String token, HttpCallback callback) {
        ApiRequest.send("delete_push_token", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("account_id", accountId)
                .add("token", token)
                .build(), callback);
    }
    public static void getNotification(String accountId, HttpCallback callback) {
        ApiRequest.send("get_notification", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("account_id", accountId)
                .build(), callback);
    }
    /**
     * Uses the same body as deleteNotification, so only the endpoint name decides whether a
     * notification is marked read or removed.
     */
    public static void readNotification(String accountId, String notificationId, HttpCallback callback) {
        ApiRequest.send("read_notification", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("account_id", accountId)
                .add("notification_id", notificationId)
                .build(), callback);
    }

    public static void updatePushToken(String accountId, String token, HttpCallback callback) {
        ApiRequest.send("update_push_token", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("account_id", accountId)
                .add("token", token)
                .build(), callback);
    }


}
