// Stand-in for the lefu Bluetooth library's connect-status listener: 16 connected, 32 disconnected.
package app.ble.listener;

public abstract class ConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
