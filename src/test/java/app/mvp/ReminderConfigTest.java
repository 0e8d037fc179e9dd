/*
 * Checks that a reminder config holds a primary time window and a secondary interval window, and
 * that its setters rebuild those windows while keeping the values they don't set.
 */
package app.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import app.ble.timesync.TimeWindowConfig;

public class ReminderConfigTest {

    @Test
    public void settersRebuildTheConfigsTheyHold() {
        ReminderConfig config = new ReminderConfig();
        config.setEnabled(true);
        // Enabling alone creates no primary window, and without one the config does not count as
        // configured.
        assertNull(config.getPrimaryConfig());
        assertFalse(config.isConfigured());

        Date start = new Date(1_000L);
        Date end = new Date(2_000L);
        config.setPrimaryConfig(new TimeWindowConfig.TimeWindowConfigBuilder()
                .withStartDate(start).withEndDate(end).withOffsetMillis(5).build());
        // The secondary part starts as a disabled default with a 60 interval.
        assertEquals(60, config.getSecondaryConfig().getOffsetMillis());
        assertTrue(config.isConfigured());

        // Each of these setters rebuilds the windows, and setStartDate(null) leaves the stored
        // start date, end date and offset as they were.
        config.setEnabled(true);
        config.setInterval(30);
        config.setStartDate(null);

        TimeWindowConfig primary = config.getPrimaryConfig();
        assertTrue(primary.isEnabled());
        assertEquals(start, primary.getStartDate());
        assertEquals(end, primary.getEndDate());
        assertEquals(5, primary.getOffsetMillis());
        assertTrue(config.getSecondaryConfig().isEnabled());
        // The interval is kept as the secondary window's offset, so setInterval(30) reads back as
        // 30 there.
        assertEquals(30, config.getSecondaryConfig().getOffsetMillis());
    }
}
