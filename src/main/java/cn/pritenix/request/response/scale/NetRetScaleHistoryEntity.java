/*
 * Models a two-level history reply: a list of WeekData, each with start and end time strings and a
 * list of DayData measurements whose values are all kept as strings. Gson's @SerializedName maps
 * the JSON key data_list onto weekDataList at the top level and onto dayDataList inside each week,
 * so the same key names a different list at each depth. All members are accessors, and the only
 * one that changes a value on read is DayData.getFat.
 */
package cn.pritenix.request.response.scale;

import app.util.ParseUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetRetScaleHistoryEntity {
    private String error;
    /**
     * The key data_list here holds weeks; without the annotation Gson would look for a key named
     * weekDataList and leave this field null.
     */
    @SerializedName("data_list")
    private List<WeekData> weekDataList;

    public String getError() {
        return error;
    }

    public List<WeekData> getWeekDataList() {
        return weekDataList;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setWeekDataList(List<WeekData> weekDataList) {
        this.weekDataList = weekDataList;
    }

    public static class WeekData {
        private String end_time;
        private String start_time;
        /**
         * Uses the same JSON key as the outer list but holds day entries; the nesting level
         * decides which type Gson builds.
         */
        @SerializedName("data_list")
        private List<DayData> dayDataList;

        public List<DayData> getDayDataList() {
            return dayDataList;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setDayDataList(List<DayData> dayDataList) {
            this.dayDataList = dayDataList;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        /**
         * One measurement whose numbers arrive and stay as strings; only getFat parses one of
         * them.
         */
        public static class DayData {
            private String bmi;
            private String bmr;
            private String body_age;
            private String bone;
            private String fat;
            private String measure_time;
            private String muscle;
            private String scale_data_id;
            private String visceral_fat;
            private String water;
            private String weight;

            public String getBmi() {
                return bmi;
            }

            public String getBmr() {
                return bmr;
            }

            public String getBody_age() {
                return body_age;
            }

            public String getBone() {
                return bone;
            }

            public String getFat() {
                // Parses the stored string and replaces an exact value of 1 with "0.0": a fat of
                // "1" or "1.0" reads back as "0.0", while "18.5" is returned as stored. setFat
                // keeps the raw string, so the field itself is never rewritten.
                float fatFloat = ParseUtils.parseFloatSafe(this.fat);
                if (fatFloat == 1) {
                    return "0.0";
                }
                return fat;
            }

            public String getMeasure_time() {
                return measure_time;
            }

            public String getMuscle() {
                return muscle;
            }

            public String getScale_data_id() {
                return scale_data_id;
            }

            public String getVisceral_fat() {
                return visceral_fat;
            }

            public String getWater() {
                return water;
            }

            public String getWeight() {
                return weight;
            }

            public void setBmi(String bmi) {
                this.bmi = bmi;
            }

            public void setBmr(String bmr) {
                this.bmr = bmr;
            }

            public void setBody_age(String body_age) {
                this.body_age = body_age;
            }

            public void setBone(String bone) {
                this.bone = bone;
            }

            public void setFat(String fat) {
                this.fat = fat;
            }

            public void setMeasure_time(String measure_time) {
                this.measure_time = measure_time;
            }

            public void setMuscle(String muscle) {
                this.muscle = muscle;
            }

            public void setScale_data_id(String scale_data_id) {
                this.scale_data_id = scale_data_id;
            }

            public void setVisceral_fat(String visceral_fat) {
                this.visceral_fat = visceral_fat;
            }

            public void setWater(String water) {
                this.water = water;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }
        }
    }
}
