/*
 * Drives camera mode for one device family over the BLE protocol: startCamera sends the camera
 * request and starts a repeating camera heartbeat, and stopCamera sends the exit request and stops
 * it. Replies to the camera request arrive through CameraManager.handleCommand into
 * onCameraCommand, which judges success by reply length. The scheduler field is the only state, so
 * each start and stop must pair up to keep one heartbeat thread per active session.
 */
package app.camera;

import android.util.Log;

import device.core.BluetoothState;

import com.smart.smartble.event.Action;

import app.camera.compat.CameraCompat;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.callback.ValueCallback;
import ble.manager.BleConfig;
import command.Command;
import result.CommandFactory;
import app.util3.ThreadFactories;

/**
 * Camera mode that counts as entered only when the reply carries 7 bytes; <br/>
 * while active a camera heartbeat is sent every 10000 ms.
 */
public class CameraCompatHeart extends CameraCompat {

    /**
     * Single-thread heartbeat executor; it stays null until the first startCamera.
     */
    private ScheduledExecutorService scheduler;

    public CameraCompatHeart(BluetoothState bluetoothState, CameraManager manager) {
        super(bluetoothState, manager);
    }

    private void shutdownScheduler() {
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    private void sendHeartbeat(long rate) {
        if (BleConfig.scanEnabled) {
            Log.w("ContentValues", String.format("send camera heart: rate-> %s", rate));
        }
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_HEART_CAMERA);
    }

    /**
     * Shuts down any earlier scheduler first, so calling startCamera twice still leaves one
     * heartbeat running. With an initial delay of 0 the first heartbeat goes out at once, then one
     * every rate ms.
     */
    private void startHeartbeat(long rate) {
        if (scheduler != null) {
            scheduler.shutdown();
        }
        scheduler = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
        scheduler.scheduleAtFixedRate(() -> {
            sendHeartbeat(rate);
        }, 0, rate, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onCameraCommand(Command command) {
        if (command != null && command.getCallback() != null) {
            // Only a 7-byte payload counts as entering camera mode; null data or any other length,
            // such as 6 bytes, reports failure.
            if (command.getData()!=null && 7 == command.getData().length) {
                command.getCallback().onResult(CommandFactory.success(Action.REQUEST_ACTION_CAMERA), true);
            } else {
                command.getCallback().onResult(CommandFactory.failure(Action.REQUEST_ACTION_CAMERA), false);
            }
        }
    }

    @Override
    public void startCamera(ValueCallback<Boolean> callback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_CAMERA, callback, true);
        startHeartbeat(10000); // 10 s
    }

    @Override
    public void stopCamera(ValueCallback<Boolean> callback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_CAMERA, callback, false);
        shutdownScheduler();
    }


    @Override
    public void onTakePhoto(Command command) {
        manager.notifyListeners();
    }
}
