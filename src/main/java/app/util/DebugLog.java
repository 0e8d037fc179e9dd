package app.util;

/**
 * Every body is empty, so these calls print nothing, though callers still build their arguments.
 */
public class DebugLog {
    public static final void logError(String tag, String value) {
    }

    public static final void logWarn(String tag, String value) {
    }

    public static final void logVerbose(String tag, String value) {
    }

    public static final void logInfo(String value) {
    }

    public static final void logDebug(String value) {
    }

    public static final void logException(String TAG, String value, Throwable exception) {
    }
}
