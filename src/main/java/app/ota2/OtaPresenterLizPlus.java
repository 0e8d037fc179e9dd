/*
 * Update presenter for liz_plus, which sends only a firmware version: the device model's, or empty
 * text without one. The lowercase code still finds the LIZ_PLUS folder, because that lookup
 * ignores case.
 */
package app.ota2;

import android.content.Context;

import cn.pritenix.request.model.DeviceModel;

public class OtaPresenterLizPlus extends BleOtaPresenter {
    public OtaPresenterLizPlus(OtaView view, Context context, DeviceModel deviceModel) {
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
            return "";
        }
    }

    @Override
    protected String getModelCode() {
        return "liz_plus";
    }
}
