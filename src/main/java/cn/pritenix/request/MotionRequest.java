/*
 * Sends the motion-record calls. Each method builds an OkHttp form body with account_id, the
 * current LanguageConfig.language and platform "android", then passes it with an endpoint name and
 * the callback to ApiRequest.send. No state is kept between calls, and results come back only
 * through the callback.
 */
package cn.pritenix.request;

import android.text.TextUtils;

import okhttp3.FormBody;

import app.http.HttpCallback;
import app.http.ApiRequest;
import app.http.LanguageConfig;

public class MotionRequest {
    public static void delete_motion(String accountId, String motionId, HttpCallback callback) {
        ApiRequest.send("delete_motion", new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("motion_id", motionId)
                .build(), callback);
    }

    public static void get_motion_info(String accountId, String motionId, HttpCallback callback) {
        ApiRequest.send("get_motion_info", new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("motion_id", motionId)
                .build(), callback);
    }
    /**
     * device_id is optional. A null or empty deviceId omits the key, so only the account is sent;
     * a value such as "42" adds device_id=42.
     */
    public static void get_motion_list(String accountId, String deviceId, HttpCallback callback) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        if (!TextUtils.isEmpty(deviceId)) {
            builder.add("device_id", deviceId);
        }
        ApiRequest.send("get_motion_list", builder.build(), callback);
    }
    /**
     * All ten values are added without an empty check, so each must be supplied. Distances, times
     * and locationList travel as strings already formatted by the caller.
     */
    public static void update_motion(String accountId, String mode, String image, String startTime, String endTime,
                                     String distance, String speed, String calorie, String totalDuration, String locationList,
                                     HttpCallback callback) {
        ApiRequest.send("update_motion", new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("mode", mode)
                .add("image", image)
                .add("start_time", startTime)
                .add("end_time", endTime)
                .add("distance", distance)
                .add("speed", speed)
                .add("calorie", calorie)
                .add("total_duration", totalDuration)
                .add("location_list", locationList)
                .build(), callback);
    }
}
