/*
 * Encodes device commands as short byte arrays. Each implemented builder starts from a fixed byte
 * literal, overwrites byte 1 with the array length minus three and byte 2 with the low eight bits
 * of the shared sequence, then writes any parameters from byte 6 on, multi-byte values low byte
 * first. The remaining interface methods return a zero-length array. The sequence is static, so
 * every instance reads the same value, and resetDevice is the only method that changes it.
 */
package app.ble.command;

import app.ble.timesync.TimeWindowConfig;
import state.BoolPair;
import app.ble.timesync.SecondTime;
import app.protocol.CommandBuilder;
import app.sync2.WatchDataQuery;
import app.util3.ByteArrays;
import alarm.AlarmBean;
import ble.connect.ConnectOptions;
import com.smart.timecomponent.PointerInfo;
import app.notify2.AlarmSettings;
import app.notify2.ColorSet;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SmartCommandEncoder implements CommandBuilder {

    /**
     * Shared by every encoder instance and copied into byte 2 of each frame; the byte cast keeps
     * only the low eight bits, so 258 is sent as 2.
     */
    private static int sequence = 0;

    @Override
    public byte[] buildSetEnabled(boolean enabled) {
        return new byte[]{};
    }

    @Override
    public byte[] buildGetStatus() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetIdList(List<Integer> ids) {

        // Six-byte prefix; IDs are appended after it, so the first ID lands at index 6.
        byte[] data1 = new byte[]{85, 9, 0, 14, 5, 0};
        //下面的是基础内容
        byte[] data2 = new byte[ids.size() * 2];
        // Each ID becomes two bytes, low byte first: ID 300 (0x012C) gives 44 then 1. Bits above
        // 16 are dropped, and a null list or null element throws.
        for (int i = 0; i < ids.size(); i++) {
            data2[i * 2] = (byte) ids.get(i).intValue();
            data2[i * 2 + 1] = (byte) (ids.get(i) >> 8);
        }
        byte[] data = ByteArrays.concat(data1, data2);
        // Length is set after concatenation so it counts the IDs: one ID gives 8 bytes and length
        // 5, an empty list gives 3. The byte cast wraps past 255, which 127 IDs reach (6 + 254 − 3
        // = 257, sent as 1).
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;
    }


    @Override
    public byte[] buildGetByIndex(int index) {

        // Fixed six-byte frame, so the length byte becomes 3.
        byte[] data = new byte[]{85, 9, 0, 14, 2, 0};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;
    }

    @Override
    public byte[] buildGetVersion() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetTimestamp(long timestamp) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetDateCounts(Date date, int zoneOffset, int dstOffset) {

        // Twelve bytes: the time goes in bytes 6 to 9 and the two offsets in 10 and 11, so the
        // length byte becomes 9.
        byte[] data = new byte[]{85, 9, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0};

        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        long timestamp = date.getTime();
        // Milliseconds are divided down to whole seconds and written low byte first; 1,000,000,000
        // s (0x3B9ACA00) gives 0x00, 0xCA, 0x9A, 0x3B. Division binds tighter than the shift, and
        // only 32 bits are kept.
        data[6] = (byte) (timestamp / 1000);
        data[7] = (byte) (timestamp / 1000 >> 8);
        data[8] = (byte) (timestamp / 1000 >> 16);
        data[9] = (byte) (timestamp / 1000 >> 24);
        // Only the low eight bits of each offset are sent, so an offset of 300 arrives as 44.
        data[10] = (byte) zoneOffset;
        data[11] = (byte) dstOffset;
        return data;
    }

    @Override
    public byte[] buildGetDayData(int index) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetInfo() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetSettings(WatchDataQuery where) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetBattery() {
        // Fixed six-byte request; the literal at index 1 is rewritten to 3.
        byte[] data = new byte[]{85, 9, 0, 2, 5, 0};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;
    }

    @Override
    public byte[] buildGetFirmware() {
        byte[] data = new byte[]{85, 9, 0, 13, 1, 0};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;
    }

    @Override
    public byte[] buildGetSteps() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetTimeTriple(int zoneOffset, int dstOffset, int utcOffset) {
        return new byte[0];
    }

    @Override
    public byte[] buildWriteData(byte[] data, int page) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetAlarms(List<AlarmBean> alarms) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetVibration(boolean enabled) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetWearDetect(boolean enabled) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetGoal(int goal) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetHeartRate() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetRemind(int hour, int type, int minute) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetSleep() {
        // Fixed six-byte request; length 3.
        byte[] data = new byte[]{85, 9, 0, 2, 2, 0};

        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;

    }

    @Override
    public byte[] buildSetWorkMode(TimeWindowConfig entity) {

        // Thirteen bytes, so the length byte becomes 10; fields occupy bytes 6 to 12.
        byte[] data = new byte[]{85, 10, 0, 5, 3, 4, 0, 0, 0, 0, 0, 0, 0};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号

        // Calendar.getInstance uses the default time zone, so start and end become wall-clock
        // minutes in that zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(entity.getStartDate());
        // Minute of day, 0 to 1439, always fits in two bytes: 07:30 gives 450 = 0x01C2, written as
        // 0xC2 then 0x01. A null start date throws.
        int min = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        data[6] = (byte) min;
        data[7] = (byte) (min >> 8);

        // The same Calendar is reused; setTime replaces its fields, so nothing carries over from
        // the start time.
        calendar.setTime(entity.getEndDate());
        min = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        data[8] = (byte) min;
        data[9] = (byte) (min >> 8);

        // Only the low 16 bits of getOffsetMillis are sent, low byte first.
        data[10] = (byte) (entity.getOffsetMillis());
        data[11] = (byte) (entity.getOffsetMillis() >> 8);

        // One flag byte: 1 when enabled, 0 otherwise.
        data[12] = (byte) (entity.isEnabled() ? 1 : 0);

        return data;
    }

    @Override
    public byte[] buildGetMode() {
        // Six-byte request; the literal 7 at index 1 is replaced by 3.
        byte[] data = new byte[]{85, 7, 0, 5, 7, 0};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;
    }

    @Override
    public byte[] buildGetSportSummary() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetSportDetail() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetRange(int start, int end) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetSince(long timestamp) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetTimeSpan(int second, int minute, int hour, int day) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetRecordsBetween(Date startDate, Date endDate, boolean flag) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetPage(int page) {
        return new byte[0];
    }


    /**
     * Value for byte 1 of every frame: array length minus the first three bytes. Callers cast the
     * result to byte, so values above 255 wrap; every literal in this class has at least six
     * bytes, so the result is at least 3.
     */
    public int getPayloadLength(byte[] data) {
        return data.length - 3;
    }

    @Override
    public byte[] buildGetCount() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetTriple(int hour, int minute, int second) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetStatus(int status) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetConfig(AlarmSettings alarmSettings) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetConfig() {
        // Six-byte request like the other reads, so the length byte becomes 3 and the final byte
        // keeps its literal value.
        byte[] data = new byte[]{85, 3, 0, 4, 0, 2};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;
    }


    @Override
    public byte[] buildGetState() {
        // Fixed six-byte request; length 3.
        byte[] data = new byte[]{85, 9, 0, 1, 1, 0};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;
    }

    @Override
    public byte[] buildSetPower(boolean on) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetDateValue(int year, Date date) {
        return new byte[0];
    }

    @Override
    public void resetDevice(int value) {
        // Changes the sequence for all instances at once; later frames carry its low eight bits in
        // byte 2.
        sequence = value;
    }

    @Override
    public byte[] buildGetAddress() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetDeviceName() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetPairCode() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetFiveValues(int value1, int value2, int value3, int value4, int value5) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetThreeValues(int value1, int value2, int value3) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetIds(int[] ids) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetIds() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetPair(int hour, int minute) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetDateRange(Date startDate, Date endDate, Date mondayDate, Date sundayDate, int count) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetSyncState() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetTime() {
        // Six-byte request; the literal 7 at index 1 is rewritten to 3.
        byte[] data = new byte[]{85, 7, 0, 5, 1, 6};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;
    }

    @Override
    public byte[] buildGetUnit() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetUnit(boolean metric) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetProfile(TimeWindowConfig entity) {

        // Same length, field positions and encoding as buildSetWorkMode; only byte 4 of the
        // literal differs.
        byte[] data = new byte[]{85, 10, 0, 5, 1, 4, 0, 0, 0, 0, 0, 0, 0};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(entity.getStartDate());
        // Minute of day in the default time zone, written low byte first into bytes 6 and 7.
        int min = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        data[6] = (byte) min;
        data[7] = (byte) (min >> 8);

        calendar.setTime(entity.getEndDate());
        min = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        data[8] = (byte) min;
        data[9] = (byte) (min >> 8);

        // Low 16 bits of getOffsetMillis, low byte first, then the enabled flag in byte 12.
        data[10] = (byte) (entity.getOffsetMillis());
        data[11] = (byte) (entity.getOffsetMillis() >> 8);

        data[12] = (byte) (entity.isEnabled() ? 1 : 0);
        return data;
    }


    @Override
    public byte[] buildGetProfile() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetLight(boolean oled) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetPeriod(int min) {
        return new byte[0];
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

        // Fixed six-byte frame with a nonzero last byte; length 3.
        byte[] data = new byte[]{85, 9, 0, 14, 2, 3};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;
    }

    @Override
    public byte[] buildSetPointer(PointerInfo pointer) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetDateIndex(int index, Date date) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetSchedule(ColorSet colorSet) {
        // Ten bytes, so the length byte becomes 7; bytes 6 to 9 take the four colour type values.
        byte[] data = new byte[]{85, 7, 0, 5, 5, 0, 0, 0, 0, 0};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号

        // Each value keeps only its low eight bits, in the order G, C, J, I; a null colour or
        // colour type throws.
        data[6] = (byte) colorSet.getColorG().getColorType().getValue();
        data[7] = (byte) colorSet.getColorC().getColorType().getValue();
        data[8] = (byte) colorSet.getColorJ().getColorType().getValue();
        data[9] = (byte) colorSet.getColorI().getColorType().getValue();

        return data;
    }

    @Override
    public byte[] buildSetFlag(boolean flag) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetByType(int type) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetExtendedInfo() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetSetting(ConnectOptions options) {
        // Bytes 6 and 7 are 1 or 0 for the two options.
        byte[] data = new byte[]{85, 4, 0, 2, 6, 0, 0, 0};
        // Eight bytes, so the length byte becomes 5.
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        data[6] = (byte) (options.isAutoScan() ? 1 : 0);
        data[7] = (byte) (options.isAutoReconnect() ? 1 : 0);
        return data;
    }

    @Override
    public byte[] buildGetPointer(PointerInfo pointer) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetDeviceMode() {
        // The literal 11 at index 1 is replaced by 3 like every other six-byte request.
        byte[] data = new byte[]{85, 11, 0, 5, 3, 6};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;
    }

    @Override
    public byte[] buildGetCalibration() {
        // Six-byte request; length 3, last byte kept from the literal.
        byte[] data = new byte[]{85, 7, 0, 5, 5, 2};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;
    }

    @Override
    public byte[] buildSetCalibration(int calibration) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetAlarm() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetAlarmPair(int hour, int minute) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetRealtime() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetFullConfig(int hour, int minute, int second, int day, int month, int year, int weekday, int week) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetTimeFlag(long timestamp, int flag) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetTimeRange(int index) {

        // Six-byte request; length 3.
        byte[] data = new byte[]{85, 9, 0, 16, 0, 0};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;
    }

    @Override
    public byte[] buildSetEnable2(boolean active) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetBlocks(int size, byte[][] data) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetCurrent() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetNext() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetRecord(int index) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetAll() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetInterval(int sessionId, long startTime, long endTime) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetInterval(int sessionId) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetStepsToday() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetDistance() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetSportMode(BoolPair flagPair) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetPairValues(int first, int second) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetSportStatus() {
        // Six-byte request; the length byte becomes 3 and byte 2 takes the current sequence.
        byte[] data = new byte[]{85, 9, 0, 5, 4, 0};
        data[1] = (byte) getPayloadLength(data); // 长度
        data[2] = (byte) sequence; // 序列号
        return data;
    }

    @Override
    public byte[] buildSetName(String name) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetRangeValues(int start, int count) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetRecord(SecondTime time) {
        return new byte[0];
    }


}
