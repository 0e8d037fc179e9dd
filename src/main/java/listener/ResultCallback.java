package listener;

import blelog.CommandResult;

/**
 * Result of one watch time-setting command; isTimeOut tells a reply that never came.
 */
public interface ResultCallback {
    void onResult(CommandResult result, boolean isTimeOut);
}
