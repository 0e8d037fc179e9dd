package task;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs tasks one after another: each starts when the one before reports success. The first
 * failure ends the chain; success hands on the last task's result.
 */
public class TaskChain<T> {

    private final List<AsyncTask<T>> tasks = new ArrayList<>();

    private TaskChain(AsyncTask<T> first) {
        tasks.add(first);
    }

    public static <T> TaskChain<T> of(AsyncTask<T> first) {
        return new TaskChain<>(first);
    }

    public TaskChain<T> then(AsyncTask<T> task) {
        tasks.add(task);
        return this;
    }

    public void start(TaskCallback<T> callback) {
        runFrom(0, null, callback);
    }

    private void runFrom(final int index, T previous, final TaskCallback<T> callback) {
        if (index >= tasks.size()) {
            callback.onSuccess(previous);
            return;
        }
        tasks.get(index).run(new TaskCallback<T>() {
            @Override
            public void onSuccess(T result) {
                runFrom(index + 1, result, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
