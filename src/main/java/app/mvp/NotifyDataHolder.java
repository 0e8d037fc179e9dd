/*
 * Mutable bean that groups a reminder event, a time range and a list of notify settings. Each
 * getter returns exactly what its setter stored, or null until set.
 */
package app.mvp;

import java.util.List;

import app.notify2.NotifySetting;
import app.notify2.ReminderEvent;
import app.notify2.TimeRange;

public class NotifyDataHolder {

    private ReminderEvent summary;
    private TimeRange settings;
    /**
     * The list is stored by reference, so later changes made by the caller show here.
     */
    private List<NotifySetting> items;

    public TimeRange getSettings() {
        return settings;
    }

    public List<NotifySetting> getItems() {
        return items;
    }

    public ReminderEvent getSummary() {
        return summary;

    }

    public void setSettings(TimeRange settings) {
        this.settings = settings;
    }

    public void setItems(List<NotifySetting> items) {
        this.items = items;
    }

    public void setSummary(ReminderEvent summary) {
        this.summary = summary;
    }

}
