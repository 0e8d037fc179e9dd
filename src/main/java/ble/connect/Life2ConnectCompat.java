/*
 * Parses one model's authorization response into a DeviceSettings and returns it through the
 * command's callback. The payload must hold at least 26 bytes. Fixed positions carry the version
 * length, name, firmware numbers, battery and a seconds timestamp. Longer payloads add two
 * time-window blocks whose start position depends on the length. Nothing is reported when the
 * payload is short or the command has no callback, and this compat never calls notifyAuthChanged.
 */
package ble.connect;

import androidx.annotation.NonNull;

import app.ble.timesync.TimeWindowConfig;
import app.ble.timesync.McuInfo;
import app.util3.ByteArrays;

import command.Command;
import ble.compat.ConnectCompat;
import result.CommandFactory;

import ble.device.NameBean;
import ble.device.BatteryInfo;
import ble.device.DeviceInfo;
import ble.device.DeviceVersion;
import device.settings.DeviceSettings;

import java.util.Calendar;

public class Life2ConnectCompat implements ConnectCompat {

    @Override
    public void onResponse(@NonNull BleConnectPresenter presenter, @NonNull Command command) {
        byte[] payload = command.getPayload();

        //application 鉴权
        if (payload.length >= 26) {
            String deviceName;
            /*6*/int protocol = ByteArrays.toIntBigEndian(payload[6]);
            /*7*/int versionLen = ByteArrays.toIntBigEndian(payload[7]);
            DeviceVersion deviceVersion = new DeviceVersion(versionLen);
            /*8~18*/
            byte[] nameBytes = ByteArrays.copyRange(payload, 8, 18);
            deviceName = new String(nameBytes);
            new NameBean(deviceName);
            DeviceInfo deviceInfo = new DeviceInfo();
            /*18*/
            int major = ByteArrays.toIntLittleEndian(payload[18]);
            deviceInfo.setMain(major);
            /*19*/
            int minor = ByteArrays.toIntLittleEndian(payload[19]);
            deviceInfo.setMinor(minor);
            /*20*/
            int patch = ByteArrays.toIntLittleEndian(payload[20]);
            deviceInfo.setTest(patch);
            BatteryInfo batteryInfo = new BatteryInfo();
            /*21*/
            int battery = ByteArrays.toIntBigEndian(payload[21]);
            // Battery is a single byte. The next four bytes hold seconds multiplied by 1000L,
            // which widens the product to long: 3,000,000 seconds gives 3,000,000,000 ms instead
            // of overflowing int.
            batteryInfo.setBattery(battery);
            /*22~25*/
            McuInfo mcuInfo = new McuInfo.TimeSyncBuilder()
                    .withTimestamp(ByteArrays.toIntLittleEndian(payload[22], payload[23], payload[24], payload[25]) * 1000L)
                    .build();
            TimeWindowConfig dataEntity = null;
            TimeWindowConfig timeWindowConfig = null;
            // Payloads of 60 bytes or more start the window blocks at index 47; shorter ones start
            // them at 27.
            int offset = payload.length >= 60 ? 27 + 20 : 27;
            // offset + 13 is the last byte read, and the second test keeps it in range. A 43-byte
            // payload reads bytes 27 to 40. A 60-byte payload has offset 47 and fails 60 > 60, so
            // both configs stay null; at least 61 bytes are needed there.
            if (payload.length >= 43 && payload.length > offset + 13) {
                Calendar dateDayLightStart = Calendar.getInstance();
                Calendar dateDayLightEnd = Calendar.getInstance();
                // Start and end are two-byte minute-of-day counts, so 450 becomes 7:30. The
                // calendars start from the current moment, so the date, seconds and milliseconds
                // all come from now.
                int dlvStart = ByteArrays.toIntLittleEndian(payload[offset], payload[offset + 1]);
                int dlvEnd = ByteArrays.toIntLittleEndian(payload[offset + 2], payload[offset + 3]);
                dateDayLightStart.set(Calendar.HOUR_OF_DAY, dlvStart / 60);
                dateDayLightStart.set(Calendar.MINUTE, dlvStart % 60);
                dateDayLightEnd.set(Calendar.HOUR_OF_DAY, dlvEnd / 60);
                dateDayLightEnd.set(Calendar.MINUTE, dlvEnd % 60);
                // The first block holds the window start and end, a two-byte offset, and an enable
                // byte that counts only when it equals 1.
                timeWindowConfig = new TimeWindowConfig.TimeWindowConfigBuilder()
                        .withStartDate(dateDayLightStart.getTime())
                        .withEndDate(dateDayLightEnd.getTime())
                        .withOffsetMillis(ByteArrays.toIntLittleEndian(payload[offset + 4], payload[offset + 5]))
                        .withEnabled(ByteArrays.toIntLittleEndian(payload[offset + 6]) == 1)
                        .build();
                Calendar startCalendar = Calendar.getInstance();
                Calendar endCalendar = Calendar.getInstance();
                // The second block starts seven bytes later. It uses the same minute-of-day
                // encoding, plus a two-byte target and an enable byte.
                int start = ByteArrays.toIntLittleEndian(payload[offset + 7], payload[offset + 8]);
                int end = ByteArrays.toIntLittleEndian(payload[offset + 9], payload[offset + 10]);
                startCalendar.set(Calendar.HOUR_OF_DAY, start / 60);
                startCalendar.set(Calendar.MINUTE, start % 60);
                endCalendar.set(Calendar.HOUR_OF_DAY, end / 60);
                endCalendar.set(Calendar.MINUTE, end % 60);
                dataEntity = new TimeWindowConfig.TimeWindowConfigBuilder()
                        .withStartTime(startCalendar.getTime())
                        .withEndTime(endCalendar.getTime())
                        .withTarget(ByteArrays.toIntLittleEndian(payload[offset + 11], payload[offset + 12]))
                        .withEnabled(ByteArrays.toIntLittleEndian(payload[offset + 13]) == 1)
                        .build();
            }
            // Without a callback, the parsed values are dropped. Either config may be null when
            // the payload was too short for the window blocks.
            if (command.getCallback() != null) {
                DeviceSettings settings = new DeviceSettings.Builder()
                        .withDeviceInfo(deviceInfo)
                        .withBatteryInfo(batteryInfo)
                        .withMcuInfo(mcuInfo)
                        .withDeviceVersion(deviceVersion)
                        .withDataEntity(dataEntity)
                        .withTimeWindowConfig(timeWindowConfig)
                        .build();
                command.getCallback().onResult(CommandFactory.resultOf(command.getAction()), settings);
            }
        }
    }
}
