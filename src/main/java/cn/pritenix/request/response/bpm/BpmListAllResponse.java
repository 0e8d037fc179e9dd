/*
 * Holds two lists of periods, a of ABean and b of BBean, where each period carries start_time,
 * end_time and a list of individual readings with high pressure, low pressure, pulse, measure_time
 * and bpm_data_id. The A and B branches have identical shapes but separate nested types, so a
 * change to one field set must be repeated in the other. Every class implements Serializable, so
 * the whole object graph can go through Java serialization.
 */
package cn.pritenix.request.response.bpm;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a member makes data serialized before the change unreadable.
 */
public class BpmListAllResponse  implements Serializable{


    /**
     * Neither list has a default, so each is null until set; the List implementation stored here
     * must itself be serializable for writing the object to succeed.
     */
    private List<ABean> a;
    private List<BBean> b;

    public List<ABean> getA() {
        return a;
    }

    public List<BBean> getB() {
        return b;
    }

    public void setA(List<ABean> a) {
        this.a = a;
    }

    public void setB(List<BBean> b) {
        this.b = b;
    }

    /**
     * Same fields as ABean but with its own reading type DataListBeanX, so elements of the two
     * branches cannot be assigned to each other.
     */
    public static class BBean implements Serializable {


        private String end_time;
        private String start_time;
        private List<DataListBeanX> data_list;

        public List<DataListBeanX> getData_list() {
            return data_list;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setData_list(List<DataListBeanX> data_list) {
            this.data_list = data_list;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        /**
         * Matches ABean.DataListBean field for field, including bpm_data_id; all values stay
         * strings.
         */
        public static class DataListBeanX implements Serializable {


            private String high_pressure;
            private String low_pressure;
            private String pulse;
            private String measure_time;
            private String bpm_data_id;

            public String getBpm_data_id() {
                return bpm_data_id;
            }

            public String getHigh_pressure() {
                return high_pressure;
            }

            public String getLow_pressure() {
                return low_pressure;
            }

            public String getMeasure_time() {
                return measure_time;
            }

            public String getPulse() {
                return pulse;
            }

            public void setBpm_data_id(String bpm_data_id) {
                this.bpm_data_id = bpm_data_id;
            }

            public void setHigh_pressure(String high_pressure) {
                this.high_pressure = high_pressure;
            }

            public void setLow_pressure(String low_pressure) {
                this.low_pressure = low_pressure;
            }

            public void setMeasure_time(String measure_time) {
                this.measure_time = measure_time;
            }

            public void setPulse(String pulse) {
                this.pulse = pulse;
            }
        }
    }

    /**
     * Each nested class must keep implementing Serializable, since serializing the outer object
     * walks into every list element and a non-serializable one throws NotSerializableException.
     */
    public static class ABean implements Serializable {


        private String end_time;
        private String start_time;
        /**
         * Readings for this period; nothing here checks that their measure_time falls between
         * start_time and end_time.
         */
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

        /**
         * Every field is a String, so this class serializes without further work; a new field of a
         * non-serializable type would break that.
         */
        public static class DataListBean implements Serializable {


            private String high_pressure;
            private String low_pressure;
            private String pulse;
            private String measure_time;
            private String bpm_data_id;

            public String getBpm_data_id() {
                return bpm_data_id;
            }

            public String getHigh_pressure() {
                return high_pressure;
            }

            public String getLow_pressure() {
                return low_pressure;
            }

            public String getMeasure_time() {
                return measure_time;
            }

            public String getPulse() {
                return pulse;
            }

            public void setBpm_data_id(String bpm_data_id) {
                this.bpm_data_id = bpm_data_id;
            }

            public void setHigh_pressure(String high_pressure) {
                this.high_pressure = high_pressure;
            }

            public void setLow_pressure(String low_pressure) {
                this.low_pressure = low_pressure;
            }

            public void setMeasure_time(String measure_time) {
                this.measure_time = measure_time;
            }

            public void setPulse(String pulse) {
                this.pulse = pulse;
            }
        }
    }

}
