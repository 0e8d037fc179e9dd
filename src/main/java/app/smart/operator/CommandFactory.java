/*
 * Builds every outgoing BLE request for the device from an Action. buildSmartAction is the single
 * dispatcher: it either calls a public build method directly or first passes the varargs through a
 * private parse helper, which unpacks them in a fixed order. Each build method that encodes a
 * payload does two things: it asks the shared protocol proxy for the bytes, then wraps them in a
 * Command.BleRequestBuilder together with the action passed in. The proxy is the only state and is
 * created once in the constructor. Callers can also use the public build methods directly, which
 * skips every argument-count check.
 */
package app.smart.operator;

import com.smart.smartble.event.Action;
import command.Command;

import java.lang.reflect.Proxy;
import java.util.Date;

import ble.connect.ConnectOptions;
import app.protocol.CommandBuilder;
import proxy.ProtocolHandler;
import request.RequestFactory;
import state.BoolPair;

/**
 * Turns an Action plus untyped arguments into a Command. Payload bytes come from the
 * CommandBuilder proxy, and the builder sets the BLE service and characteristic UUIDs. Arguments
 * are checked for count only. A wrong type throws ClassCastException, and a null where a primitive
 * is expected throws NullPointerException on unboxing.
 */
public class CommandFactory implements RequestFactory {
    /**
     * Encoder used by every build method. It is assigned only in the constructor, so it is never
     * null once construction succeeds. Each call on it dispatches through the proxy's handler, not
     * straight to CommandEncoder.
     */
    private CommandBuilder protocol;

    /**
     * 实例化CommandBuilder协议代理
     */
    public CommandFactory() {
        CommandEncoder implementation = new CommandEncoder();
        ClassLoader classLoader = CommandEncoder.class.getClassLoader();

        ProtocolHandler handler = new ProtocolHandler(implementation);

        // getInterfaces returns only the interfaces CommandEncoder declares itself. The cast to
        // CommandBuilder therefore succeeds only if CommandBuilder is one of them; otherwise
        // construction fails with ClassCastException. Each later method call on the proxy reaches
        // ProtocolHandler.invoke with the Method and its arguments.
        this.protocol = (CommandBuilder) Proxy.newProxyInstance(classLoader, CommandEncoder.class.getInterfaces(), handler);
    }

    /**
     * 通知时间设置
     */
    private Command parseDisturbTime(Action action, Object[] arguments) {

        // Arguments must be start time, end time and active flag, in that order. Any other count
        // returns a command with Action.NONE instead of throwing, so the requested action is
        // dropped without an error.
        if (3 != arguments.length) {
            return new Command.BleRequestBuilder().action(Action.NONE).build();
        }

        Date   startTime = (Date)    arguments[0];
        Date   endTime   = (Date)    arguments[1];
        // The Boolean is unboxed here, so this line is where a null flag fails. The two dates are
        // passed on as they are.
        boolean isActive =  (Boolean) arguments[2];

        return buildDisturbTime(action, startTime, endTime, isActive);
    }


    /**
     * 发送MCU 文件参数下载
     */
    private Command parseMcuFile(Action action, Object[] arguments) {

        // A single byte array is expected. Its two bytes become the first two of the eight config
        // values.
        if (1 != arguments.length) {
            return new Command.BleRequestBuilder().action(Action.NONE).build();
        }

        byte[] byteDataList   = (byte[]) arguments[0];

        // Accepts exactly two bytes. Null, one byte or three bytes all return the Action.NONE
        // fallback.
        if(null == byteDataList || byteDataList.length != 2){
            return new Command.BleRequestBuilder().action(Action.NONE).build();
        }
        //此处无符号转化
        int type  = byteDataList[0] & 0xFF;
        // Masking with 0xFF keeps the range 0 to 255. For example, a byte 0x80 reads as -128 in
        // Java but becomes index 128 here.
        int index = byteDataList[1] & 0xFF;
        // type and index fill the first two of buildRawCommand's eight values. The other six are
        // always sent as zero for this request.
        return buildRawCommand(action,type, index, 0, 0, 0, 0, 0, 0);
    }

    /**
     * 设置MCU时间
     */
    private Command parseMcuTime(Action action,Object[] arguments) {

        // Used by both MCU time actions. Expects an Integer count and then a Date.
        if (2 != arguments.length) {
            return new Command.BleRequestBuilder().action(Action.NONE).build();
        }

        Integer type  = (Integer) arguments[0];
        Date    start = (Date)    arguments[1];

        // type becomes the counts argument of buildDayData, so this request carries the timeSync
        // flag set there.
        return buildDayData(action, type, start);
    }

    /**
     *  底层数据传送
     */
    private Command parseFileData(Action action,Object[] arguments) {

        if (2 != arguments.length) {
            return new Command.BleRequestBuilder().action(Action.NONE).build();
        }

        // The index must arrive boxed as an Integer. Casting Object to int unboxes an Integer
        // only, so a Long or Short index throws ClassCastException.
        int      index = (int      ) arguments[0];
        byte[] fileData = (byte[]) arguments[1];

        // buildFileData takes an array of blocks, so the single chunk is wrapped as a one-row
        // array.
        byte[][] fileDatas = new byte[1][16];

        // The row is replaced by the caller's array itself, so the chunk keeps whatever length the
        // caller gave it.
        fileDatas[0] = fileData;
        return buildFileData(action, index, fileDatas);
    }

    /**
     * 坐标设置
     */
    private Command parsePositionTime(Action action,Object[] arguments) {

        if (2 != arguments.length) {
            return new Command.BleRequestBuilder().action(Action.NONE).build();
        }

        // Longitude comes first and latitude second. They reach buildSetPosition, and from there
        // buildSetAlarmPair, in that same order.
        int  longitude = (Integer) arguments[0];
        int   latitude = (Integer) arguments[1];

        return buildSetPosition(action, longitude, latitude);
    }

    /**
     * 闹钟时间分钟数间隔
     */
    private Command parseAlarm(Action action,Object[] arguments) {

        // Needs four Integers in this order: minute count, alarm index, hour, minute.
        if (4 != arguments.length) {
            return new Command.BleRequestBuilder().action(Action.NONE).build();
        }

        int mins  = (Integer  ) arguments[0];
        int index = (Integer) arguments[1];
        int hour  = (Integer  ) arguments[2];
        int min   = (Integer  ) arguments[3];

        // The order is kept all the way to buildSetTimeSpan. Swapping hour and min at the call
        // site would not be caught, because all four are plain ints.
        return buildSetAlarm(action, mins, index, hour, min);
    }

    /**
     * 久坐判断
     */
    private Command parseSitTime(Action action,Object[] arguments) {

        // Needs five arguments: four Dates (sit begin, sit end, undisturbed start, undisturbed
        // end), then an Integer interval.
        if (5 != arguments.length) {
            return new Command.BleRequestBuilder().action(Action.NONE).build();
        }

        Date sitBegin    = (Date) arguments[0];
        Date sitEnd      = (Date) arguments[1];
        Date undisterbStart = (Date) arguments[2];
        Date undisterbEnd   = (Date) arguments[3];
        int    interval     = (Integer) arguments[4];

        return buildSitTime(action, sitBegin, sitEnd, undisterbStart, undisterbEnd, interval);
    }

    /**
     * 摄像头策略
     */
    public Command buildCameraRequest(Action action) {
        // Takes no arguments and always encodes true. The bytes are identical to
        // buildCamera(action, true); only the action stored in the Command differs.
        byte[] command = this.protocol.buildSetWearDetect(true);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildDayData(Action action, int counts, Date date) {

        byte[] command = this.protocol.buildSetDateIndex(counts, date);
        // The only request in this class that sets timeSync(true). Both MCU time actions reach it
        // through parseMcuTime.
        Command result = new Command.BleRequestBuilder().action(action).payload(command).timeSync(true).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildWriteBlock(Action action, byte[] arguments, int index) {
        // The dispatcher calls this only for NORMAL_ACK, with an empty array and index 0. Direct
        // callers can pass real data.
        byte[] command = this.protocol.buildWriteData(arguments, index);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildSetNotify(Action action, long arguments) {
        // The dispatcher passes a Long timestamp from REQUEST_ACTION_SET_NOTIFY.
        // buildSetNotifySetting takes the same kind of long but encodes it with buildGetSince.
        byte[] command = this.protocol.buildSetTimestamp(arguments);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildSetNotifySetting(Action action, long arguments) {
        byte[] command = this.protocol.buildGetSince(arguments);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    /**
     * 设置坐标
     */
    public Command buildSetPosition(Action action, int arguments, int otherArguments) {
        // The two ints keep their order into buildSetAlarmPair. parsePositionTime passes longitude
        // first.
        byte[] command = this.protocol.buildSetAlarmPair(arguments, otherArguments);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildUpdateComplete(Action action) {
        // Takes no arguments. The payload depends only on the encoder.
        byte[] command = this.protocol.buildGetHistory();
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildUpdateData(Action action) {
        return null;
    }

    public Command buildReplayFileLength(Action action, int arguments) {

        // fileSizeIndex from the dispatcher is passed through unchanged.
        byte[] command = this.protocol.buildGetRecord(arguments);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildSetAlarm(Action action, int minuteCount, int alarm, int alarmHour, int alarmMin) {

        // Parameter order matches parseAlarm's argument order: minute count, alarm index, hour,
        // minute.
        byte[] command = this.protocol.buildSetTimeSpan(minuteCount, alarm,alarmHour,alarmMin);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildSetTarget(Action action, int arguments) {

        // target is the one unboxed Integer from REQUEST_ACTION_SET_TARGET.
        byte[] command = this.protocol.buildSetPeriod(arguments);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildSitTime(Action action, Date sitBegin, Date sitEnd, Date undisturbBegin, Date undisturbEnd, int interval) {

        // The four dates and the interval reach the encoder in the same order parseSitTime read
        // them.
        byte[] command = this.protocol.buildGetDateRange(sitBegin, sitEnd, undisturbBegin, undisturbEnd, interval);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildStartOta(Action action, int typeInner, int lenInner, int indexInner) {
        // The dispatcher always sends 0, 0, 0 for REQUEST_ACTION_START_OTA. Non-zero values can
        // only come from a direct call.
        byte[] command = this.protocol.buildSetRemind(typeInner, lenInner,indexInner);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildTime(Action action, BoolPair arguments) {
        // The BoolPair is forwarded as given. buildHeartTime uses this same encoder call with a
        // fixed pair.
        byte[] command = this.protocol.buildSetSportMode(arguments);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    @Override
    public Command buildSmartAction(Action action, Object... arguments) {

        // Default result. It is returned whenever no case assigns command, either because the
        // action is not listed or because a count check below breaks early.
        Command command = new Command.BleRequestBuilder().action(Action.NONE).build();

        switch (action) {
            case REQUEST_ACTION_HEART_CAMERA:
                command = this.buildCameraRequest(action);
                break;
            case REQUEST_ACTION_HEART_TIME:
                command = this.buildHeartTime(action);
                break;
            case REQUEST_ACTION_UPDATE_DATA:
                command = this.buildUpdateData(action);
                break;
            case REQUEST_ACTION_UPDATE_DATA_COMPLETE_REPLAY:
                command = this.buildUpdateComplete(action);
                break;
            // Both actions share one parser. The Command still records which of the two actions
            // was requested.
            case REQUEST_ACTION_SET_MCU_TIME:
            case REQUEST_ACTION_SET_MCU_TIME_USER:
                command = this.parseMcuTime(action,arguments);
                break;
            case REQUEST_ACTION_SET_POSITION_TIME:
                command = this.parsePositionTime(action,arguments);
                break;
            case REQUEST_ACTION_SET_ALARM:
                command = this.parseAlarm(action,arguments);
                break;
            case REQUEST_ACTION_DISTURB_TIME:
                command = this.parseDisturbTime(action,arguments);
                break;
            case REQUEST_ACTION_SIT_TIME:
                command = this.parseSitTime(action,arguments);
                break;
            case REQUEST_ACTION_ASK_MCU_FILE:
                command = this.parseMcuFile(action,arguments);
                break;
            case REQUEST_ACTION_ASK_FILE_DATA:
                command = this.parseFileData(action,arguments);
                break;
            case REQUEST_ACTION_GET_ONE_DAY:
                command = this.buildGetOneDay(action);
                break;
            case REQUEST_ACTION_GET_ELECTRICITY:
                command = this.buildGetElectricity(action);
                break;
            case REQUEST_ACTION_REQUEST_VERSION:
                command = this.buildRequestVersion(action);
                break;
            case REQUEST_ACTION_GET_UV:
                command = this.buildGetUv(action);
                break;
            case REQUEST_ACTION_GET_SIT_TIME:
                command = this.buildGetSitTime(action);
                break;
            case REQUEST_ACTION_TIME:
                // A wrong count breaks out with the Action.NONE fallback still in command. The
                // same pattern is used by every single-argument case below.
                if (1 != arguments.length) {
                    break;
                }

                BoolPair valuePairList = (BoolPair) arguments[0];
                command         = this.buildTime(action, valuePairList);
                break;
            case REQUEST_ACTION_GET_SN:
                if (1 != arguments.length) {
                    break;
                }

                Boolean snPair = (Boolean) arguments[0];
                command        = this.buildGetSn(action, snPair);
                break;
            case REQUEST_ACTION_GET_DATA_BY_INDEX:
                if (1 != arguments.length) {
                    break;
                }

                // Object cast to int unboxes an Integer only. Every (int) cast in this switch
                // therefore rejects Long, Short or Byte arguments.
                int indexs = (int) arguments[0];
                command       = this.buildGetDataByIndex(action, indexs);
                break;
            case REQUEST_ACTION_SET_NOTIFY:
                if (1 != arguments.length) {
                    break;
                }
                // Requires a boxed Long. A caller passing an int literal such as 5 autoboxes to
                // Integer and gets ClassCastException, so it must pass 5L.
                long notifyTimestamp =  (Long)arguments[0];
                command  = this.buildSetNotify(action, notifyTimestamp);
                break;
            case REQUEST_ACTION_CANCEL_NOTIFY:
                if (1 != arguments.length) {
                    break;
                }
                int cancelIndex =  (int)arguments[0];
                command  = this.buildCancelNotify(action, cancelIndex);
                break;
            case REQUEST_ACTION_CAMERA:
                if (1 != arguments.length) {
                    break;
                }
                Boolean cameraOpen =  (Boolean)arguments[0];
                command  = this.buildCamera(action, cameraOpen);
                break;
            case REQUEST_ACTION_CHANGE_BLE_INTERVAL:
                // Any arguments given with this action are ignored. The interval index is always 0
                // here.
                command = this.buildBleInterval(action, 0);
                break;
            case REQUEST_ACTION_CHANGE_OTA_BLE_INTERVAL:
                command = this.buildOtaBleInterval(action);
                break;
            case REQUEST_ACTION_DELETE_ALL_DATA:
                command = this.buildDeleteAll(action);
                break;
            case REQUEST_ACTION_DELETE_DATA_BY_STYLE:
                if (1 != arguments.length) {
                    break;
                }
                int index = (int)arguments[0];
                command  = this.buildDeleteByStyle(action,index);
                break;
            case REQUEST_ACTION_REPLAY_FILE_LENGTH:
                if (1 != arguments.length) {
                    break;
                }
                int fileSizeIndex =  (int)arguments[0];
                command  = this.buildReplayFileLength(action, fileSizeIndex);
                break;
            case REQUEST_ACTION_GET_CONTENT:
                if (1 != arguments.length) {
                    break;
                }
                int contentIndex =  (int)arguments[0];
                command  = this.buildGetContent(action, contentIndex);
                break;
            case REQUEST_ACTION_GET_ALARM:
                if (1 != arguments.length) {
                    break;
                }
                int alarmFileIndex =  (int)arguments[0];
                command  = this.buildGetAlarm(action, alarmFileIndex);
                break;
            case REQUEST_ACTION_SET_DISCONNECT_NOTIFY_SETTING:
                if (1 != arguments.length) {
                    break;
                }
                Boolean disConnectPair =  (Boolean)arguments[0];
                command  = this.buildDisconnectNotify(action, disConnectPair);
                break;
            case REQUEST_ACTION_GET_SECOND_TIME:
                command  = this.buildGetSecondTime(action);
                break;
            case REQUEST_ACTION_GET_DISCONNECT_NOTIFY_SETTING:
                command  = this.buildGetDisconnectNotify(action);
                break;
            case REQUEST_ACTION_SET_NOTIFY_SETTING:
                if (1 != arguments.length) {
                    break;
                }
                long timestampSetting =  (Long)arguments[0];
                command  = this.buildSetNotifySetting(action, timestampSetting);
                break;
            case REQUEST_ACTION_GET_NOTIFY_SETTING:
                command  = this.buildGetNotifySetting(action);
                break;
            case REQUEST_ACTION_GET_TARGET:
                command  = this.buildGetTarget(action);
                break;
            case REQUEST_ACTION_SET_TARGET:
                if (1 != arguments.length) {
                    break;
                }
                int target =  (int)arguments[0];
                command  = this.buildSetTarget(action, target);
                break;
            case REQUEST_ACTION_AUTHORIZATION:
                if (1 != arguments.length) {
                    break;
                }
                ConnectOptions connectOptions =  (ConnectOptions)arguments[0];
                command  = this.buildAuthorization(action, connectOptions);
                break;
            case REQUEST_ACTION_START_OTA:
                    // Takes no arguments from the caller; all three values are zero.
                    command  = this.buildStartOta(action,0,0,0);
                break;
            case REQUEST_ACTION_NORMAL_ACK:
                // The acknowledgement carries no data: an empty array with block index 0.
                command  = this.buildWriteBlock(action,new byte[0],0);
                break;
            // Unlisted actions fall through and return the Action.NONE fallback built at the top.
            default:

        }

        return command;
    }

    public Command buildRawCommand(Action action, int value0, int value1, int value2, int value3, int value4, int value5, int value6, int value7) {
        // The eight ints are handed to buildSetFullConfig in parameter order. parseMcuFile fills
        // only value0 and value1.
        byte[] command = this.protocol.buildSetFullConfig(value0, value1, value2, value3, value4, value5, value6, value7);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildFileData(Action action, int index, byte[][] blocks) {

        byte[] command =this.protocol.buildSetBlocks(index, blocks);
        // The only request here with fileTransfer(true) and characteristic 0000a804. Every other
        // request in the class writes to 0000a802 on the same service.
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").fileTransfer(true).characteristicUuid("0000a804-0000-1000-8000-00805f9b34fb").build();
        return result;

    }

    public Command buildAuthorization(Action action, ConnectOptions connectOptions) {

        // The ConnectOptions object is handed to the encoder as is, with no null check in this
        // method.
        byte[] command = this.protocol.buildSetSetting(connectOptions);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildCamera(Action action, boolean isOpen) {
        // The boolean from REQUEST_ACTION_CAMERA reaches the encoder as is, after being unboxed in
        // the dispatcher.
        byte[] command = this.protocol.buildSetWearDetect(isOpen);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildCancelNotify(Action action, int index) {
        // cancelIndex from the dispatcher becomes the single argument to buildSetPair.
        byte[] command = this.protocol.buildSetPair(index);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildBleInterval(Action action, int index) {
        // Through the dispatcher index is always 0. Other values come only from direct calls.
        byte[] command = this.protocol.buildSetRangeValues(index);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildOtaBleInterval(Action action) {
        // Takes no arguments. The payload depends only on the encoder.
        byte[] command = this.protocol.buildGetSportStatus();
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildDeleteAll(Action action) {
        // Takes no arguments, unlike buildDeleteByStyle, which forwards its style int.
        byte[] command = this.protocol.buildGetUnit();
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildDeleteByStyle(Action action, int style) {
        // style is the single Integer from REQUEST_ACTION_DELETE_DATA_BY_STYLE.
        byte[] command = this.protocol.buildGetAll(style);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildDisconnectNotify(Action action, boolean enable) {
        // enable comes from the unboxed Boolean of the disconnect-notify setting action.
        byte[] command = this.protocol.buildSetEnable2(enable);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildDisturbTime(Action action, Date start, Date stop, boolean enable) {
        // parseDisturbTime supplies start, stop and the active flag, in that order.
        byte[] command = this.protocol.buildGetRecordsBetween(start, stop, enable);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildGetAlarm(Action action, int index) {
        // index is the single Integer from REQUEST_ACTION_GET_ALARM.
        byte[] command = this.protocol.buildGetAlarmPair(index);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildGetDataByIndex(Action action, int index) {
        byte[] command =this.protocol.buildGetByIndex(index);

        // The only request in this class with retryCount(3). Every other request leaves the
        // builder's retry setting at its default.
        Command result = new Command.BleRequestBuilder().action(action).payload(command).retryCount(3).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildGetContent(Action action, int index) {
        // index is the single Integer from REQUEST_ACTION_GET_CONTENT.
        byte[] command = this.protocol.buildGetTimeRange(index);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;

    }

    public Command buildGetDisconnectNotify(Action action) {
        return null;
    }

    public Command buildGetElectricity(Action action) {
        // Same encoder call as buildRequestVersion, so both requests carry identical bytes. They
        // differ only by the action stored in the Command.
        byte[] command = this.protocol.buildGetNext();
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildGetNotifySetting(Action action) {
        return null;
    }

    public Command buildGetSecondTime(Action action) {
        return null;
    }

    public Command buildGetSitTime(Action action) {
        // Takes no arguments and encodes only what buildGetCurrent returns.
        byte[] command = this.protocol.buildGetCurrent();
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildGetSn(Action action, boolean alarm) {
        // The dispatcher unboxes the single Boolean argument into this parameter, and it is passed
        // straight to buildSetPairFlag.
        byte[] command = this.protocol.buildSetPairFlag(alarm);
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildGetTarget(Action action) {
        return null;
    }

    public Command buildGetOneDay(Action action) {
        // Takes no arguments. The payload depends only on the encoder.
        byte[] command = this.protocol.buildGetStepsToday();
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildGetUv(Action action) {
        byte[] command = this.protocol.buildGetUvData();
        // The only request here marked uvRequest(true). The other settings match the common
        // pattern.
        Command result = new Command.BleRequestBuilder().action(action).payload(command).uvRequest(true).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildRequestVersion(Action action) {
        byte[] command = this.protocol.buildGetNext();
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }

    public Command buildHeartTime(Action action) {
        // Uses the fixed pair (true, false). The bytes are the same as buildTime(action, new
        // BoolPair(true, false)) but carry a different action.
        byte[] command = this.protocol.buildSetSportMode(new BoolPair(true, false));
        Command result = new Command.BleRequestBuilder().action(action).payload(command).serviceUuid("0000a800-0000-1000-8000-00805f9b34fb").characteristicUuid("0000a802-0000-1000-8000-00805f9b34fb").build();
        return result;
    }
}
