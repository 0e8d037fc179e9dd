/*
 * Alarm record that outside code can only create through its nested Builder, because the sole
 * constructor is private and copies every builder field. Handlers fill it from device replies and
 * read it back through getters when encoding set requests. There, getMinutesOfDay turns the stored
 * Date into the minute-of-day value sent over the wire. The bean has no setters, so changing an
 * alarm means building a new one.
 */
package alarm;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AlarmBean {

    /**
     * Slot number; getIndex and getAlarmIndex both return it.
     */
    private int index = 0;

    private Date date;

    private boolean open = false;

    /**
     * Weekday repeat bits as the device reports them; getRepeatFlags and getRepeatValue both
     * return this same value.
     */
    private int repeatFlags = 0;

    private boolean deleted = false;

    private int ringMode;

    private long delayMillis = 0;

    private long durationMillis = 0;

    private int vibrateMode;

    /**
     * The private constructor always overwrites this initializer, so a built bean holds the
     * Builder's value, which is 0 unless setSnoozeCount was called.
     */
    private int snoozeCount = 10;

    public int getIndex() {
        return index;
    }

    public int getSnoozeCount() {
        return snoozeCount;
    }

    public int getRingMode() {
        return ringMode;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    /**
     * Reads the hour and minute of the stored Date in the default time zone and returns hour × 60
     * + minute, so 07:30 gives 450. A null date yields 0, the same as midnight.
     */
    public int getMinutesOfDay() {
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int scaleAlarmTimeTag = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        return scaleAlarmTimeTag;
    }

    public int getRepeatFlags() {
        return repeatFlags;
    }

    public int getAlarmIndex() {
        return index;
    }

    public Date getDate() {
        return date;
    }

    public boolean isOpen() {
        return open;
    }

    public int getRepeatValue() {
        return repeatFlags;
    }

    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public String toString() {
        return "AlarmBean{" +
                "mIndex=" + index +
                ", mDate=" + date +
                ", isOpen=" + open +
                "" + repeatFlags +
                ", isDelete=" + deleted +
                '}';
    }

    /**
     * Copies every Builder field, so none of the field initializers above survive a build.
     */
    private AlarmBean(Builder builder) {
        index = builder.index;
        date = builder.date;
        open = builder.open;
        repeatFlags = builder.repeatFlags;
        deleted = builder.deleted;
        ringMode = builder.ringMode;
        vibrateMode = builder.vibrateMode;
        delayMillis = builder.delayMillis;
        durationMillis = builder.durationMillis;
        snoozeCount = builder.snoozeCount;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public static class Builder {
        private int index = 0;

        private Date date = null;

        private boolean open = false;

        private int repeatFlags = 0;

        private boolean deleted = false;

        private int ringMode;

        private int vibrateMode;

        private long delayMillis = 0;

        private long durationMillis = 0;

        /**
         * Has no initializer, so it defaults to 0 rather than the bean's 10.
         */
        private int snoozeCount;


        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        public Builder setOpen(boolean open) {
            this.open = open;
            return this;
        }

        /**
         * A zero argument is replaced by whatever AlarmConverter.toWeekCycleBits returns for an
         * empty map; nonzero values are stored as given.
         */
        public Builder setRepeatFlags(int repeatFlags) {
            this.repeatFlags = repeatFlags;
            if (repeatFlags == 0) {
                this.repeatFlags = AlarmConverter.toWeekCycleBits(new HashMap<>());
            }
            return this;
        }

        /**
         * Stores the value raw, unlike setRepeatFlags, so 0 stays 0.
         */
        public Builder setRepeatValue(int repeatValue) {
            this.repeatFlags = repeatValue;
            return this;
        }

        public Builder setDeleted(boolean deleted) {
            this.deleted = deleted;
            return this;
        }

        public Builder setRingMode(int ringMode) {
            this.ringMode = ringMode;
            return this;
        }

        public Builder setVibrateMode(int vibrateMode) {
            this.vibrateMode = vibrateMode;
            return this;
        }

        public Builder setDelayMillis(long delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder setDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
            return this;
        }

        public Builder setSnoozeCount(int snoozeCount) {
            this.snoozeCount = snoozeCount;
            return this;
        }

        public AlarmBean build() {
            return new AlarmBean(this);
        }
    }

}
