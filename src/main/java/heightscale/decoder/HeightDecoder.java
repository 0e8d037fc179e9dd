package heightscale.decoder;

import java.util.UUID;

/**
 * A height-scale decoder as the BLE layer drives it: each notified characteristic value goes to
 * onCharacteristicChanged.
 */
public interface HeightDecoder {
    void onCharacteristicChanged(UUID serviceId, byte[] data);
}
