package task;

/**
 * End of one task (or of a whole TaskChain): onSuccess, or one failure. A failure comes in as
 * onFail or onError; onFail hands on to onError unless it is overridden. Before the end a task may
 * report onStart, onProgress and, from the chain's last task, each item through onNext.
 */
public abstract class TaskCallback<T> {

    public abstract void onSuccess(T result);

    public void onFail(int code, String msg) {
        onError(code, msg);
    }

    public void onError(int code, String msg) {
    }

    public void onStart() {
    }

    public void onProgress(int index, int total) {
    }

    public void onNext(T item) {
    }
}
