/*
 * Wraps plain Thread creation in a ThreadFactory. Threads get the default name and priority and
 * take daemon status from the creating thread.
 */
package app.util3;

import java.util.concurrent.ThreadFactory;

public class ThreadFactories {
    public static ThreadFactory newThreadFactory() {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return ThreadFactories.newThread(runnable);
            }
        };
    }

    private static Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
