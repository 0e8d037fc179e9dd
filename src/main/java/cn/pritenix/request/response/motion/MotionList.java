/*
 * Holds motion entries grouped by day: data_list has one DataListBeanX per day, each with a
 * day_time and its own list of DataListBean entries. getAllData reads that nesting and caches a
 * flat list of all entries in allDataList, the one piece of state shared between calls. The cache
 * is built once and setData_list does not clear it, so data_list should be set before the first
 * call that builds it.
 */
package cn.pritenix.request.response.motion;

import java.util.ArrayList;
import java.util.List;

public class MotionList {

    private List<DataListBeanX> data_list;

    /**
     * Flattens the entries of all days into one list, built once and cached.
     */
    public List<DataListBeanX.DataListBean> getAllData() {
        // The cache check comes first, so later calls return the same list without reading
        // data_list again.
        if (allDataList == null) {
            List<DataListBeanX> dataListBeanXES = getData_list();
            // Null and empty inputs return null without filling the cache, so a later call made
            // after setData_list still builds it.
            if (dataListBeanXES == null)
                return null;
            // An empty day list yields null, not an empty list, so callers have to check for null.
            if (dataListBeanXES.size() == 0)
                return null;
            // If every day has a null data_list, the loop adds nothing and an empty list is
            // cached. For example, two such days give a list of size 0, and later calls never
            // return null.
            allDataList = new ArrayList<>();
            // Entries keep day order then in-day order: days with 3 and 2 entries give 5, the
            // first day's 3 first. A day whose data_list is null is skipped, as addAll would throw
            // NullPointerException.
            for (DataListBeanX dataListBeanX : dataListBeanXES) {
                if (dataListBeanX.getData_list() != null) {
                    allDataList.addAll(dataListBeanX.getData_list());
                }
            }
        }
        // This is the cached list itself, so changes a caller makes to it show up in every later
        // call.
        return allDataList;

    }

    /**
     * Null until getAllData first sees a non-empty data_list.
     */
    private List<DataListBeanX.DataListBean> allDataList;

    public List<DataListBeanX> getData_list() {
        return data_list;
    }

    public void setData_list(List<DataListBeanX> data_list) {
        this.data_list = data_list;
    }

    /**
     * One day: a day_time plus the entries recorded under it.
     */
    public static class DataListBeanX {

        private String day_time;

        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public String getDay_time() {
            return day_time;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        public void setDay_time(String day_time) {
            this.day_time = day_time;
        }

        /**
         * One motion entry. Every value, durations and ids included, is a string stored as given.
         */
        public static class DataListBean {
            private String rest_duration;
            private String start_time;
            private String total_duration;
            private String train_duration;
            private String week_day;
            private String calorie;
            private String distance;
            private String group;
            private String image;
            private String mode;
            private String motion_id;


            public String getCalorie() {
                return calorie;
            }

            public String getDistance() {
                return distance;
            }

            public String getGroup() {
                return group;
            }

            public String getImage() {
                return image;
            }

            public String getMode() {
                return mode;
            }

            public String getMotion_id() {
                return motion_id;
            }

            public String getRest_duration() {
                return rest_duration;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getTotal_duration() {
                return total_duration;
            }

            public String getTrain_duration() {
                return train_duration;
            }

            public String getWeek_day() {
                return week_day;
            }

            public void setCalorie(String calorie) {
                this.calorie = calorie;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setGroup(String group) {
                this.group = group;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public void setMotion_id(String motion_id) {
                this.motion_id = motion_id;
            }

            public void setRest_duration(String rest_duration) {
                this.rest_duration = rest_duration;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setTotal_duration(String total_duration) {
                this.total_duration = total_duration;
            }

            public void setTrain_duration(String train_duration) {
                this.train_duration = train_duration;
            }

            public void setWeek_day(String week_day) {
                this.week_day = week_day;
            }

        }
    }
}
