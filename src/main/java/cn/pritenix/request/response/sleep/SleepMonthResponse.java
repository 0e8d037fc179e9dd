/*
 * Holds a month-level sleep summary (total, sleep, light, deep and wake durations, wake count, the
 * goal and its completion percent), all as strings, plus a list of entries each keyed by a
 * week_time string with its own deep, light and wake durations. The class only stores and returns
 * these values. Its one piece of logic is equals, which compares parsed total duration and sleep
 * goal in the same way as the day, week and year summaries.
 */
package cn.pritenix.request.response.sleep;

import app.util.ParseUtils;

import java.util.List;

public class SleepMonthResponse {
    private String total_duration;
    private String light_sleep_duration;
    private String deep_sleep_duration;
    private String sleep_duration;
    private String wake_number;
    private String wake_duration;
    private String sleep_goal;
    private String sleep_goal_finish_percent;
    /**
     * Entries are kept in the order they are set; nothing in this class sorts or checks them.
     */
    private List<DataListBean> data_list;

    /**
     * Two summaries are equal when ParseUtils.parseHoursFloat gives exactly equal floats for both
     * total_duration and sleep_goal; the durations, wake count, percent and entry list are not
     * looked at. Example: equal totals and goals with a different data_list still compare equal.
     */
    @Override
    public boolean equals(Object object) {
        // A null argument, or an object of another class, returns false.
        if (object == null) {
            return false;
        }
        if (object instanceof SleepMonthResponse) {
            SleepMonthResponse sleepDayResponse = (SleepMonthResponse) object;
            float response_total_duration = ParseUtils.parseHoursFloat(sleepDayResponse.getTotal_duration());
            float local_total_duration = ParseUtils.parseHoursFloat(total_duration);

            float response_sleep_goal = ParseUtils.parseHoursFloat(sleepDayResponse.getSleep_goal());
            float local_sleep_goal = ParseUtils.parseHoursFloat(sleep_goal);
            // Both conditions must hold; a mismatch in either value falls through to false.
            if (response_total_duration == local_total_duration &&
                    response_sleep_goal == local_sleep_goal) {
                return true;
            }
        }
        return false;
    }

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public String getDeep_sleep_duration() {
        return deep_sleep_duration;
    }

    public String getLight_sleep_duration() {
        return light_sleep_duration;
    }

    public String getSleep_duration() {
        return sleep_duration;
    }

    public String getSleep_goal() {
        return sleep_goal;
    }

    public String getTotal_duration() {
        return total_duration;
    }

    public String getWake_duration() {
        return wake_duration;
    }

    public String getWake_number() {
        return wake_number;
    }

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    public void setDeep_sleep_duration(String deep_sleep_duration) {
        this.deep_sleep_duration = deep_sleep_duration;
    }

    public void setLight_sleep_duration(String light_sleep_duration) {
        this.light_sleep_duration = light_sleep_duration;
    }

    public void setSleep_duration(String sleep_duration) {
        this.sleep_duration = sleep_duration;
    }

    public void setSleep_goal(String sleep_goal) {
        this.sleep_goal = sleep_goal;
    }

    public void setTotal_duration(String total_duration) {
        this.total_duration = total_duration;
    }

    public void setWake_duration(String wake_duration) {
        this.wake_duration = wake_duration;
    }

    public void setWake_number(String wake_number) {
        this.wake_number = wake_number;
    }

    /**
     * The percent stays a raw string and plays no part in equals.
     */
    public String getSleep_goal_finish_percent() {
        return sleep_goal_finish_percent;
    }

    public void setSleep_goal_finish_percent(String sleep_goal_finish_percent) {
        this.sleep_goal_finish_percent = sleep_goal_finish_percent;
    }

    /**
     * One row per week of the month, identified by week_time; unlike the summary, it has no total,
     * sleep duration or goal fields.
     */
    public static class DataListBean {
        private String deep_sleep_duration;
        private String light_sleep_duration;
        private String wake_duration;
        private String week_time;

        public String getDeep_sleep_duration() {
            return deep_sleep_duration;
        }

        public String getLight_sleep_duration() {
            return light_sleep_duration;
        }

        public String getWake_duration() {
            return wake_duration;
        }

        public String getWeek_time() {
            return week_time;
        }

        public void setDeep_sleep_duration(String deep_sleep_duration) {
            this.deep_sleep_duration = deep_sleep_duration;
        }

        public void setLight_sleep_duration(String light_sleep_duration) {
            this.light_sleep_duration = light_sleep_duration;
        }

        public void setWake_duration(String wake_duration) {
            this.wake_duration = wake_duration;
        }

        public void setWeek_time(String week_time) {
            this.week_time = week_time;
        }
    }
}
