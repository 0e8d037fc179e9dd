/*
 * Declares string lookup by resource id, name or Context, returning single strings, string arrays
 * or formatted text, with an optional object argument on most of the lookups. It also exposes the
 * current language, the Context, an enabled flag, and setup through initialize and configure,
 * whose overwrite flag is left to implementations.
 */
package app.content;

import android.content.Context;

import androidx.annotation.Nullable;

public interface Localizer {
    void initialize(@Nullable Context context);

    String getStringById(int id);

    String getLanguage();

    String getString2(@Nullable Object objOrNull, int id);

    String[] getStringArrayById(@Nullable Object objOrNull, int id);

    String[] getStringArray(@Nullable Object objOrNull, String value, int id);

    String getText(@Nullable Object objOrNull, int id);

    String getLabel(@Nullable Object objOrNull);

    Context getContext();

    /**Format string with arguments */
    String formatString(@Nullable Object objOrNull, String str, int strId, Object... args);

    /**Format string with multiple arguments */
    String formatArgs(@Nullable Object objOrNull, int strId, Object... args);


    boolean isEnabled();

    void configure(@Nullable Context context, boolean overwrite);

    String getStringFromContext(@Nullable Context context, int resId);

    int getResourceId(String name, String type, String packageName);
}
