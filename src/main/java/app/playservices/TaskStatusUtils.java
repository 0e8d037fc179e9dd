/*
 * Static helpers that complete a task source from a Status. When status.z0() is true the given
 * result goes to c; otherwise an exception converted from the status goes to b.
 */
package app.playservices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

public class TaskStatusUtils {
    public TaskStatusUtils() {
    }

    /**
     * Same as setResultOrError with a null result, for tasks that carry no value.
     */
    public static void setVoidResult(@NonNull Status status,
                                     @NonNull u6.h_2<Void> taskSource) {
        setResultOrError(status, (Void) null, taskSource);
    }

    public static <ResultT> void setResultOrError(@NonNull Status status, @Nullable ResultT resultT,
                                                  @NonNull u6.h_2<ResultT> taskSource) {
        if (status.z0()) {
            taskSource.c(resultT);
        } else {
            taskSource.b(n5.a_2.a(status));
        }

    }
}
