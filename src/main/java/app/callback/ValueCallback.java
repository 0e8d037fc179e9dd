/*
 * Callback pair: onStart takes a CommandResult, and onResult adds a typed value.
 */
package app.callback;

import blelog.CommandResult;

public interface ValueCallback<T> {
    void onStart(CommandResult cr);
    void onResult(CommandResult cr, T result);
}
