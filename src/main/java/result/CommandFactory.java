/*
 * Every public method returns CommandDescriber.buildResult for the action with null as its second
 * argument. create and its four aliases pass code 0; failure and its six aliases pass code 1. The
 * aliases differ only by name.
 */
package result;

import com.smart.smartble.event.Action;

import blelog.CommandDescriber;
import blelog.CommandResult;

/**
 * Results handed to callbacks: code 0 for a reply the firmware gave, code 1 when the command
 * timed out in the queue (CommandDescriber's codes).
 */
public class CommandFactory {
    /**
     * Passed straight to CommandDescriber.buildResult, so these values have to agree with the
     * codes it understands.
     */
    private static final int SUCCESS = 0;
    private static final int TIMEOUT = 1;

    public static CommandResult create(Action action) {
        return CommandDescriber.buildResult(action, null, SUCCESS);
    }

    public static CommandResult success(Action action) {
        return create(action);
    }

    public static CommandResult successCommand(Action action) {
        return create(action);
    }

    public static CommandResult resultOf(Action action) {
        return create(action);
    }

    public static CommandResult fromAction(Action action) {
        return create(action);
    }

    public static CommandResult failure(Action action) {
        return CommandDescriber.buildResult(action, null, TIMEOUT);
    }

    public static CommandResult failureCommand(Action action) {
        return failure(action);
    }

    public static CommandResult createFailure(Action action) {
        return failure(action);
    }

    public static CommandResult createFailed(Action action) {
        return failure(action);
    }

    public static CommandResult createFailResponse(Action action) {
        return failure(action);
    }

    /**
     * Returns the timeout code 1, exactly as failure does.
     */
    public static CommandResult pendingOf(Action action) {
        return failure(action);
    }

    /** Used on the queue's timeout path (BleService.onQueueStart). */
    public static CommandResult createResult(Action action) {
        // Same result as failure: code 1.
        return failure(action);
    }
}
