/*
 * Holds one entry of a device-picker list: device type and type name, an image resource id, label
 * text, a visibility flag, a SKU string and a sort order. It is Serializable, and compareTo orders
 * entries by ascending order value, so a list of them can be sorted directly.
 */
package cn.pritenix.uices.main.device.add.model;

import android.text.TextUtils;

import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.enums.DeviceTypeName;

import java.io.Serializable;

public class AddDeviceModel implements Serializable ,Comparable<AddDeviceModel> {
    private DeviceType mDeviceType;
    private DeviceTypeName mDeviceTypeName;
    private int order;
    private int img;
    private String text;
    private boolean visible;
    private String sku;

    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    public DeviceTypeName getDeviceTypeName() {
        return mDeviceTypeName;
    }
    public int getImg() {
        return img;
    }


    public int getOrder() {
        return order;
    }

    public String getSku() {
        return sku;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the label with every newline removed, so "Body\nScale" becomes "BodyScale"; null or
     * empty text is returned unchanged.
     */
    public String getTextSingleLine() {
        if(!TextUtils.isEmpty(text)){
            return text.replace("\n","");
        }
        return text;
    }

    public boolean isVisible() {
        return visible;
    }


    public void setDeviceType(DeviceType deviceType) {
        mDeviceType = deviceType;
    }

    public void setDeviceTypeName(DeviceTypeName deviceTypeName) {
        mDeviceTypeName = deviceTypeName;
    }
    public void setImg(int img) {
        this.img = img;
    }


    public void setOrder(int order) {
        this.order = order;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Sorts by order ascending: an entry with order 2 compared to one with order 5 gives -3, so it
     * sorts first.
     */
    @Override
    public int compareTo(AddDeviceModel addDeviceModel) {
        return this.getOrder()-addDeviceModel.getOrder();

    }
}
