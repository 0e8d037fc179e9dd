/*
 * Sends the home and profile tab calls. Each public method builds an OkHttp form body with
 * account_id, the current language and platform "android", then sends it with ApiRequest.send.
 * getHomeTabData also appends device details that addPhoneInfoBody reads from android.os.Build.
 */
package cn.pritenix.request;

import android.os.Build;
import android.text.TextUtils;

import okhttp3.FormBody;

import app.http.HttpCallback;
import app.http.ApiRequest;
import app.http.LanguageConfig;

public class TabRequest {

    /**
     * Appends manufacturer, brand, model and SDK level to a builder the caller still owns. Each
     * value is added only when non-null and non-empty, and a null builder makes the call a no-op.
     */
    private static void addPhoneInfoBody(FormBody.Builder builder) {
        if (builder == null) {
            return;
        }
        String phoneManufacturer = Build.MANUFACTURER;
        String phoneBrand = Build.BRAND;
        String phoneModel = Build.MODEL;
        // The integer SDK level becomes a string by concatenation; for example, 34 becomes "34".
        String phoneVersionSdk = "" + Build.VERSION.SDK_INT;
        if (!TextUtils.isEmpty(phoneManufacturer)) {
            builder.add("phone_manufacturer", phoneManufacturer);
        }
        if (!TextUtils.isEmpty(phoneBrand)) {
            builder.add("phone_brand", phoneBrand);
        }
        if (!TextUtils.isEmpty(phoneModel)) {
            builder.add("phone_model", phoneModel);
        }
        if (!TextUtils.isEmpty(phoneVersionSdk)) {
            builder.add("phone_version_sdk", phoneVersionSdk);
        }
    }

    /**
     * ifShow is a string sent as given, so the caller chooses how true and false are written.
     */
    public static void changeMainTabItem(String accountId, String itemName, String ifShow, HttpCallback callback) {
        ApiRequest.send("change_main_tab_item", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("account_id", accountId)
                .add("item_name", itemName)
                .add("if_show", ifShow)
                .build(), callback);
    }
    /**
     * day_time is always sent, and watch_id is added only when watchId is non-empty.
     */
    public static void getHomeTabData(String accountId, String watchId, String bpmId, String bottleId, String dayTime, HttpCallback callback) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_id", accountId)
                .add("day_time", dayTime)
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        if (!TextUtils.isEmpty(watchId)) {
            builder.add("watch_id", watchId);
        }
        // Phone details must be appended before build(), because the form body is fixed once it is
        // built.
        addPhoneInfoBody(builder);
        ApiRequest.send("main_tab_data", builder.build(), callback);
    }

    public static void getProfileTabData(String accountId, HttpCallback callback) {
        ApiRequest.send("my_tab_data", new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .build(), callback);
    }
    public static void updateBackgroundImg(String accountId, String backgroundImgUrl, HttpCallback callback) {
        ApiRequest.send("update_background_img", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("account_id", accountId)
                .add("background_img_url", backgroundImgUrl)
                .build(), callback);
    }

}
