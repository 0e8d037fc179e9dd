/*
 * Handles one model's authorization response in two modes, chosen by whether the command carries a
 * callback. Without a callback it only reports authorization, which passes when byte 6 is 0. With
 * a callback, a payload of at least 145 bytes is either parsed into a full DeviceSettings (when
 * byte 6 equals 1) or answered with a pending start. Parsing walks fixed offsets: device info and
 * clock values, ten 9-byte alarm records, notification and not-disturb settings, the sport target
 * and, from 150 bytes on, a timed alarm setting.
 */
package ble.connect;

import androidx.annotation.NonNull;

import alarm.AlarmBean;

import app.ble.timesync.McuInfo;
import app.notify2.AlarmSettings;
import app.notify2.LegacyNotifyBitmask;
import app.notify2.NotifySetting;
import app.notify2.ReminderEvent;
import app.notify2.TimeRange;
import app.sync2.SportTarget;
import app.util3.ByteArrays;
import app.util3.DateUtils2;
import app.util.DebugLog;

import command.Command;
import ble.compat.ConnectCompat;
import result.CommandFactory;

import ble.device.BatteryInfo;
import ble.device.DeviceInfo;
import ble.device.DevicePatchInfo;
import ble.device.DevicePatchInfoImpl;
import device.settings.DeviceMode;
import device.settings.DeviceSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ThanosConnectCompat implements ConnectCompat {

    @Override
    public void onResponse(@NonNull BleConnectPresenter presenter, @NonNull Command command) {
        if (command.getCallback() == null) {
            byte[] payload = command.getPayload();
            // A payload of 6 bytes or fewer counts as failed, because byte 6 must exist and read
            // 0.
            presenter.notifyAuthChanged(payload.length > 6 && ByteArrays.toIntBigEndian(payload[6]) == 0);
        } else {
            byte[] payload = command.getPayload();
            DebugLog.logMessage("IConnectCompatThanos", String.format("NDThanosDevice length：%s", payload.length));
            // Payloads under 145 bytes are only logged. The callback gets neither onStart nor
            // onResult.
            if (payload.length >= 145) {
                /*
                 * [6] 为 1 时解析设备信息，否则回调 pending
                 */
                int major;
                int minor;
                int patch;
                int battery;
                byte[] nameBytes;
                String deviceName;
                int model = ByteArrays.toIntLittleEndian(payload[6]);
                DeviceMode deviceMode = null;
                DeviceInfo deviceInfo = null;
                BatteryInfo batteryInfo = null;
                DevicePatchInfo patchInfo = null;
                McuInfo mcuInfo = null;
                List<AlarmBean> alarmBeanList = null;
                if (model == 1) {
                    //查看设备基础信息
                    int seconds;
                    /*7*/
                    deviceMode = new DeviceMode.Builder().withMode(ByteArrays.toIntLittleEndian(payload[7])).build();
                    /*8~18*/
                    nameBytes = ByteArrays.copyRange(payload, 8, 18);
                    deviceName = new String(nameBytes);
                    DebugLog.logMessage("IConnectCompatThanos", String.format("NDThanosDevice length：%s", payload.length));
                    /*18*/major = ByteArrays.toIntLittleEndian(payload[18]);
                    /*19*/minor = ByteArrays.toIntLittleEndian(payload[19]);
                    /*20*/patch = ByteArrays.toIntLittleEndian(payload[20]);
                    deviceInfo = new DeviceInfo(major, minor, patch);
                    /*21~24*/
                    seconds = ByteArrays.toIntLittleEndian(payload[21], payload[22], payload[23], payload[24]);

                    /*25*/
                    battery = ByteArrays.toIntLittleEndian(payload[25]);
                    int level = battery;
                    // Battery codes 0, 1 and 2 become levels 25, 65 and 100. Any other value is
                    // passed on unchanged as the level.
                    switch (battery) {
                        case 0:
                            level = 25;
                            break;
                        case 1:
                            level = 65;
                            break;
                        case 2:
                            level = 100;
                            break;
                    }
                    batteryInfo = new BatteryInfo();
                    batteryInfo.setBattery(level);
                    /*26~34*/
                    nameBytes = ByteArrays.copyRange(payload, 26, 34);
                    String name = new String(nameBytes);
                    patchInfo = new DevicePatchInfoImpl();
                    patchInfo.setDeviceName(name);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis((long) seconds * 1000L);
                    // The batch number is the seconds value from bytes 21 to 24, formatted as
                    // yyyy-MM-dd. The (long) cast before the multiply keeps the
                    // seconds-to-milliseconds product from overflowing int.
                    patchInfo.setBatchNum(DateUtils2.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                    /*34~37*/
                    seconds = ByteArrays.toIntLittleEndian(payload[34], payload[35], payload[36], payload[37]);
                    // seconds is reused here for bytes 34 to 37, which become the McuInfo
                    // timestamp, again widened to long before multiplying.
                    long timeMillis = (long) seconds * 1000L;
                    mcuInfo = new McuInfo.TimeSyncBuilder()
                            .withTimestamp(timeMillis)
                            .build();

                    // 闹钟数据从 38 开始，每组 9 字节
                    alarmBeanList = new ArrayList<>();
                    int number = 1;
                    // i takes the values 38, 47, ... 119: ten records in all, the last ending at
                    // byte 127, just before the block at 128. Byte i itself is never read; each
                    // record uses bytes i+1 to i+8.
                    for (int i = 38; i < 128; i = i + 9) {
                        int hour = ByteArrays.toIntLittleEndian(payload[i + 1]);
                        int minute = ByteArrays.toIntLittleEndian(payload[i + 2]);
                        // Only the hour and minute come from the payload; the date, seconds and
                        // milliseconds are taken from now.
                        Calendar date = Calendar.getInstance();
                        Date date1 = new Date();
                        date.setTime(date1);
                        date.set(Calendar.HOUR_OF_DAY, hour);
                        date.set(Calendar.MINUTE, minute);
                        int repeat = ByteArrays.toIntLittleEndian(payload[i + 3]);
                        byte b = payload[i + 4];
                        boolean open = ByteArrays.toIntLittleEndian(b) == 1;
                        b = payload[i + 5];
                        // delay and delayTime take the raw byte, so values from 0x80 up are
                        // sign-extended to negatives instead of reading as 128 to 255.
                        int delay = b;
                        b = payload[i + 6];
                        int delayTime = b;
                        b = payload[i + 7];
                        int tempRingMode = ByteArrays.toIntLittleEndian(b);
                        // 高四位
                        b = payload[i + 7];
                        // If the byte reads as 0x35, RingMode takes the low four bits, 5, while
                        // VibrateMode, shifted right by 4, is 3.
                        int RingMode = tempRingMode & 0x0f;
                        tempRingMode = ByteArrays.toIntBigEndian(b);
                        int VibrateMode = tempRingMode >> 4;
                        b = payload[i + 8];
                        int SnoozeMode = ByteArrays.toIntLittleEndian(b);

                        // number runs from 1 to 10 in record order. delay is treated as hours and
                        // delayTime as minutes, both in int arithmetic; for example, delay 2 gives
                        // 7,200,000 ms. A VibrateMode of 1 marks the alarm as deleted.
                        AlarmBean alarmBean = new AlarmBean.Builder()
                                //设置闹钟id number
                                .setIndex(number++)
                                /*设置闹钟日期*/
                                .setDate(date.getTime())
                                /*闹钟开关*/
                                .setOpen(open)
                                .setRingMode(RingMode)
                                .setVibrateMode(VibrateMode)
                                .setDeleted(VibrateMode == 1)
                                /*闹钟响铃间隔*/
                                .setDelayMillis(delay * 60 * 60 * 1000)
                                .setDurationMillis(delayTime * 60 * 1000)
                                .setSnoozeCount(SnoozeMode)
                                .setRepeatFlags(repeat)
                                .build();

                        alarmBeanList.add(alarmBean);
                    }

                    /*128~142*/
                    int startIndex = 128;
                    // Java evaluates arguments left to right, so the repeated startIndex++ reads
                    // bytes 128, 129, 130 and 131 in that order and leaves startIndex at 132. The
                    // same holds for every later read in this block.
                    int flag = ByteArrays.toIntLittleEndian(payload[startIndex++], payload[startIndex++], payload[startIndex++], payload[startIndex++]);
                    List<NotifySetting> notifySettings = LegacyNotifyBitmask.toLegacyNotifyList(flag);
                    // The layout from here is: 132 the all-day flag, 133 and 134 the offset in
                    // minutes, 135 vibrate, 136 the not-disturb switch, 137 to 140 its start and
                    // end hour and minute, and 141 and 142 the sport target.
                    int allDay = ByteArrays.toIntLittleEndian(payload[startIndex++]);
                    int offset = ByteArrays.toIntLittleEndian(payload[startIndex++], payload[startIndex++]);
                    ReminderEvent reminderEvent = new ReminderEvent.Builder()
                            .withAllDay(allDay == 1)
                            .withOffsetMinutes(offset)
                            .build();
                    boolean vibrateEnabled = ByteArrays.toIntLittleEndian(payload[startIndex++]) == 1;

                    boolean notDisturbEnabled = ByteArrays.toIntLittleEndian(payload[startIndex++]) == 1;
                    // Both calendars keep today's date and the current seconds; only the hour and
                    // minute are replaced.
                    Calendar dateNotDisturbStart = Calendar.getInstance();
                    Calendar dateNotDisturbEnd = Calendar.getInstance();

                    dateNotDisturbStart.set(Calendar.HOUR_OF_DAY, ByteArrays.toIntLittleEndian(payload[startIndex++]));
                    dateNotDisturbStart.set(Calendar.MINUTE, ByteArrays.toIntLittleEndian(payload[startIndex++]));

                    dateNotDisturbEnd.set(Calendar.HOUR_OF_DAY, ByteArrays.toIntLittleEndian(payload[startIndex++]));
                    dateNotDisturbEnd.set(Calendar.MINUTE, ByteArrays.toIntLittleEndian(payload[startIndex++]));
                    // The not-disturb switch is passed in as the range's repeating flag.
                    TimeRange timeRange = new TimeRange.Builder()
                            .withRepeating(notDisturbEnabled)
                            .withStartTime(dateNotDisturbStart.getTime())
                            .withEndTime(dateNotDisturbEnd.getTime())
                            .build();
                    //sport target
                    int target = ByteArrays.toIntLittleEndian(payload[startIndex++], payload[startIndex++]);
                    SportTarget sportTarget = new SportTarget.SportTargetBuilder()
                            .setTarget(target)
                            .build();
                    DebugLog.logMessage("IConnectCompatThanos", String.format("length:%s", payload.length));
                    AlarmSettings alarmSettings = null;
                    // The timed alarm needs bytes 145 to 149: four little-endian seconds, then an
                    // enable byte at 149 that counts only when it is 1. Below 150 bytes,
                    // alarmSettings stays null in the settings.
                    if (payload.length >= 150) {
                        DebugLog.logMessage("IConnectCompatThanos", String.format("length:%s", ByteArrays.toIntLittleEndian(payload[149])));
                        int startIndexNow = 145;
                        // After the four increments, startIndexNow is 149, which is the enable
                        // byte.
                        int alarmTime = ByteArrays.toIntLittleEndian(payload[startIndexNow++], payload[startIndexNow++], payload[startIndexNow++], payload[startIndexNow++]);
                        alarmSettings = new AlarmSettings.Builder()
                                .withEnabled(ByteArrays.toIntBigEndian(payload[startIndexNow]) == 1)
                                .withTime(new Date((long) alarmTime * 1000L))
                                .build();
                        DebugLog.logMessage("IConnectCompatThanos", String.format("NDThanosDevice time：%s", alarmSettings.getTime().toString()));
                    }
                    DeviceSettings settings = new DeviceSettings.Builder()
                            .withDeviceMode(deviceMode)
                            .withDeviceInfo(deviceInfo)
                            .withBatteryInfo(batteryInfo)
                            .withPatchInfo(patchInfo)
                            .withReminderEvent(reminderEvent)
                            .withTimeRange(timeRange)
                            .withAlarmSettings(alarmSettings)
                            .withAlarms(alarmBeanList)
                            .withNotifySettings(notifySettings)
                            .withEnabled(vibrateEnabled)
                            .withMcuInfo(mcuInfo)
                            .build();
                    // Every other field was set earlier in this branch, so alarmSettings is the
                    // only one that can be null here.
                    command.getCallback().onResult(CommandFactory.resultOf(command.getAction()), settings);
                } else {
                    // Any value of byte 6 other than 1 gets a pending start and no result, and
                    // nothing is parsed.
                    command.getCallback().onStart(CommandFactory.pendingOf(command.getAction()));
                }
            }

        }
    }

}
