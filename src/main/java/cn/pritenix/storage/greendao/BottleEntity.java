/*
 * Holds one bottle drink record as plain fields with getters and setters. BottleEntityDao copies
 * these fields to and from BOTTLE_ENTITY rows, using measure_time as the row key. It implements
 * Serializable so instances can be passed around as serialized objects.
 */
package cn.pritenix.storage.greendao;

import java.io.Serializable;

/** 
 * Entity mapped to table "BOTTLE_ENTITY".
 */
public class BottleEntity implements Serializable{

    /**
     * This is the primary key in BOTTLE_ENTITY, so two records with the same measure_time refer to
     * the same row.
     */
    private String measure_time;
    private String quantity;
    private String drink_type;
    private String color_sku;
    private String account_id;
    private String device_id;
    private String drink_data_id;
    /**
     * As a primitive boolean it defaults to false and can never be null; the DAO stores it as 1 or
     * 0.
     */
    private boolean uploaded;
    /**
     * Nullable Integer; a null here is stored as SQL NULL rather than 0.
     */
    private Integer is_delete;

    public BottleEntity() {
    }

    public BottleEntity(String measure_time, String quantity, String drink_type, String color_sku, String account_id, String device_id, String drink_data_id, boolean uploaded, Integer is_delete) {
        this.measure_time = measure_time;
        this.quantity = quantity;
        this.drink_type = drink_type;
        this.color_sku = color_sku;
        this.account_id = account_id;
        this.device_id = device_id;
        this.drink_data_id = drink_data_id;
        this.uploaded = uploaded;
        this.is_delete = is_delete;
    }

    /**
     * Leaves every other field null and uploaded false. Before the DAO saves this entity,
     * quantity, drink_type, color_sku, account_id and device_id must be set, because they are
     * bound without null checks into NOT NULL columns.
     */
    public BottleEntity(String measure_time) {
        this.measure_time = measure_time;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getColor_sku() {
        return color_sku;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDrink_data_id() {
        return drink_data_id;
    }

    public String getDrink_type() {
        return drink_type;
    }

    public Integer getIs_delete() {
        return is_delete;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public String getQuantity() {
        return quantity;
    }

    public boolean getUploaded() {
        return uploaded;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setColor_sku(String color_sku) {
        this.color_sku = color_sku;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDrink_data_id(String drink_data_id) {
        this.drink_data_id = drink_data_id;
    }

    public void setDrink_type(String drink_type) {
        this.drink_type = drink_type;
    }

    public void setIs_delete(Integer is_delete) {
        this.is_delete = is_delete;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
