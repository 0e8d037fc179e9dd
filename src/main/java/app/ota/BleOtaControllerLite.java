/*
 * Adds nothing to BleOtaController; it only passes the listener and connection on.
 */
package app.ota;

import device.core.BluetoothState;

import com.smart.otacomponent.OtaManager;

public class BleOtaControllerLite extends BleOtaController {

    public BleOtaControllerLite(OtaManager listener,
                            BluetoothState connection) {
        super(listener, connection);

    }

}
