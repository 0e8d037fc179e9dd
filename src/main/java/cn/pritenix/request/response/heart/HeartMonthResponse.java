/*
 * Holds a list of per-week heart-rate entries and an overall average kept as a string. equals
 * looks only at the average: both strings go through ParseUtils.parseIntSafe and the results are
 * compared, so data_list plays no part.
 */
package cn.pritenix.request.response.heart;

import app.util.ParseUtils;

import java.util.List;

public class HeartMonthResponse {

    private List<DataListBean> data_list;

    private String heart_rate_average;

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // The left operand is cast to float, so the int on the right is widened to float as well.
        // Two averages whose strings differ but parse to the same number compare equal.
        return obj instanceof HeartMonthResponse && (float) ParseUtils.parseIntSafe(((HeartMonthResponse) obj).getHeart_rate_average()) == ParseUtils.parseIntSafe(heart_rate_average);
    }

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public String getHeart_rate_average() {
        return heart_rate_average;
    }

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    public void setHeart_rate_average(String heart_rate_average) {
        this.heart_rate_average = heart_rate_average;
    }

    /**
     * One week's entry. Unlike the outer average, its heart_rate_average is already an int, paired
     * with a week_time string.
     */
    public static class DataListBean {

        private int heart_rate_average;
        private String week_time;

        public int getHeart_rate_average() {
            return heart_rate_average;
        }

        public String getWeek_time() {
            return week_time;
        }

        public void setHeart_rate_average(int heart_rate_average) {
            this.heart_rate_average = heart_rate_average;
        }

        public void setWeek_time(String week_time) {
            this.week_time = week_time;
        }

    }
}
