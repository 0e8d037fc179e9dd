package app.sync2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.DrinkBeanStatus;
import com.smart.dataComponent.WatchBean;
import com.smart.smartble.event.Action;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.callback.ValueCallback;
import app.data.DefaultDataHandler;
import ble.callback.MeasureDataListener;
import blelog.CommandResult;
import command.Command;
import device.SentLog;
import device.core.BluetoothState;
import device.core.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceSyncControllerTest {

    /** What the data listener the facade registered receives. */
    private static class Results implements MeasureDataListener {
        DataStyle style;
        final List<WatchBean> beans = new ArrayList<>();

        @Override public void onStart() { }
        @Override public void onProgress(int i, int i2) { }
        @Override public void onStyle(DataStyle dataStyle) { }
        @Override public void onError(int i, String str) { }
        @Override public void onResult(DataStyle dataStyle, List<WatchBean> list, List<byte[]> raw) {
            style = dataStyle;
            beans.addAll(list);
        }
    }

    private static final SentLog watch = new SentLog();
    private static BluetoothState state;

    @BeforeClass
    public static void setUpState() {
        state = new BluetoothState();
        state.setProtocol(watch);
        state.setDataHandler(new DefaultDataHandler());
    }

    private DeviceSyncController controller() {
        PrefsStore.init(RuntimeEnvironment.getApplication());
        return DeviceSyncController.getInstance(state);
    }

    /** Lets the background executor and the main looper run until the listener has a result. */
    private static void awaitResult(Results results) throws InterruptedException {
        for (int i = 0; i < 200 && results.style == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A reply as BleService hands it to the data handler. */
    private static void receive(Action action, byte[] data) {
        state.getDataHandler().dispatch(new Command.BleRequestBuilder().action(action).data(data).build());
    }

    /** A packet reaches the current model's handler, which reports through the listener the facade registered. */
    @Test
    public void eachModelsReplyReachesItsListener() {
        DeviceSyncController controller = controller();
        PrefsStore.getInstance().setProject("P3006");
        int[] steps = {-1};
        controller.addMeasureListener(sum -> steps[0] = sum);
        receive(Action.REQUEST_ACTION_GET_ONE_DAY, new byte[]{0, 0, 0, 0, (byte) 0xD2, 0x04, 0, 0});
        assertEquals(1234, steps[0]);

        PrefsStore.getInstance().setProject("LIZ_PLUS");
        List<Object> drink = new ArrayList<>();
        controller.addDataListener((code, status) -> { drink.add(code); drink.add(status); });
        receive(Action.NOTIFY_ACTION_DRINK_WATER_INFO_TIME, new byte[]{0, 0, 0, 0, 0, 0, 100, 0, 0, 0, 1});
        assertEquals(2, drink.size());
        assertEquals(100, drink.get(0));
        assertEquals(DrinkBeanStatus.LIZ_DRINK_WATER_STATUS_BUSY, drink.get(1));
    }

    /** P3006 UV reply: hundredths at bytes 12-13, low byte first, read in half steps. */
    @Test
    public void uvReplyIsReadInHalfSteps() {
        DeviceSyncController controller = controller();
        PrefsStore.getInstance().setProject("P3006");
        float[] uv = {-1};
        controller.requestData(new ValueCallback<UvReading>() {
            @Override
            public void onStart(CommandResult result) {
            }

            @Override
            public void onResult(CommandResult result, UvReading reading) {
                uv[0] = reading.getUv();
            }
        });
        assertEquals(Action.REQUEST_ACTION_GET_UV, watch.sent.get(watch.sent.size() - 1));

        byte[] frame = new byte[14];
        frame[12] = 0x18; // 0x0118 = 280 hundredths
        frame[13] = 0x01;
        watch.answer(state, Action.REQUEST_ACTION_GET_UV, frame);
        assertEquals(2.5f, uv[0], 0f);
    }

    /** P3006 sync: content reply, then packets by index, then the beans reach the data listener. */
    @Test
    public void sportReplayDeliversTheWatchsRecords() throws Exception {
        DeviceSyncController controller = controller();
        PrefsStore.getInstance().setProject("P3006");
        BluetoothState.setConnectedFlag(true);
        Results results = new Results();
        controller.addCompleteListener(results);

        watch.sent.clear();
        controller.submitCommand(new ContentRequest(DataStyle.NONE));
        assertEquals(Action.REQUEST_ACTION_GET_CONTENT, watch.sent.get(0));
        receive(Action.REQUEST_ACTION_GET_CONTENT, new byte[]{0, 0, 0, 0, 0, 2, 0});
        assertEquals(Action.REQUEST_ACTION_GET_DATA_BY_INDEX, watch.sent.get(1));
        for (int index = 0; index < 2; index++) {
            byte[] packet = new byte[20];
            packet[1] = (byte) index;
            for (int i = 3; i < 19; i += 2) packet[i] = 16;
            receive(Action.REQUEST_ACTION_REPLAY_DATA, packet);
        }

        awaitResult(results);
        assertEquals(DataStyle.NONE, results.style);
        assertEquals(16, results.beans.size());
        assertEquals(16, results.beans.get(0).getmValue());
    }

    /** P3006: a sync asked for within 5 s of the last one's end still gets its records. */
    @Test
    public void sportReplayRightAfterAnotherStillDelivers() throws Exception {
        DeviceSyncController controller = controller();
        PrefsStore.getInstance().setProject("P3006");
        BluetoothState.setConnectedFlag(true);
        for (int sync = 1; sync <= 2; sync++) {
            Results results = new Results();
            controller.addCompleteListener(results);
            controller.submitCommand(new ContentRequest(DataStyle.NONE));
            receive(Action.REQUEST_ACTION_GET_CONTENT, new byte[]{0, 0, 0, 0, 0, 1, 0});
            // the packet comes 5 s later, after the first sync's delayed reset
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            byte[] packet = new byte[20];
            for (int i = 3; i < 19; i += 2) packet[i] = 16;
            receive(Action.REQUEST_ACTION_REPLAY_DATA, packet);

            awaitResult(results);
            assertEquals("sync " + sync, 8, results.beans.size());
        }
    }

    /** LIZ_PLUS sync: content reply, data packets, completion, then the drink records reach the data listener. */
    @Test
    public void drinkReplayDeliversEveryRecord() throws Exception {
        DeviceSyncController controller = controller();
        PrefsStore.getInstance().setProject("LIZ_PLUS");
        BluetoothState.setConnectedFlag(true);
        Results results = new Results();
        controller.addCompleteListener(results);

        watch.sent.clear();
        controller.submitCommand(new ContentRequest(DataStyle.NONE));
        // 88 bytes of records: two packets.
        receive(Action.REQUEST_ACTION_GET_CONTENT, new byte[]{0, 0, 0, 0, 0, 0, 88, 0, 0, 0, 0});
        assertEquals(Action.REQUEST_ACTION_GET_DATA_BY_INDEX, watch.sent.get(1));
        for (int index = 0; index < 2; index++) {
            // two records a packet, in minutes: 1000, 1001, then 1002, 1003
            int minute = 1000 + 2 * index;
            receive(Action.REQUEST_ACTION_REPLAY_DATA, new byte[]{(byte) index, 0,
                    (byte) (minute & 0xFF), (byte) (minute >> 8), 0, 0,
                    (byte) ((minute + 1) & 0xFF), (byte) ((minute + 1) >> 8), 0, 0});
        }
        receive(Action.REQUEST_ACTION_UPDATE_DATA_COMPLETE, new byte[8]);

        awaitResult(results);
        assertEquals(DataStyle.DRINK, results.style);
        assertEquals(4, results.beans.size());
        assertEquals(1000 * 60000L, results.beans.get(0).getStartTime());
        assertEquals(1003 * 60000L, results.beans.get(3).getStartTime());
    }

    /** LIZ_PLUS: a second sync asked for during the transfer is refused, and the running one still ends. */
    @Test
    public void drinkReplaySurvivesASecondRequest() throws Exception {
        DeviceSyncController controller = controller();
        PrefsStore.getInstance().setProject("LIZ_PLUS");
        BluetoothState.setConnectedFlag(true);
        Results results = new Results();
        controller.addCompleteListener(results);

        watch.sent.clear();
        controller.submitCommand(new ContentRequest(DataStyle.NONE));
        receive(Action.REQUEST_ACTION_GET_CONTENT, new byte[]{0, 0, 0, 0, 0, 0, 88, 0, 0, 0, 0});
        for (int index = 0; index < 2; index++) {
            int minute = 1000 + 2 * index;
            receive(Action.REQUEST_ACTION_REPLAY_DATA, new byte[]{(byte) index, 0,
                    (byte) (minute & 0xFF), (byte) (minute >> 8), 0, 0,
                    (byte) ((minute + 1) & 0xFF), (byte) ((minute + 1) >> 8), 0, 0});
            // the user taps sync again while the first packets come in
            if (index == 0) controller.submitCommand(new ContentRequest(DataStyle.NONE));
        }
        receive(Action.REQUEST_ACTION_UPDATE_DATA_COMPLETE, new byte[8]);

        awaitResult(results);
        assertEquals(DataStyle.DRINK, results.style);
        assertEquals(4, results.beans.size());
    }

    /**
     * CITY2 sync: content reply with the time range, packets by time, batch completion, then the
     * date node is saved and the merged step records reach the data listener.
     */
    @Test
    public void city2SyncDeliversTheStepRecords() throws Exception {
        DeviceSyncController controller = controller();
        PrefsStore.getInstance().setProject("CITY2");
        BluetoothState.setConnectedFlag(true);
        Results results = new Results();
        controller.addCompleteListener(results);

        watch.sent.clear();
        controller.submitCommand(new ContentRequest(DataStyle.STEP));
        // 18 five-minute records from start: two packets of nine.
        int start = 1700000000;
        receive(Action.REQUEST_ACTION_GET_CONTENT, content(0, start, 18));
        assertEquals(Action.REQUEST_ACTION_GET_DATA_BY_TIME, watch.sent.get(1));
        replayEighteenStepRecords();
        receive(Action.REQUEST_ACTION_SAVE_DATE_NODE, new byte[]{0, 0, 0, 0, 0, 1});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DataStyle.NONE, results.style);
        assertEquals(18, results.beans.size());
        assertEquals(start * 1000L, results.beans.get(0).getStartTime());
        assertEquals(5, results.beans.get(17).getmValue());
    }

    /** A CITY2 content reply for the records from start, five minutes apart; task 0 is step, 1 sleep. */
    private static byte[] content(int task, int start, int records) {
        byte[] content = new byte[21];
        content[4] = (byte) task;
        int[] fields = {start, start + records * 300, start};
        for (int f = 0; f < 3; f++) {
            for (int b = 0; b < 4; b++) content[8 + 4 * f + b] = (byte) (fields[f] >> (8 * b));
        }
        return content;
    }

    /** Two CITY2 packets of nine step records (value 5), the completion, then waits for the date node to be saved. */
    private static void replayEighteenStepRecords() throws InterruptedException {
        for (int index = 0; index < 2; index++) {
            byte[] packet = new byte[20];
            packet[0] = (byte) index;
            for (int i = 2; i < 20; i += 2) packet[i] = 5;
            receive(Action.REQUEST_ACTION_REPLAY_DATA, packet);
        }
        receive(Action.REQUEST_ACTION_UPDATE_DATA_COMPLETE, new byte[8]);
        for (int i = 0; i < 200 && !watch.sent.contains(Action.REQUEST_ACTION_SAVE_DATE_NODE); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** CITY2 sync of steps and sleep when the watch holds no sleep: the step records are still fetched. */
    @Test
    public void city2SyncOfStepsAndSleepFetchesTheStepsWhenSleepIsEmpty() throws Exception {
        DeviceSyncController controller = controller();
        PrefsStore.getInstance().setProject("CITY2");
        BluetoothState.setConnectedFlag(true);
        Results results = new Results();
        controller.addCompleteListener(results);

        watch.sent.clear();
        controller.submitCommand(new ContentRequest(DataStyle.NONE));
        int start = 1700000000;
        receive(Action.REQUEST_ACTION_GET_CONTENT, content(0, start, 18));
        receive(Action.REQUEST_ACTION_GET_CONTENT, content(1, start, 0));
        assertEquals(Action.REQUEST_ACTION_GET_DATA_BY_TIME, watch.sent.get(watch.sent.size() - 1));
        replayEighteenStepRecords();
        receive(Action.REQUEST_ACTION_SAVE_DATE_NODE, new byte[]{0, 0, 0, 0, 0, 1});
        receive(Action.REQUEST_ACTION_SAVE_DATE_NODE, new byte[]{0, 0, 0, 0, 0, 3});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DataStyle.NONE, results.style);
        assertEquals(18, results.beans.size());
    }
}
