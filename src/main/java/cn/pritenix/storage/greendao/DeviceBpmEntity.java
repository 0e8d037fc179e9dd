/*
 * Serializable value object for one DEVICE_BPM_ENTITY row as used by DeviceBpmEntityDao. The DAO's
 * readEntity fills it through the 16-argument constructor or through the setters, and bindValues
 * reads it back through the getters. The class has no id field, matching the DAO's Void key.
 * Nothing here is checked or converted, so which fields may be null follows from the table schema
 * and the DAO's binding rules.
 */
package cn.pritenix.storage.greendao;

import java.io.Serializable;

/**
 * Every field is a String or an Integer, both serializable, so default Java serialization writes
 * all 16 fields.
 */
public class DeviceBpmEntity implements Serializable {
    /**
     * device_id, device_type, market_type, tag_name and mac map to NOT NULL columns, and the DAO
     * binds them without a null check, so all five must be non-null before the object is inserted
     * or updated.
     */
    private String device_id;
    private String device_type;
    private String market_type;
    private String tag_name;
    private String mac;
    private String type_name;
    /**
     * Two parallel sets of name, phone number and header image url, one for user a and one for
     * user b; all six are stored in nullable columns.
     */
    private String user_a_name;
    private String user_a_phone_number;
    private String user_a_header_img_url;
    private String user_b_name;
    private String user_b_phone_number;
    private String user_b_header_img_url;
    /**
     * tag_data and color are optional, and the DAO leaves their columns NULL when they are null.
     */
    private String tag_data;
    private String color;
    /**
     * Integer rather than int so that a NULL column can come back as null; the DAO writes these
     * with bindLong and reads them with getInt.
     */
    private Integer sync_status;
    private Integer is_delete;

    /**
     * Leaves every field null; an object left in this state cannot be written through the DAO
     * until the five required fields are set.
     */
    public DeviceBpmEntity() {
    }

    public String getColor() {
        return this.color;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public String getDevice_type() {
        return this.device_type;
    }

    public Integer getIs_delete() {
        return this.is_delete;
    }

    public String getMac() {
        return this.mac;
    }

    public String getMarket_type() {
        return this.market_type;
    }

    public Integer getSync_status() {
        return this.sync_status;
    }

    public String getTag_data() {
        return this.tag_data;
    }

    public String getTag_name() {
        return this.tag_name;
    }

    public String getType_name() {
        return this.type_name;
    }

    public String getUser_a_header_img_url() {
        return this.user_a_header_img_url;
    }

    public String getUser_a_name() {
        return this.user_a_name;
    }

    public String getUser_a_phone_number() {
        return this.user_a_phone_number;
    }

    public String getUser_b_header_img_url() {
        return this.user_b_header_img_url;
    }

    public String getUser_b_name() {
        return this.user_b_name;
    }

    public String getUser_b_phone_number() {
        return this.user_b_phone_number;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setIs_delete(Integer is_delete) {
        this.is_delete = is_delete;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMarket_type(String market_type) {
        this.market_type = market_type;
    }

    public void setSync_status(Integer sync_status) {
        this.sync_status = sync_status;
    }

    public void setTag_data(String tag_data) {
        this.tag_data = tag_data;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setUser_a_header_img_url(String user_a_header_img_url) {
        this.user_a_header_img_url = user_a_header_img_url;
    }

    public void setUser_a_name(String user_a_name) {
        this.user_a_name = user_a_name;
    }

    public void setUser_a_phone_number(String user_a_phone_number) {
        this.user_a_phone_number = user_a_phone_number;
    }

    public void setUser_b_header_img_url(String user_b_header_img_url) {
        this.user_b_header_img_url = user_b_header_img_url;
    }

    public void setUser_b_name(String user_b_name) {
        this.user_b_name = user_b_name;
    }

    public void setUser_b_phone_number(String user_b_phone_number) {
        this.user_b_phone_number = user_b_phone_number;
    }

    /**
     * Parameter order equals the Properties ordinals 0 to 15 and the argument order in
     * DeviceBpmEntityDao.readEntity; the first 14 parameters are all String, so swapping two of
     * them compiles silently and puts values into the wrong columns.
     */
    public DeviceBpmEntity(String device_id, String device_type, String market_type, String tag_name, String mac, String type_name, String user_a_name, String user_a_phone_number, String user_a_header_img_url, String user_b_name, String user_b_phone_number, String user_b_header_img_url, String tag_data, String color, Integer sync_status, Integer is_delete) {
        this.device_id = device_id;
        this.device_type = device_type;
        this.market_type = market_type;
        this.tag_name = tag_name;
        this.mac = mac;
        this.type_name = type_name;
        this.user_a_name = user_a_name;
        this.user_a_phone_number = user_a_phone_number;
        this.user_a_header_img_url = user_a_header_img_url;
        this.user_b_name = user_b_name;
        this.user_b_phone_number = user_b_phone_number;
        this.user_b_header_img_url = user_b_header_img_url;
        this.tag_data = tag_data;
        this.color = color;
        this.sync_status = sync_status;
        this.is_delete = is_delete;
    }
}
