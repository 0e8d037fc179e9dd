/*
 * Carries the result of a scale measurement: the records received, the PPDeviceModel or
 * QNBleDevice that produced them, and an optional record to show first. getDeviceTypeName
 * classifies the scale from the model's device name and falls back to the QNBleDevice.
 * getFirstRecord prefers the explicitly set record over the last element of the list.
 */
package cn.pritenix.uices.main.device.add.model;

import android.text.TextUtils;

import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.protocol.scale.helper.Records;

import com.norveto.ppscale.vo.PPDeviceModel;
import com.qn.device.out.QNBleDevice;

import java.io.Serializable;
import java.util.List;

public class ScaleMeasureResult implements Serializable {

    private PPDeviceModel bleDeviceModel;
    private QNBleDevice qnBleDevice;
    private List<Records> records;
    private Records firstRecord;

    public ScaleMeasureResult(List<Records> records, PPDeviceModel bleDeviceModel) {
        this.records = records;
        this.bleDeviceModel = bleDeviceModel;
    }

    public ScaleMeasureResult() {
    }

    public PPDeviceModel getBleDeviceModel() {
        return bleDeviceModel;
    }

    /**
     * Compares the model's device name against fixed pairs of names, each pair mapping to one
     * scale type; an empty or unmatched name falls through. Only then is a set QNBleDevice taken
     * as SCALE_SENSORI, otherwise the result is UNKNOW. For example a model named "LFSc" gives
     * SCALE_VITA even when a QNBleDevice is also set.
     */
    public DeviceTypeName getDeviceTypeName() {
        if (bleDeviceModel != null) {
            String deviceName = bleDeviceModel.getDeviceName();
            if (!TextUtils.isEmpty(deviceName)) {
                if ("Health Scale".equals(deviceName) || "NOERDEN-MINIMI".equals(deviceName)) {
                    return DeviceTypeName.SCALE_MINIMI;
                } else if ("NOERDEN-BIMI".equals(deviceName) || "NOERDEN-KILI".equals(deviceName)) {
                    return DeviceTypeName.SCALE_KILI;
                } else if ("NOERDEN-MINIMI+".equals(deviceName) || "NOERDEN-MINIMI P1".equals(deviceName)) {
                    return DeviceTypeName.SCALE_MINIMI_P1;
                } else if ("NOERDEN-SENSORI+".equals(deviceName) || "CF568_G".equals(deviceName)) {
                    return DeviceTypeName.SCALE_SENSORI_P1;
                } else if ("LFSc".equals(deviceName) || "NOERDEN-VITA".equals(deviceName)) {
                    return DeviceTypeName.SCALE_VITA;
                }
            }
        }
        if (qnBleDevice != null) {
            return DeviceTypeName.SCALE_SENSORI;
        }
        return DeviceTypeName.UNKNOW;
    }

    /**
     * With no first record set, the last element of records is returned, so records must then be
     * non-null and non-empty or the call throws.
     */
    public Records getFirstRecord() {
        if(firstRecord!=null){
            return firstRecord;
        }
        return records.get(records.size() - 1);
    }

    public QNBleDevice getQnBleDevice() {
        return qnBleDevice;
    }

    public List<Records> getRecords() {
        return records;
    }

    public void setBleDeviceModel(PPDeviceModel bleDeviceModel) {
        this.bleDeviceModel = bleDeviceModel;
    }

    public void setFirstRecord(Records firstRecord) {
        this.firstRecord = firstRecord;
    }

    public void setQnBleDevice(QNBleDevice qnBleDevice) {
        this.qnBleDevice = qnBleDevice;
    }

    public void setRecords(List<Records> records) {
        this.records = records;
    }
}
