/*
 * Holds an alarm time and an enabled flag. Instances come only from the nested Builder, whose
 * fields the private constructor copies, and afterward only the flag can change.
 */
package app.notify2;

import java.util.Date;

public class AlarmSettings {
    private Date time;
    private boolean enabled;

    public Date getTime() {
        return time;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private AlarmSettings(Builder builder) {
        time = builder.time;
        enabled = builder.enabled;
    }

    /**
     * Unset builder fields give a null time and a disabled alarm; the Date reference is kept as
     * passed.
     */
    public static final class Builder {
        private Date time;
        private boolean enabled;

        public Builder() {
        }

        public AlarmSettings build() {
            return new AlarmSettings(this);
        }

        public Builder withTime(Date val) {
            time = val;
            return this;
        }

        public Builder withEnabled(boolean val) {
            enabled = val;
            return this;
        }
    }
}
