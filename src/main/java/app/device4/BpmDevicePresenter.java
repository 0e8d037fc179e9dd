/*
 * Handles deletion and time-zone upload for a BPM device model on top of BaseModelPresenter.
 * onDelete clears the stored BPM device when its ID matches the deleted one. It then posts work to
 * the main thread that removes the device's row from the host adapter and broadcasts BpmDevice
 * messages on EventBus. updateBpmZone sends the phone's default time-zone ID for the device MAC
 * under the current account and ignores the reply.
 */
package app.device4;

import app.device.presenter.BaseModelPresenter;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;
import app.util.HandlerUtils;

import org.greenrobot.eventbus.EventBus;

import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.BpmRequest;
import cn.pritenix.request.model.DeviceBpmModel;
import cn.pritenix.storage.greendao.DeviceBpmEntity;

import java.util.TimeZone;

public class BpmDevicePresenter extends BaseModelPresenter<DeviceBpmModel> {


    public BpmDevicePresenter(DeviceBpmModel model, DeviceBpmBinder view) {
        super(model, view);
    }

    @Override
    protected void onDelete(DeviceBpmModel model) {
        final String deviceId = model.getDevice_id();
        DeviceBpmEntity entity = DevicePrefs.getBpmDevice();
        // Only the stored BPM device is cleared, and only when its ID matches; a different stored
        // device is left in place here.
        if (entity != null) {
            if (entity.getDevice_id().equals(deviceId)) {
                DevicePrefs.clearBpmDevice();
            }
        }

        // The adapter and host updates are posted to the main thread; the preference check above
        // runs on the calling thread.
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                host.getDeviceAdapter().removeLayout(deviceId);
                // The "del" message goes out for every deletion. "clear" follows only when no BPM
                // row remains in the adapter, and that case also clears the stored device even if
                // its ID differed.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BpmDevice).setMsg("del"));
                if (!host.getDeviceAdapter().containsDeviceType(DeviceType.BPM)) {
                    DevicePrefs.clearBpmDevice();
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BpmDevice).setMsg("clear"));
                }

                // Once the last row of any type is gone, the host switches to its empty state.
                if(host.getDeviceAdapter().getItemCount() <= 0){
                    host.updateEmptyState();
                }

            }
        });
    }

    @Override
    protected void onDeleteError(DeviceBpmModel model, String message) {
    }

    public void updateBpmZone(DeviceBpmModel model) {
        // Every callback is empty, so neither success nor failure of the upload is reported or
        // retried.
        BpmRequest.update_bpm_zone(AccountPrefs.getAccountId(),model.getMac(), TimeZone.getDefault().getID(), new HttpCallback() {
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


    @Override
    public void detachView() {
        super.detachView();
    }
}
