// Stand-in for the lefu Bluetooth library's notify response: status 0 once notification is on, then each value.
package app.ble.response;

import java.util.UUID;

public interface NotifyResponse {
    void onResponse(int status);

    void onNotify(UUID service, UUID character, byte[] value);
}
