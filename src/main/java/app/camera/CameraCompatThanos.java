/*
 * Runs camera mode over the device protocol with a 5000 ms heartbeat whose first beat comes 5000
 * ms after start. stopCamera stops the heartbeat before sending the exit command with send rather
 * than request. onTakePhoto echoes the photo command's data back to the device before notifying
 * listeners. Camera replies are reported as success whenever a callback is attached.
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

public class CameraCompatThanos extends CameraCompat {

    private ScheduledExecutorService scheduler;

    public CameraCompatThanos(BluetoothState bluetoothState, CameraManager manager) {
        super(bluetoothState, manager);
    }

    private void shutdownScheduler() {
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }
    private void sendHeartbeat(long rate) {
        if (BleConfig.scanEnabled) {
            Log.w("CameraCompatThanos", String.format("send camera heart: rate-> %s", rate));
        }
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_HEART_CAMERA);
    }

    private void startHeartbeat(long initialDelay, long rate, TimeUnit unit) {
        if (scheduler != null) {
            scheduler.shutdown();
        }
        scheduler = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
        scheduler.scheduleAtFixedRate(() -> {
            sendHeartbeat(rate);
        }, initialDelay , rate, unit);
    }

    @Override
    public void onCameraCommand(Command command) {
        if (command.getCallback() != null) {
            command.getCallback().onResult(CommandFactory.success(Action.REQUEST_ACTION_CAMERA), true);
        }
    }

    @Override
    public void startCamera(ValueCallback<Boolean> callback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_CAMERA, callback, true);
        // The initial delay equals the period, so no heartbeat goes out in the first 5000 ms;
        // beats follow at 5000, 10000, 15000 ms and so on.
        startHeartbeat(5000, 5000, TimeUnit.MILLISECONDS); // 5 s 心跳
    }

    @Override
    public void stopCamera(ValueCallback<Boolean> callback) {
        // The heartbeat is stopped first so none can follow the exit command; the caller's
        // callback is not passed to send.
        shutdownScheduler();
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_CAMERA, false);
    }


    @Override
    public void onTakePhoto(Command command) {
        // Sends the received data back under the take-photo action before listeners hear of the
        // photo.
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_TAKE_PHOTON, command.getData(), 0);
        manager.notifyListeners();
    }
}
