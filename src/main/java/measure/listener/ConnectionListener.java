/*
 * Connection and disconnection notices, each carrying a CommandResult and a boolean flag.
 */
package measure.listener;

import blelog.CommandResult;

public interface ConnectionListener {

    void onConnected(CommandResult result, boolean connected);

    void onDisconnected(CommandResult result, boolean connected);
}
