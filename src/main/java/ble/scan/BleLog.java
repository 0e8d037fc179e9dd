/*
 * Persists a name in the shared PrefsStore, keyed by its MAC address.
 */
package ble.scan;

import device.core.PrefsStore;

public class BleLog {
    public static void saveLog(String mac, String name) {
        PrefsStore.getInstance().putString(mac, name);
    }
}
