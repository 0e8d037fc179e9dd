/*
 * Models the home screen summary reply, with one nested class per section of the JSON: scale
 * readings, step and distance totals, sleep, the latest training, a uv reading, pairs of bpm
 * readings, and a list of named items with show flags. fastjson builds the tree by matching JSON
 * keys to setter names and creates each nested class when it meets the matching object. Every
 * value is kept as a String, numbers included, so callers must parse values themselves. Apart from
 * heart_rate, any section absent from the reply stays null.
 */
package cn.pritenix.request.response;

import java.util.ArrayList;
import java.util.List;

public class HomeTabResponse {

    /**
     * Defaults to "0", so getHeart_rate returns "0" rather than null when the reply has no
     * heart_rate key, because fastjson only calls setHeart_rate for keys it finds. This field is
     * separate from ScaleDataBean.heart_rate.
     */
    private String heart_rate = "0";
    private ScaleDataBean scale_data;
    /**
     * These single-object sections are each null unless the reply contains the matching key.
     */
    private WatchDataBean watch_data;
    private SleepDataBean sleep_data;
    private TrainDataBean train_data;
    private UvDataBean uv_data;
    /**
     * The two list sections are null, not empty, when their key is missing.
     */
    private List<BpmDataBean> bpm_data;
    private List<ItemListBean> item_list;

    /**
     * Returns the stored list directly, so changes made by the caller show through this object.
     */
    public List<BpmDataBean> getBpm_data() {
        return bpm_data;
    }

    public String getHeart_rate() {
        return heart_rate;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    public ScaleDataBean getScale_data() {
        return scale_data;
    }

    public SleepDataBean getSleep_data() {
        return sleep_data;
    }

    public TrainDataBean getTrain_data() {
        return train_data;
    }

    public UvDataBean getUv_data() {
        return uv_data;
    }

    public WatchDataBean getWatch_data() {
        return watch_data;
    }

    public void setBpm_data(List<BpmDataBean> bpm_data) {
        this.bpm_data = bpm_data;
    }

    /**
     * Overrides the "0" default, and passing null here makes getHeart_rate return null.
     */
    public void setHeart_rate(String heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setItem_list(List<ItemListBean> item_list) {
        this.item_list = item_list;
    }

    /**
     * fastjson calls each section setter once while filling the object, and a later call replaces
     * the whole section.
     */
    public void setScale_data(ScaleDataBean scale_data) {
        this.scale_data = scale_data;
    }

    public void setSleep_data(SleepDataBean sleep_data) {
        this.sleep_data = sleep_data;
    }

    public void setTrain_data(TrainDataBean train_data) {
        this.train_data = train_data;
    }

    public void setUv_data(UvDataBean uv_data) {
        this.uv_data = uv_data;
    }

    public void setWatch_data(WatchDataBean watch_data) {
        this.watch_data = watch_data;
    }

    /**
     * Maps scale_data as a flat set of measurement strings, each filled only when its key appears.
     * No value is validated or converted, so a reply with "weight":"62.5" is stored and returned
     * as the text 62.5.
     */
    public static class ScaleDataBean {

        private String weight;
        /**
         * measure_time is kept as raw text in whatever format the server sends, and parsing it is
         * left to callers.
         */
        private String measure_time;
        private String bmi;
        /**
         * weight_goal_weight and weight_goal are two independent keys, and nothing here links one
         * to the other or computes one from the other.
         */
        private String weight_goal_weight;
        private String weight_goal;
        private String fat;
        private String muscle;
        private String muscle_mass;
        private String bmr;
        private String visceral_fat;
        private String water;
        private String subcutaneous_fat;
        private String protein;
        private String bone;
        private String lbm;
        /**
         * health_score, body_age and body_type are read directly from the reply, and none is
         * calculated from the other measurements in this class.
         */
        private String health_score;
        private String body_age;
        private String body_type;
        /**
         * difference is taken from the reply as is and is not derived from weight and the goal
         * fields.
         */
        private String difference;
        private String heart_index;
        /**
         * Separate from the top-level heart_rate. It has no default, so it is null when scale_data
         * lacks the key, even if the top-level value is present.
         */
        private String heart_rate;

        public String getBmi() {
            return bmi;
        }

        public String getBmr() {
            return bmr;
        }

        public String getBody_age() {
            return body_age;
        }

        public String getBody_type() {
            return body_type;
        }

        public String getBone() {
            return bone;
        }

        public String getDifference() {
            return difference;
        }

        public String getFat() {
            return fat;
        }

        public String getHealth_score() {
            return health_score;
        }

        public String getHeart_index() {
            return heart_index;
        }

        public String getHeart_rate() {
            return heart_rate;
        }

        public String getLbm() {
            return lbm;
        }

        public String getMeasure_time() {
            return measure_time;
        }

        public String getMuscle() {
            return muscle;
        }

        public String getMuscle_mass() {
            return muscle_mass;
        }

        public String getProtein() {
            return protein;
        }

        public String getSubcutaneous_fat() {
            return subcutaneous_fat;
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

        public String getWeight_goal() {
            return weight_goal;
        }

        public String getWeight_goal_weight() {
            return weight_goal_weight;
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

        public void setBody_type(String body_type) {
            this.body_type = body_type;
        }

        public void setBone(String bone) {
            this.bone = bone;
        }

        public void setDifference(String difference) {
            this.difference = difference;
        }

        public void setFat(String fat) {
            this.fat = fat;
        }

        public void setHealth_score(String health_score) {
            this.health_score = health_score;
        }

        public void setHeart_index(String heart_index) {
            this.heart_index = heart_index;
        }

        public void setHeart_rate(String heart_rate) {
            this.heart_rate = heart_rate;
        }

        public void setLbm(String lbm) {
            this.lbm = lbm;
        }

        public void setMeasure_time(String measure_time) {
            this.measure_time = measure_time;
        }

        public void setMuscle(String muscle) {
            this.muscle = muscle;
        }

        public void setMuscle_mass(String muscle_mass) {
            this.muscle_mass = muscle_mass;
        }

        public void setProtein(String protein) {
            this.protein = protein;
        }

        public void setSubcutaneous_fat(String subcutaneous_fat) {
            this.subcutaneous_fat = subcutaneous_fat;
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

        public void setWeight_goal(String weight_goal) {
            this.weight_goal = weight_goal;
        }

        public void setWeight_goal_weight(String weight_goal_weight) {
            this.weight_goal_weight = weight_goal_weight;
        }
    }

    /**
     * Maps watch_data step and distance totals. The three distance fields are independent strings,
     * and the class does not check that walk plus run equals the total.
     */
    public static class WatchDataBean {

        /**
         * Counts arrive as text, so callers comparing step_number with step_goal must convert both
         * to numbers first.
         */
        private String step_number;
        private String step_goal;
        private String calorie;
        private String distance_total;
        private String distance_walk_total;
        private String distance_run_total;

        public String getCalorie() {
            return calorie;
        }

        public String getDistance_run_total() {
            return distance_run_total;
        }

        public String getDistance_total() {
            return distance_total;
        }

        public String getDistance_walk_total() {
            return distance_walk_total;
        }

        public String getStep_goal() {
            return step_goal;
        }

        public String getStep_number() {
            return step_number;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }

        public void setDistance_run_total(String distance_run_total) {
            this.distance_run_total = distance_run_total;
        }

        public void setDistance_total(String distance_total) {
            this.distance_total = distance_total;
        }

        public void setDistance_walk_total(String distance_walk_total) {
            this.distance_walk_total = distance_walk_total;
        }

        public void setStep_goal(String step_goal) {
            this.step_goal = step_goal;
        }

        public void setStep_number(String step_number) {
            this.step_number = step_number;
        }
    }

    /**
     * Maps sleep_data as four unrelated strings: start, end, duration and goal. The duration comes
     * from the reply and is not computed from the two times.
     */
    public static class SleepDataBean {

        /**
         * Start and end are stored exactly as given, and a sleep that crosses midnight gets no
         * special handling here.
         */
        private String sleep_start_time;
        private String sleep_end_time;
        private String sleep_duration;
        private String sleep_goal;

        public String getSleep_duration() {
            return sleep_duration;
        }

        public String getSleep_end_time() {
            return sleep_end_time;
        }

        public String getSleep_goal() {
            return sleep_goal;
        }

        public String getSleep_start_time() {
            return sleep_start_time;
        }

        public void setSleep_duration(String sleep_duration) {
            this.sleep_duration = sleep_duration;
        }

        public void setSleep_end_time(String sleep_end_time) {
            this.sleep_end_time = sleep_end_time;
        }

        public void setSleep_goal(String sleep_goal) {
            this.sleep_goal = sleep_goal;
        }

        public void setSleep_start_time(String sleep_start_time) {
            this.sleep_start_time = sleep_start_time;
        }
    }

    /**
     * Maps train_data, which groups a last_time value with one motion record and one hiit record.
     * Either nested object is null when its key is absent.
     */
    public static class TrainDataBean {

        /**
         * last_time belongs to the train_data object itself and is distinct from the start_time
         * inside each record.
         */
        private String last_time;
        private MotionBean motion;
        private HiitBean hiit;

        public HiitBean getHiit() {
            return hiit;
        }

        public String getLast_time() {
            return last_time;
        }

        public MotionBean getMotion() {
            return motion;
        }

        public void setHiit(HiitBean hiit) {
            this.hiit = hiit;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public void setMotion(MotionBean motion) {
            this.motion = motion;
        }

        /**
         * Shares motion_id, image, mode, total_duration and start_time with HiitBean, and adds
         * distance and calorie.
         */
        public static class MotionBean {

            private String motion_id;
            private String image;
            private String mode;
            /**
             * total_duration, distance and calorie are plain strings, and this class defines no
             * units for them.
             */
            private String total_duration;
            private String distance;
            private String calorie;
            private String start_time;

            public String getCalorie() {
                return calorie;
            }

            public String getDistance() {
                return distance;
            }

            public String getImage() {
                return image;
            }

            public String getMode() {
                return mode;
            }

            public String getMotion_id() {
                return motion_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getTotal_duration() {
                return total_duration;
            }

            public void setCalorie(String calorie) {
                this.calorie = calorie;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public void setMotion_id(String motion_id) {
                this.motion_id = motion_id;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setTotal_duration(String total_duration) {
                this.total_duration = total_duration;
            }
        }

        /**
         * Has the same leading keys as MotionBean, with train_duration, rest_duration and group in
         * place of distance and calorie. The two classes share no base type, so code that handles
         * both must read each one separately.
         */
        public static class HiitBean {

            private String motion_id;
            private String image;
            private String mode;
            private String total_duration;
            /**
             * train_duration and rest_duration are separate from total_duration, and this class
             * neither adds them up nor compares them.
             */
            private String train_duration;
            private String rest_duration;
            private String group;
            private String start_time;

            public String getGroup() {
                return group;
            }

            public String getImage() {
                return image;
            }

            public String getMode() {
                return mode;
            }

            public String getMotion_id() {
                return motion_id;
            }

            public String getRest_duration() {
                return rest_duration;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getTotal_duration() {
                return total_duration;
            }

            public String getTrain_duration() {
                return train_duration;
            }

            public void setGroup(String group) {
                this.group = group;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public void setMotion_id(String motion_id) {
                this.motion_id = motion_id;
            }

            public void setRest_duration(String rest_duration) {
                this.rest_duration = rest_duration;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setTotal_duration(String total_duration) {
                this.total_duration = total_duration;
            }

            public void setTrain_duration(String train_duration) {
                this.train_duration = train_duration;
            }

        }
    }


    /**
     * Maps uv_data, which holds one reading and the time it was taken, both as strings.
     */
    public static class UvDataBean {

        private String uv;
        private String measure_time;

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

    /**
     * Maps one element of bpm_data: an id plus two readings stored under the keys a and b.
     */
    public static class BpmDataBean {

        private String bpm_id;
        private DataBean a;
        private DataBean b;

        public DataBean getA() {
            return a;
        }

        public DataBean getB() {
            return b;
        }

        public String getBpm_id() {
            return bpm_id;
        }

        /**
         * Builds a new two-element list on each call, with a first and then b, and no null checks.
         * If the reply lacked b, the list is [a, null], so callers iterating it must skip nulls.
         * Edits to the returned list do not touch a or b.
         */
        public List<DataBean> getBpm_list() {
            List<DataBean> list = new ArrayList<>();
            list.add(a);
            list.add(b);
            return list;
        }


        public void setA(DataBean a) {
            this.a = a;
        }

        public void setB(DataBean b) {
            this.b = b;
        }

        public void setBpm_id(String bpm_id) {
            this.bpm_id = bpm_id;
        }

        /**
         * One reading held under a or b. Besides the pulse and two pressure values, it carries a
         * name, a phone number and a header image link, all as strings.
         */
        public static class DataBean {
            /**
             * a_or_b is filled from the JSON on its own, and nothing here checks it against
             * whether the object sits in slot a or slot b.
             */
            private String a_or_b;
            private String name;
            /**
             * pulse, high_pressure and low_pressure are text, so convert them before comparing.
             * String order ranks "90" above "120".
             */
            private String pulse;
            private String high_pressure;
            private String low_pressure;
            private String measure_time;
            private String phone_number;
            private String header_img_url;

            public String getA_or_b() {
                return a_or_b;
            }

            public String getHeader_img_url() {
                return header_img_url;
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

            public String getName() {
                return name;
            }

            public String getPhone_number() {
                return phone_number;
            }

            public String getPulse() {
                return pulse;
            }

            public void setA_or_b(String a_or_b) {
                this.a_or_b = a_or_b;
            }

            public void setHeader_img_url(String header_img_url) {
                this.header_img_url = header_img_url;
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

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }

            public void setPulse(String pulse) {
                this.pulse = pulse;
            }

        }
    }

    /**
     * Maps one entry of item_list as a name and an if_show flag, both strings. Unlike
     * IfBindResponse.hasBind, nothing here turns if_show into a boolean.
     */
    public static class ItemListBean {

        private String item_name;
        private String if_show;

        public String getIf_show() {
            return if_show;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setIf_show(String if_show) {
            this.if_show = if_show;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }
    }


}
