/*
 * Runs a Nordic DFU firmware update. startDfu writes the firmware bytes to a zip in the cache
 * folder, stores the Context and ProgressCallback, registers a progress listener and starts
 * DfuService. The listener forwards each percentage to the callback and sets completed once 100 is
 * reported. The final result comes from onDeviceDisconnecting, which reports success if completed
 * is set and error 402 otherwise, or from onError, which forwards the library's code; both
 * unregister the listener and reset completed.
 */
package com.syveria.ble;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.syveria.ble.bluetooth.interfaces.ProgressCallback;
import com.syveria.ble.util.Loger;

import java.io.File;
import java.io.FileOutputStream;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class DfuUpdater {
    private Context context;
    private ProgressCallback callback;
    /**
     * Set only by a 100 percent progress report and cleared by any lower one, then read at
     * disconnect to choose success or failure; volatile, so a write made on one thread is seen by
     * reads on another.
     */
    private volatile boolean completed = false;
    /**
     * Most callbacks only log; the disconnecting, error and progress callbacks drive the result.
     */
    private DfuProgressListener progressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnected(String deviceAddress) {
            Loger.e("onDeviceConnected", "deviceAddress=" + deviceAddress);
        }

        @Override
        public void onDeviceConnecting(String deviceAddress) {
            Loger.e("onDeviceConnecting", "deviceAddress=" + deviceAddress);
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            Loger.e("onDeviceDisconnected", "deviceAddress=" + deviceAddress);
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            Loger.e("onDeviceDisconnecting", "setIndeterminate deviceAddress=" + deviceAddress);
            // Unregistering here ends this run, so the service's later events no longer reach this
            // updater.
            unregisterProgressListener();
            if (callback != null) {
                //如果断开时，已经写入完毕就回调完成
                if (completed)
                    callback.onComplete(true);
                else
                    callback.onFailed(402, "DFU DISCONNECT ERROR.");
            }
            // Reset so that the next startDfu does not begin with a stale success flag.
            completed = false;
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            Loger.e("onDfuAborted", "dfu_status_aborted deviceAddress=" + deviceAddress);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            Loger.e("onDfuCompleted", "dfu_status_completed deviceAddress=" + deviceAddress);
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            Loger.e("onDfuProcessStarted", "deviceAddress=" + deviceAddress);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            Loger.e("onDfuProcessStarting", "setIndeterminate.dfu_status_starting deviceAddress=" + deviceAddress);
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            Loger.e("onEnablingDfuMode", "setIndeterminate.dfu_status_switching_to_dfu deviceAddress=" + deviceAddress);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            Loger.e("onError", "deviceAddress=" + deviceAddress + " error:" + error + " errorType:" + errorType + "\nmessage=" + message);
            // The error path also unregisters, and it passes the library's error code and message
            // through unchanged.
            unregisterProgressListener();
            if (callback != null) callback.onFailed(error, message);
            completed = false;
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            Loger.e("onFirmwareValidating", "setIndeterminate.dfu_status_validating deviceAddress=" + deviceAddress);
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            Loger.e("onProgressChanged", "dfu_uploading_percentage deviceAddress=" + deviceAddress + " percent=" + percent +
                    "\nspeed=" + speed + " avgSpeed=" + avgSpeed + "\ncurrentPart=" + currentPart + " partsTotal=" + partsTotal);
            completed = false;
            // For example, a report of 99 leaves completed false and a later report of 100 sets it
            // true, so a disconnect after that counts as success.
            if (percent == 100) completed = true;
            if (callback != null) callback.onProgress(percent);
        }
    };

    private void unregisterProgressListener() {
        DfuServiceListenerHelper.unregisterProgressListener(context, progressListener);
    }

    private void registerProgressListener() {
        DfuServiceListenerHelper.registerProgressListener(context, progressListener);
    }

    public void startDfu(Context context, String dfuMac, String dfuName, boolean keepBond, byte[] dfuByte, ProgressCallback progressCallback) {
        try {
            boolean running = isServiceRunning(context, DfuService.class);
            Loger.e("", "Mac:" + dfuMac + " name:" + dfuName +" ,dfu service is running ? " + running);
            // A service left over from an earlier run is stopped, and the check is repeated; if it
            // still reports running, or dfuMac is empty, nothing starts and the callback is never
            // called.
            if (running) {
                context.stopService(new Intent(context, DfuService.class));
            }
            if (!TextUtils.isEmpty(dfuMac) && !isServiceRunning(context, DfuService.class)) {
                // The served DFU library takes the firmware as a zip file, so the bytes are written
                // to the cache folder first.
                File zipFile = new File(context.getCacheDir(), "dfu.zip");
                // Each run overwrites the same cache file.
                FileOutputStream out = new FileOutputStream(zipFile);
                try {
                    out.write(dfuByte);
                } finally {
                    // Closing in finally releases the file even if the write throws; that
                    // exception then reaches the catch below.
                    out.close();
                }
                final DfuServiceInitiator starter = new DfuServiceInitiator(dfuMac);
                if (!TextUtils.isEmpty(dfuName)) starter.setDeviceName(dfuName);
                starter.setKeepBond(keepBond)
                        .setDisableNotification(true)
                        .setZip(zipFile.getPath());
                // On Android 9 and later, packet receipt notifications are turned on so that the
                // device acknowledges every 10 packets.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    starter.setPacketsReceiptNotificationsEnabled(true);
                    starter.setPacketsReceiptNotificationsValue(10);
                }
                // Stored before registering, because the listener callbacks and
                // unregisterProgressListener read these fields.
                this.context = context;
                this.callback = progressCallback;
                registerProgressListener();
                starter.start(context, DfuService.class);
            }
        } catch (Exception e) {
            // Failures here are logged and reported to the ProgressCallback through onFailed.
            Loger.e("dfuLoading error:" + e.toString());
            // Unregisters with the Context argument, because a failure can happen before the
            // fields are assigned, and reports the error as code -1.
            DfuServiceListenerHelper.unregisterProgressListener(context, progressListener);
            completed = false;
            if (progressCallback != null) progressCallback.onFailed(-1, e.toString());
        }
    }

    public static boolean isServiceRunning(Context context, Class serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the full running-services list, since Integer.MAX_VALUE sets no cap, for an entry
        // whose class name exactly matches serviceClass.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
