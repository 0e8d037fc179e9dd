/*
 * Checks two helpers. ScanRecordParser turns a raw advertising record into an array of strings,
 * and ParamValidator accepts a start and end only when both are well-formed calendar dates with
 * the start first.
 */
package com.syveria.ble.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Watch scan records and the upload date rules LeDeviceManager and LeManager rest on. */
public class ScanRecordParserTest {

    @Test
    public void recordGivesServiceUuidNameAndManufacturerHex() {
        // The record holds three AD structures, each a length and then a type: 17/0x07 with
        // sixteen UUID bytes, 5/0x09 with the name, and 3/0xFF with manufacturer bytes 12 AB; a
        // zero length ends it.
        byte[] record = {
                17, 0x07, 0x0F, 0x0E, 0x0D, 0x0C, 0x0B, 0x0A, 0x09, 0x08,
                0x07, 0x06, 0x05, 0x04, 0x03, 0x02, 0x01, 0x00,
                5, 0x09, 'L', 'I', 'F', 'E',
                3, (byte) 0xFF, 0x12, (byte) 0xAB,
                0, 0, 0};
        String[] parsed = ScanRecordParser.parseScanRecord(record);
        // The UUID bytes arrive lowest first, so the last byte, 0x00, leads the string; index 1 of
        // the result is not checked.
        assertEquals("00010203-0405-0607-0809-0A0B0C0D0E0F", parsed[0]);
        assertEquals("LIFE", parsed[2]);
        assertEquals("12AB", parsed[3]);
    }

    @Test
    public void uploadRangeNeedsRealDatesInOrder() {
        assertTrue(ParamValidator.isValidRange("2024-03-09-17-45", "2024-03-10-00-00"));
        assertFalse(ParamValidator.isValidRange("2024-03-10-00-00", "2024-03-09-17-45"));
        // February 30 is rejected, and so are fields written without leading zeros.
        assertFalse(ParamValidator.isValidDate("2024-02-30-10-00"));
        assertFalse(ParamValidator.isValidDate("2024-3-9-17-45"));
    }
}
