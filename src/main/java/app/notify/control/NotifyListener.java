/*
 * Callbacks for notify state: type changes, full setting updates, connection status with a
 * message, refresh requests, plain messages and toggle changes.
 */
package app.notify.control;

import androidx.annotation.Nullable;

import com.smart.notifycomponent.NotifyType;

public interface NotifyListener {

    void onNotifyTypeChanged(NotifyType notifyType);

    /**
     * notifyType is marked nullable while the other values are plain.
     */
    void onNotifyUpdated(boolean on, boolean sound, String time, boolean vibrate, @Nullable NotifyType notifyType);

    void onStatusChanged(boolean isConnected, String message);

    void onRefresh();

    void onMessage(String message);

    void onToggleChanged(boolean on, boolean soundActive, boolean vibrateActive);
}
