// Stand-in for the lefu Bluetooth library (com.lefu.bluetooth.library.search.SearchRequest): how long and how often to search.
package com.lefu.bluetooth.library.search;

public class SearchRequest {
    private final int duration;
    private final int times;

    private SearchRequest(int duration, int times) {
        this.duration = duration;
        this.times = times;
    }

    /** Milliseconds of one search. */
    public int getDuration() {
        return duration;
    }

    /** How many searches in a row. */
    public int getTimes() {
        return times;
    }

    /** Builder. */
    public static class b_2 {
        private int duration;
        private int times;

        /** A BLE search of this many milliseconds, repeated this many times. */
        public b_2 c(int duration, int times) {
            this.duration = duration;
            this.times = times;
            return this;
        }

        public SearchRequest a() {
            return new SearchRequest(duration, times);
        }
    }
}
