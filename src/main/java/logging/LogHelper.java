/*
 * Formats battery, alarm and notification state into single log lines and hands each one to the
 * LogManager singleton. Battery goes under file name BLE and the other two under LOG. Each method
 * returns without logging when a checked argument is null.
 */
package logging;

import com.smart.notifycomponent.NotifyType;

import ble.device.BatteryInfo;

import java.util.List;

import alarm.AlarmBean;
import alarm.AlarmConverter;
import app.notify2.NotifySetting;
import app.notify2.TimeRange;

import app.util3.DateUtils2;

public class LogHelper {

    public static void logBatteryInfo(BatteryInfo batteryInfo) {
        if (batteryInfo == null) return;
        LogManager.getInstance().log("BLE", String.format("battery:%s", batteryInfo.getBattery()));
    }

    /**
     * Numbers alarms from 0, one per line after a leading newline. A 07:30 alarm becomes "0)
     * time:07-30 open:true repeat:..." because of the HH-mm pattern. An empty list still logs with
     * an empty body.
     */
    public static void logAlarms(List<AlarmBean> alarmBeans) {
        if (alarmBeans == null) return;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n");
        int i = 0;
        for (AlarmBean alarmBean : alarmBeans) {
            stringBuffer.append(i).append(") ").append("time:").append(DateUtils2.formatDate(alarmBean.getDate(), "HH-mm")).append(" open:").append(alarmBean.isOpen()).append(" repeat:").append(AlarmConverter.describeWeekCycle(alarmBean.getRepeatFlags())).append("\n");
            i++;
        }
        LogManager.getInstance().log("LOG", String.format("alarm info:%s", stringBuffer.toString()));
    }

    /**
     * notifyType is not null-checked here; a null type simply matches no enabled setting unless a
     * setting's type is also null.
     */
    public static void logLegalNotify(List<NotifySetting> notifySettings, NotifyType notifyType, TimeRange timeRange, BatteryInfo batteryInfo) {
        if (notifySettings == null || timeRange == null || batteryInfo == null) return;
        boolean open = false;
        // The first setting whose type matches decides open; with no match it stays false.
        for (NotifySetting notifySetting : notifySettings) {
            if (notifySetting.getType() == notifyType) {
                open = notifySetting.isEnabled();
                break;
            }
        }
        // If either end of the range is null, the disturb field is logged empty rather than
        // half-filled.
        String timeStr = "";
        if (timeRange.getStartTime() != null && timeRange.getEndTime() != null) {
            timeStr = String.format("st:%s,et:%s,switch:%s",
                    DateUtils2.formatDate(timeRange.getStartTime(), "yyyy-MM-dd HH:mm:ss.SSS"),
                    DateUtils2.formatDate(timeRange.getEndTime(), "yyyy-MM-dd HH:mm:ss.SSS"), timeRange.isRepeating());
        }
        LogManager.getInstance().log("LOG", String.format("legalNotify open:%s,disturb:%s,battery:%s", open, timeStr, batteryInfo.getBattery()));
    }
}
