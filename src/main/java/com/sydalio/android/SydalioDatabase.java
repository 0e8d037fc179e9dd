package com.sydalio.android;

import android.content.Context;

import androidx.annotation.Nullable;

import com.sydalio.android.util.JsonToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.content.Database;
import app.content.DatabaseFactory;
import app.content.Project;
import app.content.TranslationEntry;
import app.content.TranslationManager;

/**
 * The project's translations: one store per language, unpacked from the bundled archive into
 * cacheDir/&lt;appId&gt;/&lt;language&gt;.db, and updated from the host's answers (loadFile).
 */
public class SydalioDatabase implements TranslationManager {
    public final AppConfig preferences;
    public final AppRuntime runtime;
    public final DeviceUtils archive;
    public final boolean draftMode;
    @Nullable
    public final Project branch;
    public final Set<String> languages = new HashSet<>();
    public final Map<String, Database> stores = new HashMap<>();
    public int version;
    public boolean initialized;

    /**
     * Throws when the settings archive is missing or unreadable; the caller then works without a
     * database and the app's own resources are shown.
     */
    public SydalioDatabase(Context context, AppConfig preferences, AppRuntime runtime, boolean draftMode,
                           @Nullable Project branch) throws SydalioException {
        this.preferences = preferences;
        this.runtime = runtime;
        this.draftMode = draftMode;
        this.branch = branch;
        this.archive = new DeviceUtils(context, runtime, preferences.getSettingsFilename());
        for (String name : archive.unpack(true)) {
            String file = new File(name).getName();
            if (file.endsWith(".db")) {
                languages.add(file.substring(0, file.length() - 3));
            }
        }
        this.version = archive.getStoredVersion(archive.getAppId());
        this.initialized = true;
    }

    @Nullable
    public final synchronized Database store(String language) {
        if (language == null) {
            return null;
        }
        Database db = stores.get(language);
        if (db == null) {
            String path = archive.getCacheDir().getAbsolutePath() + "/" + getAppId() + "/" + language + ".db";
            db = new DatabaseFactory().create(path, !draftMode, false);
            stores.put(language, db);
        }
        return db;
    }

    @Override
    public String getCurrentLanguage() {
        return runtime.getShortLanguage();
    }

    @Override
    public String getBaseLanguage() {
        return archive.getBaseLanguage();
    }

    @Override
    public String getValue(String key, String language) {
        Database db = store(language);
        if (db == null) {
            return null;
        }
        try {
            return db.queryString(key);
        } catch (WrappedException e) {
            SydalioLogger.debug("getValue failed: %s", e.getMessage());
            return null;
        }
    }

    @Override
    public TranslationEntry getEntry(String key, String language) {
        Database db = store(language);
        if (db == null) {
            return null;
        }
        try {
            return db.query(key);
        } catch (WrappedException e) {
            SydalioLogger.debug("getEntry failed: %s", e.getMessage());
            return null;
        }
    }

    /**
     * True when the language is one of the project's languages.
     */
    @Override
    public boolean deleteLanguage(String language) {
        return languages.contains(language);
    }

    @Override
    public int getVersion() {
        return version;
    }

    /**
     * Reads an update: {"version": n, "languages": {"&lt;language&gt;": {"&lt;key&gt;": "&lt;value&gt;"}}}.
     * Returns false when the answer holds no strings.
     */
    @Override
    public boolean loadFile(ApiResponse load) throws IOException {
        int newVersion = version;
        int count = 0;
        load.expect(JsonToken.BEGIN_OBJECT);
        while (load.hasNext()) {
            String name = load.nextName();
            if (name.equals("version")) {
                newVersion = load.nextInt();
            } else if (name.equals("languages")) {
                load.expect(JsonToken.BEGIN_OBJECT);
                while (load.hasNext()) {
                    String language = load.nextName();
                    languages.add(language);
                    Database db = store(language);
                    load.expect(JsonToken.BEGIN_OBJECT);
                    db.beginTransaction();
                    try {
                        while (load.hasNext()) {
                            String key = load.nextName();
                            String value = load.nextString();
                            db.insert(key, value, "", "", "");
                            count++;
                        }
                    } finally {
                        db.endTransaction();
                    }
                    load.expect(JsonToken.END_OBJECT);
                }
                load.expect(JsonToken.END_OBJECT);
            } else {
                load.skipValue();
            }
        }
        load.expect(JsonToken.END_OBJECT);
        if (count == 0) {
            return false;
        }
        version = newVersion;
        archive.storeVersion(getAppId(), newVersion);
        return true;
    }

    @Override
    public String getLanguageCode() {
        return runtime.getLanguageTag();
    }

    @Override
    public boolean isDraftMode() {
        return draftMode && archive.isDraftModeEnabled();
    }

    @Override
    public String getAppId() {
        return archive.getAppId();
    }

    @Override
    public String getBranchId() {
        return branch != null ? branch.projectId : archive.getBranchId();
    }

    @Override
    public boolean hasConvertedText() {
        return preferences.isConvertPlaceholders();
    }

    @Override
    public List<Project> getProjects() {
        List<Project> projects = new ArrayList<>();
        if (branch != null) {
            projects.add(branch);
        }
        return projects;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public int getGroupVersion(String language, String name) {
        Database db = store(language);
        if (db == null) {
            return 0;
        }
        try {
            return db.queryInt(name);
        } catch (WrappedException e) {
            return 0;
        }
    }
}
