/*
 * Add-device model for a scale labeled "Sensori+", using "sensori_plus" as both project and device
 * type. Once the device is saved, it reports the phone's time zone for that device.
 */
package app.device2;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;

import java.util.TimeZone;

public class SensoriPlusScale extends ScaleAddModel {

    public SensoriPlusScale(ScaleMeasureResult deviceModel) {
        super(deviceModel);
    }

    @Override
    protected String getProject() {
        return "sensori_plus";
    }

    @Override
    protected void onDeviceSaved(final DeviceEntity device) {
        // Sends the account id, the saved device's mac and TimeZone.getDefault().getID(), such as
        // "Europe/Paris". Every callback is empty, so success, failure and network errors leave no
        // trace.
        DeviceRequest.updateScaleZone(AccountPrefs.getAccountId(), device.getMac(),
                TimeZone.getDefault().getID(), new HttpCallback() {
                    @Override
                    public void onSuccess(String msg) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onNetError() {
                    }
                });
    }

    @Override
    protected String getDeviceType() {
        return "sensori_plus";
    }

    @Override
    public void detachView() {
        // Adds nothing beyond the base class's detach.
        super.detachView();
    }

    @Override
    public String getName() {
        return "Sensori+";
    }
}
