package handler;

import app.callback.ValueCallback;
import app.sync2.ContentRequest;
import app.sync2.DeviceSyncController;
import app.sync2.SportTarget;
import app.sync2.UvReading;
import command.Command;
import device.core.BluetoothState;
import watch.data.TrainRecord;
import watch.data.ValueTriple;

/**
 * Per-model data-sync handler that DeviceSyncController picks by device model. The controller
 * forwards the app's requests and each incoming reply, by its action, to one of these methods;
 * results go back out through the controller's dispatch methods.
 */
public abstract class BaseBleHandler {
    protected BluetoothState bluetoothState;
    protected DeviceSyncController controller;

    public BaseBleHandler(BluetoothState bluetoothState, DeviceSyncController controller) {
        this.bluetoothState = bluetoothState;
        this.controller = controller;
    }

    /** A data sync is running. */
    public abstract boolean isSyncing();

    /** An authorization reply is answered with onReplayTrigger. */
    public abstract boolean isSupported();

    public abstract void requestContent(ContentRequest contentRequest);

    public abstract void requestUvReading(ValueCallback<UvReading> callback);

    public abstract void setTrainingTime(ValueTriple triple, ValueCallback<Boolean> callback);

    public abstract void setTrainingStateListener(ValueCallback<TrainRecord> callback);

    public abstract void setTarget(SportTarget target, ValueCallback<Boolean> callback);

    public abstract void startTraining(ValueCallback<Boolean> callback);

    public abstract void stopTraining(ValueCallback<Boolean> callback);

    /** REQUEST_ACTION_GET_UV */
    public abstract void onUvReading(Command command);

    /** REQUEST_ACTION_PUSH_POINTER */
    public abstract void onPointSouthReply(Command command);

    /** REQUEST_ACTION_DELETE_DATA_BY_UTC */
    public abstract void onDeleteByUtcReply(Command command);

    /** REQUEST_ACTION_INTO_CREATE_DATA_MODE */
    public abstract void onSetDataModeReply(Command command);

    /** REQUEST_ACTION_SET_DATA_UTC */
    public abstract void onSetContentUtcReply(Command command);

    /** REQUEST_ACTION_PUSH_STEPS */
    public abstract void onDataCount(Command command);

    /** REQUEST_ACTION_REPLAY_CHANGE_BLE, and an authorization reply when isSupported() */
    public abstract void onReplayTrigger(Command command);

    /** REQUEST_ACTION_GET_CONTENT_MESSAGE */
    public abstract void onContentMessageReply(Command command);

    /** REQUEST_ACTION_BEGIN_LOG_REPLAY */
    public abstract void onResumeCommand(Command command);

    /** REQUEST_ACTION_CLEAR_SUM_STEP */
    public abstract void onQueryResponse(Command command);

    /** REQUEST_ACTION_DELETE_ALL_DATA */
    public abstract void onReplayStart(Command command);

    /** REQUEST_ACTION_BLE_OFF */
    public abstract void onDisconnect(Command command);

    /** REQUEST_ACTION_GET_TARGET */
    public abstract void onTargetReply(Command command);

    /** REQUEST_ACTION_GET_ONE_DAY */
    public abstract void onSumStep(Command command);

    /** REQUEST_ACTION_UPDATE_DATA_COMPLETE and REQUEST_ACTION_GET_LOG_COMPLETE */
    public abstract void onCompleteReplay(Command command);

    /** REQUEST_ACTION_GET_LOG_REPLAY */
    public abstract void onLogData(Command command);

    /** NOTIFY_ACTION_DRINK_WATER_INFO_TIME */
    public abstract void onRawPacket(Command command);

    /** REQUEST_ACTION_SET_TARGET */
    public abstract void onSetTargetReply(Command command);

    /** REQUEST_ACTION_GET_CONTENT */
    public abstract void onContentReplay(Command command);

    /** REQUEST_ACTION_SAVE_DATE_NODE */
    public abstract void onDataEnd(Command command);

    /** REQUEST_ACTION_REPLAY_DATA and REQUEST_ACTION_LOG_REPLAY */
    public abstract void onDataReplay(Command command);

    /** REQUEST_ACTION_SET_STEP_DATA and REQUEST_ACTION_SET_SLEEP_DATA */
    public abstract void onSetValueReply(Command command);
}
