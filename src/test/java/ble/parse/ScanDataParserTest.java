package ble.parse;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** QN broadcast weights: hex-encoded ASCII digits with the point set by the unit. */
public class ScanDataParserTest {

    @Test
    public void weightDigitsGetTheUnitsDecimalPoint() {
        assertEquals(12.3, ScanDataParser.parseWeight("30313233", 0), 0);
        assertEquals(1.23, ScanDataParser.parseWeight("30313233", 1), 0);
        assertEquals(25.4, ScanDataParser.inchesToCm(10.0), 0);
    }
}
