// Stand-in for the lefu Bluetooth library (com.lefu.bluetooth.library.model.BleGattProfile): the services a connected device offers.
package com.lefu.bluetooth.library.model;

import java.util.ArrayList;
import java.util.List;

public class BleGattProfile {
    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = new ArrayList<>(services);
    }

    /** The services. */
    public List<BleGattService> b() {
        return services;
    }
}
