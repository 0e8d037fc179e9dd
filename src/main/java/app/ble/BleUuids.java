/*
 * Interface of UUID constants for services, characteristics and a descriptor, plus a five-element
 * string array. As interface fields they are public, static and final, so implementers and callers
 * read them directly.
 */
package app.ble;

import java.util.UUID;

public interface BleUuids {
    UUID primaryServiceUuid = UUID.fromString("");
    UUID writeCharacteristicUuid = UUID.fromString("");
    UUID notifyCharacteristicUuid = UUID.fromString("");
    UUID readCharacteristicUuid = UUID.fromString("");
    UUID indicateCharacteristicUuid = UUID.fromString("");
    UUID descriptorUuid = UUID.fromString("");
    UUID secondaryServiceUuid = UUID.fromString("");
    UUID extraUuidH = UUID.fromString("");
    UUID extraUuidI = UUID.fromString("");
    UUID extraUuidJ = UUID.fromString("");
    UUID extraUuidK = UUID.fromString("");
    UUID extraUuidL = UUID.fromString("");
    UUID extraUuidM = UUID.fromString("");
    UUID extraUuidN = UUID.fromString("");
    UUID extraUuidO = UUID.fromString("");
    UUID extraUuidP = UUID.fromString("");
    UUID extraUuidQ = UUID.fromString("");
    UUID extraUuidR = UUID.fromString("");
    String[] commandStrings = new String[]{"", "", "", "", ""};
}
