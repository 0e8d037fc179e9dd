/*
 * Adapts download callbacks carrying an okdownload DownloadTask onto a DownloadEvents dispatcher.
 * The constructor registers this object with the dispatcher. Task start and end, connection,
 * breakpoint, resume failure and segment progress forward to the matching dispatch method, while
 * header, connect-trial, fetch-end and progress start and end callbacks do nothing. onTaskStart
 * and onTaskEnd are final, so subclasses cannot bypass their dispatch.
 */
package download.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import downloader.DownloadListener;

import events.DownloadEvents;

import java.util.List;
import java.util.Map;

public abstract class DownloadListenerAdapter implements DownloadListener, DownloadEvents.Listener {
    /**
     * Dispatcher passed in by the caller; the no-argument constructor creates a new one.
     */
    final DownloadEvents events;

    /**
     * Registration happens during construction, so the dispatcher holds this object before any
     * subclass constructor body runs.
     */
    DownloadListenerAdapter(DownloadEvents downloadEvents) {
        this.events = downloadEvents;
        downloadEvents.addListener(this);
    }

    @Override
    public void onProgressStart(@NonNull DownloadTask task, int index, long value) {
    }

    @Override
    public void onProgressEnd(@NonNull DownloadTask task, int index, long value) {
    }

    @Override
    public void onBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
        events.dispatchBreakpoint(task, info);
    }

    @Override
    public void onHeaders(@NonNull DownloadTask task, @NonNull Map<String, List<String>> headers) {
    }

    @Override
    public void onSegmentProgress(@NonNull DownloadTask task, int index, long value) {
        // Only the value is forwarded; the block index is dropped.
        events.dispatchSegmentProgress(task, value);
    }

    @Override
    public final void onTaskStart(@NonNull DownloadTask task) {
        events.dispatchTaskStart(task);
    }

    public DownloadListenerAdapter() {
        this(new DownloadEvents());
    }

    @Override
    public void onResumeFailed(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {
        events.dispatchResumeFailed(task, info, cause);
    }

    @Override
    public void onConnected(@NonNull DownloadTask task, int index, int code,
            @NonNull Map<String, List<String>> headers) {
        // Only the task is forwarded; block index, response code and headers are dropped.
        events.dispatchConnected(task);
    }

    @Override
    public void onConnectTrialEnd(@NonNull DownloadTask task, int index, @NonNull Map<String, List<String>> headers) {
    }

    @Override
    public final void onTaskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        events.dispatchTaskEnd(task, cause, realCause);
    }

    @Override
    public void onFetchEnd(@NonNull DownloadTask task, int index, @NonNull Map<String, List<String>> headers) {
    }
}
