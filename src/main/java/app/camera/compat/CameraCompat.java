package app.camera.compat;

import app.callback.ValueCallback;
import app.camera.CameraManager;
import command.Command;
import device.core.BluetoothState;

/**
 * One watch model's way into and out of camera mode and of answering its shutter. CameraManager
 * picks the one for the connected model and hands it the camera commands.
 */
public abstract class CameraCompat {
    protected BluetoothState bluetoothState;
    protected CameraManager manager;

    public CameraCompat(BluetoothState bluetoothState, CameraManager manager) {
        this.bluetoothState = bluetoothState;
        this.manager = manager;
    }

    public abstract void startCamera(ValueCallback<Boolean> callback);

    public abstract void stopCamera(ValueCallback<Boolean> callback);

    /** The watch's shutter was pressed. */
    public abstract void onTakePhoto(Command command);

    /** The watch answered a camera-mode request. */
    public abstract void onCameraCommand(Command command);
}
