/*
 * Holds a heart-rate reply in two levels: an error string and a list of periods. Each period has
 * start and end time strings and its own list of readings pairing heart_rate with measure_time.
 * Every value stays a String, so parsing times and rates is left to callers, and unset fields and
 * lists are null.
 */
package cn.pritenix.request.response;

import java.util.List;

public class NetRetHeartEntity {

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
     * The X suffix separates the period type from the nested reading type DataListBean; both are
     * distinct from the like-named classes in the other entities and cannot be passed between
     * them.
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

            private String heart_rate;
            private String measure_time;

            public String getHeart_rate() {
                return heart_rate;
            }

            public String getMeasure_time() {
                return measure_time;
            }

            public void setHeart_rate(String heart_rate) {
                this.heart_rate = heart_rate;
            }

            public void setMeasure_time(String measure_time) {
                this.measure_time = measure_time;
            }
        }
    }
}
