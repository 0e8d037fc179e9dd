/*
 * Holds one month's sport summary with the same totals, goal and completion-percent fields as the
 * day and week responses. Its list holds per-week entries, each with a week time string, a calorie
 * value and run and walk step counts. Everything is stored as strings through plain accessors.
 * equals treats two month responses as the same when their parsed step totals and goals match.
 */
package cn.pritenix.request.response.sport;

import app.util.ParseUtils;

import java.util.List;

public class SportMonthResponse {
    private String calorie_total;
    private List<DataListBean> data_list;
    private String distance_run_total;
    private String distance_total;
    private String distance_walk_total;
    private String step_goal;
    private String step_goal_finish_percent;
    private String step_number_total;

    @Override
    public boolean equals(Object obj) {
        // Null is unequal, and any object that is not a SportMonthResponse falls through to false.
        if (obj == null) {
            return false;
        }
        if (obj instanceof SportMonthResponse) {
            SportMonthResponse m = (SportMonthResponse) obj;
            // The total is parsed as long and the goal as int through ParseUtils, so the parsed
            // values are compared rather than the raw strings.
            long mstep = ParseUtils.parseLongSafe(m.getStep_number_total());
            long step = ParseUtils.parseLongSafe(step_number_total);
            int mgoal = ParseUtils.parseIntSafe(m.getStep_goal());
            int goal = ParseUtils.parseIntSafe(step_goal);
            // Calorie and distance totals, the percent and the weekly entries are ignored: totals
            // of 240000 and goals of 10000 on both sides compare equal.
            return (mstep == step && mgoal == goal);
        }
        return false;
    }

    public String getCalorie_total() {
        return calorie_total;
    }

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public String getDistance_run_total() {
        return distance_run_total;
    }

    public String getDistance_total() {
        return distance_total;
    }

    public String getDistance_walk_total() {
        return distance_walk_total;
    }

    public String getStep_goal() {
        return step_goal;
    }

    public String getStep_goal_finish_percent() {
        return step_goal_finish_percent;
    }

    public String getStep_number_total() {
        return step_number_total;
    }

    public void setCalorie_total(String calorie_total) {
        this.calorie_total = calorie_total;
    }

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    public void setDistance_run_total(String distance_run_total) {
        this.distance_run_total = distance_run_total;
    }

    public void setDistance_total(String distance_total) {
        this.distance_total = distance_total;
    }

    public void setDistance_walk_total(String distance_walk_total) {
        this.distance_walk_total = distance_walk_total;
    }

    public void setStep_goal(String step_goal) {
        this.step_goal = step_goal;
    }

    public void setStep_goal_finish_percent(String step_goal_finish_percent) {
        this.step_goal_finish_percent = step_goal_finish_percent;
    }

    public void setStep_number_total(String step_number_total) {
        this.step_number_total = step_number_total;
    }

    /**
     * One week within the month, identified by week_time; unlike a day slot it carries no start or
     * end time and no index.
     */
    public static class DataListBean {
        private String calorie;
        private String step_number_run;
        private String step_number_walk;
        private String week_time;

        public String getCalorie() {
            return calorie;
        }

        public String getStep_number_run() {
            return step_number_run;
        }

        public String getStep_number_walk() {
            return step_number_walk;
        }

        public String getWeek_time() {
            return week_time;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }

        public void setStep_number_run(String step_number_run) {
            this.step_number_run = step_number_run;
        }

        public void setStep_number_walk(String step_number_walk) {
            this.step_number_walk = step_number_walk;
        }

        public void setWeek_time(String week_time) {
            this.week_time = week_time;
        }
    }
}
