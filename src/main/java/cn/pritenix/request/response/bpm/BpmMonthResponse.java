/*
 * Holds two monthly summary blocks, a and b, each with string averages of high pressure, low
 * pressure and pulse and a list of per-day readings keyed by day_time. equals treats two responses
 * as the same when both blocks exist on each side and their averages parse to the same integers;
 * the reading lists are not compared. getMonth derives a month string from the first day_time in
 * block a through DateHelper.
 */
package cn.pritenix.request.response.bpm;

import app.util.DateHelper;
import app.util.ParseUtils;

import java.util.List;

public class BpmMonthResponse {


    /**
     * a : {"high_pressure_average":"string","low_pressure_average":"string","pulse_average":"string","data_list":[{"high_pressure":"string","low_pressure":"string","pulse":"string","day_time":"string"}]}
     * b : {"high_pressure_average":"string","low_pressure_average":"string","pulse_average":"string","data_list":[{"high_pressure":"string","low_pressure":"string","pulse":"string","day_time":"string"}]}
     */

    private Bean a;
    private Bean b;


    /**
     * Both a and b must be non-null on each side; any missing block makes the result false, even
     * when both responses lack the same block.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }

        if (obj instanceof BpmMonthResponse) {
            boolean isMatchFirst = false;
            boolean isMatchSecond = false;
            BpmMonthResponse targetObj = (BpmMonthResponse) obj;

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


    /**
     * Reads only block a and only its first entry, so the month of that entry stands for the whole
     * block; b is never consulted.
     */
    public String getMonth() {
        // Returns an empty string, not null, when a is missing or has no entries, so the result
        // can be used directly as text.
        if (a == null) {
            return "";
        }

        List<Bean.DataListBean> list = a.getData_list();

        if (list != null && list.size() != 0) {
            // A null day_time in the first entry is passed on to DateHelper.getMonthOfDate, whose
            // handling decides the outcome.
            String str = list.get(0).getDay_time();

            String month = DateHelper.getMonthOfDate(str);


            return month;

        }

        return "";
    }

    public void setA(Bean a) {
        this.a = a;
    }

    public void setB(Bean b) {
        this.b = b;
    }

    public static class Bean {


        private String high_pressure_average;
        private String low_pressure_average;
        private String pulse_average;
        private List<DataListBean> data_list;

        /**
         * Unlike the day response, the size of data_list is not part of this comparison, so blocks
         * with the same averages match even if one holds fewer days.
         */
        @Override
        public boolean equals(Object obj) {

            if (obj == null) {
                return false;
            }

            if (obj instanceof Bean) {
                Bean scoureObj = this;
                Bean targetObj = (Bean) obj;


                // Averages are compared as integers parsed by ParseUtils.parseIntSafe; e.g. "118",
                // "76" and "72" on both sides match.
                int scoure_high = ParseUtils.parseIntSafe(scoureObj.getHigh_pressure_average());
                int scoure_low = ParseUtils.parseIntSafe(scoureObj.getLow_pressure_average());
                int scoure_pulse = ParseUtils.parseIntSafe(scoureObj.getPulse_average());


                int target_high = ParseUtils.parseIntSafe(targetObj.getHigh_pressure_average());
                int target_low = ParseUtils.parseIntSafe(targetObj.getLow_pressure_average());
                int target_pulse = ParseUtils.parseIntSafe(targetObj.getPulse_average());


                if (
                        scoure_high == target_high &&
                                scoure_low == target_low &&
                                scoure_pulse == target_pulse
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
         * One day's values; day_time is the only date field and feeds getMonth when this is the
         * first entry of a.
         */
        public static class DataListBean {


            private String high_pressure;
            private String low_pressure;
            private String pulse;
            private String day_time;

            public String getDay_time() {
                return day_time;
            }

            public String getHigh_pressure() {
                return high_pressure;
            }

            public String getLow_pressure() {
                return low_pressure;
            }

            public String getPulse() {
                return pulse;
            }

            public void setDay_time(String day_time) {
                this.day_time = day_time;
            }

            public void setHigh_pressure(String high_pressure) {
                this.high_pressure = high_pressure;
            }

            public void setLow_pressure(String low_pressure) {
                this.low_pressure = low_pressure;
            }

            public void setPulse(String pulse) {
                this.pulse = pulse;
            }
        }
    }
}
