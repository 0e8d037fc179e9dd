/*
 * Calls PacketInfoHandler's version and battery handlers directly with hand-built CITY2 reply
 * commands and reads, through Capture, the value each handler passes to the command's callback.
 */
package ble.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.smart.smartble.event.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.callback.ValueCallback;
import blelog.CommandResult;
import command.Command;

/** CITY2 version and battery replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PacketInfoHandlerTest {

    /**
     * Holds the value passed to onResult; it stays null when the handler delivers nothing.
     */
    private static class Capture<T> implements ValueCallback<T> {
        T value;

        @Override
        public void onStart(CommandResult cr) {
        }

        @Override
        public void onResult(CommandResult cr, T result) {
            value = result;
        }
    }

    /**
     * Wraps a frame in a command as a reply would arrive, carrying the callback the handler
     * reports to.
     */
    private static Command reply(Action action, byte[] data, ValueCallback<?> callback) {
        Command command = new Command.BleRequestBuilder().action(action).data(data).build();
        command.setCallback(callback);
        return command;
    }

    @Test
    public void versionComesFromBytesSixToEight() {
        Capture<DeviceInfo> version = new Capture<>();
        new PacketInfoHandler(null, null).handleVersion(
                reply(Action.REQUEST_ACTION_REQUEST_VERSION, new byte[]{85, 6, 0, 2, 3, 1, 1, 2, 3}, version));
        assertEquals("V1.2.3", version.value.getVersionName());

        // A frame one byte shorter, without the third version byte, leaves the callback with no
        // DeviceInfo.
        Capture<DeviceInfo> shortReply = new Capture<>();
        new PacketInfoHandler(null, null).handleVersion(
                reply(Action.REQUEST_ACTION_REQUEST_VERSION, new byte[]{85, 5, 0, 2, 3, 1, 1, 2}, shortReply));
        assertNull(shortReply.value);
    }

    @Test
    public void batteryLevelsMapToPercentages() {
        // Levels 0, 1 and 2 map to 20, 65 and 100 percent, while a larger byte such as 80 is taken
        // as the percentage itself.
        int[][] cases = {{0, 20}, {1, 65}, {2, 100}, {80, 80}};
        for (int[] c : cases) {
            Capture<BatteryInfo> battery = new Capture<>();
            new PacketInfoHandler(null, null).handleElectricity(
                    reply(Action.REQUEST_ACTION_GET_ELECTRICITY, new byte[]{85, 4, 0, 2, 5, 1, (byte) c[0]}, battery));
            assertEquals(c[1], battery.value.getBattery());
        }
    }
}
