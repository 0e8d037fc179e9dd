/*
 * Reads a saved advert description back from the shared PrefsStore preferences as JSON, which Gson
 * turns into a NetAdvertInfoEntity; nothing in this class writes that key.
 */
package app.prefs2;

import androidx.annotation.Nullable;

import cn.pritenix.NoerdenApp;
import cn.pritenix.request.response.assist.NetAdvertInfoEntity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.util.PrefsStore;

public class AdvertPrefs {

    private static final String KEY_CUR_ADS = "KEY_CUR_ADS";


    @Nullable
    public static NetAdvertInfoEntity getCurrentAdvert() {
        // Returns null when the value is absent or empty, and also when Gson fails to parse or a
        // null pointer is hit, after printing the stack trace.
        try {
            String adsJson = PrefsStore.getInstance(NoerdenApp.getContext()).getPrefs().getString(KEY_CUR_ADS, "");
            if ("".equals(adsJson)) return null;
            return new Gson().fromJson(adsJson, NetAdvertInfoEntity.class);
        } catch (JsonParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isAdvertEnabled() {
        return false;
    }

}
