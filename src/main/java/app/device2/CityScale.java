/*
 * Matches scales whose broadcast name contains both "noerden" and "cw". Once connected, it logs
 * the model and project, stops the loading indicator and reports the save as successful.
 */
package app.device2;

import app.util.DebugLog;
import device.core.PrefsStore;

import com.smart.smartble.smartBle.BleDevice;

public class CityScale extends WatchPresenterBase {
    @Override
    protected boolean matchesName(String broadcastName) {
        // Both checks are case-sensitive: "noerden-cw" matches, "Noerden-CW" does not, and a null
        // name throws.
        return broadcastName.contains("noerden") && broadcastName.contains("cw");
    }

    @Override
    protected void dealAfterConnected(BleDevice connectedDevice) {
        DebugLog.logWarn(tag,
                "connectedDevice model=" + deviceModel.toString() + " getDeviceProject="
                        + PrefsStore.getInstance().getProject());
        view.showLoading(false);
        view.showSaveSuccess(deviceModel);
    }

    @Override
    protected String getMarketType() {
        return "city";
    }

    @Override
    protected String getTypeName() {
        return "P600C";
    }
}
