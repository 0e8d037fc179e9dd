/*
 * Watch-binding presenter whose scan filter accepts only a device named noerd, ignoring case, and
 * whose connect handling skips the base class's sync start and bond check.
 */
package app.device2;

import android.text.TextUtils;

import app.util.DebugLog;

import com.smart.smartble.smartBle.BleDevice;

import device.core.PrefsStore;

public class City2WatchPresenter extends WatchBindPresenter {

    @Override
    protected boolean matchesName(String lowerCase) {
        return !TextUtils.isEmpty(lowerCase) && "NOERD".equalsIgnoreCase(lowerCase);
    }

    /**
     * Uses the MAC as serial number and reports save success straight away.
     */
    @Override
    protected void dealAfterConnected(BleDevice device) {
        DebugLog.logWarn(tag, "connectedDevice model=" + deviceModel.toString() + " getDeviceProject=" + PrefsStore.getInstance().getProject());
        deviceModel.setSn(deviceModel.getMac());
        view.showLoading(false);
        view.showSaveSuccess(deviceModel);
    }

    @Override
    protected String getMarketType() {
        return "city2";
    }

    @Override
    protected String getTypeName() {
        return "CITY2";
    }
}
