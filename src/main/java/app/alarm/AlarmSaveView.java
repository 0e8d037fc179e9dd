/*
 * View contract for reporting a single alarm item's outcome as a success flag and a message.
 */
package app.alarm;

import app.view.MvpView;

public interface AlarmSaveView extends MvpView {
    void showItemResult(boolean success, String message);
}
