/*
 * Callback pair: onReady signals readiness, and onNotify passes a UUID with raw notified bytes.
 */
package scale.measure;

import java.util.UUID;

public interface GattCallback {
    void onReady();
    void onNotify(UUID uuid, byte[] data);
}
