/*
 * Converts between Command objects and raw BLE byte frames, and decides whether incoming
 * notification bytes answer the command at the head of a pending queue. parseReceivedAction sorts
 * a packet into an Action, mostly by bytes 2 to 4. matchesReply and canQueue use that result, a
 * short-frame test or direct byte checks to compare a packet with the queue head. needsReply and
 * createReplyAction choose actions by enum ordinal. Every queue-based method only peeks at the
 * head with element() and never removes it, so the caller owns dequeuing.
 */
package app.smart.operator;

import android.util.Log;

import com.smart.smartble.event.Action;

import java.util.Date;
import java.util.Queue;

import app.util3.ByteArrays;
import app.util3.HexEncoder;
import command.BleCodec;
import command.Command;

/**
 * Holds no fields, so its methods depend only on their arguments and on the shared Action enum and
 * CommandFactory.
 */
public class SmartActionOperator implements BleCodec {

	/**
	 * Build the actual outgoing command. Usually identical to the original,
	 * but SET_MCU_TIME is rebuilt with the current time.
	 */
	@Override
	public Command prepareTimeRequest(Command smartAction) {
		// Only SET_MCU_TIME is rebuilt, and every other command is returned as the same instance.
		switch (smartAction.getAction()) {
			case REQUEST_ACTION_SET_MCU_TIME:
				CommandFactory smartActionFactory = new CommandFactory();
				// The Date is taken when this method runs, so the time sent is the preparation
				// time and not the time the command was first created.
				return smartActionFactory.buildDayData(smartAction.getAction(), 1, new Date());
			default:
				return smartAction;
		}
	}

	/**
	 * Check if the incoming command answers the pending command at the head of the queue,
	 * comparing bytes 5-6 of the pending data with bytes 1-2 of the new data.
	 */
	@Override
	public boolean canQueue(Queue<Command> queue, Command newdAction) {
		// The size check must come first because Queue.element() throws on an empty queue; a null
		// new command or an empty queue gives false.
		if (newdAction != null && queue.size() > 0) {
			Command oldeAction = queue.element();
			// The old frame is read up to index 6 and the new one up to index 2, hence the minimum
			// lengths of 7 and 3.
			if (oldeAction != null && oldeAction.getBytes() != null && newdAction.getBytes() != null && oldeAction.getBytes().length >= 7 && newdAction.getBytes().length >= 3) {
				byte[] bytesOld = oldeAction.getBytes();
				byte[] bytesNew = newdAction.getBytes();
				// Both pairs go through the same conversion, so the result is true exactly when
				// old bytes 5 and 6 equal new bytes 1 and 2 in the same order.
				int seqOld = ByteArrays.toIntLittleEndian(bytesOld[5], bytesOld[6]);
				int seqNew = ByteArrays.toIntLittleEndian(bytesNew[1], bytesNew[2]);
				return seqOld == seqNew;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns true if the action at the head of the queue is one of a fixed set
	 * of actions, matched by enum ordinal.
	 */
	@Override
	public boolean needsReply(Queue<Command> pendingActions) {
		// Empty queue is checked before element(), which would otherwise throw.
		if (pendingActions.size() <= 0) {
			return false;
		}
		Command head = pendingActions.element();
		if (head == null) {
			return false;
		}
		// Matching is by ordinal, so reordering or inserting constants in the Action enum silently
		// changes which actions need a reply.
		int ordinal = head.getAction().ordinal();
		// The four switches together form one set of ordinals; each only returns true on a hit, so
		// their order does not change the result.
		switch (ordinal) {
			case 35:
			case 23:
			case 25:
			case 126:
			case 22:
			case 18:
				return true;
			default:
				break;
		}
		switch (ordinal) {
			case 34:
			case 10:
			case 7:
			case 9:
				return true;
			default:
				break;
		}
		switch (ordinal) {
			case 19:
			case 42:
			case 101:
			case 99:
			case 29:
			case 30:
				return true;
			default:
				break;
		}
		switch (ordinal) {
			case 127:
			case 36:
			case 11:
			case 21:
			case 20:
			case 24:
			case 8:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Check if the raw notification data is the expected reply for a given action.
	 * Each case parses a specific response format and verifies it matches the action.
	 */
	@Override
	public boolean matchesReply(Queue<Command> pendingActions, byte[] data) {
		// Indexes 2 to 4 are read below, so any packet under 5 bytes, or an empty queue, is
		// rejected.
		if (data.length < 5 || pendingActions.size() <= 0) {
			return false;
		}
		// Masking with 0xFF turns signed bytes into 0..255, so comparisons with positive constants
		// work.
		int byte2 = data[2] & 0xFF;
		int byte3 = data[3] & 0xFF;
		int byte4 = data[4] & 0xFF;
		Command smartAction = pendingActions.element();
		if (smartAction == null || smartAction.getAction() == null) {
			return false;
		}

		Log.w("SmartActionOperatorC001", "isSameInstruction::smartAction" + smartAction.getAction() + " or " + HexEncoder.toHexString(data));
		switch (smartAction.getAction()) {
			case REQUEST_ACTION_AUTHORIZATION:
				// A pending authorization whose own byte 5 is 4 is accepted for any incoming
				// packet; otherwise only a 6-byte short frame counts.
				if ((smartAction.getBytes()[5] & 0xFF) == 4) {
					return true;
				}
				if (isShortFrame(data)) {
					return true;
				}
				break;
			case REQUEST_ACTION_REQUEST_VERSION:
				Command command = parseReceivedAction(pendingActions, data, "1");
				if (command.getAction() == smartAction.getAction()) {
					return true;
				}
				break;
			case REQUEST_ACTION_GET_ELECTRICITY:
				if (parseReceivedAction(pendingActions, data, "1").getAction() == smartAction.getAction()) {
					return true;
				}
				break;
			// These actions are acknowledged only by a short frame; packet content beyond the AA
			// AB ending is not checked.
			case REQUEST_ACTION_SET_POSITION_TIME:
			case REQUEST_ACTION_SIT_TIME:
			case REQUEST_ACTION_TIME:
			case REQUEST_ACTION_DISTURB_TIME:
			case REQUEST_ACTION_CAMERA:
			case REQUEST_ACTION_HEART_CAMERA:
			case REQUEST_ACTION_HEART_TIME:
			case REQUEST_ACTION_SET_DISCONNECT_NOTIFY_SETTING:
			case REQUEST_ACTION_SET_NOTIFY_SETTING:
			case REQUEST_ACTION_SET_NOTIFY:
			case REQUEST_ACTION_CANCEL_NOTIFY:
			case REQUEST_ACTION_SET_MCU_TIME:
			case REQUEST_ACTION_SET_MCU_TIME_USER:
			case REQUEST_ACTION_GET_UV:
				Log.w("SmartActionOperatorC001", "isSameInstruction::" + isShortFrame(data));
				if (isShortFrame(data)) {
					return true;
				}
				break;
			case REQUEST_ACTION_SET_ALARM:
				// Checked directly against the header that parseReceivedAction also maps to
				// SET_ALARM, for example 02 19 01 in hex at bytes 2 to 4.
				if (2 == byte2 && 25 == byte3 && 1 == byte4) {
					return true;
				}
				break;
			case REQUEST_ACTION_SET_TARGET:
				// Byte 5 is not checked here, so any 02 0A 01 header matches, although
				// parseReceivedAction would split the same header into SET_TARGET, GET_SIT_TIME or
				// AUTHORIZATION by byte 5.
				if (2 == byte2 && 10 == byte3 && 1 == byte4) {
					return true;
				}
				break;
			case REQUEST_ACTION_GET_ALARM:
				if (parseReceivedAction(pendingActions, data, "1").getAction() == smartAction.getAction()) {
					return true;
				}
				break;
			case REQUEST_ACTION_GET_CONTENT:
				if (parseReceivedAction(pendingActions, data, "1").getAction() == smartAction.getAction()) {
					return true;
				}
				break;
			case REQUEST_ACTION_GET_DATA_BY_INDEX:
				// A data request is answered by REPLAY_DATA, which parseReceivedAction returns for
				// a 20-byte packet whose first byte is not 0x24 and that no earlier header test
				// caught.
				if (parseReceivedAction(pendingActions, data, "1").getAction() == Action.REQUEST_ACTION_REPLAY_DATA) {
					return true;
				}
				break;
			case REQUEST_ACTION_ASK_MCU_FILE:
			case REQUEST_ACTION_START_OTA:
				if (parseReceivedAction(pendingActions, data, "1").getAction() == smartAction.getAction()) {
					return true;
				}
				break;
			case REQUEST_ACTION_REPLAY_FILE_LENGTH:
				// A file length reply is answered by a file data request, header 02 37 03, and not
				// by the same action.
				if (parseReceivedAction(pendingActions, data, "1").getAction() == Action.REQUEST_ACTION_ASK_FILE_DATA) {
					return true;
				}
				break;
			case REQUEST_ACTION_GET_ONE_DAY:
				if (parseReceivedAction(pendingActions, data, "1").getAction() == Action.REQUEST_ACTION_GET_ONE_DAY) {
					return true;
				}
				break;
			case REQUEST_ACTION_GET_SIT_TIME:
				if (parseReceivedAction(pendingActions, data, "1").getAction() == smartAction.getAction()) {
					return true;
				}
				break;
			case REQUEST_ACTION_GET_SN:
				if (parseReceivedAction(pendingActions, data, "1").getAction() == smartAction.getAction()) {
					return true;
				}
				break;
			case REQUEST_ACTION_CLEAR_SUM_STEP:
				if (parseReceivedAction(pendingActions, data, "1").getAction() == smartAction.getAction()) {
					return true;
				}
				break;
			// Actions not listed never match, so their replies cannot complete the pending command
			// here.
			default:
				break;
		}
		return false;
	}

	/**
	 * Build the raw byte payload to send over BLE for the given command.
	 * Version and electricity requests are filled with the value 56.
	 */
	@Override
	public byte[] encodeRequest(Command smartAction) {
		// Only the action is read; the command's own bytes and arguments do not affect the
		// payload, which is always 20 bytes.
		switch (smartAction.getAction()) {
			case REQUEST_ACTION_REQUEST_VERSION:
			case REQUEST_ACTION_GET_ELECTRICITY:
				byte[] bts = new byte[20];
				for (int i = 0; i < 20; i++) {
					bts[i] = 56;
				}
				return bts;
			case REQUEST_ACTION_GET_SN:
				byte[] bt = new byte[20];
				// For a serial number request only byte 4 is set and the other 19 bytes stay zero.
				bt[4] = 2;
				return bt;
		}
		// Every other action gets 20 zero bytes.
		byte[] data = new byte[20];
		return data;
	}

	/**
	 * Wrap the notification payload in a command carrying the pending action,
	 * if that action is one of a fixed set (matched by enum ordinal); otherwise NONE.
	 */
	@Override
	public Command createReplyAction(Queue<Command> pendingActions, byte[] data) {
		// With nothing pending, or a null head, a NONE command without bytes is returned.
		if (pendingActions.size() <= 0) {
			return new Command.BleRequestBuilder().action(Action.NONE).build();
		}
		Command head = pendingActions.element();
		if (head == null) {
			return new Command.BleRequestBuilder().action(Action.NONE).build();
		}
		// As in needsReply, ordinals tie this to the enum declaration order.
		int ordinal = head.getAction().ordinal();
		switch (ordinal) {
			case 3:
			case 35:
			case 32:
			case 34:
			case 23:
			case 19:
			case 42:
			case 29:
			case 7:
			case 9:
			case 15:
				// The raw packet is attached unchanged under the pending action.
				return new Command.BleRequestBuilder().action(head.getAction()).bytes(data).build();
			default:
				// A second group of ordinals gets the same wrapping; anything else yields NONE and
				// drops the data.
				switch (ordinal) {
					case 22:
					case 18:
					case 17:
					case 85:
						return new Command.BleRequestBuilder().action(head.getAction()).bytes(data).build();
				}
				return new Command.BleRequestBuilder().action(Action.NONE).build();
		}
	}

	/**
	 * Check if BLE data is exactly 6 bytes and ends with the marker AA AB.
	 */
	@Override
	public boolean isShortFrame(byte[] data) {
		// Example: {x, x, x, x, 0xAA, 0xAB} is true, while a 7-byte packet with the same ending is
		// false; the mask is needed because 0xAB as a Java byte is -85.
		if (6 == data.length && (data[data.length - 1] & 0xFF) == 0xAB && (data[data.length - 2] & 0xFF) == 0xAA) {
			return true;
		}
		return false;
	}

	/**
	 * Map header bytes 2..4 of a BLE packet to an action and construct
	 * the appropriate Command object.
	 */
	@Override
	public Command parseReceivedAction(Queue<Command> pendingActions, byte[] data, String tag) {
		if (data.length < 5) {
			return new Command.BleRequestBuilder().action(Action.NONE).build();
		}
		int byte2 = data[2] & 0xFF;
		int byte3 = data[3] & 0xFF;
		int byte4 = data[4] & 0xFF;
		// Tests run in order and the first match wins, which matters where patterns overlap, such
		// as the length-based REPLAY_DATA test and the byte-3-only tests for 27 and 70.
		if (2 == byte2 && 10 == byte3 && 1 == byte4) {
			// Byte 5 is read only if present, so a 5-byte 02 0A 01 packet yields 0 and falls
			// through to AUTHORIZATION; a byte 5 of 42 gives SET_TARGET and 21 gives GET_SIT_TIME.
			byte b = data.length > 5 ? data[5] : 0;
			if (42 == b) {
				return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SET_TARGET).bytes(data).build();
			}
			if (21 == b) {
				return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_SIT_TIME).bytes(data).build();
			}
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_AUTHORIZATION).bytes(data).build();
		}
		if (2 == byte2 && 19 == byte3 && 2 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_TAKE_PHOTON).bytes(data).build();
		}
		if (2 == byte2 && 19 == byte3 && 3 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_PHONE_EVENT).bytes(data).build();
		}
		if (2 == byte2 && 19 == byte3 && 1 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_FIND_PHONE).bytes(data).build();
		}
		if (2 == byte2 && 28 == byte3 && 1 == byte4) {
			// Version and battery replies share the header 02 1C 01, so the pending head decides;
			// with an empty queue or any other head it is read as a version reply.
			if (pendingActions.size() > 0) {
				Action smartActionPre = pendingActions.element().getAction();
				if (smartActionPre == Action.REQUEST_ACTION_GET_ELECTRICITY) {
					return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_ELECTRICITY).bytes(data).build();
				}
			}
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_REQUEST_VERSION).bytes(data).build();
		}
		if (2 == byte2 && 25 == byte3 && 2 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_ALARM).bytes(data).build();
		}
		// Byte 4 values 2 and 4 both map to GET_ALARM.
		if (2 == byte2 && 25 == byte3 && 4 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_ALARM).bytes(data).build();
		}
		if (2 == byte2 && 41 == byte3 && 1 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_ALARM_REPLAY).bytes(data).build();
		}
		if (2 == byte2 && 6 == byte3 && 18 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_CONTENT).bytes(data).build();
		}
		// This length test comes before the GET_UV, OTA, file, one-day, alarm-set and serial
		// number headers, so a 20-byte packet not starting with 0x24 is taken as REPLAY_DATA even
		// if it carries one of those headers.
		if (20 == data.length && data[0] != 0x24) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_REPLAY_DATA).bytes(data).build();
		}
		if (2 == byte2 && 26 == byte3 && 2 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_UV).bytes(data).build();
		}
		if (2 == byte2 && 26 == byte3 && 1 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_REPLAY_CHANGE_BLE).bytes(data).build();
		}
		// Any byte 4 is accepted when byte 3 is 27.
		if (2 == byte2 && 27 == byte3) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_ASK_MCU_FILE).bytes(data).build();
		}
		if (2 == byte2 && 23 == byte3 && 2 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_START_OTA).bytes(data).build();
		}
		if (2 == byte2 && 55 == byte3 && 3 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_ASK_FILE_DATA).bytes(data).build();
		}
		if (2 == byte2 && 71 == byte3 && 1 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SET_OTA_END).bytes(data).build();
		}
		if (2 == byte2 && 70 == byte3) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_ONE_DAY).bytes(data).build();
		}
		if (2 == byte2 && 25 == byte3 && 1 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SET_ALARM).bytes(data).build();
		}
		if (2 == byte2 && 21 == byte3 && 1 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_SN).bytes(data).build();
		}
		// Byte 4 values 1 and 2 both map to GET_SN.
		if (2 == byte2 && 21 == byte3 && 2 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_SN).bytes(data).build();
		}
		if (2 == byte2 && 13 == byte3 && 1 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_UPDATE_DATA_COMPLETE).bytes(data).build();
		}
		if (2 == byte2 && 19 == byte3 && 11 == byte4) {
			return new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_CLEAR_SUM_STEP).bytes(data).build();
		}
		// Unrecognised headers give NONE with no bytes attached.
		return new Command.BleRequestBuilder().action(Action.NONE).build();
	}

	/**
	 * Returns true for 20-byte data from characteristic 0000a804-0000-1000-8000-00805f9b34fb.
	 */
	@Override
	public boolean isNotifyData(byte[] data, String UUID) {
		// The constant is on the left, so a null UUID returns false; the comparison is
		// case-sensitive, so an upper-case UUID string does not match.
		return 20 == data.length && "0000a804-0000-1000-8000-00805f9b34fb".equals(UUID);
	}
}
