/*
 * Runs camera mode through the LeManager singleton instead of the device protocol. startCamera
 * asks LeManager to enter photograph mode and, only once that succeeds, starts a heartbeat every
 * 5000 ms; stopCamera asks it to exit and stops the heartbeat. Results reach the caller through
 * LeCallback, so camera replies that CameraManager routes to onCameraCommand are ignored. Each
 * heartbeat carries a HeartbeatCallback that only logs its outcome.
 */
package app.camera;

import android.util.Log;

import device.core.BluetoothState;

import com.smart.smartble.event.Action;
import com.syveria.ble.LeManager;
import com.syveria.ble.bluetooth.CommandPriority;
import com.syveria.ble.bluetooth.interfaces.LeCallback;

import app.camera.compat.CameraCompat;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.callback.ValueCallback;
import ble.manager.BleConfig;
import command.Command;
import result.CommandFactory;
import app.util3.ThreadFactories;
import logging.LogManager;
import task.AsyncTask;
import task.TaskCallback;
import task.TaskChain;

public class CameraCompatLife2 extends CameraCompat {

    /**
     * Heartbeat executor, replaced on each successful start and shut down on stop.
     */
    private ScheduledExecutorService scheduler;

    public CameraCompatLife2(BluetoothState bluetoothState, CameraManager manager) {
        super(bluetoothState, manager);
    }

    private void shutdownScheduler() {
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    private void sendHeartbeat(long rate) {
       if (BleConfig.scanEnabled) {
           Log.w("CameraCompatLife2", String.format("send camera heart: rate-> %s", rate));
       }
       // Each tick builds a new HeartbeatCallback holding this instance and the rate, which is
       // used only to log the outcome.
       LeManager.getInstance().sendHeartbeat(CommandPriority.NORMAL, 1, new HeartbeatCallback(this, rate));
    }

    /**
     * Any earlier scheduler is shut down before a new one is made. With default
     * ScheduledThreadPoolExecutor settings, shutdown also cancels its periodic task, so heartbeats
     * from the old session stop.
     */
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
        // noops
    }

    @Override
    public void startCamera(ValueCallback<Boolean> callback) {
        LogManager.getInstance().log("LOG", String.format("start Camera mode"));
        // TaskChain orders the enter request before the heartbeat: taskCallback.onSuccess triggers
        // the start callback below, while onFail ends the chain without starting a heartbeat.
        TaskChain.of(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> taskCallback) {
               LeManager.getInstance().enterPhotograph(CommandPriority.NORMAL, new LeCallback() {
                   @Override
                   public void onComplete(Object result) {
                       LogManager.getInstance().log("LOG", String.format("start Camera mode %s", "successfully"));
                       callback.onResult(CommandFactory.success(Action.REQUEST_ACTION_CAMERA), true);
                       taskCallback.onSuccess(true);
                   }

                   @Override
                   public void onFailed(int code, String msg) {
                       LogManager.getInstance().log("LOG", String.format("start Camera mode %s", "fail"));
                       callback.onStart(CommandFactory.failure(Action.REQUEST_ACTION_CAMERA));
                       taskCallback.onFail(0, "");
                   }
               });
            }
        })
        .start(new TaskCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Initial delay 0, so the first heartbeat follows the confirmed entry at once,
                // then one every 5000 ms.
                startHeartbeat(0 , 5000, TimeUnit.MILLISECONDS); // 5 s 心跳
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    @Override
    public void stopCamera(ValueCallback<Boolean> callback) {
        LeManager.getInstance().exitPhotograph(CommandPriority.NORMAL, new LeCallback() {
            @Override
            public void onComplete(Object result) {
                callback.onResult(CommandFactory.success(Action.REQUEST_ACTION_CAMERA), true);
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onStart(CommandFactory.failure(Action.REQUEST_ACTION_CAMERA));
            }
        });
        // Runs right after exitPhotograph is issued, without waiting for its result, so the
        // heartbeat stops even if the exit fails.
        shutdownScheduler();
    }


    @Override
    public void onTakePhoto(Command command) {
        manager.notifyListeners();
    }
}
