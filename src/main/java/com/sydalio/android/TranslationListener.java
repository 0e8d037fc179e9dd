package com.sydalio.android;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * A task run over the app's local strings (LocalStringsFiller): it is given the base and default
 * strings, then every string, plural and array entry of each language folder, then flushed.
 */
public interface TranslationListener {

    boolean isEnabled();

    void reportMissing(String language, String key, @Nullable String value);

    void onStringAttributeLoaded(Context context, String appLanguage, String targetLanguage, String screenId,
                                 String screenName, String methodName, String stringsId, String currentText,
                                 Integer innerKey, Resources r);

    void onPluralsLoaded(Context context, String appLanguage, String targetLanguage, String screenId,
                         String screenName, String methodName, Integer key, String stringsId, Integer quantity,
                         Resources r);

    void onStringResourceLoaded(Context context, String appLanguage, String targetLanguage, String screenId,
                                String screenName, String stringsId, Integer key, Resources r);

    void init(Map<String, String> defaultStrings, Map<String, String> fallbackStrings);

    void flush(FlushCallback callback);

    interface FlushCallback {
        void onComplete(ResultCode code);
    }
}
