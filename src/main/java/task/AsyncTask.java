package task;

/**
 * One step of a TaskChain; it may finish later, on any thread, through the callback.
 */
public interface AsyncTask<T> {

    void run(TaskCallback<T> callback);
}
