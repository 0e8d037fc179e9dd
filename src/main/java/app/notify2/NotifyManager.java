/*
 * Gives one process-wide entry point for notification features of the connected device and
 * forwards each request to a NotifyImpl handler chosen for the device model. resolveImpl reruns
 * that choice on every call, so the handler follows the current model. Most public methods return
 * null or do nothing when no handler matches. Requests come back from the handler as Command
 * objects, while replies enter through the overridden handleCommand, which routes each reply
 * action to the matching handler method. The manager and every handler it creates share the
 * BluetoothState given when the singleton is first built.
 */
package app.notify2;

import com.smart.notifycomponent.NotifyType;
import com.smart.notifycomponent.SterilizationStatus;
import device.core.BluetoothState;
import device.core.DeviceModels;
import app.callback.ValueCallback;
import command.Command;

import java.util.List;

public class NotifyManager extends EventDispatcher {

    /**
     * Current handler; only resolveImpl replaces it, and only when the device model calls for a
     * handler of a different class.
     */
    private NotifyImpl impl;
    /**
     * volatile so that the unlocked read in getInstance sees a fully constructed and registered
     * manager.
     */
    private static volatile NotifyManager instance;

    private NotifyManager(BluetoothState bluetoothState) {

        // The state goes to the superclass and is also stored in the inherited bluetoothState
        // field, which resolveImpl passes to each handler it creates.
        super(bluetoothState);
        this.bluetoothState = bluetoothState;
    }


    /**
     * Checks the models in a fixed order, and each branch creates a handler only when its model
     * matches and the current handler is not already of that class, so repeated calls keep one
     * instance and its state; on a Life2 the first call creates a NotifySettingHandler and later
     * calls return that same object. If no branch fires, the previous handler, possibly null, is
     * returned unchanged.
     */
    private NotifyImpl resolveImpl() {
        if (DeviceModels.isP600C() && !(impl instanceof NotifyResponseHandler)) {
            impl = new NotifyResponseHandler(bluetoothState, this);
        } else if (DeviceModels.isP3006OrP3014() && !(impl instanceof FallbackNotifyHandler)) {
            impl = new FallbackNotifyHandler(bluetoothState, this);
        } else if (DeviceModels.isLife2() && !(impl instanceof NotifySettingHandler)) {
            impl = new NotifySettingHandler(bluetoothState, this);
        } else if (DeviceModels.isMate2() && !(impl instanceof LegacyNotifySettingHandler)) {
            impl = new LegacyNotifySettingHandler(bluetoothState, this);
        } else if (DeviceModels.isCity2() && !(impl instanceof DeviceSettingHandler)) {
            impl = new DeviceSettingHandler(bluetoothState, this);
        } else if (DeviceModels.isLizPlus() && !(impl instanceof SterilizationColorHandler)) {
            impl = new SterilizationColorHandler(bluetoothState, this);
        }
        return impl;
    }

    /**
     * Double-checked locking: the first call creates the manager and runs registerSelf before
     * publishing it, so no caller receives an unregistered instance; the bluetoothState passed to
     * later calls is ignored.
     */
    public static NotifyManager getInstance(BluetoothState bluetoothState) {
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    NotifyManager created = new NotifyManager(bluetoothState);
                    created.registerSelf();
                    instance = created;
                }
            }
        }
        return instance;
    }


    /**
     * Builds the command through the handler's setCallNotify from a disabled setting for type and
     * no callback; resolveImpl runs again after the null check and returns the same handler unless
     * the device model changed in between.
     */
    public Command getNotifySetting(NotifyType type) {
        if (resolveImpl() == null) {
            return null;
        }
        return resolveImpl().setCallNotify(new NotifySetting(type, false), null);
    }

    /**
     * Forwards the callback to the handler's getCalendarEvent and returns nothing; with no handler
     * the callback is not invoked by this method.
     */
    public void addStateListener(ValueCallback<AlarmSettings> result) {
        if (resolveImpl() == null) {
            return;
        }
        resolveImpl().getCalendarEvent(result);
    }


    public Command getFlagState(ValueCallback<Boolean> result) {
        if (resolveImpl() == null) {
            return null;
        }
        return resolveImpl().getDisconnectNotifySetting(result);
    }

    public Command startVibration(ValueCallback<Boolean> result) {
        if (resolveImpl() == null) {
            return null;
        }
        return resolveImpl().startVibration(result);
    }

    public Command getDeviceConfig(ValueCallback<TimeRange> result) {
        if (resolveImpl() == null) {
            return null;
        }
        return resolveImpl().getDisturbSetting(result);
    }

    /**
     * Calls the handler directly, so it requires a device model that has a handler: when
     * resolveImpl returns null this throws NullPointerException.
     */
    public void requestDeviceInfo(ValueCallback<ColorSet> result) {
        resolveImpl().getColorSet(result);
    }


    public Command getNotifyList(ValueCallback<List<NotifySetting>> result) {
        if (resolveImpl() == null) {
            return null;
        }
        return resolveImpl().getNotifyList(result);

    }

    public Command getSchedule(ValueCallback<ReminderEvent> result) {
        if (resolveImpl() == null) {
            return null;
        }
        return resolveImpl().getSitSetting(result);
    }

    public Command getMasterSwitch(ValueCallback<Boolean> result) {
        if (resolveImpl() == null) {
            return null;
        }
        return resolveImpl().queryNotifyFlag(result);
    }

    public void setNotifyMode(AlarmSettings settings, ValueCallback<Boolean> result) {
        if (resolveImpl() == null) {
            return;
        }
        resolveImpl().setCalendarEvent(settings, result);
    }

    /**
     * 设置手环是否打开防丢失功能
     */
    public Command setMasterSwitch(boolean on, ValueCallback<Boolean> result) {
        if (resolveImpl() == null) {
            return null;
        }
        return resolveImpl().setSwitch(on, result);

    }

    public Command setConfig(TimeRange dnd, ValueCallback<Boolean> result) {
        if (resolveImpl() == null) {
            return null;
        }
        return resolveImpl().setDisturbSetting(dnd, result);
    }

    public void setDeviceInfo(ColorSet data, ValueCallback<Boolean> result) {
        if (resolveImpl() == null) {
            return;
        }
        resolveImpl().setColorSet(data, result);
    }

    /**
     * 返回一个空请求，flag 参数未使用
     */
    public Command createEmptyResult(long flag) {
        // The handler only gates the call; the returned request is built fresh without it.
        if (resolveImpl() == null) {
            return null;
        }
        return new Command.BleRequestBuilder().build();
    }

    /**
     * Same request shape as getNotifySetting, but built through setNotify: a disabled setting for
     * type and no callback.
     */
    public Command getNotifyState(NotifyType type) {
        if (resolveImpl() == null) {
            return null;
        }
        return resolveImpl().setNotify(new NotifySetting(type, false), null);
    }

    /**
     * 设置指定的推送提醒开关
     */
    public Command setNotifyState(NotifySetting setting, ValueCallback<Boolean> result) {
        if (resolveImpl() == null) {
            return null;
        }
        return resolveImpl().setNotify(setting, result);
    }

    /**
     * 设置所有推送提醒开关
     */
    public Command setNotifyList(List<NotifySetting> list, ValueCallback<Boolean> result) {
        // Encodes the whole list with NotifyBitmask.listToBitmask, which uses the legacy layout on
        // a City2, and sends it as one payload; an empty list sends 0.
        if (resolveImpl() == null) {
            return null;
        }
        long flag = NotifyBitmask.listToBitmask(list);
        return resolveImpl().setNotifySetting(flag, result);
    }

    public Command setSchedule(ReminderEvent data, ValueCallback<Boolean> result) {
        if (resolveImpl() == null) {
            return null;
        }
        return resolveImpl().setSitSetting(data, result);
    }

    /**
     * Identical to setSchedule; both forward to the handler's setSitSetting.
     */
    public Command setSitSchedule(ReminderEvent data, ValueCallback<Boolean> result) {
        if (resolveImpl() == null) {
            return null;
        }
        return resolveImpl().setSitSetting(data, result);
    }


    /**
     * Like requestDeviceInfo, this needs a resolved handler; with none, it throws
     * NullPointerException.
     */
    public void getSterilizationStatus(ValueCallback<SterilizationStatus> result) {
        resolveImpl().getSterilizationStatus(result);
    }

    /**
     * Routes each incoming Command by its action to the handler method for that reply; with no
     * handler, or for an action not listed, the command is dropped. REQUEST_ACTION_SIT_SETTING and
     * REQUEST_ACTION_NOTIFY_SWITCH both go to handleSitSettingAck.
     */
    @Override
    public void handleCommand(Command command) {
        if (resolveImpl() == null) {
            return;
        }
        switch (command.getAction()) {
            case REQUEST_ACTION_FIND_PHONE:
                resolveImpl().handleFindPhoneReply(command);
                break;
            case REQUEST_ACTION_PHONE_EVENT:
                resolveImpl().handleFindPhoneDone(command);
                break;
            case REQUEST_ACTION_SET_DISCONNECT_NOTIFY_SETTING:
                resolveImpl().handleSetAck(command);
                break;
            case REQUEST_ACTION_GET_DISCONNECT_NOTIFY_SETTING:
                resolveImpl().handleStatusAck(command);
                break;
            case REQUEST_ACTION_GET_SIT_SETTING:
                resolveImpl().handleSitSettingResult(command);
                break;
            case REQUEST_ACTION_GET_SIT_TIME:
                resolveImpl().handleRequestAck(command);
                break;
            case REQUEST_ACTION_GET_DISTURB_SETTING:
                resolveImpl().handleNotifyTimes(command);
                break;
            case REQUEST_ACTION_GET_DISTURB_TIME:
                resolveImpl().handleFindAck(command);
                break;
            case REQUEST_ACTION_GET_NOTIFY_SETTING:
                resolveImpl().handleNotifyStatus(command);
                break;
            case REQUEST_ACTION_SIT_SETTING:
                resolveImpl().handleSitSettingAck(command);
                break;
            case REQUEST_ACTION_SIT_TIME:
                resolveImpl().handleStartAck(command);
                break;
            case REQUEST_ACTION_DISTURB_SETTING:
                resolveImpl().handleDisturbAck(command);
                break;
            case REQUEST_ACTION_DISTURB_TIME:
                resolveImpl().handleDisturbSet(command);
                break;
            case REQUEST_ACTION_SET_NOTIFY:
                resolveImpl().handleNotifyAck(command);
                break;
            case REQUEST_ACTION_SET_NOTIFY_SETTING:
                resolveImpl().handleNotifySetAck(command);
                break;
            case REQUEST_ACTION_CANCEL_NOTIFY:
                resolveImpl().handleEventAck(command);
                break;
            case REQUEST_ACTION_NOTIFY_SWITCH:
                resolveImpl().handleSitSettingAck(command);
                break;
            case REQUEST_ACTION_SET_LED:
                resolveImpl().handleLedAck(command);
                break;
            case REQUEST_ACTION_GET_CALENDAR_EVENT:
                resolveImpl().handleCalendarEvent(command);
                break;
            case REQUEST_ACTION_SET_CALENDAR_EVENT:
                resolveImpl().handleCalendarAck(command);
                break;
            case REQUEST_ACTION_GET_WATER_NOTIFY_COLOR:
                resolveImpl().handleColorReply(command);
                break;
            case REQUEST_ACTION_SET_WATER_NOTIFY_COLOR:
                resolveImpl().handleSetResult(command);
                break;
            case REQUEST_ACTION_START_STERILIZATION:
                resolveImpl().handleSterilizationStatus(command);
                break;
            case REQUEST_ACTION_END_STERILIZATION:
                resolveImpl().handleAck(command);
                break;
            default:
                break;
        }
    }
}
