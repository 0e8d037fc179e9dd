/*
 * Holds one decoded UV value, built in SportReplayHandler.onUvReading and handed to the request's
 * callback.
 */
package app.sync2;

public class UvReading {
    private float uv;

    public float getUv() {
        return uv;
    }

    private UvReading(UvReadingBuilder builder) {
        uv = builder.uv;
    }

    /**
     * A value never set stays 0.
     */
    public static final class UvReadingBuilder {
        private float uv;

        public UvReadingBuilder() {
        }

        public UvReadingBuilder setUv(float val) {
            uv = val;
            return this;
        }

        public UvReading build() {
            return new UvReading(this);
        }
    }
}
