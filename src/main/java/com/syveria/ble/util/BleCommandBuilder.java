/*
 * Builds the byte arrays for device commands without keeping any state, and every call allocates a
 * new array. Nearly every result starts with a command code and is followed by arguments packed as
 * single low bytes, two-byte halves from ByteStringUtils.firstByte/secondByte, or four-byte ints
 * from getBytes (reversed in some builders). Builders that take dates first shift local time to
 * UTC through DateTimeUtils and store the year as an offset from 2000. Some builders reuse others:
 * buildDefaultMode delegates to buildFlag22 and buildTextPayload to buildLengthPrefixed16.
 * wrapPayload can put a three-byte header in front of any such request.
 */
package com.syveria.ble.util;

import com.syveria.ble.entity.AppModel;
import com.syveria.ble.entity.TestModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BleCommandBuilder {
    /**
     * The result is always three bytes longer than the payload, e.g. a 2-byte payload gives {120,
     * type, command, p0, p1}. A null payload throws NullPointerException at payload.length.
     */
    public static byte[] wrapPayload(byte type, byte command, byte[] payload) {
        byte[] request = new byte[payload.length + 3];
        request[0] = 120;
        request[1] = type;
        request[2] = command;
        System.arraycopy(payload, 0, request, 3, payload.length);
        return request;
    }

    public static byte[] opcode55() { return new byte[]{55}; }
    public static byte[] opcode162() { return new byte[]{(byte) 162}; }

    /**
     * The result has 9 bytes: 0x01, then the seven fixed bytes of oldArray at indices 1 to 7, then
     * 0x02 at index 8.
     */
    public static byte[] buildSettingsBlock() {
        byte[] oldArray = {101, -125, -124, 55, 116, 51, 50};
        byte[] newArray = new byte[9];
        newArray[0] = 0x01;
        System.arraycopy(oldArray, 0, newArray, 1, oldArray.length);
        newArray[8] = 0x02;
        return newArray;
    }

    /**
     * Gives {0x16, 1}.
     */
    public static byte[] buildDefaultMode() { return buildFlag22(1); }

    public static byte[] opcode32() { return new byte[]{32}; }
    public static byte[] opcode34() { return new byte[]{34}; }
    public static byte[] opcode41() { return new byte[]{41}; }
    public static byte[] opcode42() { return new byte[]{42}; }
    public static byte[] opcode112() { return new byte[]{112}; }
    public static byte[] opcode113() { return new byte[]{113}; }
    public static byte[] opcode114() { return new byte[]{114}; }

    /**
     * The 12-byte layout is code 0x30 at index 0, the 7 encoded date-time fields at 1 to 7 and the
     * four zone-offset bytes at 8 to 11. buildTimeSync uses the same layout for a date the caller
     * passes in.
     */
    public static byte[] buildCurrentTimeSync() {
        byte[] timeArray = new byte[12];
        timeArray[0] = 0x30;
        // dateToUtcMillis subtracts the raw zone offset and encodeDateTime formats in the default
        // zone, so the two offsets cancel and the fields read as UTC wall-clock time when no DST
        // is in effect.
        byte[] fullTime = encodeDateTime(new Date(DateTimeUtils.dateToUtcMillis(new Date())));
        System.arraycopy(fullTime, 0, timeArray, 1, 7);
        // The offset is in seconds, e.g. a zone of UTC+8 gives 28800, and the reversed getBytes
        // result must have at least four bytes for the copy.
        byte[] timeOffset = ByteStringUtils.reverse(ByteStringUtils.getBytes(DateTimeUtils.timezoneOffsetSeconds()));
        System.arraycopy(timeOffset, 0, timeArray, 8, 4);
        return timeArray;
    }

    public static byte[] opcode49() { return new byte[]{49}; }
    public static byte[] opcode64() { return new byte[]{64}; }
    public static byte[] opcode65() { return new byte[]{65}; }
    public static byte[] opcode80() { return new byte[]{80}; }
    /**
     * Unlike the other single-opcode builders, this one returns two bytes: code 4 followed by 0.
     */
    public static byte[] opcode4() { return new byte[]{4, 0}; }
    public static byte[] opcode83() { return new byte[]{83}; }
    /**
     * -128 is the signed byte form of 0x80, which matches the method name.
     */
    public static byte[] opcode128() { return new byte[]{-128}; }
    public static byte[] opcode115() { return new byte[]{115}; }
    public static byte[] opcode116() { return new byte[]{116}; }
    public static byte[] opcode43() { return new byte[]{43}; }
    public static byte[] opcode68() { return new byte[]{68}; }
    public static byte[] opcode53() { return new byte[]{53}; }
    public static byte[] opcode45() { return new byte[]{45}; }
    public static byte[] opcode47() { return new byte[]{47}; }

    public static byte[] wrapByte46(byte val) { return new byte[]{46, val}; }
    public static byte[] wrapByte49(byte val) { return new byte[]{49, val}; }

    /**
     * Any mode other than 2 gives flag 1, so 0, 3 or a negative mode all produce {0x16, 1}.
     */
    public static byte[] buildFlag22(int mode) {
        byte flag = (byte) (mode == 2 ? 2 : 1);
        return new byte[]{0x16, flag};
    }

    /**
     * The cast keeps only the low 8 bits, e.g. 300 becomes 44.
     */
    public static byte[] buildValue23(int val) { return new byte[]{23, (byte) val}; }
    public static byte[] buildValue33(int val) { return new byte[]{33, (byte) (val & 255)}; }

    /**
     * Exactly three bytes from toThreeBytes are copied after code 31, reversed first, so the
     * result is always 4 bytes long.
     */
    public static byte[] buildValue31(int val) {
        byte[] request = new byte[4];
        request[0] = 31;
        byte[] tmp = ByteStringUtils.toThreeBytes(val);
        tmp = ByteStringUtils.reverse(tmp);
        System.arraycopy(tmp, 0, request, 1, 3);
        return request;
    }

    /**
     * Same pattern with four bytes from getBytes after code 54, and the reverse call decides which
     * order those four bytes take in the request.
     */
    public static byte[] buildValue54(int val) {
        byte[] request = new byte[5];
        request[0] = 54;
        byte[] tmp = ByteStringUtils.getBytes(val);
        tmp = ByteStringUtils.reverse(tmp);
        System.arraycopy(tmp, 0, request, 1, 4);
        return request;
    }

    public static byte[] buildValue58(int val) { return new byte[]{58, (byte) val}; }
    /**
     * true sends 2 and false sends 1. buildSwitch20 and buildToggle26 use the same mapping.
     */
    public static byte[] buildSwitch19(boolean val) {
        byte b = (byte) (val ? 2 : 1);
        return new byte[]{0x13, b};
    }

    public static byte[] buildSwitch20(boolean val) {
        byte b = (byte) (val ? 2 : 1);
        return new byte[]{20, b};
    }

    /**
     * Uses the platform default charset and keeps at most the first 10 bytes, e.g. a 12-byte
     * string becomes {16, 10, b0..b9}.
     */
    public static byte[] buildTextPayload(String text) {
        byte[] textData = text.getBytes();
        int length = Math.min(textData.length, 10);
        byte[] trimmedText = new byte[length];
        System.arraycopy(textData, 0, trimmedText, 0, length);
        return buildLengthPrefixed16(trimmedText);
    }

    /**
     * Expects at least five '-'-separated numbers (year-month-day-hour-minute, as minuteFormat
     * produces), and the year is stored minus 2000: "2024-03-05-14-30" gives {24, 3, 5, 14, 30}.
     * Fewer fields throw ArrayIndexOutOfBoundsException and a non-number throws
     * NumberFormatException. A null string, which localStringToUtc returns on a bad format, throws
     * NullPointerException.
     */
    public static byte[] encodeDate5(String timestamp) {
        byte[] dateBytes = new byte[5];
        String[] parts = timestamp.split("-");
        for (int i = 0; i < 5; i++) {
            dateBytes[i] = (byte) (i == 0 ? Integer.parseInt(parts[i]) - 2000 : Integer.parseInt(parts[i]));
        }
        return dateBytes;
    }

    /**
     * The local minute string is converted to UTC before encoding, and the result is 0x51 followed
     * by the five fields. buildDate82 differs only in its code, 0x52.
     */
    public static byte[] buildDate81(String date) {
        byte[] bytes = new byte[6];
        bytes[0] = 0x51;
        byte[] encodedDate = encodeDate5(DateTimeUtils.localStringToUtc(date));
        System.arraycopy(encodedDate, 0, bytes, 1, encodedDate.length);
        return bytes;
    }

    public static byte[] buildDate82(String date) {
        byte[] bytes = new byte[6];
        bytes[0] = 0x52;
        byte[] encodedDate = encodeDate5(DateTimeUtils.localStringToUtc(date));
        System.arraycopy(encodedDate, 0, bytes, 1, encodedDate.length);
        return bytes;
    }

    public static byte[] buildShortCommand50(byte val, short val2) {
        return new byte[]{50, val, ByteStringUtils.firstByte(val2), ByteStringUtils.secondByte(val2)};
    }

    /**
     * Shares code 50 with buildShortCommand50 but sends a 12-hour hour and a minute: 15:40 gives
     * {50, 3, 40} and hour 12 gives 0.
     */
    public static byte[] buildTime50(int hours, int minutes) {
        byte hour = (byte) (hours > 11 ? hours - 12 : hours);
        byte minute = (byte) minutes;
        return new byte[]{50, hour, minute};
    }

    /**
     * -95 is the signed byte form of 0xA1.
     */
    public static byte[] buildPair95(byte first, byte second) { return new byte[]{-95, first, second}; }

    public static byte[] buildToggle26(boolean val) {
        byte b = (byte) (val ? 2 : 1);
        return new byte[]{0x1A, b};
    }

    /**
     * Here the mapping is inverted relative to buildSwitch19: true sends 1 and false sends 2, as
     * in buildToggle28.
     */
    public static byte[] buildToggle119(boolean val) {
        byte b = (byte) (val ? 1 : 2);
        return new byte[]{0x77, b};
    }

    public static byte[] buildToggle28(boolean val) {
        byte b = (byte) (val ? 1 : 2);
        return new byte[]{28, b};
    }

    /**
     * Unlike buildValue54, the four address bytes from getBytes are copied without reversing, then
     * val goes at index 5.
     */
    public static byte[] buildAddrCommand124(int addr, byte val) {
        byte[] request = new byte[6];
        request[0] = 124;
        byte[] addrBytes = ByteStringUtils.getBytes(addr);
        System.arraycopy(addrBytes, 0, request, 1, 4);
        request[5] = val;
        return request;
    }

    /**
     * Formats in the default zone, and the pattern always yields seven fields, so the loop stays
     * in range. The year is stored minus 2000 and milliseconds are divided by 10, e.g. 987 ms
     * becomes 98.
     */
    private static byte[] encodeDateTime(Date date) {
        byte[] result = new byte[7];
        String formatted = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()).format(date);
        String[] parts = formatted.split("-");
        for (int i = 0; i < 7; i++) {
            result[i] = (byte) (i == 0 ? Integer.parseInt(parts[i]) - 2000 : (i == 6 ? Integer.parseInt(parts[i]) / 10 : Integer.parseInt(parts[i])));
        }
        return result;
    }

    /**
     * The 11 bytes are code 84, the UTC start date at 1 to 5 and the UTC end date at 6 to 10.
     */
    public static byte[] buildRange84(String start, String end) {
        byte[] data = new byte[11];
        data[0] = 84;
        byte[] startDate = encodeDate5(DateTimeUtils.localStringToUtc(start));
        byte[] endDate = encodeDate5(DateTimeUtils.localStringToUtc(end));
        System.arraycopy(startDate, 0, data, 1, startDate.length);
        System.arraycopy(endDate, 0, data, 6, endDate.length);
        return data;
    }

    /**
     * The length is stored in a single byte, e.g. a 3-byte payload gives {16, 3, p0, p1, p2}.
     */
    public static byte[] buildLengthPrefixed16(byte[] payload) {
        byte[] frame = new byte[payload.length + 2];
        frame[0] = 16;
        frame[1] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        return frame;
    }

    /**
     * Each time is truncated to a short and split into two bytes, and s1 is reused for the end
     * time. The order is code, start, end, flag.
     */
    public static byte[] buildCommand27(int startTime, int endTime, int flag) {
        short s1 = (short) startTime;
        byte start1 = ByteStringUtils.firstByte(s1);
        byte start2 = ByteStringUtils.secondByte(s1);
        s1 = (short) endTime;
        byte end1 = ByteStringUtils.firstByte(s1);
        byte end2 = ByteStringUtils.secondByte(s1);
        byte by = (byte) flag;
        return new byte[]{27, start1, start2, end1, end2, by};
    }

    /**
     * Byte 1 is always 0, the value's two bytes go at 2 and 3, and the flag at 4.
     */
    public static byte[] buildCommand121(short value, byte flag) {
        byte[] request = new byte[5];
        request[0] = 121;
        request[1] = 0;
        request[2] = ByteStringUtils.firstByte(value);
        request[3] = ByteStringUtils.secondByte(value);
        request[4] = flag;
        return request;
    }

    /**
     * Each argument keeps only its low 8 bits, e.g. 257 becomes 1.
     */
    public static byte[] buildCommand17(int first, int second, int third, int fourth, int fifth) {
        return new byte[]{
                0x11,
                (byte) (first & 255),
                (byte) (second & 255),
                (byte) (third & 255),
                (byte) (fourth & 255),
                (byte) (fifth & 255)
        };
    }

    /**
     * enabled maps true to 2 and false to 1, followed by the five low bytes, 7 bytes in total.
     */
    public static byte[] buildCommand29(boolean enabled, int first, int second, int third, int fourth, int fifth) {
        byte byte1 = (byte) (enabled ? 2 : 1);
        byte byte2 = (byte) (first & 255);
        byte byte3 = (byte) (second & 255);
        byte byte4 = (byte) (third & 255);
        byte byte5 = (byte) (fourth & 255);
        byte byte6 = (byte) (fifth & 255);
        return new byte[]{29, byte1, byte2, byte3, byte4, byte5, byte6};
    }

    /**
     * length sizes the array and is written at index 3, but the copy uses paramArray.length. A
     * longer paramArray throws IndexOutOfBoundsException and a shorter one leaves trailing zeros.
     * When length is 0, paramArray is never read.
     */
    public static byte[] buildCommand30(int first, int second, int length, byte[] paramArray) {
        byte[] request = new byte[length + 4];
        request[0] = 30;
        request[1] = (byte) (first & 255);
        request[2] = (byte) (second & 255);
        request[3] = (byte) (length & 255);
        if (length != 0) {
            System.arraycopy(paramArray, 0, request, 4, paramArray.length);
        }
        return request;
    }

    /**
     * Code 18 followed by the model's four switch bytes in order.
     */
    public static byte[] buildAppSwitches(AppModel cmd) {
        return new byte[]{18, cmd.getSwitch1(), cmd.getSwitch2(), cmd.getSwitch3(), cmd.getSwitch4()};
    }

    /**
     * 12 bytes: code 118, year minus 2000, month, day, hour, minute, step, power as two bytes, max
     * and gValue as two bytes. A null testData is replaced by a new TestData, so that object's
     * field defaults are sent.
     */
    public static byte[] buildTestData(TestModel cmd) {
        byte year = (byte) (cmd.year - 2000);
        byte month = (byte) cmd.month;
        byte day = (byte) cmd.day;
        byte hour = (byte) cmd.hour;
        byte minute = (byte) cmd.minute;
        TestModel.TestData testData = cmd.testData != null ? cmd.testData : new TestModel.TestData();
        return new byte[]{
                118, year, month, day, hour, minute,
                (byte) testData.step,
                ByteStringUtils.firstByte((short) testData.power),
                ByteStringUtils.secondByte((short) testData.power),
                (byte) testData.max,
                ByteStringUtils.firstByte((short) testData.gValue),
                ByteStringUtils.secondByte((short) testData.gValue)
        };
    }

    /**
     * The offset bytes come from the current default zone, whatever date is passed.
     */
    public static byte[] buildTimeSync(Date date) {
        byte[] timeArray = new byte[12];
        timeArray[0] = 0x30;
        byte[] fullTime = encodeDateTime(new Date(DateTimeUtils.dateToUtcMillis(date)));
        System.arraycopy(fullTime, 0, timeArray, 1, 7);
        byte[] timeOffset = ByteStringUtils.reverse(ByteStringUtils.getBytes(DateTimeUtils.timezoneOffsetSeconds()));
        System.arraycopy(timeOffset, 0, timeArray, 8, 4);
        return timeArray;
    }

    /**
     * true maps to 1 and false to 2, then the low byte of value.
     */
    public static byte[] buildCommand117(boolean enabled, int value) {
        byte b = (byte) (enabled ? 1 : 2);  // 第一个字节
        byte secondVal = (byte) value;   // 第二个字节
        return new byte[] { 0x75, b, secondVal };
    }

    /**
     * Same layout as buildCommand29, with code 25.
     */
    public static byte[] buildCommand25(boolean enabled, int first, int second, int third, int fourth, int fifth) {
        byte byte1 = (byte) (enabled ? 2 : 1);  // 第一个字节
        byte byte2 = (byte) (first & 0xFF);  // 第二个字节
        byte byte3 = (byte) (second & 0xFF);  // 第三个字节
        byte byte4 = (byte) (third & 0xFF);  // 第四个字节
        byte byte5 = (byte) (fourth & 0xFF);  // 第五个字节
        byte byte6 = (byte) (fifth & 0xFF);  // 第六个字节
        return new byte[] { 25, byte1, byte2, byte3, byte4, byte5, byte6 };
    }

}
