/*
 * Converts alarms between two repeat-day encodings: the AlarmBean form puts Sunday through
 * Saturday in bits 0-6 and a repeat-on flag in bit 7 (0x80), while the AlarmModel weekCycle puts
 * Monday through Saturday in bits 0-5 and Sunday in bit 6, with no flag. toWeekCycleBits builds
 * the bean form from a day map, isWeekDaySet reads it back, and toAlarmModel and toAlarmPacket
 * convert whole alarms in each direction. All methods are static and keep no state.
 */
package alarm;

import com.smart.alarmcomponent.WeekType;
import com.syveria.ble.entity.AlarmModel;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class AlarmConverter {

    /**
     * 测试工作日、周六、周日是否勾选
     *
     * @return 是否勾选
     */
    public static boolean isWeekDaySet(WeekType week, int weekNum) {
        // Uses the bean layout, with SUN as 1 up to SAT as 0x40, and SWITCH testing the 0x80 flag;
        // e.g. weekNum 162 is true for MON, FRI and SWITCH. A WeekType not listed stays false.
        boolean isRepeat = false;
        switch (week) {
            case SUN:
                isRepeat = (weekNum & 1) == 1 ? true : false;
                break;
            case MON:
                isRepeat = (weekNum & 2) == 2 ? true : false;
                break;
            case TUE:
                isRepeat = (weekNum & 4) == 4 ? true : false;
                break;
            case WED:
                isRepeat = (weekNum & 8) == 8 ? true : false;
                break;
            case THU:
                isRepeat = (weekNum & 0x10) == 0x10 ? true : false;
                break;
            case FRI:
                isRepeat = (weekNum & 0x20) == 0x20 ? true : false;
                break;
            case SAT:
                isRepeat = (weekNum & 0x40) == 0x40 ? true : false;
                break;
            case SWITCH:
                isRepeat = (weekNum & 0x80) == 0x80 ? true : false;
                break;
        }
        return isRepeat;
    }

    /**
     * 用于打印每个日期是否勾选
     */
    public static String describeWeekCycle(int weekNum) {
        StringBuffer stringBuffer = new StringBuffer();
        for (WeekType weekType : WeekType.values()) {
            stringBuffer.append(weekType.toString()).append(":");
            stringBuffer.append(isWeekDaySet(weekType, weekNum)).append("   ");
        }
        return stringBuffer.toString();
    }

    public static int toWeekCycleBits(Map<WeekType, Boolean> week) {
        // Adds each day's bit when its entry maps to true, so MON and FRI give 2+32 = 34; SWITCH
        // adds nothing, and a null value throws NullPointerException when unboxed.
        int to = 0;
        Iterator<Map.Entry<WeekType, Boolean>> it = week.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<WeekType, Boolean> entry = it.next();
            switch (entry.getKey()) {
                case SUN:
                    to += ((entry.getValue() == true) ? 1 : 0);
                    break;
                case MON:
                    to += ((entry.getValue() == true) ? 2 : 0);
                    break;
                case TUE:
                    to += ((entry.getValue() == true) ? 4 : 0);
                    break;
                case WED:
                    to += ((entry.getValue() == true) ? 8 : 0);
                    break;
                case THU:
                    to += ((entry.getValue() == true) ? 16 : 0);
                    break;
                case FRI:
                    to += ((entry.getValue() == true) ? 32 : 0);
                    break;
                case SAT:
                    to += ((entry.getValue() == true) ? 64 : 0);
                    break;
            }
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Wednesday (4) gives 1<<3 = 8;
        // this path leaves the 0x80 flag unset.
        if (to == 0) { // 默认选中当日
            Calendar cal = Calendar.getInstance();
            to =1<<(cal.get(Calendar.DAY_OF_WEEK)-1);
        }else {
            to = to + 128;// 置位开关标志
        }
        return to;
    }

    /**
     * AlarmBean 转换为 AlarmModel
     */
    public static AlarmModel toAlarmModel(AlarmBean alarmBean) {
        AlarmModel alarm = new AlarmModel();
        // The deprecated Date getters read the default time zone, and the date part is dropped.
        alarm.hour = (alarmBean.getDate().getHours());
        alarm.index = alarmBean.getAlarmIndex();
        alarm.minute = (alarmBean.getDate().getMinutes());
        alarm.swType = (alarmBean.isOpen() ? 1 : 0);
        // Drops the SUN bit and shifts MON..SAT from bits 1-6 down to bits 0-5, then re-adds SUN
        // as 64.
        int week = (alarmBean.getRepeatValue() & 0x7f) >> 1;
        if ((alarmBean.getRepeatValue() & 0x01) == 0x01) {
            week = week + 64;
        }
        // Without the 0x80 flag weekCycle is 0 whatever days are set; e.g. 162 masks to 34, shifts
        // to 17 (MON bit 0, FRI bit 4) and keeps 17.
        if ((alarmBean.getRepeatValue() & 0x80) == 0x80) {
            alarm.weekCycle = (week & 0x7f);
        } else {
            alarm.weekCycle = 0;
        }
        return alarm;
    }

    /**
     * AlarmModel 转换为 AlarmBean
     */
    public static AlarmBean toAlarmPacket(AlarmModel alarm) {
        // Dated today at the model's hour and minute, with seconds and milliseconds carried over
        // from now.
        Date date = new Date(System.currentTimeMillis());
        Calendar mcalendar = Calendar.getInstance();
        mcalendar.setTime(date);
        mcalendar.set(Calendar.HOUR_OF_DAY, alarm.hour);
        mcalendar.set(Calendar.MINUTE, alarm.minute);
        Date mdate = mcalendar.getTime();
        // MON..SAT return to bits 1-6; a SUN bit 6 lands on bit 7 and bit 0 is added, so 64
        // becomes 129.
        int repeatValue = alarm.weekCycle << 1;
        if ((alarm.weekCycle & 0x40) == 0x40) {
            repeatValue = repeatValue + 1;
        }
        // Nonzero patterns get the flag unless SUN already set it, so 17 becomes 34+128 = 162,
        // matching toAlarmModel; 0 stays 0.
        if (repeatValue != 0 && ((repeatValue & 0x80) != 0x80)) {
            repeatValue = repeatValue + 0x80;
        }
        return new AlarmBean.Builder()
                .setDeleted(false)
                .setDate(mdate)
                .setIndex(alarm.index)
                .setDeleted(false)
                .setOpen(alarm.swType == 1 ? true : false)
                .setRepeatFlags(repeatValue)
                .build();
    }

}
