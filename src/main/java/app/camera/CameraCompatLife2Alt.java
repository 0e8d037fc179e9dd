/*
 * Behaves exactly like CameraCompatLife2; CameraManager selects it under a separate device model
 * check.
 */
package app.camera;

import device.core.BluetoothState;

public class CameraCompatLife2Alt extends CameraCompatLife2 {

    public CameraCompatLife2Alt(BluetoothState bluetoothState, CameraManager manager) {
        super(bluetoothState, manager);
    }
}
