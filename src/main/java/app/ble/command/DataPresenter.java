/*
 * Turns an Action plus loose arguments into a Command for the BLE layer. buildSmartAction switches
 * on the action, checks and casts the varargs, and calls one per-action builder. Each builder asks
 * commandProxy for frame bytes and wraps them with the action and one fixed service and
 * characteristic UUID pair, some adding requestType(1) or withoutResponse(true). The bytes come
 * from a SmartCommandEncoder reached only through a dynamic proxy, so every encoder call made here
 * is dispatched to the ProtocolHandler's invoke method.
 */
package app.ble.command;

import android.util.Log;

import app.ble.timesync.TimeWindowConfig;
import app.protocol.CommandBuilder;
import ble.connect.ConnectOptions;
import ble.manager.BleConfig;
import com.smart.smartble.event.Action;
import request.RequestFactory;
import command.Command;
import proxy.ProtocolHandler;
import app.notify2.ColorSet;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.List;

/**
 * Implements RequestFactory's single entry point; the public per-action builders below can also be
 * called directly, which skips the argument-count checks in buildSmartAction.
 */
public class DataPresenter implements RequestFactory {


    /**
     * Typed as the CommandBuilder interface; public and non-final, and every builder reads it at
     * call time, so a replacement takes effect on the next request.
     */
    public CommandBuilder commandProxy;

    public DataPresenter() {
        // A new encoder per presenter, but its sequence field is static, so all presenters write
        // the same sequence value into their frames.
        CommandBuilder commandEncoder = new SmartCommandEncoder();
        ProtocolHandler handler = new ProtocolHandler(commandEncoder);
        // getInterfaces() lists only interfaces declared directly on SmartCommandEncoder; it
        // declares CommandBuilder, so the proxy implements it and the cast succeeds.
        commandProxy = (CommandBuilder) Proxy.newProxyInstance(commandEncoder.getClass().getClassLoader(),
                commandEncoder.getClass().getInterfaces(),
                handler);
    }

    @Override
    public Command buildSmartAction(Action action, Object... objects) {
        // Fallback result: an action with no case below, or a matched action with the wrong
        // argument count, returns this NONE command unchanged.
        Command request = new Command.BleRequestBuilder().action(Action.NONE).build();
        // Logging is gated on the global BleConfig.scanEnabled flag rather than a local debug
        // setting.
        if (BleConfig.scanEnabled) {
            Log.w("DataPresenter", String.format("buildSmartAction-> %s", action));
        }
        switch (action) {
            case REQUEST_ACTION_AUTHORIZATION: {
                // Exactly one argument is required; none or extra leaves the NONE fallback. A null
                // varargs array throws at length, and a non-ConnectOptions argument throws
                // ClassCastException at the cast.
                if (1 == objects.length) {
                    ConnectOptions connOptions = (ConnectOptions) objects[0];
                    request = buildAuthorizationAction(action, connOptions);
                }
            }
            break;
            case REQUEST_ACTION_SET_MCU_TIME: {
                // Expects the Date, then zone offset, then DST offset. The int casts unbox Integer
                // arguments; a Long or other boxed type throws ClassCastException.
                if (3 == objects.length) {
                    Date date = (Date) objects[0];
                    int zoneOffset = (int) objects[1];
                    int dstOffset = (int) objects[2];
                    request = buildSetMcuTimeAction(action, date, zoneOffset, dstOffset);
                }
            }
            break;
            // Read actions take no arguments; any passed are ignored rather than rejected.
            case REQUEST_ACTION_STERILIZATION_GET_TIME_NEW: {
                request = buildGetSterilizationTimeAction(action);
            }
            break;
            case REQUEST_ACTION_WATER_GET_TIME_NEW: {
                request = buildGetWaterTimeAction(action);
            }
            break;
            case REQUEST_ACTION_STERILIZATION_SET_TIME_NEW: {
                if (1 == objects.length) {
                    // Wrong argument type throws ClassCastException here instead of falling back
                    // to NONE.
                    TimeWindowConfig entity = (TimeWindowConfig) objects[0];
                    request = buildSetSterilizationTimeAction(action, entity);
                }
            }
            break;
            case REQUEST_ACTION_WATER_SET_TIME_NEW: {
                if (1 == objects.length) {
                    request = buildSetWaterTimeAction(action, (TimeWindowConfig) objects[0]);
                }
            }
            break;
            case REQUEST_ACTION_GET_WATER_TEMPERATURE: {
                request = buildGetWaterTemperatureAction(action);
            }
            break;
            case REQUEST_ACTION_GET_NAME: {
                request = buildGetNameAction(action);
            }
            break;
            case REQUEST_ACTION_GET_PROTOCOL: {
                request = buildGetProtocolAction(action);
            }
            break;
            case REQUEST_ACTION_GET_ELECTRICITY: {
                request = buildGetElectricityAction(action);
            }
            break;
            // This case and the next always pass index 0; no caller argument reaches the encoder.
            case REQUEST_ACTION_GET_CONTENT: {
                request = buildGetContentAction(action, 0);
            }
            break;
            case REQUEST_ACTION_GET_DATA_BY_INDEX: {
                request = buildGetDataByIndexAction(action, 0);
            }
            break;
            // Built with withoutResponse(true); see buildUpdateDataCompleteAction.
            case REQUEST_ACTION_UPDATE_DATA_COMPLETE_REPLAY: {
                request = buildUpdateDataCompleteAction(action);
            }
            break;
            case REQUEST_ACTION_GET_DATA_BY_LOST: {
                if (1 == objects.length) {
                    // Unchecked cast: only the List itself is checked here, so a non-Integer
                    // element fails later, when buildSetIdList unboxes it.
                    List<Integer> lost = (List<Integer>) objects[0];
                    request = buildGetDataByLostAction(action, lost);
                }
            }
            break;
            case REQUEST_ACTION_GET_MCU_TIME: {
                request = buildGetMcuTimeAction(action);
            }
            break;
            // DFU entry is one of the two requests built with requestType(1).
            case REQUEST_ACTION_INTO_DFU: {
                request = buildIntoDfuAction(action);
            }
            break;
            case REQUEST_ACTION_SET_WATER_NOTIFY_COLOR: {
                if (1 == objects.length) {
                    // Needs one ColorSet; its four colour types become bytes 6 to 9 of the frame.
                    request = buildSetWaterNotifyColorAction(action, (ColorSet) objects[0]);
                }
            }
            break;
            case REQUEST_ACTION_GET_WATER_NOTIFY_COLOR: {
                request = buildGetWaterNotifyColorAction(action);
            }
            break;
            case REQUEST_ACTION_START_STERILIZATION: {
                request = buildStartSterilizationAction(action);
            }
            break;
            case REQUEST_ACTION_END_STERILIZATION: {
                request = buildEndSterilizationAction(action);
            }
            break;


            // Every remaining Action value lands here and returns the NONE fallback.
            default:
                break;
        }
        return request;
    }

    /**
     * Encodes the auto-scan and auto-reconnect flags through buildSetSetting.
     */
    public Command buildAuthorizationAction(Action action, ConnectOptions connOptions) {
        byte[] data = commandProxy.buildSetSetting(connOptions);
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * IDs go out as 16-bit values; this and buildIntoDfuAction are the only builders that set
     * requestType(1).
     */
    public Command buildGetDataByLostAction(Action action, List<Integer> mDataLostId) {
        byte[] data = commandProxy.buildSetIdList(mDataLostId);
        return new Command.BleRequestBuilder().action(action)
                .data(data).requestType(1)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Sends the frame produced by buildGetMode, with no arguments.
     */
    public Command buildEndSterilizationAction(Action action) {
        byte[] data = commandProxy.buildGetMode();
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Sends the frame produced by buildGetCalibration.
     */
    public Command buildGetWaterNotifyColorAction(Action action) {
        byte[] data = commandProxy.buildGetCalibration();
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * The index is forwarded to buildGetByIndex unchanged.
     */
    public Command buildGetDataByIndexAction(Action action, int index) {
        byte[] data = commandProxy.buildGetByIndex(index);
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * The index is forwarded to buildGetTimeRange unchanged.
     */
    public Command buildGetContentAction(Action action, int index) {
        byte[] data = commandProxy.buildGetTimeRange(index);
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Sends the frame produced by buildGetDeviceMode.
     */
    public Command buildGetWaterTimeAction(Action action) {
        byte[] data = commandProxy.buildGetDeviceMode();
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Sends the six-byte frame from buildGetBattery.
     */
    public Command buildGetElectricityAction(Action action) {
        byte[] data = commandProxy.buildGetBattery();
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Sends the frame produced by buildGetConfig.
     */
    public Command buildGetMcuTimeAction(Action action) {
        byte[] data = commandProxy.buildGetConfig();
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Sends the frame produced by buildGetTime.
     */
    public Command buildGetSterilizationTimeAction(Action action) {
        byte[] data = commandProxy.buildGetTime();
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Sends buildGetFirmware's frame with requestType(1).
     */
    public Command buildIntoDfuAction(Action action) {
        byte[] data = commandProxy.buildGetFirmware();
        return new Command.BleRequestBuilder().action(action)
                .data(data).requestType(1)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Sends the frame produced by buildGetSleep.
     */
    public Command buildGetNameAction(Action action) {
        byte[] data = commandProxy.buildGetSleep();
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Sends the frame produced by buildGetState.
     */
    public Command buildGetProtocolAction(Action action) {
        byte[] data = commandProxy.buildGetState();
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * The only builder that sets withoutResponse(true); the frame comes from buildGetHistory.
     */
    public Command buildUpdateDataCompleteAction(Action action) {
        byte[] data = commandProxy.buildGetHistory();
        return new Command.BleRequestBuilder().action(action)
                .data(data).withoutResponse(true)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Seconds since the epoch plus the two offsets, each offset cut to one byte by the encoder.
     */
    public Command buildSetMcuTimeAction(Action action, Date date, int zoneOffset, int dstOffset) {
        byte[] data = commandProxy.buildSetDateCounts(date, zoneOffset, dstOffset);
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Encodes the ColorSet through buildSetSchedule; a null ColorSet throws there.
     */
    public Command buildSetWaterNotifyColorAction(Action action, ColorSet colorSet) {
        byte[] data = commandProxy.buildSetSchedule(colorSet);
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Uses buildSetWorkMode; buildSetSterilizationTimeAction sends the same field layout through
     * buildSetProfile.
     */
    public Command buildSetWaterTimeAction(Action action, TimeWindowConfig entity) {
        byte[] data = commandProxy.buildSetWorkMode(entity);
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Uses buildSetProfile with the same start, end, offset and enabled fields as
     * buildSetWaterTimeAction.
     */
    public Command buildSetSterilizationTimeAction(Action action, TimeWindowConfig entity) {
        byte[] data = commandProxy.buildSetProfile(entity);
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Sends the frame produced by buildGetMode.
     */
    public Command buildStartSterilizationAction(Action action) {

        byte[] data = commandProxy.buildGetMode();
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }

    /**
     * Sends the frame produced by buildGetSportStatus.
     */
    public Command buildGetWaterTemperatureAction(Action action) {
        byte[] data = commandProxy.buildGetSportStatus();
        return new Command.BleRequestBuilder().action(action)
                .data(data)
                .serviceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
                .characteristicUuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e").build();
    }


}
