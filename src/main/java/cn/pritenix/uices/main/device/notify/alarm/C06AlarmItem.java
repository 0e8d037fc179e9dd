/*
 * Holds one alarm as the screens see it: slot number, on/off state, time as a Date, weekly repeat
 * mask and a delete flag. It is Serializable so it can be passed between screens. The list adapter
 * changes rows in place through the setters.
 */
package cn.pritenix.uices.main.device.notify.alarm;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class C06AlarmItem implements Serializable {

    /**
     * Slot number; the list presenter treats 0 as an empty slot, and the adapter keeps only
     * numbers from AlarmPresets.
     */
    private int alarmNum;
    private boolean isOpen;
    /**
     * The row display and toBundleItem use only the hour and minute of this Date.
     */
    private Date alarmDate;
    /**
     * Bitmask as encoded by C06AlarmHelper: bits 0 to 6 are Sunday to Saturday and bit 7 is the
     * repeat switch.
     */
    private int intervalRepeat;
    private boolean isDelete;


    /**
     * isDelete starts false, and fromAlarmEntity sets it afterwards.
     */
    public C06AlarmItem(int alarmNum, boolean isOpen, Date alarmDate, int intervalRepeat) {
        this.alarmNum = alarmNum;
        this.isOpen = isOpen;
        this.alarmDate = alarmDate;
        this.intervalRepeat = intervalRepeat;
    }


    /**
     * isDelete is not included in the text.
     */
    @Override
    public String toString() {
        return "C06AlarmItem{" +
                "alarmNum=" + alarmNum +
                ", isOpen=" + isOpen +
                ", alarmDate=" + alarmDate +
                ", intervalRepeat=" + intervalRepeat +
                '}';
    }


    /**
     * Every field counts, including isDelete and the exact Date in milliseconds. C06AlarmAdapter
     * relies on this through contains(), so the same slot with a different time is not treated as
     * a duplicate.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof C06AlarmItem) {
            C06AlarmItem c06AlarmItem = (C06AlarmItem) obj;
            return this.alarmNum == c06AlarmItem.getAlarmNum() &&
                    this.isOpen == c06AlarmItem.isOpen() &&
                    this.alarmDate.equals(c06AlarmItem.getAlarmDate()) &&
                    this.intervalRepeat == c06AlarmItem.getIntervalRepeat() &&
                    this.isDelete == c06AlarmItem.isDelete();
        } else {
            return false;
        }
    }

    public Date getAlarmDate() {
        return alarmDate;
    }

    public int getAlarmNum() {
        return alarmNum;
    }

    /**
     * Formats as 24-hour HH:mm in the default locale, so 19:05 stays 19:05 and 7:05 becomes 07:05.
     */
    public String getI18NAlarmTimeTip() {
        Calendar calender = Calendar.getInstance();
        calender.setTime(alarmDate);
        return new SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(alarmDate);
    }

    public int getIntervalRepeat() {
        return intervalRepeat;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAlarmDate(Date alarmDate) {
        this.alarmDate = alarmDate;
    }

    public void setAlarmNum(int alarmNum) {
        this.alarmNum = alarmNum;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setIntervalRepeat(int intervalRepeat) {
        this.intervalRepeat = intervalRepeat;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
