/*
 * Scale presenter that silences onDataChanged and can upload the phone's default time-zone ID for
 * a device MAC under the current account.
 */
package app.device4;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;

import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.model.DeviceModel;

import java.util.TimeZone;

public class ScaleZonePresenter extends ScaleDevicePresenter {


    public ScaleZonePresenter(DeviceModel model, DeviceScaleBinder view) {
        super(model, view);
    }


    /**
     * Overridden as a no-op, so data-change notifications cause no update here.
     */
    @Override
    public void onDataChanged() {

    }


    public void updateScaleZone(DeviceModel model) {
        // The MAC comes from the model argument, not the presenter's own model. Every callback is
        // empty, so the result is dropped.
        DeviceRequest.updateScaleZone(AccountPrefs.getAccountId(), model.getMac(),TimeZone.getDefault().getID(), new HttpCallback() {
            @Override
            public void onFailure(int errorNo, String responseString) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onNetError() {

            }


        });
    }
}
