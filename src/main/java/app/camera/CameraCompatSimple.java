/*
 * Runs camera mode over the device protocol: startCamera sends the camera request and starts a
 * heartbeat every 10000 ms, and stopCamera sends the exit request and stops it. Any camera reply
 * routed in by CameraManager is reported to its callback as success whatever its content. Photo
 * events are passed on to the registered listeners.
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
 * After entering camera mode a heartbeat instruction is sent at intervals of 10000 ms.
 *
 */
public class CameraCompatSimple extends CameraCompat {

    // Schedulers, used to send heartbeat instructions
    private ScheduledExecutorService scheduler;

    public CameraCompatSimple(BluetoothState bluetoothState, CameraManager manager) {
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
     * Shuts down an earlier scheduler first so repeated starts keep a single heartbeat. The first
     * heartbeat goes out at once, then one every rate ms.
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
        // Unlike the length check in CameraCompatHeart, any reply that carries a callback counts
        // as success.
        if (command.getCallback() != null) {
            command.getCallback().onResult(CommandFactory.success(Action.REQUEST_ACTION_CAMERA), true);
        }
    }

    @Override
    public void startCamera(ValueCallback<Boolean> callback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_CAMERA, callback, true);
        // Starting the heartbeat does not depend on the reply that onCameraCommand later reports.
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
