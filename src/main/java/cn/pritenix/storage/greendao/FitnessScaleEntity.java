/*
 * Holds one scale measurement row for FitnessScaleEntityDao: device, time, weight, fat and heart
 * rate. Each is stored as a string exactly as set, with no parsing or units applied here.
 */
package cn.pritenix.storage.greendao;

/**
 * One row of FITNESS_SCALE_ENTITY. A null id marks an entity not yet inserted.
 */
public class FitnessScaleEntity {

    /**
     * A boxed Long, so it can stay null until FitnessScaleEntityDao stores the row id assigned on
     * insert.
     */
    private Long id;
    private String device_id;
    private String measure_time;
    private String weight;
    private String fat;
    private String heart_rate;

    /**
     * Leaves every field null, including id.
     */
    public FitnessScaleEntity() {
    }

    /**
     * The argument order is the column order that FitnessScaleEntityDao.readEntity reads, with id
     * first.
     */
    public FitnessScaleEntity(Long id, String device_id, String measure_time, String weight, String fat, String heart_rate) {
        this.id = id;
        this.device_id = device_id;
        this.measure_time = measure_time;
        this.weight = weight;
        this.fat = fat;
        this.heart_rate = heart_rate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(String heart_rate) {
        this.heart_rate = heart_rate;
    }

}
