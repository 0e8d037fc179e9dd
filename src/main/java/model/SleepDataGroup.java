package model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The night that ends on date: its segments in time order and how many awake gaps it had.
 * lackOfMinute is set when the analysed data held at least 24 points.
 */
public class SleepDataGroup {
    private final List<SleepSegment> segments;
    private final int wakeCount;
    private final Date date;
    private final boolean lackOfMinute;

    public SleepDataGroup(Date date) {
        this(new ArrayList<SleepSegment>(), 0, date, false);
    }

    public SleepDataGroup(List<SleepSegment> segments, int wakeCount, Date date, boolean lackOfMinute) {
        this.segments = segments;
        this.wakeCount = wakeCount;
        this.date = date;
        this.lackOfMinute = lackOfMinute;
    }

    public List<SleepSegment> getSegments() {
        return segments;
    }

    public int getWakeCount() {
        return wakeCount;
    }

    public Date getDate() {
        return date;
    }

    public boolean isLackOfMinute() {
        return lackOfMinute;
    }
}
