/*
 * Holds two summary blocks, a and b, each with averaged high pressure, low pressure and pulse as
 * strings plus a list of timed readings. Equality is based on parsed numbers: the outer equals
 * requires both blocks to be present on each side and equal, and each block compares its three
 * averages as integers together with the size of its reading list. getLastData returns the final
 * reading of a block, or null when it has none.
 */
package cn.pritenix.request.response.bpm;

import app.util.ParseUtils;

import java.util.List;

public class BpmDayResponse {

    /**
     * Both blocks must be non-null on each side for equals to ever return true.
     */
    private Bean a;
    private Bean b;


    /**
     * Two responses match only if a equals a and b equals b; if any of the four blocks is null the
     * result is false, so even two responses with all blocks unset compare unequal.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }

        if (obj instanceof BpmDayResponse) {
            boolean isMatchFirst = false;
            boolean isMatchSecond = false;
            BpmDayResponse targetObj = (BpmDayResponse) obj;

            Bean scoureFirst = this.a;
            Bean scoureSecond = this.b;

            Bean targetFirst = targetObj.getA();
            Bean targetSecond = targetObj.getB();


            if (scoureFirst != null && targetFirst != null) {
                isMatchFirst = scoureFirst.equals(targetFirst);
            }


            if (scoureSecond != null && targetSecond != null) {
                isMatchSecond = scoureSecond.equals(targetSecond);
            }

            if (isMatchFirst && isMatchSecond) {
                return true;
            }
        }


        return false;
    }

    public Bean getA() {
        return a;
    }

    public Bean getB() {
        return b;
    }

    public void setA(Bean a) {
        this.a = a;
    }

    public void setB(Bean b) {
        this.b = b;
    }

    /**
     * A block's averages stay strings; comparisons parse them on each call rather than storing
     * numbers.
     */
    public static class Bean {


        private String high_pressure_average;
        private String low_pressure_average;
        private String pulse_average;
        private List<DataListBean> data_list;


        @Override
        public boolean equals(Object obj) {

            if (obj == null) {
                return false;
            }

            if (obj instanceof Bean) {
                Bean scoureObj = this;
                Bean targetObj = (Bean) obj;


                // Averages are compared as parsed integers rather than as text; how an empty or
                // non-numeric value parses is up to ParseUtils.parseIntSafe.
                int scoure_high = ParseUtils.parseIntSafe(scoureObj.getHigh_pressure_average());
                int scoure_low = ParseUtils.parseIntSafe(scoureObj.getLow_pressure_average());
                int scoure_pulse = ParseUtils.parseIntSafe(scoureObj.getPulse_average());
                // Only the number of readings is compared, not their contents; a null list counts
                // as 0, so a null list and an empty list match.
                int scoure_size = scoureObj.getData_list() == null ? 0 : scoureObj.getData_list().size();


                int target_high = ParseUtils.parseIntSafe(targetObj.getHigh_pressure_average());
                int target_low = ParseUtils.parseIntSafe(targetObj.getLow_pressure_average());
                int target_pulse = ParseUtils.parseIntSafe(targetObj.getPulse_average());
                int target_size = targetObj.getData_list() == null ? 0 : targetObj.getData_list().size();


                // Example: averages 120, 80 and 70 with 3 readings on both sides match even if the
                // individual readings differ.
                if (
                        scoure_high == target_high &&
                                scoure_low == target_low &&
                                scoure_pulse == target_pulse &&
                                scoure_size == target_size
                        ) {
                    return true;
                }


            }

            return false;
        }


        public List<DataListBean> getData_list() {
            return data_list;
        }

        public String getHigh_pressure_average() {
            return high_pressure_average;
        }


        /**
         * Returns the list's final element, which is the latest reading only if the list is in
         * time order; returns null when the list is null or empty, so callers must check.
         */
        public DataListBean getLastData() {
            if (data_list != null) {
                int size = data_list.size();
                if (size > 0) {
                    return data_list.get(size - 1);
                }
            }

            return null;
        }

        public String getLow_pressure_average() {
            return low_pressure_average;
        }

        public String getPulse_average() {
            return pulse_average;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        public void setHigh_pressure_average(String high_pressure_average) {
            this.high_pressure_average = high_pressure_average;
        }

        public void setLow_pressure_average(String low_pressure_average) {
            this.low_pressure_average = low_pressure_average;
        }

        public void setPulse_average(String pulse_average) {
            this.pulse_average = pulse_average;
        }

        /**
         * One reading with its measure_time; all values are unparsed strings.
         */
        public static class DataListBean {


            private String high_pressure;
            private String low_pressure;
            private String pulse;
            private String measure_time;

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
