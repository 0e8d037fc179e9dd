/*
 * Receives the result of each Life2 camera heartbeat sent through LeManager and only logs it:
 * completions when BleConfig.scanEnabled is set, failures always. The rate is kept only to label
 * those log lines.
 */
package app.camera;

import android.util.Log;

import com.syveria.ble.bluetooth.interfaces.LeCallback;

import ble.manager.BleConfig;

class HeartbeatCallback implements LeCallback {

    final CameraCompatLife2 owner;
    final long rate;

    HeartbeatCallback(CameraCompatLife2 owner, long rate) {
        this.owner = owner;
        this.rate = rate;
    }

    @Override
    public void onComplete(Object result) {
        if (BleConfig.scanEnabled) {
            Log.w("CameraCompatLife2", String.format("sendHeartbeat: rate->onComplete %s", rate));
        }
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        Log.w("CameraCompatLife2", String.format("sendHeartbeat: rate->onFailed %s", rate));
    }
}
