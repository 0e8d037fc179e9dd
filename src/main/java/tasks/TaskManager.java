package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Process-wide list of pending background tasks, cancelled together when the home screen goes
 * away.
 */
public class TaskManager {
    private static final TaskManager instance = new TaskManager();

    private final List<Future<?>> pending = new ArrayList<>();

    public static TaskManager getInstance() {
        return instance;
    }

    /**
     * Cancels every task still pending, interrupting running ones, and forgets them.
     */
    public synchronized void cancelAll() {
        for (Future<?> task : pending) {
            task.cancel(true);
        }
        pending.clear();
    }
}
