/*
 * Checks NumberFormatter's clock and minute-second durations, compact counts that change unit past
 * a threshold, and decimals that are cut to a maximum number of fraction digits.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberFormatterTest {

    @Test
    public void clockShowsHoursOnlyWhenThereAreAny() {
        // 3725000 ms is 1 h 2 min 5 s; the hour field is not padded, while the hourless form pads
        // minutes to two digits.
        assertEquals("1:02:05", NumberFormatter.formatClock(3_725_000L));
        assertEquals("01:05", NumberFormatter.formatClock(65_000L));
        // Minutes never roll into hours in the minute-second form.
        assertEquals("62'05\"", NumberFormatter.formatMinSecInt(3725));
    }

    @Test
    public void compactCountsSwitchUnitAtEachThreshold() {
        // 99999 stays plain with separators; 123456 becomes 123.46K with the flag true, but 12.35
        // of the passed unit w (ten thousand) with it false.
        assertEquals("99,999", NumberFormatter.formatCompactCount("99999", true, "w", "y"));
        assertEquals("123.46K", NumberFormatter.formatCompactCount("123456", true, "w", "y"));
        assertEquals("2.5M", NumberFormatter.formatCompactCount("2500000", true, "w", "y"));
        assertEquals("12.35w", NumberFormatter.formatCompactCount("123456", false, "w", "y"));
        assertEquals("0", NumberFormatter.formatCompactCount("not a number", true, "w", "y"));
    }

    @Test
    public void fractionDigitsAreCappedNotPadded() {
        // Trailing zeros are dropped, so 2.0 prints as 2, and grouping separators still appear.
        assertEquals("1.25", NumberFormatter.formatWithMaxDigits(1.25f, 2));
        assertEquals("2", NumberFormatter.formatWithMaxDigits(2.0f, 2));
        assertEquals("1,234.6", NumberFormatter.formatWithMaxDigits(1234.56f, 1));
    }
}
