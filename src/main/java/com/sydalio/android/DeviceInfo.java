/*
 * Gathers device, app and SDK attributes into a string map under fixed key names. The values come
 * either from AppRuntime statics and a locale manager, or from explicit arguments. toMap hands
 * callers a fresh HashMap, so their edits never reach values.
 */
package com.sydalio.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceInfo {
    public final Map<String, String> values;

    /**
     * Returns null when the manager has no locale; otherwise returns the tag built by
     * AppRuntime.toLanguageTagCompat.
     */
    public static String localeToString(@NonNull AppRuntime localeManager) {
        Locale locale = localeManager.getLocale();
        return locale == null ? null : AppRuntime.toLanguageTagCompat(locale);
    }

    /**
     * Takes model, root status, platform, OS and bundle values from AppRuntime static fields,
     * device id and both language forms from the manager, and the SDK version from Sydalio.d().
     */
    public DeviceInfo(@NonNull AppRuntime localeManager) {
        this(
            AppRuntime.deviceModel,
            AppRuntime.rootStatus,
            AppRuntime.platform,
            AppRuntime.osVersion,
            AppRuntime.bundleIdentifier,
            AppRuntime.bundleVersion,
            localeManager.getDeviceId(),
            localeManager.getShortLanguage(),
            localeManager.getLanguageTag(),
            localeToString(localeManager),
            Sydalio.d()
        );
    }

    public DeviceInfo(@Nullable String modelName,
               @Nullable String rootStatus,
               @Nullable String platform,
               @Nullable String osVersion,
               @Nullable String packageId,
               @Nullable String packageVersion,
               @NonNull String deviceId,
               @Nullable String language,
               @Nullable String languageTag,
               @Nullable String locale,
               @NonNull String version) {

        // Null arguments are stored as null values, so every key is present even when its value is
        // missing.
        this.values = new HashMap<>();
        this.values.put("deviceModel", modelName);
        this.values.put("genuine", rootStatus);
        this.values.put("platform", platform);
        this.values.put("operatingSystem", osVersion);
        this.values.put("bundleIdentifier", packageId);
        this.values.put("bundleVersion", packageVersion);
        this.values.put("did", deviceId);
        this.values.put("deviceLanguage", language);
        this.values.put("deviceLanguageLong", languageTag);
        this.values.put("deviceLocale", locale);
        this.values.put("sdkVersion", version);

        // At most one error is reported: a null version hides a null deviceId, and both values are
        // still stored.
        if (version == null) {
            SydalioLogger.reportError(LogCode._1000a, null, "SDK Version is null");

        } else if (deviceId == null) {
            SydalioLogger.reportError(LogCode._1000b, null, "Device ID is null");
        }
    }

    public Map<String, String> toMap() {
        return new HashMap<>(values);
    }
}
