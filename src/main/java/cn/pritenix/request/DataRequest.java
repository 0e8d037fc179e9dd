/*
 * Builds form bodies for the health-data endpoints and passes each one to ApiRequest.send with an
 * endpoint name and the caller's HttpCallback. The endpoints cover steps (the "Watch" methods),
 * bpm, heart rate, UV, weight (the "Scale" methods), sleep, drink, HIIT and a log upload. Every
 * body carries language and platform "android", and every body except deleteScaleData's carries
 * account_id. Most reads come in day, week (start and end), month, year and all variants. Uploads
 * take caller-built data strings and send them unchanged. device_id is optional only where a
 * method tests it with TextUtils.isEmpty; elsewhere it is added as given.
 */
package cn.pritenix.request;

import android.text.TextUtils;

import app.http.ApiRequest;
import app.http.HttpCallback;
import app.http.LanguageConfig;

import okhttp3.FormBody;

public class DataRequest {
    /**
     * This overload sends no page_number and leaves device_id out when it is null or empty; in
     * that case account_id, language and platform alone make up the body.
     */
    public static void getWatchDataByAll(String accountId, String deviceId, HttpCallback httpCallback) {
        final FormBody.Builder builder = new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        if (!TextUtils.isEmpty(deviceId)) {
            builder.add("device_id", deviceId);
        }
        ApiRequest.send("get_step_data_by_all", builder.build(), httpCallback);
    }

    /**
     * This overload always adds device_id and page_number, so neither value may be null, and an
     * empty string is sent as an empty field.
     */
    public static void getWatchDataByAll(String accountId, String deviceId, String pageNumber, HttpCallback httpCallback) {
        ApiRequest.send("get_step_data_by_all", new FormBody.Builder()
                .add("account_id", accountId)
                .add("device_id", deviceId)
                .add("page_number", pageNumber)
                .add("language", LanguageConfig.language)
                .add("platform", "android").build(), httpCallback);
    }

    /**
     * The date goes under day_time exactly as given, and the device id is required here.
     */
    public static void getWatchDataByDay(String accountId, String deviceId, String date, HttpCallback httpCallback) {
        ApiRequest.send("get_step_data_by_day", new FormBody.Builder()
                .add("account_id", accountId)
                .add("device_id", deviceId)
                .add("day_time", date)
                .add("language", LanguageConfig.language)
                .add("platform", "android").build(), httpCallback);
    }

    /**
     * Differs from getWatchDataByDay in its endpoint and in treating device_id as optional, so a
     * null or empty device id simply leaves that field out.
     */
    public static void getWatchDetailDataByDay(String accountId, String deviceId, String date, HttpCallback httpCallback) {
        final FormBody.Builder build = new FormBody.Builder()
                .add("account_id", accountId)
                .add("day_time", date)
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        if (!TextUtils.isEmpty(deviceId)) {
            build.add("device_id", deviceId);
        }
        ApiRequest.send("get_step_detail_data_by_day", build.build(), httpCallback);
    }

    /**
     * Both bounds are sent as start_time and end_time without parsing, so their format is whatever
     * the caller produces.
     */
    public static void getWatchDataByWeek(String accountId, String deviceId, String startTime, String endTime, HttpCallback httpCallback) {
        ApiRequest.send("get_step_data_by_week", new FormBody.Builder()
                .add("account_id", accountId)
                .add("device_id", deviceId)
                .add("start_time", startTime)
                .add("end_time", endTime)
                .add("language", LanguageConfig.language)
                .add("platform", "android").build(), httpCallback);
    }

    /**
     * The month value goes under month_time, and the device id is required.
     */
    public static void getWatchDataByMonth(String accountId, String deviceId, String monthTime, HttpCallback httpCallback) {
        ApiRequest.send("get_step_data_by_month", new FormBody.Builder()
                .add("account_id", accountId)
                .add("device_id", deviceId)
                .add("month_time", monthTime)
                .add("language", LanguageConfig.language)
                .add("platform", "android").build(), httpCallback);
    }

    /**
     * Uses the same body shape as the month query, with yearTime under year_time.
     */
    public static void getWatchDataByYear(String accountId, String deviceId, String yearTime, HttpCallback httpCallback) {
        ApiRequest.send("get_step_data_by_year", new FormBody.Builder()
                .add("account_id", accountId)
                .add("device_id", deviceId)
                .add("year_time", yearTime)
                .add("language", LanguageConfig.language)
                .add("platform", "android").build(), httpCallback);
    }

    /**
     * The bpm day query sends no date field, only the account and the device.
     */
    public static void getBpmDataByDay(String accountId, String deviceId, HttpCallback httpCallback) {
        ApiRequest.send("get_bpm_data_by_day",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android").build(), httpCallback);
    }

    /**
     * Like the bpm month and year queries that follow, this uses the same field names as the
     * matching step query and changes only the endpoint.
     */
    public static void getBpmDataByWeek(String accountId, String deviceId, String startTime, String endTime, HttpCallback httpCallback) {
        ApiRequest.send("get_bpm_data_by_week",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .add("start_time", startTime)
                        .add("end_time", endTime)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android").build(), httpCallback);
    }

    public static void getBpmDataByMonth(String accountId, String deviceId, String monthTime, HttpCallback httpCallback) {
        ApiRequest.send("get_bpm_data_by_month",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .add("month_time", monthTime)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android").build(), httpCallback);
    }

    public static void getBpmDataByYear(String accountId, String deviceId, String yearTime, HttpCallback httpCallback) {
        ApiRequest.send("get_bpm_data_by_year",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .add("year_time", yearTime)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android").build(), httpCallback);
    }

    /**
     * The heart-rate upload has no device_id; the caller's list string goes under
     * heart_rate_data_list unchanged.
     */
    public static void updateHeartRate(String accountId, String heartRateDataList, HttpCallback httpCallback) {
        ApiRequest.send(
                "update_heart_rate",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("heart_rate_data_list", heartRateDataList)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(), httpCallback);
    }

    /**
     * Unlike the heart-rate upload, the UV upload also carries device_id.
     */
    public static void updateUV(String accountId, String deviceId, String uv_data_list, HttpCallback httpCallback) {
        ApiRequest.send(
                "update_uv",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .add("uv_data_list", uv_data_list)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(), httpCallback);
    }

    /**
     * Heart-rate reads take no device id at all, and this one pages through results by
     * page_number.
     */
    public static void getHeartRateByAll(String accountId, String pageNumber, HttpCallback mycallback) {
        ApiRequest.send("get_heart_rate_by_all",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("account_id", accountId)
                        .add("page_number", pageNumber)
                        .build(),
                mycallback);
    }

    /**
     * The week bounds are passed as start_time and end_time, in the same way as in the step and
     * bpm week queries.
     */
    public static void getHeartRateByWeek(String accountId, String startTime, String endTime, HttpCallback mycallback) {
        ApiRequest.send("get_heart_rate_by_week",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("account_id", accountId)
                        .add("start_time", startTime)
                        .add("end_time", endTime)
                        .build(),
                mycallback);
    }

    /**
     * The month value goes under month_time, and no device id is sent.
     */
    public static void getHeartRateByMonth(String accountId, String monthTime, HttpCallback mycallback) {
        ApiRequest.send("get_heart_rate_by_month",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("account_id", accountId)
                        .add("month_time", monthTime)
                        .build(),
                mycallback);
    }

    /**
     * The year value goes under year_time, with no device id.
     */
    public static void getHeartRateByYear(String accountId, String yearTime, HttpCallback mycallback) {
        ApiRequest.send("get_heart_rate_by_year",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("account_id", accountId)
                        .add("year_time", yearTime)
                        .build(),
                mycallback);
    }

    /**
     * Sends the same fields as getHeartRateByAll, but to get_heart_rate_data_list.
     */
    public static void getHeartRateDataList(String accountId, String pageNumber, HttpCallback mycallback) {
        ApiRequest.send("get_heart_rate_data_list",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("account_id", accountId)
                        .add("page_number", pageNumber)
                        .build(),
                mycallback);
    }

    /**
     * UV reads require both device_id and page_number, and neither is guarded.
     */
    public static void getUvByAll(String accountId, String deviceId, String pageNumber, HttpCallback mycallback) {
        ApiRequest.send("get_uv_by_all",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .add("page_number", pageNumber)
                        .build(),
                mycallback);
    }

    /**
     * Sends the same fields as getUvByAll, but to get_uv_data_list.
     */
    public static void getUvDataList(String accountId, String deviceId, String pageNumber, HttpCallback mycallback) {
        ApiRequest.send("get_uv_data_list",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .add("page_number", pageNumber)
                        .build(),
                mycallback);
    }

    /**
     * The Scale methods call the weight_data endpoints; this day query carries no date field.
     */
    public static void getScaleDataByDay(String accountId, String deviceId, HttpCallback mycallback) {
        ApiRequest.send(
                "get_weight_data_by_day",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }

    /**
     * Both week bounds and the device id are required, and they are sent unchanged.
     */
    public static void getScaleDataByWeek(String accountId, String deviceId, String startTime, String endTime, HttpCallback mycallback) {
        ApiRequest.send(
                "get_weight_data_by_week",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .add("start_time", startTime)
                        .add("end_time", endTime)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }

    /**
     * The month value goes under month_time, and the device id is required.
     */
    public static void getScaleDataByMonth(String accountId, String deviceId, String monthTime, HttpCallback mycallback) {
        ApiRequest.send(
                "get_weight_data_by_month",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .add("month_time", monthTime)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }

    /**
     * The year value goes under year_time, and the device id is required.
     */
    public static void getScaleDataByYear(String accountId, String deviceId, String yearTime, HttpCallback mycallback) {
        ApiRequest.send(
                "get_weight_data_by_year",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .add("year_time", yearTime)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }

    /**
     * This sleep overload has no page number, and it leaves device_id out when that value is null
     * or empty.
     */
    public static void getSleepDataByAll(String accountId, String deviceId, HttpCallback mycallback) {
        final FormBody.Builder build = new FormBody.Builder().add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        if (!TextUtils.isEmpty(deviceId)) {
            build.add("device_id", deviceId);
        }
        ApiRequest.send("get_sleep_data_by_all", build.build(), mycallback);
    }

    /**
     * The paged sleep overload always adds device_id and page_number, so both values must be
     * non-null.
     */
    public static void getSleepDataByAll(String accountId, String deviceId, String pageNumber, HttpCallback mycallback) {
        ApiRequest.send("get_sleep_data_by_all", new FormBody.Builder()
                .add("account_id", accountId)
                .add("device_id", deviceId)
                .add("page_number", pageNumber)
                .add("language", LanguageConfig.language)
                .add("platform", "android").build(), mycallback);
    }

    /**
     * day_time is required, while device_id is added only when it is non-empty.
     */
    public static void getSleepDataByDay(String accountId, String deviceId, String dayTime, HttpCallback mycallback) {
        final FormBody.Builder build = new FormBody.Builder().add("account_id", accountId)
                .add("day_time", dayTime)
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        if (!TextUtils.isEmpty(deviceId)) {
            build.add("device_id", deviceId);
        }
        ApiRequest.send("get_sleep_data_by_day", build.build(), mycallback);
    }

    /**
     * The sleep week query requires both bounds and the device id.
     */
    public static void getSleepDataByWeek(String accountId, String deviceId, String startTime, String endTime, HttpCallback mycallback) {
        ApiRequest.send("get_sleep_data_by_week", new FormBody.Builder()
                .add("account_id", accountId)
                .add("device_id", deviceId)
                .add("start_time", startTime)
                .add("end_time", endTime)
                .add("language", LanguageConfig.language)
                .add("platform", "android").build(), mycallback);
    }

    /**
     * The month value goes under month_time, and the device id is required.
     */
    public static void getSleepDataByMonth(String accountId, String deviceId, String monthTime, HttpCallback mycallback) {
        ApiRequest.send("get_sleep_data_by_month", new FormBody.Builder()
                .add("account_id", accountId)
                .add("device_id", deviceId)
                .add("month_time", monthTime)
                .add("language", LanguageConfig.language)
                .add("platform", "android").build(), mycallback);
    }

    /**
     * The year value goes under year_time, and the device id is required.
     */
    public static void getSleepDataByYear(String accountId, String deviceId, String yearTime, HttpCallback mycallback) {
        ApiRequest.send("get_sleep_data_by_year", new FormBody.Builder()
                .add("account_id", accountId)
                .add("device_id", deviceId)
                .add("year_time", yearTime)
                .add("language", LanguageConfig.language)
                .add("platform", "android").build(), mycallback);
    }

    /**
     * Drink reads are made per account only, with no device, date or page field.
     */
    public static void getDrinkDataByAll(String accountId, HttpCallback mycallback) {
        ApiRequest.send(
                "get_drink_data_by_all",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }

    /**
     * Asks for weight records that are not yet assigned, sending the account alone.
     */
    public static void getUnassignedScaleData(String accountId, HttpCallback mycallback) {
        ApiRequest.send(
                "get_unassigned_weight_data",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }

    /**
     * ifOwn is turned into "1" for true and "0" for false, and weightDataId goes under
     * wifi_scale_datum_id.
     */
    public static void assignScaleData(String accountId, String userId, String weightDataId, boolean ifOwn, HttpCallback mycallback) {
        ApiRequest.send(
                "assign_weight_data",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("user_id", userId)
                        .add("wifi_scale_datum_id", weightDataId)
                        .add("if_own", ifOwn ? "1" : "0")
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }

    /**
     * Both list strings are passed as given, side by side under day_time_list and sleep_data_list;
     * this method does not check how they pair up.
     */
    public static void editSleepData(String accountId, String deviceId, String dayTimeList, String sleepDataList, HttpCallback mycallback) {
        ApiRequest.send("edit_sleep_data",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .add("day_time_list", dayTimeList)
                        .add("sleep_data_list", sleepDataList)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(), mycallback);
    }

    /**
     * The drink upload puts the caller's data string under data_list, with no device id.
     */
    public static void uploadDrinkData(String accountId, String dataList, HttpCallback mycallback) {
        ApiRequest.send(
                "update_drink_data",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("data_list", dataList)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }

    /**
     * A single drink record is chosen by drink_data_id.
     */
    public static void deleteDrinkData(String accountId, String datumId, HttpCallback mycallback) {
        ApiRequest.send(
                "delete_drink_data",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("drink_data_id", datumId)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }

    /**
     * This is the only request in this file keyed by user_id rather than account_id; the record id
     * goes under scale_data_id.
     */
    public static void deleteScaleData(String userId, String scaleDataId, HttpCallback mycallback) {
        ApiRequest.send(
                "delete_weight_data",
                new FormBody.Builder()
                        .add("user_id", userId)
                        .add("scale_data_id", scaleDataId)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }

    /**
     * The weight upload puts the caller's string under data_list, with no device id.
     */
    public static void uploadScaleData(String accountId, String data_list, HttpCallback mycallback) {   //上传体重
        ApiRequest.send("update_weight_data",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("data_list", data_list)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }

    /**
     * The HIIT upload carries device_id, and the caller's list string goes under hiit_list.
     */
    public static void uploadHiitRecord(String accountId, String deviceId, String hiitList, HttpCallback mycallback) {  // hiit 训练上传
        ApiRequest.send(
                "update_hiit",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("device_id", deviceId)
                        .add("hiit_list", hiitList)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }

    /**
     * Delegates with pageNumber set to "". The five-argument form treats that value as empty and
     * leaves it out, so no page_number is sent.
     */
    public static void getScaleDataByAll(String accountId, String deviceId, String userId, HttpCallback httpCallback) {
        getScaleDataByAll(accountId, deviceId, userId, "", httpCallback);
    }

    /**
     * The body holds account_id, language and platform, plus user_id and page_number, each added
     * only when non-empty. For example, userId "7" with pageNumber "" yields four fields.
     */
    public static void getScaleDataByAll(String accountId, String deviceId, String userId, String pageNumber, HttpCallback mycallback) {
        final FormBody.Builder build = new FormBody.Builder().add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        if (!TextUtils.isEmpty(userId)) {
            build.add("user_id", userId);
        }
        if (!TextUtils.isEmpty(pageNumber)) {
            build.add("page_number", pageNumber);
        }
        ApiRequest.send("get_weight_data_by_all", build.build(), mycallback);
    }

    /**
     * The sleep upload puts the caller's string under data_list, with no device id.
     */
    public static void uploadSleepData(String accountId, String data_list, HttpCallback httpCallback) {   //上传睡眠数据
        ApiRequest.send(
                "update_sleep_data",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("data_list", data_list)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                httpCallback);

    }


    /**
     * The step upload sends data_list to update_step_data without a device id.
     */
    public static void uploadWatchData(String accountId, String data_list, HttpCallback httpCallback) {  //上传手环计步数据
        ApiRequest.send(
                "update_step_data",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("data_list", data_list)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                httpCallback);
    }

    /**
     * The caller's record text goes under content unchanged, after the account, language and
     * platform fields.
     */
    public static void printLog(String accountId, String record, HttpCallback mycallback) {   //打印日志
        ApiRequest.send(
                "print_log",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("content", record)
                        .build(),
                mycallback);
    }

}
