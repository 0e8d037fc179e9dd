/*
 * Sends the account id, the current language and platform "android" to the get_badges and
 * badge_types endpoints through ApiRequest.send. Both bodies have the same three fields, and the
 * results come back only through the caller's HttpCallback.
 */
package cn.pritenix.request;

import app.http.ApiRequest;
import app.http.HttpCallback;
import app.http.LanguageConfig;

import okhttp3.FormBody;

public class BadgeRequest {

    public static void getBadges(String accountId, HttpCallback httpCallback) {
        ApiRequest.send("get_badges", new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android").build(), httpCallback);
    }

    public static void getBadgeTypes(String accountId, HttpCallback httpCallback) {
        ApiRequest.send("badge_types", new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android").build(), httpCallback);
    }
}
