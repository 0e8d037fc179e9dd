/*
 * Adapts a stored DeviceBpmEntity to IDeviceModel for a device with two user slots, a and b,
 * forwarding every device and user field to the entity. Only the selection flag lives in the model
 * itself. toEditUserBundle packs one slot's name, phone and avatar, plus the device id and slot
 * letter, into an EditUserBundle.
 */
package cn.pritenix.request.model;

import android.text.TextUtils;

import cn.pritenix.storage.greendao.DeviceBpmEntity;
import cn.pritenix.uices.main.device.bpm.users.EditUserBundle;

import java.io.Serializable;

public class DeviceBpmModel implements Serializable, IDeviceModel {
    /**
     * Kept on the wrapper, not in the entity, so it starts false for each new model even when the
     * same entity is wrapped again.
     */
    private boolean isSelected = false;
    /**
     * This field is serialized along with the model, so the entity object must itself be
     * serializable for writing a model with a non-null entity to succeed.
     */
    private DeviceBpmEntity deviceEntity;

    public DeviceBpmModel(DeviceBpmEntity deviceEntity) {
        this.deviceEntity = deviceEntity;
    }

    @Override
    public String getColor() {
        return deviceEntity.getColor();
    }

    public DeviceBpmEntity getDeviceEntity() {
        return deviceEntity;
    }

    @Override
    public String getDevice_id() {
        return deviceEntity.getDevice_id();
    }

    @Override
    public String getDevice_type() {
        return deviceEntity.getDevice_type();
    }

    public String getMac() {
        return deviceEntity.getMac();
    }

    @Override
    public String getMarket_type() {
        return deviceEntity.getMarket_type();
    }

    public String getTag_data() {
        return deviceEntity.getTag_data();
    }

    @Override
    public String getTag_name() {
        return deviceEntity.getTag_name();
    }

    @Override
    public String getType_name() {
        return deviceEntity.getType_name();
    }

    public String getUser_a_header_img_url() {
        return deviceEntity.getUser_a_header_img_url();
    }

    public String getUser_a_name() {
        return deviceEntity.getUser_a_name();
    }

    public String getUser_a_phone_number() {
        return deviceEntity.getUser_a_phone_number();
    }

    public String getUser_b_header_img_url() {
        return deviceEntity.getUser_b_header_img_url();
    }

    public String getUser_b_name() {
        return deviceEntity.getUser_b_name();
    }

    public String getUser_b_phone_number() {
        return deviceEntity.getUser_b_phone_number();
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Looks only at slot a's name. A device whose user_b fields are filled but whose user_a name
     * is null or empty still counts as empty.
     */
    public boolean isUserEmpty() {
        return TextUtils.isEmpty(getUser_a_name());
    }

    public void setColor(String color) {
        deviceEntity.setColor(color);
    }

    public void setDevice_id(String device_id) {
        deviceEntity.setDevice_id(device_id);
    }

    public void setDevice_type(String device_type) {
        deviceEntity.setDevice_type(device_type);
    }

    public void setMac(String mac) {
        deviceEntity.setMac(mac);
    }

    public void setMarket_type(String market_type) {
        deviceEntity.setMarket_type(market_type);
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTag_data(String tag_data) {
        deviceEntity.setTag_data(tag_data);
    }

    public void setTag_name(String tag_name) {
        deviceEntity.setTag_name(tag_name);
    }

    public void setType_name(String type_name) {
        deviceEntity.setType_name(type_name);
    }

    public void setUser_a_header_img_url(String user_a_header_img_url) {
        deviceEntity.setUser_a_header_img_url(user_a_header_img_url);
    }

    public void setUser_a_name(String user_a_name) {
        deviceEntity.setUser_a_name(user_a_name);
    }

    public void setUser_a_phone_number(String user_a_phone_number) {
        deviceEntity.setUser_a_phone_number(user_a_phone_number);
    }

    public void setUser_b_header_img_url(String user_b_header_img_url) {
        deviceEntity.setUser_b_header_img_url(user_b_header_img_url);
    }

    public void setUser_b_name(String user_b_name) {
        deviceEntity.setUser_b_name(user_b_name);
    }

    public void setUser_b_phone_number(String user_b_phone_number) {
        deviceEntity.setUser_b_phone_number(user_b_phone_number);
    }

    /**
     * Position 0 selects slot a; every other value, including 1, 2 or a negative index, selects
     * slot b.
     */
    public EditUserBundle toEditUserBundle(int position) {
        return toEditUserBundle(position == 0);
    }

    /**
     * All four user fields come from the same slot. The slot letter "a" or "b" is passed as the
     * second constructor argument, so the bundle carries which slot it describes.
     */
    public EditUserBundle toEditUserBundle(boolean isA) {
        String id = getDevice_id();
        String user = isA ? "a" : "b";
        String name = isA ? getUser_a_name() : getUser_b_name();
        String phone = isA ? getUser_a_phone_number() : getUser_b_phone_number();
        String headerImgUrl = isA ? getUser_a_header_img_url() : getUser_b_header_img_url();
        return new EditUserBundle(id, user, name, phone, headerImgUrl);
    }
}
