/*
 * Measurement lifecycle callbacks, each with a CommandResult; onResult also carries four Date
 * values and a group id.
 */
package measure.listener;

import blelog.CommandResult;

import java.util.Date;

public interface FullMeasureListener {

    void onStarted(CommandResult result, boolean started);

    void onResult(CommandResult result, Date time1, Date time2, Date time3, Date time4, int groupId);

    void onFinished(CommandResult result, boolean finished);

    void onFailed(CommandResult result, boolean failed);
}
