/*
 * Checks that DateHelper's range starts land on local midnight and that date text is cut to the
 * day, with text in an unrecognised pattern parsing to 0.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateHelperTest {

    @Test
    public void rangeStartsAreLocalMidnightsCountingTheDayItself() {
        Calendar noon = Calendar.getInstance();
        // clear() drops the milliseconds and other fields taken from the current time, so the
        // millis compared below are exact.
        noon.clear();
        noon.set(2024, Calendar.MARCH, 31, 12, 30, 0);

        Calendar expected = Calendar.getInstance();
        expected.clear();
        expected.set(2024, Calendar.MARCH, 2, 0, 0, 0);
        // 29 days back plus the day itself make the 30-day range.
        assertEquals(expected.getTimeInMillis(), DateHelper.getMillis29DaysAgo(noon.getTimeInMillis()));

        // Reusing the cleared calendar keeps the time at midnight; the year range starts on the
        // same calendar date one year back.
        expected.set(2023, Calendar.MARCH, 31, 0, 0, 0);
        assertEquals(expected.getTimeInMillis(), DateHelper.getMillis1YearAgo(noon.getTimeInMillis()));
    }

    @Test
    public void dateTextIsCutToTheDayAndBadTextGivesZero() {
        assertEquals("2024-03-31", DateHelper.formatDateOnly("2024-03-31 12:30:00"));
        assertEquals(0L, DateHelper.parseToMillis("31/03/2024"));
    }
}
