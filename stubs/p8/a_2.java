// Stand-in for the PPScale SDK Bluetooth client (vendor SDK, not served): no scale is connected here, so notify requests fail.
package p8;

import android.content.Context;

import java.util.UUID;

import app.ble.NotifyCallback;

public class a_2 {
    /** The code a request gets when no device is connected. */
    private static final int CODE_NOT_CONNECTED = -1;

    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** Turns on notifications of a characteristic of the connected device. */
    public void enableNotify(String mac, UUID service, UUID character, NotifyCallback callback) {
        if (callback != null) {
            callback.onResponse(CODE_NOT_CONNECTED);
        }
    }
}
