/*
 * Actions the alarm edit screen reports to its presenter: save one alarm's time and repeat, or
 * cancel.
 */
package cn.pritenix.uices.main.device.notify.alarm;

interface AlarmEditCallback {

    void saveAlarm(int alarmNum, boolean isAm, int hour, int min, int repeat);

    void onCancel();

}
