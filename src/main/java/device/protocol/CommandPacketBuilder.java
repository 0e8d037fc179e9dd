/*
 * Builds the byte packets that the app sends to a connected device, one method per request. Each
 * method fills a fixed template, writes its arguments into set positions and returns the array. In
 * most packets byte 2 holds the array length minus six, byte 4 holds the device id, multi-byte
 * integers are big-endian, and the last byte is a checksum over all earlier bytes. The device id
 * lives in a static field that resetDevice sets, so it should be set before packets are built.
 * Several methods return an empty array, and buildSetBlocks returns a 320-byte block assembled by
 * concat instead of a checksummed packet.
 */
package device.protocol;

import android.util.Log;

import com.smart.timecomponent.PointerInfo;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.protocol.BcdUtils;
import app.protocol.CommandBuilder;
import app.sync2.WatchDataQuery;
import app.util3.ByteArrays;
import app.util3.TimeZoneFormat;

import alarm.AlarmBean;
import ble.connect.ConnectOptions;
import app.ble.timesync.TimeWindowConfig;
import state.BoolPair;
import app.ble.timesync.SecondTime;
import app.notify2.AlarmSettings;
import app.notify2.ColorSet;

/**
 * Keeps no instance state; every instance reads and writes the same static device id, so builders
 * are interchangeable.
 */
public class CommandPacketBuilder implements CommandBuilder {

    /**
     * Static and shared by every instance; it is 0 until resetDevice runs, and most build methods
     * copy its low 8 bits into byte 4.
     */
    private static int deviceId;

    /**
     * Joins rows in order into one new array, for example rows of 2 and 3 bytes give 5 bytes; a
     * null row throws.
     */
    public static byte[] concat(byte[][] earr) {
        // The first pass only sums the lengths so that the result can be allocated once at its
        // final size.
        int len = 0;
        for (int i = 0; i < earr.length; i++) {
            len += earr[i].length;
        }
        byte[] flst = new byte[len];
        int start = 0;
        // The second pass copies each row at a running offset, so rows keep their order with no
        // gaps.
        for (int i = 0; i < earr.length; i++) {
            byte[] bs = earr[i];
            System.arraycopy(bs, 0, flst, start, bs.length);
            start += bs.length;
        }
        return flst;
    }


    /**
     * Sets the pattern most builders follow: a literal template, then byte 2 from payloadLength,
     * byte 4 from deviceId, any arguments, and finally the checksum in the last slot.
     */
    @Override
    public byte[] buildGetBattery() {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 2, (byte) 1, (byte) 4, (byte) 0
        };
        // The literal in byte 2 is replaced by the derived value; for this 9-byte packet it is 9 -
        // 6 = 3.
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        // The checksum must be written last because it reads every earlier byte, including the
        // device id written just before it.
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * Byte 8 carries the flag as 1 or 0; the packet is 10 bytes, so byte 2 becomes 4.
     */
    @Override
    public byte[] buildSetEnabled(boolean b) {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 4, (byte) 49, (byte) 0, (byte) 1, (byte) 3, (byte) 81, (byte) 0, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (b ? 1 : 0);
        flst[9] = checksum(flst);
        return flst;
    }

    @Override
    public byte[] buildGetStatus() {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 128, (byte) 3, (byte) 52, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * Returns an empty array and ignores the list; no packet is built for this request.
     */
    @Override
    public byte[] buildSetIdList(List<Integer> list) {
        return new byte[0];
    }

    /**
     * The index goes into bytes 8 and 9 as a 16-bit big-endian value, for example 300 gives 1 and
     * 44; bits above 16 are dropped.
     */
    @Override
    public byte[] buildGetByIndex(int i) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 5, (byte) 49, (byte) 0, (byte) 2, (byte) 16, (byte) 5, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (i >> 8);
        flst[9] = (byte) i;
        flst[10] = checksum(flst);
        return flst;
    }

    @Override
    public byte[] buildGetVersion() {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 4, (byte) 16, (byte) 4, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * Bytes 8 to 11 carry the low 32 bits of the timestamp, high byte first; 16909060 gives 1, 2,
     * 3, 4, and any higher bits of the long are lost.
     */
    @Override
    public byte[] buildSetTimestamp(long timestamp) {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 7, (byte) 49, (byte) 0, (byte) 4, (byte) 3, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 2, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (timestamp >> 24);
        flst[9] = (byte) (timestamp >> 16);
        flst[10] = (byte) (timestamp >> 8);
        flst[11] = (byte) timestamp;
        flst[12] = checksum(flst);
        return flst;
    }

    /**
     * Builds a 20-byte packet: date fields as BCD bytes in 9 to 13, the two counts as single bytes
     * in 14 and 15, the weekday in 16, and bytes 17 and 18 left at zero.
     */
    @Override
    public byte[] buildSetDateCounts(Date date, int first, int second) {
        byte[] flst = new byte[]{(byte) 35,
                (byte) 1,
                (byte) 14,
                (byte) 49,
                (byte) 0,
                (byte) 1,
                (byte) 1,
                (byte) 9,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) 23;
        // Date.getMonth is zero-based, so 1 is added to send months 1 to 12; these getters use the
        // default time zone.
        int month = date.getMonth() + 1;
        int day = date.getDate();
        int hours = date.getHours();
        int minutes = date.getMinutes();
        int seconds = date.getSeconds();
        // Each field is turned into its decimal string and passed to BcdUtils, and only the first
        // byte of the result is used.
        byte[] monthBcd = BcdUtils.bcdStringToBytes(month + "");
        byte[] dayBcd = BcdUtils.bcdStringToBytes(day + "");
        byte[] hourBcd = BcdUtils.bcdStringToBytes(hours + "");
        byte[] minuteBcd = BcdUtils.bcdStringToBytes(minutes + "");
        byte[] secondBcd = BcdUtils.bcdStringToBytes(seconds + "");
        flst[9] = monthBcd[0];
        flst[10] = dayBcd[0];
        flst[11] = hourBcd[0];
        flst[12] = minuteBcd[0];
        flst[13] = secondBcd[0];
        // Only the low 8 bits of each count survive the cast, so 300 is sent as 44.
        flst[14] = (byte) first;
        flst[15] = (byte) second;
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 sends 0 for
        // Sunday through 6 for Saturday.
        flst[16] = (byte) (instance.get(Calendar.DAY_OF_WEEK) - 1);
        flst[19] = checksum(flst);
        return flst;
    }

    /**
     * Sends the argument as a 16-bit big-endian value in bytes 8 and 9.
     */
    @Override
    public byte[] buildGetDayData(int i) {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 4, (byte) 49, (byte) 0, (byte) 1, (byte) 3, (byte) 82, (byte) 0, (byte) 0, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        byte low = (byte) i;
        flst[8] = (byte) (i >> 8);
        flst[9] = low;
        flst[10] = checksum(flst);
        return flst;
    }

    /**
     * The literal 54 in byte 2 is overwritten with 9 - 6 = 3 before the packet is returned.
     */
    @Override
    public byte[] buildGetInfo() {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 54, (byte) 49, (byte) 0, (byte) 2, (byte) 1, (byte) 9, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    @Override
    public byte[] buildSetSettings(WatchDataQuery query) {
        return new byte[0];
    }

    /**
     * Returns a fixed two-byte array with no header, device id or checksum.
     */
    @Override
    public byte[] buildGetFirmware() {
        return new byte[]{(byte) 223, (byte) 223};
    }

    @Override
    public byte[] buildGetSteps() {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 2, (byte) 16, (byte) 3, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * Packs first as 16 bits, second as 32 bits and third as 16 bits, each big-endian, into bytes
     * 8 to 15, with the checksum in 16.
     */
    @Override
    public byte[] buildSetTimeTriple(int first, int second, int third) {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 11, (byte) 49, (byte) 0, (byte) 2, (byte) 240, (byte) 18, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (first >> 8);
        flst[9] = (byte) first;
        flst[10] = (byte) (second >> 24);
        flst[11] = (byte) (second >> 16);
        flst[12] = (byte) (second >> 8);
        flst[13] = (byte) second;
        flst[14] = (byte) (third >> 8);
        flst[15] = (byte) third;
        flst[16] = checksum(flst);
        return flst;
    }

    /**
     * A 7-byte packet that takes byte 4 from the first header byte rather than the stored device
     * id, so header must have at least one element; byte 5 is the low byte of i and byte 2 becomes
     * 1.
     */
    @Override
    public byte[] buildWriteData(byte[] header, int i) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 1, (byte) 49, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = header[0];
        flst[5] = (byte) i;
        flst[6] = checksum(flst);
        return flst;
    }

    @Override
    public byte[] buildSetAlarms(List<AlarmBean> alarms) {
        return new byte[0];
    }

    /**
     * Byte 8 is 1 when isOpen is true and 0 otherwise.
     */
    @Override
    public byte[] buildSetVibration(boolean isOpen) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 4, (byte) 49, (byte) 0, (byte) 1, (byte) 0, (byte) 17, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (isOpen ? 1 : 0);
        flst[9] = checksum(flst);
        return flst;
    }

    /**
     * The template's 1 in byte 8 is always replaced by the flag, so false sends 0.
     */
    @Override
    public byte[] buildSetWearDetect(boolean isOpen) {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 4, (byte) 49, (byte) 0, (byte) 4, (byte) 3, (byte) 33, (byte) 1, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (isOpen ? 1 : 0);
        flst[9] = checksum(flst);
        return flst;
    }

    /**
     * The goal fills bytes 8 to 11 big-endian; 10000 is 0x00002710, giving 0, 0, 39, 16.
     */
    @Override
    public byte[] buildSetGoal(int i) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 7, (byte) 49, (byte) 0, (byte) 4, (byte) 3, (byte) 4, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (i >> 24);
        flst[9] = (byte) (i >> 16);
        flst[10] = (byte) (i >> 8);
        flst[11] = (byte) i;
        flst[12] = checksum(flst);
        return flst;
    }

    /**
     * The 9-byte array yields 3 in byte 2 whatever the template holds, and byte 8 is the checksum.
     */
    @Override
    public byte[] buildGetHeartRate() {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 4, (byte) 49, (byte) 0, (byte) 2, (byte) 3, (byte) 97, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * The three arguments are cast straight into bytes 8 to 10 inside the template, so only their
     * low 8 bits are sent; byte 2 becomes 12 - 6 = 6.
     */
    @Override
    public byte[] buildSetRemind(int first, int second, int third) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 6, (byte) 49, (byte) 0, (byte) 4, (byte) 6, (byte) 1, (byte) first, (byte) second, (byte) third, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[11] = checksum(flst);
        return flst;
    }

    @Override
    public byte[] buildGetSleep() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetWorkMode(TimeWindowConfig settings) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetMode() {
        return new byte[0];
    }

    @Override
    public byte[] buildGetSportSummary() {
        return new byte[0];
    }

    /**
     * A request with no arguments; only the device id and checksum are filled in.
     */
    @Override
    public byte[] buildGetSportDetail() {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 2, (byte) 3, (byte) 81, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * Packs first as 16 bits in bytes 8 and 9 and second as 32 bits in bytes 10 to 13, high byte
     * first.
     */
    @Override
    public byte[] buildSetRange(int first, int second) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 9, (byte) 49, (byte) 0, (byte) 4, (byte) 240, (byte) 50, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (first >> 8);
        flst[9] = (byte) first;
        flst[10] = (byte) (second >> 24);
        flst[11] = (byte) (second >> 16);
        flst[12] = (byte) (second >> 8);
        flst[13] = (byte) second;
        flst[14] = checksum(flst);
        return flst;
    }

    /**
     * The 255 filler in bytes 8 to 11 is always overwritten by the low 32 bits of since,
     * big-endian.
     */
    @Override
    public byte[] buildGetSince(long since) {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 7, (byte) 49, (byte) 0, (byte) 1, (byte) 3, (byte) 2, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (since >> 24);
        flst[9] = (byte) (since >> 16);
        flst[10] = (byte) (since >> 8);
        flst[11] = (byte) since;
        flst[12] = checksum(flst);
        return flst;
    }

    /**
     * Converts a minute count into BCD hour and minute bytes, puts type in byte 8, and puts the
     * last two arguments in bytes 11 and 12.
     */
    @Override
    public byte[] buildSetTimeSpan(int type, int minutes, int second, int third) {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 8, (byte) 49, (byte) 0, (byte) 1, (byte) 1, (byte) 10, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) type;
        // Splits the count with integer division, for example 90 minutes gives hours 1 and minutes
        // 30; 1500 minutes gives hours 25, which is passed on unchanged.
        int hours = minutes / 60;
        minutes %= 60;
        byte[] hourBcd = BcdUtils.bcdStringToBytes(hours + "");
        byte[] minuteBcd = BcdUtils.bcdStringToBytes(minutes + "");
        flst[9] = hourBcd[0];
        flst[10] = minuteBcd[0];
        // The arguments are placed in reverse order: third goes to byte 11 and second to byte 12.
        flst[11] = (byte) third;
        flst[12] = (byte) second;
        flst[13] = checksum(flst);
        return flst;
    }

    /**
     * Sends the start and end times of day as BCD hour and minute bytes in 8 to 11; the dates' day
     * and month are not sent.
     */
    @Override
    public byte[] buildGetRecordsBetween(Date start, Date end, boolean b2) {
        // A null start or end yields an empty array instead of a packet.
        if (start == null || end == null) {
            return new byte[0];
        }
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 7, (byte) 49, (byte) 0, (byte) 1, (byte) 3, (byte) 98, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = BcdUtils.bcdStringToBytes(start.getHours() + "")[0];
        flst[9] = BcdUtils.bcdStringToBytes(start.getMinutes() + "")[0];
        flst[10] = BcdUtils.bcdStringToBytes(end.getHours() + "")[0];
        flst[11] = BcdUtils.bcdStringToBytes(end.getMinutes() + "")[0];
        flst[12] = checksum(flst);
        return flst;
    }

    /**
     * Same 11-byte layout as buildGetByIndex with a different template, the value in bytes 8 and
     * 9.
     */
    @Override
    public byte[] buildSetPage(int i) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 5, (byte) 49, (byte) 0, (byte) 4, (byte) 240, (byte) 49, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (i >> 8);
        flst[9] = (byte) i;
        flst[10] = checksum(flst);
        return flst;
    }

    /**
     * Byte 2 keeps its literal 3, which already equals 9 - 6.
     */
    @Override
    public byte[] buildGetCount() {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 2, (byte) 16, (byte) 2, (byte) 0
        };
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * Sums each byte XOR its index over every byte but the last and keeps the low 8 bits. For
     * deviceId 0, the battery request gives 35+0+1+50+4+7+7+3 = 107. A null array gives 0, and a
     * one-byte array gives 0 because the loop does not run.
     */
    public byte checksum(byte[] bytes) {
        if (bytes != null) {
            int sum = 0;
            // The last byte is skipped because it is the checksum slot, so its old value never
            // affects the result.
            for (int index = 0; index < bytes.length - 1; index++) {
                // Masking with 255 counts a negative byte such as (byte) 240 as 240 before the
                // XOR, so the sum adds only values 0 to 255.
                sum = ((bytes[index] ^ index) & 255) + sum;
            }
            return (byte) (sum & 255);
        }
        return (byte) 0;
    }

    /**
     * Byte 4 takes the id argument instead of the stored device id; first is 16 bits in bytes 8
     * and 9 and second is one byte in 10.
     */
    @Override
    public byte[] buildSetTriple(int id, int first, int second) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 6, (byte) 49, (byte) 0, (byte) 8, (byte) 6, (byte) 3, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) id;
        flst[8] = (byte) (first >> 8);
        flst[9] = (byte) first;
        flst[10] = (byte) second;
        flst[11] = checksum(flst);
        return flst;
    }


    /**
     * Returns the array length minus six, the number of bytes after the first six; a 9-byte packet
     * gives 3. The caller casts it to a byte.
     */
    public int payloadLength(byte[] bytes) {
        return bytes.length - 6;
    }

    /**
     * Sends the low 8 bits of i in byte 8.
     */
    @Override
    public byte[] buildSetStatus(int i) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 4, (byte) 49, (byte) 0, (byte) 2, (byte) 1, (byte) 10, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) i;
        flst[9] = checksum(flst);
        return flst;
    }

    @Override
    public byte[] buildSetConfig(AlarmSettings settings) {
        return new byte[0];
    }

    /**
     * A request with no arguments; its 9 bytes yield 3 in byte 2.
     */
    @Override
    public byte[] buildGetConfig() {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 3, (byte) 0, (byte) 0, (byte) 2, (byte) 1, (byte) 8, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    @Override
    public byte[] buildGetState() {
        return new byte[0];
    }

    /**
     * Only byte 8 changes with the flag; the template's 1 in byte 9 is kept in every packet.
     */
    @Override
    public byte[] buildSetPower(boolean isOpen) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 4, (byte) 49, (byte) 0, (byte) 4, (byte) 16, (byte) 1, (byte) 0, (byte) 1, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (isOpen ? 1 : 0);
        flst[10] = checksum(flst);
        return flst;
    }


    /**
     * Like buildSetDateCounts, but bytes 14 and 15 carry the time zone offset as whole hours and
     * hundredths of an hour, with the weekday in 16.
     */
    @Override
    public byte[] buildSetDateValue(int i, Date date) {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 11, (byte) 49, (byte) 0, (byte) 8, (byte) 1, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) 23;
        int month = date.getMonth() + 1;
        int day = date.getDate();
        int hours = date.getHours();
        int minutes = date.getMinutes();
        int seconds = date.getSeconds();
        byte[] monthBcd = BcdUtils.bcdStringToBytes(month + "");
        byte[] dayBcd = BcdUtils.bcdStringToBytes(day + "");
        byte[] hourBcd = BcdUtils.bcdStringToBytes(hours + "");
        byte[] minuteBcd = BcdUtils.bcdStringToBytes(minutes + "");
        byte[] secondBcd = BcdUtils.bcdStringToBytes(seconds + "");
        flst[9] = monthBcd[0];
        flst[10] = dayBcd[0];
        flst[11] = hourBcd[0];
        flst[12] = minuteBcd[0];
        flst[13] = secondBcd[0];
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        TimeZone timeZone = instance.getTimeZone();
        // The offset in minutes comes from formatting the zone with TimeZoneFormat and parsing the
        // text back.
        int offsetMinutes = TimeZoneFormat.parseOffsetMinutes(TimeZoneFormat.formatZoneOffset(timeZone));
        // DST_OFFSET is in milliseconds.
        int dstMinutes = instance.get(Calendar.DST_OFFSET) / 1000 / 60;
        // The leftover minutes become a fraction of an hour, rounded half-up to two places and
        // scaled by 100: an offset of 330 minutes leaves 30, giving 0.50 and then 50, and 345
        // minutes gives 75.
        float abs = ((float) (Math.abs(offsetMinutes) % 60)) / 60.0f;
        BigDecimal bigDecimal = new BigDecimal((double) abs);
        bigDecimal = bigDecimal.setScale(2, 4);
        float floatValue = bigDecimal.floatValue() * 100.0f;
        // The hour byte adds the DST minutes before dividing and truncates toward zero, so -210
        // minutes gives -3, stored as 253, while byte 15 still carries the positive 50.
        flst[14] = (byte) ((offsetMinutes + dstMinutes) / 60);
        flst[15] = (byte) floatValue;
        flst[16] = (byte) (instance.get(Calendar.DAY_OF_WEEK) - 1);
        flst[17] = checksum(flst);
        // Logs the hour byte as an unsigned value, for example 253 rather than -3.
        Log.w("TimeComponent", "run-------->" + (flst[14] & 255));
        return flst;
    }


    /**
     * Changes the static id that every instance writes into byte 4 of the packets built after this
     * call.
     */
    @Override
    public void resetDevice(int id) {
        CommandPacketBuilder.deviceId = id;
    }

    @Override
    public byte[] buildGetAddress() {
        return new byte[0];
    }

    /**
     * A request with no arguments; it has the same template as buildGetExtendedInfo, so the two
     * produce identical bytes.
     */
    @Override
    public byte[] buildGetDeviceName() {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 2, (byte) 3, (byte) 2, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * A request with no arguments; only the device id and checksum vary.
     */
    @Override
    public byte[] buildGetPairCode() {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 2, (byte) 0, (byte) 17, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * Same layout as buildSetTimeSpan, except that byte 4 takes the id argument; third again goes
     * to byte 11 and second to byte 12.
     */
    @Override
    public byte[] buildSetFiveValues(int type, int minutes, int second, int third, int id) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 8, (byte) 49, (byte) 0, (byte) 1, (byte) 1, (byte) 10, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) id;
        flst[8] = (byte) type;
        flst[9] = BcdUtils.bcdStringToBytes((minutes / 60) + "")[0];
        flst[10] = BcdUtils.bcdStringToBytes((minutes % 60) + "")[0];
        flst[11] = (byte) third;
        flst[12] = (byte) second;
        flst[13] = checksum(flst);
        return flst;
    }

    /**
     * The 12-byte array yields 6 in byte 2, replacing the literal 3; the three values are single
     * bytes in 8 to 10.
     */
    @Override
    public byte[] buildSetThreeValues(int first, int second, int third) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 4, (byte) 6, (byte) 5, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) first;
        flst[9] = (byte) second;
        flst[10] = (byte) third;
        flst[11] = checksum(flst);
        return flst;
    }

    /**
     * Sends up to five ids, each as a 16-bit big-endian pair starting at byte 8, followed by the
     * checksum.
     */
    @Override
    public byte[] buildSetIds(int[] ax) {

        // Caps the data at 10 bytes, so an array of 7 ids sends only the first five and an empty
        // array sends none.
        int len = ax.length * 2 > 10 ? 10 : ax.length * 2;

        byte[] bx = new byte[]{(byte) 35, (byte) 1, (byte) 7, (byte) 49, (byte) 0, (byte) 1, (byte) 10, (byte) 12};

        // The len + 1 extra bytes passed to ByteArrays.concat hold the id pairs plus the checksum
        // slot, so byte 2 grows with the id count.
        bx = ByteArrays.concat(bx, new byte[len + 1]);
        bx[2] = (byte) payloadLength(bx);
        bx[4] = (byte) deviceId;
        // Iterates len / 2 times, so ids beyond the cap are never read; id 258 is written as 1 and
        // 2.
        for (int i = 0; i < len / 2; i++) {
            bx[i * 2 + 8] = (byte) (ax[i] >> 8);
            bx[i * 2 + 9] = (byte) ax[i];
        }
        bx[bx.length - 1] = checksum(bx);
        return bx;
    }

    @Override
    public byte[] buildGetIds() {
        return new byte[0];
    }

    /**
     * Packs both values as 16-bit big-endian pairs in bytes 8 to 11.
     */
    @Override
    public byte[] buildSetPair(int first, int second) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 7, (byte) 49, (byte) 0, (byte) 2, (byte) 240, (byte) 17, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (first >> 8);
        flst[9] = (byte) first;
        flst[10] = (byte) (second >> 8);
        flst[11] = (byte) second;
        flst[12] = checksum(flst);
        return flst;
    }

    /**
     * All four dates must be non-null; each contributes a BCD hour and minute pair in bytes 8 to
     * 15, and i follows as 16 bits in 16 and 17.
     */
    @Override
    public byte[] buildGetDateRange(Date date, Date date2, Date date3, Date date4, int i) {
        byte[] flst = new byte[]{(byte) 35,
                (byte) 1,
                (byte) 5,
                (byte) 49,
                (byte) 0,
                (byte) 1,
                (byte) 3,
                (byte) 82,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = BcdUtils.bcdStringToBytes(date.getHours() + "")[0];
        flst[9] = BcdUtils.bcdStringToBytes(date.getMinutes() + "")[0];
        flst[10] = BcdUtils.bcdStringToBytes(date2.getHours() + "")[0];
        flst[11] = BcdUtils.bcdStringToBytes(date2.getMinutes() + "")[0];
        flst[12] = BcdUtils.bcdStringToBytes(date3.getHours() + "")[0];
        flst[13] = BcdUtils.bcdStringToBytes(date3.getMinutes() + "")[0];
        flst[14] = BcdUtils.bcdStringToBytes(date4.getHours() + "")[0];
        flst[15] = BcdUtils.bcdStringToBytes(date4.getMinutes() + "")[0];
        flst[16] = (byte) (i >> 8);
        flst[17] = (byte) i;
        flst[18] = checksum(flst);
        return flst;


    }

    @Override
    public byte[] buildGetSyncState() {
        return new byte[0];
    }


    @Override
    public byte[] buildGetTime() {
        return new byte[0];
    }

    /**
     * A request with no arguments and a fixed template.
     */
    @Override
    public byte[] buildGetUnit() {
        byte[] flst = new byte[]{
                (byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 128, (byte) 3, (byte) 35, (byte) 0
        };
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * Byte 8 is 1 for true and 0 for false.
     */
    @Override
    public byte[] buildSetUnit(boolean z) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 4, (byte) 49, (byte) 0, (byte) 1, (byte) 3, (byte) 97, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (z ? 1 : 0);
        flst[9] = checksum(flst);
        return flst;
    }

    @Override
    public byte[] buildSetProfile(TimeWindowConfig entity) {
        return new byte[0];
    }

    /**
     * A request with no arguments; only the device id and checksum vary.
     */
    @Override
    public byte[] buildGetProfile() {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 2, (byte) 1, (byte) 6, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    @Override
    public byte[] buildSetLight(boolean enable) {
        return new byte[0];
    }


    /**
     * The value goes in bytes 8 and 9 as a 16-bit big-endian value.
     */
    @Override
    public byte[] buildSetPeriod(int i) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 5, (byte) 49, (byte) 0, (byte) 1, (byte) 16, (byte) 2, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (i >> 8);
        flst[9] = (byte) i;
        flst[10] = checksum(flst);
        return flst;
    }


    /**
     * The 9-byte array yields 3 in byte 2, replacing the literal 4.
     */
    @Override
    public byte[] buildGetLog() {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 4, (byte) 49, (byte) 0, (byte) 2, (byte) 3, (byte) 98, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * Same capping and packing as buildSetIds, at most five 16-bit ids, but it differs in byte 7
     * of the template.
     */
    @Override
    public byte[] buildSetList(int[] ids) {
        int len = ids.length * 2 > 10 ? 10 : ids.length * 2;
        byte[] packet = new byte[]{(byte) 35, (byte) 1, (byte) 7, (byte) 49, (byte) 0, (byte) 1, (byte) 10, (byte) 11};
        packet = ByteArrays.concat(packet, new byte[len + 1]);
        packet[2] = (byte) payloadLength(packet);
        packet[4] = (byte) deviceId;
        for (int i = 0; i < len / 2; i++) {
            packet[i * 2 + 8] = (byte) (ids[i] >> 8);
            packet[i * 2 + 9] = (byte) ids[i];
        }
        packet[packet.length - 1] = checksum(packet);
        return packet;
    }

    @Override
    public byte[] buildGetHistory() {
        return new byte[0];
    }

    @Override
    public byte[] buildSetPointer(PointerInfo pointerInfo) {
        return new byte[0];
    }

    /**
     * Reads all fields through Calendar, including HOUR_OF_DAY for 0 to 23, and puts the year as
     * two digits in byte 8 ahead of the month-to-second BCD bytes.
     */
    @Override
    public byte[] buildSetDateIndex(int index, Date date) {
        byte[] result = new byte[]{
                (byte) 35,
                (byte) 1,
                (byte) 11,
                (byte) 49,
                (byte) 0,
                (byte) 1,
                (byte) 1,
                (byte) 8,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0};

        Calendar instance = Calendar.getInstance();
        instance.setTime(date);

        result[2] = (byte) payloadLength(result);
        result[4] = (byte) CommandPacketBuilder.deviceId;

        // The year minus 2000 is converted like the other fields, so only the first BCD byte is
        // sent.
        result[8] = BcdUtils.bcdStringToBytes(instance.get(Calendar.YEAR) - 2000 + "")[0];

        Log.w("BleService", "calendar.get(Calendar.YEAR)" + instance.get(Calendar.YEAR));

        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        int second = instance.get(Calendar.SECOND);
        byte monthByte = BcdUtils.bcdStringToBytes(month + "")[0];
        byte dayByte = BcdUtils.bcdStringToBytes(day + "")[0];
        byte hourByte = BcdUtils.bcdStringToBytes(hour + "")[0];
        byte minuteByte = BcdUtils.bcdStringToBytes(minute + "")[0];
        byte secondByte = BcdUtils.bcdStringToBytes(second + "")[0];

        result[9] = monthByte;
        result[10] = dayByte;
        result[11] = hourByte;
        result[12] = minuteByte;
        result[13] = secondByte;


        // The time zone bytes use the same arithmetic as buildSetDateValue: whole hours including
        // DST in byte 14 and the hundredths of an hour in byte 15.
        TimeZone timeZone = instance.getTimeZone();
        int offsetMinutes = TimeZoneFormat.parseOffsetMinutes(TimeZoneFormat.formatZoneOffset(timeZone));
        int dstSavings = instance.get(Calendar.DST_OFFSET) / 1000 / 60;
        float abs = ((float) (Math.abs(offsetMinutes) % 60)) / 60.0f;
        BigDecimal bigDecimal = new BigDecimal(abs);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        float floatValue = bigDecimal.floatValue() * 100.0f;
        result[14] = (byte) ((offsetMinutes + dstSavings) / 60);
        result[15] = (byte) floatValue;

        result[16] = (byte) (instance.get(Calendar.DAY_OF_WEEK) - 1);

        result[17] = checksum(result);

        return result;
    }

    @Override
    public byte[] buildSetSchedule(ColorSet colorSet) {
        return new byte[0];
    }

    @Override
    public byte[] buildSetFlag(boolean isOpen) {
        return new byte[0];
    }

    /**
     * Sends the low 8 bits of type in byte 8.
     */
    @Override
    public byte[] buildGetByType(int type) {
        byte[] result = new byte[]{(byte) 35, (byte) 1, (byte) 4, (byte) 49, (byte) 0, (byte) 1, (byte) 3, (byte) 81, (byte) 0, (byte) 0};
        result[2] = (byte) payloadLength(result);
        result[4] = (byte) deviceId;
        result[8] = (byte) type;
        result[9] = checksum(result);
        return result;
    }

    /**
     * A request with no arguments; only the device id and checksum vary.
     */
    @Override
    public byte[] buildGetExtendedInfo() {
        byte[] result = new byte[]{
                (byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 2, (byte) 3, (byte) 2, (byte) 0
        };
        result[2] = (byte) payloadLength(result);
        result[4] = (byte) deviceId;
        result[8] = checksum(result);
        return result;
    }


    /**
     * Byte 8 is 1 only when auto scan is on and otherwise stays 0; byte 2 is set late, but still
     * before the checksum.
     */
    @Override
    public byte[] buildSetSetting(ConnectOptions options) {
        byte[] result = new byte[]{(byte) 35, (byte) 1, (byte) 4, (byte) 49, (byte) 0, (byte) 4, (byte) 1, (byte) 5, (byte) 0, (byte) 0};
        result[4] = (byte) CommandPacketBuilder.deviceId;
        if (options.isAutoScan()) {
            result[8] = 1;
        }
        result[2] = (byte) payloadLength(result);
        result[9] = checksum(result);

        return result;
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

    /**
     * Sends the low 8 bits of i in byte 8.
     */
    @Override
    public byte[] buildSetCalibration(int i) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 4, (byte) 49, (byte) 0, (byte) 4, (byte) 0, (byte) 5, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) i;
        flst[9] = checksum(flst);
        return flst;
    }

    /**
     * The 9-byte array yields 3 in byte 2, replacing the literal 6, and the checksum takes byte 8.
     */
    @Override
    public byte[] buildGetAlarm() {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 6, (byte) 49, (byte) 0, (byte) 2, (byte) 16, (byte) 4, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * Type is one byte in byte 8 and value is a 16-bit big-endian pair in bytes 9 and 10.
     */
    @Override
    public byte[] buildSetAlarmPair(int type, int value) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 6, (byte) 49, (byte) 0, (byte) 4, (byte) 3, (byte) 51, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) type;
        flst[9] = (byte) (value >> 8);
        flst[10] = (byte) value;
        flst[11] = checksum(flst);
        return flst;
    }

    /**
     * A request with no arguments; only the device id and checksum vary.
     */
    @Override
    public byte[] buildGetRealtime() {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 4, (byte) 240, (byte) 48, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * Byte 4 takes the id argument; first, sixth and seventh are 16-bit big-endian pairs, and the
     * four values between them are single bytes.
     */
    @Override
    public byte[] buildSetFullConfig(int id, int first, int second, int third, int fourth, int fifth, int sixth, int seventh) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 12, (byte) 49, (byte) 0, (byte) 8, (byte) 6, (byte) 2, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) id;
        flst[8] = (byte) (first >> 8);
        flst[9] = (byte) first;
        flst[10] = (byte) second;
        flst[11] = (byte) third;
        flst[12] = (byte) fourth;
        flst[13] = (byte) fifth;
        flst[14] = (byte) (sixth >> 8);
        flst[15] = (byte) sixth;
        flst[16] = (byte) (seventh >> 8);
        flst[17] = (byte) seventh;
        flst[18] = checksum(flst);
        return flst;
    }

    /**
     * Converts milliseconds to whole seconds, sends the low 32 bits big-endian in bytes 8 to 11
     * and puts i in byte 12.
     */
    @Override
    public byte[] buildSetTimeFlag(long millis, int i) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 7, (byte) 49, (byte) 0, (byte) 1, (byte) 10, (byte) 10, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        // Integer division drops the remainder, so 1000999 ms becomes 1000 s, sent as 0, 0, 3,
        // 232.
        long seconds = millis / 1000;
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (seconds >> 24);
        flst[9] = (byte) (seconds >> 16);
        flst[10] = (byte) (seconds >> 8);
        flst[11] = (byte) seconds;
        flst[12] = (byte) i;
        flst[13] = checksum(flst);
        return flst;
    }

    /**
     * The value goes in bytes 8 and 9 as 16 bits, high byte first.
     */
    @Override
    public byte[] buildGetTimeRange(int i) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 5, (byte) 49, (byte) 0, (byte) 2, (byte) 240, (byte) 16, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (i >> 8);
        flst[9] = (byte) i;
        flst[10] = checksum(flst);
        return flst;
    }

    /**
     * Byte 8 carries the flag; the 10-byte array yields 4 in byte 2, replacing the literal 3.
     */
    @Override
    public byte[] buildSetEnable2(boolean enabled) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 1, (byte) 10, (byte) 13, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (enabled ? 1 : 0);
        flst[9] = checksum(flst);
        return flst;
    }

    /**
     * Blocks must hold at most 16 entries of at most 16 bytes each, or the row indexing throws.
     * Rows without a block stay all zero, and bytes 2 and 3 of each row are never written.
     */
    @Override
    public byte[] buildSetBlocks(int startIndex, byte[][] blocks) {
        // always 16 rows of 20 bytes: sequence number in bytes 0-1, data from byte 4
        byte[][] rows = new byte[16][20];
        for (int index = 0; index < blocks.length; index++) {
            byte[] row = new byte[20];
            // The sequence number is startIndex plus the block position, high byte first;
            // startIndex 300 with index 1 gives 301, written as 1 and 45.
            int sequence = startIndex + index;
            row[0] = (byte) (sequence >> 8);
            row[1] = (byte) sequence;
            for (int offset = 0; offset < blocks[index].length; offset++) {
                row[offset + 4] = blocks[index][offset];
            }
            rows[index] = row;
        }
        // The 16 rows are joined in order, so the result is 320 bytes whatever the number of
        // blocks.
        return concat(rows);
    }

    /**
     * A request with no arguments; only the device id and checksum vary.
     */
    @Override
    public byte[] buildGetCurrent() {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 2, (byte) 3, (byte) 82, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    /**
     * A request with no arguments; only the device id and checksum vary.
     */
    @Override
    public byte[] buildGetNext() {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 2, (byte) 1, (byte) 2, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    @Override
    public byte[] buildGetRecord(int i) {
        return new byte[0];
    }

    /**
     * A 7-byte packet in which byte 2 keeps its literal 3 and the checksum goes in byte 6.
     */
    @Override
    public byte[] buildGetAll() {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 255, (byte) 0};
        flst[4] = (byte) deviceId;
        flst[6] = checksum(flst);
        return flst;
    }

    @Override
    public byte[] buildSetInterval(int i, long start, long end) {
        return new byte[0];
    }

    @Override
    public byte[] buildGetInterval(int i) {
        return new byte[0];
    }

    /**
     * A request with no arguments; its 9 bytes yield 3 in byte 2.
     */
    @Override
    public byte[] buildGetStepsToday() {
        byte[] flst = new byte[]{(byte) 35, (byte) 0, (byte) 3, (byte) 49, (byte) 0, (byte) 2, (byte) 0, (byte) 2, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = checksum(flst);
        return flst;
    }

    @Override
    public byte[] buildGetDistance() {
        return new byte[0];
    }

    /**
     * Only the first flag of the pair is sent, as 1 or 0 in byte 8; the second flag is not read.
     */
    @Override
    public byte[] buildSetSportMode(BoolPair flagPair) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 3, (byte) 49, (byte) 0, (byte) 4, (byte) 3, (byte) 49, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) (flagPair.getFlagOne() ? 1 : 0);
        flst[9] = checksum(flst);
        return flst;
    }

    /**
     * A 7-byte packet in which byte 4 is first rather than the device id and byte 5 is second;
     * byte 2 becomes 1.
     */
    @Override
    public byte[] buildSetPairValues(int first, int second) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 1, (byte) 33, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) first;
        flst[5] = (byte) second;
        flst[6] = checksum(flst);
        return flst;
    }

    @Override
    public byte[] buildGetSportStatus() {
        return new byte[0];
    }

    /**
     * Sends the name after an 8-byte header, one byte per char, followed by the checksum. The
     * total is capped at 20 bytes, so at most 11 chars are sent.
     */
    @Override
    public byte[] buildSetName(String name) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 0, (byte) 49, (byte) 0, (byte) 1, (byte) 0, (byte) 3, (byte) 0};
        char[] toCharArray = name.toCharArray();
        // For the name "Watch" the length is 5 + 9 = 14: bytes 8 to 12 hold the characters and
        // byte 13 the checksum.
        int length = toCharArray.length + 9 > 20 ? 20 : toCharArray.length + 9;
        byte[] result = new byte[length];
        // Only the first 8 template bytes are copied; each char is cast to a byte, so only its low
        // 8 bits are sent.
        for (int i = 0; i < length - 1; i++) {
            if (i < 8) {
                result[i] = flst[i];
            } else {
                result[i] = (byte) toCharArray[i - 8];
            }
        }
        // Byte 2 becomes length minus six, 8 for "Watch", and byte 4 is the stored device id.
        result[2] = (byte) payloadLength(result);
        result[4] = (byte) deviceId;
        result[length - 1] = checksum(result);
        return result;
    }

    /**
     * The two values go into bytes 8 and 9 as single bytes.
     */
    @Override
    public byte[] buildSetRangeValues(int first, int second) {
        byte[] flst = new byte[]{(byte) 35, (byte) 1, (byte) 5, (byte) 49, (byte) 0, (byte) 4, (byte) 3, (byte) 50, (byte) 0, (byte) 0, (byte) 0};
        flst[2] = (byte) payloadLength(flst);
        flst[4] = (byte) deviceId;
        flst[8] = (byte) first;
        flst[9] = (byte) second;
        flst[10] = checksum(flst);
        return flst;
    }

    /**
     * Returns an empty array without building a packet.
     */
    @Override
    public byte[] buildSetRecord(SecondTime secondTime) {
        return new byte[0];
    }

}
