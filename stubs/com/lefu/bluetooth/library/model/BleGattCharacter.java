// Stand-in for the lefu Bluetooth library (com.lefu.bluetooth.library.model.BleGattCharacter): one GATT characteristic.
package com.lefu.bluetooth.library.model;

import java.util.UUID;

public class BleGattCharacter {
    private final UUID uuid;

    public BleGattCharacter(UUID uuid) {
        this.uuid = uuid;
    }

    /** The characteristic's UUID. */
    public UUID b() {
        return uuid;
    }
}
