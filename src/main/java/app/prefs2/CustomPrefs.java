/*
 * Stores per-user interface choices in the private "CustomInfo" preferences file. These are
 * announcement read flags, one-time dialog flags, a body-composition percentage switch and the
 * saved item order for two reorder screens. Per-user keys are built as uid + "_" + name, while
 * announcement and dialog flags use a fixed prefix plus an id and are shared by all users. Lists
 * are saved as fastjson arrays and parsed back on read. Every write commits synchronously.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.pritenix.NoerdenApp;
import cn.pritenix.uinew.main.chart.scale.adapter.ReorderBiometricsAdapter;
import cn.pritenix.uinew.main.home.adapter.ReorderHomepageAdapter;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class CustomPrefs {

    /**
     * Drops every key in "CustomInfo", including the shared announcement and dialog flags, not
     * just one user's entries.
     */
    public static void clearAll() {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("CustomInfo", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }

    /**
     * The key is "Annc_" followed by the id, so one read state applies to every user on the
     * device; ids never marked read give false.
     */
    public static boolean isAnnouncementRead(String id) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("CustomInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("Annc_" + id, false);
    }

    public static boolean isBodyCompPercentageShown(String uid) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("CustomInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(buildKey("bodyCompPercentage", uid), false);
    }

    /**
     * Puts the uid first: uid "42" with key "reorderHomepage" gives "42_reorderHomepage". A null
     * uid becomes the text "null" in the key, because of Java string concatenation.
     */
    private static String buildKey(String key, String uid) {
        return uid + "_" + key;
    }

    /**
     * Returns null both when nothing is stored and when the stored text fails to parse, so callers
     * cannot tell these cases apart and must handle null.
     */
    public static List<ReorderBiometricsAdapter.ReorderBiometricsModel> getReorderBiometrics(String uid) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("CustomInfo", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(buildKey("reorderBiometrics", uid), "");
        if (TextUtils.isEmpty(json)) return null;

        List<ReorderBiometricsAdapter.ReorderBiometricsModel> models = null;
        try {
            models = JSON.parseArray(json, ReorderBiometricsAdapter.ReorderBiometricsModel.class);
        } catch (Exception e) {

        }
        return models;
    }

    /**
     * Same null rules as getReorderBiometrics, under its own key.
     */
    public static List<ReorderHomepageAdapter.ReorderHomeModel> getReorderHomepage(String uid) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("CustomInfo", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(buildKey("reorderHomepage", uid), "");
        if (TextUtils.isEmpty(json)) return null;

        List<ReorderHomepageAdapter.ReorderHomeModel> models = null;
        try {
            models = JSON.parseArray(json, ReorderHomepageAdapter.ReorderHomeModel.class);
        } catch (Exception e) {

        }
        return models;
    }

    /**
     * The key is "ShowDialogOnce_" plus the code, with no user part.
     */
    public static boolean isDialogShownOnce(String code) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("CustomInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("ShowDialogOnce_" + code, false);
    }

    public static void setAnnouncementRead(String id, boolean read) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("CustomInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("Annc_" + id, read);
        editor.commit();
    }

    public static void setBodyCompPercentageShown(String uid, boolean bodyCompPercentageShown) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("CustomInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(buildKey("bodyCompPercentage", uid), bodyCompPercentageShown);
        editor.commit();
    }

    /**
     * If serialising throws, an empty string is stored, which getReorderBiometrics then reads back
     * as null.
     */
    public static void setReorderBiometrics(String uid, List<ReorderBiometricsAdapter.ReorderBiometricsModel> models) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("CustomInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String json = "";
        try {
            json = JSON.toJSONString(models);
        } catch (Exception e) {

        }
        editor.putString(buildKey("reorderBiometrics", uid), json);
        editor.commit();
    }

    /**
     * As in setReorderBiometrics, a failed serialisation leaves "" stored and the getter then
     * returns null.
     */
    public static void setReorderHomepage(String uid, List<ReorderHomepageAdapter.ReorderHomeModel> models) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("CustomInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String json = "";
        try {
            json = JSON.toJSONString(models);
        } catch (Exception e) {

        }
        editor.putString(buildKey("reorderHomepage", uid), json);
        editor.commit();
    }

    /**
     * Passing false stores false explicitly, which reads the same as a key that was never set.
     */
    public static void setDialogShownOnce(String code, boolean show) {
        SharedPreferences sharedPreferences = NoerdenApp.getContext().getSharedPreferences("CustomInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ShowDialogOnce_" + code, show);
        editor.commit();
    }
}
