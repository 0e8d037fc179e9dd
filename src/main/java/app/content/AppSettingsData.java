/*
 * Holds eight public final fields that only the constructor sets, in parameter order, so callers
 * read them directly and a changed setting means building a new instance.
 */
package app.content;

/**
 * Settings read from the bundled archive's settings entry (DeviceUtils.readAppSettings).
 */
public class AppSettingsData {
    public final String baseLanguage;
    public final int settingsFileVersion;
    public final String appId;
    public final String branchId;
    public final String branchName;
    public final String apiSecret;
    public final boolean collectMissingEnabled;
    public final boolean draftModeEnabled;

    /**
     * Arguments are stored exactly as given, with no checks, so a null string or a negative
     * version passes through unchanged.
     */
    public AppSettingsData(String baseLanguage, int settingsFileVersion, String appId, String branchId, String branchName,
                           String apiSecret, boolean collectMissingEnabled, boolean draftModeEnabled) {
        this.baseLanguage = baseLanguage;
        this.settingsFileVersion = settingsFileVersion;
        this.appId = appId;
        this.branchId = branchId;
        this.branchName = branchName;
        this.apiSecret = apiSecret;
        this.collectMissingEnabled = collectMissingEnabled;
        this.draftModeEnabled = draftModeEnabled;
    }
}
