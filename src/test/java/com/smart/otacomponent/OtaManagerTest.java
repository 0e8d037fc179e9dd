package com.smart.otacomponent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.callback.ValueCallback;
import app.ota.BleEventListener;
import ble.base.BaseBleHandler;
import ble.manager.BleManagerFacade;
import ble.manager.BleStackReset;
import command.Command;
import device.core.BluetoothState;
import device.core.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtaManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Stands for the watch link: keeps what the OTA strategy sends. */
    private static class LinkRecorder extends BaseBleHandler {
        final List<Action> actions = new ArrayList<>();
        final List<Object[]> args = new ArrayList<>();

        LinkRecorder() {
            super(null);
        }

        @Override
        public Command request(Action action, ValueCallback valueCallback, Object... object) {
            return send(action, object);
        }

        @Override
        public Command send(Action action, Object... object) {
            actions.add(action);
            args.add(object);
            return null;
        }
    }

    private static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static Command reply(Action action, byte[] data) {
        return new Command.BleRequestBuilder().action(action).data(data).build();
    }

    /**
     * A P3006 MCU upgrade: the header goes out first, each chunk the watch asks for follows, and
     * the watch's end reply reports success. The replies reach OtaManager through the link's data
     * handler, as BleService hands them on.
     */
    @Test
    public void mcuUpgradeSendsTheChunksTheWatchAsksFor() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        BleStackReset.init(app);
        PrefsStore.getInstance().setProject("P3006");
        BluetoothState.setConnectedFlag(true);
        LinkRecorder link = new LinkRecorder();
        BluetoothState state = BleManagerFacade.getBleEnv();
        state.setProtocol(link);
        OtaManager ota = BleManagerFacade.getInstance().getOtaHelper();
        List<String> events = new ArrayList<>();
        ota.addOtaListener(new BleEventListener() {
            @Override
            public void onOtaPrepare(BleDevice bleDevice) {
                events.add("prepare");
            }

            @Override
            public void onOtaStart(BleDevice bleDevice) {
                events.add("start");
            }

            @Override
            public void onOtaProgress(BleDevice bleDevice, int total, int progress) {
                events.add("progress " + progress);
            }

            @Override
            public void onOtaSuccess(BleDevice bleDevice, int code) {
                events.add("success " + code);
            }

            @Override
            public void onOtaFail(BleDevice bleDevice, int code, String message) {
                events.add("fail " + code);
            }
        });
        File dir = tmp.newFolder("fw");
        write(new File(dir, "head.bin"), new byte[]{7, 9});
        byte[] firmware = new byte[35];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (i + 1);
        }
        write(new File(dir, "main.bin"), firmware);

        ota.startMcuPath(app, new OTAMode(dir.getPath(), OTAMode.Type.MCU));
        assertEquals(Action.REQUEST_ACTION_ASK_MCU_FILE, link.actions.get(0));
        assertArrayEquals(new byte[]{7, 9}, (byte[]) link.args.get(0)[0]);

        state.getDataHandler().dispatch(reply(Action.REQUEST_ACTION_START_OTA, new byte[0]));
        assertEquals(Action.REQUEST_ACTION_REPLAY_FILE_LENGTH, link.actions.get(1));
        assertEquals(35, link.args.get(1)[0]);

        // Bytes 5..8 ask for offset 32, the third 16-byte chunk.
        state.getDataHandler().dispatch(reply(Action.REQUEST_ACTION_ASK_FILE_DATA, new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0}));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(Action.REQUEST_ACTION_ASK_FILE_DATA, link.actions.get(2));
        assertEquals(2, link.args.get(2)[0]);
        byte[] lastChunk = new byte[16];
        lastChunk[0] = 33;
        lastChunk[1] = 34;
        lastChunk[2] = 35;
        assertArrayEquals(lastChunk, (byte[]) link.args.get(2)[1]);

        state.getDataHandler().dispatch(reply(Action.REQUEST_ACTION_SET_OTA_END, new byte[0]));

        List<String> expected = new ArrayList<>();
        expected.add("prepare");
        expected.add("progress 66");
        expected.add("progress 100");
        expected.add("success 0");
        assertEquals(expected, events);
    }
}
