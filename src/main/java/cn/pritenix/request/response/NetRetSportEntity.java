/*
 * Holds a sport reply with the same two-level layout as the sleep entity, except that each daily
 * entry pairs day_time with distance. The outer list holds periods bounded by start_time and
 * end_time strings, each with its own list of entries.
 */
package cn.pritenix.request.response;

import java.util.List;

public class NetRetSportEntity {

    private String error;
    private List<DataListBeanX> data_list;

    public List<DataListBeanX> getData_list() {
        return data_list;
    }

    public String getError() {
        return error;
    }

    public void setData_list(List<DataListBeanX> data_list) {
        this.data_list = data_list;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * A separate class from the period types of the other entities despite the same name and
     * shape, so instances cannot be passed between them.
     */
    public static class DataListBeanX {

        private String end_time;
        private String start_time;
        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public static class DataListBean {

            private String day_time;
            /**
             * Kept as text with no unit or numeric check; a caller summing distances must parse
             * each value and handle null or non-numeric strings itself.
             */
            private String distance;

            public String getDay_time() {
                return day_time;
            }

            public String getDistance() {
                return distance;
            }

            public void setDay_time(String day_time) {
                this.day_time = day_time;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }
        }
    }
}
