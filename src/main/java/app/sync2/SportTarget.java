/*
 * Holds a sport target value made through SportTargetBuilder; SportReplayHandler.setTarget sends
 * it to the device and stores it.
 */
package app.sync2;

public class SportTarget {
    private int target;

    public int getTarget() {
        return target;
    }

    private SportTarget(SportTargetBuilder builder) {
        target = builder.target;
    }

    /**
     * A target never set stays 0.
     */
    public static final class SportTargetBuilder {
        private int target;

        public SportTargetBuilder() {
        }


        public SportTargetBuilder setTarget(int val) {
            target = val;
            return this;
        }

        public SportTarget build() {
            return new SportTarget(this);
        }
    }
}
