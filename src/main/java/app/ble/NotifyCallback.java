package app.ble;

import java.util.UUID;

/**
 * Answers a request to turn on notifications of a characteristic: onResponse with the request's
 * code (0 when it worked), then onNotify for each value the device sends.
 */
public interface NotifyCallback {
    void onNotify(UUID serviceUUID, UUID characteristicUUID, byte[] data);

    void onResponse(int code);
}
