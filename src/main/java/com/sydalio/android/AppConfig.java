/*
 * Reads SDK settings from the application's manifest meta-data Bundle into public fields. The
 * constructor takes the Bundle and Resources from the application context when they are not passed
 * in and stores the Bundle in metaData. It then fills each field through the read helpers, which
 * return the field's initializer value whenever a key is absent. After the scalar and list
 * settings it parses the language map and, if a resource id is configured, an XML fallback
 * catalog. The read helpers and readLanguageMap all use metaData, so it must be assigned before
 * any of them run.
 */
package com.sydalio.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.content.StringsCatalog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Settings read from manifest meta-data keys named "Sydalio...". Fields start at their
 * initializer values and are replaced only where a key is present.
 */
@SuppressWarnings({"WeakerAccess"})
@SuppressLint("ObsoleteSdkInt")
public class AppConfig {

    // Assigned once from readLanguageMap. It is null when the key is absent or empty, and an empty
    // map when every pair is rejected.
    public final Map<String, String> languageMap;
    // Null when no Bundle was passed and none could be read from the context, in which case every
    // read helper returns its default.
    public final @Nullable Bundle metaData;

    // normalize the language tag
    public static String normalizeLanguage(String lang) {
        // (Locale.forLanguageTag() requires API level 21 or up)
        String normalized = lang;
        // Below Lollipop the tag comes back untouched, so the configured casing must already
        // match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Locale languageTag = Locale.forLanguageTag(lang);

            // forLanguageTag canonicalizes case, so "zh-hant-tw" gives language "zh", script
            // "Hant" and country "TW", and the result "zh-Hant-TW". Any other subtags are dropped.
            normalized = languageTag.getLanguage();
            String script = languageTag.getScript();
            String region = languageTag.getCountry();
            if (script.length() > 0)
                normalized = String.format("%s-%s", normalized, script);
            if (region.length() > 0)
                normalized = String.format("%s-%s", normalized, region);
        } else {
            SydalioLogger.error("SydalioLanguageMap can't normalize %s prior to android lollipop, " +
                    "so make sure the upper and lowercase is correct.", lang);
        }
        return normalized;
    }

    // Only "system", in any case, selects SYSTEM. Null and every other value select SYDALIO.
    public static @NonNull UpdateSource parseLanguageFallback(@Nullable String fallbackValue) {
        if ("system".equalsIgnoreCase(fallbackValue))
            return UpdateSource.SYSTEM;
        else
            return UpdateSource.SYDALIO;
    }

    // Null when SydalioFallbackHosts is absent, and an empty list when it is present but empty,
    // because it is read with fillElse true.
    public List<String> getFallbackHosts() {
        return fallbackHosts;
    }

    public String getHost() {
        return host;
    }

    public UpdateSource getLanguageFallback() {
        return languageFallback;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public StringsCatalog getCustomFallback() {
        return customFallback;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getScreenshotVersion() {
        return screenshotVersion;
    }

    public String getSettingsFilename() {
        return settingsFilename;
    }

    public String getTagLocalStringsPrefix() {
        return tagLocalStringsPrefix;
    }

    public List<String> getUpdateGroups() {
        return updateGroups;
    }

    // Unlike fallbackHosts, this is null both when the key is absent and when its value is empty.
    public List<String> getUpdateLanguages() {
        return updateLanguages;
    }

    public boolean isConvertPlaceholders() {
        return convertPlaceholders;
    }

    public boolean isCrashOnEmptyStringUpload() {
        return crashOnEmptyStringUpload;
    }

    public boolean isInitialUpdate() {
        return initialUpdate;
    }

    public boolean isLogPrintError() {
        return logPrintError;
    }

    public boolean isNativeAndroidStyling() {
        return nativeAndroidStyling;
    }

    public boolean isRobolectricEnabled() {
        return robolectricEnabled;
    }

    public boolean isTranslateWebViews() {
        return translateWebViews;
    }

    // init default values
    public boolean robolectricEnabled = false;
    public boolean convertPlaceholders = false;
    public boolean persistentSetLanguage = true;
    // No initializer, so it is false unless SydalioLogPrintError is set.
    public boolean logPrintError;
    // Set only by the constructor when a Context is given, even if reading meta-data from it then
    // fails.
    public boolean hasContext = false;
    public boolean logGetString = false;

    public boolean draftModeEnabled = true;
    public boolean initialUpdate = true;
    public boolean skipAllowStrings = false;
    public boolean nativeAndroidStyling = false;
    public boolean crashOnEmptyStringUpload = true;
    public String logLevel = "I";
    public int screenshotVersion = 1;
    // The constructor passes name() of this default to readStringSetting as the string fallback.
    public UpdateSource languageFallback = UpdateSource.SYDALIO;
    // These fields stay null unless their keys are present, because their read helpers fall back
    // to the current value.
    public String host;
    public List<String> fallbackHosts;
    public String proxyHost;
    public boolean translateWebViews;
    public String tagLocalStringsPrefix;
    public String settingsFilename;
    public List<String> updateLanguages;
    public List<String> updateGroups;
    public StringsCatalog customFallback;

    // A present key with a non-boolean value yields false from Bundle.getBoolean, not defVal. Only
    // an absent key or a missing Bundle returns defVal.
    public final boolean readBooleanSetting(boolean defVal, final String key) {
        if (metaData != null && metaData.containsKey(key)) {
            boolean value = metaData.getBoolean(key);
            SydalioLogger.info(formatSettingMessage(key, Boolean.toString(value)));
            return value;
        } else {
            return defVal;
        }
    }

    // Bundle.getInt gives 0 for a present key holding another type, so a string value here reads
    // as 0.
    public final int readIntSetting(int defVal, final String key) {
        if (metaData != null && metaData.containsKey(key)) {
            int value = metaData.getInt(key);
            SydalioLogger.info(formatSettingMessage(key, Integer.toString(value)));
            return value;
        } else {
            return defVal;
        }
    }

    public final @Nullable String readStringSetting(String defVal, final String key) {
        if (metaData != null && metaData.containsKey(key)) {
            // getString returns null when the meta-data value is not a String, such as a number or
            // boolean, and that case falls back to defVal without logging.
            String value = metaData.getString(key);
            if (value != null) {
                SydalioLogger.info(formatSettingMessage(key, value));
                return value;
            } else {
                return defVal;
            }
        } else {
            return defVal;
        }
    }

    // Splits a comma-separated value into trimmed, de-duplicated entries in first-seen order, e.g.
    // " de, en ,de" gives [de, en]. fillElse matters only for an empty value: true returns a new
    // empty list, false keeps defVal.
    public final @Nullable List<String> readListSetting(List<String> defVal, final String key, boolean fillElse) {
        if (metaData != null && metaData.containsKey(key)) {
            String rawValue = metaData.getString(key);
            // A non-String value reads as null here and keeps defVal regardless of fillElse.
            if (rawValue == null) {
                SydalioLogger.warn(formatSettingMessage(key, "null"));
            } else if (rawValue.isEmpty()) {
                SydalioLogger.warn(formatSettingMessage(key, "empty"));
                if (fillElse)
                    return new ArrayList<>();
            } else {
                List<String> value = new ArrayList<>();
                // split drops trailing empty parts, so "de,en," gives two entries, but "de,,en"
                // keeps an empty entry between them.
                for (String lang : rawValue.split(",")) {
                    String normalizedLang = lang.trim();
                    if (!value.contains(normalizedLang))
                        value.add(normalizedLang);
                }
                SydalioLogger.info(formatSettingMessage(key, rawValue));
                return value;
            }
        }
        return defVal;
    }

    public final String formatSettingMessage(String name, String value) {
        return String.format("Sydalio Setting found: %s value: %s", name, value);
    }

    public @Nullable Map<String, String> getLanguageMap() {
        return languageMap;
    }

    public boolean hasContext() {
        return hasContext;
    }

    /**
     * @param c context
     */
    public AppConfig(@Nullable Context c) {
        // Passing null metadata and resources makes the main constructor load both from the
        // context.
        this(c, null, null);
        SydalioLogger.debug("ALSettings created with context: %s",c);
    }

    // Parses "SydalioLanguageMap" as comma-separated from=to pairs with both sides normalized,
    // e.g. "zh-hant-tw=zh-Hant" maps "zh-Hant-TW" to "zh-Hant". Returns null when there is no
    // meta-data, no key or an empty value. Bad pairs are logged and skipped, and a repeated source
    // keeps the last target.
    public final @Nullable Map<String, String> readLanguageMap() {
        if (metaData == null) {
            return null;
        }
        final String key = "SydalioLanguageMap";
        if (metaData.containsKey(key)) {
            String languageMap = metaData.getString(key);
            if (languageMap != null && !languageMap.isEmpty()) {
                Map<String, String> configuredMapping = new HashMap<>();
                SydalioLogger.info(formatSettingMessage(key, languageMap));
                for (String partialMapping : languageMap.split(",")) {
                    // Exactly two parts are required. "a=b=c" splits into three parts, and "a="
                    // into one because split drops the trailing empty part, so both are rejected.
                    String[] mapping = partialMapping.split("=");
                    if (mapping.length == 2) {
                        String from = "";
                        String to = "";
                        // An exception from normalization leaves from or to empty, and the length
                        // check below then logs the pair as invalid.
                        try {
                            from = normalizeLanguage(mapping[0].trim());
                            to = normalizeLanguage(mapping[1].trim());
                        } catch (Exception e) { /*NOP*/ }

                        if (from.length() > 0 && to.length() > 0) {
                            configuredMapping.put(from, to);
                            SydalioLogger.info("SydalioLanguageMap: %s is mapped to %s", from, to);
                        } else {
                            SydalioLogger.warn("SydalioLanguageMap: %s=%s is not valid", from, to);
                        }
                    } else {
                        SydalioLogger.warn("SydalioLanguageMap: %s could not be parsed", Arrays.toString(mapping));
                    }
                }
                return configuredMapping;
            } else {
                // Reached for both an empty value and a non-String value, and both are logged as
                // "null".
                SydalioLogger.warn(formatSettingMessage(key, "null"));
            }
        }
        return null;
    }

    // Explicit metadata or resources take precedence. The context, reduced to the application
    // context, only fills whichever of them is null.
    public AppConfig(@Nullable Context c, @Nullable Bundle metadata, @Nullable Resources r) {
        if (c != null) {
            hasContext = true;
            Context context = c.getApplicationContext();

            if (metadata == null) {
                try {
                    metadata = (context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)).metaData;
                } catch (PackageManager.NameNotFoundException nnfException) {
                    // On failure metadata stays null, so every setting keeps its initializer
                    // value.
                    SydalioLogger.error("Error getting metadata from context in ALSettings: %s", nnfException.getMessage());
                    SydalioLogger.reportError(LogCode._211, nnfException, "Error getting metadata from context in ALSettings");
                }
            }

            if (r == null) {
                r = context.getResources();
            }
        }

        // Must be assigned before the reads below, which all consult metaData.
        this.metaData = metadata;

        this.robolectricEnabled = this.readBooleanSetting(this.robolectricEnabled, "SydalioRobolectricEnabled");
        this.persistentSetLanguage = this.readBooleanSetting(this.persistentSetLanguage, "SydalioPersistentSetLanguage");
        this.convertPlaceholders = this.readBooleanSetting(this.convertPlaceholders, "SydalioConvertPlaceholders");
        this.logPrintError = this.readBooleanSetting(this.logPrintError, "SydalioLogPrintError");
        this.logGetString = this.readBooleanSetting(this.logGetString, "SydalioLogGetString");
        this.draftModeEnabled = this.readBooleanSetting(this.draftModeEnabled, "SydalioDraftModeEnabled");
        this.crashOnEmptyStringUpload = this.readBooleanSetting(this.crashOnEmptyStringUpload, "SydalioCrashOnEmptyStringUpload");
        this.initialUpdate = this.readBooleanSetting(this.initialUpdate, "SydalioInitialUpdate");
        this.skipAllowStrings = this.readBooleanSetting(this.skipAllowStrings, "SydalioSkipAllowStrings");
        this.nativeAndroidStyling = this.readBooleanSetting(this.nativeAndroidStyling, "SydalioNativeAndroidStyling");

        this.screenshotVersion = this.readIntSetting(this.screenshotVersion, "SydalioScreenshotVersion");
        // The default passed in is "SYDALIO", which parseLanguageFallback maps back to SYDALIO.
        this.languageFallback = parseLanguageFallback(
                this.readStringSetting(this.languageFallback.name(), "SydalioLanguageFallback"));

        this.logLevel = this.readStringSetting(this.logLevel, "SydalioLogLevel");
        this.host = this.readStringSetting(this.host, "SydalioHost");
        // fillElse is true only here, so an empty SydalioFallbackHosts yields an empty list while
        // empty update languages or groups leave the fields null.
        this.fallbackHosts = this.readListSetting(this.fallbackHosts, "SydalioFallbackHosts", true);
        this.proxyHost = this.readStringSetting(this.proxyHost, "SydalioProxyHost");
        this.translateWebViews = this.readBooleanSetting(this.translateWebViews, "SydalioTranslateWebViews");
        this.tagLocalStringsPrefix = this.readStringSetting(this.tagLocalStringsPrefix, "SydalioTagLocalStringsPrefix");
        this.settingsFilename = this.readStringSetting(this.settingsFilename, "SydalioSettingsFilename");
        this.updateLanguages = this.readListSetting(this.updateLanguages, "SydalioUpdateLanguages", false);
        this.updateGroups = this.readListSetting(this.updateGroups, "SydalioUpdateGroups", false);

        // Runs after metaData is set. The field is final, so this is its only assignment.
        this.languageMap = this.readLanguageMap();

        // Uses r, which may have been filled from the context above. With no resources or no
        // metadata, nothing is parsed and customFallback stays null.
        XmlPullParser languageFallbackXml = this.openCustomFallbackXml(r);

        if (languageFallbackXml != null) {
            try {
                this.customFallback = StringsCatalog.parseCatalog(languageFallbackXml);
            } finally {
                // Only XmlResourceParser has close(), and the finally block releases it even when
                // parseCatalog throws.
                if (languageFallbackXml instanceof XmlResourceParser)
                    ((XmlResourceParser) languageFallbackXml).close();
            }
        }
    }

    public final @Nullable XmlPullParser openCustomFallbackXml(@Nullable Resources resources) {
        if (metaData != null && resources != null) {
            // getInt returns 0 when the key is absent, so the positive check covers both a missing
            // key and a zero value.
            int customFallbackId = metaData.getInt("SydalioCustomLanguageFallback");
            if (customFallbackId > 0) {
                try {
                    // The caller owns the returned parser and must close it, as the constructor
                    // does.
                    XmlResourceParser parser = resources.getXml(customFallbackId);
                    SydalioLogger.info(formatSettingMessage("SydalioCustomLanguageFallback", resources.getResourceEntryName(customFallbackId)));
                    return parser;
                } catch (Resources.NotFoundException ex) {
                    SydalioLogger.warn(formatSettingMessage(
                                    "SydalioCustomLanguageFallback", String.format(Locale.US, "resource not found: %d", customFallbackId)));
                }
            }
        }
        return null;
    }

    /**
     *
     * @param runtime AppRuntime instance for checking runtime environment
     * @return whether allow strings are skipped; always true for React Native or Flutter apps
     *         without store entries
     */
    public boolean shouldSkipAllowStrings(@NonNull AppRuntime runtime) {
        // The React Native and Flutter checks apply only when the runtime has no store entries.
        if (!runtime.hasStoreEntries() && (runtime.isReactNativeSdkPresent() || runtime.isFlutterSdkPresent())) {
            // The field itself is overwritten, so once true it stays true for later calls and for
            // any direct reader of skipAllowStrings.
            skipAllowStrings = true;
            SydalioLogger.info("Skipping allow strings because React Native or Flutter app");
        }
        return skipAllowStrings;
    }
}
