/*
 * Produces threads from the default executor factory. Each thread runs its task inside a
 * PriorityRunnable at default priority and carries the name given at construction.
 */
package app.thread;

import android.os.Process;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import n5.Preconditions;

public class NamedThreadFactory implements ThreadFactory {

    private final String name;
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(@NonNull String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    @NonNull
    public final Thread newThread(@NonNull Runnable r) {
        Thread wrapped = defaultFactory.newThread(new PriorityRunnable(r, Process.THREAD_PRIORITY_DEFAULT));
        // No counter is appended, so every thread from one factory carries the same name.
        wrapped.setName(name);
        return wrapped;
    }
}
