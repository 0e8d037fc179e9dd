/*
 * Exercises three parts of the P600C protocol without a device. CommandPacketBuilder output is
 * compared byte for byte. DataPresenter must wrap an action in a Command holding the builder's
 * bytes and the A800 service. SmartActionOperator must classify incoming bytes by the
 * characteristic they arrived on, and pair a reply with a queued command.
 */
package device.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.smart.smartble.event.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedList;
import java.util.Queue;

import command.Command;

/** P600C '#' frames: encoding, the presenter's Command and the codec's decoding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class P600CProtocolTest {
    /**
     * Characteristic UUIDs in the Bluetooth base form. The '#' frames use A801, and the raw-data
     * case below uses A802.
     */
    private static final String A801 = "0000a801-0000-1000-8000-00805f9b34fb";
    private static final String A802 = "0000a802-0000-1000-8000-00805f9b34fb";

    @Test
    public void framesCarryLengthDeviceIdAndChecksum() {
        CommandPacketBuilder builder = new CommandPacketBuilder();
        // Device id 9 lands in byte 4, after 0x23, 1, the length 4 and 0x31. The length counts the
        // payload bytes 1, 0, 17, 1, and the checksum terms are 35, 0, 6, 50, 13, 4, 6, 22 and 9.
        builder.resetDevice(9);
        // checksum: sum of (b[i] ^ i) over all but the last byte = 145
        assertArrayEquals(new byte[]{35, 1, 4, 49, 9, 1, 0, 17, 1, (byte) 145}, builder.buildSetVibration(true));
        // Setting the id back to 0 keeps it out of the tests that follow.
        builder.resetDevice(0);
    }

    @Test
    public void presenterBuildsCommandThroughEncoderProxy() {
        Command command = new DataPresenter().buildSmartAction(Action.REQUEST_ACTION_GET_ELECTRICITY);
        assertEquals(Action.REQUEST_ACTION_GET_ELECTRICITY, command.getAction());
        // The command's data must equal what a fresh builder produces from buildGetBattery.
        assertArrayEquals(new CommandPacketBuilder().buildGetBattery(), command.getData());
        assertEquals("0000a800-0000-1000-8000-00805f9b34fb", command.getServiceUuid());
        assertEquals(A801, command.getCharacteristicUuid());
        // a wrong argument count yields the NONE fallback
        assertEquals(Action.NONE, new DataPresenter().buildSmartAction(Action.REQUEST_ACTION_AUTHORIZATION).getAction());
    }

    @Test
    public void operatorDecodesNotificationsAndMatchesReplies() {
        SmartActionOperator operator = new SmartActionOperator();
        byte[] auth = {0x23, 1, 2, 0x31, 7, 1, 1, 5};
        // An authorization frame for device 7, arriving on A801.
        assertEquals(Action.REQUEST_ACTION_AUTHORIZATION, operator.parseReceivedAction(new LinkedList<>(), auth, A801).getAction());
        byte[] raw = {0x11, 2, 3, 4, 5, 6, 7, 8};
        assertEquals(Action.REQUEST_ACTION_REPLAY_DATA, operator.parseReceivedAction(new LinkedList<>(), raw, A802).getAction());
        // The same bytes arriving on A801, where they do not begin with 0x23, give NONE.
        assertEquals(Action.NONE, operator.parseReceivedAction(new LinkedList<>(), raw, A801).getAction());

        Queue<Command> queue = new LinkedList<>();
        queue.add(new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_SET_TARGET)
                .data(new byte[]{0x23, 1, 4, 0x31, 7, 1, 0, 1, 0, 0}).build());
        // Only byte 4 differs between the two replies: 7 matches the queued command's 7, and 8
        // does not.
        assertTrue(operator.matchesReply(queue, new byte[]{0x23, 1, 1, 0x31, 7, 0, 0, 0}));
        assertFalse(operator.matchesReply(queue, new byte[]{0x23, 1, 1, 0x31, 8, 0, 0, 0}));
        // The reply takes its action from the matching queued command.
        Command reply = operator.createReplyAction(queue, new byte[]{0x23, 1, 1, 0x31, 7, 0, 0});
        assertEquals(Action.REQUEST_ACTION_SET_TARGET, reply.getAction());
    }
}
