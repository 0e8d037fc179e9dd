package provider;

import ble.BleClient;

import cn.pritenix.NoerdenApp;

/**
 * The one Bluetooth client the scale connectors share.
 */
public class BleClientProvider {
    private static BleClient client;

    public static synchronized BleClient get() {
        if (client == null) {
            client = new BleClient(NoerdenApp.getContext());
        }
        return client;
    }
}
