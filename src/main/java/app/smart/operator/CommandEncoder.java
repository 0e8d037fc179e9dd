/*
 * Builds byte frames for a device command protocol, one packet per call. Most frames start with
 * '$', then a length byte equal to the array size minus 3, then the value 2, a command byte at
 * index 3, a subcommand byte at index 4, any parameters, and a trailing checksum byte. Each
 * builder fills a fixed-size array with placeholders, overwrites the length byte with
 * payloadLength, writes the argument bytes, and calls checksum last, because the checksum covers
 * every byte from index 3 up to the final one. Multi-byte numbers are written low byte first.
 * buildSetBlocks uses a different layout with no '$' header: a two-byte count, block data and a
 * two-byte sum.
 */
package app.smart.operator;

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
import app.protocol.CommandBuilder;
import app.sync2.WatchDataQuery;
import ble.connect.ConnectOptions;

public class CommandEncoder implements CommandBuilder {
    /**
     * Holds the value last passed to resetDevice; the builders in this class do not read it.
     */
    private int sequence;

    @Override
    public byte[] buildSetEnabled(boolean enabled) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetStatus() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetIdList(List<Integer> ids) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetByIndex(int index) {
        // Запрос данных по индексу
        byte CMD = 0x06;
        byte TOKEN = 0x02;
        byte[] buf = new byte[8];
        buf[0] = '$';
        buf[1] = -1;
        buf[2] = TOKEN;
        buf[3] = CMD;
        buf[4] = 3;
        buf[5] = (byte) index;
        buf[6] = (byte) (index >> 8);
        buf[7] = -1;
        // The length byte becomes 5 for this 8-byte frame. The index is written as 16 bits, low
        // byte first: index 300 gives 44 and 1, so the checksum is 6+3+44+1 = 54.
        buf[1] = (byte) (payloadLength(buf));
        buf[7] = checksum(buf);

        return buf;
    }

    @Override
    public byte[] buildGetVersion() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetTimestamp(long ts) {
        // Установка таймштампа
        byte[] buf = new byte[8];
        buf[0] = '$';
        buf[1] = 5;
        buf[2] = 2;
        buf[3] = 2;
        buf[4] = 1;
        buf[5] = 0;
        buf[6] = 0;
        buf[7] = 0;
        buf[1] = (byte) payloadLength(buf);
        // Only the low 16 bits of ts are sent, low byte first: ts 70000 gives 112 and 17, and any
        // higher bits are dropped.
        buf[5] = (byte) ts;
        buf[6] = (byte) (ts >> 8);
        // The checksum must be computed after the ts bytes are written, because it sums indices 3
        // to 6.
        buf[7] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildSetDateCounts(Date value, int count, int mode) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetDayData(int days) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetInfo() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetSettings(WatchDataQuery settings) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetBattery() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetFirmware() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetSteps() {
        byte[] buf = new byte[6];
        buf[0] = '$';
        buf[1] = 3;
        buf[2] = 2;
        buf[3] = 70;
        buf[4] = 1;
        buf[5] = 0;
        buf[1] = (byte) (payloadLength(buf));
        // The checksum sums indices 3 and 4, giving 70+1 = 71, so the finished frame is '$', 3, 2,
        // 70, 1, 71.
        buf[5] = checksum(buf);

        return buf;
    }

    @Override
    public byte[] buildSetTimeTriple(int v1, int v2, int v3) {
        return new byte[0];
    }

    @Override
    public byte[] buildWriteData(byte[] data, int mode) {
        // Each call returns a new fixed six-byte frame whatever data and mode are; its last byte
        // is a literal, not a checksum result.
        return new byte[]{0x24, 0x03, 0x02, 0x01, (byte) 170, (byte) 187};
    }

    @Override
    public byte[] buildSetAlarms(List<AlarmBean> alarms) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetVibration(boolean enabled) {
        byte[] buf = new byte[7];
        buf[0] = '$';
        buf[1] = 4;
        buf[2] = 2;
        buf[3] = 3;
        buf[4] = 4;
        // The flag is written as 1 for true and 2 for false. The 18 at index 6 is only a
        // placeholder and is replaced by the checksum, 3+4+1 = 8 or 3+4+2 = 9.
        buf[5] = (byte) (enabled ? 1 : 2);
        buf[6] = 18;
        buf[1] = (byte) (payloadLength(buf));
        buf[6] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildSetWearDetect(boolean enabled) {
        byte[] buf = new byte[7];
        buf[0] = '$';
        buf[1] = 4;
        buf[2] = 2;
        buf[3] = 3;
        buf[4] = 2;
        // Uses the same layout as buildSetVibration but with subcommand 2, so the checksum is
        // 3+2+1 = 6 when enabled and 7 when disabled.
        buf[5] = (byte) (enabled ? 1 : 2);
        buf[6] = 0;
        buf[1] = (byte) (payloadLength(buf));
        buf[6] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildSetGoal(int value) {
        byte[] buf = new byte[8];
        buf[0] = '$';
        buf[1] = 5;
        buf[2] = 2;
        buf[3] = 2;
        buf[4] = 2;
        buf[5] = 0;
        buf[6] = 0;
        buf[7] = 0;
        buf[1] = (byte) payloadLength(buf);
        // The goal is sent as 16 bits, low byte first: 1000 gives 232 (stored as the signed byte
        // -24) and 3.
        buf[5] = (byte) value;
        buf[6] = (byte) (value >> 8);
        buf[7] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildGetHeartRate() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetRemind(int mode, int count, int faceId) {
        byte[] buf = new byte[6];
        buf[0] = '$';
        buf[1] = 3;
        buf[2] = 2;
        buf[3] = 7;
        buf[4] = 1;
        buf[5] = 8;

        // The checksum is 7+1 = 8, equal to the placeholder it replaces.
        buf[1] = (byte) payloadLength(buf);
        buf[5] = checksum(buf);
        return buf;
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
        byte[] buf = new byte[6];
        buf[0] = '$';
        buf[1] = 3;
        buf[2] = 2;
        buf[3] = 7;
        buf[4] = 2;
        buf[5] = 0;
        buf[1] = (byte) payloadLength(buf);
        buf[5] = checksum(buf);

        return buf;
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
    public byte[] buildGetSince(long ts) {
        byte[] buf = new byte[8];
        buf[0] = '$';
        buf[1] = 5;
        buf[2] = 2;
        buf[3] = 4;
        buf[4] = 4;
        buf[5] = 0;
        buf[6] = 0;
        buf[7] = 0;
        buf[1] = (byte) payloadLength(buf);
        // Same layout as buildSetTimestamp, with command 4 and subcommand 4; only the low 16 bits
        // of ts are kept.
        buf[5] = (byte) ts;
        buf[6] = (byte) (ts >> 8);
        buf[7] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildSetTimeSpan(int brightness, int startMinutes, int endMinutes, int someMinutes) {
        byte[] buf = new byte[12];
        buf[0] = '$';
        buf[1] = 9;
        buf[2] = 2;
        buf[3] = 9;
        buf[4] = 1;
        buf[5] = 0;
        buf[6] = 0;
        buf[7] = 0;
        buf[8] = 0;
        buf[9] = 0;
        buf[10] = 0;
        buf[11] = 0;
        // The length byte is 9 for this 12-byte frame; parameters fill indices 5 to 10.
        buf[1] = (byte) payloadLength(buf);
        // The start is split into hours and minutes: 450 becomes 7 and 30.
        buf[5] = (byte) (startMinutes / 60);
        buf[6] = (byte) (startMinutes % 60);
        // The low 7 bits go to index 7 and bit 7 goes to index 8 as 0 or 1: 200 gives 72 and 1.
        // Bits above bit 7 are not carried.
        buf[7] = (byte) (someMinutes & Byte.MAX_VALUE);
        buf[8] = (byte) ((someMinutes & 128) >> 7);
        buf[9] = (byte) brightness;
        // brightness and endMinutes are each cut to their low byte with no scaling.
        buf[10] = (byte) endMinutes;
        buf[11] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildGetRecordsBetween(Date value, Date date, boolean brightness) {
        byte[] buf = new byte[11];
        buf[0] = '$';
        buf[1] = 8;
        buf[2] = 2;
        buf[3] = 4;
        buf[4] = 3;
        buf[5] = 0;
        buf[6] = 0;
        buf[7] = 0;
        buf[8] = 0;
        buf[9] = 0;
        buf[10] = 0;
        buf[1] = (byte) payloadLength(buf);
        // Date.getHours and getMinutes read the fields in the default time zone; a null Date
        // throws NullPointerException here.
        buf[5] = (byte) value.getHours();
        buf[6] = (byte) value.getMinutes();
        buf[7] = (byte) date.getHours();
        buf[8] = (byte) date.getMinutes();
        // The flag is encoded as 1 for true and 2 for false; the checksum at index 10 then covers
        // indices 3 to 9.
        buf[9] = (byte) (brightness ? 1 : 2);
        buf[10] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildSetPage(int page) {
        byte[] buf = new byte[6];
        buf[0] = '$';
        buf[1] = 3;
        buf[2] = 2;
        buf[3] = 3;
        buf[4] = 11;
        buf[5] = 2;
        buf[1] = (byte) payloadLength(buf);
        // The frame content is fixed, so the checksum is always 3+11 = 14.
        buf[5] = checksum(buf);
        return buf;
    }

    // Sum of the bytes from index 3 up to (not including) the last byte, modulo 256
    public byte checksum(byte[] data) {
        if (data == null) {
            return 0;
        }
        // The summed range starts at index 3 and stops before the last byte, so arrays shorter
        // than 4 bytes have nothing to sum and yield 0.
        if (data == null || data.length < 4) {
            return 0;
        }
        int sum = 0;
        for (int i = 3; i < data.length - 1; i++) {
            // Masking at each step keeps the running sum within 0 to 255 and turns signed negative
            // bytes into their modulo value: -123 + 17 = -106, masked to 150, returned as the byte
            // -106.
            sum = (sum + data[i]) & 255;
        }
        return (byte) sum;
    }

    @Override
    public byte[] buildGetCount() {
        return new byte[0];
    }

    // Value for the length byte: packet size minus the three leading bytes
    public int payloadLength(byte[] data) {
        // Only the array size is read, so this can be called before the content is filled in: a
        // 6-byte frame gives 3 and a 12-byte frame gives 9.
        return data.length - 3;
    }

    @Override
    public byte[] buildSetTriple(int i, int i2, int i3) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetStatus(int s) {
        byte[] buf;
        // A nonzero s builds a 7-byte frame (subcommand 2) with s at index 5. Zero builds a 6-byte
        // frame (subcommand 4) with no parameter byte.
        if (s != 0) {
            buf = new byte[7];
            buf[0] = '$';
            buf[1] = 3;
            buf[2] = 2;
            buf[3] = 9;
            buf[4] = 2;
            buf[5] = 0;
            buf[6] = 11;

            buf[1] = (byte) payloadLength(buf);
            buf[5] = (byte) s;
        } else {
            buf = new byte[6];
            buf[0] = '$';
            buf[1] = 3;
            buf[2] = 2;
            buf[3] = 9;
            buf[4] = 4;
            buf[5] = 0;

            buf[1] = (byte) payloadLength(buf);
        }

        // The checksum slot is taken from the actual length so that it covers both branches: s = 3
        // gives 9+2+3 = 14, and s = 0 gives 9+4 = 13.
        buf[buf.length - 1] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildSetConfig(AlarmSettings settings) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetConfig() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetState() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetPower(boolean enabled) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetDateValue(int index, Date date) {
        return new byte[0];
    }

    @Override
    public void resetDevice(int deviceId) {
        // Only stores the id; no frame is built.
        this.sequence = deviceId;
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
    public byte[] buildSetFiveValues(int v1, int v2, int v3, int v4, int v5) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetThreeValues(int v1, int v2, int v3) {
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
    public byte[] buildSetPair(int v1, int v2) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetDateRange(Date startDate, Date stopDate, Date endDate, Date end, int start) {
        byte[] buf = new byte[8];
        buf[0] = '$';
        buf[1] = 4;
        buf[2] = 2;
        buf[3] = 10;
        buf[4] = 1;
        buf[5] = 5;
        buf[6] = 0;
        buf[7] = 0;
        buf[1] = (byte) payloadLength(buf);
        // Only start is encoded, as its low byte at index 6, so the checksum is (10+1+5+start) mod
        // 256: start 2 gives 18.
        buf[6] = (byte) start;
        buf[7] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildGetSyncState() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetTime() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetUnit() {
        byte[] buf = new byte[7];
        buf[0] = '$';
        buf[1] = 4;
        buf[2] = 2;
        buf[3] = 3;
        buf[4] = 2;
        buf[5] = 1;
        buf[6] = 0;
        buf[1] = (byte) payloadLength(buf);
        // Index 5 is always 1, so the checksum is 3+2+1 = 6.
        buf[5] = 1;
        buf[6] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildSetUnit(boolean mode) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetProfile(TimeWindowConfig data) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetProfile() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetLight(boolean enabled) {
        byte[] buf = new byte[6];
        buf[0] = '$';
        buf[1] = 3;
        buf[2] = 2;
        buf[3] = -123;
        buf[4] = 17;
        buf[5] = -106;
        buf[1] = (byte) payloadLength(buf);
        // The subcommand is 17 when enabled and 18 otherwise. The checksum is (-123+17) & 255 =
        // 150, stored as -106, or (-123+18) & 255 = 151, stored as -105.
        buf[4] = (byte) (enabled ? 17 : 18);
        buf[5] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildSetPeriod(int interval) {
        byte[] buf = new byte[11];
        buf[0] = '$';
        buf[1] = 8;
        buf[2] = 2;
        buf[3] = 10;
        buf[4] = 1;
        buf[5] = 41;
        buf[6] = 0;
        buf[7] = 0;
        buf[8] = 0;
        buf[9] = 0;
        buf[10] = 0;
        buf[1] = (byte) payloadLength(buf);
        // The interval is sent as 4 bytes, low byte first: 70000 gives 112, 17, 1, 0.
        buf[6] = (byte) interval;
        buf[7] = (byte) (interval >> 8);
        buf[8] = (byte) (interval >> 16);
        buf[9] = (byte) (interval >> 24);
        buf[10] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildGetLog() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetList(int[] values) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetHistory() {
        byte[] buf = new byte[6];
        buf[0] = '$';
        buf[1] = 3;
        buf[2] = 2;
        buf[3] = 29;
        buf[4] = 1;
        buf[5] = 0;

        buf[1] = (byte) payloadLength(buf);
        // The checksum is 29+1 = 30.
        buf[5] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildSetPointer(PointerInfo pointerInfo) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetDateIndex(int index, Date date) {
        byte[] buf = new byte[13];
        buf[0] = '$';
        buf[1] = 0;
        buf[2] = 2;
        buf[3] = 4;
        buf[4] = 1;
        buf[5] = 0;
        buf[6] = 0;
        buf[7] = 0;
        buf[8] = 0;
        buf[9] = 0;
        buf[10] = 0;
        buf[11] = 0;
        buf[12] = 0;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Field 5 is Calendar.DAY_OF_MONTH; the calendar uses the default time zone.
        int day = calendar.get(5);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // The length byte becomes 10 for this 13-byte frame.
        buf[1] = (byte) payloadLength(buf);
        buf[5] = (byte)(year % 100);
        // Calendar.MONTH counts from 0, so 1 is added to send months 1 to 12. The year keeps only
        // its last two decimal digits.
        buf[6] = (byte)(month + 1);
        buf[7] = (byte)day;
        buf[8] = (byte) hour;
        buf[9] = (byte) minute;
        buf[10] = (byte) second;
        // The checksum at index 12 sums indices 3 to 11, including index 11, which stays 0.
        buf[12] = checksum(buf);

        return buf;
    }

    @Override
    public byte[] buildSetSchedule(ColorSet colorSet) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetFlag(boolean on) {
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
        byte[] buf = new byte[7];
        buf[0] = '$';
        buf[1] = 4;
        buf[2] = 2;
        buf[3] = 10;
        buf[4] = 1;
        buf[5] = 0;
        buf[6] = 0;
        buf[1] = (byte) payloadLength(buf);
        // Auto-scan selects 4 and its absence selects 3; a null options object throws
        // NullPointerException.
        buf[5] = (options.isAutoScan()) ? (byte) 4 : (byte) 3;
        buf[6] = checksum(buf);

        return buf;
    }

    @Override
    public byte[] buildGetPointer(PointerInfo pointerInfo) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetDeviceMode() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetCalibration() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetCalibration(int calibration) {
        byte[] buf = new byte[6];
        buf[0] = '$';
        buf[1] = 3;
        buf[2] = 2;
        buf[3] = 6;
        buf[4] = 1;
        buf[5] = 0;
        buf[1] = (byte) payloadLength(buf);
        // The content is fixed, so the checksum is 6+1 = 7.
        buf[5] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildGetAlarm() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetAlarmPair(int index, int time) {
        byte[] buf = new byte[9];
        buf[0] = '$';
        buf[1] = 6;
        buf[2] = 2;
        buf[3] = 5;
        buf[4] = 3;
        buf[5] = 0;
        buf[6] = 0;
        buf[7] = 0;
        buf[8] = 0;

        buf[1] = (byte) payloadLength(buf);
        // time is divided by 60 twice: 4000 gives hour 66 and minute 40, then index 5 gets 66/60 =
        // 1, index 6 gets 66%60 = 6, and index 7 gets 40.
        int hour = time / 60;
        int minute = time % 60;
        buf[5] = (byte) (hour / 60);
        buf[6] = (byte) (hour % 60);
        buf[7] = (byte) minute;
        buf[8] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildGetRealtime() {
        byte[] buf = new byte[6];
        buf[0] = '$';
        buf[1] = 3;
        buf[2] = 2;
        buf[3] = 3;
        buf[4] = 5;
        buf[5] = 2;
        buf[1] = (byte) payloadLength(buf);
        // The checksum is 3+5 = 8.
        buf[5] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildSetFullConfig(int a, int b, int c, int d, int e, int f, int g, int h) {
        byte[] buf = new byte[7];
        buf[0] = '$';
        buf[1] = 4;
        buf[2] = 2;
        buf[3] = 11;
        buf[4] = 0;
        buf[5] = 0;
        buf[6] = 15;
        buf[1] = (byte) payloadLength(buf);
        // a and b replace the placeholders at indices 4 and 5 as their low bytes, so the checksum
        // is (11+a+b) mod 256: a = 1 and b = 2 give 14.
        buf[4] = (byte) a;
        buf[5] = (byte) b;
        buf[6] = checksum(buf);

        return buf;
    }

    @Override
    public byte[] buildSetTimeFlag(long ts, int flags) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetTimeRange(int rangeType) {
        byte[] buf = new byte[6];
        buf[0] = '$';
        buf[1] = 3;
        buf[2] = 2;
        buf[3] = 6;
        buf[4] = 2;
        buf[5] = 0;
        buf[1] = (byte) payloadLength(buf);
        // The checksum is 6+2 = 8.
        buf[5] = checksum(buf);

        return buf;
    }

    @Override
    public byte[] buildSetEnable2(boolean enabled) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetBlocks(int count, byte[][] blocks) {
        // Bytes 0-1: count (little-endian), followed by the bytes of the first block
        byte[] buf = new byte[20];
        // The count is written as 16 bits, low byte first; this frame has no '$' header.
        buf[0] = (byte) count;
        buf[1] = (byte) (count >> 8);
        // blocks must contain at least one array, and only blocks[0] is copied, starting at index
        // 2. More than 18 bytes throws ArrayIndexOutOfBoundsException, and any bytes copied into
        // indices 18 and 19 are overwritten by the sum.
        for (int j = 0; j < blocks[0].length; j++) {
            buf[j + 2] = blocks[0][j];
        }

        // Bytes 18-19: sum of the first 18 bytes (little-endian)
        int suma = 0;
        for (int k = 0; k < 18; k++) {
            // Bytes are summed as signed values, so 0xFF counts as -1: count 1 with block {16}
            // gives 1+16 = 17.
            suma += buf[k];
        }

        // The sum is stored low byte first; 17 gives 17 and 0, and a negative sum keeps its
        // two's-complement bytes.
        buf[18] = (byte) suma;
        buf[19] = (byte) (suma >> 8);

        return buf;
    }

    @Override
    public byte[] buildGetCurrent() {
        byte[] buf = new byte[7];
        buf[0] = '$';
        buf[1] = 5;
        buf[2] = 2;
        buf[3] = 10;
        buf[4] = 1;
        buf[5] = 6;
        buf[6] = 0;
        buf[1] = (byte) payloadLength(buf);
        // payloadLength sets index 1 to 4 for this 7-byte frame; the checksum is 10+1+6 = 17.
        buf[6] = checksum(buf);

        return buf;
    }

    @Override
    public byte[] buildGetNext() {
        byte[] buf = new byte[7];
        buf[0] = '$';
        buf[1] = 4;
        buf[2] = 2;
        buf[3] = 12;
        buf[4] = 1;
        buf[5] = 1;
        buf[6] = 0;
        buf[1] = (byte) payloadLength(buf);
        // The checksum is 12+1+1 = 14.
        buf[6] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildGetRecord(int index) {
        byte[] buf = new byte[10];
        buf[0] = '$';
        buf[1] = 7;
        buf[2] = 2;
        buf[3] = 23;
        buf[4] = 3;
        buf[5] = 0;
        buf[6] = 0;
        buf[7] = 0;
        buf[8] = 0;
        buf[9] = 0;

        buf[1] = (byte) payloadLength(buf);
        // The index is sent as 4 bytes, low byte first, after the length byte 7; 300 gives 44, 1,
        // 0, 0.
        buf[5] = (byte) index;
        buf[6] = (byte) (index >> 8);
        buf[7] = (byte) (index >> 16);
        buf[8] = (byte) (index >> 24);
        buf[9] = checksum(buf);

        return buf;
    }

    @Override
    public byte[] buildGetAll() {
        byte[] buf = new byte[7];
        buf[0] = '$';
        buf[1] = 4;
        buf[2] = 2;
        buf[3] = 10;
        buf[4] = 2;
        buf[5] = 1;
        buf[6] = 0;
        buf[1] = (byte) payloadLength(buf);
        // The checksum is 10+2+1 = 13.
        buf[6] = checksum(buf);

        return buf;
    }

    @Override
    public byte[] buildSetInterval(int type, long start, long end) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetInterval(int mode) {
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
    public byte[] buildSetSportMode(BoolPair flags) {
        byte[] buf = new byte[6];
        buf[0] = '$';
        buf[1] = 3;
        buf[2] = 2;
        buf[3] = 5;
        buf[4] = 1;
        buf[5] = 2;
        buf[1] = (byte) payloadLength(buf);
        // Only the first flag is encoded, as 1 for true and 2 for false, so the checksum is 5+1 =
        // 6 or 5+2 = 7.
        buf[4] = (byte) (flags.getFlagOne() ? 1 : 2);
        buf[5] = checksum(buf);
        return buf;
    }

    @Override
    public byte[] buildSetPairValues(int v1, int v2) {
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
    public byte[] buildSetRangeValues(int start, int end) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetRecord(SecondTime second) {
        return new byte[0];
    }
}
