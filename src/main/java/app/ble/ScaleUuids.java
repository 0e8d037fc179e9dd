/*
 * Interface grouping the scale service UUID and its write, notify, read and indicate
 * characteristic UUIDs as constants.
 */
package app.ble;

import java.util.UUID;

public interface ScaleUuids {
    UUID scaleServiceUuid = UUID.fromString("");
    UUID scaleWriteUuid = UUID.fromString("");
    UUID scaleNotifyUuid = UUID.fromString("");
    UUID scaleReadUuid = UUID.fromString("");
    UUID scaleIndicateUuid = UUID.fromString("");
}
