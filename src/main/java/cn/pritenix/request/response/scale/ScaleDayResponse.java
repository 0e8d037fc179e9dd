package cn.pritenix.request.response.scale;

import app.util.ParseUtils;

import java.util.List;

/**
 * weight_goal and the day readings are raw strings. Only equals and toString add behaviour.
 */
public class ScaleDayResponse {
    private String weight_goal;
    private List<DataListBean> data_list;

    /**
     * Lists must be non-null, non-empty and the same length. Then only weight_goal and the last
     * day's ten values are compared, so earlier days may differ. Null and "" count as the same
     * value. No hashCode is defined alongside.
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
            int size = data_list.size();
            int size1 = scaleDayResponse.getData_list().size();
            if (size == 0 || size1 == 0) {
                return false;
            }
            if (size != size1) {
                return false;
            }
            // Both lists have the same size at this point, so the same last index is valid for
            // each.
            DataListBean dataListBean = data_list.get(size - 1);
            DataListBean dataListBean1 = scaleDayResponse.getData_list().get(size1 - 1);
            String s1 = ParseUtils.emptyIfNull(weight_goal);
            String s2 = ParseUtils.emptyIfNull(scaleDayResponse.getWeight_goal());
            String s3 = ParseUtils.emptyIfNull(dataListBean.getDay_time());
            String s4 = ParseUtils.emptyIfNull(dataListBean.getWeight());
            String s5 = ParseUtils.emptyIfNull(dataListBean.getBody_age());
            String s6 = ParseUtils.emptyIfNull(dataListBean.getBmi());
            String s7 = ParseUtils.emptyIfNull(dataListBean.getBmr());
            String s8 = ParseUtils.emptyIfNull(dataListBean.getFat());
            String s9 = ParseUtils.emptyIfNull(dataListBean.getVisceral_fat());
            String s10 = ParseUtils.emptyIfNull(dataListBean.getMuscle());
            String s11 = ParseUtils.emptyIfNull(dataListBean.getWater());
            String s12 = ParseUtils.emptyIfNull(dataListBean.getBone());
            String s13 = ParseUtils.emptyIfNull(dataListBean1.getDay_time());
            String s14 = ParseUtils.emptyIfNull(dataListBean1.getWeight());
            String s15 = ParseUtils.emptyIfNull(dataListBean1.getBody_age());
            String s16 = ParseUtils.emptyIfNull(dataListBean1.getBmi());
            String s17 = ParseUtils.emptyIfNull(dataListBean1.getBmr());
            String s18 = ParseUtils.emptyIfNull(dataListBean1.getFat());
            String s19 = ParseUtils.emptyIfNull(dataListBean1.getVisceral_fat());
            String s20 = ParseUtils.emptyIfNull(dataListBean1.getMuscle());
            String s21 = ParseUtils.emptyIfNull(dataListBean1.getWater());
            String s22 = ParseUtils.emptyIfNull(dataListBean1.getBone());
            boolean b1 = s1.equals(s2);
            boolean b2 = s3.equals(s13);
            boolean b3 = s4.equals(s14);
            boolean b4 = s5.equals(s15);
            boolean b5 = s6.equals(s16);
            boolean b6 = s7.equals(s17);
            boolean b7 = s8.equals(s18);
            boolean b8 = s9.equals(s19);
            boolean b9 = s10.equals(s20);
            boolean b10 = s11.equals(s21);
            boolean b11 = s12.equals(s22);
            return b1 && b2 && b3 && b4 && b5 && b6 && b7 && b8 && b9 && b10 && b11;

        }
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
     * Unlike the other reading types, getFat here returns the raw fat with no mapping of 1 to
     * "0.0".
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
