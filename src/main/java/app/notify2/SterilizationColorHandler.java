/*
 * Handles the sterilization and notification-colour features over the byte protocol on
 * bluetoothState. getColorSet, setColorSet and getSterilizationStatus send requests carrying the
 * caller's callback. The handle methods decode reply payloads from byte index 6 and answer the
 * callback each Command carries, reusing the Command's own Action. Single-byte device codes are
 * mapped to SterilizationStatus and ColorType values by two private switch tables that have
 * fallback values. Failures go through onStart with a failure Command, successes through onResult.
 */
package app.notify2;

import com.smart.notifycomponent.ColorType;
import com.smart.notifycomponent.SterilizationStatus;
import com.smart.smartble.event.Action;

import java.util.List;

import app.callback.ValueCallback;
import device.core.BluetoothState;
import result.CommandFactory;
import command.Command;
import app.util3.ByteArrays;

public class SterilizationColorHandler extends NotifyImpl {
    public SterilizationColorHandler(BluetoothState bluetoothState, NotifyManager eventDispatcher) {
        super(bluetoothState, eventDispatcher);
    }

    /**
     * Maps codes 0x00 to 0x06 one to one. Any other code, such as 0x07 or a negative value, keeps
     * the initial LIZ_BATTERY_LOW, the same result as 0x05.
     */
    private SterilizationStatus toSterilizationStatus(int code) {
        SterilizationStatus status = SterilizationStatus.LIZ_BATTERY_LOW;
        switch (code) {
            case 0x00:
                status = SterilizationStatus.LIZ_SUCCESSFULLY;
                break;
            case 0x01:
                status = SterilizationStatus.LIZ_CHARGING;
                break;
            case 0x02:
                status = SterilizationStatus.LIZ_OFF;
                break;
            case 0x03:
                status = SterilizationStatus.LIZ_LID_OPEN;
                break;
            case 0x04:
                status = SterilizationStatus.LIZ_WATER_TEMPERATURE_HIGH;
                break;
            case 0x05:
                status = SterilizationStatus.LIZ_BATTERY_LOW;
                break;
            case 0x06:
                status = SterilizationStatus.LIZ_IN_STERILIZATION;
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * Codes 0 to 3 give RED, BLUE, YELLOW and WHITE. Any other code keeps RED, so 9 yields the
     * same as 0.
     */
    private ColorType toColorType(int code) {
        ColorType colorType = ColorType.RED;
        switch (code) {
            case 0:
                colorType = ColorType.RED;
                break;
            case 1:
                colorType = ColorType.BLUE;
                break;
            case 2:
                colorType = ColorType.YELLOW;
                break;
            case 3:
                colorType = ColorType.WHITE;
                break;
        }
        return colorType;
    }

    @Override
    public void handleNotifyStatus(Command command) {

    }

    @Override
    public Command getSitSetting(ValueCallback<ReminderEvent> callback) {
        return null;
    }

    @Override
    public void setCalendarEvent(AlarmSettings alarmSettings, ValueCallback<Boolean> callback) {

    }

    @Override
    public void handleSitSettingAck(Command command) {

    }

    @Override
    public void handleEventAck(Command command) {

    }

    @Override
    public void handleNotifyAck(Command command) {

    }

    @Override
    public void handleStatusAck(Command command) {

    }

    @Override
    public Command setNotifySetting(long notifySetting, ValueCallback<Boolean> callback) {
        return null;
    }

    @Override
    public void handleNotifyTimes(Command command) {

    }

    @Override
    public Command getNotifyList(ValueCallback<List<NotifySetting>> callback) {


        return null;
    }

    @Override
    public Command setSitSetting(ReminderEvent reminderEvent, ValueCallback<Boolean> callback) {
        return null;
    }

    /**
     * Needs at least 7 bytes so that byte 6 exists; shorter payloads return without answering. A
     * byte 6 of 0 reports true. Any other value, such as 1, is reported as failure through
     * onStart.
     */
    @Override
    public void handleSetResult(Command command) {
        if (command.getCallback() != null) {
            if (command.getData().length < 7) {
                return;
            }


            int value = ByteArrays.toIntLittleEndian(command.getData()[6]);
            if (value == 0) {
                command.getCallback().onResult(CommandFactory.successCommand(command.getAction()), true);
            } else {
                command.getCallback().onStart(CommandFactory.failureCommand(command.getAction()));
            }
        }
    }

    @Override
    public void handleSitSettingResult(Command command) {
    }

    @Override
    public void handleCalendarAck(Command command) {
    }

    @Override
    public Command setDisturbSetting(TimeRange timeRange, ValueCallback<Boolean> callback) {
        return null;
    }


    /**
     * Reports success without checking the payload, under whatever Action the Command carries.
     */
    @Override
    public void handleAck(Command command) {
        if (command.getCallback() != null)
            command.getCallback().onResult(CommandFactory.successCommand(command.getAction()), true);
    }

    @Override
    public void handleSetAck(Command command) {
    }

    @Override
    public void getCalendarEvent(ValueCallback<AlarmSettings> callback) {

    }

    @Override
    public void handleFindAck(Command command) {

    }

    @Override
    public void getColorSet(ValueCallback<ColorSet> callback) {
        // The callback travels with the request and is answered later through the reply Command.
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_GET_WATER_NOTIFY_COLOR, callback);
    }

    @Override
    public void handleFindPhoneReply(Command command) {


    }

    @Override
    public void handleFindPhoneDone(Command command) {

    }

    @Override
    public void handleDisturbAck(Command command) {
    }

    @Override
    public void setColorSet(ColorSet colorSet, ValueCallback<Boolean> callback) {
        // The ColorSet object is passed whole, and the protocol does the encoding.
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SET_WATER_NOTIFY_COLOR, callback, colorSet);
    }

    @Override
    public void handleNotifySetAck(Command command) {

    }

    @Override
    public void handleRequestAck(Command command) {

    }

    /**
     * Requires at least 10 bytes so that bytes 6 to 9 exist; a null Command or a shorter payload
     * returns early. Each of the four bytes is one colour code mapped by toColorType. For example,
     * bytes 1,0,3,2 become BLUE, RED, WHITE, YELLOW, wrapped in the four box types in that order.
     * Decoding runs even without a callback, but only a callback receives the ColorSet.
     */
    @Override
    public void handleColorReply(Command command) {
        if (command == null || command.getData().length <= 9) {
            return;
        }

        int R = ByteArrays.toIntLittleEndian(command.getData()[6]);
        int G = ByteArrays.toIntLittleEndian(command.getData()[7]);
        int B = ByteArrays.toIntLittleEndian(command.getData()[8]);
        int W = ByteArrays.toIntLittleEndian(command.getData()[9]);

        ColorTypeBoxG colorBoxR = new ColorTypeBoxG(toColorType(R));
        ColorTypeBoxC colorBoxG = new ColorTypeBoxC(toColorType(G));
        ColorTypeBoxJ colorBoxB = new ColorTypeBoxJ(toColorType(B));
        ColorTypeBoxI colorBoxW = new ColorTypeBoxI(toColorType(W));

        if (command.getCallback() != null) {
            command.getCallback().onResult(CommandFactory.successCommand(command.getAction()), new ColorSet(colorBoxR, colorBoxG, colorBoxB, colorBoxW));
        }

    }

    @Override
    public void handleLedAck(Command command) {

    }

    @Override
    public Command setSwitch(boolean on, ValueCallback<Boolean> callback) {
        return null;
    }

    @Override
    public Command setNotify(NotifySetting notifySetting, ValueCallback<Boolean> callback) {
        return null;
    }

    @Override
    public Command startVibration(ValueCallback<Boolean> callback) {
        return null;
    }

    @Override
    public void getSterilizationStatus(ValueCallback<SterilizationStatus> callback) {
        // Issues the request under REQUEST_ACTION_START_STERILIZATION with the callback, which
        // later receives a SterilizationStatus.
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_START_STERILIZATION, callback);
    }

    @Override
    public Command getDisturbSetting(ValueCallback<TimeRange> callback) {
        return null;
    }

    @Override
    public Command setCallNotify(NotifySetting call, ValueCallback<Boolean> callback) {
        return null;
    }

    @Override
    public void handleStartAck(Command command) {

    }

    /**
     * Needs byte 6; shorter payloads return without answering. Unlike handleSetResult, every code
     * is reported as success, and the byte is only mapped through toSterilizationStatus. For
     * example, 0x03 reports LIZ_LID_OPEN.
     */
    @Override
    public void handleSterilizationStatus(Command command) {
        if (command.getCallback() != null) {
            if (command.getData().length < 7) {
                return;
            }


            int value = ByteArrays.toIntLittleEndian(command.getData()[6]);

            command.getCallback().onResult(CommandFactory.successCommand(command.getAction()), toSterilizationStatus(value));
        }
    }

    @Override
    public Command stopVibration(ValueCallback<Boolean> callback) {
        return null;
    }

    @Override
    public void handleDisturbSet(Command command) {
    }

    @Override
    public void handleCalendarEvent(Command command) {
    }
}
