/*
 * Feeds fixed inputs to BleCommandBuilder and compares the exact payload bytes for two numeric
 * values, a date string and a set of two app switches.
 */
package com.syveria.ble.util;

import static org.junit.Assert.assertArrayEquals;

import com.syveria.ble.entity.AppModel;

import org.junit.Test;

/** Syveria watch payloads: opcode first, multi-byte values low byte first. */
public class BleCommandBuilderTest {

    @Test
    public void valuesAreWrittenLowByteFirst() {
        // Opcode 31 is followed by three value bytes and opcode 54 by four, so 0x123456 gives 56
        // 34 12 and 0x12345678 gives 78 56 34 12.
        assertArrayEquals(new byte[]{31, 0x56, 0x34, 0x12}, BleCommandBuilder.buildValue31(0x123456));
        assertArrayEquals(new byte[]{54, 0x78, 0x56, 0x34, 0x12}, BleCommandBuilder.buildValue54(0x12345678));
    }

    @Test
    public void datesAreYearSince2000MonthDayHourMinute() {
        // The year 2024 is sent as 24, the year minus 2000, and month, day, hour and minute follow
        // as plain numbers.
        assertArrayEquals(new byte[]{24, 3, 9, 17, 45}, BleCommandBuilder.encodeDate5("2024-03-09-17-45"));
    }

    @Test
    public void appSwitchesPackOneBitPerApp() {
        AppModel apps = new AppModel();
        apps.isOn_facebook = true;
        apps.isOn_twitter = true;
        byte[] payload = BleCommandBuilder.buildAppSwitches(apps);
        // With Facebook and Twitter on, the byte after opcode 18 is 0x21, so bits 0 and 5 are set;
        // bytes after the second are not checked.
        assertArrayEquals(new byte[]{18, 0x21}, new byte[]{payload[0], payload[1]});
    }
}
