/*
 * Holds one language's identifiers and listeners. Each load method reads one kind of resource
 * through a new ResourceLoader and passes every key and value to report. report sends each entry
 * to every listener that is enabled at that moment, marked as missing under localeResult.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.Resources;

import java.util.List;
import java.util.Map;

/**
 * Reads the strings, plurals and arrays of one language folder (as ResourceLoader does) and hands
 * every entry to the listeners as a local string of that language.
 */
public class BleCallback {
    public final AppRuntime helper;
    public final String locale;
    public final String language;
    public final String localeResult;
    public final String countryCode;
    public final List<TranslationListener> listeners;

    public BleCallback(AppRuntime helper, String locale, String language, String localeResult, String countryCode,
                       List<TranslationListener> listeners) {
        this.helper = helper;
        this.locale = locale;
        this.language = language;
        this.localeResult = localeResult;
        this.countryCode = countryCode;
        this.listeners = listeners;
    }

    public void loadStrings(Context context, Resources resources, Class clazz) {
        // The loader gets its context from the helper's contextProvider.
        report(new ResourceLoader(helper).loadStrings(helper.contextProvider, resources, clazz).values);
    }

    public void loadPlurals(Context context, Resources resources, Class clazz) {
        report(new ResourceLoader(helper).loadPlurals(helper.contextProvider, resources, clazz).values);
    }

    public void loadStringArrays(Context context, Resources resources, Class clazz) {
        report(new ResourceLoader(helper).loadStringArrays(helper.contextProvider, resources, clazz).values);
    }

    /**
     * Entries form the outer loop and listeners the inner one, so 3 entries and 2 enabled
     * listeners make 6 calls. isEnabled is checked for each entry, so a listener turned off
     * partway through stops receiving from then on.
     */
    public final void report(Map<String, String> values) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            for (TranslationListener listener : listeners) {
                if (listener.isEnabled()) {
                    listener.reportMissing(localeResult, entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
