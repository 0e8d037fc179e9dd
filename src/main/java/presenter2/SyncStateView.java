/*
 * View callbacks for settings sync and save progress. The presenters send onSaving both when a
 * save starts and when a save is already running, and onDisconnected when no device is present.
 */
package presenter2;

import app.mvp.NotifyDataHolder;
import app.view.MvpView;

public interface SyncStateView extends MvpView {

    void onSyncError();

    void onSyncStart();

    void onSaveFailed();

    void onDisconnected();

    void onSaving();

    void onSettingsLoaded(NotifyDataHolder dataHolder);

    void onSaveDone();
}
