/*
 * Declares one UUID constant, parsed once when the interface is initialized, for shared use across
 * the app.
 */
package app.constants;

import java.util.UUID;

public interface ServiceUuids {
    UUID SERVICE_UUID = UUID.fromString("0000fd00-0000-1000-8000-00805f9b34fb");
}
