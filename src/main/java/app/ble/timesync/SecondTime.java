/*
 * Carries a whole-second count with an accompanying date, made through a chaining builder; the
 * count reads back as seconds or, widened to long, as milliseconds.
 */
package app.ble.timesync;

import java.util.Date;

public class SecondTime {

    private Date date;
    private int seconds;

    public int getSeconds() {
        return seconds;
    }

    /** The duration in milliseconds. */
    public long getMillis() {
        // The 1000L literal makes the multiply happen in long, so 3,000,000 seconds gives
        // 3,000,000,000 rather than wrapping past the int limit.
        return seconds * 1000L;
    }

    private SecondTime(Date date, int seconds) {
        this.date = date;
        this.seconds = seconds;
    }

    public static class SecondTimeBuilder {
        private Date date;
        private int seconds;

        public SecondTime build() {
            return new SecondTime(date, seconds);
        }

        public SecondTimeBuilder withDate(Date date) {
            this.date = date;
            return this;
        }

        public SecondTimeBuilder withSeconds(int seconds) {
            this.seconds = seconds;
            return this;
        }
    }
}
