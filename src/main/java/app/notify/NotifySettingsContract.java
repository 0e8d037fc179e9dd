/*
 * Operations the notification settings screen asks of its presenter: loading device data, toggling
 * call and email alerts, and editing or saving the time range.
 */
package app.notify;

import state.StateHolder;

import java.util.Date;

public interface NotifySettingsContract {
    void saveDateRange(Date start, Date end, boolean enabled);
    void clearSelection();
    StateHolder getSettings();
    void setEmailEnabled(boolean value);
    void setCallEnabled(boolean value);
    boolean isEnabled();
    void updateDates(Date start, Date end);
    void getData();
}
