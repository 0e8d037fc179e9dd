/*
 * Holds one boolean flag, set only through the nested builder, whose value the private constructor
 * copies when build() runs.
 */
package app.ble.timesync;

public class BoolConfig {

    private boolean enabled = false;

    private BoolConfig(BoolConfigBuilder builder) {
        this.enabled = builder.enabled;
    }

    public static final class BoolConfigBuilder {
        private boolean enabled;

        public BoolConfigBuilder() {
        }

        public BoolConfig build() {
            return new BoolConfig(this);
        }
    }
}
