/*
 * Keeps the signed-in account's identifiers, region and social-login flag in the private
 * "AccountInfo" preferences file, with static fields acting as an in-memory cache in front of it.
 * Each setter updates its cached field and then writes the same value synchronously with commit().
 * Each string getter reads the file only while its cached value is empty. Clearing goes through
 * the setters, so cache and file change together, and clearAccountInfo then wipes the whole file.
 * The region is stored as fastjson text and rebuilt into a RegionModel on first read.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.pritenix.NoerdenApp;
import cn.pritenix.uices.account.region.model.RegionModel;

import com.alibaba.fastjson.JSON;

import java.util.Locale;

public class AccountPrefs {

    /**
     * For the string caches here and below, an empty or null value means "not loaded", so a user
     * whose stored value is also empty has the file read again on every get.
     */
    private static String mainUserId;
    /**
     * Parsed region; null until getRegion parses the stored JSON or setRegion assigns it.
     */
    private static RegionModel region;
    private static String accountId;
    private static String familyUserId;

    public static void clearMainUserId() {
        setMainUserId("");
    }

    /**
     * The setters first blank each key and cached field, then editor.clear() removes every
     * remaining key in "AccountInfo". The separate "isoCode" file written by setIsoCode is not
     * touched, so getRegionIsoCode can still fall back to it afterwards.
     */
    public static void clearAccountInfo() {
        clearAccountIds();
        clearMainUserId();
        clearFamilyUserId();
        clearRegion();

        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Resets the cache to null and stores an empty string, which getRegion treats as no region and
     * answers with null.
     */
    public static void clearRegion() {
        region = null;
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("appRegion", "");
        editor.commit();
    }

    public static void clearAccountIds() {
        setAccountId("");
        setSocialLogin(false);
    }

    public static void clearFamilyUserId() {
        setFamilyUserId("");
    }

    /**
     * Returns "" when nothing is stored; because "" fails the isEmpty check, that case reads the
     * file again on each call.
     */
    public static String getMainUserId() {
        if (TextUtils.isEmpty(mainUserId)) {
            SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
            mainUserId = sharedPreferences.getString("accountMainUserId", "");
        }
        return mainUserId;
    }

    public static RegionModel getRegion() {
        if (region == null) {
            SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
            String regionJson = sharedPreferences.getString("appRegion", "");
            // An empty stored value returns null without caching anything.
            if(TextUtils.isEmpty(regionJson)) return null;

            try {
                // If parsing throws, the exception is ignored and region stays null, so the next
                // call attempts the parse again.
                region = JSON.parseObject(regionJson, RegionModel.class);
            } catch (Exception e) {

            }
        }
        return region;
    }

    public static String getAccountId() {
        if (TextUtils.isEmpty(accountId)) {
            SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
            accountId = sharedPreferences.getString("accountId", "");
        }
        return accountId;
    }

    public static String getFamilyUserId() {
        if (TextUtils.isEmpty(familyUserId)) {
            SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
            familyUserId = sharedPreferences.getString("familyUserId", "");
        }
        return familyUserId;
    }

    /**
     * Prefers the region model's ISO code, then the "isoCode" file, then the device locale's
     * country. For example, with no region saved, nothing in "isoCode" and a default locale of
     * en_US, the result is "US".
     */
    public static String getRegionIsoCode() {
        RegionModel model = getRegion();
        if (model != null) {
            String isoCode = model.getIsoCode();
            if (!TextUtils.isEmpty(isoCode)) {
                return isoCode;
            }
        }
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("isoCode", Context.MODE_PRIVATE);
        return sharedPreferences.getString("isoCode", Locale.getDefault().getCountry());
    }

    /**
     * Logged in means a non-empty account id, cached or stored; clearAccountIds sets it to "" and
     * so ends the logged-in state.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getAccountId());
    }

    public static boolean isTestMode() {
        return false;
    }

    /**
     * Exact, case-sensitive match on the value from getRegionIsoCode, so "cn" does not count.
     */
    public static boolean isChinaRegion() {
        return "CN".equals(getRegionIsoCode());
    }

    /**
     * Not cached: every call reads the file, and an absent key reads as false.
     */
    public static boolean isSocialLogin() {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isSocialLogin", false);
    }

    /**
     * The field is assigned before the write, so getters see the new id at once; an empty id makes
     * getMainUserId go back to the file.
     */
    public static void setMainUserId(String mainUserId) {
        AccountPrefs.mainUserId = mainUserId;
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("accountMainUserId", mainUserId);
        editor.commit();
    }

    /**
     * Serialises the model with fastjson. If that throws, an empty string is stored, which
     * getRegion later reads as no region, while the cached field keeps the model for the rest of
     * the process.
     */
    public static void setRegion(RegionModel region) {
        AccountPrefs.region = region;

        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String regionJson = "";
        try {
            regionJson = JSON.toJSONString(region);
        } catch (Exception e) {

        }
        editor.putString("appRegion", regionJson);
        editor.commit();
    }

    public static void setAccountId(String accountId) {
        AccountPrefs.accountId = accountId;

        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("accountId", accountId);
        editor.commit();
    }

    public static void setFamilyUserId(String familyUserId) {
        AccountPrefs.familyUserId = familyUserId;

        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("familyUserId", familyUserId);
        editor.commit();
    }

    public static void setSocialLogin(boolean isSocialLogin) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isSocialLogin", isSocialLogin);
        editor.commit();
    }

    /**
     * Writes to its own "isoCode" preferences file, the last stored fallback before the device
     * locale in getRegionIsoCode.
     */
    @Deprecated
    public static void setIsoCode(String isoCode) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("isoCode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isoCode", isoCode);
        editor.commit();
    }
}
