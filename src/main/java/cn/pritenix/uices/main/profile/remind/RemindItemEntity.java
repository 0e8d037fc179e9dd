/*
 * Holds one reminder: an id, an interval type, a time as a 24-hour hour and a minute, an on/off
 * state, weekday repeat flags and a delete mark. It is Serializable so that it can travel in a
 * Bundle from the list screen to the edit screen. compareTo orders reminders by time of day. Two
 * methods format the time, one as fixed English digits and one in the default locale.
 */
package cn.pritenix.uices.main.profile.remind;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RemindItemEntity implements Comparable<RemindItemEntity>, Serializable {
    /**
     * The boxed Long stays null for entities built with the no-argument constructor until setId is
     * called.
     */
    private Long id;
    private int intervalType;
    private int hour24;
    private int min;
    private boolean open;
    private int weekRepeat;

    /**
     * This flag is not set by either constructor, so it starts false and changes only through
     * setDelete.
     */
    private boolean isDelete;

    @Override
    public String toString() {
        return "RemindItemEntity{" +
                "id=" + id +
                ", intervalType=" + intervalType +
                ", hour24=" + hour24 +
                ", min=" + min +
                ", open=" + open +
                ", weekRepeat=" + weekRepeat +
                ", isDelete=" + isDelete +
                '}';
    }

    public RemindItemEntity() {
    }

    public RemindItemEntity(Long id,
                            int intervalType,
                            int hour24,
                            int min,
                            boolean open,
                            int week_repeat) {
        this.id = id;
        this.intervalType = intervalType;
        this.hour24 = hour24;
        this.min = min;
        this.open = open;
        this.weekRepeat = week_repeat;
    }

    public int getHour24() {
        return hour24;
    }

    public String getHumanReadableReminderTime() {
        // The English locale gives ASCII digits with zero padding, so hour 7 and minute 5 give
        // "07:05".
        return String.format(Locale.ENGLISH, "%02d:%02d", hour24, min);
    }

    public String getI18NTimeTip() {
        // Today's date is kept and only the hour and minute are replaced. The HH:mm pattern always
        // gives 24-hour output, but the digits follow the default locale.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour24);
        calendar.set(Calendar.MINUTE, min);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(calendar.getTime());
    }

    public Long getId() {
        return id;
    }

    public int getIntervalType() {
        return intervalType;
    }

    public int getMin() {
        return min;
    }

    public int getWeekRepeat() {
        return weekRepeat;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isOpen() {
        return open;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setHour24(int hour24) {
        this.hour24 = hour24;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setWeekRepeat(int weekRepeat) {
        this.weekRepeat = weekRepeat;
    }

    @Override
    public int compareTo(@NonNull RemindItemEntity o) {
        // Reminders sort by hour, and the minute decides only within the same hour, so 08:30
        // against 08:45 gives -15. Equal times compare as 0 because the id is not used to break
        // ties.
        if (hour24 == o.hour24) {
            return min - o.min;
        } else {
            return hour24 - o.hour24;
        }
    }

}
