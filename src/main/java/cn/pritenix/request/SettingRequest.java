/*
 * Sends account and app-settings calls such as messages, feedback, data export and version checks.
 * Each method builds an OkHttp form body, usually carrying language and platform "android", and
 * passes it to ApiRequest.send with an endpoint name and a callback. Nothing is stored between
 * calls, and getCurrentTime is the only call with no body.
 */
package cn.pritenix.request;

import app.util.EnvConfig;

import okhttp3.FormBody;

import app.http.HttpCallback;
import app.http.ApiRequest;
import app.http.LanguageConfig;

public class SettingRequest {
    public static void deleteMessage(String accountId, String messageId, HttpCallback callback) {
        ApiRequest.send("delete_message", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("account_id", accountId)
                .add("message_id", messageId)
                .build(), callback);
    }
    public static void feedback(String accountId, String contact, String content, HttpCallback callback) {
        ApiRequest.send("feed_back", new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("contact", contact)
                .add("content", content)
                .build(), callback);
    }

    /**
     * Passes null instead of a form body, so no language, platform or account fields are sent. How
     * a null body goes out is up to ApiRequest.send.
     */
    public static void getCurrentTime(HttpCallback callback) {
        ApiRequest.send("current_time", null, callback);
    }
    public static void getFaqUrl(HttpCallback callback) {
        ApiRequest.send("get_faq_url", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .build(), callback);
    }

    /**
     * pageNumber is a string passed as given, so the caller decides how pages are numbered.
     */
    public static void getMessageList(String accountId, String pageNumber, HttpCallback callback) {
        ApiRequest.send("get_message_list", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("account_id", accountId)
                .add("page_number", pageNumber)
                .build(), callback);
    }
    /**
     * The password goes through AESEncrypt.encrypt before it is added, so the plain value never
     * enters the form body; email is sent as given.
     */
    public static void get_all_data(String accountId, String email, String password, HttpCallback callback) {
        ApiRequest.send("get_all_data", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("account_id", accountId)
                .add("email", email)
                .add("password", AESEncrypt.encrypt(password))
                .build(), callback);
    }

    public static void get_wechart_qrcode_link(String accountId, String mac, HttpCallback callback) {
        ApiRequest.send("get_wechart_qrcode_link", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("account_id", accountId)
                .add("mac", mac)
                .build(), callback);
    }
    /**
     * Version name and channel are read from EnvConfig on every call. build_num is a fixed literal
     * that does not follow EnvConfig.
     */
    public static void versionUpdate(HttpCallback callback) {
        ApiRequest.send("update_version", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("version", EnvConfig.getInstance().getVersionName())
                .add("build_num", "20250623")
                .add("channel", EnvConfig.getInstance().getChannel())
                .build(), callback);
    }

}
