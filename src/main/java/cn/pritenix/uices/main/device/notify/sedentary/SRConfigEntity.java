/*
 * Holds one reminder setting: an on flag, start and end times, an interval in minutes,
 * do-not-disturb start and end times, and a do-not-disturb flag. The presenter fills it from the
 * device reply and from picker choices, then reads it to build the request it sends. Of these, the
 * presenter neither sets nor reads the do-not-disturb flag.
 */
package cn.pritenix.uices.main.device.notify.sedentary;

import java.io.Serializable;
import java.util.Date;

/**
 * Function: -久坐配置
 */

class SRConfigEntity implements Serializable {
    /**
     * Lists every field; the presenter logs this text when a load succeeds.
     */
    @Override
    public String toString() {
        return "SRConfigEntity{" +
                "isSitOpen=" + isSitOpen +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", interval=" + interval +
                ", disturbStartDate=" + disturbStartDate +
                ", disturbEndDate=" + disturbEndDate +
                ", isDisturbOpen=" + isDisturbOpen +
                '}';
    }

    /**
     * No defaults: on a fresh instance the dates are null and interval is 0 until the load
     * callback fills them.
     */
    private boolean isSitOpen;
    private Date startDate;
    private Date endDate;
    private int interval;
    private Date disturbStartDate;
    private Date disturbEndDate;
    private boolean isDisturbOpen;

    SRConfigEntity() {
    }

    /**
     * Stores the given Date references directly, without copying them.
     */
    SRConfigEntity(boolean isSitOpen, Date startDate, Date endDate, int interval, Date disturbStartDate, Date disturbEndDate, boolean isDisturbOpen) {
        this.isSitOpen = isSitOpen;
        this.startDate = startDate;
        this.endDate = endDate;
        this.interval = interval;
        this.disturbStartDate = disturbStartDate;
        this.disturbEndDate = disturbEndDate;
        this.isDisturbOpen = isDisturbOpen;
    }

    public Date getDisturbEndDate() {
        return disturbEndDate;
    }

    public void setDisturbEndDate(Date disturbEndDate) {
        this.disturbEndDate = disturbEndDate;
    }

    public Date getDisturbStartDate() {
        return disturbStartDate;
    }

    public void setDisturbStartDate(Date disturbStartDate) {
        this.disturbStartDate = disturbStartDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public boolean isDisturbOpen() {
        return isDisturbOpen;
    }

    public void setDisturbOpen(boolean disturbOpen) {
        isDisturbOpen = disturbOpen;
    }

    public boolean isSitOpen() {
        return isSitOpen;
    }

    public void setSitOpen(boolean sitOpen) {
        isSitOpen = sitOpen;
    }
}
