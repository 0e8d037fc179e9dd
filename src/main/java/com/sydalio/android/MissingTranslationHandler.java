/*
 * Collects missing-translation reports and uploads them in batches. The three resource callbacks
 * decide whether a loaded text counts as untranslated. They do this by comparing it with the
 * fallback and default strings from init and with a per-screen cache in pendingTranslations.
 * Accepted entries go through storeMissingEntry into the UploadTimer's pending map, keyed by
 * language and then key. A 10-second CountDownTimer, or flush, then sends a snapshot through the
 * reporter. init must run before any callback, because the string maps and the screen cache are
 * null until then.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.content.TranslationManager;
import app.content.TranslationState;

public class MissingTranslationHandler implements TranslationListener {
    /**
     * Supplies the exclusion check on keys or method names and the debugger-attached state used by
     * isReportingEnabled.
     */
    public final AppRuntime filter;
    public final AppConfig config;
    public final SydalioReporter sender;
    public final TranslationManager localeProvider;
    public final TranslationState settings;
    /**
     * Optional. When null, no string is treated as already translated.
     */
    @Nullable public TranslationResolver translator;
    public Map<String, String> defaultStrings;
    public Map<String, String> fallbackStrings;
    /**
     * Per-screen cache, keyed by screenId and then string id, of the text last recorded for that
     * string. Entries are only added when screenName is null.
     */
    public HashMap<String, HashMap<String, String>> pendingTranslations;
    /**
     * When true, flush cancels the countdown and uploads at once instead of waiting for it.
     */
    public final boolean sendImmediately;
    public final UploadTimer uploadTimer;

    public MissingTranslationHandler(
        TranslationState settings,
        AppConfig config,
        TranslationManager localeProvider,
        AppRuntime filter,
        TranslationResolver translator,
        SydalioReporter sender,
        boolean sendImmediately
    ) {
        this.settings = settings;
        this.config = config;
        this.localeProvider = localeProvider;
        this.filter = filter;
        this.translator = translator;
        this.sender = sender;
        this.sendImmediately = sendImmediately;
        // A fresh batch waits 10000 ms (10 s) after the first new entry before uploading.
        this.uploadTimer = new UploadTimer(10000L, sender);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Reports a missing translation entry for the given language, key and value.
     *
     * @param language The language of the missing translation.
     * @param key      The key associated with the missing translation.
     * @param value    The value associated with the missing translation (can be null).
     */
    @Override
    public void reportMissing(String language, String key, @Nullable String value) {
        // Every guard below must pass. Reporting must be on (draft setting or attached debugger).
        // Either shouldSkipAllowStrings or isExcludedLanguage(key) must hold. The provider must be
        // in draft mode. deleteLanguage(language) must return true.
        if (!isReportingEnabled())
            return;

        if (!config.shouldSkipAllowStrings(filter) && !filter.isExcludedLanguage(key)) {
            return;
        }

        if (!localeProvider.isDraftMode()) {
            return;
        }

        if (!localeProvider.deleteLanguage(language)) {
            return;
        }

        storeMissingEntry(language, key, value);
    }

    @Override
    public void onStringAttributeLoaded(
            Context context,
            String appLanguage,
            String targetLanguage,
            String screenId,
            String screenName,
            String methodName,
            String stringsId,
            String currentText,
            Integer innerKey,
            Resources r
    ) {
        if (!isReportingEnabled())
            return;

        // if a translator is set, check if the string was translated already
        boolean found = translator != null && translator.isTranslated(context, stringsId, targetLanguage);
        // A string the translator already knows is dropped at once when a screen name is present.
        // Without a screen name it still reaches the cache below.
        if (found && screenName != null)
            return;

        String originalText;
        String androidStringsContent;
        String sourceText = "";

        originalText = fallbackStrings.get(stringsId);
        androidStringsContent = defaultStrings.get(stringsId);

        HashMap<String, String> currentPendingTranslations =
                this.pendingTranslations.get(screenId);
        String translateTextCache;
        // The first string seen for a screen creates that screen's cache map, so later lookups for
        // the screen find it.
        if (currentPendingTranslations == null) {
            currentPendingTranslations = new HashMap<>();
            translateTextCache = null;
            this.pendingTranslations.put(screenId, currentPendingTranslations);
        } else {
            translateTextCache = currentPendingTranslations.get(stringsId);
        }

        if (translateTextCache == null)
            translateTextCache = "";

        if (originalText == null)
            originalText = "";

        if (androidStringsContent == null)
            androidStringsContent = "";

        // in the base language the text is only compared against empty strings
        if (targetLanguage.contentEquals(localeProvider.getBaseLanguage()))
            androidStringsContent = "";
        else
            sourceText = originalText;

        // a stored value for this key replaces the displayed text
        String parsedText = AppRuntime.getStoredValue(targetLanguage, stringsId, localeProvider.getBaseLanguage());
        if (parsedText != null)
            currentText = parsedText;

        // does the text contain a translated value?
        if (currentText == null || currentText.contentEquals(sourceText) || currentText.contentEquals(androidStringsContent) ) {
            return;
        }

        // Without a screen name the text is cached for the screen, and it is reported only if the
        // translator did not already know it. With a screen name it is reported unless it equals
        // the text already cached for this string, or the method name fails the filter check.
        if (screenName == null) {
            if (!filter.isExcludedLanguage(methodName))
                return;

            currentPendingTranslations.put(stringsId, currentText);
            if (found)  //already translated, no need to report
                return;
        } else {
            if (currentText.contentEquals(translateTextCache) || !filter.isExcludedLanguage(methodName))
                return;
        }

        storeMissingEntry(appLanguage, stringsId, currentText);
    }

    @Override
    public void onPluralsLoaded(
            Context context,
            String appLanguage,
            String targetLanguage,
            String screenId,
            String screenName,
            String methodName,
            Integer key,
            String stringsId,
            Integer quantity,
            Resources r
    ) {
        if (!isReportingEnabled()) {
            return;
        }

        // if a translator is set, check if the string was translated already
        boolean found = translator != null && translator.isTranslated(context, stringsId, targetLanguage);
        if (found && screenName != null) {
            return;
        }

        String originalText;
        String androidStringsContent;
        String currentText;
        String sourceText = "";

        try {
            // Resolves the plural form for quantity. A missing resource is logged and treated as
            // an empty text, which the comparison below then skips unless a stored value replaces
            // it.
            currentText = r.getQuantityString(key, quantity);
        } catch (Resources.NotFoundException ex) {
            SydalioLogger.debug(ex.toString());
            SydalioLogger.debug("Exception trying to get String with key(5) : %s and id : %s for locale : %s - %s", methodName, key, targetLanguage, ex.getMessage());
            currentText = "";
        }
        // a stored value for this key replaces the loaded text
        String parsedText = AppRuntime.getStoredValue(targetLanguage, stringsId, localeProvider.getBaseLanguage());
        if (parsedText != null)
            currentText = parsedText;

        originalText = fallbackStrings.get(stringsId);
        androidStringsContent = defaultStrings.get(stringsId);

        HashMap<String, String> currentPendingTranslations =
                this.pendingTranslations.get(screenId);
        String translateTextCache;
        if (currentPendingTranslations == null) {
            currentPendingTranslations = new HashMap<>();
            translateTextCache = null;
            this.pendingTranslations.put(screenId, currentPendingTranslations);
        } else {
            translateTextCache = currentPendingTranslations.get(stringsId);
        }

        if (translateTextCache == null)
            translateTextCache = "";

        if (originalText == null) {
            originalText = "";
        }

        if (androidStringsContent == null) {
            androidStringsContent = "";
        }

        if (targetLanguage.contentEquals(localeProvider.getBaseLanguage()))
            androidStringsContent = "";
        else
            sourceText = originalText;

        // does the text contain a translated value?
        if (currentText.contentEquals(sourceText) || currentText.contentEquals(androidStringsContent) ) {
            return;
        }

        if (screenName == null) {
            if (!filter.isExcludedLanguage(methodName)) {
                return;
            }

            currentPendingTranslations.put(stringsId, currentText);
            if (found){ //already translated, no need to report
                return;
            }
        } else {
            if (currentText.contentEquals(translateTextCache) || !filter.isExcludedLanguage(methodName)) {
                return;
            }
        }

        storeMissingEntry(appLanguage, stringsId, currentText);
    }

    @Override
    public void onStringResourceLoaded(
            Context context,
            String appLanguage,
            String targetLanguage,
            String screenId,
            String screenName,
            String stringsId,
            Integer key,
            Resources r
    ) {
        if (!isReportingEnabled()) {
            return;
        }

        // if a translator is set, check if the string was translated already
        boolean found = translator != null && translator.isTranslated(context, stringsId, targetLanguage);
        if (found && screenName != null) {
            return;
        }

        String originalText;
        String androidStringsContent;
        String currentText;
        String sourceText = "";

        try {
            // A missing resource id is logged and treated as an empty text instead of failing the
            // caller.
            currentText = r.getString(key);
        } catch (Resources.NotFoundException ex) {
            SydalioLogger.debug(ex.toString());
            SydalioLogger.debug("Exception trying to get String with key(4) : %s and id : %s for locale : %s - %s", stringsId, key, targetLanguage, ex.getMessage());
            currentText = "";
        }
        // a stored value for this key replaces the loaded text
        String parsedText = AppRuntime.getStoredValue(targetLanguage, stringsId, localeProvider.getBaseLanguage());
        if (parsedText != null)
            currentText = parsedText;

        originalText = fallbackStrings.get(stringsId);
        androidStringsContent = defaultStrings.get(stringsId);

        HashMap<String, String> currentPendingTranslations =
                this.pendingTranslations.get(screenId);
        String translateTextCache;
        if (currentPendingTranslations == null) {
            currentPendingTranslations = new HashMap<>();
            translateTextCache = null;
            this.pendingTranslations.put(screenId, currentPendingTranslations);
        } else {
            translateTextCache = currentPendingTranslations.get(stringsId);
        }

        if (translateTextCache == null) {
            translateTextCache = "";
        }

        if (originalText == null) {
            originalText = "";
        }

        if (androidStringsContent == null) {
            androidStringsContent = "";
        }

        if (targetLanguage.contentEquals(localeProvider.getBaseLanguage())) {
            androidStringsContent = "";
        } else {
            sourceText = originalText;
        }
        // does the text contain a translated value?
        if (currentText.contentEquals(sourceText) || currentText.contentEquals(androidStringsContent) ) {
            return;
        }

        if (screenName == null) {
            // This callback runs the filter check on the string id itself, where the other two
            // callbacks use the method name.
            if (!filter.isExcludedLanguage(stringsId)) {
                return;
            }

            currentPendingTranslations.put(stringsId, currentText);
            if (found){ //already translated, no need to report
                return;
            }
        } else {
            if (currentText.contentEquals(translateTextCache) || !filter.isExcludedLanguage(stringsId)) {
                return;
            }
        }

        storeMissingEntry(appLanguage, stringsId, currentText);
    }

    @Override
    public void init(Map<String, String> defaultStrings, Map<String, String> fallbackStrings) {
        // Replaces the per-screen cache, so a second init forgets which texts were already seen on
        // each screen. It leaves already queued upload entries untouched.
        this.pendingTranslations = new HashMap<>();
        this.defaultStrings = defaultStrings;
        this.fallbackStrings = fallbackStrings;
    }

    @Override
    public void flush(final FlushCallback callback) {
        // With nothing scheduled or queued, the callback is answered at once and no request is made.
        if (!UploadTimer.isScheduled(uploadTimer) && UploadTimer.getPending(uploadTimer).isEmpty()) {
            // nothing is queued, so no request is sent
            callback.onComplete(ResultCode.NO_REQUEST_SENT);
            return;
        }
        // The callback is stored on the timer and consumed by the next sendPending that finds
        // entries. If nothing is pending at that point, it is neither called nor cleared.
        uploadTimer.callback = new UploadTimer.UploadCallback() {
            @Override
            public void onResult(ResultCode result) {
                callback.onComplete(result);
            }
        };
        if (sendImmediately) {
            uploadTimer.cancel();
            uploadTimer.sendPending();
        } else {
            // If the timer is already counting down, this does not restart it, and the stored
            // callback is answered when that countdown finishes.
            scheduleUpload();
        }
    }

    public void setTranslator(TranslationResolver translator) { this.translator = translator; }

    public final void storeMissingEntry(String language, String key, String value) {
        if (key == null)
            return;

        if (key.isEmpty()) {
            if (config.isCrashOnEmptyStringUpload()) {
                // Whether an empty key crashes or is only logged depends on the config flag. Null
                // keys were already dropped silently above.
                throw new java.lang.RuntimeException(String.format("The key with the value: '%s' for the language '%s' is empty. Contact Sydalio support for more information.", value, language));
            } else {
                SydalioLogger.warn("The key with the value: '%s' for the language '%s' is empty. Skipped for missing string upload.", value, language);
                return;
            }
        }
        try {
            byte[] utf8Bytes = key.getBytes("UTF-8");
            // Length is measured in UTF-8 bytes, not characters. So a 500-character key of
            // two-byte characters (1000 bytes) is rejected even though it has fewer than 997
            // characters. The check runs before line separators are removed.
            if (utf8Bytes.length > 997) {
                SydalioLogger.error("You are using an ID that is to large to be uploaded to Sydalio since the maximum ID length is %d Bytes while yours is %d. Please shorten the ID: %s", 997, utf8Bytes.length, key);
                return;
            }
            // This only warns. The entry is still stored.
            if (key.equals(value) && utf8Bytes.length > 20)
                SydalioLogger.warn("Key %s is the same as the source text and contains whitespace or is a longer string than recommended. This can lead to localisation errors. Please consider using a shorter key for this text", key);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // line separators are stripped from the key
        String newLine = System.getProperty("line.separator");
        if (key.contains(newLine)) {
            key = key.replace(newLine, "");
            if (key.isEmpty()) {
                SydalioLogger.warn("storeMissingEntry key %s only consists of a new line, this is not supported", key);
                return;
            } else
                SydalioLogger.warn("storeMissingEntry key %s contains a new line, this is not supported, please use single line keys", key);
        }

        // false if this key is already queued for the language
        boolean newPendingEntry = addPendingEntry(language, key, value);

        if (newPendingEntry) {
            SydalioLogger.verbose("storeMissingEntry storing now : language %s, key %s, value %s, collect : %s", language, key, value, localeProvider.isDraftMode());
            scheduleUpload();
        }
    }

    /**
     * Synchronized so that two callers cannot both see the flag unset and both start the timer.
     * Returns false when a countdown is already running, so the first new entry fixes the deadline
     * for the whole batch.
     */
    public final synchronized boolean scheduleUpload() {
        SydalioLogger.verbose("Queue send missing Translations.");
        if (UploadTimer.isScheduled(uploadTimer)) {
            SydalioLogger.debug("Already queued...");
            return false;
        } else {
            UploadTimer.setScheduled(uploadTimer, true);
            // Cancelling first makes start begin a full 10-second countdown from now.
            uploadTimer.cancel();
            uploadTimer.start();
            return true;
        }
    }

    public final boolean isReportingEnabled() {
        // Reporting is on in draft mode or while a debugger is attached. If neither holds, every
        // callback returns at once.
        return settings.isDraft() || filter.isDebuggerAttached();
    }

    /**
     * Returns true only when the key was not yet queued for that language. The first value stored
     * for a language/key pair is kept, and later values are ignored.
     */
    public final boolean addPendingEntry(String language, String key, String value) {
        Map<String, String> languageEntries = UploadTimer.getPending(uploadTimer).get(language);

        if (languageEntries == null) {
            languageEntries = new HashMap<>();
            uploadTimer.pending.put(language, languageEntries);
        }

        if (languageEntries.containsKey(key)) {
            return false;
        } else {
            languageEntries.put(key, value);
            return true;
        }
    }

    /**
     * Holds the upload queue as a map of language to key-to-value entries, plus the scheduled
     * flag, and sends that queue when the countdown ends.
     */
    public static class UploadTimer extends CountDownTimer {
        public final SydalioReporter sender;
        public final Map<String, Map<String, String>> pending = new HashMap<>();
        public boolean scheduled = false;
        @Nullable public UploadCallback callback;

        public UploadTimer(long millisInFuture, SydalioReporter sender) {
            // Ticks every 1000 ms, but onTick is empty, so only onFinish has any effect.
            super(millisInFuture, 1000);
            this.sender = sender;
        }

        public static boolean isScheduled(UploadTimer timer) {
            return timer.scheduled;
        }

        public static boolean setScheduled(UploadTimer timer, boolean scheduled) {
            timer.scheduled = scheduled;
            return scheduled;
        }

        public static Map<String, Map<String, String>> getPending(UploadTimer timer) {
            return timer.pending;
        }

        public interface UploadCallback {
            void onResult(ResultCode result);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            sendPending();
        }

        public void sendPending() {
            boolean hasPending = false;

            // The pending entries are copied under the pending lock, and the copy is passed to the
            // sender afterwards.
            final Map<String, Map<String, String>> sent = new HashMap<>();
            // Copying under the lock gives the sender a snapshot that later additions to pending
            // cannot change while the request runs.
            synchronized (pending) {
                int pendingTranslationsCount = pending.size();
                hasPending = pendingTranslationsCount > 0;
                for (Map.Entry<String, Map<String, String>> e : pending.entrySet()) {
                    sent.put(e.getKey(), new HashMap<>(e.getValue()));
                }
            }

            if (hasPending) {
                SydalioLogger.verbose("Send missing Translations.");
                final UploadCallback flushCallback = callback;
                // The callback is taken and cleared before sending, so a later flush can attach
                // its own callback without it firing for this batch.
                callback = null;
                sender.update(null, null, sent, new SydalioReporter.UpdateCallback() {
                    @Override
                    public void onResult(ResultCode code) {
                        // Only the keys that were sent are removed. Entries added while the
                        // request ran stay queued, and languages left empty are dropped. On any
                        // other code all sent entries stay queued for the next upload.
                        if (code == ResultCode.SUCCESS) {
                            synchronized (getPending(UploadTimer.this)) {
                                SydalioLogger.info("Updated missing Translations.");
                                for (Map.Entry<String, Map<String, String>> e : sent.entrySet()) {
                                    Map<String, String> entries = pending.get(e.getKey());
                                    if (entries != null) {
                                        entries.keySet().removeAll(e.getValue().keySet());
                                        if (entries.isEmpty())
                                            pending.remove(e.getKey());
                                    }
                                }
                            }
                        }

                        if (flushCallback != null) {
                            flushCallback.onResult(code);
                        }
                    }
                });
            }
            // The flag is cleared as soon as the request is handed off, not when it completes. So
            // new entries can schedule another countdown while this upload is still in flight.
            setScheduled(UploadTimer.this, false);
        }
    }
}
