/*
 * Buffers task results until a reporter is attached and then forwards them. After that, each
 * enqueued result goes straight to the reporter.
 */
package app.content;

import androidx.annotation.Nullable;

import com.sydalio.android.ExceptionReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PendingEventQueue {
    private static final int MAX_PENDING = 100;
    public final List<TaskResult> pendingEvents = new ArrayList<>();
    @Nullable
    public ExceptionReporter listener;

    public void setListener(ExceptionReporter listener) {
        this.listener = listener;

        if (listener != null && !pendingEvents.isEmpty()) {
            // A copy is passed, so clearing the buffer right after does not empty the submitted
            // list.
            listener.submitAll(new ArrayList<>(pendingEvents));
            pendingEvents.clear();
        }
    }

    public void enqueue(TaskResult appEvent) {
        if (listener == null) {
            if (pendingEvents.size() >= MAX_PENDING) {
                // Drops the oldest entry so that at most 100 are buffered; the 101st event evicts
                // the first one.
                pendingEvents.remove(0);
            }
            pendingEvents.add(appEvent);
        } else {
            listener.submitAll(Collections.singletonList(appEvent));
        }
    }
}
