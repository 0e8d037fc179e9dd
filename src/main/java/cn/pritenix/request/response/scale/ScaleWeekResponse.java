/*
 * Keeps a goal, nine averages and a list of DataListBean rows as strings, each set and read
 * through its own accessor. equals and hashCode agree on a single rule: the ten summary values are
 * normalised by ParseUtils.emptyIfNull and compared or hashed in a fixed order. The row list stays
 * outside that rule, and no value is parsed or validated on the way in.
 */
package cn.pritenix.request.response.scale;

import app.util.ParseUtils;

import java.util.Arrays;
import java.util.List;

public class ScaleWeekResponse {

    /**
     * Each average is held as the raw String it was set with; nothing converts it to a number
     * here.
     */
    private String bmi_average;
    private String bmr_average;
    private String body_age_average;
    private String bone_average;
    /**
     * These per-day rows are outside both equals and hashCode, so changing them never affects
     * equality or the hash.
     */
    private List<DataListBean> data_list;
    private String fat_average;
    private String muscle_average;
    private String visceral_fat_average;
    private String water_average;
    private String weight_average;
    private String weight_goal;

    // Compares the goal and the averages; data_list is not compared.
    @Override
    public boolean equals(Object object) {
        // Stays false for a null argument and for any object that is not a ScaleWeekResponse, so
        // both cases return false without touching the fields.
        boolean same = false;

        if (object == null) {
            same = false;
        } else if (object instanceof ScaleWeekResponse) {
            // The other side is read through its getters rather than its fields, so a subclass's
            // getter overrides decide what is compared.
            ScaleWeekResponse scaleMonthResponse = (ScaleWeekResponse) object;

            // This side's values are normalised with the same helper the other side uses below, so
            // the comparison never mixes raw and normalised forms.
            String weight_goal = ParseUtils.emptyIfNull(this.weight_goal);
            String weight_average = ParseUtils.emptyIfNull(this.weight_average);
            String body_age_average = ParseUtils.emptyIfNull(this.body_age_average);
            String bmi_average = ParseUtils.emptyIfNull(this.bmi_average);
            String bmr_average = ParseUtils.emptyIfNull(this.bmr_average);
            String fat_average = ParseUtils.emptyIfNull(this.fat_average);
            String visceral_fat_average = ParseUtils.emptyIfNull(this.visceral_fat_average);
            String muscle_average = ParseUtils.emptyIfNull(this.muscle_average);
            String water_average = ParseUtils.emptyIfNull(this.water_average);
            String bone_average = ParseUtils.emptyIfNull(this.bone_average);

            String weight_goal_ = ParseUtils.emptyIfNull(scaleMonthResponse.getWeight_goal());
            String weight_average_ = ParseUtils.emptyIfNull(scaleMonthResponse.getWeight_average());
            String body_age_average_ = ParseUtils.emptyIfNull(scaleMonthResponse.getBody_age_average());
            String bmi_average_ = ParseUtils.emptyIfNull(scaleMonthResponse.getBmi_average());
            String bmr_average_ = ParseUtils.emptyIfNull(scaleMonthResponse.getBmr_average());
            String fat_average_ = ParseUtils.emptyIfNull(scaleMonthResponse.getFat_average());
            String visceral_fat_average_ = ParseUtils.emptyIfNull(scaleMonthResponse.getVisceral_fat_average());
            String muscle_average_ = ParseUtils.emptyIfNull(scaleMonthResponse.getMuscle_average());
            String water_average_ = ParseUtils.emptyIfNull(scaleMonthResponse.getWater_average());
            String bone_average_ = ParseUtils.emptyIfNull(scaleMonthResponse.getBone_average());

            // String.equals makes the test textual, so two values that mean the same number but
            // are written differently do not match. Evaluation stops at the first field that
            // differs.
            same = (weight_goal.equals(weight_goal_)) && ((weight_average.equals(weight_average_))) && ((body_age_average.equals(body_age_average_)))
                    && ((bmi_average.equals(bmi_average_))) && ((bmr_average.equals(bmr_average_))) && ((fat_average.equals(fat_average_)))
                    && ((visceral_fat_average.equals(visceral_fat_average_))) && ((muscle_average.equals(muscle_average_))) && ((water_average.equals(water_average_)))
                    && ((bone_average.equals(bone_average_)));
        }

        return same;
    }

    // Hashes the same normalised fields that equals compares.
    @Override
    public int hashCode() {
        // The array order matches the equals chain. Arrays.hashCode weighs each position by powers
        // of 31, so keeping that order keeps hashes stable between runs of the same data.
        return Arrays.hashCode(new Object[]{
                ParseUtils.emptyIfNull(weight_goal), ParseUtils.emptyIfNull(weight_average),
                ParseUtils.emptyIfNull(body_age_average), ParseUtils.emptyIfNull(bmi_average),
                ParseUtils.emptyIfNull(bmr_average), ParseUtils.emptyIfNull(fat_average),
                ParseUtils.emptyIfNull(visceral_fat_average), ParseUtils.emptyIfNull(muscle_average),
                ParseUtils.emptyIfNull(water_average), ParseUtils.emptyIfNull(bone_average)});
    }

    public String getBmi_average() {
        return bmi_average;
    }

    public String getBmr_average() {
        return bmr_average;
    }

    public String getBody_age_average() {
        return body_age_average;
    }

    public String getBone_average() {
        return bone_average;
    }

    /**
     * Hands back the stored list reference, not a copy.
     */
    public List<DataListBean> getData_list() {
        return data_list;
    }

    public String getFat_average() {
        return fat_average;
    }

    public String getMuscle_average() {
        return muscle_average;
    }

    public String getVisceral_fat_average() {
        return visceral_fat_average;
    }

    public String getWater_average() {
        return water_average;
    }

    public String getWeight_average() {
        return weight_average;
    }

    public String getWeight_goal() {
        return weight_goal;
    }

    /**
     * Stores the value unchanged, null included. The goal and the averages feed hashCode, so
     * updating one while the object sits in a HashSet or HashMap strands it under the old hash.
     */
    public void setBmi_average(String bmi_average) {
        this.bmi_average = bmi_average;
    }

    public void setBmr_average(String bmr_average) {
        this.bmr_average = bmr_average;
    }

    public void setBody_age_average(String body_age_average) {
        this.body_age_average = body_age_average;
    }

    public void setBone_average(String bone_average) {
        this.bone_average = bone_average;
    }

    /**
     * Stores the caller's list reference, so the caller and this object share one list.
     */
    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    public void setFat_average(String fat_average) {
        this.fat_average = fat_average;
    }

    public void setMuscle_average(String muscle_average) {
        this.muscle_average = muscle_average;
    }

    public void setVisceral_fat_average(String visceral_fat_average) {
        this.visceral_fat_average = visceral_fat_average;
    }

    public void setWater_average(String water_average) {
        this.water_average = water_average;
    }

    public void setWeight_average(String weight_average) {
        this.weight_average = weight_average;
    }

    public void setWeight_goal(String weight_goal) {
        this.weight_goal = weight_goal;
    }

    /**
     * One daily row of bmi, day_time, fat, muscle and weight, all strings. Without equals or
     * hashCode, two rows are equal only if they are the same object.
     */
    public static class DataListBean {
        private String bmi;
        private String day_time;
        private String fat;
        private String muscle;
        private String weight;

        public String getBmi() {
            return bmi;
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

        public String getWeight() {
            return weight;
        }

        public void setBmi(String bmi) {
            this.bmi = bmi;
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

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
