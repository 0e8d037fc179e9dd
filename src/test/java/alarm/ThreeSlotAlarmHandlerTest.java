/*
 * Checks that ThreeSlotAlarmHandler hands its caller one list of three alarms, and that replies
 * the watch pushes later leave that list at three. Slots here are numbered 1 to 3, and only the
 * reply for slot 3 carries the caller's callback on its command.
 */
package alarm;

import static org.junit.Assert.assertEquals;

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

/** P3006/P3014 alarms: the three slot replies are read into AlarmBeans for the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThreeSlotAlarmHandlerTest {

    /**
     * Builds a 12-byte reply with byte 5 set to 7, the slot number in byte 9 and 1 in byte 10. The
     * callback rides on the command and is null for every slot but the last.
     */
    private static void receive(ThreeSlotAlarmHandler handler, int slot, ValueCallback callback) {
        byte[] frame = new byte[12];
        frame[5] = 7;
        frame[9] = (byte) slot;
        frame[10] = 1;
        Command command = new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_GET_ALARM).data(frame).build();
        command.setCallback(callback);
        handler.handleGetAlarm(command);
    }

    @Test
    public void slotsTheWatchPushesLaterDoNotGrowTheListAlreadyHandedOut() {
        BluetoothState state = new BluetoothState();
        state.setProtocol(new SentLog());
        state.setDataHandler(new DefaultDataHandler());
        ThreeSlotAlarmHandler handler = new ThreeSlotAlarmHandler(state, AlarmHandlerManager.getInstance(state));

        List<List<AlarmBean>> result = new ArrayList<>();
        ValueCallback<List<AlarmBean>> callback = new ValueCallback<List<AlarmBean>>() {
            @Override
            public void onStart(CommandResult cr) {
            }

            @Override
            public void onResult(CommandResult cr, List<AlarmBean> alarms) {
                // Keeps the delivered list itself, so any later growth would be visible.
                result.add(alarms);
            }
        };
        handler.getAlarms(callback);
        receive(handler, 1, null);
        receive(handler, 2, null);
        receive(handler, 3, callback);
        assertEquals(3, result.get(0).size());

        // the watch reports its three slots again on its own, with no new request
        for (int slot = 1; slot <= 3; slot++) {
            // These replies carry null callbacks and arrive with no getAlarms pending.
            receive(handler, slot, null);
        }
        assertEquals(3, result.get(0).size());
    }
}
