/*
 * Immutable record of one task outcome: a log kind, message, optional exception, source and detail
 * entries.
 */
package app.content;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydalio.android.LogCode;
import com.sydalio.android.LogEntry;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskResult {

    @NonNull
    public final LogCode kind;

    @NonNull
    public final String message;

    @Nullable
    public final Exception exception;

    @NonNull
    public final String source;

    @NonNull
    public final List<LogEntry> details;

    public TaskResult(@NonNull LogCode kind, @NonNull String message, @Nullable Exception exception, @NonNull String source, @NonNull List<LogEntry> details) {
        this.kind = kind;
        this.message = message;
        this.exception = exception;
        this.source = source;
        // The list is copied before wrapping, so later changes to the caller's list do not show,
        // and the stored list rejects modification.
        this.details = Collections.unmodifiableList(new ArrayList<>(details));
    }

    public String getKind() {
        String str = kind.toString();
        // Drops one leading underscore from the kind's string form, so a kind printing as _X
        // returns X; any other text is returned unchanged.
        if (str.startsWith("_")) {
            return str.substring(1);
        }
        return str;
    }

    @Nullable
    public Exception getException() {
        return this.exception;
    }

    @NonNull
    public List<LogEntry> getDetails() {
        return this.details;
    }

    public String getMessage() {
        return this.message;
    }

    public String getSource() {
        return this.source;
    }
}
