/*
 * Sets the model to P600C, selects its protocol, registers a key listener and creates BleService
 * through Robolectric. Five switch frames are then handed to the service as data arriving on A801,
 * and the listener must see four keys in order. The listener sits in a shared registry, so it is
 * removed and the model reset after each test.
 */
package music.control;

import static org.junit.Assert.assertEquals;

import com.smart.smartble.smartBle.BleService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.callbacks.CameraEventListener;
import ble.manager.BleManagerFacade;
import ble.manager.BleStackReset;
import device.core.PrefsStore;
import device.core.ProtocolSelector;

/** P600C music keys: byte 8 of the watch's switch frames picks the track or the volume step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicServiceTest {

    /** The keys as the notification service receives them. */
    private static class Keys implements CameraEventListener {
        final List<String> pressed = new ArrayList<>();

        /**
         * Music keys arrive on these camera callbacks, and the labels are this test's names for
         * them.
         */
        @Override public void onOpened() { pressed.add("previous"); }
        @Override public void onClosed() { pressed.add("volume down"); }
        @Override public void onError() { pressed.add("next"); }
        @Override public void onPreviewStarted() { pressed.add("volume up"); }
        @Override public void onPhotoTaken() { pressed.add("pause"); }
    }

    private final Keys keys = new Keys();

    @After
    public void removeListenerAndModel() {
        // The listener lives in a static registry, so it is removed here, and the model is left at
        // P600C for later tests.
        MusicNotifier.ListenerRegistry.listeners.remove(keys);
        PrefsStore.getInstance().setProject("P600C");
    }

    /**
     * Builds a nine-byte '#' frame with device id 0 in byte 4, the sub-type in byte 7 and the key
     * in byte 8.
     */
    private static byte[] frame(int sub, int key) {
        return new byte[]{0x23, 1, 3, 0x31, 0, (byte) 128, 3, (byte) sub, (byte) key};
    }

    @Test
    public void switchFramesBecomeMusicKeys() {
        BleStackReset.init(RuntimeEnvironment.getApplication());
        PrefsStore.getInstance().setProject("P600C");
        // Picks the protocol for the project just set, so the service decodes the frames with it.
        ProtocolSelector.dispatchProtocol(BleManagerFacade.getBleEnv(), BleManagerFacade.getLeManager(), false);
        BleManagerFacade.getInstance().getSettings().addListener(keys);
        // create() runs the service's onCreate before any data is handed to it.
        BleService service = Robolectric.buildService(BleService.class).create().get();
        String a801 = "0000a801-0000-1000-8000-00805f9b34fb";

        // Each frame comes with an empty queue, so none of them can be paired with a sent command.
        service.onQueueData(new LinkedList<>(), frame(66, 0), a801);
        service.onQueueData(new LinkedList<>(), frame(66, 1), a801);
        service.onQueueData(new LinkedList<>(), frame(66, 2), a801);
        service.onQueueData(new LinkedList<>(), frame(67, 0), a801);
        service.onQueueData(new LinkedList<>(), frame(67, 1), a801);

        // Sub-type 66 with keys 0, 1 and 2 gives next, previous and volume up. Sub-type 67 with
        // key 0 gives volume down, and with key 1 gives no key at all.
        assertEquals(List.of("next", "previous", "volume up", "volume down"), keys.pressed);
    }
}
