/*
 * Checks that the dispatcher turns link notifications into upgrade callbacks on its listeners,
 * that a listener added twice still hears each event once, and that a removed listener hears
 * nothing more.
 */
package app.ota;

import static org.junit.Assert.assertEquals;

import com.smart.smartble.smartBle.BleDevice;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import command.Command;

public class BleEventDispatcherTest {

    /**
     * Records each callback as a short string, so both order and arguments are compared in one
     * assertion.
     */
    private static class Recorder implements BleEventListener {
        final List<String> events = new ArrayList<>();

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
            events.add("progress " + progress + "/" + total);
        }

        @Override
        public void onOtaSuccess(BleDevice bleDevice, int code) {
            events.add("success " + code);
        }

        @Override
        public void onOtaFail(BleDevice bleDevice, int code, String message) {
            events.add("fail " + code + " " + message);
        }
    }

    /** The upgrade's steps reach each screen once, in order, until it stops listening. */
    @Test
    public void upgradeEventsReachEachListenerOnce() {
        // The constructor gets null and handleCommand does nothing, so only the notify calls below
        // produce events, each with a null device.
        BleEventDispatcher dispatcher = new BleEventDispatcher(null) {
            @Override
            public void handleCommand(Command command) {
            }
        };
        Recorder recorder = new Recorder();
        dispatcher.addOtaListener(recorder);
        // A second add of the same listener must not double its events: the expected list has each
        // event once.
        dispatcher.addOtaListener(recorder);

        // Connecting maps to onOtaStart, so "start" is expected first, not "prepare".
        dispatcher.notifyConnected(null);
        dispatcher.notifyProgress(null, 100, 40);
        dispatcher.notifyError(null, 4, "ERROR_CANCEL_OTA");
        dispatcher.removeOtaListener(recorder);
        // This comes after removal, so it adds nothing to the recorder.
        dispatcher.notifyStateChanged(null, 0);

        List<String> expected = new ArrayList<>();
        expected.add("start");
        expected.add("progress 40/100");
        expected.add("fail 4 ERROR_CANCEL_OTA");
        assertEquals(expected, recorder.events);
    }
}
