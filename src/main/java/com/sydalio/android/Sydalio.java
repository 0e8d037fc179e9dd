/*
 * Static entry points that forward to the SydalioManager singleton. c initializes it with a
 * Context, e requests an update that reports through the given StateCallback, and f refreshes
 * locale settings. a and b look up a translated string or string array by key. d returns a fixed
 * version string, and PluralRule.a returns the six plural categories in declaration order.
 */
package com.sydalio.android;

import android.content.Context;

import androidx.annotation.NonNull;

import app.content.StateCallback;

public final class Sydalio {
    @NonNull
    public static String d() {
        return "4.0.214";
    }
    
    public static void c(Context context) {
        SydalioManager.getInstance().init(context);
    }
    
    @Deprecated
    public static void f() {
        SydalioManager.getInstance().updateLocaleSettings();
    }
    
    public static void e(StateCallback listener) {
        SydalioManager.getInstance().update(null, null, listener);
    }
    
    @Deprecated
    public static String a(String key, String language) {
        return SydalioManager.getInstance().translator.getStringByKey(
                null, key, language);
    }
    
    public static String[] b(String key) {
        return SydalioManager.getInstance().translator.getTranslationArray(key);
    }
    
    public enum PluralRule {
        Zero,
        One,
        Two,
        Few,
        Many,
        Other;
        
        public static PluralRule[] a() {
            return new PluralRule[]{Zero, One, Two, Few, Many, Other};
        }
    }
    
    
}
