/*
 * Holds a UV reply: an error string and a list of periods, each with start and end time strings
 * and a list of readings pairing measure_time with uv. It matches the heart-rate entity in shape,
 * with uv in place of heart_rate, and stores every value as an unparsed String.
 */
package cn.pritenix.request.response;

import java.util.List;

public class NetRetUvEntity {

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

            /**
             * Named measure_time like the heart-rate readings, while the sleep and sport entries
             * use day_time instead.
             */
            private String measure_time;
            private String uv;

            public String getMeasure_time() {
                return measure_time;
            }

            public String getUv() {
                return uv;
            }

            public void setMeasure_time(String measure_time) {
                this.measure_time = measure_time;
            }

            public void setUv(String uv) {
                this.uv = uv;
            }
        }
    }
}
