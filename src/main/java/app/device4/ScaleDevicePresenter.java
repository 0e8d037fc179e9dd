/*
 * Handles deleting a scale device and starting a measurement for a DeviceModel on top of
 * BaseModelPresenter. onDelete repairs the stored scale selection in DevicePrefs, then posts
 * removeDeviceRecord to the main thread. removeDeviceRecord updates the host's adapter and
 * broadcasts ScaleDevice events on EventBus. onMeasureClicked stores this model as the current
 * scale before checking Bluetooth and asking listeners to measure.
 */
package app.device4;

import cn.pritenix.NoerdenApp;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.storage.greendao.DeviceEntity;

import app.device.presenter.BaseModelPresenter;
import app.prefs2.DataPrefs;
import app.prefs2.DevicePrefs;
import app.util.HandlerUtils;

import org.greenrobot.eventbus.EventBus;

import device.core.BluetoothState;

import java.util.List;

public class ScaleDevicePresenter extends BaseModelPresenter<DeviceModel> {
    public ScaleDevicePresenter(DeviceModel model, DeviceScaleBinder view) {
        super(model, view);
    }

    @Override
    protected void onDelete(DeviceModel model) {

        final String deviceId = model.getDevice_id();
        DeviceEntity entity = DevicePrefs.getScaleDevice();
        if (entity != null) {
            // When the deleted device is the stored scale, the stored scale and last reading are
            // cleared. The first scale DeviceUtils returns, if any, then becomes the new
            // selection.
            if (entity.getDevice_id().equals(deviceId)) {
                DevicePrefs.clearScaleDevice();
                DataPrefs.clearLastScale();

                List<DeviceEntity> scale = DeviceUtils.getScaleDevices();
                if (scale != null && !scale.isEmpty()) {
                    DevicePrefs.setScaleDevice(scale.get(0));
                }
            }
        }

        // The record removal is posted to the main thread; the preference repair above runs on the
        // calling thread.
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                removeDeviceRecord(deviceId);
            }
        });
    }

    @Override
    protected void onDeleteError(DeviceModel model, String message) {

    }

    /**
     * Posts "del" for every deletion. If the adapter then holds no scale row, the stored scale and
     * last reading are cleared and "clear" is posted. That can undo the fallback selection
     * onDelete just made.
     */
    protected void removeDeviceRecord(String deviceId) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ScaleDevice).setMsg("del"));

        host.getDeviceAdapter().removeLayout(deviceId);
        if (!host.getDeviceAdapter().containsDeviceType(DeviceType.SCALE)) {
            DataPrefs.clearLastScale();
            DevicePrefs.clearScaleDevice();

            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ScaleDevice).setMsg("clear"));
        }

        // An empty adapter of any device type switches the host to its empty state.
        if (host.getDeviceAdapter().getItemCount() <= 0) {
            host.updateEmptyState();
        }
    }

    public void onMeasureClicked() {
        // The model becomes the stored scale even when Bluetooth is off and no measurement is
        // started.
        DevicePrefs.setScaleDevice(model.getDeviceEntity());

        if (!BluetoothState.isBluetoothEnabled(NoerdenApp.getContext())) {
            host.showBluetoothOff();
            return;
        }
        // This presenter only announces "scale_measure"; whichever EventBus subscriber handles it
        // starts the measurement.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ScaleDevice).setMsg("scale_measure"));

    }
}
