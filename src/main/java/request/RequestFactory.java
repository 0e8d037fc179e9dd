package request;

import com.smart.smartble.event.Action;

import command.Command;

/**
 * Builds the Command for an action and its arguments in one watch protocol.
 */
public interface RequestFactory {
    Command buildSmartAction(Action action, Object... args);
}
