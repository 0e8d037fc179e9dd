/*
 * Holds one day's sleep summary as strings (wake count, total, sleep, wake, light and deep
 * durations, the goal and its completion percent) plus a list of timed segments, each with a start
 * time, an end time and a status string. The night's start and end times come from the first and
 * last segments of that list, so the list must be kept in time order. equals treats two responses
 * as the same when their parsed total duration and sleep goal match, ignoring every other field.
 */
package cn.pritenix.request.response.sleep;

import app.util.ParseUtils;

import java.util.List;

/**
 * 睡眠日数据
 */
public class SleepDayResponse {
    private String wake_number;
    private String total_duration;
    private String sleep_duration;
    private String wake_duration;
    private String light_sleep_duration;
    private String deep_sleep_duration;
    private String sleep_goal;
    private String sleep_goal_finish_percent;

    /**
     * Segment order matters: index 0 gives the start time and the last index gives the end time.
     */
    private List<DataListBean> data_list;

    /**
     * Leaves every field null, so isLegal is false until a segment list is set.
     */
    public SleepDayResponse() {

    }

    /**
     * Equality uses only total_duration and sleep_goal, each passed through
     * ParseUtils.parseHoursFloat and compared with exact float ==. Example: two responses with
     * equal parsed totals and goals but a different wake_number or different segments are equal,
     * since the segment list is never compared.
     */
    @Override
    public boolean equals(Object object) {
        // null and objects of other classes both yield false.
        if (object == null) {
            return false;
        }
        if (object instanceof SleepDayResponse) {
            SleepDayResponse sleepDayResponse = (SleepDayResponse) object;
            float response_total_duration = ParseUtils.parseHoursFloat(sleepDayResponse.getTotal_duration());
            float local_total_duration = ParseUtils.parseHoursFloat(total_duration);

            float response_sleep_goal = ParseUtils.parseHoursFloat(sleepDayResponse.getSleep_goal());
            float local_sleep_goal = ParseUtils.parseHoursFloat(sleep_goal);
            if (response_total_duration == local_total_duration &&
                    response_sleep_goal == local_sleep_goal) {
                return true;
            }
        }

        return false;
    }

    public String getDeep_sleep_duration() {
        return deep_sleep_duration;
    }

    public String getLight_sleep_duration() {
        return light_sleep_duration;
    }

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public String getSleep_duration() {
        return sleep_duration;
    }

    public String getSleep_goal() {
        return sleep_goal;
    }

    public String getSleep_goal_finish_percent() {
        return sleep_goal_finish_percent;
    }

    /**
     * Returns null when there are no segments, otherwise the end time of the last segment;
     * segments A then B give B's end time.
     */
    public String getSleepEndTime() {
        return data_list == null || data_list.size() == 0 ? null :
                data_list.get(data_list.size() - 1).getEnd_time();
    }

    /**
     * Mirrors getSleepEndTime: null when there are no segments, otherwise the first segment's
     * start time.
     */
    public String getSleepStartTime() {
        return data_list == null || data_list.size() == 0 ? null :
                data_list.get(0).getStart_time();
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

    /**
     * Legal means the segment list is non-null with at least one entry; the summary strings are
     * not checked.
     */
    public boolean isLegal() {
        return data_list != null && data_list.size() > 0;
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

    public void setSleep_goal_finish_percent(String sleep_goal_finish_percent) {
        this.sleep_goal_finish_percent = sleep_goal_finish_percent;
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

    public static class DataListBean {
        private String start_time;
        private String end_time;
        private String sleep_status;

        public DataListBean() {
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getSleep_status() {
            return sleep_status;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setSleep_status(String sleep_status) {
            this.sleep_status = sleep_status;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        /**
         * Sets all three segment fields in one step, whereas the no-arg constructor leaves them
         * null for the setters to fill.
         */
        public DataListBean(String start_time, String end_time, String sleep_status) {
            this.start_time = start_time;
            this.end_time = end_time;
            this.sleep_status = sleep_status;
        }
    }

    /**
     * Fills every field in one call, taking the arguments in the order the fields are declared;
     * the list reference is stored as passed.
     */
    public SleepDayResponse(String wake_number, String total_duration, String sleep_duration, String wake_duration, String light_sleep_duration, String deep_sleep_duration, String sleep_goal, String sleep_goal_finish_percent, List<DataListBean> data_list) {
        this.wake_number = wake_number;
        this.total_duration = total_duration;
        this.sleep_duration = sleep_duration;
        this.wake_duration = wake_duration;
        this.light_sleep_duration = light_sleep_duration;
        this.deep_sleep_duration = deep_sleep_duration;
        this.sleep_goal = sleep_goal;
        this.sleep_goal_finish_percent = sleep_goal_finish_percent;
        this.data_list = data_list;
    }
}
