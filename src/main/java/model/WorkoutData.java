package model;

/**
 * Last workout times for the home workout box, in the order of WorkoutBoxItemType: run, cycle,
 * walk, then the two HIIT record ranges. Zero means none.
 */
public class WorkoutData {
    private long[] lastTimes;
    private boolean hiitSupported;

    public long[] getLastTimes() {
        return lastTimes;
    }

    public void setLastTimes(long[] lastTimes) {
        this.lastTimes = lastTimes;
    }

    public boolean isHiitSupported() {
        return hiitSupported;
    }

    public void setHiitSupported(boolean hiitSupported) {
        this.hiitSupported = hiitSupported;
    }
}
