/*
 * Pairs a DataStyle with a start time, built through Builder. DataSyncManager sends one of these
 * per style as the payload of its save-node request.
 */
package app.sync2;

import com.smart.dataComponent.DataStyle;

public class WatchDataQuery {
    private DataStyle style;
    private long startTime;

    public DataStyle getStyle() {
        return style;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Copies the builder's values, so later builder calls do not change an already built query.
     */
    private WatchDataQuery(Builder builder) {
        startTime = builder.startTime;
        style = builder.style;
    }


    public static final class Builder {

        /**
         * Unset builder fields give a null style and a start time of 0.
         */
        private DataStyle style;
        private long startTime;

        public WatchDataQuery build() {
            return new WatchDataQuery(this);
        }

        public Builder setStyle(DataStyle val) {
            this.style = val;
            return this;
        }

        public Builder setStartTime(long val) {
            this.startTime = val;
            return this;
        }
    }
}
