package homedata;

import cn.pritenix.request.response.sport.SportDayResponse;
import app.util.ParseUtils;

/**
 * One day of steps for the home activity box, read from the day response. The progress is the
 * fraction of the step goal reached.
 */
public class SportDayData {
    private final SportDayResponse dayResponse;
    private long updateTime;

    public SportDayData(SportDayResponse dayResponse) {
        this.dayResponse = dayResponse;
    }

    public SportDayResponse getResponse() {
        return dayResponse;
    }

    /**
     * True when the day has no response or no entries inside the day.
     */
    public boolean isEmpty() {
        return dayResponse == null || dayResponse.getData_list() == null || dayResponse.getData_list().isEmpty();
    }

    public float getProgress() {
        return ParseUtils.parseFloatSafe(dayResponse.getStep_goal_finish_percent());
    }

    public String getSteps() {
        return dayResponse.getStep_number_total();
    }

    public String getStepGoal() {
        return dayResponse.getStep_goal();
    }

    public String getDistance() {
        return dayResponse.getDistance_total();
    }

    public String getCalories() {
        return dayResponse.getCalorie_total();
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
