/*
 * Add-device model for a "Sensori" scale backed by the QNBleDevice carried in the measure result.
 * It reports the saved scale's time zone and disconnects that device when the view detaches. The
 * project is "yolanda" while the device type is "sensori".
 */
package app.device2;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import cn.pritenix.common.utils.Config;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;

import com.qn.device.out.QNBleDevice;

import java.util.TimeZone;

public class SensoriScale extends ScaleAddModel {
    private QNBleDevice bleDevice;

    public SensoriScale(ScaleMeasureResult mdeviceModel) {
        super(mdeviceModel);
        this.bleDevice = mdeviceModel.getQnBleDevice();
    }

    @Override
    protected String getMac() {
        // A null device yields "" instead of throwing; otherwise the value of f() is returned.
        return bleDevice == null ? "" : bleDevice.f();
    }

    @Override
    protected String getProject() {
        return "yolanda";
    }

    @Override
    protected String getDeviceType() {
        return "sensori";
    }

    @Override
    protected void onDeviceSaved(final DeviceEntity device) {
        // Uploads the account id, the saved device's mac and the default time zone ID; every
        // callback ignores the outcome.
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
    public void detachView() {
        super.detachView();
        // Disconnects only after the base detach has run.
        Config.getInstance().disconnectDevice(bleDevice);
    }

    @Override
    public String getName() {
        return "Sensori";
    }
}
