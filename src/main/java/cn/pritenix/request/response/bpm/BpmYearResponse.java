/*
 * Holds two yearly summary blocks, a and b, each with string averages of high pressure, low
 * pressure and pulse and a list of per-month readings keyed by month_time. It follows the same
 * scheme as the week response: a response equals another only when both blocks are present on both
 * sides and match. A block's equals and hashCode both rest on its three averages parsed to
 * integers. The monthly lists never enter comparison or hashing.
 */
package cn.pritenix.request.response.bpm;

import app.util.ParseUtils;

import java.util.List;

public class BpmYearResponse {


    /**
     * a : {"high_pressure_average":"string","low_pressure_average":"string","pulse_average":"string","data_list":[{"high_pressure":"string","low_pressure":"string","pulse":"string","month_time":"string"}]}
     * b : {"high_pressure_average":"string","low_pressure_average":"string","pulse_average":"string","data_list":[{"high_pressure":"string","low_pressure":"string","pulse":"string","month_time":"string"}]}
     */

    private Bean a;
    private Bean b;


    /**
     * Blocks are compared by position, a against a and b against b, never crosswise, so swapped
     * blocks do not match.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }

        if (obj instanceof BpmYearResponse) {
            boolean isMatchFirst = false;
            boolean isMatchSecond = false;
            BpmYearResponse targetObj = (BpmYearResponse) obj;

            Bean scoureFirst = this.a;
            Bean scoureSecond = this.b;

            Bean targetFirst = targetObj.getA();
            Bean targetSecond = targetObj.getB();


            // A block left unset on either side leaves its flag false, which makes the whole
            // comparison false.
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

    /**
     * Null blocks contribute 0; each present block's hash comes from its parsed averages, matching
     * what equals checks.
     */
    @Override
    public int hashCode() {
        int result = a != null ? a.hashCode() : 0;
        result = 31 * result + (b != null ? b.hashCode() : 0);
        return result;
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
     * Values arrive as strings; their numeric meaning is recovered only inside equals and
     * hashCode.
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


                // Each average goes through ParseUtils.parseIntSafe, so values are compared as
                // whole numbers; e.g. "125" on both sides matches.
                int scoure_high = ParseUtils.parseIntSafe(scoureObj.getHigh_pressure_average());
                int scoure_low = ParseUtils.parseIntSafe(scoureObj.getLow_pressure_average());
                int scoure_pulse = ParseUtils.parseIntSafe(scoureObj.getPulse_average());


                int target_high = ParseUtils.parseIntSafe(targetObj.getHigh_pressure_average());
                int target_low = ParseUtils.parseIntSafe(targetObj.getLow_pressure_average());
                int target_pulse = ParseUtils.parseIntSafe(targetObj.getPulse_average());


                // All three averages must agree; data_list length and contents play no part, so
                // two years with the same averages but different months match.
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


        @Override
        public int hashCode() {
            // Reads the fields through the getters but uses the same formula as the week block:
            // for 125, 82 and 68 it is (125*31+82)*31+68 = 122735.
            int result = ParseUtils.parseIntSafe(getHigh_pressure_average());
            result = 31 * result + ParseUtils.parseIntSafe(getLow_pressure_average());
            result = 31 * result + ParseUtils.parseIntSafe(getPulse_average());
            return result;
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
         * One month's values with month_time; like the other fields it is a string that nothing
         * here parses.
         */
        public static class DataListBean {


            private String high_pressure;
            private String low_pressure;
            private String pulse;
            private String month_time;

            public String getHigh_pressure() {
                return high_pressure;
            }

            public String getLow_pressure() {
                return low_pressure;
            }

            public String getMonth_time() {
                return month_time;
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

            public void setMonth_time(String month_time) {
                this.month_time = month_time;
            }

            public void setPulse(String pulse) {
                this.pulse = pulse;
            }
        }
    }
}
