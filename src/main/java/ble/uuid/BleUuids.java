/*
 * Constant UUIDs that differ only in their first group; UUID.fromString parses hex in any case, so
 * the uppercase entries compare equal to lowercase spellings.
 */
package ble.uuid;

import java.util.UUID;

public interface BleUuids {
    UUID UUID_ABF0 = UUID.fromString("0000abf0-0000-1000-8000-00805f9b34fb");
    UUID UUID_ABF1 = UUID.fromString("0000abf1-0000-1000-8000-00805f9b34fb");
    UUID UUID_ABF2 = UUID.fromString("0000abf2-0000-1000-8000-00805f9b34fb");
    UUID UUID_78B2 = UUID.fromString("000078B2-0000-1000-8000-00805f9b34fb");
    UUID UUID_8A82 = UUID.fromString("00008A82-0000-1000-8000-00805f9b34fb");
    UUID UUID_8A83 = UUID.fromString("00008A83-0000-1000-8000-00805f9b34fb");
    UUID UUID_ABFF = UUID.fromString("0000abff-0000-1000-8000-00805f9b34fb");
}
