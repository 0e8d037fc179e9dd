/*
 * Ready and lost notices, each carrying a CommandResult and a boolean flag.
 */
package measure.listener;

import blelog.CommandResult;

public interface StateListener {

    void onReady(CommandResult result, boolean ready);

    void onLost(CommandResult result, boolean lost);
}
