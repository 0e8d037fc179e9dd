package model;

/**
 * What the watch announced for one sync task: the number of records it will send and, for step
 * and sleep data, the time range they cover (seconds). A log task has a count only.
 */
public class DataInfo {
    protected int count;
    protected long startTime;
    protected long endTime;

    public DataInfo(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** A log entry comes in a packet of its own. */
    public int getTotalPackets() {
        return count;
    }
}
