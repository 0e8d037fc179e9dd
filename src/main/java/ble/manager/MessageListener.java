/*
 * Callback carrying a reconnect count and a text message.
 */
package ble.manager;

public interface MessageListener {
    void onMessage(int reconnectCount, String message);
}
