/*
 * Keeps the current user's profile, health goals and login flags as string, int or boolean entries
 * in the private "UserInfo" preferences file, through static save and get methods with no instance
 * state. Two ids from AccountPrefs choose where data comes from. The country, phone and
 * social-login checks read AppUserHelper for the main user id. The profile and goal getters, and
 * the drink, sleep, step and weight goal savers, use the family user id instead. saveUserInfo
 * copies a whole UserInfoModel into the file in one commit, getUserInfo rebuilds a model from it,
 * and clear() wipes it.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.ParseUtils;
import cn.pritenix.NoerdenApp;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.storage.greendao.AppUserEntity;
import cn.pritenix.uinew.main.family.AppUserHelper;
import app.util.NumberFormatter;

/**
 * Profile, goal and login-flag storage for the current user, kept in the private "UserInfo"
 * preferences file. Getters route to AppUserHelper when a family
 * user id is set and fall back to this file otherwise. Every write uses commit(), so it is
 * synchronous and its result is ignored.
 */
public class UserInfoPrefs {
    /**
     * True when the main user's country equals "JP", ignoring case. With no main user id, the
     * country comes from the "country" key that saveUserInfo writes, and an absent key gives ""
     * and so false.
     */
    public static boolean isJapanUser() {
        String mainUserId = AccountPrefs.getMainUserId();
        return ("JP").equalsIgnoreCase(TextUtils.isEmpty(mainUserId) ? NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("country", "") : AppUserHelper.getCountry(mainUserId));
    }

    /**
     * Same lookup as isJapanUser, compared against "GB". Because the literal is the receiver, a
     * null country gives false instead of throwing.
     */
    public static boolean isUkUser() {
        String mainUserId = AccountPrefs.getMainUserId();
        return ("GB").equalsIgnoreCase(TextUtils.isEmpty(mainUserId) ? NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("country", "") : AppUserHelper.getCountry(mainUserId));
    }

    /**
     * This check uses the main user id, not the family one. Once that id is set, only
     * AppUserHelper is consulted, and a number saved locally by savePhoneNumber is not looked at.
     */
    public static boolean hasPhoneNumber() {
        String mainUserId = AccountPrefs.getMainUserId();
        if (TextUtils.isEmpty(mainUserId)) {
            return !TextUtils.isEmpty(NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("phone_number", ""));
        }
        return !TextUtils.isEmpty(AppUserHelper.getPhoneNumber(mainUserId));
    }

    /**
     * With a main user id, the result is true when any of the entity's wechat, google or apple
     * fields reads "true" in any case. With no id, or no entity for it, it falls back to
     * getUserInfo().isSocialUser(). That method looks up the family user's entity, not the main
     * user's.
     */
    public static boolean isSocialLogin() {
        String mainUserId = AccountPrefs.getMainUserId();
        if (TextUtils.isEmpty(mainUserId)) {
            return getUserInfo().isSocialUser();
        }
        AppUserEntity userEntity = AppUserHelper.getUserEntity(mainUserId);
        if (userEntity != null) {
            return "true".equalsIgnoreCase(userEntity.getWechat()) || "true".equalsIgnoreCase(userEntity.getGoogle()) || "true".equalsIgnoreCase(userEntity.getApple());
        }
        return getUserInfo().isSocialUser();
    }

    /**
     * Unlike isSocialLogin, the comparison here is case-sensitive, so "TRUE" gives false. The
     * local "wechat" key is only written by saveUserInfo, and only when the model's value is
     * non-empty.
     */
    public static boolean isWechatLogin() {
        String mainUserId = AccountPrefs.getMainUserId();
        if (TextUtils.isEmpty(mainUserId)) {
            return "true".equals(NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("wechat", ""));
        }
        return "true".equals(AppUserHelper.getWechat(mainUserId));
    }

    /**
     * Stored only in this file, even when a family user is active. Each typeName gets its own key, e.g.
     * typeName "hr" gives "biometricGoal_hr".
     */
    public static void saveBiometricGoal(String typeName, String goal) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        // Both paths format the goal with NumberFormatter.formatStringDigits and 1 before storing
        // it. getBiometricGoal returns the stored form unchanged.
        edit.putString("biometricGoal_" + typeName, NumberFormatter.formatStringDigits(goal, 1));
        edit.commit();
    }

    /**
     * Always writes the local file. While a family user id is set, getBirthday reads AppUserHelper
     * instead, so a value saved here is not returned then. saveGender, saveName, saveHeight and
     * saveWeight behave the same way against their getters.
     */
    public static void saveBirthday(String birthday) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("birthday", birthday);
        edit.commit();
    }

    /**
     * Null or empty input changes neither store, so the previous goal, or getDrinkGoal's "2000"
     * default, stays. With a family user id the goal goes only to AppUserHelper.setUserPref, and
     * the local key is left as it was.
     */
    public static void saveDrinkGoal(String drinkGoal) {
        if (TextUtils.isEmpty(drinkGoal)) {
            return;
        }
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            AppUserHelper.setUserPref(familyUserId, drinkGoal);
            return;
        }
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("drinkGoal", drinkGoal);
        edit.commit();
    }

    /**
     * Empty input is ignored as in saveDrinkGoal, but this goal is local only, whatever the family
     * id. getDrinkSurveyGoal returns "" until one is saved.
     */
    public static void saveDrinkSurveyGoal(String drinkSurveyGoal) {
        if (TextUtils.isEmpty(drinkSurveyGoal)) {
            return;
        }
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("drinkSurveyGoal", drinkSurveyGoal);
        edit.commit();
    }

    /**
     * Local flag read by getDrinkRecommendation: true gives 600, while false or never saved gives
     * 500.
     */
    public static void saveDrinkSweating(boolean sweating) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putBoolean("drinkSweating", sweating);
        edit.commit();
    }

    public static void saveEmail(String email) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("email", email);
        edit.commit();
    }

    public static void saveGender(String gender) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("gender", gender);
        edit.commit();
    }

    public static void saveGlowMode(String glowMode) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("glowMode", glowMode);
        edit.commit();
    }

    /**
     * Also rewritten by saveUserInfo and set to "" by clearHeaderImgPath. In this class it is read
     * back only through getUserInfo.
     */
    public static void saveHeaderImgPath(String headerImgPath) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("header_img_path", headerImgPath);
        edit.commit();
    }

    /**
     * Null, empty or exactly "0" is replaced with "170", the same value getHeight and getUserInfo
     * use as a default. "0.0" or " 0" are stored as given, since only the exact string is matched.
     */
    public static void saveHeight(String height) {
        if (TextUtils.isEmpty(height) || "0".equals(height)) {
            height = "170";
        }
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("height", height);
        edit.commit();
    }

    public static void saveIsLoginByPhone(boolean loginByPhone) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putBoolean("isLoginByPhone", loginByPhone);
        edit.commit();
    }

    /**
     * The key is the user id, an underscore and a fixed suffix, so user "42" gives
     * "42_mine_wallpaper_uri" and each user keeps a separate entry. A null userId produces
     * "null_mine_wallpaper_uri", because StringBuilder appends null as text.
     */
    public static void saveMineWallpaperUri(String userId, String uri) {
        StringBuilder sb = new StringBuilder();
        sb.append(userId);
        sb.append("_");
        sb.append("mine_wallpaper_uri");
        String key = sb.toString();
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString(key, uri);
        edit.commit();
    }

    public static void saveName(String name) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("name", name);
        edit.commit();
    }

    /**
     * Builds its per-user key the same way as saveMineWallpaperUri. A second, separate commit then
     * copies the same uri to the shared "bg_url" key, which getUserInfo reports as the background
     * image url.
     */
    public static void savePersonalInfoWallpaperUri(String userId, String uri) {
        StringBuilder sb = new StringBuilder();
        sb.append(userId);
        sb.append("_");
        sb.append("personal_info_wallpaper_uri");
        String key = sb.toString();
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString(key, uri);
        edit.commit();
        saveBackgroundImgUrl(uri);
    }

    public static void savePhoneNumber(String phoneNumber) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("phone_number", phoneNumber);
        edit.commit();
    }

    /**
     * There is no empty check here, unlike saveDrinkGoal. On the local path an empty string is
     * stored, and getSleepGoal then returns "" rather than "08:00". Family goals go to
     * AppUserHelper.setUserExtra.
     */
    public static void saveSleepGoal(String sleepGoal) {
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            AppUserHelper.setUserExtra(familyUserId, sleepGoal);
            return;
        }
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("sleepGoal", sleepGoal);
        edit.commit();
    }

    /**
     * Family goals go to AppUserHelper.setUserFlag. Locally, getStepGoal returns "10000" only
     * while the key is absent.
     */
    public static void saveStepGoal(String stepGoal) {
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            AppUserHelper.setUserFlag(familyUserId, stepGoal);
            return;
        }
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("stepGoal", stepGoal);
        edit.commit();
    }

    @Deprecated
    public static void saveUserHeadPortraitUri(String userId, String uri) {
        StringBuilder sb = new StringBuilder();
        sb.append(userId);
        sb.append("_");
        sb.append("user_head_portrait_uri");
        String key = sb.toString();
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString(key, uri);
        edit.commit();
        saveHeaderImgUrl(uri);
    }

    /**
     * Every key goes into one editor and a single commit, so the whole model is written together.
     * Phone, email, country and the three social flags are written only when non-empty, so a blank
     * model value keeps the stored one. The other fields are put as given; the editor treats a
     * null value as removing the key, so later getters return their defaults.
     */
    public static void saveUserInfo(UserInfoModel userInfoModel) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        if (!TextUtils.isEmpty(userInfoModel.getPhone_number())) {
            edit.putString("phone_number", userInfoModel.getPhone_number());
        }
        if (!TextUtils.isEmpty(userInfoModel.getEmail())) {
            edit.putString("email", userInfoModel.getEmail());
        }
        edit.putString("header_img_url", userInfoModel.getHeader_img_url());
        edit.putString("name", userInfoModel.getName());
        edit.putString("gender", userInfoModel.getGender());
        edit.putString("birthday", userInfoModel.getBirthday());
        edit.putString("height", userInfoModel.getHeight());
        edit.putString("weight", userInfoModel.getWeight());
        edit.putString("bg_url", userInfoModel.getBackground_img_url());
        edit.putString("header_img_path", userInfoModel.getHeader_img_path());
        edit.putString("background_img_path", userInfoModel.getBackground_img_path());
        if (!TextUtils.isEmpty(userInfoModel.getCountry())) {
            edit.putString("country", userInfoModel.getCountry());
        }
        if (!TextUtils.isEmpty(userInfoModel.getWechat())) {
            edit.putString("wechat", userInfoModel.getWechat());
        }
        if (!TextUtils.isEmpty(userInfoModel.getGoogle())) {
            edit.putString("google", userInfoModel.getGoogle());
        }
        if (!TextUtils.isEmpty(userInfoModel.getApple())) {
            edit.putString("apple", userInfoModel.getApple());
        }
        // Stored as the model's string. isAthlete only accepts the exact "true".
        edit.putString("athlete", userInfoModel.getAthlete());
        edit.commit();
    }

    /**
     * Same guard as saveHeight, with "65" as the replacement, matching getWeight's default. This
     * weight drives getPlasticBottlesGoal: "0" becomes "65", which gives 35 × 65 = 2275 ml,
     * rounded up to 2300, which is 4.6 and so 5 bottles.
     */
    public static void saveWeight(String weight) {
        if (TextUtils.isEmpty(weight) || "0".equals(weight)) {
            weight = "65";
        }
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("weight", weight);
        edit.commit();
    }

    /**
     * Both paths format the goal with NumberFormatter.formatStringDigits and 1, so family and
     * local goals are stored the same way. Family goals go to AppUserHelper.setUserMark.
     */
    public static void saveWeightGoal(String weightGoal) {
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            AppUserHelper.setUserMark(familyUserId, NumberFormatter.formatStringDigits(weightGoal, 1));
            return;
        }
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("weightGoal", NumberFormatter.formatStringDigits(weightGoal, 1));
        edit.commit();
    }

    /**
     * Called only from saveUserHeadPortraitUri, and commits separately from the caller's own
     * write.
     */
    private static void saveHeaderImgUrl(String headerImgUrl) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("header_img_url", headerImgUrl);
        edit.commit();
    }

    /**
     * Removes every key in the file, including per-user wallpaper keys, biometric goals and
     * plasticBottlesGoal. Values held by AppUserHelper are untouched. Afterwards the local getters
     * return their defaults.
     */
    public static void clear() {
        NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Called only from savePersonalInfoWallpaperUri.
     */
    private static void saveBackgroundImgUrl(String backgroundImgUrl) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putString("bg_url", backgroundImgUrl);
        edit.commit();
    }

    /**
     * Stores an empty string rather than removing the key. getUserInfo reads "" either way.
     */
    public static void clearHeaderImgPath() {
        saveHeaderImgPath("");
    }

    /**
     * The local variable holds the family user id. Routing therefore matches the other profile
     * getters, not isJapanUser and the other checks that use the main id.
     */
    public static String getHeaderImgUrl() {
        String mainUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(mainUserId)) {
            return AppUserHelper.getHeaderImgUrl(mainUserId);
        }
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("header_img_url", "");
    }

    /**
     * Local only, keyed as "biometricGoal_" plus typeName like the saver. Returns "" for a type
     * never saved.
     */
    public static String getBiometricGoal(String typeName) {
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("biometricGoal_" + typeName, "");
    }

    /**
     * The "1990-01-01" default applies only on the local path. With a family id, whatever
     * AppUserHelper returns is passed through unchanged.
     */
    public static String getBirthday() {
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            return AppUserHelper.getBirthday(familyUserId);
        }
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("birthday", "1990-01-01");
    }

    public static String getDrinkGoal() {
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            return AppUserHelper.getDrinkGoal(familyUserId);
        }
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("drinkGoal", "2000");
    }

    public static String getDrinkSurveyGoal() {
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("drinkSurveyGoal", "");
    }

    /**
     * The sweating flag is read from the local file whatever the family user id is.
     */
    public static int getDrinkRecommendation() {
        return isDrinkSweating() ? 600 : 500;
    }

    /**
     * The "unknown" default is not "female", so isFemale is false and isNotFemale is true until a
     * gender is stored.
     */
    public static String getGender() {
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            return AppUserHelper.getGender(familyUserId);
        }
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("gender", "unknown");
    }

    public static String getGlowMode() {
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("glowMode", "");
    }

    /**
     * The default "170" is text; callers parse it themselves.
     */
    public static String getHeight() {
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            return AppUserHelper.getHeight(familyUserId);
        }
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("height", "170");
    }

    /**
     * Rebuilds the key used by saveMineWallpaperUri, so userId must match the one used when
     * saving. Returns "" when nothing is stored.
     */
    public static String getMineWallpaperUri(String userId) {
        StringBuilder sb = new StringBuilder();
        sb.append(userId);
        sb.append("_");
        sb.append("mine_wallpaper_uri");
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString(sb.toString(), "");
    }

    public static String getName() {
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            return AppUserHelper.getName(familyUserId);
        }
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("name", "");
    }

    /**
     * Same key scheme as savePersonalInfoWallpaperUri. It reads only the per-user entry, not
     * "bg_url".
     */
    public static String getPersonalInfoWallpaperUri(String userId) {
        StringBuilder sb = new StringBuilder();
        sb.append(userId);
        sb.append("_");
        sb.append("personal_info_wallpaper_uri");
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString(sb.toString(), "");
    }

    public static String getDefaultUserType() {
        return "13";
    }

    /**
     * The local default "08:00" is returned as text, in the same form as a saved goal string.
     */
    public static String getSleepGoal() {
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            return AppUserHelper.getSleepGoal(familyUserId);
        }
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("sleepGoal", "08:00");
    }

    public static String getStepGoal() {
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            return AppUserHelper.getStepGoal(familyUserId);
        }
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("stepGoal", "10000");
    }

    public static String getHeaderImgUrlCompat(String userId) {
        return getHeaderImgUrl();
    }

    /**
     * Prefers a model built from the family user's AppUserEntity. The fallback uses the same
     * defaults as the single getters: gender "unknown", birthday "1990-01-01", height "170",
     * weight "65". The background url is read from "bg_url", the key written by saveUserInfo and
     * savePersonalInfoWallpaperUri.
     */
    public static UserInfoModel getUserInfo() {
        AppUserEntity userEntity;
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            userEntity = AppUserHelper.getUserEntity(familyUserId);
        } else {
            userEntity = null;
        }
        if (userEntity != null) {
            return UserInfoModel.fromAppUserEntity(userEntity);
        }
        // No stored family user entity: build the model from the local preferences
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        UserInfoModel userInfoModel = new UserInfoModel();
        // Phone, email, country and the social flags hold the last non-empty values, because
        // saveUserInfo skips empty ones.
        userInfoModel.setPhone_number(sharedPreferences.getString("phone_number", ""));
        userInfoModel.setHeader_img_url(sharedPreferences.getString("header_img_url", ""));
        userInfoModel.setName(sharedPreferences.getString("name", ""));
        userInfoModel.setGender(sharedPreferences.getString("gender", "unknown"));
        userInfoModel.setEmail(sharedPreferences.getString("email", ""));
        userInfoModel.setBirthday(sharedPreferences.getString("birthday", "1990-01-01"));
        userInfoModel.setHeight(sharedPreferences.getString("height", "170"));
        userInfoModel.setWeight(sharedPreferences.getString("weight", "65"));
        userInfoModel.setBackground_img_url(sharedPreferences.getString("bg_url", ""));
        userInfoModel.setHeader_img_path(sharedPreferences.getString("header_img_path", ""));
        userInfoModel.setBackground_img_path(sharedPreferences.getString("background_img_path", ""));
        userInfoModel.setCountry(sharedPreferences.getString("country", ""));
        userInfoModel.setWechat(sharedPreferences.getString("wechat", ""));
        userInfoModel.setGoogle(sharedPreferences.getString("google", ""));
        userInfoModel.setApple(sharedPreferences.getString("apple", ""));
        userInfoModel.setAthlete(sharedPreferences.getString("athlete", ""));
        return userInfoModel;
    }

    /**
     * This value also drives the recommended default of getPlasticBottlesGoal, on both the family
     * and local paths.
     */
    public static String getWeight() {
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            return AppUserHelper.getWeight(familyUserId);
        }
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("weight", "65");
    }

    /**
     * Plastic bottles to save a day (PlasticSaveGoalFragment: 1 to 20). Until one is saved it is
     * the recommendation: 35 ml per kg of weight, rounded up to 100 ml, in 500 ml bottles, so
     * 70 kg gives 2500 ml and 5 bottles.
     */
    public static int getPlasticBottlesGoal() {
        float weight = ParseUtils.parseFloatSafe(getWeight());
        // The inner ceil rounds the millilitres up to whole hundreds before dividing by the 500 ml
        // bottle. For example, 61 kg gives 2135 ml, rounded to 2200, which is 4.4 and so 5
        // bottles.
        int recommended = (int) Math.ceil(Math.ceil(35 * weight / 100) * 100 / 500);
        // The recommendation is only the default passed to getInt. Once savePlasticBottlesGoal has
        // run, later weight changes no longer affect the result.
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getInt("plasticBottlesGoal", recommended);
    }

    /**
     * Stores the int as given; getPlasticBottlesGoal returns it unchanged from then on.
     */
    public static void savePlasticBottlesGoal(int goal) {
        SharedPreferences.Editor edit = NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        edit.putInt("plasticBottlesGoal", goal);
        edit.commit();
    }

    /**
     * The local default "60" is returned as is and is not run through NumberFormatter, unlike
     * saved goals.
     */
    public static String getWeightGoal() {
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            return AppUserHelper.getWeightGoal(familyUserId);
        }
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("weightGoal", "60");
    }

    /**
     * Locally only the exact lower-case "true" counts, and an absent key reads as "false".
     * saveUserInfo stores the model's athlete string unchanged.
     */
    public static boolean isAthlete() {
        String familyUserId = AccountPrefs.getFamilyUserId();
        if (!TextUtils.isEmpty(familyUserId)) {
            return AppUserHelper.isAthlete(familyUserId);
        }
        return "true".equals(NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("athlete", "false"));
    }

    /**
     * True for "male", "unknown", an empty value and anything else that is not "female" ignoring
     * case.
     */
    public static boolean isNotFemale() {
        return !isFemale();
    }

    /**
     * Local boolean, false until saveDrinkSweating stores true.
     */
    public static boolean isDrinkSweating() {
        return NoerdenApp.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getBoolean("drinkSweating", false);
    }

    /**
     * Case-insensitive, so "Female" counts. A null gender gives false rather than throwing, since
     * the literal is the receiver.
     */
    public static boolean isFemale() {
        return "female".equalsIgnoreCase(getGender());
    }
}
