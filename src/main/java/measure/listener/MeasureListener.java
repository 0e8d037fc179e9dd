/*
 * Measurement lifecycle callbacks, each with a CommandResult; onHistoryRange reports minimum and
 * maximum Date bounds.
 */
package measure.listener;

import blelog.CommandResult;

import java.util.Date;

public interface MeasureListener {

    void onStarted(CommandResult result, boolean started);

    void onHistoryRange(CommandResult commandResult, Date minTime, Date maxTime);

    void onFinished(CommandResult deviceObject, boolean finished);

    void onFailed(CommandResult deviceObject, boolean failed);
}
