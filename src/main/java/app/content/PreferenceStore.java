/*
 * Persists SDK state in one private SharedPreferences file named after the app package. Typed
 * getters and setters cover flags, versions, timestamps, the device id, the current branch, the
 * fallback host and per-project language data. Per-project entries use keys built by
 * deletedLanguageKey and dashboardLanguagesKey, so different projects don't overwrite each other.
 * Every writer commits synchronously except clearCurrentBranch, which uses apply.
 */
package app.content;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydalio.android.SydalioLogger;

import java.util.HashSet;
import java.util.Set;

public abstract class PreferenceStore {
    public final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        // Example: the package com.example.app gives the file com.example.app.SydalioPreferences;
        // MODE_PRIVATE limits access to this app.
        prefs = context.getSharedPreferences(context.getPackageName() + ".SydalioPreferences", Context.MODE_PRIVATE);
    }

    public void markLocalConverted() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isLocalConverted", true);
        // commit blocks until the write is persisted and returns whether it succeeded; that result
        // is ignored here.
        editor.commit();
    }

    private static final String KEY_DELETED_LANGUAGE = "deletedLanguages";


    public final String deletedLanguageKey(String projectId, String language) {
        // Example: project p1 with language de gives the key "deletedLanguages_p1_de".
        return String.format("%s_%s_%s", KEY_DELETED_LANGUAGE, projectId, language);
    }

    @NonNull
    public Set<String> getDashboardLanguages(@NonNull String projectId) {
        // A project that was never stored returns a new empty set; SharedPreferences rules forbid
        // modifying the returned set.
        return prefs.getStringSet(dashboardLanguagesKey(projectId), new HashSet<String>());
    }

    public void clearLocalConverted() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("isLocalConverted");
        editor.commit();
    }

    public void setSettingsFileVersion(int version, @NonNull String projectId) {
        SharedPreferences.Editor edit = prefs.edit();
        // There is no separator, so project p1 yields the key settingsFileVersionp1, the same key
        // getSettingsFileVersion builds.
        final String key = String.format("settingsFileVersion%s", projectId);
        edit.putInt(key, version);
        edit.commit();
    }

    public void setLastMauTime(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("SydalioLastMAU", time);
        editor.commit();
    }

    public void setCurrentBranch(@NonNull Project project) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as JSON text so that getCurrentBranch can rebuild it with Project.fromJson.
        editor.putString("SydalioCurrentBranch", project.toJson());
        editor.commit();
    }

    public void setDashboardLanguages(@NonNull String projectId, @NonNull Set<String> languages) {
        SharedPreferences.Editor editor = prefs.edit();
        // The given set replaces any earlier one stored for this project.
        editor.putStringSet(dashboardLanguagesKey(projectId), languages);
        editor.commit();
    }

    public void setExceptionReportBlocked(boolean blocked) {
        SharedPreferences.Editor editor = prefs.edit();
        // This is the same literal key that isExceptionReportBlocked reads, %s characters
        // included, since no formatting is applied to it.
        editor.putBoolean("SydalioExceptionReportBlocked%s", blocked);
        editor.commit();
    }

    public final String dashboardLanguagesKey(String projectId) {
        return String.format("%s_%s", "SydalioDashboardLanguages", projectId);
    }

    public void clearCurrentBranch() {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.remove("SydalioCurrentBranch");
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public void setFallbackHostDate(long date) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("SydalioFallbackHostDate", date);
        editor.commit();
    }


    public boolean isLanguageDeleted(String projectId, String lang) {
        // Stored as an int flag: 1 means deleted, while 0 or an absent key means not deleted.
        return prefs.getInt(deletedLanguageKey(projectId, lang), 0) == 1;
    }

    public int getSettingsFileVersion(@NonNull String projectId) {
        final String key = String.format("settingsFileVersion%s", projectId);
        // -1 signals that no version was ever stored for this project.
        return prefs.getInt(key, -1);
    }

    public void markLanguageDeleted(String projectId, String lang) {
        SydalioLogger.info("Marking language as deleted as it does not exist on the dash: " + lang);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(deletedLanguageKey(projectId, lang), 1);
        editor.commit();

    }

    @Nullable
    public String getDeviceId() {
        // Null until setDeviceId has stored a value.
        return prefs.getString("device_id_2022", null);
    }

    public void setDeviceId(String lang) {
        // Written under the same key that getDeviceId reads.
        prefs.edit().putString("device_id_2022", lang).commit();
    }



    public void unmarkLanguageDeleted(String projectId, String lang) {
        final SharedPreferences.Editor editor = prefs.edit();
        // Writes 0 instead of removing the key, which makes isLanguageDeleted return false.
        editor.putInt(deletedLanguageKey(projectId, lang), 0);
        editor.commit();
    }

    public long getLastMauTime() {
        // -1 means setLastMauTime was never called.
        return prefs.getLong("SydalioLastMAU", -1);
    }

    public Project getCurrentBranch() {
        final String branch = prefs.getString("SydalioCurrentBranch", null);
        // With no stored branch, the string is null and is still passed to Project.fromJson.
        return Project.fromJson(branch);
    }

    public void setFallbackHost(String fallbackHost) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SydalioFallbackHost", fallbackHost);
        editor.commit();
    }

    @Nullable
    public String getLanguage() {
        return prefs.getString("SydalioLanguage", null);
    }

    /**
     * Returns the SharedPreferences in which the SDK stores its state.
     *
     * @return an instance of {@link SharedPreferences}
     */
    @Deprecated
    public SharedPreferences getSharedPreferences() {
        // Exposes the same instance the typed accessors use, so writes made through it share keys
        // with them.
        return prefs;
    }

    public boolean isExceptionReportBlocked() {
        return prefs.getBoolean("SydalioExceptionReportBlocked%s", false);
    }

    public String getFallbackHost() {
        return prefs.getString("SydalioFallbackHost", null);
    }

    public long getFallbackHostDate() {
        // Defaults to 0 when no date was stored, unlike getLastMauTime, which defaults to -1.
        return prefs.getLong("SydalioFallbackHostDate", 0);
    }

    public boolean isLocalConverted() {
        return prefs.getBoolean("isLocalConverted", false);
    }
}
