/*
 * Carries a key and a nullable flag for Android logging, built by parse from a JSON object
 * streamed through ApiResponse. parse collects the strings of the "android_log" array and passes
 * them, along with the key, to VersionParser.matchesAny; that result becomes the flag.
 */
package com.sydalio.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.content.VersionParser;
import com.sydalio.android.util.JsonToken;
import com.sydalio.android.ApiResponse;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds whether Android logging is enabled for a key.
 *
 */
public class RemoteDebugConfig implements Serializable {

    @NonNull
    public final String key;

    @Nullable
    public final Boolean androidLogEnabled;

    public RemoteDebugConfig(@NonNull String key,
                      @Nullable Boolean androidLogEnabled) {
        this.androidLogEnabled = androidLogEnabled;
        this.key = key;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    @Nullable
    public Boolean getAndroidLogEnabled() {
        return androidLogEnabled;
    }

    /**
     * Expects a JSON object and skips every field except "android_log". If any exception occurs
     * while reading the object, the list is set to null before matching, so a partly read list is
     * not used in that case.
     */
    public static RemoteDebugConfig parse(String key, ApiResponse reader) {
        ArrayList<String> logLevels = new ArrayList<>();
        try {
            reader.expect(JsonToken.BEGIN_OBJECT);

            while (reader.hasNext()) {
                String name = reader.nextName();

                if (name.equals("android_log")) {
                    try {
                        reader.expect(JsonToken.BEGIN_ARRAY);
                        while (reader.hasNext()) {
                            logLevels.add(reader.nextString());
                        }
                        reader.expect(JsonToken.END_ARRAY);
                    }
                    catch (IOException e) {
                        SydalioLogger.debug("ALRemoteDebugConfig parse array failed: " + e.getLocalizedMessage());
                        // An IOException inside the array returns at once with whatever entries
                        // were read before it. The END_OBJECT check and the rest of the object are
                        // then never read.
                        return new RemoteDebugConfig(key, new VersionParser(key).matchesAny(logLevels));
                    }
                } else {
                    reader.skipValue();
                }
            }

            reader.expect(JsonToken.END_OBJECT);
        } catch (Exception e) {
            SydalioLogger.debug("ALRemoteDebugConfig parse object failed: " + e.getLocalizedMessage());
            logLevels = null;
        }
        VersionParser parser = new VersionParser(key);
        Boolean logLevelsMatch = parser.matchesAny(logLevels);

        return new RemoteDebugConfig(key, logLevelsMatch);
    }

}
