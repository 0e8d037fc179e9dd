/*
 * Three alarm command hooks, each taking a Command; only handleAlarmReplay declares its argument
 * non-null.
 */
package scale.session;

import androidx.annotation.NonNull;

import command.Command;

public interface SessionCallback {
    void handleGetAlarm(Command command);
    void handleSetAlarm(Command command);
    void handleAlarmReplay(@NonNull Command command);
}
