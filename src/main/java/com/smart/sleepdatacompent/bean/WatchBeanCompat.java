/*
 * Serializable record of watch activity at one moment: a step count, a sleep value, sit, sleep and
 * step targets, a data type, a uuid and an mType tag. Each constructor fills a different subset of
 * fields. Int fields it leaves out stay 0, and object fields it leaves out stay null.
 */
package com.smart.sleepdatacompent.bean;

import java.io.Serializable;
import java.util.Date;

public class WatchBeanCompat implements Serializable {

    /**
     * Fixed serialVersionUID, so that copies serialized earlier still deserialize as long as this
     * value stays the same.
     */
    private static final long serialVersionUID = -3305487138443776706L;
    private int mType = 0;
    private String uuid;
    private int dataType;
    private Date dateTime;
    private int step;
    private int sleepData;
    private int sitTarget;
    private int sleepTarget;
    private int stepTarget;
    public static final int TYPE_STEP = 2;
    public static final int TYPE_DATA = 3;

    public void setTimeCount(int timeCount) {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public int getStepTarget() {
        return stepTarget;
    }

    public void setStepTarget(int stepTarget) {
        this.stepTarget = stepTarget;
    }

    public int getSleepTarget() {
        return sleepTarget;
    }

    public void setSleepTarget(int sleepTarget) {
        this.sleepTarget = sleepTarget;
    }

    public int getSitTarget() {
        return sitTarget;
    }

    public void setSitTarget(int sitTarget) {
        this.sitTarget = sitTarget;
    }

    public int getSleepData() {
        return sleepData;
    }

    public void setSleepData(int sleepData) {
        this.sleepData = sleepData;
    }

    public WatchBeanCompat() {
    }

    /**
     * Leaves sleepData, sitTarget, sleepTarget and dataType at 0 and uuid null.
     */
    public WatchBeanCompat(Date dateTime, int step, int stepTarget) {
        this.dateTime = dateTime;
        this.step = step;
        this.stepTarget = stepTarget;
    }

    public WatchBeanCompat(Date dateTime, int step, int sleepData, int sitTarget, int sleepTarget, int stepTarget, int dataType) {
        this.dateTime = dateTime;
        this.step = step;
        this.sleepData = sleepData;
        this.sitTarget = sitTarget;
        this.sleepTarget = sleepTarget;
        this.stepTarget = stepTarget;
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        // Prints only dateTime and step. A null date shows as "null", so step 120 with no date
        // gives "WatchBeanCompat{dateTime=null, step=120}".
        return "WatchBeanCompat{" +
                "dateTime=" + (dateTime != null ? dateTime.toString() : dateTime) +
                ", step=" + step +
                '}';
    }
}
