/*
 * Callback that receives one CommandResult through onResult.
 */
package ble.manager;

import blelog.CommandResult;

public interface ResultCallback {
    void onResult(CommandResult commandResult);
}
