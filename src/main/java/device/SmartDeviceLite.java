/*
 * Replaces four NDLife2Device operations with facade requests. A ValueTriple goes out through
 * sendPayload and a TrainRecord comes back through queryPayload, while startMeasure and startFind
 * read Boolean flags through querySyncState and queryStatusFlag.
 */
package device;

import app.callback.ValueCallback;

import ble.manager.BleManagerFacade;

import blelog.CommandResult;

import watch.data.TrainRecord;
import watch.data.ValueTriple;

/**
 * Variant of NDLife2Device that handles these four operations by sending a request through
 * BleManagerFacade. Each one passes the device reply to the callback on the main thread.
 */
public class SmartDeviceLite extends NDLife2Device {

    /**
     * The name comes first and the address second, and both are passed to super in that order.
     */
    protected SmartDeviceLite(String deviceName, String macAddress) {
        super(deviceName, macAddress);
    }

    @Override
    public AbstractWatchDevice setFeatureConfig(ValueTriple triple, final Callback2<Boolean> callback) {
        // A null callback returns before sendPayload, so the triple is not sent.
        if (callback == null) {
            return this;
        }
        BleManagerFacade.getInstance().sendPayload(triple, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice getFeatureInfo(final Callback2<TrainRecord> callback) {
        // This method has no null-callback guard, so queryPayload is sent on every call and the
        // callback is handed to the helpers as given.
        BleManagerFacade.getInstance().queryPayload(new ValueCallback<TrainRecord>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, TrainRecord data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice startMeasure(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // The Boolean reply from querySyncState is passed to the callback unchanged.
        BleManagerFacade.getInstance().querySyncState(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice startFind(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // queryStatusFlag's Boolean reply reaches the callback through succeedOnMainThread, and
        // onStart goes through failOnMainThread.
        BleManagerFacade.getInstance().queryStatusFlag(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }
}
