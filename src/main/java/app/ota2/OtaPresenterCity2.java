/*
 * Reuses the P600C version reporting but identifies as CITY2, which changes the server model code
 * and download folder.
 */
package app.ota2;

import android.content.Context;

import cn.pritenix.request.model.DeviceModel;

public class OtaPresenterCity2 extends OtaPresenterC06 {
    public OtaPresenterCity2(OtaView ota, Context context, DeviceModel deviceModel) {
        super(ota, context, deviceModel);
    }

    @Override
    protected String getModelCode() {
        return "CITY2";
    }
}
