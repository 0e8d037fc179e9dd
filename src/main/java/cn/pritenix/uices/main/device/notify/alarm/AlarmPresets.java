/*
 * Alarm slot number sets; callers pick the three-slot set for P600C projects and the five-slot set
 * otherwise.
 */
package cn.pritenix.uices.main.device.notify.alarm;

public class AlarmPresets {
    static Integer[] basicAlarmNumbers = new Integer[]{1, 2, 3};
    static Integer[] extendedAlarmNumbers = new Integer[]{1, 2, 3, 4, 5};
}
