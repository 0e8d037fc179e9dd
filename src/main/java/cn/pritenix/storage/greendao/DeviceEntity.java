/*
 * Serializable bean holding 15 device attributes as getter/setter pairs with no logic. Every field
 * is a String except sync_status and is_delete, which are Integer so they can also be null. An
 * object can be built empty and filled field by field, or in one call through the 15-argument
 * constructor. The class checks nothing, so any field may be null.
 */
package cn.pritenix.storage.greendao;

import java.io.Serializable;

/**
 * All fields are String or Integer, both serializable, so default Java serialization writes all 15
 * fields.
 */
public class DeviceEntity implements Serializable {
    private String device_id;
    private String device_type;
    private String market_type;
    private String type_name;
    private String tag_name;
    /**
     * sn, identity, production_date, version, mcu and ble appear here but not in DeviceBpmEntity,
     * which has the two user triplets and tag_data in their place.
     */
    private String sn;
    private String mac;
    private String identity;
    private String production_date;
    private String version;
    private String mcu;
    private String ble;
    private String color;
    /**
     * Integer rather than int, so a missing value stays null instead of becoming 0.
     */
    private Integer sync_status;
    private Integer is_delete;

    /**
     * Leaves all 15 fields null.
     */
    public DeviceEntity() {
    }

    public String getBle() {
        return this.ble;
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

    public String getIdentity() {
        return this.identity;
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

    public String getMcu() {
        return this.mcu;
    }

    public String getProduction_date() {
        return this.production_date;
    }

    public String getSn() {
        return this.sn;
    }

    public Integer getSync_status() {
        return this.sync_status;
    }

    public String getTag_name() {
        return this.tag_name;
    }

    public String getType_name() {
        return this.type_name;
    }

    public String getVersion() {
        return this.version;
    }

    public void setBle(String ble) {
        this.ble = ble;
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

    public void setIdentity(String identity) {
        this.identity = identity;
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

    public void setMcu(String mcu) {
        this.mcu = mcu;
    }

    public void setProduction_date(String production_date) {
        this.production_date = production_date;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSync_status(Integer sync_status) {
        this.sync_status = sync_status;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The parameter order differs from DeviceBpmEntity: type_name comes before tag_name, and sn
     * sits before mac. The first 13 parameters are all String, so passing arguments in the other
     * class's order still compiles and silently fills the wrong fields.
     */
    public DeviceEntity(String device_id, String device_type, String market_type, String type_name, String tag_name, String sn, String mac, String identity, String production_date, String version, String mcu, String ble, String color, Integer sync_status, Integer is_delete) {
        this.device_id = device_id;
        this.device_type = device_type;
        this.market_type = market_type;
        this.type_name = type_name;
        this.tag_name = tag_name;
        this.sn = sn;
        this.mac = mac;
        this.identity = identity;
        this.production_date = production_date;
        this.version = version;
        this.mcu = mcu;
        this.ble = ble;
        this.color = color;
        this.sync_status = sync_status;
        this.is_delete = is_delete;
    }
}
