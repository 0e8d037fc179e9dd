// Stand-in for the lefu Bluetooth library's write response: status 0 when the write went through.
package app.ble.response;

public interface WriteResponse {
    void onResponse(int status);
}
