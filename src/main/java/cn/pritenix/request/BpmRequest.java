/*
 * Builds form bodies for the bpm endpoints and passes each one to ApiRequest.send with the
 * caller's callback. The requests read a device's full record set, update a per-device user entry,
 * delete one record and set a zone for a MAC address. Every body begins with language and platform
 * "android", and only updateBpmUser turns null or empty values into empty strings.
 */
package cn.pritenix.request;

import android.text.TextUtils;

import app.http.ApiRequest;
import app.http.HttpCallback;
import app.http.LanguageConfig;

import okhttp3.FormBody;

public class BpmRequest {
    public static void getBpmDataByAll(String accountId, String deviceId, HttpCallback httpCallback) {
        ApiRequest.send("get_bpm_data_by_all",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .build(),
                httpCallback);
    }

    /**
     * a_or_b and header_img_url are added as given, while name and phone_number are sent as ""
     * when null or empty, so those two fields are always present. For example, with name null and
     * phone_number "123", the body holds name="" and phone_number=123.
     */
    public static void updateBpmUser(String accountId, String deviceId, String aOrB, String name, String phone_number, String header_img_url, HttpCallback mycallback) {
        FormBody.Builder params = new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("account_id", accountId)
                .add("device_id", deviceId)
                .add("a_or_b", aOrB)
                .add("header_img_url", header_img_url);
        params.add("name", TextUtils.isEmpty(name) ? "" : name);
        params.add("phone_number", TextUtils.isEmpty(phone_number) ? "" : phone_number);

        ApiRequest.send(
                "update_bpm_user_info",
                params.build(),
                mycallback);
    }

    /**
     * A single record is chosen by bpm_data_id together with the account id; no device id is sent.
     */
    public static void deleteBpmData(String accountId, String bpmDataId, HttpCallback mycallback) {
        ApiRequest.send(
                "delete_bpm_data",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("account_id", accountId)
                        .add("bpm_data_id", bpmDataId)
                        .build(),
                mycallback);
    }

    /**
     * The device is named by its MAC address rather than by a device id, and zone is passed on as
     * the caller's string without change.
     */
    public static void update_bpm_zone(String accountId, String mac, String zone, HttpCallback httpCallback) {   //用户设置的心率区间
        ApiRequest.send(
                "update_bpm_zone",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("account_id", accountId)
                        .add("mac", mac)
                        .add("zone", zone)
                        .build(),
                httpCallback);

    }
}
