/*
 * Collects facts about the device, the app and its runtime, keeps the app's current locale, and
 * builds the ordered lists of language codes used to pick translations. It also composes
 * screenshots of the app's windows and offers HMAC and date helpers. The constructor fills the
 * static device fields, creates or loads the device id and warms the framework-detection caches.
 * It then loads the metadata store, applies any stored language preference and finally reads the
 * resource locale. updateCurrentLanguage sets currentLocale, languageTag and shortLanguage, which
 * buildLanguageList and collectLanguages later read, together with getLocaleList. The
 * test-detection results are cached in static fields the first time they are computed, so later
 * calls reuse them for the life of the process.
 */
package com.sydalio.android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Debug;
import android.os.LocaleList;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;
import androidx.core.os.LocaleListCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.content.ClassAvailability;
import app.content.DefaultPreferenceStore;
import app.content.ImageFrame;
import app.content.Localizer;
import app.content.PreferenceStore;
import app.content.Project;
import app.content.ProjectModule;
import app.content.StringsCatalog;
import app.content.SyncPixelCopier;
import app.content.TranslationManager;

/**
 * Holds static helpers that need no instance alongside per-instance locale state; each constructor
 * call overwrites the static device fields, so the last instance built decides their values.
 */
class AppRuntime  {
    /**
     * Set by the constructor to Build.DEVICE + "/" + Build.MODEL, for example device "x" and model
     * "y" give "x/y".
     */
    public static String deviceModel;
    /**
     * Set by the constructor as "Android " followed by the release and the incremental build
     * string, separated by spaces.
     */
    public static String osVersion;
    public static String platform;
    /**
     * The constructor first sets "YES", then "NO" when isCompromised finds test-keys in Build.TAGS
     * or the Superuser.apk file.
     */
    public static String rootStatus;
    @Deprecated
    public static String currentLocaleString;
    public static String bundleIdentifier;
    /**
     * Starts as "" in the constructor and keeps that value when the package lookup throws
     * NameNotFoundException.
     */
    public static String bundleVersion;
    /**
     * Created once in the static block; the constructor fills it through loadMeta, and the module
     * and allow-list checks read it without needing an instance.
     */
    public static final SydalioMeta store;
    public final Localizer contextProvider;
    public final AppConfig settings;
    /**
     * Captured before restoreLanguagePreference can change the JVM default, so it holds the locale
     * the process started with.
     */
    public final Locale initialLocale;
    /**
     * Resource locales read at construction on API 24 and above, null below; getLocaleList appends
     * them after a stored locale.
     */
    public final LocaleList initialLocales;
    public final boolean debugEnabled;
    public final PreferenceStore storage;
    public final ClassAvailability classLookup;
    /**
     * Refreshed by loadStoredLocale; null when no language preference is stored, which makes
     * getLocaleList fall back to systemLocales.
     */
    public Locale storedLocale;
    /**
     * Written only by updateCurrentLanguage; updateFromResources compares it with storedLocale and
     * the first system locale to skip needless updates.
     */
    public Locale currentLocale;
    /**
     * Language part of the current locale after legacy-code mapping and the language map override,
     * for example "zh" for "zh-Hant-HK".
     */
    public String shortLanguage;
    /**
     * Normalized tag of the current locale built by updateCurrentLanguage, for example
     * "zh-Hant-HK" or "sr-Latn"; buildLanguageList uses it outside the system fallback mode.
     */
    public String languageTag;
    @RequiresApi(api = 24)
    public LocaleList systemLocales;
    /**
     * Tri-state cache: null means not yet checked, otherwise the result computed once by
     * checkJUnit.
     */
    public static AtomicBoolean junitDetected;
    /**
     * Tri-state cache filled once by isEspressoTest; the ClassAvailability passed on the first
     * call decides it for the process.
     */
    public static AtomicBoolean espressoDetected;
    /**
     * Tri-state cache filled by isRobolectric from Build.FINGERPRINT.
     */
    public static Boolean robolectricCache;
    /**
     * These four caches stay null until the matching is* method runs; the constructor calls all
     * four so later calls only read the field.
     */
    public Boolean flutterInUse = null;
    public Boolean reactNativeInUse = null;
    public Boolean sydalioFlutterInUse = null;
    public Boolean sydalioReactInUse = null;
    @Nullable
    public String deviceId;

    static {
        // Creating the store here lets the static helpers use it before any instance exists.
        store = new SydalioMeta();
        AppRuntime.robolectricCache = null;
    }

    /**
     * Matches by simple name only, so a class from any package with that name counts. It checks
     * the class itself, then recurses up the chain and returns false once a class has no
     * superclass, as Object does.
     */
    public static boolean hasSuperclassNamed(Class<?> clazz, final String name) {
        if (clazz.getSimpleName().equals(name)) {
            return true;
        }
        if (clazz.getSuperclass() != null) {
            if (clazz.getSuperclass().getSimpleName().equals(name)) {
                return true;
            }
            return hasSuperclassNamed(clazz.getSuperclass(), name);
        }
        return false;
    }

    /**
     * Synchronized on the class, like checkJUnit, so the first call fills the cache exactly once
     * and other threads wait for it.
     */
    public static synchronized boolean isEspressoTest(final ClassAvailability classLookup) {
        if (AppRuntime.espressoDetected != null) {
            return AppRuntime.espressoDetected.get();
        }
        // When checkJUnit reports JUnit, which it does only under Robolectric or with a null
        // Build.FINGERPRINT, the result is false and is cached so later calls skip the class
        // lookups.
        boolean isEspressoTest = checkJUnit(classLookup);
        if (isEspressoTest) {
            AppRuntime.espressoDetected = new AtomicBoolean(false);
            return false;
        }
        // Any single available name from the list is enough to make the result true.
        isEspressoTest = (isEspressoTest
                                 || classLookup.isClassAvailable("androidx.test.espresso.Espresso.onView")
                                 || classLookup.isClassAvailable("androidx.test.espresso.Espresso")
                                 || classLookup.isClassAvailable("android.support.test.runner.AndroidJUnitRunner")
                                 || classLookup.isClassAvailable("android.support.test.uiautomator.UiObject")
                                 || classLookup.isClassAvailable("androidx.test.internal.runner.junit4.AndroidJUnit4ClassRunner"));
        // Caching here means a ClassAvailability passed on a later call is ignored.
        AppRuntime.espressoDetected = new AtomicBoolean(isEspressoTest);
        return isEspressoTest;
    }

    public static boolean isTestEnvironment(boolean sydalio_debugging) {
        // checkJUnit counts JUnit only under Robolectric or with a null Build.FINGERPRINT, so the
        // first clause holds for JUnit with no fingerprint. Under Robolectric the result is true
        // unless sydalio_debugging is set.
        return (isJUnitPresent() && !isRobolectric()) || (isRobolectric() && !sydalio_debugging);
    }

    /**
     * A fresh ClassAvailability is created on each call, but once junitDetected is set the cached
     * value is returned and the lookup is never used.
     */
    public static synchronized boolean isJUnitPresent() {
        return checkJUnit(new ClassAvailability());
    }

    /**
     * The first group needs all six Google sdk_gphone conditions at once, because && binds tighter
     * than ||; each later clause is enough on its own.
     */
    public static boolean isEmulator() {
        boolean emulator = Build.FINGERPRINT.startsWith("google/sdk_gphone_")
                                   && Build.FINGERPRINT.endsWith(":user/release-keys")
                                   && Build.MANUFACTURER.equals("Google") && Build.PRODUCT.startsWith("sdk_gphone_")
                                   && Build.BRAND.equals("google") && Build.MODEL.startsWith("sdk_gphone_")
                || Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.FINGERPRINT.contains("sdk_google_atv")
                || Build.FINGERPRINT.contains("sdk_gphone_arm64")
                || Build.FINGERPRINT.contains("sdk_gphone_x86_arm")
                || Build.FINGERPRINT.contains("sdk_gphone64_arm64/emu")
                || Build.FINGERPRINT.contains("sdk_gphone64_x86_64/emulator64");
        if (emulator) {
            return true;
        }
        // Both brand and device have to start with "generic" for this check to match.
        emulator |= (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
        if (emulator) {
            return true;
        }
        // Matches only when the product is exactly "google_sdk"; equals is called on the literal,
        // so a null Build.PRODUCT gives false here.
        emulator |= "google_sdk".equals(Build.PRODUCT);
        return emulator;
    }

    public static synchronized boolean isEspressoPresent() {
        return isEspressoTest(new ClassAvailability());
    }

    /**
     * Not synchronized; two threads may both compute the value, but both store the same result.
     */
    public static boolean isRobolectric() {
        if (AppRuntime.robolectricCache != null) {
            return AppRuntime.robolectricCache;
        }
        // True only for an exact "robolectric" fingerprint; calling equals on the literal makes a
        // null fingerprint give false.
        AppRuntime.robolectricCache = "robolectric".equals(Build.FINGERPRINT);
        return AppRuntime.robolectricCache;
    }

    /**
     * The result is cached on the first call, so the ClassAvailability passed later is only
     * consulted if no result exists yet.
     */
    public static synchronized boolean checkJUnit(final ClassAvailability classLookup) {
        if (AppRuntime.junitDetected != null) {
            return AppRuntime.junitDetected.get();
        }
        boolean junitAvailable = classLookup.isClassAvailable("org.junit.Test");
        boolean buildFingerprintNotSet = Build.FINGERPRINT == null;
        // junit not present or this instance of junit is not running on a suitable platform environment like in an android instrumentation test
        if (!junitAvailable || !(isRobolectric() || buildFingerprintNotSet)) {
            junitAvailable = false;
        }

        AppRuntime.junitDetected = new AtomicBoolean(junitAvailable);
        return AppRuntime.junitDetected.get();
    }

    /**
     * Strips every ContextWrapper layer, including an Activity, which is itself a ContextWrapper,
     * and returns the innermost base context; a null input is logged and gives null.
     */
    public static Context unwrapContext(Context context) {
        if (context == null) {
            SydalioLogger.debug("getActivityFromView view is null!");
            return null;
        }
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper)context).getBaseContext();
        }

        return context;
    }

    /**
     * The returned context is created from context with config applied; the context passed in is
     * left unchanged.
     */
    public static Context createConfigContext(Context context, Resources res, Configuration config) {
        if (res == null) {
            res = context.getResources();
        }
        return context.createConfigurationContext(config);
    }

    /**
     * The locale is written into the Configuration that is passed in, so callers pass a copy to
     * leave the live resource configuration untouched.
     */
    public static void setConfigLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }

    /**
     * Reads the hidden WindowManagerGlobal singleton by reflection. Its mViews and mParams lists
     * are walked in parallel, with one index per window. Any reflection error is printed and gives
     * null, and captureScreenshot then fails inside its own try block when it reads the
     * parameters.
     */
    public static WindowManager.LayoutParams getWindowLayoutParams(final View view) {
        View rootView = view.getRootView();
        try {
            Class globalWM = Class.forName("android.view.WindowManagerGlobal");
            Method method = globalWM.getMethod("getInstance", null);
            final WeakReference<Object> windowManagerGlobalWeakReference = new WeakReference<Object>(method.invoke(null, null));
            Field mViewsField = globalWM.getDeclaredField("mViews");
            mViewsField.setAccessible(true);
            Field mParamsField = globalWM.getDeclaredField("mParams");
            mParamsField.setAccessible(true);
            // The walk starts at the most recently added window; the list is read again on every
            // step instead of being copied.
            for (int i = ((ArrayList)mViewsField.get(windowManagerGlobalWeakReference.get())).size() - 1; i >= 0; --i) {
                final View currentView = ((ArrayList<View>)mViewsField.get(windowManagerGlobalWeakReference.get())).get(i);
                // Compares each window's root view with the root of the given view, so any view
                // inside a window finds that window's parameters.
                if (currentView.equals(rootView)) {
                    return ((ArrayList<WindowManager.LayoutParams>)mParamsField.get(windowManagerGlobalWeakReference.get())).get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always requests PNG at quality 100.
     */
    public static ImageFrame captureViews(List<View> viewsToDraw) {
        return captureScreenshot(viewsToDraw, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * A null input gives null and any code not in the table is returned unchanged, for example
     * "iw" gives "he" and "fr" stays "fr".
     */
    public static String mapLegacyLanguageCode(final String language) {
        if (language == null) {
            return null;
        }
        // Map deprecated ISO 639-1 codes to their modern equivalents.
        String languageCode;
        switch (language) {
            case "iw":
                languageCode = "he";
                break;
            case "in":
                languageCode = "id";
                break;
            case "ji":
                languageCode = "yi";
                break;
            default:
                languageCode = language;
                break;
        }
        return languageCode;
    }

    /**
     * Depth-first walk that appends SurfaceViews in traversal order. A SurfaceView is not a
     * ViewGroup, so the two branches never both apply, and a ViewGroup itself is never added.
     */
    public static void collectSurfaceViews(View view, List<SurfaceView> surfaceViews) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                collectSurfaceViews(viewGroup.getChildAt(i), surfaceViews);
            }
        } else if (view instanceof SurfaceView) {
            surfaceViews.add((SurfaceView) view);
        }
    }

    /**
     * Puts the primary locale first, then adds list entries in order while skipping equal ones.
     * For example, de_DE with [en_US, de_DE, fr_FR] gives [de_DE, en_US, fr_FR].
     */
    @NonNull
    @RequiresApi(api = 24)
    public static Locale[] mergeLocales(@NonNull Locale primaryLocale, @NonNull LocaleList localeList) {
        ArrayList<Locale> allLocales = new ArrayList<>();
        allLocales.add(primaryLocale);
        for (int i = 0; i < localeList.size(); i++) {
            if (!allLocales.contains(localeList.get(i))) {
                allLocales.add(localeList.get(i));
            }
        }
        Locale[] allLocalesArray = new Locale[allLocales.size()];
        allLocales.toArray(allLocalesArray);
        return allLocalesArray;
    }

    /**
     * Keeps insertion order, which is the fallback priority of the list; null and duplicates are
     * skipped.
     */
    public static void addIfAbsent(String language, List<String> languages) {
        if (language != null && !languages.contains(language)) {
            languages.add(language);
        }
    }

    /**
     * Adds only when translationManager.deleteLanguage(language) returns true; the manager must be
     * non-null whenever language is non-null.
     */
    public static void addIfSupported(String language, List<String> languages, TranslationManager translationManager) {
        if (language != null && translationManager.deleteLanguage(language)) {
            addIfAbsent(language, languages);
        }
    }

    /**
     * On API 21 and above this delegates to Locale.toLanguageTag; below that it rebuilds the tag
     * from toString, and the parts are only recased.
     */
    @NonNull
    public static String toLanguageTagCompat(@NonNull Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return locale.toLanguageTag();
        }
        String localeString = locale.toString();
        String[] localeParts = localeString.split("[-_]");
        if (localeParts.length == 1) {
            // For example "EN" gives "en".
            return localeParts[0].toLowerCase();
        }
        if (localeParts.length == 2) {
            // For example "en_us" gives "en-US".
            return localeParts[0].toLowerCase() + "-" + localeParts[1].toUpperCase();
        }
        if (localeParts.length == 3) {
            // reorder to language-Script-COUNTRY
            String language = localeParts[0].toLowerCase();
            String country = localeParts[1].toUpperCase();
            // A script shows up in toString with a leading "#", for example "zh_TW_#Hant" splits
            // into zh, TW and #Hant and becomes "zh-Hant-TW".
            String script = localeParts[2].replaceAll("#", "");
            script = script.substring(0, 1).toUpperCase() + script.substring(1).toLowerCase();
            return language + "-" + script + "-" + country;
        }

        // Four or more parts are returned unchanged in their underscore form.
        return localeString;
    }

    /**
     * Adds variants from most to least specific: the full tag, language-script, language-country
     * when addShortVariant is set, then the bare language. For example zh_TW with script Hant and
     * no map gives "zh-Hant-TW", "zh-Hant", "zh-TW" and "zh".
     */
    public static void addLocaleVariants(Locale current, ArrayList<String> languages, TranslationManager translationManager, Map<String, String> languageMap, boolean addShortVariant, StringsCatalog customFallback, boolean addOnlySupportedLanguages) {
        // The override is applied to the full tag before the custom fallback lookup, so the
        // fallback catalog is keyed by the mapped tag.
        final String locale = applyOverride(toLanguageTagCompat(current), languageMap);
        if (customFallback != null) {
            List<String> list;
            // A catalog entry replaces every generated variant, and the return below skips them
            // all.
            if ((list = customFallback.getStringsFor(locale)) != null) {
                for (final String language : list) {
                    if (addOnlySupportedLanguages) {
                        AppRuntime.addIfSupported(language, languages, translationManager);
                    } else {
                        AppRuntime.addIfAbsent(language, languages);
                    }
                }
                return;
            }
        }
        if (addOnlySupportedLanguages) {
            AppRuntime.addIfSupported(locale, languages, translationManager);
        } else {
            AppRuntime.addIfAbsent(locale, languages);
        }

        // normalize legacy ISO 639-1 language code
        final String languageCode = mapLegacyLanguageCode(current.getLanguage());
        final String script = getScriptCompat(current);
        final String country = current.getCountry();
        // Only locales with a script get the language-script variant, for example "sr-Latn".
        if (script.isEmpty() == false) {
            String localeString = languageCode + "-" + script;
            localeString = applyOverride(localeString, languageMap);
            if (addOnlySupportedLanguages) {
                AppRuntime.addIfSupported(localeString, languages, translationManager);
            } else {
                AppRuntime.addIfAbsent(localeString, languages);
            }
        }
        if (addShortVariant && country.isEmpty() == false) {
            String localeString = languageCode + "-" + country;
            localeString = applyOverride(localeString, languageMap);
            if (addOnlySupportedLanguages) {
                AppRuntime.addIfSupported(localeString, languages, translationManager);
            } else {
                AppRuntime.addIfAbsent(localeString, languages);
            }
        }
        // The bare language, after its own override, always comes last, so it ranks below every
        // more specific variant.
        String localeString = languageCode;
        localeString = applyOverride(localeString, languageMap);
        if (addOnlySupportedLanguages) {
            AppRuntime.addIfSupported(localeString, languages, translationManager);
        } else {
            AppRuntime.addIfAbsent(applyOverride(localeString, languageMap), languages);
        }
    }

    /**
     * On API 21 and above this uses Locale.getScript; below it takes the middle part of a
     * three-part compat tag, for example "zh-Hant-TW" gives "Hant", and any other shape gives "".
     */
    @NonNull
    public static String getScriptCompat(@NonNull Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return locale.getScript();
        }
        String locString = toLanguageTagCompat(locale);
        String[] parts = locString.split("-");
        if (parts.length == 3) {
            return parts[1];
        } else {
            return "";
        }
    }

    /**
     * Reads ActivityThread.mActivities by reflection and returns the activity of a record whose
     * paused flag is false. If several are unpaused, the last one in map iteration order wins; if
     * none are, the result is null. Reflection failures are thrown to the caller.
     */
    public static Activity findResumedActivity() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException {
        Activity currentActivity = null;
        Class activityThread = Class.forName("android.app.ActivityThread");
        Method currentActivityThread = activityThread.getMethod("currentActivityThread", null);
        Object activityThreadObj = currentActivityThread.invoke(null, null);
        Field activitiesField = activityThread.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);
        Collection activities = ((Map) activitiesField.get(activityThreadObj)).values();
        for (Object activityRecord : activities) {
            Class<?> activityRecordClass = activityRecord.getClass();
            Field activityField = activityRecordClass.getDeclaredField("activity");
            activityField.setAccessible(true);
            Activity activity = (Activity) activityField.get(activityRecord);
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if (!pausedField.getBoolean(activityRecord)) {
                currentActivity = activity;
            }
        }
        return currentActivity;
    }

    /**
     * Turns every reflection failure from findResumedActivity into a debug log and a null result.
     */
    public static Activity getCurrentActivity() {
        Activity activity = null;
        try {
            activity = AppRuntime.findResumedActivity();
        } catch (Exception e) {
            SydalioLogger.debug("Error in getCurrentActivity %s", e);
        }
        return activity;
    }

    /**
     * Walks the wrapper chain of the view's context until it finds an Activity; a chain ending in
     * a context that is not a wrapper gives null.
     */
    public static Activity getActivityFromView(View view) {
        if (view == null) {
            SydalioLogger.debug("getActivityFromView view is null!");
            return null;
        }
        Context context = view.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Composes all views into one bitmap at their screen positions, in list order, so later views
     * end up on top. A null or empty list, or views that all have zero width or height, give null.
     */
    public static ImageFrame captureScreenshot(List<View> views, Bitmap.CompressFormat format, int quality) {
        Bitmap screen = null;

        if (views == null || views.size() == 0) {
            SydalioLogger.warn("CaptureScreenshot failed : views is null or empty!");
            return null;
        }

        int screenWidth = 0;
        int screenHeight = 0;

        // The canvas size is the largest width by the largest height, not the union of view
        // bounds. For example, views of 1080x2340 and 900x600 give a 1080x2340 screen.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).getWidth() > screenWidth) {
                screenWidth = views.get(i).getWidth();
            }

            if (views.get(i).getHeight() > screenHeight) {
                screenHeight = views.get(i).getHeight();
            }
        }

        if (screenWidth == 0 || screenHeight == 0) {
            SydalioLogger.warn("captureScreenshot failed : could not get view's height and width!");
            return null;
        }

        ByteArrayOutputStream byteStream = null;
        try {
            int[] location = new int[2];
            Canvas canvas = null;
            for (int i = 0; i < views.size(); i++) {
                View rootView = views.get(i);
                // A null result here makes the field reads below throw, which ends in the catch
                // block.
                WindowManager.LayoutParams windowParams = getWindowLayoutParams(rootView);

                SydalioLogger.debug("drawing view type : %s, alpha :%s, view %s, context : %s", windowParams.type, windowParams.alpha, rootView, unwrapContext(rootView.getContext()));
                // Each window is first drawn into its own bitmap of its own size.
                Bitmap viewBmp = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
                rootView.draw(new Canvas(viewBmp));

                // On API 24 and above, SurfaceView content is copied with the pixel copier and
                // drawn onto the view bitmap at the surface's left and top, because View.draw does
                // not render surface content.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    List<SurfaceView> surfaceViews = new ArrayList<>();
                    collectSurfaceViews(rootView, surfaceViews);
                    SyncPixelCopier pixelCopier = new SyncPixelCopier();
                    for (int j = 0; j < surfaceViews.size(); j++) {
                        SurfaceView surfaceView = surfaceViews.get(j);
                        Bitmap surfaceBmp = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
                        pixelCopier.copyFromSurface(surfaceView, surfaceBmp);
                        Canvas viewCanvas = new Canvas(viewBmp);
                        viewCanvas.drawBitmap(surfaceBmp, surfaceView.getLeft(), surfaceView.getTop(), null);
                    }
                }

                // The shared array is overwritten with this window's screen position and used as
                // the draw offset.
                rootView.getLocationOnScreen(location);
                if (screen == null) {
                    screen = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(screen);
                }
                boolean drewDim = false;
                // A window that dims what lies behind it gets the whole canvas filled with black
                // before it is drawn. The alpha is dimAmount scaled to 0 to 255, for example 0.6
                // gives 153.
                if ((windowParams.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    SydalioLogger.debug("Dimmed Background detected! Drawing!! Amount %s", windowParams.dimAmount);
                    canvas.drawARGB(Math.round(windowParams.dimAmount * 255), 0, 0, 0);
                    drewDim = true;
                }

                SydalioLogger.debug("screen w: %s, h: %s",screen.getWidth(), screen.getHeight());
                SydalioLogger.debug("drawing view - img w %s view w %s, img h %s view %s", viewBmp.getWidth(), rootView.getWidth(), viewBmp.getHeight(), rootView.getHeight());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SydalioLogger.debug("view elevation : %s", rootView.getElevation());
                }
                canvas.drawBitmap(viewBmp, location[0], location[1], null);

                // if it wasn't just a dialog on top
                if (drewDim == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                        (viewBmp.getWidth() != screen.getWidth() || viewBmp.getHeight() != screen.getHeight())) {
                    SydalioLogger.debug("drawing borders!");
                    Paint p = new Paint();
                    p.setColor(Color.BLACK);
                    p.setStrokeWidth(1);
                    p.setStyle(Paint.Style.STROKE);
                    p.setAlpha(36);
                    canvas.drawRect(
                            location[0] + rootView.getPaddingLeft(),
                            location[1] + rootView.getPaddingTop(),
                            location[0] + viewBmp.getWidth() - rootView.getPaddingRight(),
                            location[1] + viewBmp.getHeight() - rootView.getPaddingBottom(),
                            p);
                }
            }
            // The composed screen is always encoded as PNG at quality 100.
            byteStream = new ByteArrayOutputStream();
            screen.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
            return new ImageFrame(screenWidth, screenHeight, screen, byteStream.toByteArray());
        } catch (Exception ex) {
            SydalioLogger.debug("Exception capturing screenshot! %s", ex);
            // byteStream is only non-null once encoding has started, so a failure while drawing
            // gives null, while a failure during or after encoding returns a frame with the bytes
            // written so far.
            return byteStream != null ? new ImageFrame(screenWidth, screenHeight, screen, byteStream.toByteArray()) : null;
        }
    }


    public static String currentTimestamp() {
        return formatIsoDate(new Date());
    }

    /**
     * The zone is fixed to UTC and the locale to UK, so the output does not depend on device
     * settings. On API 24 and above the X pattern prints "Z" for a zero offset, matching the
     * literal 'Z' used below that level.
     */
    public static String formatIsoDate(Date date) {
        SimpleDateFormat fmt;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.UK);
        } else {
            fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.UK);
        }
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        return fmt.format(date);
    }

    /**
     * Turns the null failure result of hmacHex into an empty string.
     */
    public static String hmacSha256(String data, String key) {
        String hmac = hmacHex(data, key, "HmacSHA256");
        return (hmac != null) ? hmac : "";
    }

    /**
     * Keys and data are encoded as UTF-8 and the digest is written as lowercase hex, two digits
     * per byte, so SHA-256 gives 64 characters. Encoding, key and algorithm errors give null;
     * other exceptions, such as those from null arguments, are not caught.
     */
    public static String hmacHex(String data, String key, String algo) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), algo);
            Mac mac = Mac.getInstance(algo);
            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));
            final StringBuilder hex = new StringBuilder();
            for (byte b : rawHmac) {
                // Masking with 0xFF makes a negative byte positive, for example -1 becomes 255 and
                // "ff".
                String h = Integer.toHexString(b & 0xFF);
                // One-digit values are padded, for example 10 gives "a" and is written as "0a".
                if (h.length() == 1) {
                    hex.append('0');
                }
                hex.append(h);
            }

            return hex.toString();
        } catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Returns the shown windows sorted by window type, from lowest to highest, so
     * captureScreenshot draws higher layers last. An exception is reported and gives whatever has
     * been ordered so far, which is an empty list if it happens before ordering starts.
     */
    public static List<View> getVisibleWindowViews() {
        final List<View> orderedViews = new ArrayList<>();
        final Map<View, Integer> typeMatches = new HashMap<>();
        try {

            Class globalWM = Class.forName("android.view.WindowManagerGlobal");
            Method method = globalWM.getMethod("getInstance", null);
            final WeakReference<Object> windowManagerGlobalWeakReference = new WeakReference<Object>(method.invoke(null, null));
            Field mViewsField = globalWM.getDeclaredField("mViews");
            mViewsField.setAccessible(true);
            Field mParamsField = globalWM.getDeclaredField("mParams");
            mParamsField.setAccessible(true);

            Field mRootsFields = globalWM.getDeclaredField("mRoots");
            mRootsFields.setAccessible(true);


            int windowCount = 0;
            // Same parallel-list walk as in getWindowLayoutParams, from the most recently added
            // window back. Hidden windows and ALOverlay windows are logged but not kept.
            for (int i = ((ArrayList)mViewsField.get(windowManagerGlobalWeakReference.get())).size() - 1; i >= 0; --i) {
                final View view = ((ArrayList<View>)mViewsField.get(windowManagerGlobalWeakReference.get())).get(i);
                final WindowManager.LayoutParams windowLayoutParams = ((ArrayList<WindowManager.LayoutParams>)mParamsField.get(windowManagerGlobalWeakReference.get())).get(i);
                // Only shown windows that are not ALOverlay instances enter typeMatches; every
                // window is still logged below.
                if (view.isShown() && !(view instanceof ALOverlay)) {
                    if (windowLayoutParams.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                        windowCount++;
                    }
                    typeMatches.put(view, windowLayoutParams.type);
                }

                int[] locationOnScreen = new int[2];
                view.getLocationOnScreen(locationOnScreen);

                SydalioLogger.debug("View found %s, type : %s, activity %s, pos x: %s, pos y: %s, isShown %s", view, windowLayoutParams.type, getActivityFromView(view), locationOnScreen[0], locationOnScreen[1], view.isShown());
            }

            // Several visible base application windows are reported but still returned.
            if (windowCount > 1) {
                SydalioLogger.reportError(LogCode._186, new Exception("ScreenshotException"), "More than one active visible Application window found!! Count : %s", windowCount);
            }
            // Insertion sort: each view goes in front of the first listed view with a higher type,
            // otherwise at the end. For example types {2, 1, 1000} give [1, 2, 1000]; views with
            // equal types follow HashMap iteration order.
            for (Map.Entry<View, Integer> vToType : typeMatches.entrySet()) {
                int index = -1;
                for (int i = 0; i < orderedViews.size(); i++) {
                    if (typeMatches.get(orderedViews.get(i)) > vToType.getValue()) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    orderedViews.add(index, vToType.getKey());
                } else {
                    orderedViews.add(vToType.getKey());
                }
            }

        } catch (Exception e) {
            SydalioLogger.reportError(LogCode._187, e, "Getting views for screenshot went wrong.");
        }

        return orderedViews;
    }

    /**
     * A null module list gives false and an empty one gives true. The reference is the first
     * non-empty version: while it stays "", the next module's version replaces it, so only a later
     * differing version gives false.
     */
    public static boolean allLanguagesMatch() {
        if (AppRuntime.store.getModules() == null) {
            return false;
        }
        String previousVersion = "";
        for (final ProjectModule deviceProject : AppRuntime.store.getModules()) {
            if (previousVersion.equals("")) {
                previousVersion = deviceProject.version;
            }
            if (!deviceProject.version.equals(previousVersion)) {
                return false;
            }
        }
        return true;
    }

    public static boolean allEntriesMatchDid() {
        // Unlike allLanguagesMatch, a null or empty module list gives false. Each module's version
        // must equal Sydalio.d().
        if (AppRuntime.store.getModules() != null && AppRuntime.store.getModules().size() >= 1) {
            for (final ProjectModule deviceProject : AppRuntime.store.getModules()) {
                if (!deviceProject.version.equals(Sydalio.d())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Delegates straight to the metadata store, so it also works before any instance exists.
     */
    public static String getStoredValue(final String key, final String defValue, final String path) {
        return AppRuntime.store.getReference(key, defValue, path);
    }

    /**
     * True only when the language exactly matches, case-sensitively, a trimmed, non-empty entry of
     * the store's allow strings; a null or empty language gives false.
     */
    public boolean isExcludedLanguage(String language) {

        if (language != null && !language.isEmpty() && AppRuntime.store != null && AppRuntime.store.getAllowStrings() != null) {
            for (String allowedLanguage : AppRuntime.store.getAllowStrings()) {
                allowedLanguage = allowedLanguage.trim();
                if (allowedLanguage.length() > 0 && language.contentEquals(allowedLanguage)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does a single lookup and never follows chains, so with {"a":"b","b":"c"} the input "a" gives
     * "b". A null map, a missing key or an empty replacement returns the input unchanged.
     */
    public static String applyOverride(String languageCode, @Nullable Map<String, String> languageMap) {
        String overrideResult = languageCode;
        if (languageMap != null) {
            String replacement = languageMap.get(languageCode);
            if (replacement != null && !replacement.isEmpty()) {
                overrideResult = replacement;
            }
        }
        return overrideResult;
    }



    @Deprecated
    public static String normalizeLocale(@Nullable String localeString) {
        if (localeString == null) {
            return null;
        } else {
            String[] localeParts = splitLocaleParts(localeString);
            return localeParts[1];
        }
    }

    // Splits a locale string into its language, its normalized tag and its last region or variant part
    public static String[] splitLocaleParts(String locale) {
        if (locale == null) {
            return null;
        }
        // Both '-' and '_' are accepted as separators
        String[] localeParts = locale.split("-|_");
        // The language is lowercased and mapped from legacy codes, for example "IN" gives "id".
        String language = localeParts[0].toLowerCase();

        // normalize legacy ISO 639-1 language code
        language = mapLegacyLanguageCode(language);
        String country = null;

        if (localeParts.length > 1) {
            country = localeParts[1].toUpperCase();
            // Parts longer than two letters (e.g. scripts like 'hant') are title-cased to 'Hant'
            if (country.length() > 2) {
                country = country.substring(0, 1).toUpperCase() + country.substring(1).toLowerCase();
            }

            locale = language + "-" + country;
            // Only the third part is uppercased, without title-casing, and any parts after the
            // third are dropped. For example "zh_hant_tw" gives ["zh", "zh-Hant-TW", "TW"], and
            // "a-b-c-d" loses "d".
            if (localeParts.length > 2) {
                country = localeParts[2].toUpperCase();
                locale = locale + "-" + country;
            }
        } else {
            locale = language;
        }

        return new String[]{language, locale, country};
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }


    /**
     * Tries possiblePackage + ".R$string" and strips the last dotted segment after each miss. For
     * example "com.example.app.ui" tries com.example.app.ui, then com.example.app, and so on. When
     * no dot remains, it logs a warning and returns null.
     */
    public static String getResourcePackageName(String possiblePackage) {
        String resourcePackage = null;
        if (possiblePackage == null) {
            return null;
        }

        boolean notDone = true;
        while (notDone) {
            try {
                Class.forName(possiblePackage + ".R$string");
                resourcePackage = possiblePackage;
            } catch (ClassNotFoundException e) {
                // An empty package fails the lookup and leaves the loop with null, without the
                // warning.
                if (possiblePackage.length() > 0) {
                    int index = possiblePackage.lastIndexOf(".");
                    if (index != -1) {
                        possiblePackage = possiblePackage.substring(0, index);
                        // continue skips the line that sets notDone, so the loop tries the shorter
                        // package next.
                        continue;
                    }
                    SydalioLogger.warn("Could not determine package name for android resource class! Please check proguard settings regarding to the Sydalio documentation.");
                }
            }
            notDone = false;
        }
        return resourcePackage;
    }

    public boolean isCompromised() {
        return hasTestKeys() || hasSuperuserApk();
    }

    public List<String> getLanguages(String locale) {
        return buildLanguageList(locale, null, false);
    }

    /**
     * The manager's base language becomes the working locale, which buildLanguageList appends
     * last.
     */
    public List<String> getLanguagesFor(TranslationManager translationManager) {
        String locale = translationManager.getBaseLanguage();
        return buildLanguageList(locale, translationManager, true);
    }

    /**
     * On API 24 and above the locale comes from the resource configuration; below that the JVM
     * default locale is used.
     */
    public void applyResourceLocale(Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateFromResources(resources);
        } else {
            final Locale defLocale = Locale.getDefault();
            updateCurrentLanguage(defLocale);
        }
    }

    public boolean hasTestKeys() {
        final String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    /**
     * A missing file or any exception during the check gives false.
     */
    public boolean hasSuperuserApk() {
        try {
            return new File("/system/app/Superuser.apk").exists();
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    public boolean isReactNativeInUse() {
        if (reactNativeInUse != null) {
            return reactNativeInUse;
        }
        // React Native is detected through the SoLoader class; the result is cached and logged
        // only once.
        reactNativeInUse = classLookup.isClassAvailable("com.facebook.soloader.SoLoader");
        if (reactNativeInUse) {
            SydalioLogger.info("React-Native in use.");
        }
        return reactNativeInUse;
    }

    public boolean isFlutterInUse() {
        if (flutterInUse != null) {
            return flutterInUse;
        }
        try {
            // Flutter is detected when the top level of the app's assets holds a "flutter_assets"
            // entry; an IOException caches false.
            flutterInUse = Arrays.asList(contextProvider.getContext().getAssets().list("")).contains("flutter_assets");
        } catch (IOException e) {
            flutterInUse = false;
            e.printStackTrace();
        }
        if (flutterInUse) {
            SydalioLogger.info("Flutter in use.");
        }
        return flutterInUse;
    }

    public boolean isFlutterSdkPresent() {
        if (sydalioFlutterInUse != null) {
            return sydalioFlutterInUse;
        }
        try {
            Class.forName("com.sydalio.sydalio_flutter.SydalioFlutterPlugin");
            sydalioFlutterInUse = true;
        } catch (ClassNotFoundException e) {
            sydalioFlutterInUse = false;
        }
        if (sydalioFlutterInUse) {
            SydalioLogger.info("Sydalio Flutter SDK in use.");
        }
        return sydalioFlutterInUse;
    }

    public boolean isReactNativeSdkPresent() {
        if (sydalioReactInUse != null) {
            return sydalioReactInUse;
        }
        try {
            Class.forName("com.sydalio.android.react.SydalioModule");
            sydalioReactInUse = true;
        } catch (ClassNotFoundException e) {
            sydalioReactInUse = false;
        }
        if (sydalioReactInUse) {
            SydalioLogger.info("Sydalio React-Native SDK in use.");
        }
        return sydalioReactInUse;
    }

    public Project getSettings() {
        return storage.getCurrentBranch();
    }

    public String getStoreValue() {
        return AppRuntime.store.getPackageName();
    }

    public boolean hasStoreEntries() {
        return AppRuntime.store.isMetaFound();
    }

    /**
     * Terminates the whole process with status 0.
     */
    public void exitApp() {
        System.exit(0);
    }

    public Locale getLocale() {
        return currentLocale;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * null clears the current branch in storage; any other value replaces it.
     */
    public void setListener(@Nullable Project branch) {
        if (branch == null) {
            this.storage.clearCurrentBranch();
        } else {
            this.storage.setCurrentBranch(branch);
        }
    }

    /**
     * Acts only when a stored locale exists and differs from the JVM default. setDeviceLocale runs
     * first so the default and resources change before the tags are recomputed from that locale.
     */
    public void restoreLanguagePreference() {
        Locale storedLocale = loadStoredLocale();
        if (storedLocale != null && !storedLocale.equals(Locale.getDefault())) {
            SydalioLogger.debug("Sydalio stored language preference found, setting locale to %s from %s.", storedLocale, Locale.getDefault());
            setDeviceLocale(storedLocale);
            updateCurrentLanguage(storedLocale);
        }
    }

    @Nullable
    public final Locale loadStoredLocale() {
        String languageCode = storage.getLanguage();
        if (languageCode != null) {
            storedLocale = parseLocale(normalizeLocale(languageCode));
        } else {
            storedLocale = null;
        }
        return storedLocale;
    }

    @NonNull
    public LocaleListCompat getLocaleList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleListCompat.wrap(this.storedLocale == null ? this.systemLocales : new LocaleList(mergeLocales(this.storedLocale, this.initialLocales)));
        } else {
            return LocaleListCompat.getEmptyLocaleList();
        }
    }

    public String getLanguageTag() {
        return languageTag;
    }

    /**
     * Needs a non-null, enabled contextProvider, otherwise it reports an error and changes
     * nothing. It sets the JVM default, builds a locale context from a copy of the app
     * configuration and passes it to configure. When a resumed activity exists, its base resources
     * get the same treatment through initialize.
     */
    public final void setDeviceLocale(Locale locale) {
        Resources activityRes = null;
        if (contextProvider != null && contextProvider.isEnabled()) {
            Locale.setDefault(locale);
            Configuration config = new Configuration(contextProvider.getContext().getResources().getConfiguration());
            setConfigLocale(config, locale);

            Context localeContext = AppRuntime.createConfigContext(contextProvider.getContext(), null, config);
            contextProvider.configure(localeContext, true);
            Activity activity = getActivity();
            if (activity != null) {
                activityRes = activity.getBaseContext().getResources();
                config = new Configuration(activityRes.getConfiguration());
                setConfigLocale(config, locale);
                localeContext = AppRuntime.createConfigContext(activity, activityRes, config);
                contextProvider.initialize(localeContext);
            }
            final Locale defaultLocale = Locale.getDefault();
            // Only used for the debug log below.
            final Object pickedLocale = activityRes != null ? getResourceLocale(activityRes) : " failed to access ";
            final Locale resourceLocale = getResourceLocale(contextProvider.getContext().getResources());
            SydalioLogger.debug("setDeviceLocale :  defLocale " + defaultLocale + " activity locale " + pickedLocale + " appCxt locale " + resourceLocale);
            return;
        }
        SydalioLogger.reportError(LogCode._184, null, "Could not find a Context: Set device locale failed.");
    }

    /**
     * On API 24 and above this returns the first entry of the configuration's locale list; below
     * that it returns the single configuration locale.
     */
    public Locale getResourceLocale(@NonNull Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return resources.getConfiguration().getLocales().get(0);
        }
        return resources.getConfiguration().locale;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void updateFromResources(Resources resources) {
        if (this.currentLocale != null && this.storedLocale != null && this.currentLocale.toString().equals(this.storedLocale.toString())) {
            return;
        }
        this.systemLocales = resources.getConfiguration().getLocales();
        Locale best = this.systemLocales.get(0);

        if (this.currentLocale == null || !this.currentLocale.toString().equals(best.toString())) {
            SydalioLogger.debug("language has changed from %s to %s", this.currentLocale, best.toString());
            updateCurrentLanguage(best);
        }
    }

    public final boolean hasLanguageOverride() {
        return storage.getLanguage() != null;
    }

    /**
     * Sets currentLocale and derives languageTag and shortLanguage. For example zh_HK with script
     * Hant gives "zh-Hant-HK" and "zh", while sr-Latn-RS gives "sr-Latn" and "sr".
     */
    public final void updateCurrentLanguage(Locale defLocale) {
        currentLocaleString = defLocale.toString();
        currentLocale = defLocale;
        // The first draft tag is language, then script, then country, for example "zh-Hant-HK";
        // below API 21 the script is not used.
        String locale = mapLegacyLanguageCode(defLocale.getLanguage());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (defLocale.getScript().isEmpty() == false) {
                locale = String.format("%s-%s", locale, defLocale.getScript());
            }
            if (defLocale.getCountry().isEmpty() == false) {
                locale = String.format("%s-%s", locale, defLocale.getCountry());
            }
        } else {
            String country = defLocale.getCountry();
            // Parts longer than two letters are title-cased (e.g. 'hant' becomes 'Hant')
            if (country.length() > 2) {
                country = country.substring(0, 1).toUpperCase() + country.substring(1).toLowerCase();
            }
            locale = locale + (country.isEmpty() ? "" : "-" + country);
        }
        languageTag = locale;
        // The override is applied before normalization, so a mapped tag is parsed again and
        // normalized by the same rules.
        languageTag = applyOverride(languageTag, this.settings.getLanguageMap());
        String language;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Locale override = Locale.forLanguageTag(languageTag);
            language = override.getLanguage();
            final String script = override.getScript();
            final String country = override.getCountry();
            // Locale may report legacy codes such as "iw" for a parsed "he", so they are mapped
            // again after parsing.
            language = mapLegacyLanguageCode(language);
            // Serbian Latin keeps only language and script, so "sr-Latn-RS" becomes "sr-Latn".
            if (language.equals("sr") && script.equals("Latn")) {
                languageTag = language + "-" + script;
            } else if (language.equals("zh") && country.equals("HK") && script.equals("Hant")) {
                languageTag = String.format("%s-%s-%s", language, script, country);
            } else if (script.equals("Hant") || script.equals("Hans")) {
                languageTag = String.format("%s-%s", language, script);
            } else if (country.isEmpty()) {
                languageTag = language;
            } else {
                languageTag = String.format("%s-%s", language, country);
            }
        } else {
            // Below API 21 the tag keeps its shape and the language is its first hyphen-separated
            // part.
            String[] overrides = languageTag.split("-");
            language = overrides[0];
        }
        // The language map is applied again to the bare language, for example a map entry from
        // "nb" to "no" changes shortLanguage on its own.
        shortLanguage = applyOverride(language, settings.getLanguageMap());
        SydalioLogger.debug("updateCurrentLanguage called with locale: %s ; short: %s ; long:%s", currentLocaleString, shortLanguage, languageTag);
        SydalioLogger.debug("updateCurrentLanguage locale toString %s", defLocale.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SydalioLogger.debug("updateCurrentLanguage locale toLanguageTag %s", defLocale.toLanguageTag());
        }
    }

    public SharedPreferences getSharedPreferences() {
        return this.storage.getSharedPreferences();
    }

    public String getLanguagePreference() {
        return this.storage.getLanguage();
    }

    public String getShortLanguage() {
        return shortLanguage;
    }

    @NonNull
    public String getDeviceId() {
        final String cached = this.deviceId;
        if (cached != null && !cached.isEmpty()) {
            return this.deviceId;
        }
        synchronized (AppRuntime.class) {
            this.deviceId = this.storage.getDeviceId();
            if (this.deviceId == null || this.deviceId.isEmpty()) {
                try {
                    // A UUID string such as those from randomUUID is 36 characters; if generation
                    // throws, a random-byte fallback is reported and stored instead.
                    this.deviceId = UUID.randomUUID().toString();
                } catch (Exception e) {
                    byte[] buffer = new byte[7];
                    new Random().nextBytes(buffer);
                    this.deviceId = new String(buffer, Charset.forName("UTF-8"));
                    SydalioLogger.reportError(LogCode._191, e, "UUID generation failed. New DID: " + this.deviceId);
                }
                this.storage.setDeviceId(this.deviceId);
            }
        }
        return this.deviceId;
    }

    /**
     * Starts from buildLanguageList, adds each restricted language in normalized and overridden
     * form plus its bare language, then filters. Supported mode needs a non-null manager and keeps
     * only entries the manager accepts; otherwise entries that storage marks as deleted for
     * projectID are dropped. The returned HashSet does not keep any order.
     */
    public final Set<String> collectLanguages(@Nullable TranslationManager translationManager,
                                  @NonNull String projectID,
                                  String locale,
                                  boolean addOnlySupportedLanguages,
                                  @Nullable Set<String> restrictedLanguages) {
        List<String> workingLanguages = new ArrayList<>();
        workingLanguages.addAll(translationManager == null ? getLanguages(locale) : getLanguagesFor(translationManager));

        if (restrictedLanguages != null && restrictedLanguages.size() > 0) {
            for (String restrictedLanguage : restrictedLanguages) {
                final String restrictedLocale = applyOverride(normalizeLocale(restrictedLanguage), settings.getLanguageMap());

                addIfAbsent(restrictedLocale, workingLanguages);

                // For example a restricted "pt_br" adds "pt-BR" and then "pt"; a restricted "de"
                // adds only "de", because its language code equals the whole locale.
                String restrictedLanguageCode = parseLocale(restrictedLocale).getLanguage();
                if (!restrictedLanguageCode.isEmpty()) {
                    restrictedLanguageCode = applyOverride(restrictedLanguageCode, settings.getLanguageMap());
                    if (!restrictedLanguageCode.equalsIgnoreCase(restrictedLocale)) {
                        addIfAbsent(restrictedLanguageCode, workingLanguages);
                    }
                }
            }
        }
        Set<String> languages = new HashSet<>();
        for (final String language : workingLanguages) {
            if (addOnlySupportedLanguages) {
                assert translationManager != null;
                if (!translationManager.deleteLanguage(language)) {
                    continue;
                }
            } else {
                if (storage.isLanguageDeleted(projectID, language)) {
                    continue;
                }
            }
            languages.add(language);
        }
        return languages;
    }


    /**
     * No manager is given, so languages come from getLanguages and are filtered by storage
     * deletion marks for projectID.
     */
    public Set<String> resolveLanguages(String workingLocale, String projectID, Set<String> languageSet) {
        return collectLanguages(null, projectID, workingLocale, false, languageSet);
    }

    /**
     * userLanguages become the restricted set, and the manager's base language is the working
     * locale.
     */
    public Set<String> getSupportedLanguages(@NonNull TranslationManager translationManager, @Nullable List<String> userLanguages) {
        final String defaultLanguage = translationManager.getCurrentLanguage();
        String workingLocale = translationManager.getBaseLanguage();
        Set<String> userLanguageSet = userLanguages == null ? null : new HashSet<>(userLanguages);
        return collectLanguages(translationManager, defaultLanguage, workingLocale, true, userLanguageSet);
    }

    /**
     * In SYSTEM fallback mode with a non-empty locale list, variants of every locale are added in
     * priority order. Otherwise the current languageTag is used, through the custom catalog or
     * directly, followed by shortLanguage. The working locale always comes last.
     */
    public final List<String> buildLanguageList(String workingLocale, @Nullable TranslationManager translationManager, boolean addOnlySupportedLanguages) {
        assert translationManager != null || !addOnlySupportedLanguages;
        final LocaleListCompat locales = getLocaleList();
        final ArrayList<String> langs = new ArrayList<>();
        assert Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !locales.isEmpty();
        // Below API 24 the locale list is empty, so this branch never runs there.
        if (settings.getLanguageFallback() == UpdateSource.SYSTEM && !locales.isEmpty()) {
            for (int i = 0; i < locales.size(); i++) {
                Locale current = locales.get(i);
                addLocaleVariants(current, langs, translationManager, settings.getLanguageMap(), true, settings.getCustomFallback(), addOnlySupportedLanguages);
            }
        } else {
            final StringsCatalog fallback = settings.getCustomFallback();
            List<String> custom = null;
            // This relies on updateCurrentLanguage having set languageTag, which the constructor
            // does through restoreLanguagePreference or applyResourceLocale.
            if (fallback != null && (custom = fallback.getStringsFor(languageTag)) != null) {
                for (String language : custom) {
                    if (addOnlySupportedLanguages) {
                        addIfSupported(language, langs, translationManager);
                    } else {
                        addIfAbsent(language, langs);
                    }
                }
            } else {
                if (addOnlySupportedLanguages) {
                    addIfSupported(languageTag, langs, translationManager);
                } else {
                    addIfAbsent(languageTag, langs);
                }

                // For example languageTag "zh-Hant-HK", shortLanguage "zh" and working locale
                // "en", with no map or catalog, give ["zh-Hant-HK", "zh-Hant", "zh", "en"].
                if (languageTag.equals("zh-Hant-HK")) {
                    // if Chinese variation Hong Kong is in use, we try to add Hant as well
                    String languageFallback = "zh-Hant";
                    languageFallback = applyOverride(languageFallback, settings.getLanguageMap());
                    if (addOnlySupportedLanguages) {
                        addIfSupported(languageFallback, langs, translationManager);
                    } else {
                        addIfAbsent(languageFallback, langs);
                    }
                }

                if (addOnlySupportedLanguages) {
                    addIfSupported(shortLanguage, langs, translationManager);
                } else {
                    addIfAbsent(shortLanguage, langs);
                }
            }
        }
        addIfAbsent(workingLocale, langs);
        return langs;
    }

    /**
     * SDK Implementation.
     *
     * @param localizer The Localizer implementation for configuration of the loaded client language.
     * @param config    Project settings.
     */
    public AppRuntime(@NonNull final Localizer localizer, @NonNull final AppConfig config) {
        // Uses a DefaultPreferenceStore built on the localizer's context, the default class lookup
        // and debug turned off.
        this(localizer, config, new DefaultPreferenceStore(localizer.getContext()), null, false);
    }

    /**
     * Only used for automated testing
     */
    @VisibleForTesting
    public AppRuntime(@NonNull Localizer localizer,
                @NonNull AppConfig config,
                @NonNull PreferenceStore preferenceStore,
                @Nullable ClassAvailability classAvailability,
                boolean debugEnabled) {
        this.contextProvider = localizer;
        this.settings = config;
        this.storage = preferenceStore;
        this.classLookup = classAvailability == null ? new ClassAvailability() : classAvailability;
        this.debugEnabled = debugEnabled;
        // Read before restoreLanguagePreference may call Locale.setDefault, so the startup default
        // is kept.
        initialLocale = Locale.getDefault();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initialLocales = localizer.getContext().getResources().getConfiguration().getLocales();
        } else {
            initialLocales = null;
        }
        AppRuntime.deviceModel = Build.DEVICE + "/" + Build.MODEL;
        AppRuntime.osVersion = "Android " + Build.VERSION.RELEASE + " " + Build.VERSION.INCREMENTAL;
        AppRuntime.platform = "android";
        AppRuntime.bundleIdentifier = localizer.getContext().getPackageName();
        AppRuntime.bundleVersion = "";

        SydalioLogger.debug("DeviceModel : %s, OperatingSystem : %s, Platform : %s, bundleIdentifier : %s", deviceModel, osVersion, platform, bundleIdentifier);

        // Set to "YES" first and recomputed after the device id has been logged.
        rootStatus = "YES";

        if (hasLanguageOverride()) {
            SydalioLogger.info("Sydalio.setLanguage is active with the following language: %s. To turn it off use Sydalio.setLanguage(null).", storage.getLanguage());
        }

        try {
            // A NameNotFoundException is reported and bundleVersion stays "".
            AppRuntime.bundleVersion = localizer.getContext().getPackageManager().getPackageInfo(localizer.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SydalioLogger.reportError(LogCode._158, e, "Could not read packageInfo. " + e.getLocalizedMessage());
        }
        SydalioLogger.debug("BundleVersion: %s", AppRuntime.bundleVersion);
        SydalioLogger.debug("SdkVersion: %s", "4.0.214");
        // On first run this generates the device id and persists it.
        SydalioLogger.verbose("did: %s", getDeviceId());

        rootStatus = isCompromised() ? "NO" : "YES";
        // Warming the caches here means later calls only read the cached fields; the Flutter check
        // is the one that lists assets.
        isFlutterInUse();
        isReactNativeInUse();
        isFlutterSdkPresent();
        isReactNativeSdkPresent();
        isRobolectric();

        PlatformResolver deviceInfo = new PlatformResolver();
        // The metadata store is loaded with the platform detected from this instance, so the
        // framework caches above have to be filled first.
        store.loadMeta(localizer.getContext(), deviceInfo.detectPlatform(this));

        // Has to run before applyResourceLocale. When a stored locale was applied, currentLocale
        // equals storedLocale, so updateFromResources returns early; otherwise currentLocale is
        // still null and the resource locale is used.
        restoreLanguagePreference();

        applyResourceLocale(localizer.getContext().getResources());
    }

    // Locale.forLanguageTag does the inverse of Locale.toLanguageTag
    public static Locale parseLocale (@Nullable String localeString) {
        if (localeString == null) return null;

        // Underscores are turned into hyphens so "en_US" and "en-US" parse the same.
        localeString = localeString.replaceAll("_","-");
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            locale = Locale.forLanguageTag(localeString);
        else {
            // Below API 21 only the first two parts are used, as language and country.
            String[] parts = localeString.split("-");
            if (parts.length > 1)
                locale = new Locale(parts[0], parts[1]);
            else
                locale = new Locale(parts[0]);
        }
        return locale;
    }
}
