/*
 * Builds OkHttp form bodies for user-profile, goal, advert and upload-info endpoints. Each one is
 * passed, with an endpoint name and the caller's HttpCallback, to ApiRequest.send, or to
 * ApiRequest.sendWithRetry for the retrying profile fetch. Every method adds language from
 * LanguageConfig and platform "android", and all but the advert and upload-info calls also add
 * account_id. Optional values go through TextUtils.isEmpty, so a null or empty string leaves its
 * key out of the form instead of posting it blank. Several methods target the same
 * update_app_user_info endpoint and differ only in which subset of keys they send, and the class
 * keeps no state between calls.
 */
package cn.pritenix.request;

import android.text.TextUtils;

import cn.pritenix.request.model.UserInfoModel;

import app.prefs2.AccountPrefs;

import okhttp3.FormBody;

import app.http.HttpCallback;
import app.http.ApiRequest;
import app.http.LanguageConfig;

/**
 * Every method is static and returns void; the callback is only handed on to ApiRequest.
 */
public class UserRequest {

    /**
     * Creates a user from a UserInfoModel. account_id, language and platform are always sent, and
     * each profile field of the model is added only when non-empty, so a model holding just a name
     * yields a four-key form. The model is read through its getters, so a null params throws
     * before anything is sent.
     */
    public static void addAppUser(String accountId, UserInfoModel params, HttpCallback callback) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        // 名称
        String name = params.getName();
        // TextUtils.isEmpty treats both null and "" as empty, so unset model fields are left out
        // rather than posted as blank values; the same test guards every optional key below.
        if (!TextUtils.isEmpty(name)) {
            builder.add("name", name);
        }
        // 头像
        String header = params.getHeader_img_url();
        if (!TextUtils.isEmpty(header)) {
            builder.add("header_img_url", header);
        }
        // 背景图
        String bg = params.getBackground_img_url();
        if (!TextUtils.isEmpty(bg)) {
            builder.add("background_img_url", bg);
        }
        // 性别
        String gender = params.getGender();
        if (!TextUtils.isEmpty(gender)) {
            builder.add("gender", gender);
        }
        // 生日
        String birthday = params.getBirthday();
        if (!TextUtils.isEmpty(birthday)) {
            builder.add("birthday", birthday);
        }
        // 身高
        String height = params.getHeight();
        if (!TextUtils.isEmpty(height)) {
            builder.add("height", height);
        }
        // 体重
        String weight = params.getWeight();
        if (!TextUtils.isEmpty(weight)) {
            builder.add("weight", weight);
        }
        // The model holds athlete as text and the form gets a flag. Exactly "true" maps to "1" and
        // any other non-empty text to "0", so "false" and "TRUE" both give "0" because equals is
        // case-sensitive. Null or "" sends no athlete key at all.
        String athlete = params.getAthlete();
        if (!TextUtils.isEmpty(athlete)) {
            builder.add("athlete", "true".equals(athlete) ? "1" : "0");
        }

        // Only this method posts to add_app_user; the other profile writes below use
        // update_app_user_info.
        ApiRequest.send("add_app_user", builder.build(), callback);
    }

    /**
     * Posts gender, birthday, height and weight as given, with no empty check, no default values
     * and no country key, unlike updateAppUserInfoIntroNew.
     */
    @Deprecated
    public static void updateAppUserInfoIntro(String accountId, String gender,
                                              String birthday, String height, String weight,
                                              HttpCallback callback) {
        ApiRequest.send("update_app_user_info", new FormBody.Builder()
                .add("account_id", accountId)
                .add("gender", gender)
                .add("birthday", birthday)
                .add("height", height)
                .add("weight", weight)
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .build(), callback);
    }

    /**
     * Gender and birthday are always sent as given, and height and weight get fallback values.
     * Country comes from the region code stored in AccountPrefs, and header_img_url and name are
     * sent only when non-empty.
     */
    public static void updateAppUserInfoIntroNew(String accountId, String header_img_url, String name, String gender,
                                                 String birthday, String height, String weight,
                                                 HttpCallback callback) {
        // A missing or zero measurement is replaced before sending: a null, "" or "0" height
        // becomes "170" and such a weight becomes "65", while "175" passes through. Only the exact
        // text "0" counts as zero, so "0.0" is sent unchanged, and the reassignment changes only
        // the local parameters.
        height = TextUtils.isEmpty(height) || "0".equals(height) ? "170" : height;
        weight = TextUtils.isEmpty(weight) || "0".equals(weight) ? "65" : weight;
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_id", accountId)
                .add("gender", gender)
                .add("birthday", birthday)
                .add("height", height)
                .add("weight", weight)
                .add("country", AccountPrefs.getRegionIsoCode())
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        // Avatar URL and name are optional here, whereas gender and birthday above are added
        // unconditionally.
        if (!TextUtils.isEmpty(header_img_url)) {
            builder.add("header_img_url", header_img_url);
        }
        if (!TextUtils.isEmpty(name)) {
            builder.add("name", name);
        }

        ApiRequest.send("update_app_user_info", builder.build(), callback);
    }

    /**
     * 更新背景图
     *
     * @param accountId 用户的id
     * @param backgrd   背景图远程服务器的链接
     */
    public static void updateAppUserBackground(String accountId, String backgrd, HttpCallback callback) {
        // Only the background key is added beyond the common ones. With an empty URL, the request
        // carries just account_id, language and platform.
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android");

        if (!TextUtils.isEmpty(backgrd)) {
            builder.add("background_img_url", backgrd);
        }

        ApiRequest.send("update_app_user_info", builder.build(), callback);
    }

    /**
     * 更新头像
     *
     * @param accountId 用户的id
     * @param headerUrl 头像远程服务器的链接
     */
    public static void updateAppUserAvatar(String accountId, String headerUrl, HttpCallback callback) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android");

        // As with the background update, an empty headerUrl leaves only the three common keys in
        // the update_app_user_info request.
        if (!TextUtils.isEmpty(headerUrl)) {
            builder.add("header_img_url", headerUrl);
        }

        ApiRequest.send("update_app_user_info", builder.build(), callback);
    }

    /**
     * 更新用户信息：只提交非空的属性
     *
     * @param accountId 用户的id
     * @param userId    用户id
     * @param params            要更新的信息
     */
    public static void updateAppUserInfo(String accountId, String userId,
                                         UserInfoModel params,
                                         HttpCallback callback) {
        // Follows the same pattern as addAppUser but also forwards user_id, email, phone_number
        // and country when present, and posts to update_app_user_info. Any field left null in
        // params is therefore absent from the form.
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        // When userId is null or empty, the form carries account_id but no user_id.
        if (!TextUtils.isEmpty(userId)) {
            builder.add("user_id", userId);
        }
        // 名称
        String name = params.getName();
        if (!TextUtils.isEmpty(name)) {
            builder.add("name", name);
        }
        // 头像
        String header = params.getHeader_img_url();
        if (!TextUtils.isEmpty(header)) {
            builder.add("header_img_url", header);
        }
        // 背景图
        String bg = params.getBackground_img_url();
        if (!TextUtils.isEmpty(bg)) {
            builder.add("background_img_url", bg);
        }
        // 性别
        String gender = params.getGender();
        if (!TextUtils.isEmpty(gender)) {
            builder.add("gender", gender);
        }
        // 邮箱
        String email = params.getEmail();
        if (!TextUtils.isEmpty(email)) {
            builder.add("email", email);
        }
        // 手机
        String phone = params.getPhone_number();
        if (!TextUtils.isEmpty(phone)) {
            builder.add("phone_number", phone);
        }
        // 生日
        String birthday = params.getBirthday();
        if (!TextUtils.isEmpty(birthday)) {
            builder.add("birthday", birthday);
        }
        // 身高
        String height = params.getHeight();
        if (!TextUtils.isEmpty(height)) {
            builder.add("height", height);
        }
        // 体重
        String weight = params.getWeight();
        if (!TextUtils.isEmpty(weight)) {
            builder.add("weight", weight);
        }
        // 国家
        String country = params.getCountry();
        if (!TextUtils.isEmpty(country)) {
            builder.add("country", country);
        }
        // Same mapping as in addAppUser: exactly "true" becomes "1" and any other non-empty text
        // becomes "0".
        String athlete = params.getAthlete();
        if (!TextUtils.isEmpty(athlete)) {
            builder.add("athlete", "true".equals(athlete) ? "1" : "0");
        }
        ApiRequest.send("update_app_user_info", builder.build(), callback);
    }

    /**
     * 更新用户信息
     *
     * @param accountId 用户的id
     */
    @Deprecated
    public static void updateAppUserInfoDetail(String accountId,
                                               String header_img_url, String background_img_url,
                                               String name, String gender, String email,
                                               String phone_number, String birthday, String height,
                                               String weight,
                                               HttpCallback callback) {
        // Every field except background_img_url is added with no empty check, so each call sends
        // all nine keys from account_id through weight, plus language and platform.
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_id", accountId)
                .add("header_img_url", header_img_url)
                .add("name", name)
                .add("gender", gender)
                .add("email", email)
                .add("phone_number", phone_number)
                .add("birthday", birthday)
                .add("height", height)
                .add("weight", weight)
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        // 可选
        if (!TextUtils.isEmpty(background_img_url)) {
            builder.add("background_img_url", background_img_url);
        }
        ApiRequest.send("update_app_user_info", builder.build(), callback);
    }

    /**
     * user_id is added only when non-empty; otherwise the delete_app_user form holds just
     * account_id, language and platform.
     */
    public static void deleteAppUser(String accountId, String userId, HttpCallback callback) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        if (!TextUtils.isEmpty(userId)) {
            builder.add("user_id", userId);
        }
        ApiRequest.send("delete_app_user", builder.build(), callback);
    }

    /**
     * 获取用户信息
     *
     * @param accountId 用户的id
     */
    public static void getAppUserInfo(String accountId, HttpCallback callback) {
        // A single-attempt fetch; getAppUserInfoTimeOut posts the identical three-key body through
        // sendWithRetry instead.
        ApiRequest.send("get_app_user_info", new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .build(), callback);
    }


    /**
     * 获取用户信息
     *
     * @param accountId 用户的id
     */
    public static void getAppUserInfoTimeOut(String accountId, HttpCallback callback, int retryCount) {
        // retryCount is passed to ApiRequest.sendWithRetry unchanged, with no bounds check here,
        // so 0 or a negative value reaches that call as is.
        ApiRequest.sendWithRetry("get_app_user_info", new FormBody.Builder()
                .add("account_id", accountId)
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .build(), callback, retryCount);
    }

    /**
     * account_id is always added and user_id only when non-empty. The device_id parameter is sent
     * under the key watch_id, and only when non-empty.
     */
    public static void getAppUserGoal(String accountId, String userId, String device_id, String goal_type, HttpCallback callback) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        builder.add("account_id", accountId);
        if (!TextUtils.isEmpty(userId)) {
            builder.add("user_id", userId);
        }
        if (!TextUtils.isEmpty(device_id)) {
            builder.add("watch_id", device_id);
        }
        ApiRequest.send("get_app_user_goal", builder.build(), callback);
    }

    /**
     * Each goal is optional and added only when non-empty, so a call with only sleep_goal set
     * posts sleep_goal plus the common keys. The steps_goal parameter travels under the key
     * step_goal.
     */
    public static void updateAppUserGoal(String accountId, String userId,
                                         String steps_goal, String sleep_goal,
                                         String weight_goal, String drink_goal, String weight_goal_weight,
                                         String save_plastic_bottle_goal,
                                         HttpCallback callback) {

        FormBody.Builder builder = new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android");

        builder.add("account_id", accountId);
        if (!TextUtils.isEmpty(userId)) {
            builder.add("user_id", userId);
        }

        if (!TextUtils.isEmpty(steps_goal)) {
            builder.add("step_goal", steps_goal);
        }
        if (!TextUtils.isEmpty(sleep_goal)) {
            builder.add("sleep_goal", sleep_goal);
        }
        if (!TextUtils.isEmpty(weight_goal)) {
            builder.add("weight_goal", weight_goal);
        }
        if (!TextUtils.isEmpty(weight_goal_weight)) {
            builder.add("weight_goal_weight", weight_goal_weight);
        }
        if (!TextUtils.isEmpty(drink_goal)) {
            builder.add("drink_goal", drink_goal);
        }
        if (!TextUtils.isEmpty(save_plastic_bottle_goal)) {
            builder.add("save_plastic_bottle_goal", save_plastic_bottle_goal);
        }
        ApiRequest.send("update_app_user_goal", builder.build(), callback);
    }

    /**
     * No account_id is sent here: the form carries only language, platform and the two pixel
     * sizes, passed through as strings without validation.
     */
    public static void getAdvertInfo(String width_px, String height_px, HttpCallback callback) {
        ApiRequest.send("get_advert_info", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("width_px", width_px)
                .add("height_px", height_px)
                .build(), callback);
    }

    // 获取上传文件需要的相关信息
    public static void getAwsInfo(String file_type, HttpCallback callback) {
        // Requests upload parameters for a file type; getQiNiuToken posts the same keys and
        // differs only in the endpoint name.
        ApiRequest.send("get_aws_info", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("file_type", file_type)
                .build(), callback);
    }

    /**
     * Same body as getAwsInfo, sent to get_qiniu_info.
     */
    public static void getQiNiuToken(String fileType, HttpCallback callback) {
        ApiRequest.send("get_qiniu_info", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("file_type", fileType)
                .build(), callback);
    }

}
