/*
 * Robolectric tests of OtaManager, reached as the OTA helper of the BleManagerFacade singleton.
 * The MCU tests reset the stack, pick P3006, set the connected flag and install a SentLog recorder
 * as the protocol. They then start an upgrade from a folder or a zip, feed the watch's replies
 * through the environment's data handler, and check each recorded command and listener event.
 * Another test switches the stored project and checks which strategy getStrategy returns. tearDown
 * clears the project and resets the stack, because both live in process-wide singletons.
 */
package com.smart.otacomponent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleDevice;

import org.junit.After;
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
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.ota.BleEventListener;
import app.ota.BleOtaController;
import app.ota.BleOtaControllerLite;
import app.ota.DfuOtaController;
import app.ota.DfuUpgradeController;
import app.ota.OtaStepHandler;
import app.ota.OtaTaskHandler;
import ble.manager.BleManagerFacade;
import ble.manager.BleStackReset;
import command.Command;
import device.SentLog;
import device.core.BluetoothState;
import device.core.PrefsStore;
import ota.ApiRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtaManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clearing the stored project and rebuilding the stack keeps one test's model and recorder
        // from leaking into the next.
        PrefsStore.getInstance().setProject(null);
        BleStackReset.init(RuntimeEnvironment.getApplication());
    }

    private static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /**
     * Builds a command the way a watch reply arrives: an action plus its raw payload.
     */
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
        // The connected flag is static, so it is set on the class rather than on the environment
        // fetched below.
        BluetoothState.setConnectedFlag(true);
        SentLog link = new SentLog();
        BluetoothState state = BleManagerFacade.getBleEnv();
        state.setProtocol(link);
        // The manager under test is the facade's own helper, so it shares the environment whose
        // protocol was just replaced.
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
        // head.bin holds the header that goes out first. main.bin holds the 35-byte body with the
        // values 1..35, so the contents of each chunk can be recognised.
        write(new File(dir, "head.bin"), new byte[]{7, 9});
        byte[] firmware = new byte[35];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (i + 1);
        }
        write(new File(dir, "main.bin"), firmware);

        // Starting from a folder sends the header straight away, with its bytes as the only
        // argument.
        ota.startMcuPath(app, new OTAMode(dir.getPath(), OTAMode.Type.MCU));
        assertEquals(Action.REQUEST_ACTION_ASK_MCU_FILE, link.sent.get(0));
        assertArrayEquals(new byte[]{7, 9}, (byte[]) link.args.get(0)[0]);

        // The watch's start reply makes the manager answer with the body length, 35.
        state.getDataHandler().dispatch(reply(Action.REQUEST_ACTION_START_OTA, new byte[0]));
        assertEquals(Action.REQUEST_ACTION_REPLAY_FILE_LENGTH, link.sent.get(1));
        assertEquals(35, link.args.get(1)[0]);

        // Bytes 5..8 ask for offset 32, the third 16-byte chunk.
        state.getDataHandler().dispatch(reply(Action.REQUEST_ACTION_ASK_FILE_DATA, new byte[]{0, 0, 0, 0, 0, 32, 0, 0, 0}));
        // Advances the main looper's clock by 20 ms, so work posted with a short delay runs before
        // the third command is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(Action.REQUEST_ACTION_ASK_FILE_DATA, link.sent.get(2));
        // Chunk index 2 is offset 32 divided by the 16-byte chunk size.
        assertEquals(2, link.args.get(2)[0]);
        // The third chunk spans offsets 32..47, but only 32..34 exist and hold 33, 34 and 35. The
        // other 13 bytes stay zero, so the last chunk is padded to the full 16 bytes.
        byte[] lastChunk = new byte[16];
        lastChunk[0] = 33;
        lastChunk[1] = 34;
        lastChunk[2] = 35;
        assertArrayEquals(lastChunk, (byte[]) link.args.get(2)[1]);

        // The end reply finishes the upgrade and is expected to report success code 0.
        state.getDataHandler().dispatch(reply(Action.REQUEST_ACTION_SET_OTA_END, new byte[0]));

        // The expected sequence has no start event. The value 66 agrees with chunk index 2 of 3
        // chunks (2 * 100 / 3 in integer division), and 100 arrives with the end reply.
        List<String> expected = new ArrayList<>();
        expected.add("prepare");
        expected.add("progress 66");
        expected.add("progress 100");
        expected.add("success 0");
        assertEquals(expected, events);
    }

    /**
     * A P3006 MCU upgrade from a firmware zip whose files sit in a folder of their own, with no
     * folder entries: it is unpacked into the OTA folder and the header goes out as from a folder.
     */
    @Test
    public void mcuUpgradeFromAZipSendsItsHeader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BleStackReset.init(app);
        PrefsStore.getInstance().setProject("P3006");
        BluetoothState.setConnectedFlag(true);
        SentLog link = new SentLog();
        BleManagerFacade.getBleEnv().setProtocol(link);
        OtaManager ota = BleManagerFacade.getInstance().getOtaHelper();
        // Synchronized because the failure callback can run on the unpacking thread while the test
        // thread reads the list.
        List<String> failures = Collections.synchronizedList(new ArrayList<>());
        ota.addOtaListener(new BleEventListener() {
            @Override
            public void onOtaPrepare(BleDevice bleDevice) {
            }

            @Override
            public void onOtaStart(BleDevice bleDevice) {
            }

            @Override
            public void onOtaProgress(BleDevice bleDevice, int total, int progress) {
            }

            @Override
            public void onOtaSuccess(BleDevice bleDevice, int code) {
            }

            @Override
            public void onOtaFail(BleDevice bleDevice, int code, String message) {
                failures.add(code + " " + message);
            }
        });
        File zip = tmp.newFile("firmware.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Entries sit under p3006/ with no directory entry of their own, so the unpacking step
            // has to create that parent folder itself.
            out.putNextEntry(new ZipEntry("p3006/head.bin"));
            out.write(new byte[]{7, 9});
            out.putNextEntry(new ZipEntry("p3006/main.bin"));
            // The body is 35 zero bytes; only the header is checked in this test.
            out.write(new byte[35]);
        }

        ota.startMcuPath(app, new OTAMode(zip.getPath(), OTAMode.Type.MCU));
        // The zip is unpacked on a background thread, and the upgrade starts on the main thread.
        for (int i = 0; i < 50 && link.sent.isEmpty() && failures.isEmpty(); i++) {
            // The loop polls up to 50 times at 100 ms, about five seconds, until a command is sent
            // or a failure is reported. It idles the main looper on each round so the start posted
            // there can run.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Comparing against an empty list puts any failure messages into the assertion output.
        assertEquals(new ArrayList<String>(), failures);
        assertEquals(Action.REQUEST_ACTION_ASK_MCU_FILE, link.sent.get(0));
        assertArrayEquals(new byte[]{7, 9}, (byte[]) link.args.get(0)[0]);
    }

    /**
     * Sets the stored project and returns the class of the strategy OtaManager picks. The project
     * is read from PrefsStore, not passed to getStrategy.
     */
    private static Class<?> strategyFor(OtaManager ota, String project) {
        PrefsStore.getInstance().setProject(project);
        return ota.getStrategy().getClass();
    }

    /** Each watch model upgrades through its own strategy; a model with none keeps the last one. */
    @Test
    public void eachModelGetsItsOtaStrategy() {
        BleStackReset.init(RuntimeEnvironment.getApplication());
        OtaManager ota = BleManagerFacade.getInstance().getOtaHelper();
        assertEquals(BleOtaController.class, strategyFor(ota, "LIFE2"));
        assertEquals(BleOtaControllerLite.class, strategyFor(ota, "MATE2"));
        assertEquals(DfuOtaController.class, strategyFor(ota, "CITY2"));
        assertEquals(DfuUpgradeController.class, strategyFor(ota, "LIZ_PLUS"));
        assertEquals(OtaTaskHandler.class, strategyFor(ota, "P3014"));
        // The same model keeps the same strategy, and with it the state of a running upgrade.
        OtaStepHandler mcu = ota.getStrategy();
        PrefsStore.getInstance().setProject("P3006");
        assertSame(mcu, ota.getStrategy());
        assertEquals(ApiRequest.class, strategyFor(ota, "P600C"));
        // KILI follows P600C, so this holds whether KILI has a strategy of its own or keeps the
        // last one.
        assertEquals(ApiRequest.class, strategyFor(ota, "KILI"));
    }
}
