/*
 * Immutable log record that stamps its level and message with AppRuntime.currentTimestamp() when
 * it is built, and maps the level onto a lowercase severity name.
 */
package com.sydalio.android;

/**
 * Log entry with level, message and timestamp.
 *
 */
public class LogEntry {
    public final SydalioLogger.LogLevel level;
    public final String message;
    public final String timestamp;

    public LogEntry(SydalioLogger.LogLevel level, String message) {
        this.level = level;
        this.message = message;
        this.timestamp = AppRuntime.currentTimestamp();
    }

    public String getMessage() {
        return message;
    }

    /**
     * VERBOSE and DEBUG share "debug", WARN becomes "warning" and ASSERT becomes "fatal"; any
     * level not listed yields "unknown".
     */
    public String getLevelName() {
        switch (level) {
            case VERBOSE:
            case DEBUG:
                return "debug";
            case INFO:
                return "info";
            case WARN:
                return "warning";
            case ERROR:
                return "error";
            case ASSERT:
                return "fatal";
            default:
                return "unknown";
        }
    }

    public String getTimestamp() {
        return timestamp;
    }
}
