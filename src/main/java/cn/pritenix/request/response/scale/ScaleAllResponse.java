/*
 * Holds scale measurements grouped by week and derives summary values from them. data_list keeps
 * WeekDataBean entries in the order received, and getAllData flattens their day entries into one
 * list that it caches in allDataList on the first call. getLastData, getLastDiff,
 * getLastLastWeight and getLastScale read that flattened list at positions 0 and 1, and equals
 * compares its size. getMostRecentData and getGapDays read data_list directly instead, using the
 * first week and the last week respectively. DataListBean also converts to and from the
 * ScaleEntity and ScaleEntityLocal storage types field by field, so a field is carried over only
 * where a converter copies it.
 */
package cn.pritenix.request.response.scale;

import android.text.TextUtils;

import cn.pritenix.storage.greendao.ScaleEntity;
import cn.pritenix.storage.greendao.ScaleEntityLocal;

import app.util.DateHelper;
import app.util.ParseUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScaleAllResponse {
    /**
     * Weeks as received; setData_list replaces this list but does not clear allDataList.
     */
    private List<WeekDataBean> data_list;
    /**
     * Lazy cache of every day entry from data_list, built once by getAllData; it stays null until
     * then, and also while data_list is missing or empty.
     */
    private List<WeekDataBean.DataListBean> allDataList;

    /**
     * Equality depends on entry count alone: two responses that each hold 5 day entries compare
     * equal even if every value differs. A response with no entries is unequal to everything,
     * including itself. Calling equals also fills the allDataList cache of both objects.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ScaleAllResponse) {
            ScaleAllResponse objRes = (ScaleAllResponse) obj;
            List<WeekDataBean.DataListBean> objAll = objRes.getAllData();
            List<WeekDataBean.DataListBean> ownAll = getAllData();
            if (objAll != null && ownAll != null) {
                int size = objAll.size();
                return ownAll.size() == size;
            }
        }
        return false;
    }

    public List<WeekDataBean.DataListBean> getAllData() {
        // The list is built only on the first call that finds weeks. A null or empty data_list
        // returns null and leaves the cache unset, so a later call tries again.
        if (allDataList == null) {
            List<WeekDataBean> weekDataBeanList = getData_list();
            if (weekDataBeanList == null) {
                return null;
            }
            if (weekDataBeanList.size() == 0) {
                return null;
            }
            // Day entries are appended week by week, so the flattened order follows data_list and
            // then each week's own list: weeks [A,B] with days [a1,a2] and [b1] give [a1,a2,b1].
            allDataList = new ArrayList<>();
            for (WeekDataBean weekDataBean : weekDataBeanList) {
                // A week whose data_list is null is skipped, because ArrayList.addAll(null) throws
                // NullPointerException.
                if (weekDataBean.getData_list() != null) {
                    allDataList.addAll(weekDataBean.getData_list());
                }
            }
        }
        return allDataList;
    }

    public List<WeekDataBean> getData_list() {
        return data_list;
    }

    /**
     * Returns the whole days between now and the start_time of the last week in data_list, or -1
     * when there are no weeks.
     */
    public int getGapDays() {
        List<WeekDataBean> weekDataBeanList = getData_list();
        if (weekDataBeanList == null) {
            return -1;
        }
        int size = weekDataBeanList.size();
        if (size == 0) {
            return -1;
        }
        WeekDataBean lastWeekDataBean = weekDataBeanList.get(size - 1);
        String startTime = lastWeekDataBean.getStart_time();
        Date now = new Date();
        Date last = DateHelper.parseDate(startTime);
        // The difference in milliseconds is divided by 3600*1000*24 = 86,400,000, which fits in an
        // int, and the result is truncated toward zero: a gap of 129,600,000 ms (1.5 days) gives
        // 1. Math.abs makes a start_time in the future count the same as one in the past.
        int days = (int) ((now.getTime() - last.getTime()) / (3600 * 1000 * 24));
        return Math.abs(days);
    }

    /**
     * Returns the first element of the flattened list. Unlike getMostRecentData, it moves on to a
     * later week's entries when the first week has a null or empty list.
     */
    public WeekDataBean.DataListBean getLastData() {
        List<WeekDataBean.DataListBean> dataListBeen = getAllData();
        if (dataListBeen == null || dataListBeen.size() == 0) {
            return null;
        }
        return dataListBeen.get(0);
    }

    /**
     * Subtracts the weight of flattened entry 1 from that of entry 0, each parsed with
     * ParseUtils.parseFloatSafe: "70.5" and "71.0" give -0.5. Fewer than two entries also give 0,
     * as does an equal pair, so a result of 0 alone does not tell which case occurred.
     */
    public float getLastDiff() {
        List<WeekDataBean.DataListBean> dataListBeen = getAllData();
        if (dataListBeen == null || dataListBeen.size() < 2)
            return 0;
        WeekDataBean.DataListBean one = dataListBeen.get(0);
        WeekDataBean.DataListBean two = dataListBeen.get(1);
        float weightOne = ParseUtils.parseFloatSafe(one.getWeight());
        float weightTwo = ParseUtils.parseFloatSafe(two.getWeight());
        return weightOne - weightTwo;
    }

    /**
     * Returns the weight string of the second flattened entry, falls back to the first when only
     * one exists, and returns "" when there are none. The string is returned unparsed and is null
     * if that entry's weight was never set.
     */
    public String getLastLastWeight() {
        List<WeekDataBean.DataListBean> dataListBeen = getAllData();
        if (dataListBeen == null) {
            return "";
        }
        int size = dataListBeen.size();
        if (size == 0) {
            return "";
        }
        if (size == 1) {
            WeekDataBean.DataListBean only = dataListBeen.get(0);
            return only.getWeight();
        } else {
            WeekDataBean.DataListBean two = dataListBeen.get(1);
            return two.getWeight();
        }
    }

    /**
     * Converts getLastData's entry through toScaleEntity, or returns null when there is no entry;
     * scale_data_id is not carried over, because toScaleEntity does not copy it.
     */
    public ScaleEntity getLastScale() {
        WeekDataBean.DataListBean data = getLastData();
        if (data == null)
            return null;
        return WeekDataBean.DataListBean.toScaleEntity(data);
    }

    /**
     * 第一个一周的第一天
     *
     * @return 最新一条数据
     */
    public WeekDataBean.DataListBean getMostRecentData() {
        // Reads only the first week: if that week's list is null or empty, the result is null even
        // when later weeks hold entries.
        List<WeekDataBean> weekDataBeanList = getData_list();
        if (weekDataBeanList == null || weekDataBeanList.isEmpty()) {
            return null;
        }
        WeekDataBean weekDataBean = weekDataBeanList.get(0);
        List<WeekDataBean.DataListBean> dataList = weekDataBean.getData_list();
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        return dataList.get(0);
    }

    /**
     * Checks weeks only: a response with one week whose list is empty counts as not empty here,
     * although getAllData returns an empty list for it.
     */
    public boolean isEmpty() {
        return this.data_list == null || this.data_list.size() == 0;
    }

    public void setData_list(List<WeekDataBean> data_list) {
        this.data_list = data_list;
    }

    /**
     * One week of entries with its start_time and end_time strings; getGapDays parses start_time
     * of the last week.
     */
    public static class WeekDataBean {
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

        /**
         * One measurement with all 22 values held as strings. The converters below carry at most
         * 17 of them and leave health_score, heart_index, lbm, muscle_mass and protein unset.
         */
        public static class DataListBean {
            private String bmi;
            private String bmr;
            private String body_age;
            private String body_type;
            private String bone;
            private String fat;
            private String health_score;
            private String heart_index;
            private String heart_rate;
            private String lbm;
            private String measure_time;
            private String muscle;//肌肉量
            private String muscle_mass;
            private String obesity_level;
            private String protein;
            private String scale_data_id;
            private String skeletal_muscle;
            private String subcutaneous_fat;
            private String user_id;
            private String visceral_fat;
            private String water;
            private String weight;

            /**
             * 返回本地的扫轮信息
             *
             * @param entity 本地的数据库
             * @return 网上同步的扫轮数据
             */
            public static DataListBean fromScaleEntity(ScaleEntity entity) {
                DataListBean dataListBean = new DataListBean();
                // The entity's device_id fills scale_data_id here, whereas fromScaleEntityLocal
                // reads scale_data_id; the five fields not copied from ScaleEntity stay null.
                dataListBean.setScale_data_id(entity.getDevice_id());
                dataListBean.setMeasure_time(entity.getMeasure_time());
                dataListBean.setWeight(entity.getWeight());
                dataListBean.setBody_age(entity.getBody_age());
                dataListBean.setBmi(entity.getBmi());
                dataListBean.setBmr(entity.getBmr());
                dataListBean.setFat(entity.getFat());
                dataListBean.setVisceral_fat(entity.getVisceral_fat());
                dataListBean.setMuscle(entity.getMuscle());
                dataListBean.setWater(entity.getWater());
                dataListBean.setBone(entity.getBone());
                dataListBean.setHeart_rate(entity.getHeart_rate());
                dataListBean.setBody_type(entity.getBody_type());
                dataListBean.setSubcutaneous_fat(entity.getSubcutaneous_fat());
                dataListBean.setSkeletal_muscle(entity.getSkeletal_muscle());
                dataListBean.setObesity_level(entity.getObesity_level());
                dataListBean.setUser_id(entity.getUser_id());
                return dataListBean;
            }


            /**
             * Mirrors fromScaleEntity for the local storage type, copying the same 17 fields, with
             * scale_data_id taken from the entity's own scale_data_id.
             */
            public static DataListBean fromScaleEntityLocal(ScaleEntityLocal entityLocal) {
                DataListBean dataListBean = new DataListBean();
                dataListBean.setScale_data_id(entityLocal.getScale_data_id());
                dataListBean.setMeasure_time(entityLocal.getMeasure_time());
                dataListBean.setWeight(entityLocal.getWeight());
                dataListBean.setBody_age(entityLocal.getBody_age());
                dataListBean.setBmi(entityLocal.getBmi());
                dataListBean.setBmr(entityLocal.getBmr());
                dataListBean.setFat(entityLocal.getFat());
                dataListBean.setVisceral_fat(entityLocal.getVisceral_fat());
                dataListBean.setMuscle(entityLocal.getMuscle());
                dataListBean.setWater(entityLocal.getWater());
                dataListBean.setBone(entityLocal.getBone());
                dataListBean.setHeart_rate(entityLocal.getHeart_rate());
                dataListBean.setBody_type(entityLocal.getBody_type());
                dataListBean.setSubcutaneous_fat(entityLocal.getSubcutaneous_fat());
                dataListBean.setSkeletal_muscle(entityLocal.getSkeletal_muscle());
                dataListBean.setObesity_level(entityLocal.getObesity_level());
                dataListBean.setUser_id(entityLocal.getUser_id());
                return dataListBean;
            }

            /**
             * 转化同步的扫轮
             *
             * @param dataListBean 网上同步的扫轮信息
             * @return 可以存放入数据库的扫轮信息
             */

            public static ScaleEntity toScaleEntity(DataListBean dataListBean) {
                // A null bean gives null rather than an empty entity.
                if (dataListBean == null)
                    return null;
                ScaleEntity entity = new ScaleEntity();
                // scale_data_id is never set on the ScaleEntity, so a bean converted here and read
                // back through fromScaleEntity gets its scale_data_id from the entity's device_id
                // instead.
                entity.setMeasure_time(dataListBean.getMeasure_time());
                entity.setWeight(dataListBean.getWeight());
                entity.setBody_age(dataListBean.getBody_age());
                entity.setBmi(dataListBean.getBmi());
                entity.setBmr(dataListBean.getBmr());
                // Fat goes through getFat, so a stored fat of 1 reaches the entity as "0.0".
                entity.setFat(dataListBean.getFat());
                entity.setVisceral_fat(dataListBean.getVisceral_fat());
                entity.setMuscle(dataListBean.getMuscle());
                entity.setWater(dataListBean.getWater());
                entity.setBone(dataListBean.getBone());
                entity.setHeart_rate(dataListBean.getHeart_rate());
                entity.setBody_type(dataListBean.getBody_type());
                entity.setSubcutaneous_fat(dataListBean.getSubcutaneous_fat());
                entity.setSkeletal_muscle(dataListBean.getSkeletal_muscle());
                entity.setObesity_level(dataListBean.getObesity_level());
                entity.setUser_id(dataListBean.getUser_id());
                return entity;
            }

            /**
             * 转化同步的扫轮
             *
             * @param dataListBean 网上同步的扫轮信息
             * @return 可以存放入数据库的扫轮信息
             */

            public static ScaleEntityLocal toScaleEntityLocal(DataListBean dataListBean) {
                if (dataListBean == null)
                    return null;
                ScaleEntityLocal entity = new ScaleEntityLocal();
                // Unlike toScaleEntity, this converter also copies scale_data_id.
                entity.setScale_data_id(dataListBean.getScale_data_id());
                entity.setMeasure_time(dataListBean.getMeasure_time());
                entity.setWeight(dataListBean.getWeight());
                entity.setBody_age(dataListBean.getBody_age());
                entity.setBmi(dataListBean.getBmi());
                entity.setBmr(dataListBean.getBmr());
                // As in toScaleEntity, fat passes through getFat, so a value of 1 is stored as
                // "0.0".
                entity.setFat(dataListBean.getFat());
                entity.setVisceral_fat(dataListBean.getVisceral_fat());
                entity.setMuscle(dataListBean.getMuscle());
                entity.setWater(dataListBean.getWater());
                entity.setBone(dataListBean.getBone());
                entity.setHeart_rate(dataListBean.getHeart_rate());
                entity.setBody_type(dataListBean.getBody_type());
                entity.setSubcutaneous_fat(dataListBean.getSubcutaneous_fat());
                entity.setSkeletal_muscle(dataListBean.getSkeletal_muscle());
                entity.setObesity_level(dataListBean.getObesity_level());
                entity.setUser_id(dataListBean.getUser_id());
                return entity;
            }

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

            public String getFat() {
                // Follows the same rule as the history DayData: an exact parsed value of 1 reads
                // as "0.0", so "1.0" becomes "0.0" while "22.4" is returned unchanged.
                // toScaleEntity and toScaleEntityLocal receive the replaced value.
                float fatFloat = ParseUtils.parseFloatSafe(this.fat);
                if (fatFloat == 1) {
                    return "0.0";
                }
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

            /**
             * Gives the measure time in whole seconds: 0 when measure_time is empty or
             * DateHelper.parseDateTime returns null, and otherwise the epoch milliseconds divided
             * by 1000 and truncated, so 1,500,000,000,999 ms gives 1,500,000,000.
             */
            public long getMeasure_time_chart() {
                if (TextUtils.isEmpty(measure_time)) {
                    return 0;
                }
                Date date = DateHelper.parseDateTime(measure_time);
                if (date == null) {
                    return 0;
                }
                long time = date.getTime();
                return time / 1000;
            }

            public String getMuscle() {

                return muscle;
            }

            public String getMuscle_mass() {
                return muscle_mass;
            }

            public String getObesity_level() {
                return obesity_level;
            }

            public String getProtein() {
                return protein;
            }

            public String getScale_data_id() {
                return scale_data_id;
            }

            public String getSkeletal_muscle() {
                return skeletal_muscle;
            }

            public String getSubcutaneous_fat() {
                return subcutaneous_fat;
            }

            public String getUser_id() {
                return user_id;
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

            /**
             * 数据是否包含心率
             * @return true 不包含心率， false心率>0
             */
            public boolean isNoHeartRate() {
                // Any heart_rate that ParseUtils.parseIntSafe turns into 0 counts as having no
                // heart rate; "72" gives false.
                int i = ParseUtils.parseIntSafe(heart_rate);
                return i == 0;
            }

            public boolean isWithShoesData() {
                // True when bmr is null, empty or parses to exactly 0.0; a bmr of "1450" gives
                // false.
                if (TextUtils.isEmpty(bmr)) {
                    return true;
                }
                float f = ParseUtils.parseFloatSafe(this.bmr);
                return f == 0.0F;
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

            public void setObesity_level(String obesity_level) {
                this.obesity_level = obesity_level;
            }

            public void setProtein(String protein) {
                this.protein = protein;
            }

            public void setScale_data_id(String scale_data_id) {
                this.scale_data_id = scale_data_id;
            }

            public void setSkeletal_muscle(String skeletal_muscle) {
                this.skeletal_muscle = skeletal_muscle;
            }

            public void setSubcutaneous_fat(String subcutaneous_fat) {
                this.subcutaneous_fat = subcutaneous_fat;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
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
