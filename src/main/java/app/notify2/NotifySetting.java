/*
 * Pairs a notification type with an enabled flag. The no-argument constructor gives QQ, disabled,
 * and both fields stay writable through setters.
 */
package app.notify2;

import com.smart.notifycomponent.NotifyType;

public class NotifySetting {
    private NotifyType type = NotifyType.QQ;
    private boolean enabled = false;

    public NotifyType getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setType(NotifyType type) {
        this.type = type;
    }

    public NotifySetting() {
    }

    public NotifySetting(NotifyType type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }
}
