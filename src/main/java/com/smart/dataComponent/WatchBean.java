/*
 * A plain mutable holder for one record parsed from the watch: a data style, an integer value, and
 * start and end times in milliseconds, plus a second integer value, sleep stats bytes and an int
 * status array. Objects are filled through setters after construction. The one-argument
 * constructor only presets the value.
 */
package com.smart.dataComponent;

/**
 * One 5-minute slot (or one drink record) read from the watch: its style, value and time span
 * in milliseconds.
 */
public class WatchBean {
    private DataStyle mDataStyle;
    private int mValue;
    private long startTime;
    private long endTime;
    private int gValue;
    private byte[] sleepStats;
    private int[] dataStatus;

    public WatchBean() {
    }

    public WatchBean(int value) {
        this.mValue = value;
    }

    public DataStyle getmDataStyle() {
        return mDataStyle;
    }

    public void setmDataStyle(DataStyle mDataStyle) {
        this.mDataStyle = mDataStyle;
    }

    public int getmValue() {
        return mValue;
    }

    public void setmValue(int mValue) {
        this.mValue = mValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGValue(int gValue) {
        this.gValue = gValue;
    }

    /**
     * Stores the array reference as given, without a copy, so later changes made by the caller
     * show here.
     */
    public void setSleepStats(byte[] sleepStats) {
        this.sleepStats = sleepStats;
    }

    public void setDataStatus(int[] dataStatus) {
        this.dataStatus = dataStatus;
    }
}
