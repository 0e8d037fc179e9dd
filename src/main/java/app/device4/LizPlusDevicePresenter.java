/*
 * Drives a device status screen: it pushes a colour set derived from the model, opens pages, reads
 * sterilization status and shows a level value. Most actions first check isConnected and, when not
 * connected, send the view to showNotConnected. checkSterilization skips that check and relies
 * only on DeviceManager returning a device. Device commands go through the single device held by
 * DeviceManager, and their Callback2 results are either logged or mapped to string resources on
 * the view. The connect and disconnect hooks are empty.
 */
package app.device4;

import app.device.color.DeviceColorMapper;
import app.device.presenter.BaseDevicePresenter;
import app.notify2.ColorSet;
import app.util.DebugLog;

import cn.pritenix.app.R;
import cn.pritenix.request.model.DeviceModel;

import com.smart.notifycomponent.SterilizationStatus;
import com.smart.smartble.smartBle.BleDevice;

import device.AbstractWatchDevice;
import device.Callback2;
import device.core.DeviceManager;

import level.LevelHelper;

public class LizPlusDevicePresenter extends BaseDevicePresenter {
    public LizPlusDevicePresenter(DeviceModel model, DeviceStatusView view) {
        super(model, view);
    }

    public void sendColor() {
        if (!isConnected()) {
            getView().showNotConnected();
            return;
        }
        // A null colour set from the mapper ends the call silently, with no message to the view.
        ColorSet colorSet = DeviceColorMapper.mapDeviceColors(getModel());
        if (colorSet != null) {
            // The device comes from DeviceManager, not from this presenter's model; when it
            // returns null nothing is sent.
            AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
            if (device != null) {
                // The outcome is only logged under tag; the view is not told whether sending
                // succeeded.
                device.setUserInfo(colorSet, new Callback2<Boolean>() {
                    @Override
                    public void successfully(Boolean aBoolean) {
                        DebugLog.logWarn(tag, "sendColor success");
                    }

                    @Override
                    public void fail() {
                        DebugLog.logError(tag, "sendColor fail");
                    }
                });
            }
        }
    }

    /**
     * Opens the given activity class for this model, but only while connected.
     */
    public void openPage(Class page) {
        if (!isConnected()) {
            getView().showNotConnected();
            return;
        }
        getView().startActivity(getModel(), page);
    }

    public void checkSterilization() {
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            // The callback delivers a status, and the switch below maps it to a string resource.
            device.setSterilizationStatus(new Callback2<SterilizationStatus>() {
                @Override
                public void successfully(SterilizationStatus sterilizationStatus) {
                    // Each listed status maps to one message passed to showSignal as a string
                    // resource ID. Unlisted statuses and failures leave the view unchanged.
                    switch (sterilizationStatus) {
                        case LIZ_SUCCESSFULLY:
                            getView().showSignal(R.string.liz_plus_sterilization_status_success);
                            break;
                        case LIZ_CHARGING:
                            getView().showSignal(R.string.liz_plus_sterilization_status_charging);
                            break;
                        case LIZ_LID_OPEN:
                            getView().showSignal(R.string.liz_plus_sterilization_status_lid_open);
                            break;
                        case LIZ_BATTERY_LOW:
                            getView().showSignal(R.string.liz_plus_sterilization_status_low_power);
                            break;
                        case LIZ_WATER_TEMPERATURE_HIGH:
                            getView().showSignal(R.string.liz_plus_sterilization_status_high_water_temperature);
                            break;
                        case LIZ_IN_STERILIZATION:
                            getView().showSignal(R.string.liz_plus_sterilization_status_sterilizing);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void fail() {
                }
            });
        }
    }

    public void showStatusValue() {
        if (!isConnected()) {
            getView().showNotConnected();
            return;
        }
        // level is an inherited field; LevelHelper converts it and the view receives the
        // String.valueOf text of the result.
        String text = String.valueOf(LevelHelper.toValue(level));
        getView().showValue(text);
    }

    @Override
    protected void onDeviceDisconnected(BleDevice bleDevice) {

    }

    @Override
    protected void onDeviceConnected(BleDevice bleDevice) {

    }
}
