/*
 * Serializable model of one weekly workout time slot, holding weekday, hour, minute, an on/off
 * flag and an id. toCalendar turns the stored fields into a concrete Calendar time.
 */
package cn.pritenix.uinew.main.home.data.model;

import java.io.Serializable;
import java.util.Calendar;

public class WeekWorkoutModel implements Serializable {
    private int week, min, hour24;
    private boolean open;
    private long id;

    public int getHour24() {
        return hour24;
    }

    public long getId() {
        return id;
    }

    public int getMin() {
        return min;
    }

    public int getWeek() {
        return week;
    }

    public boolean isOpen() {
        return open;
    }

    public void setHour24(int hour24) {
        this.hour24 = hour24;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    /**
     * Starts from the current moment and sets the day within the current Calendar week, so the
     * result may lie in the past. week uses Calendar.DAY_OF_WEEK numbering; for example week 2,
     * hour 7, minute 30 gives that week's Monday at 07:30:00.000.
     */
    public Calendar toCalendar() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_WEEK, getWeek());
        c.set(Calendar.HOUR_OF_DAY, getHour24());
        c.set(Calendar.MINUTE, getMin());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
