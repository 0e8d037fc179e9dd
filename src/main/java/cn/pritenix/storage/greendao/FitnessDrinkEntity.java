/*
 * Holds one drink record in four fields that mirror the columns of FitnessDrinkEntityDao. quantity
 * and measure_time are plain strings that nothing here parses.
 */
package cn.pritenix.storage.greendao;

/**
 * One row of FITNESS_DRINK_ENTITY. A null id marks an entity not yet inserted.
 */
public class FitnessDrinkEntity {

    /**
     * Boxed so it can be null until FitnessDrinkEntityDao writes back the SQLite row id after
     * insert.
     */
    private Long id;
    private String account_id;
    private String measure_time;
    private String quantity;

    public FitnessDrinkEntity() {
    }

    /**
     * The parameter order matches the column order that FitnessDrinkEntityDao.readEntity passes.
     */
    public FitnessDrinkEntity(Long id, String account_id, String measure_time, String quantity) {
        this.id = id;
        this.account_id = account_id;
        this.measure_time = measure_time;
        this.quantity = quantity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

}
