/*
 * Gathers the app's own Android string, plural and string-array resources and feeds them to
 * TranslationListeners. fillMissingStrings finds the generated R classes by reflection and caches
 * them in fields across calls. It loads base-language and default values for each listener's init,
 * then walks the package locales, then asks every listener to flush. Flush results merge into one
 * ResultCode that, given a callback, reaches it through CompletionWaiter and CompletionNotifier.
 * LocaleResources builds locale-specific Resources from a copied Configuration.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.content.Localizer;
import app.content.TranslationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Local strings filler.
 */
public class LocalStringsFiller {
    public final TranslationManager project;
    public final AppRuntime helper;
    public final String packageName;
    /**
     * Each class stays null until its load method finds it; the null checks in fillMissingStrings
     * keep a found class from being looked up again.
     */
    public Class stringClass = null;
    public Class pluralsClass = null;
    public Class arrayClass = null;
    /**
     * Set true once any of the three classes is found and never reset; fillMissingStrings stops
     * early while it is false.
     */
    public boolean foundResources = false;

    /**
     * Instantiates a new Local strings filler.
     */
    public LocalStringsFiller(final TranslationManager projectObj,
                              final String packageNameParam,
                              final AppRuntime helperParam) {
        project = projectObj;
        packageName = packageNameParam;
        this.helper = helperParam;
    }

    /**
     * Resolves the nested R class for string arrays, e.g. package a.b gives a.b.R$array; if absent
     * the exception is ignored and arrayClass stays null.
     */
    public final void loadArrayClass() {
        String cn = packageName + ".R$array";
        try {
            arrayClass = Class.forName(cn);
            foundResources = true;
        } catch (final ClassNotFoundException e) {
        }
    }

    /**
     * @param callback the callback to be invoked when the local strings have been filled
     */
    public void fillMissingStrings(final LocaleResources helper,
                                   final List<TranslationListener> listeners,
                                   @Nullable CompletionCallback callback) {
        // Here helper is the LocaleResources parameter, while this.helper is the AppRuntime field
        // passed on to the loaders and BleCallback.
        final Context context = helper.host.getContext();
        if (context == null) {
            SydalioLogger.reportError(LogCode._185, null,
                    "No context set. Can't loop through local strings.");
            return;
        }
        SydalioLogger.debug("fillMissingStringsFromLocalStrings");
        SydalioLogger.debug("base language %s", project.getBaseLanguage());

        // We need the package name to be able to get the strings.xml
        // language folders during runtime.
        if (packageName == null) {
            boolean isDebugger = this.helper != null && this.helper.isDebuggerAttached();

            SydalioLogger.debug("fillMissingStringsFromLocalStrings aborting - debugger connected %s ",
                    isDebugger);
            return;
        }

        // Load the folder resources: strings, plurals, arrays
        if (stringClass == null) {
            loadStringClass();
        }
        if (pluralsClass == null) {
            loadPluralsClass();
        }
        if (arrayClass == null) {
            loadArrayClass();
        }
        // Reached only when none of the three classes could be loaded, on this call or an earlier
        // one.
        if (!foundResources) {
            SydalioLogger.warn("Could not find any translatable Resources! You might need to"
                    + " check proguard settings in the Sydalio documentation.");
            return;
        }

        // Load the base translations as fallback
        Resources resources = helper.getResourcesForLanguage(project.getBaseLanguage());
        ResourceLoader baseLoader = new ResourceLoader(this.helper);
        baseLoader = baseLoader.loadStrings(helper.host, resources, stringClass);
        baseLoader = baseLoader.loadPlurals(helper.host, resources, pluralsClass);
        baseLoader = baseLoader.loadStringArrays(helper.host, resources, arrayClass);
        HashMap<String, String> baseLocalStrings = baseLoader.values;

        // Also load with empty locale for the case of language defined in res/values/strings.xml
        resources = helper.getResourcesForLanguage("");
        ResourceLoader defLoader = new ResourceLoader(this.helper);
        defLoader = defLoader.loadStrings(helper.host, resources, stringClass);
        defLoader = defLoader.loadPlurals(helper.host, resources, pluralsClass);
        defLoader = defLoader.loadStringArrays(helper.host, resources, arrayClass);
        HashMap<String, String> defLocalStrings = defLoader.values;

        // Hand the base and default strings to the listeners.
        for (TranslationListener listener : listeners) {
            listener.init(baseLocalStrings, defLocalStrings);
        }

        // Now get strings from all the resource folders matching a language one after the other
        for (String loc : helper.getLocales2()) {
            String[] locParts = AppRuntime.splitLocaleParts(loc);
            String locResult = locParts[0];
            String lang = locParts[1];
            String cc = locParts[2];

            // Only locales whose language passes project.deleteLanguage are loaded; the rest are
            // skipped.
            if (project.deleteLanguage(lang)) {
                // Without a country part the raw tag becomes the Locale's language; with one, the
                // tag goes through AppRuntime.parseLocale via getResourcesForLanguage.
                if (cc == null) {
                    Locale dLocale = new Locale(loc);
                    resources = helper.getResourcesForLocale(dLocale);
                } else {
                    resources = helper.getResourcesForLanguage(loc);
                }

                SydalioLogger.debug("going over local strings for locale : " + loc
                        + " lang long: " + lang);
                BleCallback callbackBle =
                        new BleCallback(this.helper, loc, lang, locResult, cc,
                                listeners);
                // Unlike the base and default loaders, each per-locale load is guarded so a class
                // that was not found is skipped.
                if (stringClass != null) {
                    callbackBle.loadStrings(context, resources, stringClass);
                }
                if (pluralsClass != null) {
                    callbackBle.loadPlurals(context, resources, pluralsClass);
                }
                if (arrayClass != null) {
                    callbackBle.loadStringArrays(context, resources, arrayClass);
                }
            }
        }

        // After filling, tell the listeners to flush.
        final CountDownLatch latch = new CountDownLatch(listeners.size());
        final AtomicReference<ResultCode> result = new AtomicReference<>();

        for (final TranslationListener listener : listeners) {
            listener.flush(new TranslationListener.FlushCallback() {
                @Override
                public void onComplete(ResultCode code) {
                    // The first code is always stored and later only non-success codes overwrite
                    // it, so the result is SUCCESS only if all report SUCCESS; otherwise it is the
                    // last failure reported.
                    if (result.get() == null || code != ResultCode.SUCCESS) {
                        result.set(code);
                    }
                    // Counted down after storing the code, so the waiter reads the final value
                    // once the latch opens.
                    latch.countDown();
                }
            });
        }

        // Wait for all flush results and then notify any callback.
        if (callback != null) {
            // Waiting runs on a new thread so this method returns without blocking on the flushes;
            // with no callback nothing waits.
            Thread thread = new Thread(new CompletionWaiter(this, latch, callback, result));
            thread.start();
        }
    }

    /**
     * Same lookup as loadArrayClass, for R$plurals; a hit also sets foundResources.
     */
    public final void loadPluralsClass() {
        String cn = packageName + ".R$plurals";
        try {
            pluralsClass = Class.forName(cn);
            foundResources = true;
        } catch (final ClassNotFoundException e) {
        }
    }

    public final void loadStringClass() {
        String cn = packageName + ".R$string";
        try {
            stringClass = Class.forName(cn);
            foundResources = true;
        } catch (final ClassNotFoundException e) {
        }
    }

    public static class LocaleResources {
        public final Localizer host;
        public final Resources resources;

        public LocaleResources(@NonNull Localizer host, @Nullable Resources resources) {
            this.host = host;
            // A null argument falls back to the host context's own Resources.
            if (resources == null) {
                this.resources = host.getContext().getResources();
            } else {
                this.resources = resources;
            }
        }

        /**
         * Turns the language string into a Locale with AppRuntime.parseLocale and delegates.
         */
        public Resources getResourcesForLanguage(String lang) {
            return getResourcesForLocale(AppRuntime.parseLocale(lang));
        }

        public Resources getResourcesForLocale(Locale dLocale) {
            // The configuration is copied so the shared Resources stay unchanged; only the copy
            // gets the new locale before a configuration context is built from it.
            Configuration conf = new Configuration(resources.getConfiguration());
            AppRuntime.setConfigLocale(conf, dLocale);
            Context ctx = AppRuntime.createConfigContext(host.getContext(), null, conf);
            return ctx.getResources();
        }

        /**
         * Locales for which the package's AssetManager holds resources.
         */
        public String[] getLocales2() {
            return resources.getAssets().getLocales();
        }
    }

    /**
     * getHandler picks the thread onComplete runs on; CompletionWaiter posts to it once all
     * flushes finish.
     */
    public interface CompletionCallback {
        void onComplete(@NonNull ResultCode result);
        Handler getHandler();
    }
}
