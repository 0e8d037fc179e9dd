/*
 * Gives each presenter a HandlerDispatcher that is created lazily on first use and tagged with the
 * concrete subclass's simple name.
 */
package app.bottle;

import app.util.HandlerDispatcher;

public abstract class BasePresenter {
    private HandlerDispatcher taskRunner;
    private final String tag = getClass().getSimpleName();

    public HandlerDispatcher getTaskRunner() {
        if (this.taskRunner == null) {
            this.taskRunner = new HandlerDispatcher(this.tag);
        }
        return this.taskRunner;
    }
}
