/*
 * Screen callbacks the presenter drives: show loaded settings, show loading, report an error with
 * a code, and report a save result.
 */
package app.notify;

import com.smart.notifycomponent.NotifyType;

import state.StateHolder;

public interface NotifySettingsView {
    void showSettings(StateHolder holder);
    void showError(int code, String text);
    void showLoading();
    void showSaveResult(boolean success, boolean flag, String msg, boolean extra, NotifyType type);
}
