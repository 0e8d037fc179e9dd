/*
 * Implements IDeviceModel on top of a DeviceEntity. Identity, version and naming fields are read
 * from and written to the entity, while battery, drink, hot, warm, cold, an hour and minute value,
 * a size and a selection flag live only in this object. Version getters reformat the stored text
 * through DeviceUtils, whereas the matching setters store it raw, so a value set and then read
 * back may differ. isBleDevice and toString are built from the same accessors.
 */
package cn.pritenix.request.model;

import android.text.TextUtils;

import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.storage.greendao.DeviceEntity;

import java.io.Serializable;

public class DeviceModel implements Serializable, IDeviceModel {
    private boolean isSelected = false;
    /**
     * This and the fields below it up to deviceSize are runtime-only values never written to the
     * entity. The numbers default to 0 and start over whenever a new model is built around an
     * entity.
     */
    private int battery;
    private long drink, hot, warm, cold;
    private int hourValue = 0, minuteValue = 0;
    private DeviceSize deviceSize = DeviceSize.Normal;
    private DeviceEntity deviceEntity;

    /**
     * Starts with an empty entity so every forwarding accessor has a target. The second
     * constructor further down instead adopts the given entity as is.
     */
    public DeviceModel() {
        deviceEntity = new DeviceEntity();
    }

    public int getBattery() {
        return battery;
    }

    /**
     * 蓝牙版本号
     */
    public String getBleVersion() {
        // Null or empty text is returned unchanged; anything else goes through
        // DeviceUtils.getTwoPartVersion. As a result, setBleVersion followed by getBleVersion can
        // yield a different string from the one that was set.
        String ble = deviceEntity.getBle();
        if (!TextUtils.isEmpty(ble)) {
            ble = DeviceUtils.getTwoPartVersion(ble);
        }
        return ble;
    }

    public long getCold() {
        return cold;
    }

    @Override
    public String getColor() {
        return deviceEntity.getColor();
    }

    public DeviceEntity getDeviceEntity() {
        return deviceEntity;
    }

    public DeviceSize getDeviceSize() {
        return deviceSize;
    }

    @Override
    public String getDevice_id() {
        return deviceEntity.getDevice_id();
    }

    @Override
    public String getDevice_type() {
        return deviceEntity.getDevice_type();
    }

    public long getDrink() {
        return drink;
    }

    public long getHot() {
        return hot;
    }

    public int getHourValue() {
        return hourValue;
    }

    public String getIdentity() {
        return deviceEntity.getIdentity();
    }

    public String getMac() {
        return deviceEntity.getMac();
    }

    @Override
    public String getMarket_type() {
        return deviceEntity.getMarket_type();
    }

    public String getMcuVersion() {
        String mcu = deviceEntity.getMcu();
        if (!TextUtils.isEmpty(mcu)) {
            // Reads the entity again rather than using mcu, which holds the same value at this
            // point.
            mcu = DeviceUtils.getTwoPartVersion(deviceEntity.getMcu());
        }
        return mcu;
    }

    public int getMinuteValue() {
        return minuteValue;
    }

    public String getProduction_date() {
        return deviceEntity.getProduction_date();
    }

    public String getSn() {
        return deviceEntity.getSn();
    }

    @Override
    public String getTag_name() {
        return deviceEntity.getTag_name();
    }

    @Override
    public String getType_name() {
        return deviceEntity.getType_name();
    }

    /**
     * 设备版本号
     */
    public String getVersion() {
        String version = deviceEntity.getVersion();
        if (!TextUtils.isEmpty(version)) {
            // Same rule as getBleVersion, but the text is reduced with getThreePartVersion instead
            // of the two-part form.
            version = DeviceUtils.getThreePartVersion(version);
        }
        return version;
    }

    public long getWarm() {
        return warm;
    }

    public boolean isBleDevice() {
        // True only when DeviceUtils classifies this model as DeviceType.WATCH; every other type
        // gives false.
        return DeviceType.WATCH == DeviceUtils.getDeviceType(this);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBleVersion(String ble) {
        deviceEntity.setBle(ble);
    }

    public void setCold(long cold) {
        this.cold = cold;
    }

    public void setColor(String color) {
        deviceEntity.setColor(color);
    }

    public void setDeviceSize(DeviceSize deviceSize) {
        this.deviceSize = deviceSize;
    }

    public void setDevice_id(String device_id) {
        deviceEntity.setDevice_id(device_id);
    }

    public void setDevice_type(String device_type) {
        deviceEntity.setDevice_type(device_type);
    }

    public void setDrink(long drink) {
        this.drink = drink;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public void setHourValue(int hourValue) {
        this.hourValue = hourValue;
    }

    public void setIdentity(String identity) {
        deviceEntity.setIdentity(identity);
    }

    public void setMac(String mac) {
        deviceEntity.setMac(mac);
    }

    public void setMarket_type(String market_type) {
        deviceEntity.setMarket_type(market_type);
    }

    public void setMcuVersion(String mcuVersion) {
        deviceEntity.setMcu(mcuVersion);
    }

    public void setMinuteValue(int minuteValue) {
        this.minuteValue = minuteValue;
    }

    public void setProduction_date(String production_date) {
        deviceEntity.setProduction_date(production_date);
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSn(String sn) {
        deviceEntity.setSn(sn);
    }

    public void setTag_name(String tag_name) {
        deviceEntity.setTag_name(tag_name);
    }

    public void setType_name(String type_name) {
        deviceEntity.setType_name(type_name);
    }

    public void setVersion(String version) {
        deviceEntity.setVersion(version);
    }

    public void setWarm(long warm) {
        this.warm = warm;
    }

    @Override
    public String toString() {
        // Uses getVersion, so the printed version is the reformatted three-part form, not the raw
        // entity text.
        return "DeviceModel{" +
                "battery=" + battery +
                ", version='" + getVersion() + '\'' +
                ", sn=" + getSn() +
                ", mac=" + getMac() +
                ", type_name=" + getType_name() +
                '}';
    }

    /**
     * Keeps the reference passed in, so changes made through this model appear on that entity. A
     * null argument makes every forwarding accessor throw.
     */
    public DeviceModel(DeviceEntity deviceEntity) {
        this.deviceEntity = deviceEntity;
    }

    /**
     * Two display sizes; new models start as Normal.
     */
    public enum DeviceSize{
        Normal,Small
    }
}
