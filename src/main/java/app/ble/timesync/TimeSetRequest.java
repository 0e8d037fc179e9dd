/*
 * Builder fills one instance: setType stores the mode, and build returns the builder's own object,
 * so later setter calls change it too.
 */
package app.ble.timesync;

/**
 * A hand-position request: its mode and the position in seconds.
 */
public class TimeSetRequest {
    private int mode;
    private int seconds;

    public int getMode() {
        return mode;
    }

    public int getSeconds() {
        return seconds;
    }

    public static class Builder {
        private final TimeSetRequest request = new TimeSetRequest();

        public Builder setType(int mode) {
            request.mode = mode;
            return this;
        }

        public Builder setSeconds(int seconds) {
            request.seconds = seconds;
            return this;
        }

        public TimeSetRequest build() {
            return request;
        }
    }
}
