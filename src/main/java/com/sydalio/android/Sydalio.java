package com.sydalio.android;

import android.content.Context;

import androidx.annotation.NonNull;

public final class Sydalio {
    @NonNull
    public static String d() {
        // Returns a fixed string.
        return "4.0.214";
    }
    
    public static void c(Context context) {
        i_2.U().L(context);
    }
    
    @Deprecated
    public static void f() {
        i_2.U().l0();
    }
    
    public static void e(g4.i_2 listener) {
        i_2.U().F(null, null, listener);
    }
    
    @Deprecated
    public static String a(String key, String language) {
        return i_2.U().i.h(
                null, key, language);
    }
    
    public static String[] b(String key) {
        return i_2.U().i.p(key);
    }
    
    public enum PluralRule {
        Zero,
        One,
        Two,
        Few,
        Many,
        Other;
        
        /**
         * Returns a new array on each call, in declaration order.
         */
        public static PluralRule[] a() {
            return new PluralRule[]{Zero, One, Two, Few, Many, Other};
        }
    }
    
    
}
