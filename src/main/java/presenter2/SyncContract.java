/*
 * Presenter contract with two operations: read settings from the device, and write a
 * NotifyDataHolder back to it.
 */
package presenter2;

import app.mvp.NotifyDataHolder;

public interface SyncContract {

    void sync();

    void saveSettings(NotifyDataHolder dataHolder);
}
