/*
 * Converts alarms between the screen's C06AlarmItem, the device's AlarmBean and the BundleItem
 * passed between screens, and encodes weekly repeats as a bitmask. Bits 0 to 6 stand for Sunday to
 * Saturday and bit 7 is a repeat switch. Every decoder here ignores the day bits unless the switch
 * is set. Week-day picker items use keys 0 to 6 in the same order, so a key is both the enum
 * ordinal used by toWeekRepeatFlags and the bit number read back by the decoders.
 */
package cn.pritenix.uices.main.device.notify.alarm;

import android.content.Context;

import androidx.annotation.NonNull;

import alarm.AlarmBean;
import cn.pritenix.app.R;
import cn.pritenix.common.widget.weekday.WeekDayItem;
import cn.pritenix.uices.main.profile.remind.RemindItemEntity;

import com.sydalio.android.SydalioHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class C06AlarmHelper {

    /**
     * Value 128; a mask holding only this bit means the repeat is switched on with no days chosen.
     */
    private final static int REPEAT_WEEKDAY_SWITCH_MASK = (1 << 7);

    /**
     * The order must stay Sunday first, because toWeekRepeatFlags maps a picker key to a constant
     * by ordinal.
     */
    enum C06REPEATDAY {
        SUN, MON, TUS, WED, THUR, FRI, SAT,
    }

    /**
     * Calendar.SUNDAY is 1, so this yields keys 0 to 6, Sunday through Saturday, for the picker
     * items built in createWeekDayItems.
     */
    private static Integer[] weekDayIndexes = {
            Calendar.SUNDAY - 1,     // Sunday
            Calendar.MONDAY - 1,     // Monday
            Calendar.TUESDAY - 1,    // Tuesday
            Calendar.WEDNESDAY - 1,  // Wed
            Calendar.THURSDAY - 1,   // Thur
            Calendar.FRIDAY - 1,     // Fri
            Calendar.SATURDAY - 1,   // Sat
    };


    /**
     * Copies the slot number, open and delete flags, date and repeat mask straight into the device
     * builder with no conversion.
     */
    public static AlarmBean toAlarmEntity(C06AlarmItem item) {
        int index = item.getAlarmNum();
        boolean switcher = item.isOpen();
        Date date = item.getAlarmDate();
        int repeat = item.getIntervalRepeat();
        boolean isDeleted = item.isDelete();
        return new AlarmBean.Builder()
                .setIndex(index)
                .setOpen(switcher)
                .setDeleted(isDeleted)
                .setDate(date)
                .setRepeatFlags(repeat)
                .build();
    }

    /**
     * Example: switch on with MON and FRI gives 128 | 2 | 32 = 162. A null or empty day list
     * leaves only the switch bit, or 0 when the switch is off.
     */
    static int toWeekRepeat(boolean mWeekLoopOpen, C06REPEATDAY... weekrepeat) {
        int i = 0;
        if (mWeekLoopOpen) {
            i = i | REPEAT_WEEKDAY_SWITCH_MASK;
        }
        if (weekrepeat != null)
            for (C06REPEATDAY day : weekrepeat) {
                switch (day) {
                    case SUN:
                        i |= (0x01);
                        break;
                    case MON:
                        i |= (0x01 << 1);
                        break;
                    case TUS:
                        i |= (0x01 << 2);
                        break;
                    case WED:
                        i |= (0x01 << 3);
                        break;
                    case THUR:
                        i |= (0x01 << 4);
                        break;
                    case FRI:
                        i |= (0x01 << 5);
                        break;
                    case SAT:
                        i |= (0x01 << 6);
                        break;
                }
            }
        return i;
    }

    /**
     * 将闹钟转为BundleItem以便于传递。
     *
     * @param info 闹钟
     * @return bundle
     */
    static BundleItem toBundleItem(C06AlarmItem info) {
        Date date = info.getAlarmDate();
        Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        int alarmNum = info.getAlarmNum();
        // HOUR is the 12-hour field, so 19:30 becomes AM false, hour 7, minute 30;
        // AlarmEditPresenter.saveAlarm rebuilds the same time from these parts.
        boolean mIfDayTime = (calender.get(Calendar.AM_PM) == Calendar.AM);
        int mHourWhell = calender.get(Calendar.HOUR);
        int mMinuteWhell = calender.get(Calendar.MINUTE);
        int weekRepeat = info.getIntervalRepeat();
        BundleItem item = new BundleItem(
                alarmNum, mIfDayTime, mHourWhell, mMinuteWhell, weekRepeat
        );
        return item;
    }

    static C06AlarmItem fromAlarmEntity(AlarmBean item) {
        Date date = item.getDate();
        // A bean without a date is shown at the current time rather than failing.
        if (date == null) {
            date = new Date();
        }
        C06AlarmItem info = new C06AlarmItem(
                item.getAlarmIndex(),
                item.isOpen(),
                date,
                item.getRepeatValue()
        );
        info.setDelete(item.isDeleted());
        return info;

    }

    @NonNull
    public static List<C06AlarmItem> fromAlarmEntities(List<AlarmBean> data) {
        List<C06AlarmItem> out = new ArrayList<>();
        if (data != null) {
            for (AlarmBean item : data) {
                // Deleted slots are skipped, so beans made by createDefaultAlarm never reach the
                // list; a null list gives an empty result.
                if (!item.isDeleted())
                    out.add(fromAlarmEntity(item));
            }
        }
        return out;
    }

    public static int toWeekRepeatFlags(List<WeekDayItem> data) {
        List<C06REPEATDAY> array = new ArrayList<>();
        if (data != null) {
            for (WeekDayItem item : data) {
                // key must be 0 to 6, or the array lookup throws.
                if (item.isChecked)
                    array.add(C06REPEATDAY.values()[item.key]);
            }
        }
        C06REPEATDAY[] out = new C06REPEATDAY[array.size()];
        for (int i = 0, size = array.size(); i < size; i++) {
            out[i] = array.get(i);
        }
        int wb = toWeekRepeat(true, out);
        // When no day is checked only the switch bit remains, and that is stored as 0 so it reads
        // as no repeat.
        wb = wb == REPEAT_WEEKDAY_SWITCH_MASK ? 0 : wb;
        return wb;
    }

    public static List<WeekDayItem> weekDaysFromBundle(Context context, BundleItem item) {
        List<WeekDayItem> out = createWeekDayItems(context);
        if (item != null) {
            int repeat = item.weekRepeat;
            // Example: 162 checks keys 1 and 5, while 2, lacking the switch bit, checks nothing.
            if ((repeat & REPEAT_WEEKDAY_SWITCH_MASK) == REPEAT_WEEKDAY_SWITCH_MASK) {
                if ((repeat & 0x01) == 0x01) setWeekDayChecked(out, 0, true);
                if ((repeat & (0x01 << 1)) == 0x02) setWeekDayChecked(out, 1, true);
                if ((repeat & (0x01 << 2)) == 0x04) setWeekDayChecked(out, 2, true);
                if ((repeat & (0x01 << 3)) == 0x08) setWeekDayChecked(out, 3, true);
                if ((repeat & (0x01 << 4)) == 0x10) setWeekDayChecked(out, 4, true);
                if ((repeat & (0x01 << 5)) == 0x20) setWeekDayChecked(out, 5, true);
                if ((repeat & (0x01 << 6)) == 0x40) setWeekDayChecked(out, 6, true);

            }
        }
        return out;
    }


    /**
     * Same decoding as weekDaysFromBundle, reading the mask from a reminder entity instead.
     */
    public static List<WeekDayItem> weekDaysFromEntity(Context context, RemindItemEntity item) {
        List<WeekDayItem> out = createWeekDayItems(context);
        if (item != null) {
            int repeat = item.getWeekRepeat();
            if ((repeat & REPEAT_WEEKDAY_SWITCH_MASK) == REPEAT_WEEKDAY_SWITCH_MASK) {
                if ((repeat & 0x01) == 0x01) setWeekDayChecked(out, 0, true);
                if ((repeat & (0x01 << 1)) == 0x02) setWeekDayChecked(out, 1, true);
                if ((repeat & (0x01 << 2)) == 0x04) setWeekDayChecked(out, 2, true);
                if ((repeat & (0x01 << 3)) == 0x08) setWeekDayChecked(out, 3, true);
                if ((repeat & (0x01 << 4)) == 0x10) setWeekDayChecked(out, 4, true);
                if ((repeat & (0x01 << 5)) == 0x20) setWeekDayChecked(out, 5, true);
                if ((repeat & (0x01 << 6)) == 0x40) setWeekDayChecked(out, 6, true);

            }
        }
        return out;
    }

    static List<WeekDayItem> createWeekDayItems(Context context) {
        List<WeekDayItem> list = new ArrayList<>();
        String[] mStrings = SydalioHelper.getStringArray(context.getResources(), R.array.week_day_dialog);
        // The string array must have at most seven entries, since weekDayIndexes has seven.
        for (int i = 0, i_len = mStrings.length; i < i_len; i++) {
            list.add(new WeekDayItem(weekDayIndexes[i], mStrings[i], false));
        }
        return list;
    }

    /**
     * Builds an off, deleted entry for the given slot, stamped with the current time and no
     * repeat.
     */
    public static AlarmBean createDefaultAlarm(int index) {
        Date date = new Date();
        return new AlarmBean.Builder()
                .setIndex(index)
                .setOpen(false)
                .setDeleted(true)
                .setDate(date)
                .setRepeatFlags(0)
                .build();
    }

    /**
     * Needs at least seven names in the week_day array. With no switch bit or no day bits, the
     * result is the never text. With all days set and exactly seven names, it is the every-day
     * text. Otherwise it is the chosen names joined by spaces inside brackets; for example, 162
     * gives the names at indexes 1 and 5.
     */
    public static String describeRepeat(Context context, int repeat) {
        String[] mStrings = SydalioHelper.getStringArray(context.getResources(), R.array.week_day);
        String everyday = SydalioHelper.getString(context, R.string.every_day);
        String never = SydalioHelper.getString(context, R.string.never);
        List<String> weekArray = new ArrayList<>();

        if ((repeat & REPEAT_WEEKDAY_SWITCH_MASK) == REPEAT_WEEKDAY_SWITCH_MASK) {
            if ((repeat & 0x01) == 0x01) weekArray.add(mStrings[0]);
            if ((repeat & (0x01 << 1)) == 0x02) weekArray.add(mStrings[1]);
            if ((repeat & (0x01 << 2)) == 0x04) weekArray.add(mStrings[2]);
            if ((repeat & (0x01 << 3)) == 0x08) weekArray.add(mStrings[3]);
            if ((repeat & (0x01 << 4)) == 0x10) weekArray.add(mStrings[4]);
            if ((repeat & (0x01 << 5)) == 0x20) weekArray.add(mStrings[5]);
            if ((repeat & (0x01 << 6)) == 0x40) weekArray.add(mStrings[6]);
            String out = never;
            if (weekArray.size() > 0) {
                if (weekArray.size() == mStrings.length) {
                    out = everyday;

                } else {
                    // Full-width brackets are used when the app_language string is zh-Hans, and
                    // ASCII ones otherwise.
                    boolean isZh = "zh-Hans".equals(SydalioHelper.getString(context, R.string.app_language));
                    String left = isZh ? "（" : "(";
                    String right = isZh ? "）" : ")";
                    String res = "";
                    for (String str : weekArray) {
                        res += " " + str;
                    }
                    res = res.trim();
                    out = left + res + right;
                }
            }
            return out;
        } else {
            return never;
        }
    }


    /**
     * Checks only the first item with the key; a null list or an unknown key changes nothing.
     */
    private static void setWeekDayChecked(List<WeekDayItem> items, int key, boolean checked) {
        if (items != null) {
            for (WeekDayItem item : items) {
                if (key == item.key) {
                    item.isChecked = checked;
                    break;
                }
            }
        }
    }

    /**
     * Example: 162 gives [1, 5], and any mask without bit 7 gives an empty list.
     */
    public static List<Integer> repeatDayIndexes(int repeat) {
        List<Integer> list = new ArrayList<>();
        if ((repeat & REPEAT_WEEKDAY_SWITCH_MASK) == REPEAT_WEEKDAY_SWITCH_MASK) {
            if ((repeat & 0x01) == 0x01) list.add(0);
            if ((repeat & (0x01 << 1)) == 0x02) list.add(1);
            if ((repeat & (0x01 << 2)) == 0x04) list.add(2);
            if ((repeat & (0x01 << 3)) == 0x08) list.add(3);
            if ((repeat & (0x01 << 4)) == 0x10) list.add(4);
            if ((repeat & (0x01 << 5)) == 0x20) list.add(5);
            if ((repeat & (0x01 << 6)) == 0x40) list.add(6);
        }
        return list;
    }

}
