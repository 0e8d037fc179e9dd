// Stand-in for the lefu Bluetooth library (com.lefu.bluetooth.library.model.BleGattService): one GATT service and its characteristics.
package com.lefu.bluetooth.library.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleGattService {
    private final UUID uuid;
    private final List<BleGattCharacter> characters;

    public BleGattService(UUID uuid, List<BleGattCharacter> characters) {
        this.uuid = uuid;
        this.characters = new ArrayList<>(characters);
    }

    /** The characteristics. */
    public List<BleGattCharacter> a() {
        return characters;
    }

    /** The service's UUID. */
    public UUID c() {
        return uuid;
    }
}
