package app.ble.protocol;

import com.smart.dataComponent.DataStyle;
import com.smart.timecomponent.PointerInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import alarm.AlarmBean;
import app.ble.timesync.TimeWindowConfig;
import state.BoolPair;
import app.ble.timesync.SecondTime;
import app.notify2.AlarmSettings;
import app.notify2.ColorSet;
import app.sync2.WatchDataQuery;
import app.util3.ByteArrays;
import app.util.DebugLog;
import ble.connect.ConnectOptions;

/**
 * Each frame built here starts with 85. Byte 1 holds the count of bytes after the first three,
 * byte 2 holds the sequence value, and command bytes follow. Multi-byte values go low byte first,
 * and only their low 16 or 32 bits are kept.
 */
public class CommandBuilder implements app.protocol.CommandBuilder {
    /**
     * This field is static, so one value is shared by every builder. Only resetDevice changes it,
     * and each frame carries its low 8 bits in byte 2.
     */
    private static int sequence = 0;

    @Override
    public byte[] buildSetEnabled(boolean enabled) {
        return new byte[0];
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildGetStatus() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetIdList(List<Integer> list) {
        byte[] header = {85, 9, 0, 14, 5, 0};
        // The list is capped at 87 ids: 6 + 87 × 2 = 180 bytes, giving a length byte of 177, which
        // stays within one unsigned byte. Extra ids are dropped, and an empty list still yields
        // the 6-byte header.
        byte[] idBytes = new byte[(list.size() > 87 ? 87 : list.size()) * 2];
        for (int i = 0; i < idBytes.length / 2; i++) {
            int intValue = list.get(i).intValue();
            // Each id goes out as its low 16 bits, low byte first, so 300 becomes 44, 1.
            idBytes[i * 2] = (byte) intValue;
            idBytes[(i * 2) + 1] = (byte) (intValue >> 8);
        }
        byte[] concat = ByteArrays.concat(header, idBytes);
        concat[1] = (byte) payloadLength(concat);
        concat[2] = (byte) sequence;
        DebugLog.logMessage("IDataCompatThanos", String.format("makeGetDataByLost size:%s", Integer.valueOf(concat.length)));
        return concat;
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildGetByIndex(int index) {
        byte[] result = new byte[]{85, 0, 0, 14, 5, 0, 0, 0};
        result[1] = (byte) payloadLength(result);
        result[2] = (byte) sequence;
        // index is sent as 16 bits, low byte first.
        result[6] = (byte) index;
        result[7] = (byte) (index >> 8);
        return result;
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildGetVersion() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetTimestamp(long timestamp) {
        byte[] result = new byte[]{85, 7, 0, 5, 0, 0, 0, 0, 0, 0};
        result[1] = (byte) payloadLength(result);
        result[2] = (byte) sequence;
        // The timestamp is written as given, with no division by 1000 as in buildSetDateCounts,
        // and only its low 32 bits survive.
        result[6] = (byte) timestamp;
        result[7] = (byte) (timestamp >> 8);
        result[8] = (byte) (timestamp >> 16);
        result[9] = (byte) (timestamp >> 24);
        return result;
    }

    @Override
    public byte[] buildSetDateCounts(Date date, int offsetHours, int offsetMinutes) {
        byte[] data = new byte[]{85, 9, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        // Milliseconds become whole seconds, so 1,700,000,000,500 ms is sent as 1,700,000,000 in
        // four bytes, low byte first.
        long timeInSeconds = date.getTime() / 1000L;
        data[6] = (byte) timeInSeconds;
        data[7] = (byte) (timeInSeconds >> 8);
        data[8] = (byte) (timeInSeconds >> 16);
        data[9] = (byte) (timeInSeconds >> 24);
        // offsetHours and offsetMinutes keep only their low 8 bits.
        data[10] = (byte) offsetHours;
        data[11] = (byte) offsetMinutes;
        return data;
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildGetDayData(int day) {
        return new byte[0];
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildGetInfo() {
        byte[] data = {85, 0, 0, 4, 0, 6};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override
    public byte[] buildSetSettings(WatchDataQuery query) {
        // Despite the name, this holds startTime divided by 1000, written as a 32-bit value with
        // the low byte first.
        long startMillis = query.getStartTime() / 1000;
        byte[] data = new byte[]{85, 0, 0, 14, 6, 2, 0, 0, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        // This overwrites the initial 2 at byte 5: STEP sends 0, and every other style sends 2.
        data[5] = (byte) (query.getStyle() == DataStyle.STEP ? 0 : 2);
        data[6] = (byte) startMillis;
        data[7] = (byte) (startMillis >> 8);
        data[8] = (byte) (startMillis >> 16);
        data[9] = (byte) (startMillis >> 24);
        return data;
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildGetBattery() {
        byte[] data = {85, 3, 0, 2, 5, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildGetFirmware() {
        byte[] data = {85, 0, 0, 13, 1, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override
    public byte[] buildGetSteps() {
        byte[] result = new byte[]{85, 0, 0, 14, 0, 2};
        result[1] = (byte) payloadLength(result);
        result[2] = (byte) sequence;
        return result;
    }

    @Override
    public byte[] buildSetTimeTriple(int param1, int param2, int param3) {
        return new byte[0];
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildWriteData(byte[] content, int key) {
        // The first bytes of content are kept as the header, including its sequence byte, which is
        // not replaced by the shared sequence here. Only the length byte is recomputed.
        byte[] data = ByteArrays.concat(ByteArrays.copyRange(content, 0, 5), new byte[]{1, (byte) key});
        data[1] = (byte) payloadLength(data);
        return data;
    }

    /**
     * Alarms are encoded as 9-byte records after a 6-byte header: slot, hour, minute, repeat
     * value, on/off, duration hours, duration minutes, flags and snooze count. A list of exactly
     * one sends a single record. Any other size, including empty, sends the whole table.
     */
    @Override
    public byte[] buildSetAlarms(List<AlarmBean> alarms) {
        byte[] data = new byte[]{85, 0, 0, 4, 2, 0};
        int index = 0;
        if (alarms.size() != 1) {
            // Pad the list with placeholder alarms up to ten entries
            if (alarms.size() != 10) {
                // Padding adds placeholder alarms to the caller's own list, so the list must be
                // mutable and the caller sees the extra entries afterwards. The placeholders carry
                // the current hour and minute. With more than ten alarms the count is negative,
                // nothing is added and every alarm is encoded.
                int size = 10 - alarms.size();
                int i = 0;
                while (i < size) {
                    alarms.add(new AlarmBean.Builder().setDate(new Date()).build());
                    i++;
                }
            }
            for (AlarmBean alarm : alarms) {
                Calendar instance = Calendar.getInstance();
                instance.setTime(alarm.getDate());
                // Hour and minute are read in the default time zone. A duration of 5,400,000 ms
                // gives hours 1 and minutes 30. Deleted adds 16 to the ring mode, so ring modes
                // must stay below 16 to keep that bit apart. Slots are zero-based and follow list
                // order.
                byte[] record = new byte[]{(byte) index, (byte) instance.get(Calendar.HOUR_OF_DAY), (byte) instance.get(Calendar.MINUTE), (byte) alarm.getRepeatValue(), (byte) (alarm.isOpen() ? 1 : 0), (byte) (alarm.getDurationMillis() / 1000 / 60 / 60), (byte) (alarm.getDurationMillis() / 1000 / 60 % 60), (byte) ((alarm.isDeleted() ? 16 : 0) + alarm.getRingMode()), (byte) alarm.getSnoozeCount()};
                index++;
                data = ByteArrays.concat(data, record);
            }
        } else {
            // Byte 4 becomes 1 for a single-alarm write, while the table form keeps 2.
            data[4] = 1;
            AlarmBean alarm2 = alarms.get(0);
            Calendar instance2 = Calendar.getInstance();
            instance2.setTime(alarm2.getDate());
            // getIndex() is treated as one-based here, so index 1 goes out as slot 0.
            data = ByteArrays.concat(data, new byte[]{(byte) (alarm2.getIndex() - 1), (byte) instance2.get(Calendar.HOUR_OF_DAY), (byte) instance2.get(Calendar.MINUTE), (byte) alarm2.getRepeatValue(), (byte) (alarm2.isOpen() ? 1 : 0), (byte) (alarm2.getDurationMillis() / 1000 / 60 / 60), (byte) (alarm2.getDurationMillis() / 1000 / 60 % 60), (byte) ((alarm2.isDeleted() ? 16 : 0) + alarm2.getRingMode()), (byte) alarm2.getSnoozeCount()});
        }
        return data;
    }

    @Override
    public byte[] buildSetVibration(boolean enabled) {
        return new byte[0];
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildSetWearDetect(boolean enabled) {
        byte[] data = {85, 4, 0, 7, 0, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        data[6] = (byte) (enabled ? 1 : 0);
        return data;
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildSetGoal(int goal) {
        byte[] data = {85, 7, 0, 5, 3, 0, 0, 0, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        // The goal is sent as 32 bits, low byte first, so 10,000 becomes 16, 39, 0, 0.
        data[6] = (byte) goal;
        data[7] = (byte) (goal >> 8);
        data[8] = (byte) (goal >> 16);
        data[9] = (byte) (goal >> 24);
        return data;
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildGetHeartRate() {
        byte[] data = new byte[]{85, 3, 0, 11, 1, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override
    public byte[] buildSetRemind(int param1, int param2, int param3) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetSleep() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetWorkMode(TimeWindowConfig config) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetMode() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetSportSummary() {
        byte[] result = new byte[]{85, 3, 0, 17, 0, 0};
        result[1] = (byte) payloadLength(result);
        result[2] = (byte) sequence;
        return result;
    }

    @Override
    public byte[] buildGetSportDetail() {
        byte[] result = new byte[]{85, 3, 0, 9, 1, 0};
        result[1] = (byte) payloadLength(result);
        result[2] = (byte) sequence;
        return result;
    }

    @Override
    public byte[] buildSetRange(int start, int end) {
        return new byte[0];
    }

    /**
     * @param timestamp 时间戳
     */
    @Override
    public byte[] buildGetSince(long timestamp) {
        byte[] data = new byte[]{85, 7, 0, 5, 1, 0, 0, 0, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        data[6] = (byte) timestamp;
        data[7] = (byte) (timestamp >> 8);
        data[8] = (byte) (timestamp >> 16);
        data[9] = (byte) (timestamp >> 24);
        return data;
    }

    @Override
    public byte[] buildSetTimeSpan(int param1, int param2, int param3, int param4) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetRecordsBetween(Date start, Date end, boolean moreDetails) {
        byte[] data = new byte[]{85, 4, 0, 11, 0, 0, 0, 0, 0, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        data[6] = (byte) (moreDetails ? 1 : 0);
        // Only the hour and minute of start and end are sent, in the default time zone, and the
        // dates are dropped. A range crossing midnight therefore arrives with an end earlier than
        // its start.
        Calendar instance = Calendar.getInstance();
        instance.setTime(start);
        data[7] = (byte) instance.get(Calendar.HOUR_OF_DAY);
        data[8] = (byte) instance.get(Calendar.MINUTE);
        instance.setTime(end);
        data[9] = (byte) instance.get(Calendar.HOUR_OF_DAY);
        data[10] = (byte) instance.get(Calendar.MINUTE);
        return data;
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildSetPage(int pageIndex) {
        return new byte[0];
    }

    /**
     * 计算长度(减去前3个字节)
     */
    public int payloadLength(byte[] wills) {
        return wills.length - 3;
    }

    @Override
    public byte[] buildGetCount() {
        byte[] data = {85, 3, 0, 12, 1, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override
    public byte[] buildSetTriple(int param1, int param2, int param3) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetStatus(int param1) {
        byte[] data = {85, 3, 0, 4, 2, 2};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override
    public byte[] buildSetConfig(AlarmSettings settings) {
        byte[] data = new byte[]{85, 3, 0, 4, 2, 4, 0, 0, 0, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        // The time is sent as seconds in 32 bits, low byte first, and the enabled flag follows in
        // byte 10.
        long timestamp = settings.getTime().getTime() / 1000;
        data[6] = (byte) timestamp;
        data[7] = (byte) (timestamp >> 8);
        data[8] = (byte) (timestamp >> 16);
        data[9] = (byte) (timestamp >> 24);
        data[10] = (byte) (settings.isEnabled() ? 1 : 0);
        return data;
    }

    @Override
    public byte[] buildGetConfig() {
        byte[] data = {85, 3, 0, 4, 0, 2};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override
    public byte[] buildGetState() {
        return new byte[0];
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildSetPower(boolean on) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetDateValue(int param1, Date date) {
        return new byte[0];
    }

    @Override
    public void resetDevice(int seq) {
        CommandBuilder.sequence = seq;
    }

    @Override
    public byte[] buildGetAddress() {
        byte[] data = {85, 3, 0, 4, 2, 6};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override
    public byte[] buildGetDeviceName() {
        byte[] data = new byte[]{85, 7, 0, 5, 1, 2};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override
    public byte[] buildGetPairCode() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetFiveValues(int param1, int param2, int param3, int param4, int param5) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetThreeValues(int param1, int param2, int param3) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetIds(int[] ids) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetIds() {
        byte[] result = new byte[]{85, 0, 0, 14, 8, 0};
        result[1] = (byte) payloadLength(result);
        result[2] = (byte) sequence;
        return result;
    }

    @Override
    public byte[] buildSetPair(int param1, int param2) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetDateRange(Date start, Date end, Date optionalStart, Date optionalEnd, int structIdsLength) {
        byte[] result = new byte[]{85, 5, 0, 9, 0, 0, 0, 0, 0};
        result[1] = (byte) payloadLength(result);
        result[2] = (byte) sequence;
        // Byte 6 flags only whether optionalEnd is non-null. Bytes 7 and 8 carry structIdsLength
        // as 16 bits, low byte first.
        result[6] = (byte) (optionalEnd != null ? 1 : 0);
        result[7] = (byte) structIdsLength;
        result[8] = (byte) (structIdsLength >> 8);
        return result;
    }

    @Override
    public byte[] buildGetSyncState() {
        byte[] data = {85, 0, 0, 14, 7, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override
    public byte[] buildGetTime() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetUnit() {
        byte[] data = new byte[]{85, 3, 0, 7, 2, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildSetUnit(boolean isImperial) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetProfile(TimeWindowConfig entity) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetProfile() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetLight(boolean enable) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetPeriod(int period) {
        byte[] data = new byte[]{85, 7, 0, 12, 0, 0, 0, 0, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        data[6] = (byte) period;
        data[7] = (byte) (period >> 8);
        data[8] = (byte) (period >> 16);
        data[9] = (byte) (period >> 24);
        return data;
    }

    @Override
    public byte[] buildGetLog() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetList(int[] ids) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetHistory() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetPointer(PointerInfo info) {
        byte[] data = {85, 7, 0, 8, 1, 2, 0, 0, 0};
        int type = 0;
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        // Switching on a null type throws NullPointerException. MINUTE maps to 1, SECOND to 2, and
        // any other type to 0.
        switch (info.getPointer()) {
            case MINUTE:
                type = 1;
                break;
            case SECOND:
                type = 2;
                break;
            default:
                break;
        }
        data[6] = (byte) type;
        data[7] = (byte) info.getValue();
        data[8] = (byte) (info.isChecked() ? 1 : 0);
        return data;
    }

    @Override
    public byte[] buildSetDateIndex(int index, Date date) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetSchedule(ColorSet colorSet) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetFlag(boolean flag) {
        byte[] data = new byte[]{85, 3, 0, 10, 0, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        data[6] = (byte) (flag ? 1 : 0);
        return data;
    }

    @Override
    public byte[] buildGetByType(int type) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetExtendedInfo() {
        byte[] data = {85, 3, 0, 5, 1, 2};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override
    public byte[] buildSetSetting(ConnectOptions options) {
        byte[] data = {85, 4, 0, 2, 6, 0, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        data[6] = (byte) (options.isAutoScan() ? 1 : 0);
        data[7] = (byte) (options.isAutoReconnect() ? 1 : 0);
        return data;
    }

    @Override
    public byte[] buildGetPointer(PointerInfo info) {
        byte[] data = {85, 7, 0, 8, 1, 0, 0, 0, 0, 0};
        int type = 0;
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        switch (info.getPointer()) {
            case MINUTE:
                type = 1;
                break;
            case SECOND:
                type = 2;
                break;
            default:
                break;
        }
        data[6] = (byte) type;
        data[7] = (byte) info.getValue();
        // The position is sent as 16 bits, low byte first.
        data[8] = (byte) info.getPosition();
        data[9] = (byte) (info.getPosition() >> 8);
        return data;
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildGetDeviceMode() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetCalibration() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetCalibration(int calibration) {
        return new byte[0];
    }

    @Override // app.protocol.CommandProtocol
    public byte[] buildGetAlarm() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetAlarmPair(int alarmId, int value) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetRealtime() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetFullConfig(int param1, int param2, int param3, int param4, int param5, int param6, int param7, int param8) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetTimeFlag(long timestamp, int param2) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetTimeRange(int style) {
        DebugLog.logMessage("ABl", String.format("makeGetDataContent style:%s", Integer.valueOf(style)));
        byte[] data = new byte[]{85, 3, 0, 14, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        // style replaces the initializer's 0 at byte 4 and keeps only its low 8 bits.
        data[4] = (byte) style;
        return data;
    }

    @Override
    public byte[] buildSetEnable2(boolean enabled) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetBlocks(int param1, byte[][] blocks) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetCurrent() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetNext() {
        byte[] data = {85, 3, 0, 2, 3, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override
    public byte[] buildGetRecord(int offset) {
        byte[] result = new byte[]{85, 0, 0, 14, 2, 3, 0};
        result[1] = (byte) payloadLength(result);
        result[2] = (byte) sequence;
        // offset overwrites the 2 at byte 4 and keeps only its low 8 bits.
        result[4] = (byte) offset;
        return result;
    }

    @Override
    public byte[] buildGetAll() {
        byte[] result = new byte[]{85, 3, 0, 16, 0, 0};
        result[1] = (byte) payloadLength(result);
        result[2] = (byte) sequence;
        return result;
    }

    @Override
    public byte[] buildSetInterval(int id, long start, long end) {
        byte[] data = new byte[]{85, 0, 0, 14, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        // id goes into byte 4, and start and end follow as two 32-bit values, low byte first.
        // The 14-byte frame gives a length of 11.
        data[4] = (byte) id;
        data[6] = (byte) start;
        data[7] = (byte) (start >> 8);
        data[8] = (byte) (start >> 16);
        data[9] = (byte) (start >> 24);
        data[10] = (byte) end;
        data[11] = (byte) (end >> 8);
        data[12] = (byte) (end >> 16);
        data[13] = (byte) (end >> 24);
        return data;
    }

    @Override
    public byte[] buildGetInterval(int style) {
        byte[] data = {85, 0, 0, 14, 8, 3, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) style;
        return data;
    }

    @Override
    public byte[] buildGetStepsToday() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetDistance() {
        byte[] data = new byte[]{85, 3, 0, 10, 1, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        return data;
    }

    @Override
    public byte[] buildSetSportMode(BoolPair pair) {
        byte[] data = new byte[]{85, 4, 0, 8, 0, 0, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        // The second flag is written before the first, so keep this byte order when editing.
        data[6] = (byte) (pair.getFlagTwo() ? 1 : 0);
        data[7] = (byte) (pair.getFlagOne() ? 1 : 0);
        return data;
    }

    @Override
    public byte[] buildSetPairValues(int param1, int param2) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetSportStatus() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetName(String name) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetRangeValues(int param1, int param2) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetRecord(SecondTime record) {
        byte[] data = {85, 0, 0, 4, 0, 4, 0, 0};
        data[1] = (byte) payloadLength(data);
        data[2] = (byte) sequence;
        // The duration is sent as hours and minutes: 5,400,000 ms is 90 minutes, sent as 1 and 30.
        // Hours above 255 wrap in the byte.
        long minutes = record.getMillis() / 1000 / 60;
        data[6] = (byte) (minutes / 60);
        data[7] = (byte) (minutes % 60);
        return data;
    }
}
