/*
 * Resolves strings and string arrays for the app by resource id or by key. With translations
 * loaded, each language from the locale runtime is tried in turn, and the result falls back to
 * local resources, then the caller's alternative text, then the key itself. In show-ID mode keys
 * are returned instead of text. Values of the form "@string/name" are resolved recursively, HTML
 * can be stripped, and arguments are formatted with the resource locale. The three-argument
 * constructor leaves translations and localeManager null, which sends every lookup down the
 * local-resource branch.
 */
package com.sydalio.android;

import static com.sydalio.android.SydalioLogger.error;
import static com.sydalio.android.SydalioLogger.warn;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import app.content.Localizer;

import app.content.TranslationEntry;
import app.content.TranslationManager;
import app.content.TranslationState;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class TranslationResolver {

    public final Localizer resources;
    public final AppRuntime localeManager;
    /**
     * Null when built by the three-argument constructor; every remote lookup first checks that it
     * is non-null and initialized.
     */
    public final TranslationManager translations;
    public final TranslationState settings;
    public final AppConfig tracker;
    public final MissingTranslationHandler missingKeyHandler;

    public TranslationResolver(@NonNull Localizer resources, AppRuntime localeManager, TranslationManager translations, @NonNull TranslationState settings, @NonNull AppConfig tracker, MissingTranslationHandler missingKeyHandler) {
        this.resources = resources;
        this.localeManager = localeManager;
        this.translations = translations;
        this.settings = settings;
        this.tracker = tracker;
        this.missingKeyHandler = missingKeyHandler;
    }

    /**
     * Returns the translated text for a resource id, parsed as HTML.
     *
     * @param resId the resource id
     * @return The text associated with the resource
     */
    public CharSequence getText(@Nullable Object ref, int resId, String alternativeLocalText) {
        // Ids of zero or below cannot be resolved remotely, so the local formatArgs result is
        // returned directly.
        if(resId <= 0) {
            error("getText was called with an invalid id: %d", resId);
            return resources.formatArgs(ref, resId, alternativeLocalText);
        }
        final String translation = resolveString(ref, null, alternativeLocalText, resId, true, false);
        // HTML is left in by resolveString (disableHtml is false) because fromHtml parses it here;
        // a null result stays null.
        return (translation != null) ? HtmlCompat.fromHtml(translation, 0) : null;
    }

    public String getStringFromArray(TypedArray valueArray, int index) {
        // An index with no resource id (-1) holds literal text and is returned as is; otherwise
        // the id is mapped to its key and resolved like any key.
        int resId = valueArray.getResourceId(index, -1);
        if(resId == -1) {
            return valueArray.getString(index);
        }
        String realKey = resources.getStringById(resId);
        return getStringByKey(null, realKey, null);
    }

    /**
     * Formats a string resource. Uses String.format to format the string. Remote translations will be used.
     *
     * @param ref    The context that is used for conversions.
     * @param resId  The resource id, must be greater than zero.
     * @param format The text used if no translation is found.
     * @param args   formatArgs are the arguments used in String.format.
     * @return The formatted string.
     */
    public String getFormattedString(@Nullable Object ref, int resId, String format, Object... args) {
        if(resId <= 0) {
            error("getString was called with an invalid id: %d", resId);
            return resources.formatArgs(ref, resId, format, args);
        }
        // allowArgumentFallback is true, so the key is returned when neither a translation nor
        // local text exists.
        return resolveStringWithFallback(ref, null, format, resId, true, args);
    }

    public final String getTranslation(@Nullable Object ref, String id, int resId, String locale) {
        return lookupTranslation(ref, id, resId, locale, true);
    }

    public final String lookupTranslation(@Nullable Object ref, String id, int resId, String locale, boolean useDraft) {
        // In show-ID mode the key itself is the answer; internal callers pass useDraft false to
        // get real values anyway.
        if(useDraft && settings.isHidden()) {
            return id;
        }
        assert translations != null;
        assert translations.isInitialized();

        String translation = null;

        // In draft state the entry fields are checked in order: with isDraftModeEnabled, the first
        // non-empty of converted, value and draft wins, otherwise only value. For example,
        // converted "" and value "Hi" give "Hi".
        if(this.settings.isDraft()) {
            TranslationEntry entry = translations.getEntry(id, locale);
            if(entry != null) {
                if(isDraftModeEnabled()) {
                    if(entry.converted != null && entry.converted.length() > 0) {
                        return entry.converted;
                    }
                    if(entry.value != null && entry.value.length() > 0) {
                        return entry.value;
                    }
                    if(entry.draft != null && entry.draft.length() > 0) {
                        return entry.draft;
                    }
                } else {
                    if(entry.value != null && entry.value.length() > 0) {
                        return entry.value;
                    }
                }
                // When no field qualified, value is returned even if empty, so an empty string
                // tells callers that an entry exists without text, while null means no entry at
                // all.
                translation = entry.value;
            }
        } else {
            translation = translations.getValue(id, locale);
        }

        return translation;
    }

    public final String resolveString(@Nullable Object ref, @Nullable String id, String alternativeLocalText, int resId, boolean allowArgumentFallback, boolean disableHtml, Object... args) {
        String translation;
        String base;
        boolean missingTranslation = true;

        // Show-ID mode returns the given key or else the key name found for resId; if neither
        // resolves, control falls through to formatArgs at the end.
        if(this.isShowIdMode()) {
            if(id != null) {
                return id;
            }
            if((translation = this.resources.getString2(ref, resId)) != null) {
                return translation;
            } else {
                error("Show ID Mode: getString could not resolve id: %d", resId);
            }
        } else if(this.translations != null && this.translations.isInitialized() && this.localeManager != null) {
            if(id == null) {
                // A key is needed for remote lookup, so an unresolvable resource id goes straight
                // to local formatting.
                if((id = this.resources.getString2(ref, resId)) == null) {
                    error("getString could not resolve id: %d", resId);
                    return this.resources.formatArgs(ref, resId, args);
                }
            }
            if(alternativeLocalText == null) {
                // Normalised to an empty string so the isEmpty and equals checks below cannot see
                // null.
                alternativeLocalText = "";
            }

            translation = null;
            // Languages are tried in the order getLanguagesFor gives, and the first non-empty
            // result stops the loop. For example, with [de, en], de giving "" and en giving
            // "Hello", the result is "Hello". If none qualifies, the last language's value, "" or
            // null, remains.
            for(String locale : localeManager.getLanguagesFor(this.translations)) {
                translation = this.getTranslation(ref, id, resId, locale);
                if(translation != null && !translation.isEmpty()) {
                    break;
                }
            }

            // defaultTranslation separates "no entry in the last language" (null) from "entry with
            // empty text".
            boolean defaultTranslation = false;
            if(translation != null) {
                missingTranslation = translation.isEmpty();
            } else {
                missingTranslation = true;
                defaultTranslation = true;
            }

            if(missingTranslation) {
                if(resId <= 0) {
                    // A key-based call passes -1, so the local string resource is found by name in
                    // the package given by getLabel.
                    resId = this.resources.getResourceId(id, "string", this.resources.getLabel(ref));
                }
                if(resId > 0) {
                    translation = this.resources.getText(ref, resId);
                    // Once a local resource id exists the text counts as found, even if getText
                    // gives null or empty and the alternative text takes over below.
                    missingTranslation = false;
                }
                if(translation == null || translation.isEmpty()) {
                    translation = alternativeLocalText;
                }
                // A missing key is reported for the base language only when no entry existed and
                // the caller's non-empty alternative text actually became the result.
                if(defaultTranslation && !alternativeLocalText.isEmpty() && alternativeLocalText.equals(translation) && missingKeyHandler != null) {
                    missingKeyHandler.reportMissing(this.translations.getBaseLanguage(), id, alternativeLocalText);
                }
            }

            // Still empty with nothing found: the key is returned when argument fallback is
            // allowed, otherwise null.
            if(translation.isEmpty() && missingTranslation) {
                if(allowArgumentFallback) {
                    translation = id;
                } else {
                    translation = null;
                }
            }

            // For "@string/other", the referenced key is resolved by key; if that only echoes the
            // key back, the reference text is kept. A string that references its own key is read
            // from local resources instead, so resolution cannot loop on itself.
            if(translation != null && translation.startsWith("@string/")) { //resolve nested references in strings
                if(!(base = translation.substring("@string/".length())).equals(id)) {
                    String resolved = this.getStringByKey(ref, base, null);
                    if(!base.equals(resolved)) {
                        translation = resolved;
                    }
                } else { //use original text when string references itself
                    translation = this.resources.formatString(ref, id, resId);
                }
            }

            // Strings with a ">" are passed through fromHtml and turned back into plain text,
            // which removes tags and decodes entities, when disableHtml is set.
            if(translation != null && disableHtml && translation.contains(">")) {
                translation = HtmlCompat.fromHtml(translation, 0).toString();
            }

            if(translation != null && args != null && args.length > 0) {
                // Formatting happens only when arguments are given, so a translation with a
                // literal "%" and no arguments is returned untouched.
                return this.formatString(id, translation, args);
            }

            return translation;
        } else {
            // This branch runs when translations are missing, not initialized, or there is no
            // locale runtime.
            if(!this.resources.isEnabled()) {
                error("Can't get translation from sydalio, did you run Sydalio.init()?");
            }
            // Only key-based calls (resId -1) are resolved here: local text, then non-empty
            // alternative text, then the key or null. A resId of zero or more goes to formatArgs
            // below.
            if(resId < 0) {
                translation = this.resources.formatString(ref, id, resId, args);
                if(translation != null) {
                    return translation;
                }
                if(alternativeLocalText != null && !alternativeLocalText.isEmpty()) {
                    return alternativeLocalText;
                } else if(allowArgumentFallback) {
                    return id;
                } else {
                    return null;
                }
            }
        }
        return this.resources.formatArgs(ref, resId, args);
    }

    public final String resolveStringWithFallback(@Nullable Object ref, @Nullable String id, String alternativeLocalText, int resId, boolean fallbackToKey, Object... args) {
        // Whether HTML is stripped depends on the tracker's native Android styling setting.
        return this.resolveString(ref, id, alternativeLocalText, resId, fallbackToKey, tracker.isNativeAndroidStyling(), args);
    }

    public String getStringByKey(@Nullable Object ref, @Nullable String id, String alternativeLocalText, Object... args) {
        if(id == null) {
            error("getString was called with a null key");
            return null;
        } else if(id.isEmpty()) {
            error("getString was called with an empty key");
            return null;
        }

        // Null and empty keys are rejected above; -1 marks the call as key-based so resolveString
        // looks the resource up by name.
        return this.resolveStringWithFallback(ref, id, alternativeLocalText, -1, true, args);
    }

    public final String formatString(String pKey, String pTranslation, Object... formatArgs) {
        String output = pTranslation;
        boolean performFormat = true;

        assert localeManager != null;

        Context ctx = this.resources.getContext();

        assert ctx != null;
        assert formatArgs != null;
        assert formatArgs.length > 0;

        // A single Map argument is read as named "%{name}" placeholders; an empty map falls
        // through to String.format with the map as its only argument.
        if(formatArgs.length == 1 && formatArgs[0] != null && formatArgs[0] instanceof Map) {
            warn("Warning 23 - The usage of named arguments are deprecated. Please use the normal android formatting or look at our documentation for placeholder conversion if you want to align placeholders on Android and iOS.");
            @SuppressWarnings("unchecked") Map<String, String> argsMap = (Map<String, String>) formatArgs[0];
            if(argsMap.size() > 0) {
                output = replacePlaceholders(output, argsMap);
                performFormat = false;
            }
        }

        if(performFormat) {
            try {
                Locale resLocale = localeManager.getResourceLocale(ctx.getResources());
                // Formatting with the app's resource locale makes numbers and separators match the
                // displayed language rather than the device default.
                output = String.format(resLocale, output, formatArgs);
            } catch(Exception e) {
                error("Error formatting string. Key: '%s', Translation: '%s', Message: '%s'", pKey, output, e.getLocalizedMessage(), e);
                // With debug enabled the error is rethrown so it surfaces; otherwise the
                // unformatted text is returned.
                if(localeManager.isDebugEnabled()) {
                    error("This exception is only thrown in Debug Mode to make sure it gets discovered and fixed. In case it happens in Release Builds the app will not crash but show an unformatted string.");
                    throw new RuntimeException(e);
                }
            }
        }

        return output;
    }

    public final String replacePlaceholders(String pText, Map<String, String> pArgs) {
        String output = pText;
        for(Map.Entry<String, String> entry : pArgs.entrySet()) {
            // Each "%{key}" is replaced literally, for example "Hi %{name}" with name → "Ann"
            // gives "Hi Ann".
            output = output.replace("%{" + entry.getKey() + "}", entry.getValue());
        }
        return output;
    }

    public boolean isDraftModeEnabled() {
        return settings.isConverted();
    }

    /**
     * Checks for a translation of the key in the base language.
     */
    public boolean hasTranslation(@Nullable Object ref, String id) {
        if(this.translations == null || !this.translations.isInitialized()) {
            return false;
        } else {
            return this.hasTranslationForLanguage(ref, id, this.translations.getBaseLanguage());
        }
    }

    /**
     * Checks for a translation of the key in the given language.
     */
    public boolean hasTranslationForLanguage(@Nullable Object ref, String key, String language) {
        // Requires initialized translations and a true result from deleteLanguage for the
        // language. Any non-null value counts, even an empty one, and useDraft false keeps show-ID
        // mode from returning the key.
        return translations != null && translations.isInitialized() && translations.deleteLanguage(language) && this.lookupTranslation(ref, key, -1, language, false) != null;
    }

    public String[] getStringArray(@Nullable Object ref, int resId) {
        if(resId <= 0) {
            error("getStringArray was called with an invalid id: %d", resId);
            return null;
        }
        return this.resolveStringArray(ref, null, resId);
    }

    /**
     * Resolves a string array by key or resource id.
     *
     * @param resId resource id of string array
     * @return the translated text array
     */
    public final String[] resolveStringArray(@Nullable Object ref, @Nullable String id, int resId) {
        String key;
        // Without remote translations, a key-based call (resId < 0) reads the local array by name
        // and any other call reads it by id.
        if(this.translations == null || !this.translations.isInitialized() || this.localeManager == null) {
            if(!this.resources.isEnabled()) {
                error("Can't get string array from sydalio, did you run Sydalio.init()?");
            }
            if(resId < 0) {
                String[] array = this.resources.getStringArray(ref, id, resId);
                if(array == null) {
                    error("Could not find array for '" + id + "'!");
                    return null;
                }
                return array;
            }
            return this.resources.getStringArrayById(ref, resId);
        }
        if(id == null) {
            if((key = this.resources.getString2(ref, resId)) == null) {
                error("getStringArray could not resolve key: %d", resId);
                return this.resources.getStringArrayById(ref, resId);
            }
        } else {
            key = id;
        }
        ArrayList<String> l = new ArrayList<>();
        boolean foundTranslation = false;
        // For each language the items key[0], key[1], … are read until a lookup returns null. For
        // example, if "days[0]" and "days[1]" exist but "days[2]" does not, the array has two
        // items. Empty items keep the scan going but do not count as translated. The first
        // language with at least one non-empty item wins, and the list is cleared for each new
        // language.
        for(String lang : this.localeManager.getLanguagesFor(this.translations)) {
            l.clear();
            boolean missingTranslation = true;
            int index = 0;
            String str;
            do {
                str = this.lookupTranslation(ref, key + "[" + index + "]", -1, lang, false);
                if(str != null && str.startsWith("@string/")) { //resolve nested references in arrays
                    // A reference that resolves to null also ends the scan for this language.
                    str = this.getStringByKey(null, str.substring("@string/".length()), null);
                }
                if(str != null) {
                    l.add(str);
                    if(!str.isEmpty()) {
                        missingTranslation = false;
                    }
                }
                ++index;
            } while(str != null);
            if(l.size() != 0 && !missingTranslation) {
                foundTranslation = true;
                break;
            }
        }
        String[] arrayTranslation = null;
        if(foundTranslation) {
            arrayTranslation = l.toArray(new String[0]);
        }
        if(arrayTranslation == null) {
            // With no remote array, the local array resource is used, found by name when only a
            // key was given.
            if(resId <= 0) {
                resId = this.resources.getResourceId(key, "array", this.resources.getLabel(ref));
            }
            if(resId > 0) {
                arrayTranslation = this.resources.getStringArrayById(ref, resId);
            }
            if(arrayTranslation == null) {
                error("Could not find array for '" + key + "'!");
            }
        }
        if(this.isShowIdMode() && arrayTranslation != null) {
            // Show-ID mode keeps the found length but replaces each item with "key[i]".
            arrayTranslation = new String[arrayTranslation.length];
            for(int i = 0; i < arrayTranslation.length; ++i) {
                arrayTranslation[i] = key + "[" + i + "]";
            }
        }
        return arrayTranslation;
    }

    public String[] getTranslationArray(String id) {
        if(id == null) {
            error("getTranslationArray was called with a null key.");
            return null;
        } else if(id.isEmpty()) {
            error("getTranslationArray was called with an empty key.");
            return null;
        }

        // Key-based lookup: -1 makes resolveStringArray find the local fallback by name.
        return this.resolveStringArray(null, id, -1);
    }

    /**
     * See {@link android.content.res.Resources#getString(int)}
     *
     * @param resId the resource id
     * @return The string associated with the resource
     */
    public String getStringById(@Nullable Object ref, final int resId) {
        // A null alternative text becomes empty inside resolveString, so the key is the last
        // fallback.
        return getFormattedString(ref, resId, null);
    }

    public boolean isTranslated(@Nullable Object ref, String id, String locale) {
        // Unlike hasTranslationForLanguage, an empty value counts as not translated here.
        if(this.translations != null && this.translations.isInitialized() && this.translations.deleteLanguage(locale)) {
            String translation = lookupTranslation(ref, id, -1, locale, false);
            return translation != null && !translation.isEmpty();
        }
        return false;
    }

    public boolean isShowIdMode() {
        return settings.isHidden();
    }

    /**
     * Leaves translations, localeManager and missingKeyHandler null, so lookups use only local
     * resources and no missing keys are reported.
     */
    public TranslationResolver(@NonNull Localizer resources, @NonNull TranslationState settings, @NonNull AppConfig tracker) {
        this.resources = resources;
        this.settings = settings;
        this.tracker = tracker;
        this.translations = null;
        this.localeManager = null;
        this.missingKeyHandler = null;
    }

}
