/*
 * Carries a reminder's all-day flag, its start, end, due and reminder times, and a minute offset.
 * Instances are created only through the nested Builder and are read-only afterward. Unlike
 * TimeRange, unset dates default to the moment the Builder was made rather than null.
 */
package app.notify2;

import java.util.Date;

public class ReminderEvent {
    private boolean allDay;
    private Date startTime;
    private Date endTime;
    private java.util.Date dueTime;
    private java.util.Date reminderTime;
    private int offsetMinutes;

    public Date getEndTime() {
        return endTime;
    }

    public Date getReminderTime() {
        return reminderTime;
    }

    public Date getDueTime() {
        return dueTime;
    }

    public int getOffsetMinutes() {
        return offsetMinutes;
    }

    public Date getStartTime() {
        return startTime;
    }

    public boolean isAllDay() {
        return allDay;
    }

    /**
     * Copies references, so Date objects passed to the Builder stay shared with the caller, and
     * any later change to them shows through.
     */
    private ReminderEvent(Builder builder) {
        allDay = builder.allDay;
        startTime = builder.startTime;
        dueTime = builder.dueTime;
        reminderTime = builder.reminderTime;
        endTime = builder.endTime;
        offsetMinutes = builder.offsetMinutes;
    }

    public static final class Builder {
        private boolean allDay;
        private Date startTime;
        private java.util.Date dueTime;
        private java.util.Date reminderTime;
        private int offsetMinutes;
        private Date endTime;

        /**
         * Each default is a separate new Date(), taken at nearly the same instant; allDay starts
         * false and offsetMinutes starts at zero.
         */
        public Builder() {
            startTime = new java.util.Date();
            dueTime = new java.util.Date();
            reminderTime = new java.util.Date();
            endTime = new java.util.Date();
        }

        public ReminderEvent build() {
            return new ReminderEvent(this);
        }

        public Builder withEndTime(Date val) {
            endTime = val;
            return this;
        }

        public Builder withReminderTime(java.util.Date val) {
            reminderTime = val;
            return this;
        }

        public Builder withDueTime(java.util.Date val) {
            dueTime = val;
            return this;
        }

        /**
         * Stored as given, with no range check, so negative or large values pass through.
         */
        public Builder withOffsetMinutes(int val) {
            offsetMinutes = val;
            return this;
        }

        public Builder withAllDay(boolean val) {
            allDay = val;
            return this;
        }

        public Builder withStartTime(Date val) {
            startTime = val;
            return this;
        }
    }
}
