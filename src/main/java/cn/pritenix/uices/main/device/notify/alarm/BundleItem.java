/*
 * Serializable, cloneable snapshot of one alarm's 12-hour time and repeat flags. The list and edit
 * screens pass it inside a Bundle, and the edit screen clones it so edits leave the received item
 * untouched.
 */
package cn.pritenix.uices.main.device.notify.alarm;

import java.io.Serializable;

class BundleItem implements Serializable, Cloneable {
    int alarmNum;
    boolean isAm;
    int hour12;
    int min;
    int weekRepeat;

    /**
     * Leaves isAm false, and hour12, min and weekRepeat at 0.
     */
    public BundleItem(int alarmNum) {
        this.alarmNum = alarmNum;
    }

    BundleItem(int alarmNum, boolean isAm, int hour12, int min, int weekRepeat) {
        this.alarmNum = alarmNum;
        this.isAm = isAm;
        this.hour12 = hour12;
        this.min = min;
        this.weekRepeat = weekRepeat;
    }

    public int getHour12() {
        return hour12;
    }

    public int getMin() {
        return min;
    }

    public int getWeekRepeat() {
        return weekRepeat;
    }

    public boolean isAm() {
        return isAm;
    }

    public void setAm(boolean am) {
        isAm = am;
    }

    public void setHour12(int hour) {
        this.hour12 = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setWeekRepeat(int weekRepeat) {
        this.weekRepeat = weekRepeat;
    }

    /**
     * Every field is a primitive, so the shallow copy from Object.clone is independent of its
     * source. Implementing Cloneable keeps it from throwing.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
