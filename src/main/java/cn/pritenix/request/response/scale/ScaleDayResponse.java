/*
 * Holds a weight goal and a list of daily summaries, each a set of value strings keyed by
 * day_time, and decides equality from the goal and the final day only. equals first checks the two
 * lists, then compares weight_goal and the ten fields of each list's last entry after passing
 * every value through ParseUtils.emptyIfNull. toString prints both fields, with data_list printed
 * through its own toString.
 */
package cn.pritenix.request.response.scale;

import app.util.ParseUtils;

import java.util.List;

public class ScaleDayResponse {
    /**
     * Compared as text in equals, after passing through emptyIfNull.
     */
    private String weight_goal;
    /**
     * equals inspects only this list's size and its last element.
     */
    private List<DataListBean> data_list;

    /**
     * Two responses are equal only when both lists are non-null, non-empty and the same length, so
     * an empty or missing list makes even a comparison with itself false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ScaleDayResponse) {
            ScaleDayResponse scaleDayResponse = (ScaleDayResponse) obj;
            if (this.data_list == null || scaleDayResponse.getData_list() == null) {
                return false;
            }
            int ownSize = data_list.size();
            int otherSize = scaleDayResponse.getData_list().size();
            if (ownSize == 0 || otherSize == 0) {
                return false;
            }
            if (ownSize != otherSize) {
                return false;
            }
            // Only the last entries are compared: with 3 days each, differing first and second
            // days still compare equal if weight_goal and the third day match.
            DataListBean ownLast = data_list.get(ownSize - 1);
            DataListBean otherLast = scaleDayResponse.getData_list().get(otherSize - 1);
            // Each value goes through ParseUtils.emptyIfNull before the String.equals calls below,
            // and the comparison is exact text, so "70" and "70.0" count as different.
            String ownGoal = ParseUtils.emptyIfNull(weight_goal);
            String otherGoal = ParseUtils.emptyIfNull(scaleDayResponse.getWeight_goal());
            String ownDayTime = ParseUtils.emptyIfNull(ownLast.getDay_time());
            String ownWeight = ParseUtils.emptyIfNull(ownLast.getWeight());
            String ownBodyAge = ParseUtils.emptyIfNull(ownLast.getBody_age());
            String ownBmi = ParseUtils.emptyIfNull(ownLast.getBmi());
            String ownBmr = ParseUtils.emptyIfNull(ownLast.getBmr());
            String ownFat = ParseUtils.emptyIfNull(ownLast.getFat());
            String ownVisceralFat = ParseUtils.emptyIfNull(ownLast.getVisceral_fat());
            String ownMuscle = ParseUtils.emptyIfNull(ownLast.getMuscle());
            String ownWater = ParseUtils.emptyIfNull(ownLast.getWater());
            String ownBone = ParseUtils.emptyIfNull(ownLast.getBone());
            String otherDayTime = ParseUtils.emptyIfNull(otherLast.getDay_time());
            String otherWeight = ParseUtils.emptyIfNull(otherLast.getWeight());
            String otherBodyAge = ParseUtils.emptyIfNull(otherLast.getBody_age());
            String otherBmi = ParseUtils.emptyIfNull(otherLast.getBmi());
            String otherBmr = ParseUtils.emptyIfNull(otherLast.getBmr());
            String otherFat = ParseUtils.emptyIfNull(otherLast.getFat());
            String otherVisceralFat = ParseUtils.emptyIfNull(otherLast.getVisceral_fat());
            String otherMuscle = ParseUtils.emptyIfNull(otherLast.getMuscle());
            String otherWater = ParseUtils.emptyIfNull(otherLast.getWater());
            String otherBone = ParseUtils.emptyIfNull(otherLast.getBone());
            // The goal and all ten DataListBean fields must match; every one of the eleven
            // comparisons runs before the final combination.
            boolean sameGoal = ownGoal.equals(otherGoal);
            boolean sameDayTime = ownDayTime.equals(otherDayTime);
            boolean sameWeight = ownWeight.equals(otherWeight);
            boolean sameBodyAge = ownBodyAge.equals(otherBodyAge);
            boolean sameBmi = ownBmi.equals(otherBmi);
            boolean sameBmr = ownBmr.equals(otherBmr);
            boolean sameFat = ownFat.equals(otherFat);
            boolean sameVisceralFat = ownVisceralFat.equals(otherVisceralFat);
            boolean sameMuscle = ownMuscle.equals(otherMuscle);
            boolean sameWater = ownWater.equals(otherWater);
            boolean sameBone = ownBone.equals(otherBone);
            return sameGoal && sameDayTime && sameWeight && sameBodyAge && sameBmi && sameBmr && sameFat && sameVisceralFat && sameMuscle && sameWater && sameBone;

        }
        // Any object that is not a ScaleDayResponse is unequal.
        return false;
    }

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public String getWeight_goal() {
        return weight_goal;
    }

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    public void setWeight_goal(String weight_goal) {
        this.weight_goal = weight_goal;
    }

    @Override
    public String toString() {
        return "ScaleDayResponse{" +
                "weight_goal='" + weight_goal + '\'' +
                ", data_list=" + data_list +
                '}';
    }

    /**
     * One day's values as strings; unlike the measurement types in ScaleAllResponse and
     * NetRetScaleHistoryEntity, its getFat returns the stored string without rewriting a value of
     * 1.
     */
    public static class DataListBean {
        private String day_time;
        private String weight;
        private String body_age;
        private String bmi;
        private String bmr;
        private String fat;
        private String visceral_fat;
        private String muscle;
        private String water;
        private String bone;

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

        public String getDay_time() {
            return day_time;
        }

        public String getFat() {
            return fat;
        }

        public String getMuscle() {
            return muscle;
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

        public void setDay_time(String day_time) {
            this.day_time = day_time;
        }

        public void setFat(String fat) {
            this.fat = fat;
        }

        public void setMuscle(String muscle) {
            this.muscle = muscle;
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

        /**
         * Lists all ten fields in single quotes, so a null field prints as 'null'.
         */
        @Override
        public String toString() {
            return "DataListBean{" +
                    "day_time='" + day_time + '\'' +
                    ", weight='" + weight + '\'' +
                    ", body_age='" + body_age + '\'' +
                    ", bmi='" + bmi + '\'' +
                    ", bmr='" + bmr + '\'' +
                    ", fat='" + fat + '\'' +
                    ", visceral_fat='" + visceral_fat + '\'' +
                    ", muscle='" + muscle + '\'' +
                    ", water='" + water + '\'' +
                    ", bone='" + bone + '\'' +
                    '}';
        }
    }
}
