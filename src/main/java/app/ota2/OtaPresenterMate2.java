/*
 * Update presenter for MATE2, which reports BLE and MCU versions instead of a firmware version.
 */
package app.ota2;

import android.content.Context;

import app.config.VersionStore;

import cn.pritenix.request.model.DeviceModel;

public class OtaPresenterMate2 extends BleOtaPresenter {

    /**
     * Created after the super constructor returns and read only when no device model is set.
     */
    private VersionStore versionStore;

    public OtaPresenterMate2(OtaView view, Context context, DeviceModel deviceModel) {
        super(view, context, deviceModel);
        versionStore = new VersionStore(context);
    }

    @Override
    protected String getBleVersion() {
        // The device model wins when present; the stored version record is the fallback, e.g.
        // before checkForUpdate supplies a model.
        if (null != deviceModel) {
            return deviceModel.getBleVersion();
        } else {
            return versionStore.getBleVersion();
        }
    }

    @Override
    protected String getMcuVersion() {
        if (null != deviceModel) {
            return deviceModel.getMcuVersion();
        } else {
            return versionStore.getMcuVersion();
        }
    }

    @Override
    protected String getFirmwareVersion() {
        return "";
    }

    @Override
    protected String getModelCode() {
        return "MATE2";
    }
}
