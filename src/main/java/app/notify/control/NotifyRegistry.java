/*
 * Process-wide holder, created eagerly, for one shared list of NotifySetting items that callers
 * read or replace whole.
 */
package app.notify.control;

import androidx.annotation.Nullable;

import app.notify2.NotifySetting;

import java.util.ArrayList;
import java.util.List;

public class NotifyRegistry {
    private static final NotifyRegistry instance = new NotifyRegistry();
    public List<NotifySetting> items;

    private NotifyRegistry() {
        this.items = new ArrayList<>();
    }

    public static NotifyRegistry getInstance() {
        return instance;
    }

    /**
     * Starts as an empty list, but setItems accepts any list including null.
     */
    @Nullable
    public List<NotifySetting> getItems() {
        return items;
    }

    public void setItems(List<NotifySetting> items) {
        this.items = items;
    }
}
