/*
 * Single-method listener that is handed a CommandResult together with a SleepRecord.
 */
package app.callback2;

import data.SleepRecord;
import blelog.CommandResult;

public interface ResultCallback {
    void onResult(CommandResult commandResult, SleepRecord sleepRecord);
}
