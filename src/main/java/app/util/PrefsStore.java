/*
 * Singleton wrapper over the private SharedPreferences file named "config". putValue picks the
 * typed setter from the runtime class of the value and commits synchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private static PrefsStore instance;
    private static SharedPreferences prefs;

    /**
     * prefs is static and set only here, so the Context from the first getInstance call decides
     * the file, and later contexts are ignored.
     */
    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsStore getInstance(Context context) {
        if (instance == null) {
            initInstance(context);
        }
        return instance;
    }

    private static synchronized void initInstance(Context context){
        if(instance==null){
            instance = new PrefsStore(context);
        }
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * A null value returns without storing anything. Boolean, String, Long, Integer and Float are
     * stored; any other type, such as Double, throws IllegalArgumentException.
     */
    public synchronized void putValue(String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Boolean) {
            prefs.edit().putBoolean(key, (Boolean) value).commit();
        } else if (value instanceof String) {
            prefs.edit().putString(key, (String) value).commit();
        } else if (value instanceof Long) {
            prefs.edit().putLong(key, (Long) value).commit();
        } else if (value instanceof Integer) {
            prefs.edit().putInt(key, (Integer) value).commit();
        } else if (value instanceof Float) {
            prefs.edit().putFloat(key, (Float) value).commit();
        } else {
            throw new IllegalArgumentException("it no support this type! Check it!");
        }
    }
}
