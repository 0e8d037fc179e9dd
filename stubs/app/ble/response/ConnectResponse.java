// Stand-in for the lefu Bluetooth library's connect response: status 0 and the services found, or an error status.
package app.ble.response;

import com.lefu.bluetooth.library.model.BleGattProfile;

public interface ConnectResponse {
    void onResponse(int status, BleGattProfile profile);
}
