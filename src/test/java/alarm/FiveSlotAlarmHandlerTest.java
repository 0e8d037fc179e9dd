/*
 * Drives FiveSlotAlarmHandler with hand-built slot replies and checks what its getAlarms callback
 * receives. getAlarms first sends a get-alarm request through the protocol, here a SentLog, and
 * each reply fed to handleGetAlarm then fills one of five slots. The callback fires once, after
 * slot 4. The second test keeps the delivered list itself rather than a copy, so any slot the
 * watch pushes afterwards would show up as growth of that same list.
 */
package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.smart.smartble.event.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.callback.ValueCallback;
import app.data.DefaultDataHandler;
import blelog.CommandResult;
import command.Command;
import device.SentLog;
import device.core.BluetoothState;

/** P600C alarms: the five slot replies are read into AlarmBeans for the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FiveSlotAlarmHandlerTest {

    /**
     * Builds a 14-byte reply: the slot index goes in byte 8, the BCD hour and minute in bytes 9
     * and 10, the week bits in byte 11 and the open flag in byte 12. All other bytes stay zero.
     */
    private static void receive(FiveSlotAlarmHandler handler, int slot, int hourBcd, int minuteBcd, int week, int open) {
        byte[] frame = new byte[14];
        frame[8] = (byte) slot;
        frame[9] = (byte) hourBcd;
        frame[10] = (byte) minuteBcd;
        frame[11] = (byte) week;
        frame[12] = (byte) open;
        handler.handleGetAlarm(
                new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_ALARM).data(frame).build());
    }

    @Test
    public void p600cSlotsAreReadIntoAlarms() {
        SentLog watch = new SentLog();
        BluetoothState state = new BluetoothState();
        state.setProtocol(watch);
        state.setDataHandler(new DefaultDataHandler());
        FiveSlotAlarmHandler handler = new FiveSlotAlarmHandler(state, AlarmHandlerManager.getInstance(state));

        List<List<AlarmBean>> result = new ArrayList<>();
        handler.getAlarms(new ValueCallback<List<AlarmBean>>() {
            @Override
            public void onStart(CommandResult cr) {
            }

            @Override
            public void onResult(CommandResult cr, List<AlarmBean> alarms) {
                // Copies the list so the assertions see it exactly as it was delivered.
                result.add(new ArrayList<>(alarms));
            }
        });
        assertEquals(Action.REQUEST_ACTION_GET_ALARM, watch.sent.get(0));

        // BCD 0x07, 0x45 reads as 7:45, which is 465 minutes of the day; week 0x83 carries the
        // switch bit 0x80.
        receive(handler, 0, 0x07, 0x45, 0x83, 1);
        receive(handler, 1, 0x00, 0x00, 0x00, 0);
        receive(handler, 2, 0x21, 0x10, 0x03, 0);
        receive(handler, 3, 0x12, 0x00, 0x80, 0);
        assertTrue("answered before the fifth slot", result.isEmpty());
        // BCD 0x23, 0x59 reads as 23:59, which is 1439 minutes, the last minute of the day.
        receive(handler, 4, 0x23, 0x59, 0xFF, 1);

        assertEquals(1, result.size());
        List<AlarmBean> alarms = result.get(0);
        assertEquals(5, alarms.size());
        assertEquals(7 * 60 + 45, alarms.get(0).getMinutesOfDay());
        assertEquals(0x83, alarms.get(0).getRepeatValue());
        assertTrue(alarms.get(0).isOpen());
        // closed with no days: an empty slot
        assertTrue(alarms.get(1).isDeleted());
        // closed with days but no switch bit: the days are dropped
        assertFalse(alarms.get(2).isDeleted());
        assertEquals(0, alarms.get(2).getRepeatValue());
        // closed with the switch bit: the days stay
        assertEquals(0x80, alarms.get(3).getRepeatValue());
        assertEquals(23 * 60 + 59, alarms.get(4).getMinutesOfDay());
    }

    @Test
    public void slotsTheWatchPushesLaterDoNotGrowTheListAlreadyHandedOut() {
        BluetoothState state = new BluetoothState();
        state.setProtocol(new SentLog());
        state.setDataHandler(new DefaultDataHandler());
        FiveSlotAlarmHandler handler = new FiveSlotAlarmHandler(state, AlarmHandlerManager.getInstance(state));

        List<List<AlarmBean>> result = new ArrayList<>();
        handler.getAlarms(new ValueCallback<List<AlarmBean>>() {
            @Override
            public void onStart(CommandResult cr) {
            }

            @Override
            public void onResult(CommandResult cr, List<AlarmBean> alarms) {
                // Keeps the list the handler handed out, not a copy.
                result.add(alarms);
            }
        });
        // Five identical open replies at 7:00, for slots 0 to 4, complete the first request.
        for (int slot = 0; slot < 5; slot++) {
            receive(handler, slot, 0x07, 0x00, 0x83, 1);
        }
        assertEquals(5, result.get(0).size());

        // the watch reports its five slots again on its own, with no new request
        for (int slot = 0; slot < 5; slot++) {
            receive(handler, slot, 0x08, 0x00, 0x83, 1);
        }
        // Still five: the second round of replies arrived with no getAlarms pending and left the
        // handed-out list unchanged.
        assertEquals(5, result.get(0).size());
    }
}
