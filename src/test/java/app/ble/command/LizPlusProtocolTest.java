/*
 * Checks LIZ_PLUS frame building and reply handling. Frames start with 85 (0x55), then a length
 * that counts the bytes after the sequence byte, then the sequence number set by resetDevice. The
 * second test feeds a reply to BleService and checks that it reaches the queued request's
 * callback. The After step puts the sequence back to 0 and the shared project back to P600C, since
 * the second test changes the project.
 */
package app.ble.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

import app.callback.ValueCallback;
import ble.connect.ConnectOptions;
import ble.device.DeviceBattery;
import ble.device.DeviceHandlerManager;
import ble.manager.BleManagerFacade;
import ble.manager.BleStackReset;
import blelog.CommandResult;
import command.Command;
import device.core.PrefsStore;
import device.core.ProtocolSelector;

/** LIZ_PLUS bottle 0x55 frames: what its presenter sends, and a reply that comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LizPlusProtocolTest {

    @After
    public void restoreSequenceAndModel() {
        new SmartCommandEncoder().resetDevice(0);
        PrefsStore.init(RuntimeEnvironment.getApplication());
        PrefsStore.getInstance().setProject("P600C");
    }

    @Test
    public void framesCarryLengthSequenceAndLittleEndianSeconds() {
        // Sequence 3 appears in byte 2 of both frames built below.
        new SmartCommandEncoder().resetDevice(3);
        DataPresenter presenter = new DataPresenter();

        Command time = presenter.buildSmartAction(Action.REQUEST_ACTION_SET_MCU_TIME, new Date(1_000_500L), 8, 1);
        // 1,000,500 ms gives 1000 s, which is 0x03E8, written little-endian as 232, 3, 0, 0 in
        // bytes 6 to 9 with the 500 ms dropped. Then 8 and 1 follow, and the length 9 counts bytes
        // 3 to 11.
        assertArrayEquals(new byte[]{85, 9, 3, 4, 0, 0, (byte) 232, 3, 0, 0, 8, 1}, time.getData());
        assertEquals("6e400002-b5a3-f393-e0a9-e50e24dcca9e", time.getCharacteristicUuid());

        ConnectOptions options = new ConnectOptions.ConnectOptionsBuilder().setAutoScan(true).build();
        Command auth = presenter.buildSmartAction(Action.REQUEST_ACTION_AUTHORIZATION, options);
        // Length 5 counts the five bytes after the sequence byte.
        assertArrayEquals(new byte[]{85, 5, 3, 2, 6, 0, 1, 0}, auth.getData());
    }

    @Test
    public void waterTemperatureReplyAnswersItsRequest() {
        BleStackReset.init(RuntimeEnvironment.getApplication());
        PrefsStore.getInstance().setProject("LIZ_PLUS");
        // LIZ_PLUS is stored as the project before the protocol is dispatched.
        ProtocolSelector.dispatchProtocol(BleManagerFacade.getBleEnv(), BleManagerFacade.getLeManager(), false);
        DeviceHandlerManager.getInstance(BleManagerFacade.getBleEnv());
        BleService service = Robolectric.buildService(BleService.class).create().get();

        DeviceBattery[] temperature = new DeviceBattery[1];
        Command request = new DataPresenter().buildSmartAction(Action.REQUEST_ACTION_GET_WATER_TEMPERATURE);
        request.setCallback(new ValueCallback<DeviceBattery>() {
            @Override
            public void onStart(CommandResult result) {
            }

            @Override
            public void onResult(CommandResult result, DeviceBattery value) {
                temperature[0] = value;
            }
        });
        // The reply is checked against this queue, which holds only the request.
        Queue<Command> queue = new LinkedList<>();
        queue.add(request);
        // the request's command bytes 5, 4 come back with 1 in byte 5 and 36 degrees in byte 6
        service.onQueueData(queue, new byte[]{85, 4, 0, 5, 4, 1, 36}, "6e400003-b5a3-f393-e0a9-e50e24dcca9e");

        assertEquals(36, temperature[0].getTemperature());
        // The answered request has been removed from the queue.
        assertTrue(queue.isEmpty());
    }
}
