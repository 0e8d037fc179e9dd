/*
 * Reads and writes the user's display units (weight, volume, height, distance, pulse) as
 * resource-key strings in the "UnitsInfo" shared preferences. Each getter falls back to a fixed
 * UnitsType default when nothing is stored, and each setter writes its single key with a
 * synchronous commit.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

import cn.pritenix.NoerdenApp;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.AppUtils;

/**
 * All methods are static and share only the "UnitsInfo" preferences file, where each unit has its
 * own key.
 */
public class UnitsSettings {

    // UNITS

    public static String getWeightUnit() {
        SharedPreferences mPrefs = NoerdenApp.getContext().getSharedPreferences("UnitsInfo", Context.MODE_PRIVATE);
        String unit = UnitsType.UNIT_WEIGHT_KG.getResKey();
        // While AppUtils.isFeatureEnabled() is true, the kg key is returned and any stored weight
        // unit is ignored. setWeightUnit still stores a value, which is read again once the
        // feature is off.
        if(AppUtils.isFeatureEnabled()) {
            return unit;
        }
        return mPrefs.getString("weightUnit", unit);
    }

    public static String getVolumeUnit() {
        SharedPreferences mPrefs = NoerdenApp.getContext().getSharedPreferences("UnitsInfo", Context.MODE_PRIVATE);
        String unit = UnitsType.UNIT_HYDRATION_ML.getResKey();
        // Returns the stored volume key, or the ml key when none has been set.
        return mPrefs.getString("volumeUnit", unit);
    }

    public static String getHeightUnit() {
        SharedPreferences mPrefs = NoerdenApp.getContext().getSharedPreferences("UnitsInfo", Context.MODE_PRIVATE);
        String unit = UnitsType.UNIT_HEIGHT_CM.getResKey();
        return mPrefs.getString("heightUnit", unit);
    }

    public static String getDistanceUnit() {
        SharedPreferences mPrefs = NoerdenApp.getContext().getSharedPreferences("UnitsInfo", Context.MODE_PRIVATE);
        String unit = UnitsType.UNIT_DISTANCE_KM.getResKey();
        return mPrefs.getString("distanceUnit", unit);
    }

    public static String getPulseUnit() {
        SharedPreferences mPrefs = NoerdenApp.getContext().getSharedPreferences("UnitsInfo", Context.MODE_PRIVATE);
        String unit = UnitsType.UNIT_PRESSURE_MMGH.getResKey();
        return mPrefs.getString("pulseUnit", unit);
    }

    public static void setWeightUnit(String unit) {
        // commit writes to disk before the method returns.
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("UnitsInfo", Context.MODE_PRIVATE).edit();
        editor.putString("weightUnit", unit);
        editor.commit();
    }

    public static void setVolumeUnit(String unit) {
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("UnitsInfo", Context.MODE_PRIVATE).edit();
        editor.putString("volumeUnit", unit);
        editor.commit();
    }

    public static void setHeightUnit(String unit) {
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("UnitsInfo", Context.MODE_PRIVATE).edit();
        editor.putString("heightUnit", unit);
        editor.commit();
    }

    public static void setDistanceUnit(String unit) {
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("UnitsInfo", Context.MODE_PRIVATE).edit();
        editor.putString("distanceUnit", unit);
        editor.commit();
    }

    public static void setPulseUnit(String unit) {
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("UnitsInfo", Context.MODE_PRIVATE).edit();
        editor.putString("pulseUnit", unit);
        editor.commit();
    }

    public static void clearUnits() {
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("UnitsInfo", Context.MODE_PRIVATE).edit();
        // Removes every key in "UnitsInfo", so each getter returns its default afterwards.
        editor.clear().commit();
    }

}
