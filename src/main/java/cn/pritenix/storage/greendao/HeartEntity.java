/*
 * Holds one heart-rate reading as a nullable Long key plus the rate and the measurement time, both
 * kept as strings; HeartEntityDao fills it from cursor rows and writes it back through the
 * getters.
 */
package cn.pritenix.storage.greendao;

/**
 * One row of HEART_ENTITY. A null id marks an entity not yet inserted.
 */
public class HeartEntity {

    private Long id;
    /**
     * Text, not a number, to match the TEXT column.
     */
    private String heart_rate;
    private String measure_time;

    public HeartEntity() {
    }

    public HeartEntity(Long id, String heart_rate, String measure_time) {
        this.id = id;
        this.heart_rate = heart_rate;
        this.measure_time = measure_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(String heart_rate) {
        this.heart_rate = heart_rate;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

}
