/*
 * Describes a time window made of start and end dates, a millisecond offset, a count and an
 * enabled flag, built through a chaining builder; the builder's alias methods map start and end
 * times onto the dates and a target onto the offset.
 */
package app.ble.timesync;

import java.util.Date;

public class TimeWindowConfig {

    /**
     * These initializers are always overwritten by the constructor, so a window built without
     * withStartDate or withEndDate has null dates, not the current time.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();
    private long offsetMillis = 0;
    private int count = 0;
    private boolean enabled = false;

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public long getOffsetMillis() {
        return offsetMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private TimeWindowConfig(TimeWindowConfigBuilder builder) {
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        this.offsetMillis = builder.offsetMillis;
        this.count = builder.count;
        this.enabled = builder.enabled;
    }

    public static final class TimeWindowConfigBuilder {
        /**
         * Unset builder fields stay null, 0 or false, and build() copies them as they are.
         */
        private Date startDate;
        private Date endDate;
        private long offsetMillis;
        private int count;
        private boolean enabled;

        public TimeWindowConfigBuilder() {
        }

        public TimeWindowConfig build() {
            return new TimeWindowConfig(this);
        }

        public TimeWindowConfigBuilder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public TimeWindowConfigBuilder withStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public TimeWindowConfigBuilder withEndDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public TimeWindowConfigBuilder withOffsetMillis(long offsetMillis) {
            this.offsetMillis = offsetMillis;
            return this;
        }

        public TimeWindowConfigBuilder withStartTime(Date startTime) {
            return withStartDate(startTime);
        }

        public TimeWindowConfigBuilder withEndTime(Date endTime) {
            return withEndDate(endTime);
        }

        /**
         * The target goes where the encoders send the window's value, the offset field.
         */
        public TimeWindowConfigBuilder withTarget(int target) {
            // The int widens to long and shares the field with withOffsetMillis, so whichever of
            // the two runs last wins: withTarget(5) then withOffsetMillis(9) leaves 9.
            return withOffsetMillis(target);
        }

        public TimeWindowConfigBuilder withCount(int count) {
            this.count = count;
            return this;
        }
    }
}
