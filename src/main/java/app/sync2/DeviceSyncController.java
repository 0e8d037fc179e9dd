/*
 * Lazily creates one process-wide controller that picks a model-specific BLE handler and routes
 * work to it in both directions. Outgoing calls such as submitCommand, sendSettings or startSync
 * go straight to the handler from getHandler, while incoming device replies arrive in
 * handleCommand and go to the matching handler callback by action. getHandler is re-evaluated on
 * every call, so the handler can change when the detected model changes, but an existing handler
 * of the right type is reused along with its state.
 */
package app.sync2;

import com.smart.smartble.event.Action;

import device.core.BluetoothState;
import device.core.DeviceModels;
import app.callback.ValueCallback;
import command.Command;
import handler.BaseBleHandler;
import watch.data.TrainRecord;
import watch.data.ValueTriple;

public class DeviceSyncController extends ListenerDispatcher {
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed, already
     * registered controller.
     */
    private static volatile DeviceSyncController instance;

    /**
     * Current model-specific handler; null until getHandler finds a matching model, and left as is
     * when no model check matches.
     */
    private BaseBleHandler handler;

    /**
     * 处理ble设备的各种操作，表现ble的请求和响应。
     *
     * @param state
     */
    private DeviceSyncController(BluetoothState state) {
        super(state);
        // Stores the state in the inherited field that getHandler passes to each handler it
        // builds.
        bluetoothState = state;
    }

    /**
     * Only the state from the first successful call is used; later calls return the existing
     * instance and ignore their argument.
     */
    public static DeviceSyncController getInstance(BluetoothState state) {
        if (instance == null) {
            synchronized (DeviceSyncController.class) {
                if (instance == null) {
                    DeviceSyncController created = new DeviceSyncController(state);
                    // register runs before the instance is published, so no other thread can
                    // obtain a controller that is not yet registered.
                    created.register();
                    instance = created;
                }
            }
        }
        return instance;
    }

    public BaseBleHandler getHandler() {
        // Branches are tested in order and the first true one wins; each replaces the handler only
        // if it is not already the required type. For example, if the earlier checks are false,
        // isMate2 is true and the current handler is a SportDataSync, a new TrainingDataSync
        // replaces it.
        if (DeviceModels.isP600C() && !(handler instanceof ContentSyncHandler)) {
            handler = new ContentSyncHandler(bluetoothState, this);
        } else if (DeviceModels.projectContainsP600C() && (handler instanceof ContentSyncHandler)
                && !DeviceModels.isLife2() && !DeviceModels.isMate2()) {
            // With a ContentSyncHandler already held in a project containing P600C, it is kept for
            // any model where isLife2 and isMate2 are false, skipping the checks below.
            return handler;
        }else if (DeviceModels.isP3006OrP3014() && !(handler instanceof SportReplayHandler)) {
            handler = new SportReplayHandler(bluetoothState, this);
        } else if (DeviceModels.isLife2() && !(handler instanceof SportDataSync)) {
            handler = new SportDataSync(bluetoothState, this);
        } else if (DeviceModels.isMate2() && !(handler instanceof TrainingDataSync)) {
            handler = new TrainingDataSync(bluetoothState, this);
        } else if (DeviceModels.isCity2() && !(handler instanceof DataSyncManager)) {
            handler = new DataSyncManager(bluetoothState, this);
        } else if (DeviceModels.isLizPlus() && !(handler instanceof DrinkWaterReplayHandler)) {
            handler = new DrinkWaterReplayHandler(bluetoothState, this);
        }

        // Also reached when no model matches, returning the previous handler, which may be null.
        return handler;
    }

    public boolean isReady() {
        if (getHandler() == null) {
            return false;
        }
        // Readiness here means the handler reports isSyncing; with no handler it is false.
        return getHandler().isSyncing();
    }

    /**
     * Unlike isReady and handleCommand, the delegating methods below do not check for a null
     * handler. A handler must exist before they are called.
     */
    public void submitCommand(ContentRequest contentRequest) {
        getHandler().requestContent(contentRequest);
    }

    public Command requestData(ValueCallback<UvReading> uvCallback) {
        getHandler().requestUvReading(uvCallback);
        // The returned command carries Action.NONE and is built apart from the request; the
        // reading itself arrives through uvCallback.
        return new Command.BleRequestBuilder().action(Action.NONE).build();
    }

    public void sendSettings(ValueTriple valueTriple, ValueCallback<Boolean> callback) {
        getHandler().setTrainingTime(valueTriple, callback);
    }

    public void sendPacket(SportTarget packetBean, ValueCallback<Boolean> callback) {
        getHandler().setTarget(packetBean, callback);
    }

    public void fetchDeviceInfo(ValueCallback<TrainRecord> callback) {
        getHandler().setTrainingStateListener(callback);
    }

    public void startSync(ValueCallback<Boolean> callback) {
        getHandler().startTraining(callback);
    }

    public void stopSync(ValueCallback<Boolean> callback) {
        getHandler().stopTraining(callback);
    }

    @Override
    public void handleCommand(Command command) {
        // Replies are dropped while no handler exists for the current model.
        if (getHandler() == null) {
            return;
        }
        switch (command.getAction()) {
            case REQUEST_ACTION_GET_UV://紫外线
                getHandler().onUvReading(command);
                break;
            case REQUEST_ACTION_PUSH_STEPS://推送
                getHandler().onDataCount(command);
                break;
            case REQUEST_ACTION_GET_ONE_DAY:
                getHandler().onSumStep(command);
                break;
            case REQUEST_ACTION_GET_TARGET:
                getHandler().onTargetReply(command);
                break;
            case REQUEST_ACTION_REPLAY_CHANGE_BLE:
                getHandler().onReplayTrigger(command);
                break;
            case REQUEST_ACTION_GET_CONTENT:
                getHandler().onContentReplay(command);
                break;
            case REQUEST_ACTION_GET_CONTENT_MESSAGE:
                getHandler().onContentMessageReply(command);
                break;
            // Data replay and log replay replies both go to onDataReplay.
            case REQUEST_ACTION_REPLAY_DATA:
                getHandler().onDataReplay(command);
                break;
            case REQUEST_ACTION_LOG_REPLAY:
                getHandler().onDataReplay(command);
                break;
            case REQUEST_ACTION_DELETE_DATA_BY_UTC://删除功能
                getHandler().onDeleteByUtcReply(command);
                break;
            case REQUEST_ACTION_AUTHORIZATION:
                // Only when isSupported() is true. The handler is then given a freshly built
                // command, not the incoming one.
                if (getHandler().isSupported()) {
                    getHandler().onReplayTrigger(new Command.BleRequestBuilder().build());
                }
                break;
            case NOTIFY_ACTION_DRINK_WATER_INFO_TIME://喝水提醒
                getHandler().onRawPacket(command);
                break;
            case REQUEST_ACTION_SET_TARGET://目标设置
                getHandler().onSetTargetReply(command);
                break;
            case REQUEST_ACTION_CLEAR_SUM_STEP://清除数据
                getHandler().onQueryResponse(command);
                break;
            case REQUEST_ACTION_DELETE_ALL_DATA://删除所有数据
                getHandler().onReplayStart(command);
                break;
            case REQUEST_ACTION_UPDATE_DATA_COMPLETE://更新数据
            // Both completion actions share onCompleteReplay by fall-through; actions without a
            // case are ignored.
            case REQUEST_ACTION_GET_LOG_COMPLETE://保存log完成
                getHandler().onCompleteReplay(command);
                break;
            case REQUEST_ACTION_SET_DATA_UTC:
                getHandler().onSetContentUtcReply(command);
                break;
            // Step and sleep data replies both go to onSetValueReply.
            case REQUEST_ACTION_SET_STEP_DATA:
                getHandler().onSetValueReply(command);
                break;
            case REQUEST_ACTION_SET_SLEEP_DATA:
                getHandler().onSetValueReply(command);
                break;
            case REQUEST_ACTION_INTO_CREATE_DATA_MODE:
                getHandler().onSetDataModeReply(command);
                break;
            case REQUEST_ACTION_BLE_OFF:
                getHandler().onDisconnect(command);
                break;
            case REQUEST_ACTION_PUSH_POINTER:
                getHandler().onPointSouthReply(command);
                break;
            case REQUEST_ACTION_SAVE_DATE_NODE:
                getHandler().onDataEnd(command);
                break;
            case REQUEST_ACTION_GET_LOG_REPLAY:
                getHandler().onLogData(command);
                break;
            case REQUEST_ACTION_BEGIN_LOG_REPLAY:
                getHandler().onResumeCommand(command);
                break;
        }
    }

    /**
     * Calls dispatchFinish only for the UV request action; any other action does nothing, and no
     * handler is consulted.
     */
    public void j(Command command) {
        switch (command.getAction()) {
            case REQUEST_ACTION_GET_UV:
                dispatchFinish();
                break;
        }
    }

}
