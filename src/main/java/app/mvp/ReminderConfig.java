/*
 * Holds a primary and a secondary time window config and edits them by rebuilding each through its
 * builder with one field changed, so every setter replaces the config instead of mutating it. Each
 * bulk setter touches only configs that are already non-null, so it does nothing until
 * setPrimaryConfig or setSecondaryConfig has supplied them.
 */
package app.mvp;

import java.util.Date;

import app.ble.timesync.TimeWindowConfig;

public class ReminderConfig {

    private TimeWindowConfig primaryConfig;
    private TimeWindowConfig secondaryConfig;

    public TimeWindowConfig getPrimaryConfig() {
        return primaryConfig;
    }

    public TimeWindowConfig getSecondaryConfig() {
        // Lazily fills in a default: disabled, start and end both set to the current time, offset
        // 60 and count 0. After this getter has run the field is non-null, so isConfigured then
        // depends only on the primary config.
        if (secondaryConfig == null){
            Date date = new Date();
            secondaryConfig = new TimeWindowConfig.TimeWindowConfigBuilder().withEnabled(false).withStartDate(date)
                    .withEndDate(date).withOffsetMillis(60).withCount(0).build();
        }
        return secondaryConfig;
    }

    public boolean isConfigured() {
        return primaryConfig != null && secondaryConfig != null;
    }

    public void setEnabled(boolean enabled) {
        if(primaryConfig != null) {
            // Start, end and offset are copied from the old config and only the enabled value is
            // new; setEnabled(false) keeps both configs' dates but disables both.
            primaryConfig = new TimeWindowConfig.TimeWindowConfigBuilder()
                    .withStartDate(primaryConfig.getStartDate())
                    .withEndDate(primaryConfig.getEndDate())
                    .withOffsetMillis(primaryConfig.getOffsetMillis())
                    .withEnabled(enabled)
                    .build();
        }
        if(secondaryConfig != null) {
            secondaryConfig = new TimeWindowConfig.TimeWindowConfigBuilder()
                    .withStartDate(secondaryConfig.getStartDate())
                    .withEndDate(secondaryConfig.getEndDate())
                    .withOffsetMillis(secondaryConfig.getOffsetMillis())
                    .withEnabled(enabled)
                    .build();
        }

    }

    public void setStartDate(Date date) {
        // A null date leaves both configs unchanged; otherwise the same start date goes to both,
        // and each keeps its own end, offset and enabled flag.
        if(primaryConfig != null && date != null) {
            primaryConfig = new TimeWindowConfig.TimeWindowConfigBuilder().withStartDate(date)
                    .withEndDate(primaryConfig.getEndDate())
                    .withOffsetMillis(primaryConfig.getOffsetMillis())
                    .withEnabled(primaryConfig.isEnabled())
                    .build();
        }

        if(secondaryConfig != null && date != null) {
            secondaryConfig = new TimeWindowConfig.TimeWindowConfigBuilder()
                    .withStartDate(date)
                    .withEndDate(secondaryConfig.getEndDate())
                    .withOffsetMillis(secondaryConfig.getOffsetMillis())
                    .withEnabled(secondaryConfig.isEnabled())
                    .build();
        }
    }

    public void setInterval(int interval){
        // Only the secondary config takes an interval; the value is passed to withOffsetMillis, so
        // setInterval(60) gives the same offset as the lazy default.
        if(secondaryConfig != null) {
            secondaryConfig = new TimeWindowConfig.TimeWindowConfigBuilder()
                    .withStartDate(secondaryConfig.getStartDate())
                    .withEndDate(secondaryConfig.getEndDate())
                    .withOffsetMillis(interval)
                    .withEnabled(secondaryConfig.isEnabled())
                    .build();
        }
    }

    public void setEndDate(Date date) {
        // Mirrors setStartDate: a null date is ignored, and each config keeps its own start,
        // offset and enabled flag.
        if(primaryConfig != null && date != null) {
            primaryConfig =new TimeWindowConfig.TimeWindowConfigBuilder()
                    .withStartDate(primaryConfig.getStartDate())
                    .withEndDate(date)
                    .withOffsetMillis(primaryConfig.getOffsetMillis())
                    .withEnabled(primaryConfig.isEnabled())
                    .build();
        }

        if(secondaryConfig != null && date != null) {
            secondaryConfig = new TimeWindowConfig.TimeWindowConfigBuilder()
                    .withStartDate(secondaryConfig.getStartDate())
                    .withEndDate(date)
                    .withOffsetMillis(secondaryConfig.getOffsetMillis())
                    .withEnabled(secondaryConfig.isEnabled())
                    .build();
        }
    }

    public void setPrimaryConfig(TimeWindowConfig primaryConfig) {
        this.primaryConfig = primaryConfig;
    }

    public void setSecondaryConfig(TimeWindowConfig secondaryConfig) {
        this.secondaryConfig = secondaryConfig;
    }

}
