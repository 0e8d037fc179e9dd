/*
 * Builds per-device preference keys by prefixing the device MAC from PrefsStore to a suffix.
 */
package app.sync2;

import device.core.PrefsStore;

public class CacheKeys {

    public static String buildKey(String key) {
        return new StringBuffer().append(PrefsStore.getInstance().getDeviceMac()).append(key).toString();
    }

}
