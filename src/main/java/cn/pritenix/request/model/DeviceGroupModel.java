/*
 * Plain mutable holder for one device group: id, name, display order, an image resource id and a
 * list of devices.
 */
package cn.pritenix.request.model;

import java.util.List;

public class DeviceGroupModel {

    private int groupId;
    private String groupName;
    /**
     * A raw List with no element type, so callers must cast elements themselves. It is null until
     * setDeviceList is called.
     */
    private List deviceList;
    private int groupOrder;

    public int getGroupImageResId() {
        return groupImageResId;
    }

    public void setGroupImageResId(int groupImageResId) {
        this.groupImageResId = groupImageResId;
    }

    /**
     * Declared after its accessors but an ordinary field; like the other ints, it reads 0 until
     * set.
     */
    private int groupImageResId;

    public int getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(int groupOrder) {
        this.groupOrder = groupOrder;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List deviceList) {
        this.deviceList = deviceList;
    }
}
