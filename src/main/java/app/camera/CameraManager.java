/*
 * Holds one process-wide camera coordinator. It registers as a BLE client and picks a
 * device-specific CameraCompat controller from the current device model. It forwards startCamera
 * and stopCamera to that controller and routes incoming take-photo and camera replies from
 * handleCommand to it. Controllers call back into the listener notification inherited from
 * CameraStateBase.
 */
package app.camera;

import device.core.BluetoothState;
import device.core.DeviceModels;

import app.callback.ValueCallback;
import app.camera.compat.CameraCompat;
import command.Command;

/*
 *
 * will do different scheme for camera function
 *
 *
 */
public class CameraManager extends CameraStateBase {
    /**
     * Volatile so the double-checked read in getInstance sees a fully built, registered instance.
     */
    private static volatile CameraManager instance;

    private CameraCompat controller;


    private CameraManager(BluetoothState bluetoothState) {
        super(bluetoothState);
        this.bluetoothState = bluetoothState;
    }

    /**
     * Only the first call creates the instance and registers it with the BLE data handler. Later
     * calls return it and ignore their bluetoothState.
     */
    public static CameraManager getInstance(BluetoothState bluetoothState) {
        if (instance == null) {
            synchronized (CameraManager.class) {
                if (instance == null) {
                    CameraManager created = new CameraManager(bluetoothState);
                    // Registered before it is published to instance, so no caller can obtain an
                    // unregistered manager.
                    created.register();
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override
    public void handleCommand(Command command) {
        // Without a matching device model there may be no controller, and then every command is
        // dropped. Actions other than the two below are ignored.
        if (getController() == null) return;
        switch (command.getAction()) {
            case REQUEST_ACTION_TAKE_PHOTON:
                getController().onTakePhoto(command);
                break;
            case REQUEST_ACTION_CAMERA:
                getController().onCameraCommand(command);
                break;
            default:
        }
    }

    public CameraCompat getController() {
        // Rechecked on every call: the first matching model wins, and the controller is replaced
        // only when its type differs. Because CameraCompatLife2Alt extends CameraCompatLife2, an
        // existing Alt controller passes the Life2 check and is kept. With no match, the previous
        // controller, possibly null, is returned.
        if (DeviceModels.isP600C() && !(controller instanceof CameraCompatSimple)) {
            controller = new CameraCompatSimple(bluetoothState, this);
        } else if (DeviceModels.isP3006OrP3014() && !(controller instanceof CameraCompatHeart)) {
            controller = new CameraCompatHeart(bluetoothState, this);
        } else if (DeviceModels.isLife2() && !(controller instanceof CameraCompatLife2)) {
            controller = new CameraCompatLife2(bluetoothState, this);
        } else if (DeviceModels.isMate2() && !(controller instanceof CameraCompatLife2Alt)) {
            controller = new CameraCompatLife2Alt(bluetoothState, this);
        } else if (DeviceModels.isCity2() && !(controller instanceof CameraCompatThanos)) {
            controller = new CameraCompatThanos(bluetoothState, this);
        }
        return controller;
    }


    public void startCamera(ValueCallback<Boolean> callback) {
        getController().startCamera(callback);
    }


    public void stopCamera(ValueCallback<Boolean> callback) {
        getController().stopCamera(callback);
    }

}
