package task;

/**
 * A TaskChain step that is given the previous step's result and reports its own through the
 * callback.
 */
public abstract class TaskStep<I, O> {

    protected abstract void execute(TaskCallback<O> callback, I input);
}
