package device.settings;

/**
 * The mode byte a device reports in its basic info reply.
 */
public class DeviceMode {
    private int mode;

    public int getMode() {
        return mode;
    }

    private DeviceMode(Builder builder) {
        mode = builder.mode;
    }

    public static final class Builder {
        private int mode;

        public Builder withMode(int mode) {
            this.mode = mode;
            return this;
        }

        public DeviceMode build() {
            return new DeviceMode(this);
        }
    }
}
