/*
 * Event callbacks, one per kind of alarm or device event, each handed the Command it concerns;
 * AbstractPresenter implements this alongside PresenterRequests.
 */
package presenter;

import command.Command;

public interface AlarmEventListener {

    void onQueried(Command command);

    void onWritten(Command command);

    void onUpdated(Command command);

    void onRemoved(Command command);

    void onTimeSet(Command command);

    void onLinked(Command command);

    void onOpened(Command command);

    void onAdded(Command command);

    void onInitialized(Command command);

    void onGranted(Command command);

    void onStarted(Command command);

    void onFound(Command command);

    void onPaused(Command command);

}
