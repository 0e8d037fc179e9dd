/*
 * Provides one process-wide logger through a lazily created singleton. Its static level methods
 * format messages in US locale, print them through app.content.Logger and record each in an
 * in-memory history capped at 100 entries. That history goes into every error report. reportError
 * builds a TaskResult with ErrorReportBuilder, logs it and enqueues it on a PendingEventQueue,
 * whose listener setErrorHandler sets to an ExceptionReporter. setup applies a letter or word
 * level code once, and only when it is given a non-null context.
 */
package com.sydalio.android;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.content.PendingEventQueue;
import app.content.Logger;
import app.content.TaskResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SydalioLogger {

    /**
     * Labels history entries only; message filtering compares android.util.Log priority ints, not
     * this enum.
     */
    public enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        ASSERT;

        /**
         * Builds a new array on each call, so a caller can change it without affecting others.
         */
        public static LogLevel[] allLevels() {
            return new LogLevel[]{
                    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT
            };
        }
    }

    public static SydalioLogger instance;
    public static String tag = "Sydalio";
    /**
     * When true, error() and handleError also print the stack traces of the exceptions involved.
     */
    public static boolean printStackTraces;

    /**
     * A message passes when logLevel is at or below its priority. With the default INFO (4), warn
     * (5) and error (6) pass, while debug (3) and verbose (2) are dropped.
     */
    public int logLevel = Log.INFO;
    /**
     * Guarded by synchronizing on the list itself in recordLog and clearLogs.
     */
    public final List<LogEntry> logHistory = new ArrayList<>();

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized SydalioLogger getInstance() {
        if (instance == null) {
            instance = new SydalioLogger();
        }
        return instance;
    }

    public static void reportError(LogCode errorCode, Exception exception, String message, Object ...args) {
        SydalioLogger.getInstance().handleError(errorCode, exception, message, args);
    }

    /**
     * Debug messages go into the history only; unlike the other levels, nothing is printed through
     * Logger.
     */
    public static void debug(String msg, Object ...args) {
        if (SydalioLogger.getInstance().getLogLevel() <= Log.DEBUG) {
            try {
                String.format(Locale.US, msg, args);
                SydalioLogger.getInstance().recordLog(LogLevel.DEBUG, String.format(Locale.US, msg, args));
            } catch (Exception ex) {
                Logger.logError(tag, String.format(Locale.US, "Error formatting log message: %s, with params: %s", msg, Arrays.toString(args)));
                ex.toString();
            }
        }
    }

    public static void error(String msg, Object ...args) {
        if (SydalioLogger.getInstance().getLogLevel() <= Log.ERROR) {
            try {
                Logger.logError(tag, String.format(Locale.US, msg, args));
                SydalioLogger.getInstance().recordLog(LogLevel.ERROR, String.format(Locale.US, msg, args));
            } catch (Exception ex) {
                Logger.logError(tag, String.format(Locale.US, "Error formatting log message: %s, with params: %s", msg, Arrays.toString(args)));
                ex.toString();
            } finally {
                // Runs in finally, so stack traces of any Exception arguments are printed even
                // when formatting failed.
                if (printStackTraces){
                    for (Object arg : args) {
                        if (arg instanceof Exception) {
                            Exception exception = (Exception) arg;
                            StringWriter stringWriter = new StringWriter();
                            PrintWriter printWriter = new PrintWriter(stringWriter);
                            exception.printStackTrace(printWriter);
                            Logger.logError(tag, stringWriter.toString());
                        }
                    }
                }
            }
        }
    }

    public static void info(String msg, Object ...args) {
        if (SydalioLogger.getInstance().getLogLevel() <= Log.INFO) {
            try {
                Logger.logInfo(tag, String.format(Locale.US, msg, args));
                SydalioLogger.getInstance().recordLog(LogLevel.INFO, String.format(Locale.US, msg, args));
            } catch (Exception ex) {
                Logger.logError(tag, String.format(Locale.US, "Error formatting log message: %s, with params: %s", msg, Arrays.toString(args)));
                ex.toString();
            }
        }
    }

    public static void verbose(String msg, Object ...args) {
        if (SydalioLogger.getInstance().getLogLevel() <= Log.VERBOSE) {
            try {
                Logger.logVerbose(tag, String.format(Locale.US, msg, args));
                SydalioLogger.getInstance().recordLog(LogLevel.VERBOSE, String.format(Locale.US, msg, args));
            } catch (Exception ex) {
                Logger.logError(tag, String.format(Locale.US, "Error formatting log message: %s, with params: %s", msg, Arrays.toString(args)));
                ex.toString();
            }
        }
    }

    public static void warn(String msg, Object ...args) {
        if (SydalioLogger.getInstance().getLogLevel() <= Log.WARN) {
            try {
                Logger.logWarning(tag, String.format(Locale.US, msg, args));
                SydalioLogger.getInstance().recordLog(LogLevel.WARN, String.format(Locale.US, msg, args));
            } catch (Exception ex) {
                Logger.logError(tag, String.format(Locale.US, "Error formatting log message: %s, with params: %s", msg, Arrays.toString(args)));
                ex.toString();
            }
        }
    }

    public void setLevelValue(int level) {
        // Accepts only Log priorities VERBOSE (2) to ASSERT (7); any other value is logged as an
        // error and the current level stays.
        if (level < Log.VERBOSE || level > Log.ASSERT) {
            error("Invalid LogLevel [%d] it should be Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR or Log.ASSERT", level);
            return;
        }
        this.logLevel = level;
    }

    /**
     * Set only once setup sees a non-null context; after that, setup returns early.
     */
    public boolean initialized = false;
    @NonNull
    public PendingEventQueue reporter = new PendingEventQueue();

    public void init(Context context) {
        initialize(context, null);
    }

    /**
     * A null errorReporter keeps the default queue. Console printing is switched on, and the level
     * "i" is applied through setup.
     */
    public void initialize(Context context, @Nullable PendingEventQueue errorReporter) {
        if (errorReporter != null) {
            reporter = errorReporter;
        }
        Logger.printToConsole = true;
        setup(context, "i");
    }

    public void setup(Context context, String logLevel) {
        if (this.initialized) {
            return;
        }
        // With a null context, initialized stays false and the level is unchanged, so a later call
        // that has a context can still apply a level.
        if (context != null) {
            this.initialized = true;
            setLogLevel(logLevel);
        }
        debug("LogLevel: %d", getLogLevel());
    }

    public void handleError(LogCode errorCode, Exception exception, String message, Object ...args) {

        // Substitutes a fresh exception so the report and the optional stack print always have
        // one.
        if (exception == null) {
            exception = new Exception();
        }

        TaskResult report = new ErrorReportBuilder(errorCode, message, SydalioLogger.getInstance())
                .formatMessage(args)
                .withException(exception)
                .build();

        // This error line obeys the level filter, while the report is enqueued below whatever the
        // level.
        error("Error code " + errorCode.toString() + ": " + message, args);
        if (printStackTraces) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            exception.printStackTrace(printWriter);
            Logger.logError(tag, stringWriter.toString());
        }

        reporter.enqueue(report);
    }

    public void setErrorHandler(@NonNull ExceptionReporter reporter) {
        debug("setErrorHandler with %s", reporter.getClass().getSimpleName());
        this.reporter.setListener(reporter);
    }

    /**
     * Keeps at most 100 entries by dropping the oldest, so the 101st entry removes index 0 before
     * it is added.
     */
    public final void recordLog(LogLevel level, String message) {
        synchronized (logHistory) {
            final int maxLogs = 100;
            LogEntry entry = new LogEntry(level, message);
            if (logHistory.size() >= maxLogs) {
                logHistory.remove(0);
            }
            logHistory.add(entry);
        }
    }


    /**
     * Matches a single letter or a full word, ignoring case, and accepts both "warn" and
     * "warning". An unknown string is logged and the level stays; a null string throws
     * NullPointerException at the first compare.
     */
    public void setLogLevel(String logLevel) {
        int log_level;
        if (logLevel.compareToIgnoreCase("v") == 0 || logLevel.compareToIgnoreCase("verbose") == 0) {
            log_level = Log.VERBOSE;
        } else if (logLevel.compareToIgnoreCase("d") == 0 || logLevel.compareToIgnoreCase("debug") == 0) {
            log_level = Log.DEBUG;
        } else if (logLevel.compareToIgnoreCase("i") == 0 || logLevel.compareToIgnoreCase("info") == 0) {
            log_level = Log.INFO;
        } else if (logLevel.compareToIgnoreCase("w") == 0 || logLevel.compareToIgnoreCase("warning") == 0 || logLevel.compareToIgnoreCase("warn") == 0) {
            log_level = Log.WARN;
        } else if (logLevel.compareToIgnoreCase("e") == 0 || logLevel.compareToIgnoreCase("error") == 0) {
            log_level = Log.ERROR;
        } else if (logLevel.compareToIgnoreCase("a") == 0 || logLevel.compareToIgnoreCase("assert") == 0) {
            log_level = Log.ASSERT;
        } else {
            error("Invalid LogLevel [%s] it should be 'V' (verbose), 'D' (debug), 'I' (info),'W' (warn), 'E' (error) or 'A' (assert)", logLevel);
            return;
        }
        setLevelValue(log_level);
    }


    @NonNull
    public List<LogEntry> getLogs() {
        return logHistory;
    }

    public int getLogLevel() {
        return this.logLevel;
    }

    public void clearLogs() {
        synchronized (logHistory) {
            logHistory.clear();
        }
    }

}
