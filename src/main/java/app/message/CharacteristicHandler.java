/*
 * Unpacks a posted message on the handler's thread into an address, a service UUID, a
 * characteristic UUID and value bytes for handleCharacteristic. Arguments must be posted in that
 * order and with those types, or the casts throw ClassCastException.
 */
package app.message;

import java.util.UUID;

public abstract class CharacteristicHandler extends NamedMessageHandler {

    @Override
    public void onCurrentThreadMessage(Object... args) {
        handleCharacteristic((String) args[0], (UUID) args[1], (UUID) args[2], (byte[]) args[3]);
    }

    @Override
    public String getTag() {
        return CharacteristicHandler.class.getSimpleName();
    }

    protected abstract void handleCharacteristic(String address, UUID service,
                                                 UUID characteristic, byte[] value);
}
