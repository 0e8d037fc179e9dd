/*
 * Update presenter for model P600C, whose files go to the C06 download folder. Only the firmware
 * version is sent, from the device model or the stored version record. CITY2 reuses this by
 * subclassing.
 */
package app.ota2;

import android.content.Context;

import app.config.VersionStore;

import cn.pritenix.request.model.DeviceModel;

public class OtaPresenterC06 extends BleOtaPresenter {
    public OtaPresenterC06(OtaView view, Context context, DeviceModel deviceModel) {
        super(view, context, deviceModel);
    }

    @Override
    protected String getBleVersion() {
        return "";
    }

    @Override
    protected String getMcuVersion() {
        return "";
    }

    @Override
    protected String getFirmwareVersion() {
        if (null != deviceModel) {
            return deviceModel.getVersion();
        } else {
            return new VersionStore(context).getFwVersion();
        }
    }

    @Override
    protected String getModelCode() {
        return "P600C";
    }
}
