/*
 * Turns abstract BLE request actions into ready-to-send Command objects for the device.
 * buildSmartAction is the single dispatcher: it switches on the Action, checks the argument count,
 * casts the loose Object arguments and hands them to one build method. That build method asks
 * commandProxy for the payload bytes and wraps them in a Command. The proxy is created once in the
 * constructor and shared by all builders, and every call on it passes through a ProtocolHandler
 * that wraps one concrete app.ble.protocol.CommandBuilder. All builders target the same service
 * and characteristic UUID pair; they differ only in where the payload comes from and in the
 * response, retry and priority flags they set.
 */
package app.ble.protocol;

import android.util.Log;

import com.smart.smartble.event.Action;
import com.smart.timecomponent.PointerInfo;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.List;

import alarm.AlarmBean;
import state.BoolPair;
import app.ble.timesync.SecondTime;
import app.notify2.AlarmSettings;
import app.protocol.CommandBuilder;
import app.sync2.WatchDataQuery;
import command.Command;
import ble.connect.ConnectOptions;
import ble.manager.BleConfig;
import proxy.ProtocolHandler;
import request.RequestFactory;

/**
 * Implements RequestFactory through buildSmartAction. The public build methods can also be called
 * directly, which bypasses the argument-count checks and casts done in the dispatcher.
 */
public class DataPresenter implements RequestFactory {

    /**
     * Payload encoder used by every build method. Its static type is the imported
     * app.protocol.CommandBuilder, not the same-named class in this package, because a single-type
     * import shadows a same-package class. It is public and non-final, so replacing it from
     * outside changes the bytes of every later Command.
     */
    public CommandBuilder commandProxy;

    /**
     * Builds the proxy eagerly, so the presenter can build commands as soon as it exists.
     * Proxy.newProxyInstance implements only the interfaces that app.ble.protocol.CommandBuilder
     * declares directly, not ones inherited from superclasses. The cast to the imported
     * CommandBuilder succeeds only if that interface is among them; otherwise construction throws
     * ClassCastException.
     */
    public DataPresenter() {
        // The concrete encoder is handed only to the ProtocolHandler; this class keeps no direct
        // reference to it, so every payload is produced through the proxy's handler.
        final app.ble.protocol.CommandBuilder commandBuilder = new app.ble.protocol.CommandBuilder();

        // 通过动态代理调用命令构建器
        commandProxy = (CommandBuilder)
                Proxy.newProxyInstance(app.ble.protocol.CommandBuilder.class.getClassLoader(),
                        app.ble.protocol.CommandBuilder.class.getInterfaces(), new ProtocolHandler(commandBuilder));
    }


    /**
     * Maps one Action plus positional arguments to a Command. Each case expects an exact argument
     * count and order. A wrong count silently yields the NONE placeholder. A wrong type throws
     * ClassCastException, and a null passed where a build method takes a primitive (int, long,
     * boolean) throws NullPointerException on unboxing.
     */
    @Override
    public Command buildSmartAction(final Action action, Object... args) {
        // Fallback returned for unmatched actions and wrong argument counts: a Command whose
        // action is NONE, with no data, UUIDs or flags set here. It is built on every call, even
        // when a case later replaces it.
        Command ret = new Command.BleRequestBuilder().setAction(Action.NONE).build();
        
        // Logs each requested action at warn level only while BleConfig.scanEnabled is true; the
        // flag is read anew on every call.
        if (BleConfig.scanEnabled) {
            Log.w("DataPresenter", String.format("buildSmartAction-> %s", action));
        }
        // Cases that take no arguments never look at args, so any extra arguments passed with them
        // are dropped without notice.
        switch (action) {
            case REQUEST_ACTION_GET_LOG:
                ret = buildGetLog(action);
                break;
            case REQUEST_ACTION_GET_LOG_COMPLETE:
                // Counts are checked exactly: passing the index together with a second value, for
                // example, leaves ret as the NONE placeholder instead of failing.
                if (1 == args.length) {
                    ret = buildGetLogComplete(action, (Integer) args[0]);
                }
                break;

            case REQUEST_ACTION_BEGIN_LOG:
                ret = buildBeginLog(action);
                break;
            case REQUEST_ACTION_AUTHORIZATION:
                if (1 == args.length) {
                    ret = buildAuthorization(action, (ConnectOptions) args[0]);
                }
                break;
            case REQUEST_ACTION_GET_ELECTRICITY:
                ret = buildGetElectricity(action);
                break;
            case REQUEST_ACTION_REQUEST_VERSION://版本信息
                ret = buildRequestVersion(action);
                break;
            case REQUEST_ACTION_GET_CONTENT:
                if (1 == args.length) {
                    ret = buildGetContent(action, (Integer) args[0]);
                }
                break;
            case REQUEST_ACTION_GET_DATA_BY_TIME:
                if (3 == args.length) {
                    // Positions matter: args[0] is the Integer index, args[1] and args[2] are the
                    // Long start and end. A boxed Integer where a Long is expected fails the cast,
                    // so passing 0 instead of 0L throws ClassCastException.
                    ret = buildGetDataByTime(action, (Integer) args[0], (Long) args[1], (Long) args[2]);
                }
                break;
            case REQUEST_ACTION_HEART_CAMERA:
                ret = buildHeartCamera(action);
                break;
            case REQUEST_ACTION_CAMERA:
                if (1 == args.length) {
                    ret = buildCamera(action, (Boolean) args[0]);
                }
                break;
            case REQUEST_ACTION_NORMAL_ACK:
            // Both actions produce identical payloads through buildAck; only the Action stored on
            // the Command tells them apart.
            case REQUEST_ACTION_FIND_PHONE:
                if (2 == args.length) {
                    // args[0] must be a byte array and becomes buildAck's size argument; args[1]
                    // is cast with (int), which on an Object means a cast to Integer followed by
                    // unboxing.
                    ret = buildAck(action, (byte[]) args[0], (int) args[1]);
                }
                break;
            case REQUEST_ACTION_GET_MCU_TIME:
                ret = buildGetMcuTime(action);
                break;
            case REQUEST_ACTION_SET_MCU_TIME:
                if (3 == args.length) {
                    // The two trailing arguments must be boxed Integers; a Long or Short in either
                    // position throws ClassCastException.
                    ret = buildSetMcuTime(action, (Date) args[0], (int)args[1],(int)args[2]);
                }
                break;
            case REQUEST_ACTION_SEND_ALARM:
            // Sending and setting alarms share one encoder; the stored Action is the only
            // difference between the resulting Commands.
            case REQUEST_ACTION_SET_ALARM:
                if (1 == args.length) {
                    // The generic cast is unchecked: only the List type is verified here, and a
                    // list holding other element types fails only when an element is used as an
                    // AlarmBean.
                    ret = buildSetAlarm(action, (List<AlarmBean>) args[0]);
                }
                break;
            case REQUEST_ACTION_GET_ALARM:
                // Always asks with whichAlarm 0; any arguments passed with this action are
                // ignored.
                ret = buildGetAlarm(action, 0);
                break;
            case REQUEST_ACTION_SET_NOTIFY:
                if (1 == args.length) {
                    ret = buildSetNotify(action, (Long) args[0]);
                }
                break;
            case REQUEST_ACTION_SET_NOTIFY_SETTING:
                if (1 == args.length) {
                    ret = buildSetNotifySetting(action, (Long) args[0]);
                }
                break;
            case REQUEST_ACTION_GET_NOTIFY_SETTING:
                ret = buildGetNotifySetting(action);
                break;
            case REQUEST_ACTION_CALL_NOTIFY:
                if (1 == args.length) {
                    ret = buildCallNotify(action, (Integer) args[0]);
                }
                break;
            case REQUEST_ACTION_GET_MUSIC_STATUS:
                ret = buildGetMusicStatus(action);
                break;
            case REQUEST_ACTION_SET_MUSIC_STATUS:
                if (1 == args.length) {
                    ret = buildSetMusicStatus(action, (Boolean) args[0]);
                }
                break;
            case REQUEST_ACTION_DISTURB_SETTING:
                if (3 == args.length) {
                    ret = buildDisturbSetting(action, (Date) args[0], (Date) args[1], (Boolean) args[2]);
                }
                break;
            case REQUEST_ACTION_GET_DISTURB_SETTING:
                ret = buildGetDisturbSetting(action);
                break;
            case REQUEST_ACTION_GET_TARGET:
                ret = buildGetTarget(action);
                break;
            case REQUEST_ACTION_SET_TARGET:
                if (1 == args.length) {
                    ret = buildSetTarget(action, (Integer) args[0]);
                }
                break;
            case REQUEST_ACTION_SIT_SETTING:
                if (2 == args.length) {
                    // Only two values come from args. When the boolean args[0] is true, the
                    // current time (new Date()) becomes endafternoon; when it is false, null is
                    // passed. args[1] becomes value. The other three Dates are always null here. A
                    // null args[0] throws NullPointerException on the boolean cast.
                    ret = buildSitSetting(action, null, null, null, (boolean) args[0] ? (new Date()) : null, (Integer) args[1]);
                }
                break;
            case REQUEST_ACTION_GET_SIT_SETTING:
                ret = buildGetSitSetting(action);
                break;
            case REQUEST_ACTION_INTO_DFU:
                ret = buildIntoDfu(action);
                break;
            case REQUEST_ACTION_SET_SECOND_TIME:
                if (1 == args.length) {
                    ret = buildSetSecondTime(action, (SecondTime) args[0]);
                }
                break;
            case REQUEST_ACTION_GET_SECOND_TIME:
                ret = buildGetSecondTime(action);
                break;
            case REQUEST_ACTION_POINTER_CONTROL:
                if (1 == args.length) {
                    ret = buildPointerControl(action, (PointerInfo) args[0]);
                }
                break;
            case REQUEST_ACTION_POINTER_MOVE:
                if (1 == args.length) {
                    ret = buildPointerMove(action, (PointerInfo) args[0]);
                }
                break;
            case REQUEST_ACTION_GET_ONE_DAY:
                ret = buildGetOneDay(action);
                break;
            case REQUEST_ACTION_SET_LED:
                ret = buildSetLed(action);
                break;
            case REQUEST_ACTION_TIME:
                if (1 == args.length) {
                    ret = buildTime(action, (BoolPair) args[0]);
                }
                break;
            case REQUEST_ACTION_UPDATE_DATA_COMPLETE_REPLAY:
                if (1 == args.length) {
                    ret = buildUpdateDataCompleteReplay(action, (Integer) args[0]);
                }
                break;
            case REQUEST_ACTION_SLEEP:
                ret = buildSleep(action);
                break;
            case REQUEST_ACTION_GET_DATA_BY_INDEX:
                if (1 == args.length) {
                    ret = buildGetDataByIndex(action, (Integer) args[0]);
                }
                break;
            case REQUEST_ACTION_SET_CALENDAR_EVENT:
                if (1 == args.length) {
                    ret = buildSetCalendarEvent(action, (AlarmSettings) args[0]);
                }
                break;
            case REQUEST_ACTION_GET_CALENDAR_EVENT:
                ret = buildGetCalendarEvent(action);
                break;
            case REQUEST_ACTION_SAVE_DATE_NODE:
                if (1 == args.length) {
                    ret = buildSaveDateNode(action, (WatchDataQuery) args[0]);
                }
                break;
            case REQUEST_ACTION_GET_DATA_BY_LOST:
                if (1 == args.length) {
                    // Unchecked like the alarm list: only the List type is verified, so a
                    // non-Integer element fails only when it is read as an Integer.
                    ret = buildGetDataByLost(action, (List<Integer>) args[0]);
                }
                break;
            // Actions without a case, NONE included, fall through to the placeholder built at the
            // top.
            default:
                break;
        }
        return ret;
    }

    /**
     * Reached through REQUEST_ACTION_INTO_DFU with no arguments. The payload comes from
     * buildGetFirmware, and the Command is one of the few marked setResponseRequired(true).
     */
    public Command buildIntoDfu(Action action) {
        byte[] data = commandProxy.buildGetFirmware();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setResponseRequired(true)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The index reaches buildGetInterval unchanged; from buildSmartAction it must arrive as an
     * Integer. This Command also requires a response.
     */
    public Command buildGetLogComplete(Action action, int index) {
        byte[] data = commandProxy.buildGetInterval(index);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setResponseRequired(true)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Reached through REQUEST_ACTION_GET_LOG. The payload comes from buildGetSyncState, and no
     * flags beyond action, data and UUIDs are set.
     */
    public Command buildGetLog(Action action) {
        byte[] data = commandProxy.buildGetSyncState();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The only builder that sets a retry count, setRetryCount(2); the payload comes from
     * buildGetIds with no input.
     */
    public Command buildBeginLog(Action action) {
        byte[] data = commandProxy.buildGetIds();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setRetryCount(2)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }


    /**
     * size is a byte array, not a number; it and id go unchanged to buildWriteData. Both ack and
     * find-phone actions end here, and the Command requires a response.
     */
    public Command buildAck(Action action, byte[] size, int id) {
        byte[] data = commandProxy.buildWriteData(size, id);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setResponseRequired(true)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The timestamp goes to buildSetTimestamp without any conversion. When it comes through
     * buildSmartAction it must arrive as a boxed Long, so an Integer argument fails the cast.
     */
    public Command buildSetNotify(Action action, long timestamp) {
        byte[] data = commandProxy.buildSetTimestamp(timestamp);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * id reaches buildGetSince unchanged; through buildSmartAction it must also be a boxed Long.
     */
    public Command buildSetNotifySetting(Action action, long id) {
        byte[] data = commandProxy.buildGetSince(id);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The PointerInfo is encoded by buildGetPointer and the Command requires a response.
     * buildPointerMove takes the same input but uses a different encoder and the no-response flag.
     */
    public Command buildPointerControl(Action action, PointerInfo pointerInfo) {
        byte[] data = commandProxy.buildGetPointer(pointerInfo);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setResponseRequired(true)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Same PointerInfo input as buildPointerControl, but encoded by buildSetPointer and marked
     * setNoResponse(true) with no response-required flag.
     */
    public Command buildPointerMove(Action action, PointerInfo pointerInfo) {
        byte[] data = commandProxy.buildSetPointer(pointerInfo);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setNoResponse(true)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The index reaches buildGetRecord unchanged, and the Command requires a response.
     */
    public Command buildUpdateDataCompleteReplay(Action action, int index) {
        byte[] data = commandProxy.buildGetRecord(index);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setResponseRequired(true)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The WatchDataQuery is encoded whole by buildSetSettings; no extra flags are set.
     */
    public Command buildSaveDateNode(Action action, WatchDataQuery watchDataQuery) {
        byte[] data = commandProxy.buildSetSettings(watchDataQuery);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * offsetHours and offsetMinutes (the time zone's offset) are plain ints passed through in this
     * order after the date. Swapping them at a call site still compiles.
     */
    public Command buildSetMcuTime(Action action, Date date, int offsetHours, int offsetMinutes) {
        // The date and both offsets reach buildSetDateCounts unchanged; no time-zone conversion
        // happens in this class.
        byte[] data = commandProxy.buildSetDateCounts(date, offsetHours, offsetMinutes);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    // 设置闹钟
    public Command buildSetAlarm(Action action, List<AlarmBean> alarms) {
        // The whole alarm list is encoded into one payload by buildSetAlarms. There is no
        // per-alarm Command and no size check here.
        byte[] data = commandProxy.buildSetAlarms(alarms);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The AlarmSettings object is encoded whole by buildSetConfig; from buildSmartAction it is the
     * single argument of REQUEST_ACTION_SET_CALENDAR_EVENT.
     */
    public Command buildSetCalendarEvent(Action action, AlarmSettings event) {
        byte[] data = commandProxy.buildSetConfig(event);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The boolean becomes the payload via buildSetFlag. A null Boolean from buildSmartAction
     * throws on unboxing.
     */
    public Command buildSetMusicStatus(Action action, boolean enable) {
        byte[] data = commandProxy.buildSetFlag(enable);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The SecondTime object is encoded by buildSetRecord; no extra flags are set.
     */
    public Command buildSetSecondTime(Action action, SecondTime secondTime) {
        byte[] data = commandProxy.buildSetRecord(secondTime);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * target reaches buildSetPeriod as a plain int with no range check here.
     */
    public Command buildSetTarget(Action action, int target) {
        byte[] data = commandProxy.buildSetPeriod(target);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The five values reach buildGetDateRange in parameter order. When called from
     * buildSmartAction, only endafternoon and value carry data; the other Dates are null.
     */
    public Command buildSitSetting(Action action, Date beginMorning, Date endMorning, Date beginAfternoon, Date endafternoon, int value) {
        byte[] data = commandProxy.buildGetDateRange(beginMorning, endMorning, beginAfternoon, endafternoon, value);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The BoolPair is encoded by buildSetSportMode; from buildSmartAction it is the single
     * argument of REQUEST_ACTION_TIME.
     */
    public Command buildTime(Action action, BoolPair time) {
        byte[] data = commandProxy.buildSetSportMode(time);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setNoResponse(true)
                .setResponseRequired(true)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    // 设置新消息通知
    public Command buildCallNotify(Action action, int notifyType) {
        // notifyType reaches buildSetGoal unchanged, with no check of its range.
        byte[] data = commandProxy.buildSetGoal(notifyType);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Reached through REQUEST_ACTION_SLEEP with no arguments. The payload comes from
     * buildGetSportSummary, and a response is required.
     */
    public Command buildSleep(Action action) {
        byte[] data = commandProxy.buildGetSportSummary();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setResponseRequired(true)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * This builder and buildGetDataByIndex are the only ones that set a priority, both
     * setPriority(1). The whole id list goes into one payload through buildSetIdList, and an empty
     * list is passed on as is.
     */
    public Command buildGetDataByLost(Action action, List<Integer> ids) {
        byte[] data = commandProxy.buildSetIdList(ids);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setPriority(1)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Single-id counterpart of buildGetDataByLost, with the same priority 1; the id is encoded by
     * buildGetByIndex.
     */
    public Command buildGetDataByIndex(Action action, int id) {
        byte[] data = commandProxy.buildGetByIndex(id);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setPriority(1)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * index, start and end reach buildSetInterval in that order. start and end are not compared
     * here, so a start after the end is passed through.
     */
    public Command buildGetDataByTime(Action action, int index, long start, long end) {
        byte[] data = commandProxy.buildSetInterval(index, start, end);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Reached through REQUEST_ACTION_GET_CALENDAR_EVENT; the payload comes from buildGetAddress
     * with no input.
     */
    public Command buildGetCalendarEvent(Action action) {
        byte[] data = commandProxy.buildGetAddress();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * whichAlarm reaches buildSetStatus unchanged; the dispatcher always passes 0.
     */
    public Command buildGetAlarm(Action action, int whichAlarm) {
        byte[] data = commandProxy.buildSetStatus(whichAlarm);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * isOpen is encoded by buildSetWearDetect; from buildSmartAction a null Boolean throws on
     * unboxing.
     */
    public Command buildCamera(Action action, boolean isOpen) {
        byte[] data = commandProxy.buildSetWearDetect(isOpen);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The two Dates and isOpen go to buildGetRecordsBetween in that order. stopTime is not checked
     * against startTime.
     */
    public Command buildDisturbSetting(Action action, Date startTime, Date stopTime, boolean isOpen) {
        byte[] data = commandProxy.buildGetRecordsBetween(startTime, stopTime, isOpen);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Reached through REQUEST_ACTION_GET_DISTURB_SETTING; the payload comes from buildGetHeartRate
     * with no input and no extra flags.
     */
    public Command buildGetDisturbSetting(Action action) {
        byte[] data = commandProxy.buildGetHeartRate();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Reached through REQUEST_ACTION_GET_SIT_SETTING; the payload comes from buildGetSportDetail
     * with no input.
     */
    public Command buildGetSitSetting(Action action) {
        byte[] data = commandProxy.buildGetSportDetail();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Reached through REQUEST_ACTION_GET_TARGET; the payload comes from buildGetCount with no
     * input.
     */
    public Command buildGetTarget(Action action) {
        byte[] data = commandProxy.buildGetCount();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The index reaches buildGetTimeRange unchanged; the dispatcher requires exactly one Integer
     * argument.
     */
    public Command buildGetContent(Action action, int index) {
        byte[] data = commandProxy.buildGetTimeRange(index);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Reached through REQUEST_ACTION_GET_NOTIFY_SETTING; the payload comes from
     * buildGetExtendedInfo with no input.
     */
    public Command buildGetNotifySetting(Action action) {
        byte[] data = commandProxy.buildGetExtendedInfo();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Reached through REQUEST_ACTION_GET_MCU_TIME; the payload comes from buildGetConfig with no
     * input.
     */
    public Command buildGetMcuTime(Action action) {
        byte[] data = commandProxy.buildGetConfig();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Reached through REQUEST_ACTION_GET_SECOND_TIME; the payload comes from buildGetInfo with no
     * input.
     */
    public Command buildGetSecondTime(Action action) {
        byte[] data = commandProxy.buildGetInfo();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Reached through REQUEST_ACTION_GET_MUSIC_STATUS; the payload comes from buildGetDistance
     * with no input.
     */
    public Command buildGetMusicStatus(Action action) {
        byte[] data = commandProxy.buildGetDistance();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    // 请求版本信息
    public Command buildRequestVersion(Action action) {
        // Reached through REQUEST_ACTION_REQUEST_VERSION; the payload comes from buildGetNext and
        // no extra flags are set.
        byte[] data = commandProxy.buildGetNext();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Reached through REQUEST_ACTION_GET_ELECTRICITY; the payload comes from buildGetBattery with
     * no input.
     */
    public Command buildGetElectricity(Action action) {
        byte[] data = commandProxy.buildGetBattery();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * Reached through REQUEST_ACTION_HEART_CAMERA. The payload comes from buildGetUnit, and unlike
     * the other no-input getters nearby, this Command requires a response.
     */
    public Command buildHeartCamera(Action action) {
        byte[] data = commandProxy.buildGetUnit();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setResponseRequired(true)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    // 获取一天数据
    public Command buildGetOneDay(Action action) {
        // Reached through REQUEST_ACTION_GET_ONE_DAY; the payload comes from buildGetSteps with no
        // input.
        byte[] data = commandProxy.buildGetSteps();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }


    /**
     * Reached through REQUEST_ACTION_SET_LED, which takes no arguments; the payload comes from
     * buildGetAll.
     */
    public Command buildSetLed(Action action) {
        byte[] data = commandProxy.buildGetAll();
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }

    /**
     * The ConnectOptions object is encoded by buildSetSetting. From buildSmartAction this is
     * REQUEST_ACTION_AUTHORIZATION with exactly one argument.
     */
    public Command buildAuthorization(Action action, ConnectOptions options) {
        byte[] data = commandProxy.buildSetSetting(options);
        return new Command.BleRequestBuilder()
                .setAction(action)
                .setData(data)
                .setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .setCharacteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
                .build();
    }
}
