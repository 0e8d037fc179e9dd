package app.ble.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.smart.smartble.event.Action;
import com.smart.timecomponent.PointerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

/** CITY2 0x55 frames: encoding and decoding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class City2ProtocolTest {

    @Test
    public void framesCarryLengthSequenceAndLittleEndianValues() {
        CommandBuilder builder = new CommandBuilder();
        builder.resetDevice(7);
        assertArrayEquals(new byte[]{85, 5, 7, 14, 5, 0, 44, 1}, builder.buildSetIdList(Collections.singletonList(300)));
        builder.resetDevice(0);
    }

    @Test
    public void pointerControlCarriesThePosition() {
        // a reset of the minute hand turning left, as City2TimeActivity sends it
        PointerInfo info = new PointerInfo(10, PointerInfo.Pointer.MINUTE);
        info.setChecked(true);
        info.setPosition(1);
        byte[] frame = new CommandBuilder().buildGetPointer(info);
        assertArrayEquals(new byte[]{1, 10, 1, 0}, Arrays.copyOfRange(frame, 6, 10));
    }

    @Test
    public void parserMapsFramesToActions() {
        CommandParser parser = new CommandParser();
        String write = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
        assertEquals(Action.REQUEST_ACTION_GET_ELECTRICITY,
                parser.parseReceivedAction(new LinkedList<>(), new byte[]{85, 4, 0, 2, 5, 1, 2}, write).getAction());
        assertEquals(Action.REQUEST_ACTION_AUTHORIZATION,
                parser.parseReceivedAction(new LinkedList<>(), new byte[]{85, 4, 0, 2, 6, 2, 0}, write).getAction());
        assertEquals(Action.REQUEST_ACTION_REPLAY_DATA,
                parser.parseReceivedAction(new LinkedList<>(), new byte[]{1, 2}, "6e400004-b5a3-f393-e0a9-e50e24dcca9e").getAction());
        assertEquals(Action.NONE, parser.parseReceivedAction(new LinkedList<>(), new byte[]{85, 2, 0}, write).getAction());
    }
}
