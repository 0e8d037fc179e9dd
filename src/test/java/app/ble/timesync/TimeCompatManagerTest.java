/*
 * Sends time-related replies through the DefaultDataHandler of a shared BluetoothState and checks
 * what reaches each request's callback once the saved project picks the decoding. Each test first
 * calls project, which initialises PrefsStore, builds the TimeCompatManager for the state and then
 * stores the project name. receive wraps the reply bytes in a Command that carries the callback
 * and dispatches it. Capture keeps the last value given to onResult, so a null value means the
 * handler never delivered one.
 */
package app.ble.timesync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.smart.smartble.event.Action;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.callback.ValueCallback;
import app.data.DefaultDataHandler;
import blelog.CommandResult;
import command.Command;
import device.core.BluetoothState;
import device.core.PrefsStore;

/** Time replies reach the handler of the saved model through the data handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeCompatManagerTest {

    /**
     * Only the most recent data passed to onResult is kept; onStart is ignored.
     */
    private static class Capture<T> implements ValueCallback<T> {
        T value;

        @Override
        public void onStart(CommandResult result) {
        }

        @Override
        public void onResult(CommandResult result, T data) {
            value = data;
        }
    }

    private static BluetoothState state;

    @BeforeClass
    public static void setUpState() {
        state = new BluetoothState();
        state.setDataHandler(new DefaultDataHandler());
    }

    /**
     * PrefsStore has to be initialised before getInstance is used here and in the tests. The
     * manager is created for the shared state before the project is saved.
     */
    private static void project(String project) {
        PrefsStore.init(RuntimeEnvironment.getApplication());
        TimeCompatManager.getInstance(state);
        PrefsStore.getInstance().setProject(project);
    }

    /** A reply as BleService hands it to the data handler, with the request's callback. */
    private static void receive(Action action, byte[] data, ValueCallback<?> callback) {
        Command command = new Command.BleRequestBuilder().action(action).data(data).build();
        command.setCallback(callback);
        state.getDataHandler().dispatch(command);
    }

    @Test
    public void p3006McuTimeIsReadFromBcd() {
        project("P3006");
        byte[] frame = new byte[16];
        // Bytes 8 to 13 are BCD, so each byte's hex digits are read as decimal (0x24 is 24, 0x15
        // is 15, 0x30 is 30). They fill the six fields the Calendar below sets.
        frame[8] = 0x24;
        frame[9] = 0x03;
        frame[10] = 0x15;
        frame[11] = 0x07;
        frame[12] = 0x30;
        frame[13] = 0x05;
        Capture<McuInfo> time = new Capture<>();
        receive(Action.REQUEST_ACTION_GET_MCU_TIME, frame, time);
        Calendar expected = Calendar.getInstance();
        expected.set(2024, Calendar.MARCH, 15, 7, 30, 5);
        // The comparison is in whole seconds because the expected Calendar keeps the current
        // milliseconds. With no version stored, the offset is the raw offset of the default zone.
        assertEquals(expected.getTimeInMillis() / 1000, time.value.getTime() / 1000);
        assertEquals(expected.getTimeZone().getRawOffset(), time.value.getOffset());

        // firmware above 27 sends its zone: -5 hours and 30 hundredths
        PrefsStore.getInstance().putInt("C006_VERSION", 28);
        frame[14] = -5;
        frame[15] = 30;
        receive(Action.REQUEST_ACTION_GET_MCU_TIME, frame, time);
        // The version goes back to 27 before the assertion, so a failed assertion does not leave
        // 28 behind for later tests.
        PrefsStore.getInstance().putInt("C006_VERSION", 27);
        // -5 hours is -18,000,000 ms and 30 hundredths of an hour is 1,080,000 ms, which gives
        // -19,080,000.
        assertEquals(-19_080_000.0, time.value.getOffset(), 10.0);
    }

    @Test
    public void lizPlusTimeWindowIsReadAsMinutes() {
        project("LIZ_PLUS");
        // 07:30 to 22:00, value 120, on
        byte[] frame = {85, 10, 0, 5, 3, 4, (byte) 0xC2, 0x01, 0x28, 0x05, 120, 0, 1};
        Capture<TimeWindowConfig> window = new Capture<>();
        receive(Action.REQUEST_ACTION_STERILIZATION_GET_TIME_FRE_NEW, frame, window);
        Calendar start = Calendar.getInstance();
        start.setTime(window.value.getStartDate());
        Calendar end = Calendar.getInstance();
        end.setTime(window.value.getEndDate());
        assertEquals(7 * 60 + 30, start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE));
        assertEquals(22 * 60, end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(Calendar.MINUTE));
        assertEquals(120, window.value.getOffsetMillis());
        assertTrue(window.value.isEnabled());
    }

    @Test
    public void lizPlusMcuTimeReplyWithoutDataIsIgnored() {
        project("LIZ_PLUS");
        Capture<McuInfo> time = new Capture<>();
        receive(Action.REQUEST_ACTION_GET_MCU_TIME, new byte[]{85, 3, 0, 4, 0, 3}, time);
        // The short frame carries no time, so onResult never stores a value.
        assertNull(time.value);
    }

    @Test
    public void city2SecondTimeIsReadAsHoursAndMinutes() {
        project("CITY2");
        // 1 h 30 min, the two bytes buildSetRecord sends for 5,400,000 ms
        byte[] frame = {85, 5, 0, 4, 0, 7, 1, 30};
        Capture<SecondTime> time = new Capture<>();
        receive(Action.REQUEST_ACTION_GET_SECOND_TIME, frame, time);
        // 1 hour and 30 minutes is 90 × 60,000 = 5,400,000 ms.
        assertEquals(5_400_000L, time.value.getMillis());
    }
}
