package homedata;

import cn.pritenix.request.response.sleep.SleepDayResponse;
import app.util.ParseUtils;

/**
 * One day of sleep for the home sleep box, read from the day response. Durations are "HH:mm"
 * texts; the percent is the fraction of the goal reached.
 */
public class SleepSummary {
    private final SleepDayResponse sleepRecord;
    private long updateTime;

    public SleepSummary(SleepDayResponse sleepRecord) {
        this.sleepRecord = sleepRecord;
    }

    public SleepDayResponse getSleepRecord() {
        return sleepRecord;
    }

    /**
     * True when the day has no legal sleep record.
     */
    public boolean isEmpty() {
        return sleepRecord == null || !sleepRecord.isLegal();
    }

    public float getPercent() {
        return ParseUtils.parseFloatSafe(sleepRecord.getSleep_goal_finish_percent());
    }

    public String getGoalDuration() {
        return sleepRecord.getSleep_goal();
    }

    public String getTotalDuration() {
        return sleepRecord.getTotal_duration();
    }

    public String getLightDuration() {
        return sleepRecord.getLight_sleep_duration();
    }

    public String getDeepDuration() {
        return sleepRecord.getDeep_sleep_duration();
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
