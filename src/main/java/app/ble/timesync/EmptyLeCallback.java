/*
 * A LeCallback that ignores both completion and failure; it stores its owning LeTimeHandler but
 * never reads it.
 */
package app.ble.timesync;

import com.syveria.ble.bluetooth.interfaces.LeCallback;

class EmptyLeCallback implements LeCallback {
    final LeTimeHandler outer;

    EmptyLeCallback(LeTimeHandler outer) {
        this.outer = outer;
    }

    @Override
    public void onComplete(Object data) {
    }

    @Override
    public void onFailed(int errorCode, String desc) {
    }
}
