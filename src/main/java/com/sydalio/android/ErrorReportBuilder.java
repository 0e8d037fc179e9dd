/*
 * Builds a TaskResult error report from a log code and message. It can format the message with
 * US-locale arguments and attach an exception, and stamps the report with the current time and the
 * logger's log history.
 */
package com.sydalio.android;

import androidx.annotation.NonNull;

import app.content.TaskResult;

import java.util.Locale;

public class ErrorReportBuilder {

    public final LogCode errorCode;
    public final SydalioLogger logger;
    public String message;
    public Exception exception;

    public ErrorReportBuilder(LogCode errorCode, String message, SydalioLogger logger) {
        this.errorCode = errorCode;
        this.message = message;
        this.logger = logger;
    }

    public ErrorReportBuilder withException(@NonNull Exception exception) {
        this.exception = exception;
        return this;
    }

    /**
     * Overwrites message in place, so a second call would format already formatted text.
     */
    public ErrorReportBuilder formatMessage(Object ...args) {
        this.message = String.format(Locale.US, message, args);
        return this;
    }

    public TaskResult build() {
        return new TaskResult(errorCode, message, exception, AppRuntime.currentTimestamp(), logger.getLogs());
    }
}
