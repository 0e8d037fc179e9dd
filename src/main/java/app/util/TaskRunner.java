/*
 * Runs submitted tasks on one shared pool of five threads at once, with no delay; tasks beyond
 * five wait in the pool's queue.
 */
package app.util;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class TaskRunner {
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(5);

    public static void runTask(@NonNull Runnable runnable) {
        executor.execute(runnable);
    }
}
