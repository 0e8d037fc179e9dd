/*
 * Holds a start, an end and a repeating flag, built through the nested Builder with no setters
 * afterward. Unset dates stay null, and build accepts any pair, including an end before the start.
 */
package app.notify2;

import java.util.Date;

public class TimeRange {
    private Date startTime;
    private Date endTime;
    private boolean repeating;

    public Date getEndTime() {
        return endTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public boolean isRepeating() {
        return repeating;
    }

    /**
     * Copies the builder's Date references rather than cloning them.
     */
    private TimeRange(Builder builder) {
        startTime = builder.startTime;
        endTime = builder.endTime;
        repeating = builder.repeating;
    }

    public static final class Builder {
        private Date startTime;
        private Date endTime;
        private boolean repeating;

        public Builder() {
        }

        public TimeRange build() {
            return new TimeRange(this);
        }

        public Builder withEndTime(Date val) {
            endTime = val;
            return this;
        }

        public Builder withRepeating(boolean val) {
            repeating = val;
            return this;
        }

        public Builder withStartTime(Date val) {
            startTime = val;
            return this;
        }
    }
}
