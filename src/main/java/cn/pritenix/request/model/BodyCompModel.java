/*
 * Wraps one ScaleEntityLocal and exposes its body-composition fields, all held as strings, through
 * getters and setters that read and write the entity directly. Nothing is cached or copied, so a
 * setter call here is visible at once through getEntity and to any other holder of the same
 * entity. Beyond forwarding, only getLbm derives a value, by handing the stored weight and fat
 * strings to ScaleCalcHelper.leanPercentOf, and getLbmStr turns that result into text.
 */
package cn.pritenix.request.model;

import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.storage.greendao.ScaleEntityLocal;

public class BodyCompModel{

    /**
     * Every accessor dereferences this field, so constructing with null or calling setEntity(null)
     * makes later calls throw NullPointerException.
     */
    private ScaleEntityLocal entity;

    public BodyCompModel(ScaleEntityLocal entity){
        this.entity = entity;
    }

    /**
     * 数据上报账号
     */
    public String getAccount_id() {
        return entity.getAccount_id();
    }

    /**
     * 测量时间
     */
    public String getMeasure_time() {
        return entity.getMeasure_time();
    }

    /**
     * 体重
     */
    public String getWeight() {
        return entity.getWeight();
    }

    /**
     *  BMI
     */
    public String getBmi() {
        return entity.getBmi();
    }

    /**
     *  脂肪量
     */
    public String getFat() {
        return entity.getFat();
    }

    /**
     * 皮下脂肪
     */
    public String getSubcutaneous_fat() {
        return entity.getSubcutaneous_fat();
    }

    /**
     * 水份
     */
    public String getWater() {
        return entity.getWater();
    }

    /**
     * 内脏脂肪
     */
    public String getVisceral_fat() {
        return entity.getVisceral_fat();
    }

    /**
     * 基础代谢
     */
    public String getBmr() {
        return entity.getBmr();
    }

    /**
     * 骨量
     */
    public String getBone() {
        return entity.getBone();
    }

    /**
     * 体型
     */
    public String getBody_type() {
        return entity.getBody_type();
    }

    /**
     *  蛋白质
     */
    public String getProtein() {
        return entity.getProtein();
    }

    /**
     * 肌肉
     */
    public String getMuscle() {
        return entity.getMuscle();
    }

    /**
     * 身体健康评分
     */
    public String getHealth_score() {
        return entity.getHealth_score();
    }

    /**
     * 肥胖等级
     */
    public String getObesity_level() {
        return entity.getObesity_level();
    }

    /**
     * 身体年龄
     */
    public String getBody_age() {
        return entity.getBody_age();
    }

    /**
     * 心率
     */
    public String getHeart_rate() {
        return entity.getHeart_rate();
    }

    /**
     * 心脏指数
     */
    public String getHeart_index() {
        return entity.getHeart_index();
    }

    /**
     * 数据上报的设备
     */
    public String getDevice_id() {
        return entity.getDevice_id();
    }

    /**
     * 秤数据id
     */
    public String getScale_data_id() {
        return entity.getScale_data_id();
    }

    /**
     * 肌肉质量
     */
    public String getMuscle_mass() {
        return entity.getMuscle_mass();
    }

    /**
     * 骨骼肌率
     */
    public String getSkeletal_muscle() {
        return entity.getSkeletal_muscle();
    }

    /**
     * String concatenation uses Java's float-to-text conversion, so a value of 40 becomes "40.0"
     * and 42.5 becomes "42.5". The value is recomputed on each call.
     */
    public String getLbmStr() {
        return "" + getLbm();
    }

    /**
     * 本地id
     */
    public Long getId() {
        return entity.getId();
    }

    /**
     * Setters write through to the entity at once; the model holds no local copy to sync later.
     */
    public void setAccount_id(String account_id) {
        entity.setAccount_id(account_id);
    }

    public void setMeasure_time(String measure_time) {
        entity.setMeasure_time(measure_time);
    }

    public void setWeight(String weight) {
        entity.setWeight(weight);
    }

    public void setBmi(String bmi) {
        entity.setBmi(bmi);
    }

    public void setFat(String fat) {
        entity.setFat(fat);
    }

    public void setSubcutaneous_fat(String subcutaneous_fat) {
        entity.setSubcutaneous_fat(subcutaneous_fat);
    }

    public void setWater(String water) {
        entity.setWater(water);
    }

    public void setVisceral_fat(String visceral_fat) {
        entity.setVisceral_fat(visceral_fat);
    }

    public void setBmr(String bmr) {
        entity.setBmr(bmr);
    }

    public void setBone(String bone) {
        entity.setBone(bone);
    }

    public void setBody_type(String body_type) {
        entity.setBody_type(body_type);
    }

    public void setProtein(String protein) {
        entity.setProtein(protein);
    }

    public void setMuscle(String muscle) {
        entity.setMuscle(muscle);
    }

    public void setHealth_score(String health_score) {
        entity.setHealth_score(health_score);
    }

    public void setObesity_level(String obesity_level) {
        entity.setObesity_level(obesity_level);
    }

    public void setBody_age(String body_age) {
        entity.setBody_age(body_age);
    }

    public void setHeart_rate(String heart_rate) {
        entity.setHeart_rate(heart_rate);
    }

    public void setHeart_index(String heart_index) {
        entity.setHeart_index(heart_index);
    }

    public void setDevice_id(String device_id) {
        entity.setDevice_id(device_id);
    }

    public void setScale_data_id(String scale_data_id) {
        entity.setScale_data_id(scale_data_id);
    }

    public void setMuscle_mass(String muscle_mass) {
        entity.setMuscle_mass(muscle_mass);
    }

    public void setSkeletal_muscle(String skeletal_muscle) {
        entity.setSkeletal_muscle(skeletal_muscle);
    }

    public void setId(Long id) {
        entity.setId(id);
    }


    public ScaleEntityLocal getEntity() {
        return entity;
    }

    /**
     * Replacing the entity redirects all later reads and writes. The previous entity keeps
     * whatever values were set on it before the swap.
     */
    public void setEntity(ScaleEntityLocal entity) {
        this.entity = entity;
    }

    /**
     * The raw weight and fat strings are passed unparsed, so how empty or non-numeric values are
     * handled is up to ScaleCalcHelper.leanPercentOf. Nothing is stored, so the result follows any
     * later setWeight or setFat.
     */
    public float getLbm() {
        return ScaleCalcHelper.leanPercentOf(getWeight(), getFat());
    }
}
