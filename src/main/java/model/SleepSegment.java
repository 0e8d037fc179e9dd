/*
 * Plain mutable bean for one piece of a night: start and end dates, type, duration and the bean
 * range it came from. Fields are filled through setters after construction; the Float constructor
 * sets only the duration.
 */
package model;

import java.util.Date;

/**
 * One piece of a night: type 1 is a gap (awake), 2 light and 3 deep sleep (SleepDataComponent's
 * makePoint); duration is in hours.
 */
public class SleepSegment {
    private Date startTime;
    private Date endTime;
    private int type;
    private float duration;
    /**
     * Which bean indexes of the analysed list the segment spans; null until setRange is called.
     */
    private SegmentRange range;

    public SleepSegment() {
    }

    /**
     * Unboxing a null duration here throws NullPointerException.
     */
    public SleepSegment(Float duration) {
        this.duration = duration;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public SegmentRange getRange() {
        return range;
    }

    public void setRange(SegmentRange range) {
        this.range = range;
    }
}
