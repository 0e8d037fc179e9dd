/*
 * Builds the byte commands sent to a BLE device. Each public build method asks the proxied
 * CommandBuilder in protocol for a payload and wraps it in a Command. That Command targets the
 * service UUID ending a800 and, except for buildAskFileData, the characteristic ending a801, and
 * may carry flags such as no-response, OTA, time sync or reply count. buildSmartAction is the
 * entry point from RequestFactory: it switches on the Action, checks how many loose arguments
 * arrived, casts them, and calls a build method directly or through a private dispatch helper. An
 * unlisted action or a wrong argument count yields a Command whose action is Action.NONE. The only
 * shared state is the proxy built once in the constructor, so any builder may be called at any
 * time after construction.
 */
package device.protocol;

import android.util.Log;

import com.smart.smartble.event.Action;

import state.BoolPair;
import app.protocol.CommandBuilder;
import app.util3.HexEncoder;
import ble.connect.ConnectOptions;
import request.RequestFactory;
import proxy.ProtocolHandler;
import command.Command;

import java.lang.reflect.Proxy;
import java.util.Date;

/**
 * Implements RequestFactory so callers can build a command from an Action and loose arguments. The
 * public build methods can also be called directly, which skips the argument-count checks that
 * buildSmartAction and its dispatch helpers apply.
 */
public class DataPresenter implements  RequestFactory
{
	/**
	 * Holds the proxy, not the CommandPacketBuilder itself, so every payload request passes
	 * through ProtocolHandler. The field is public and not final, so assigning another
	 * CommandBuilder changes what every build method below sends.
	 */
	public CommandBuilder protocol;

	public DataPresenter()
	{
		// Packet building goes through a dynamic proxy so every call passes the invocation handler.
		CommandPacketBuilder commandPacketBuilder = new CommandPacketBuilder();
		// The proxy implements only the interfaces that CommandPacketBuilder declares directly,
		// because getInterfaces lists no inherited ones. If CommandBuilder is not among them, this
		// cast throws ClassCastException during construction, before any command can be built.
		protocol = (CommandBuilder) Proxy.newProxyInstance(commandPacketBuilder.getClass().getClassLoader(), commandPacketBuilder.getClass().getInterfaces(), new ProtocolHandler(commandPacketBuilder));
	}

	/**
	 * Tags the Command with the given Action and sends the payload from buildGetStepsToday with no
	 * extra flags. It is reached from buildSmartAction for REQUEST_ACTION_GET_RESET_MESSAGE, and
	 * any arguments passed with that action are ignored.
	 */
	public Command buildResetMessage(final Action action)
	{
		byte[] data = protocol.buildGetStepsToday();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Sends the buildGetInfo payload and sets the time-sync flag. Four builders set this flag:
	 * this one, buildSetMcuTime, buildSetSecondTime and buildAskTime.
	 */
	public Command buildSecondTime(final Action action)
	{
		byte[] data = protocol.buildGetInfo();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setTimeSync(true)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Wraps the buildGetHeartRate payload in a plain request with no flags; it is reached for
	 * REQUEST_ACTION_GET_DISTURB_SETTING.
	 */
	public Command buildDisturbSetting(final Action action)
	{
		byte[] data = protocol.buildGetHeartRate();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}
	/**
	 * Wraps the buildGetSportDetail payload with no flags; it is reached for
	 * REQUEST_ACTION_GET_SIT_SETTING.
	 */
	public Command buildSitSetting(final Action action)
	{
		byte[] data = protocol.buildGetSportDetail();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}
	/**
	 * Wraps the buildGetCurrent payload with no flags; it is reached for
	 * REQUEST_ACTION_GET_SIT_TIME.
	 */
	public Command buildSitTime(final Action action)
	{
		byte[] data = protocol.buildGetCurrent();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Wraps the buildGetProfile payload with no flags; it is reached for REQUEST_ACTION_GET_SN.
	 */
	public Command buildSn(final Action action)
	{
		byte[] data = protocol.buildGetProfile();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Writes a warning-level log line before building. The tag and text are fixed, so the entry
	 * only shows that this path ran. The payload then comes from buildGetCount.
	 */
	public Command buildSportTarget(final Action action)
	{
		Log.w("DataPresenter", "buildGetSportTarget->");
		byte[] data = protocol.buildGetCount();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Wraps the buildGetSteps payload with no flags; it is reached for REQUEST_ACTION_GET_ONE_DAY.
	 */
	public Command buildOneDay(final Action action)
	{
		byte[] data = protocol.buildGetSteps();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}
	/**
	 * Wraps the buildGetLog payload with no flags; it is reached for
	 * REQUEST_ACTION_GET_DISTURB_TIME.
	 */
	public Command buildDisturbTime(final Action action)
	{
		byte[] data = protocol.buildGetLog();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}
	/**
	 * Wraps the buildGetAll payload with no flags; it is reached for REQUEST_ACTION_GET_UV.
	 */
	public Command buildUv(final Action action)
	{
		byte[] data = protocol.buildGetAll();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}
	/**
	 * Wraps the buildGetNext payload with no flags; it is reached for
	 * REQUEST_ACTION_REQUEST_VERSION.
	 */
	public Command buildRequestVersion(final Action action)
	{
		byte[] data = protocol.buildGetNext();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}
	/**
	 * Sets the no-response flag on the buildGetStatus payload. Of the argument-free builders, only
	 * this one, buildHeartCamera and buildIntoDfu set that flag.
	 */
	public Command buildHeartTime(final Action action)
	{
		byte[] data = protocol.buildGetStatus();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.setNoResponse(true)
				.build();
	}

	/**
	 * Same shape as buildHeartTime with the buildGetUnit payload. The no-response flag is set
	 * before the characteristic here, but both values end up on the same builder.
	 */
	public Command buildHeartCamera(final Action action)
	{
		byte[] data = protocol.buildGetUnit();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setNoResponse(true)
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes the boolean straight to buildSetEnable2. Through buildSmartAction it runs only when
	 * exactly one Boolean argument was given.
	 */
	public Command buildCreateDataMode(final Action action, boolean value)
	{
		byte[] data = protocol.buildSetEnable2(value);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * The only builder that calls setWriteType, here with 2, and it also sets no-response. The
	 * payload comes from buildGetFirmware.
	 */
	public Command buildIntoDfu(final Action action)
	{
		byte[] data = protocol.buildGetFirmware();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setNoResponse(true)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setWriteType(2)
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes two ints to buildSetRangeValues in the order given. dispatchTimeSmallPosition
	 * supplies them from objects[0] and objects[1].
	 */
	public Command buildTimeSmallPosition(final Action action, int val1, int val2)
	{
		byte[] data = protocol.buildSetRangeValues(val1, val2);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes the int first and the Date second to buildSetDateIndex, and sets time sync. Both
	 * SET_MCU_TIME actions reach this method, and each keeps its own Action on the resulting
	 * Command.
	 */
	public Command buildSetMcuTime(final Action action, int val1, Date time)
	{
		byte[] data = protocol.buildSetDateIndex(val1, time);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setTimeSync(true)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();

	}

	/**
	 * val1 is a byte array. When called through buildSmartAction it always holds exactly one byte,
	 * built in dispatchNormalAck. The Command is marked no-response.
	 */
	public Command buildNormalAck(final Action action, byte[] val1, int val2)
	{
		byte[] data = protocol.buildWriteData(val1, val2);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.setNoResponse(true)
				.build();
	}

	/**
	 * Takes a long. Through buildSmartAction the argument must be a boxed Long such as 42L,
	 * because an Integer 42 fails the (long) cast with ClassCastException.
	 */
	public Command buildSetNotify(final Action action, long val1)
	{
		byte[] data = protocol.buildSetTimestamp(val1);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Follows the same boxed-Long rule as buildSetNotify and passes the value to buildGetSince
	 * with no flags.
	 */
	public Command buildSetNotifySetting(final Action action, long val1)
	{
		byte[] data = protocol.buildGetSince(val1);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes the boolean to buildSetPower; it is reached for REQUEST_ACTION_OPEN_DAILY with one
	 * Boolean argument.
	 */
	public Command buildOpenDaily(final Action action, boolean val1)
	{
		byte[] data = protocol.buildSetPower(val1);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes two ints to buildSetPairValues and sets no-response; dispatchSetOtaEnd calls it only
	 * when given exactly two arguments.
	 */
	public Command buildSetOtaEnd(final Action action, int val1, int val2)
	{
		byte[] data = protocol.buildSetPairValues(val1, val2);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.setNoResponse(true)
				.build();
	}

	/**
	 * Passes two ints to buildSetAlarmPair with no flags; dispatchSetPositionTime supplies them.
	 */
	public Command buildSetPositionTime(final Action action, int val1, int val2)
	{
		byte[] data = protocol.buildSetAlarmPair(val1, val2);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes a Date followed by two ints to buildSetDateCounts, with time sync set.
	 * dispatchSetSecondTime maps objects[0], [1] and [2] to them in that order.
	 */
	public Command buildSetSecondTime(final Action action, Date time, int val1, int val2)
	{
		byte[] data = protocol.buildSetDateCounts(time, val1, val2);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setTimeSync(true)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes four ints to buildSetTimeSpan; dispatchSetAlarm calls it when a SET_ALARM request
	 * carries exactly four arguments.
	 */
	public Command buildSetAlarm(final Action action, int val1, int val2, int val3, int val4)
	{
		byte[] data = protocol.buildSetTimeSpan(val1, val2, val3, val4);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes five ints to buildSetFiveValues; dispatchSetAlarm calls it when a SET_ALARM request
	 * carries exactly five arguments.
	 */
	public Command buildSetAlarmExtended(final Action action, int val1, int val2, int val3, int val4, int val5)
	{
		byte[] data = protocol.buildSetFiveValues(val1, val2, val3, val4, val5);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}


	/**
	 * Starts from a Command with Action.NONE and replaces it only when the action matches and the
	 * argument count fits. The caller therefore gets a NONE command, never null, for an unlisted
	 * action or a wrong count. Casts are not checked: a wrong boxed type throws
	 * ClassCastException, and a null where a boolean, int or long is expected throws
	 * NullPointerException on unboxing. A null action throws NullPointerException at the switch,
	 * after the log line.
	 */
	@Override
	public Command buildSmartAction(final Action action, Object... objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		Log.w("DataPresenter", String.format("buildSmartAction-> %s", action));
		// Cases fall into three groups. No-argument queries ignore objects. One-argument cases
		// check the count inline. Multi-argument cases go to dispatch helpers that do their own
		// count check and return their own NONE fallback.
		switch (action)
		{


			// Every case up to REQUEST_ACTION_GET_RESET_MESSAGE ignores objects entirely, so any
			// extra arguments sent with these actions are dropped without error.
			case REQUEST_ACTION_HEART_CAMERA:
			{
				command = buildHeartCamera(action);
				break;
			}
			case REQUEST_ACTION_HEART_TIME:
			{
				command = buildHeartTime(action);
				break;
			}
			case REQUEST_ACTION_UPDATE_DATA:
			{
				command = buildUpdateData(action);
				break;
			}
			case REQUEST_ACTION_GET_ONE_DAY:
			{
				command = buildOneDay(action);
				break;
			}
			case REQUEST_ACTION_GET_ELECTRICITY:
			{
				command = buildElectricity(action);
				break;
			}
			case REQUEST_ACTION_REQUEST_VERSION:
			{
				command = buildRequestVersion(action);
				break;
			}
			case REQUEST_ACTION_GET_DISCONNECT_NOTIFY_SETTING:
			{
				command = buildDisconnectNotifySetting(action);
				break;
			}
			case REQUEST_ACTION_GET_SECOND_TIME:
			{
				command = buildSecondTime(action);
				break;
			}

			case REQUEST_ACTION_GET_TARGET:
			{
				command = buildSportTarget(action);
				break;
			}
			case REQUEST_ACTION_INTO_DFU:
			{
				command = buildIntoDfu(action);
				break;
			}
			case REQUEST_ACTION_GET_UV:
			{
				command = buildUv(action);
				break;
			}
			case REQUEST_ACTION_GET_SIT_TIME:
			{
				command = buildSitTime(action);
				break;
			}
			case REQUEST_ACTION_GET_SIT_SETTING:
			{
				command = buildSitSetting(action);
				break;
			}
			case REQUEST_ACTION_GET_SN:
			{
				command = buildSn(action);
				break;
			}
			case REQUEST_ACTION_GET_DISTURB_SETTING:
			{
				command = buildDisturbSetting(action);
				break;
			}
			case REQUEST_ACTION_GET_DISTURB_TIME:
			{
				command = buildDisturbTime(action);
				break;
			}
			case REQUEST_ACTION_GET_NOTIFY_SETTING:
			{
				command = buildNotifySettingQuery(action);
				break;
			}
			case REQUEST_ACTION_GET_MCU_TIME:
			{
				command = buildMcuTime(action);
				break;
			}
			case REQUEST_ACTION_CLEAR_SUM_STEP:
			{
				command = buildClearSumStep(action);
				break;
			}
			case REQUEST_ACTION_DELETE_ALL_DATA:
			{
				command = buildDeleteAllData(action);
				break;
			}
			case REQUEST_ACTION_CHANGE_OTA_BLE_INTERVAL:
			{
				command = buildOtaBleInterval(action);
				break;
			}
			case REQUEST_ACTION_GET_RESET_MESSAGE:
			{
				command = buildResetMessage(action);
				break;
			}


			// Needs exactly one argument, cast to ConnectOptions. A null passes this cast and
			// reaches buildAuthorization unchanged.
			case REQUEST_ACTION_AUTHORIZATION:
			{
				if (1 == objects.length)
				{
					command = buildAuthorization(action, (ConnectOptions) objects[0]);
				}
				break;
			}

			// Boolean cases need objects[0] to be a Boolean. For example, one Boolean.TRUE gives
			// buildCamera(action, true), while two arguments leave the NONE command in place.
			case REQUEST_ACTION_CAMERA:
			{
				if (1 == objects.length)
				{
					command = buildCamera(action, (boolean) objects[0]);
				}
				break;
			}
			case REQUEST_ACTION_SET_DISCONNECT_NOTIFY_SETTING:
			{
				if (1 == objects.length)
				{
					command = buildSetDisconnectNotify(action, (boolean) objects[0]);
				}
				break;
			}
			case REQUEST_ACTION_DISTURB_SETTING:
			{
				if (1 == objects.length)
				{
					command = buildSetDisturbSetting(action, (boolean) objects[0]);
				}
				break;
			}
			case REQUEST_ACTION_SIT_SETTING:
			{
				if (1 == objects.length)
				{
					command = buildSetSitSetting(action, (boolean) objects[0]);
				}
				break;
			}
			case REQUEST_ACTION_INTO_CREATE_DATA_MODE:
			{
				if (1 == objects.length)
				{
					command = buildCreateDataMode(action, (boolean) objects[0]);
				}
				break;
			}
			case REQUEST_ACTION_OPEN_DAILY:
			{
				if (1 == objects.length)
				{
					command = buildOpenDaily(action, (boolean) objects[0]);
				}
				break;
			}



			// Int cases need objects[0] to be an Integer. For example, REQUEST_ACTION_SET_TARGET
			// with 8000 produces buildSetTarget(action, 8000), whereas a Long 8000L throws
			// ClassCastException.
			case REQUEST_ACTION_GET_ALARM:
			{
				if (1 == objects.length)
				{
					command = buildAlarm(action, (int) objects[0]);
				}
				break;
			}
			case REQUEST_ACTION_CANCEL_NOTIFY:
			{
				if (1 == objects.length)
				{
					command = buildCancelNotify(action, (int) objects[0]);
				}
				break;
			}

			case REQUEST_ACTION_SET_TARGET:
			{
				if (1 == objects.length)
				{
					command = buildSetTarget(action, (int) objects[0]);
				}
				break;
			}

			case REQUEST_ACTION_CHANGE_BLE_INTERVAL:
			{
				if (1 == objects.length)
				{
					command = buildBleInterval(action, (int) objects[0]);
				}
				break;
			}

			case REQUEST_ACTION_GET_CONTENT:
			{
				if (1 == objects.length)
				{
					command = buildContent(action, (int) objects[0]);
				}
				break;
			}
			case REQUEST_ACTION_DELETE_DATA_BY_STYLE:
			{
				if (1 == objects.length)
				{
					command = buildDeleteDataByStyle(action, (int) objects[0]);
				}
				break;
			}
			case REQUEST_ACTION_NOTIFY_SWITCH:
			{
				if (1 == objects.length)
				{
					command = buildNotifySwitch(action, (int) objects[0]);
				}
				break;
			}
			case REQUEST_ACTION_NOTIFY_SETTING:
			{
				if (1 == objects.length)
				{
					command = buildNotifySetting(action, (int) objects[0]);
				}
				break;
			}

			// From here on, each helper receives the whole array and returns its own NONE command
			// when the count is wrong, so the break simply stores that result.
			case REQUEST_ACTION_START_OTA:
			{
				command = dispatchStartOta(action, objects);
				break;
			}
			case REQUEST_ACTION_ASK_MCU_FILE:
			{
				command = dispatchAskMcuFile(action, objects);
				break;
			}
			case REQUEST_ACTION_ASK_MCU_FILE_STATUS:
			{
				command = dispatchAskMcuFileStatus(action, objects);
				break;
			}
			case REQUEST_ACTION_ASK_FILE_DATA:
			{
				command = dispatchAskFileData(action, objects);
				break;
			}
			case REQUEST_ACTION_SET_OTA_END:
			{
				command = dispatchSetOtaEnd(action, objects);
				break;
			}

			case REQUEST_ACTION_TIME_SMALL_POSITION:
			{
				command = dispatchTimeSmallPosition(action, objects);
				break;
			}
			// Both actions share one helper. Because action is passed through, the built Command
			// carries whichever of the two was requested.
			case REQUEST_ACTION_SET_MCU_TIME:
			case REQUEST_ACTION_SET_MCU_TIME_USER:
			{
				command = dispatchSetMcuTime(action, objects);
				break;
			}
			case REQUEST_ACTION_SET_POSITION_TIME:
			{
				command = dispatchSetPositionTime(action, objects);
				break;
			}
			case REQUEST_ACTION_SET_ALARM:
			{
				command = dispatchSetAlarm(action, objects);
				break;
			}
			case REQUEST_ACTION_NORMAL_ACK:
			{
				command = dispatchNormalAck(action, objects);
				break;
			}
			case REQUEST_ACTION_BEGIN_UPDATE_MCU:
			{
				command = dispatchBeginUpdateMcu(action, objects);
				break;
			}
			case REQUEST_ACTION_CHANGE_BLE_CAST:
			{
				command = dispatchChangeBleCast(action, objects);
				break;
			}
			case REQUEST_ACTION_SET_SECOND_TIME:
			{
				command = dispatchSetSecondTime(action, objects);
				break;
			}

			case REQUEST_ACTION_GET_CONTENT_MESSAGE:
			{
				command = dispatchGetContentMessage(action, objects);
				break;
			}
			case REQUEST_ACTION_GET_DATA_BY_INDEX:
			{
				command = dispatchGetDataByIndex(action, objects);
				break;
			}
			case REQUEST_ACTION_ASK_TIME:
			{
				command = dispatchAskTime(action, objects);
				break;
			}

			case REQUEST_ACTION_DELETE_DATA_BY_UTC:
			{
				command = dispatchDeleteDataByUtc(action, objects);
				break;
			}
			case REQUEST_ACTION_DISTURB_TIME:
			{
				command = dispatchDisturbTime(action, objects);
				break;
			}
			case REQUEST_ACTION_SIT_TIME:
			{
				command = dispatchSitTime(action, objects);
				break;
			}



			// These cases test the count with an early break that leaves the NONE command. The
			// outcome is the same as the positive checks used above.
			case REQUEST_ACTION_SET_NOTIFY_SETTING:
			{
				if (1 != objects.length)
				{
					break;
				}

				command = buildSetNotifySetting(action, (long) objects[0]);
				break;
			}
			case REQUEST_ACTION_SET_NOTIFY:
			{
				if (1 != objects.length)
				{
					break;
				}

				command = buildSetNotify(action, (long) objects[0]);
				break;
			}


			// Needs exactly two arguments: a Long, then an Integer. For example, (5L, 3) produces
			// buildSetDataUtc(action, 5L, 3), while (5, 3) throws ClassCastException on the first
			// cast.
			case REQUEST_ACTION_SET_DATA_UTC:
			{
				if (2 != objects.length)
				{
					break;
				}

				command = buildSetDataUtc(action, (long) objects[0], (int) objects[1]);
				break;
			}

			// The single argument must be an int[]. An Integer[] or a List fails the cast, and the
			// sleep-data case below applies the same rule.
			case REQUEST_ACTION_SET_STEP_DATA:
			{
				if (1 != objects.length)
				{
					break;
				}

				command = buildSetStepData(action, (int[]) objects[0]);
				break;
			}

			case REQUEST_ACTION_SET_SLEEP_DATA:
			{
				if (1 != objects.length)
				{
					break;
				}

				command = buildSetSleepData(action, (int[]) objects[0]);
				break;
			}


			// A null BoolPair passes the cast and reaches buildTime unchanged.
			case REQUEST_ACTION_TIME:
			{
				if (1 == objects.length)
				{
					command = buildTime(action, (BoolPair) objects[0]);
				}

				break;
			}
			// Any Action value not named above lands here, and buildSmartAction returns the NONE
			// command built at its start.
			default:
				break;
		}
		return command;
	}


	/**
	 * Each dispatch helper builds its NONE fallback before checking the count, so the fallback is
	 * created even when it ends up unused. This helper needs exactly three arguments: a Date, then
	 * two Integers.
	 */
	private Command dispatchSetSecondTime(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (3 != objects.length)
		{
			return command;
		}

		return buildSetSecondTime(action, (Date) (objects[0]), (int) (objects[1]), (int) (objects[2]));
	}


	/**
	 * Accepts four or five Integer arguments; any other count returns the NONE command.
	 */
	private Command dispatchSetAlarm(final Action action, Object[] args)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (4 != args.length && 5 != args.length)
		{
			return command;
		}

		// The first four values are read before branching because both forms share them. For
		// example, (7, 30, 127, 1) goes to buildSetAlarm, and (7, 30, 127, 1, 2) goes to
		// buildSetAlarmExtended with 2 as its fifth value.
		int hour = (int) args[0];
		int minute = (int) args[1];
		int periods = (int) args[2];
		int flag = (int) args[3];

		if (4 == args.length)
		{
			command = buildSetAlarm(action, hour, minute, periods, flag);
		}
		else
		{
			command = buildSetAlarmExtended(action, hour, minute, periods, flag, (int) args[4]);
		}
		return command;
	}

	/**
	 * Needs exactly five arguments, four Dates followed by an Integer, passed in order as start0,
	 * stop0, start1, stop1 and cell to buildSitTimeRange.
	 */
	private Command dispatchSitTime(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (5 != objects.length)
		{
			return command;
		}

		return buildSitTimeRange(action, (Date) objects[0], (Date) objects[1], (Date) objects[2], (Date) objects[3], (int) objects[4]);
	}


	/**
	 * Needs exactly two Integers, which become val1 and val2 of buildTimeSmallPosition.
	 */
	private Command dispatchTimeSmallPosition(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (2 != objects.length)
		{
			return command;
		}

		command = buildTimeSmallPosition(action, (int) objects[0], (int) objects[1]);
		return command;
	}

	/**
	 * Needs exactly three Integers, passed by position to buildStartOta.
	 */
	private Command dispatchStartOta(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (3 != objects.length)
		{
			return command;
		}

		return buildStartOta(action, (int) objects[0], (int) objects[1], (int) objects[2]);
	}

	/**
	 * Needs exactly two arguments: an Integer, then a two-dimensional byte array. A
	 * one-dimensional byte[] fails the (byte[][]) cast.
	 */
	private Command dispatchAskFileData(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (2 != objects.length)
		{
			return command;
		}

		return buildAskFileData(action, (int) objects[0], (byte[][]) objects[1]);
	}

	/**
	 * Needs exactly three Integers, passed by position to buildAskMcuFileStatus.
	 */
	private Command dispatchAskMcuFileStatus(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (3 != objects.length)
		{
			return command;
		}

		return buildAskMcuFileStatus(action, (int) objects[0], (int) objects[1], (int) objects[2]);
	}

	/**
	 * Needs exactly eight Integers, mapped by position to buildAskMcuFile's parameters fw through
	 * extra. Seven or nine arguments return the NONE command.
	 */
	private Command dispatchAskMcuFile(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (8 != objects.length)
		{
			return command;
		}

		return buildAskMcuFile(action, (int) objects[0], (int) objects[1], (int) objects[2], (int) objects[3], (int) objects[4]
				, (int) objects[5], (int) objects[6], (int) objects[7]);
	}

	/**
	 * Needs exactly two Integers for buildSetOtaEnd.
	 */
	private Command dispatchSetOtaEnd(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (2 != objects.length)
		{
			return command;
		}

		command = buildSetOtaEnd(action, (int) objects[0], (int) objects[1]);
		return command;
	}

	/**
	 * Needs exactly two Integers for buildSetPositionTime.
	 */
	private Command dispatchSetPositionTime(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (2 != objects.length)
		{
			return command;
		}

		command = buildSetPositionTime(action, (int) objects[0], (int) objects[1]);
		return command;
	}

	/**
	 * Needs exactly two arguments: an Integer, then a Date.
	 */
	private Command dispatchAskTime(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (2 != objects.length)
		{
			return command;
		}

		command = buildAskTime(action, (int) objects[0], (Date) objects[1]);
		return command;
	}

	/**
	 * Needs an Integer, then a Date. In SET_SECOND_TIME the Date comes first instead, so the two
	 * orders must not be swapped.
	 */
	private Command dispatchSetMcuTime(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (2 != objects.length)
		{
			return command;
		}

		command = buildSetMcuTime(action, (int) objects[0], (Date) objects[1]);
		return command;
	}

	/**
	 * Needs exactly two Integers; the first is narrowed into a one-byte array before
	 * buildNormalAck runs.
	 */
	private Command dispatchNormalAck(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (2 != objects.length)
		{
			return command;
		}

		// The (byte)(int) cast keeps only the low 8 bits of the Integer. For example, 65 stays 65,
		// 300 (0x12C) becomes 44 (0x2C), and 255 becomes -1.
		byte[] val1 = new byte[]{(byte) (int) objects[0]};
		command = buildNormalAck(action, val1, (int) objects[1]);
		return command;
	}

	/**
	 * Needs exactly three Integers for buildBeginUpdateMcu.
	 */
	private Command dispatchBeginUpdateMcu(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (3 != objects.length)
		{
			return command;
		}

		command = buildBeginUpdateMcu(action, (int) objects[0], (int) objects[1], (int) objects[2]);
		return command;
	}

	/**
	 * Needs exactly one String. A null passes the cast and reaches buildBleCast unchanged.
	 */
	private Command dispatchChangeBleCast(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (1 != objects.length)
		{
			return command;
		}

		command = buildBleCast(action, (String) objects[0]);
		return command;
	}

	/**
	 * Needs exactly two Integers for buildContentMessage.
	 */
	private Command dispatchGetContentMessage(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (2 != objects.length)
		{
			return command;
		}

		command = buildContentMessage(action, (int) objects[0], (int) objects[1]);
		return command;
	}

	/**
	 * Needs exactly three Integers for buildDataByIndex.
	 */
	private Command dispatchGetDataByIndex(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (3 != objects.length)
		{
			return command;
		}

		command = buildDataByIndex(action, (int) objects[0], (int) objects[1], (int) objects[2]);
		return command;
	}

	/**
	 * Needs exactly three arguments: two Dates, then a Boolean. A null third argument throws
	 * NullPointerException on unboxing.
	 */
	private Command dispatchDisturbTime(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (3 != objects.length)
		{
			return command;
		}

		command = buildDisturbTimeRange(action, (Date) objects[0], (Date) objects[1], (boolean) (objects[2]));
		return command;
	}

	/**
	 * Needs exactly two Integers for buildDeleteDataByUtc.
	 */
	private Command dispatchDeleteDataByUtc(final Action action, Object[] objects)
	{
		Command command = new Command.BleRequestBuilder()
				.setAction(Action.NONE)
				.build();

		if (2 != objects.length)
		{
			return command;
		}

		command = buildDeleteDataByUtc(action, (int) objects[0], (int) objects[1]);
		return command;
	}




	/**
	 * Passes the long and the int count to buildSetTimeFlag, with no flags.
	 */
	public Command buildSetDataUtc(final Action action, long date, int count)
	{
		byte[] data = protocol.buildSetTimeFlag(date, count);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}


	/**
	 * Passes eight ints in order to buildSetFullConfig and sets both the OTA and no-response
	 * flags.
	 */
	public Command buildAskMcuFile(final Action action, int fw, int total, int index, int count, int crc2, int crc3, int crc4, int extra)
	{
		byte[] data = protocol.buildSetFullConfig(fw, total, index, count, crc2, crc3, crc4, extra);

		// Logs the complete payload as hex at warning level under tag OTAC, so every call of this
		// builder writes its bytes to logcat.
		Log.w("OTAC", "run----------->" + HexEncoder.toHexString(data));

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setOta(true)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.setNoResponse(true)
				.build();
	}

	/**
	 * Passes the int array to buildSetIds, with no flags.
	 */
	public Command buildSetSleepData(final Action action, int[] data)
	{
		byte[] sendData = protocol.buildSetIds(data);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(sendData)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}



	/**
	 * Sets both the OTA and no-response flags on the buildSetBlocks payload built from the int and
	 * the byte blocks.
	 */
	public Command buildAskFileData(final Action action, int val1, byte[][] val2)
	{
		byte[] data = protocol.buildSetBlocks(val1, val2);

		// File data goes to its own characteristic.
		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a803-0000-1000-8000-00805f9b34fb")
				.setNoResponse(true)
				.setOta(true)
				.build();
	}

	/**
	 * Passes the int array to buildSetList, with no flags.
	 */
	public Command buildSetStepData(final Action action, int[] values)
	{
		byte[] data = protocol.buildSetList(values);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes three ints to buildSetTriple and sets both the OTA and no-response flags.
	 */
	public Command buildAskMcuFileStatus(final Action action, int val1, int val2, int val3)
	{
		byte[] data = protocol.buildSetTriple(val1, val2, val3);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.setOta(true)
				.setNoResponse(true)
				.build();
	}

	/**
	 * Logs the target value at warning level, then sends it through buildSetPeriod.
	 */
	public Command buildSetTarget(final Action action, int target)
	{
		Log.w("DataPresenter", "buildSetTarget->" + target);
		byte[] data = protocol.buildSetPeriod(target);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes the int and the Date to buildSetDateValue, with time sync set.
	 */
	public Command buildAskTime(final Action action, int val1, Date time)
	{
		byte[] data = protocol.buildSetDateValue(val1, time);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setTimeSync(true)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}


	/**
	 * Passes the key to buildGetByIndex; it is reached for REQUEST_ACTION_NOTIFY_SETTING with one
	 * Integer argument.
	 */
	public Command buildNotifySetting(final Action action, int key)
	{
		byte[] data = protocol.buildGetByIndex(key);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}


	/**
	 * Hands the ConnectOptions object to buildSetSetting, and the resulting payload is sent with
	 * no flags.
	 */
	public Command buildAuthorization(final Action action, ConnectOptions options)
	{
		byte[] data = protocol.buildSetSetting(options);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}


	/**
	 * Passes the int to buildGetByType; it is reached for REQUEST_ACTION_NOTIFY_SWITCH.
	 */
	public Command buildNotifySwitch(final Action action, int val1)
	{
		byte[] data = protocol.buildGetByType(val1);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes the boolean to buildSetWearDetect; it is reached for REQUEST_ACTION_CAMERA.
	 */
	public Command buildCamera(final Action action, boolean key)
	{
		byte[] data = protocol.buildSetWearDetect(key);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}


	/**
	 * Passes the boolean to buildSetEnabled; it is reached for REQUEST_ACTION_SIT_SETTING.
	 */
	public Command buildSetSitSetting(final Action action, boolean key)
	{
		byte[] data = protocol.buildSetEnabled(key);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}


	/**
	 * Passes the int to buildSetGoal; it is reached for REQUEST_ACTION_CANCEL_NOTIFY.
	 */
	public Command buildCancelNotify(final Action action, int counts)
	{
		byte[] data = protocol.buildSetGoal(counts);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}


	/**
	 * Passes two start/stop Date pairs and the int to buildGetDateRange, in parameter order.
	 */
	public Command buildSitTimeRange(final Action action, Date start0, Date stop0, Date start1, Date stop1, int cell)
	{
		byte[] data = protocol.buildGetDateRange(start0, stop0, start1, stop1, cell);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes the String to buildSetName and sets no-response.
	 */
	public Command buildBleCast(final Action action, String name)
	{
		byte[] data = protocol.buildSetName(name);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setNoResponse(true)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}


	/**
	 * Passes three ints to buildSetRemind, with no flags.
	 */
	public Command buildStartOta(final Action action, int start0, int stop0, int start1)
	{
		byte[] data = protocol.buildSetRemind(start0, stop0, start1);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes the int to buildSetCalibration; it is reached for REQUEST_ACTION_CHANGE_BLE_INTERVAL.
	 */
	public Command buildBleInterval(final Action action, int value)
	{
		byte[] data = protocol.buildSetCalibration(value);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes the BoolPair to buildSetSportMode.
	 */
	public Command buildTime(final Action action, BoolPair pair)
	{
		byte[] data = protocol.buildSetSportMode(pair);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Wraps the buildGetSportSummary payload; it is reached for
	 * REQUEST_ACTION_CHANGE_OTA_BLE_INTERVAL with no arguments.
	 */
	public Command buildOtaBleInterval(final Action action)
	{
		byte[] data = protocol.buildGetSportSummary();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}


	/**
	 * Wraps the buildGetAlarm payload; it is reached for REQUEST_ACTION_UPDATE_DATA.
	 */
	public Command buildUpdateData(final Action action)
	{
		byte[] data = protocol.buildGetAlarm();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}


	/**
	 * Wraps the buildGetVersion payload; it is reached for REQUEST_ACTION_CLEAR_SUM_STEP.
	 */
	public Command buildClearSumStep(final Action action)
	{
		byte[] data = protocol.buildGetVersion();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes three ints to buildSetThreeValues and sets both the no-response and OTA flags.
	 */
	public Command buildBeginUpdateMcu(final Action action, int val1, int val2, int val3)
	{
		byte[] data = protocol.buildSetThreeValues(val1, val2, val3);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.setNoResponse(true)
				.setOta(true)
				.build();
	}


	/**
	 * The only builder that sets a reply count, which it sets to 1; the payload comes from
	 * buildSetTimeTriple.
	 */
	public Command buildDataByIndex(final Action action, int val1, int val2, int val3)
	{
		byte[] data = protocol.buildSetTimeTriple(val1, val2, val3);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setReplyCount(1)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes two ints to buildSetPair, with no flags.
	 */
	public Command buildContentMessage(final Action action, int val1, int val2)
	{
		byte[] data = protocol.buildSetPair(val1, val2);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Wraps the buildGetRealtime payload; it is reached for REQUEST_ACTION_DELETE_ALL_DATA.
	 */
	public Command buildDeleteAllData(final Action action)
	{
		byte[] data = protocol.buildGetRealtime();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * The local variable named date holds the byte payload from buildSetRange, not a Date.
	 */
	public Command buildDeleteDataByUtc(final Action action, int val1, int val2)
	{
		byte[] date = protocol.buildSetRange(val1, val2);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(date)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes the key to buildSetPage; it is reached for REQUEST_ACTION_DELETE_DATA_BY_STYLE.
	 */
	public Command buildDeleteDataByStyle(final Action action, int key)
	{
		byte[] data = protocol.buildSetPage(key);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}




	/**
	 * Passes the boolean to buildSetVibration; it is reached for
	 * REQUEST_ACTION_SET_DISCONNECT_NOTIFY_SETTING.
	 */
	public Command buildSetDisconnectNotify(final Action action, boolean key)
	{
		byte[] data = protocol.buildSetVibration(key);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}



	/**
	 * Passes the boolean to buildSetUnit; it is reached for REQUEST_ACTION_DISTURB_SETTING.
	 */
	public Command buildSetDisturbSetting(final Action action, boolean value)
	{
		byte[] data = protocol.buildSetUnit(value);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Takes a start Date, a stop Date and a boolean, which dispatchDisturbTime supplies in that
	 * order.
	 */
	public Command buildDisturbTimeRange(final Action action, Date start, Date stop, boolean cell)
	{
		// The flag is sent as the caller passes it.
		byte[] data = protocol.buildGetRecordsBetween(start, stop, cell);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}


	/**
	 * Passes the key to buildSetStatus; it is reached for REQUEST_ACTION_GET_ALARM with one
	 * Integer argument.
	 */
	public Command buildAlarm(final Action action, int key)
	{
		byte[] data = protocol.buildSetStatus(key);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Passes the key to buildGetTimeRange; it is reached for REQUEST_ACTION_GET_CONTENT.
	 */
	public Command buildContent(final Action action, int key)
	{
		byte[] data = protocol.buildGetTimeRange(key);

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}


	/**
	 * Wraps the buildGetPairCode payload; it is reached for
	 * REQUEST_ACTION_GET_DISCONNECT_NOTIFY_SETTING.
	 */
	public Command buildDisconnectNotifySetting(final Action action)
	{
		byte[] data = protocol.buildGetPairCode();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Logs once before and once after asking for the payload. The second line prints the payload
	 * as hex with a fixed suffix appended, both under the tag ProtocolItHandler.
	 */
	public Command buildElectricity(final Action action)
	{
		Log.w("ProtocolItHandler", "before");
		byte[] data = protocol.buildGetBattery();
		Log.w("ProtocolItHandler", HexEncoder.toHexString(data) + "124151555");

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Wraps the buildGetConfig payload; it is reached for REQUEST_ACTION_GET_MCU_TIME.
	 */
	public Command buildMcuTime(final Action action)
	{
		byte[] data = protocol.buildGetConfig();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

	/**
	 * Wraps the buildGetDeviceName payload; it is reached for REQUEST_ACTION_GET_NOTIFY_SETTING.
	 */
	public Command buildNotifySettingQuery(final Action action)
	{
		byte[] data = protocol.buildGetDeviceName();

		return new Command.BleRequestBuilder()
				.setAction(action)
				.setData(data)
				.setServiceUuid("0000a800-0000-1000-8000-00805f9b34fb")
				.setCharacteristicUuid("0000a801-0000-1000-8000-00805f9b34fb")
				.build();
	}

}
