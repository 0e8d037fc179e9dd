/*
 * Process-wide singleton that receives alarm requests and device commands and forwards each to the
 * session object that fits the connected device model. It inherits listener storage and dispatch
 * from AlarmReplayDispatcher. Every model-specific handler receives this instance, so it can push
 * list, set and replay events back through those dispatch methods. Each call re-checks the model
 * through getHandler before forwarding.
 */
package alarm;

import app.callback.ValueCallback;
import device.core.BluetoothState;
import device.core.DeviceModels;
import command.Command;
import scale.session.SessionBase;

import java.util.List;

public class AlarmHandlerManager extends AlarmReplayDispatcher implements ApiRequest {

    private static volatile AlarmHandlerManager instance;

    private SessionBase currentHandler;

    private AlarmHandlerManager(BluetoothState connectionController) {
        super(connectionController);
    }

    /**
     * Uses double-checked locking over the volatile field. The new instance registers with the
     * data handler before it is published, and the controller passed on later calls is ignored.
     */
    public static AlarmHandlerManager getInstance(BluetoothState connectionController) {
        if (instance == null) {
            synchronized (AlarmHandlerManager.class) {
                if (instance == null) {
                    AlarmHandlerManager created = new AlarmHandlerManager(connectionController);
                    created.register();
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override
    public void setAlarms(List<AlarmBean> alarms, ValueCallback<Boolean> callback) {
        if (getHandler() != null) {
            getHandler().setAlarms(alarms, callback);
        }
    }

    @Override
    public void getAlarms(ValueCallback<List<AlarmBean>> callback) {
        if (getHandler() != null) {
            getHandler().getAlarms(callback);
        }
    }

    @Override
    public void handleCommand(Command command) {
        // Actions other than get, set and alarm replay are dropped, as are all commands when no
        // model matched.
        if (getHandler() != null) {
            switch (command.getAction()) {
                case REQUEST_ACTION_GET_ALARM:
                    getHandler().handleGetAlarm(command);
                    break;
                case REQUEST_ACTION_SET_ALARM:
                    getHandler().handleSetAlarm(command);
                    break;
                case REQUEST_ACTION_ALARM_REPLAY:
                    getHandler().handleAlarmReplay(command);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Swaps in a new handler only when a model check passes and the current handler is of another
     * type; if no check passes, the previous handler, possibly null, is kept. Because
     * ExtendedLeAlarmHandler is a subclass of LeAlarmHandler, an existing instance of it also
     * passes the Life2 instanceof test and is kept.
     */
    public SessionBase getHandler() {
        if (DeviceModels.isP600C() && !(currentHandler instanceof FiveSlotAlarmHandler)) {
            currentHandler = new FiveSlotAlarmHandler(bluetoothState, this);
        } else if (DeviceModels.isP3006OrP3014() && !(currentHandler instanceof ThreeSlotAlarmHandler)) {
            currentHandler = new ThreeSlotAlarmHandler(bluetoothState, this);
        } else if (DeviceModels.isLife2() && !(currentHandler instanceof LeAlarmHandler)) {
            currentHandler = new LeAlarmHandler(bluetoothState, this);
        } else if (DeviceModels.isMate2() && !(currentHandler instanceof ExtendedLeAlarmHandler)) {
            currentHandler = new ExtendedLeAlarmHandler(bluetoothState, this);
        } else if (DeviceModels.isCity2() && !(currentHandler instanceof TenSlotAlarmHandler)) {
            currentHandler = new TenSlotAlarmHandler(bluetoothState, this);
        }

        return currentHandler;
    }
}
