/*
 * Carries the watch clock for a time sync. TimeSyncBuilder fills one instance field by field, and
 * getTime and getTimestamp read the same field.
 */
package app.ble.timesync;

/**
 * The watch's clock: its time in milliseconds and its zone offset in milliseconds.
 */
public class McuInfo {
    private long time;
    private long offset;
    /** The flag byte sent with SET_MCU_TIME; the codec rebuilds that frame with 1 as well. */
    private int uiStatus = 1;

    public McuInfo() {
    }

    public McuInfo(long time, long offset) {
        this.time = time;
        this.offset = offset;
    }

    public long getTime() {
        return time;
    }

    public long getTimestamp() {
        return time;
    }

    public long getOffset() {
        return offset;
    }

    public int getUiStatus() {
        return uiStatus;
    }

    /**
     * build hands out the builder's own object rather than a copy, so a setter called after build
     * also changes the McuInfo already returned. withTime, withTimestamp, setTime and setTimestamp
     * all set the same time field.
     */
    public static class TimeSyncBuilder {
        private final McuInfo info = new McuInfo();

        public TimeSyncBuilder withTime(long time) {
            info.time = time;
            return this;
        }

        public TimeSyncBuilder withTimestamp(long time) {
            return withTime(time);
        }

        public TimeSyncBuilder setTime(long time) {
            return withTime(time);
        }

        public TimeSyncBuilder setTimestamp(long time) {
            return withTime(time);
        }

        /**
         * Despite its name, this sets the uiStatus flag byte; without this call it stays 1.
         */
        public TimeSyncBuilder setType(int uiStatus) {
            info.uiStatus = uiStatus;
            return this;
        }

        public TimeSyncBuilder withOffset(long offset) {
            info.offset = offset;
            return this;
        }

        public McuInfo build() {
            return info;
        }
    }
}
