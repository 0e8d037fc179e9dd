package task;

/**
 * End of one task (or of a whole TaskChain): exactly one of the two is called.
 */
public interface TaskCallback<T> {

    void onSuccess(T result);

    void onFail(int code, String msg);
}
