/*
 * Turns a PendingResult into a Task. It attaches an ApiResultCallback that completes a fresh
 * TaskCompletionSource, mapping the result through a ResultConverter on the way.
 */
package internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import tasks.Task;
import tasks.TaskCompletionSource;

/**
 * 将PendingResult转换为Task的工具
 */
public class AppRuntime {

    private static final LogTrail logTrail = new DefaultLogTrail();

    public interface ResultConverter<R extends Result, T> {
        @Nullable
        T convert(@NonNull R result);
    }

    /**
     * Task的泛型取决于result的泛型,由converter转换结果后构建返回的Task
     */
    @NonNull
    public static <R extends Result, T> Task<T> toTask(@NonNull PendingResult<R> client, @NonNull ResultConverter<R, T> converter) {
        LogTrail sink = logTrail;
        TaskCompletionSource taskSource = new TaskCompletionSource<>();
        // The listener completes the source later, so the task returned below is usually not
        // finished yet.
        client.addStatusListener(new ApiResultCallback(client, taskSource, converter, sink));

        return taskSource.getTask();
    }

    @NonNull
    public static <R extends Result> Task<Void> toVoidTask(@NonNull PendingResult<R> client) {
        // SitSetting converts every result to null, so this Void task only signals success or
        // failure.
        return toTask(client, new SitSetting());
    }


}
