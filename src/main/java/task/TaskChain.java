/*
 * Stores steps in one list and runs them by index. runFrom hands a step the previous result plus a
 * forwarding callback whose onSuccess moves to the next index, so each step starts only from its
 * predecessor's success. then wraps an AsyncTask as a step that ignores its input, and map wraps a
 * function. next appends and returns the same chain cast to the new result type. start runs from
 * index 0 with null as input; finish and execute are aliases of start.
 */
package task;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Runs tasks one after another: each starts when the one before reports success, and a TaskStep
 * is given that result. The first failure ends the chain; success hands on the last task's result.
 */
public class TaskChain<T> {

    /**
     * Steps are kept with erased types; the casts in next and runFrom rely on each step's input
     * type matching the output of the step before it.
     */
    private final List<TaskStep<Object, Object>> tasks = new ArrayList<>();

    private TaskChain() {
    }

    public static <T> TaskChain<T> of(AsyncTask<T> first) {
        return new TaskChain<T>().then(first);
    }

    public static <T> TaskChain<T> start(AsyncTask<T> first) {
        return of(first);
    }

    public TaskChain<T> then(final AsyncTask<T> task) {
        return next(new TaskStep<Object, T>() {
            @Override
            protected void execute(TaskCallback<T> callback, Object previous) {
                task.run(callback);
            }
        });
    }

    public TaskChain<T> add(AsyncTask<T> task) {
        return then(task);
    }

    @SuppressWarnings("unchecked")
    public <R> TaskChain<R> next(TaskStep<? super T, R> step) {
        tasks.add((TaskStep<Object, Object>) (TaskStep<?, ?>) step);
        // The same object comes back, so every builder call appends to one chain; then and map
        // never copy it.
        return (TaskChain<R>) this;
    }

    public <R> TaskChain<R> map(final Function<? super T, ? extends R> function) {
        return next(new TaskStep<T, R>() {
            @Override
            protected void execute(TaskCallback<R> callback, T input) {
                // A function that throws escapes from execute instead of reaching onFail.
                callback.onSuccess(function.apply(input));
            }
        });
    }

    public void start(TaskCallback<T> callback) {
        // With no steps, onSuccess is called at once with null.
        runFrom(0, null, callback);
    }

    public void finish(TaskCallback<T> callback) {
        start(callback);
    }

    public void execute(TaskCallback<T> callback) {
        start(callback);
    }

    @SuppressWarnings("unchecked")
    private void runFrom(final int index, Object previous, final TaskCallback<T> callback) {
        // Past the last step, the last result becomes the chain's result; with two steps, index 2
        // ends the chain with the result of step 1.
        if (index >= tasks.size()) {
            callback.onSuccess((T) previous);
            return;
        }
        tasks.get(index).execute(new TaskCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Steps that finish synchronously nest one runFrom call per step on the stack.
                runFrom(index + 1, result, callback);
            }

            @Override
            public void onError(int code, String msg) {
                // The forwarding callback keeps the base onFail, which hands on to onError, so
                // both failure calls land here; runFrom is not called again and the chain stops.
                callback.onFail(code, msg);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onProgress(int current, int total) {
                callback.onProgress(current, total);
            }

            @Override
            public void onNext(Object item) {
                // Only the last step's items reach the caller; with three steps, onNext passes
                // items on only when index is 2.
                if (index == tasks.size() - 1) {
                    callback.onNext((T) item);
                }
            }
        }, previous);
    }
}
