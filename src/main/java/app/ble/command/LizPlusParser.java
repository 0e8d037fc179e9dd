package app.ble.command;

import com.smart.smartble.event.Action;

import java.util.Queue;

import app.ble.protocol.CommandParser;
import command.Command;

/**
 * LIZ_PLUS notifications: CITY2's 0x55 frames, plus the water-temperature reply, which echoes
 * its request's command bytes 5, 4 with 1 in byte 5.
 */
public class LizPlusParser extends CommandParser {
    @Override
    public Command parseReceivedAction(Queue<Command> commands, byte[] bytes, String serviceUuid) {
        if (bytes != null && bytes.length >= 7 && bytes[3] == 5 && bytes[4] == 4 && bytes[5] == 1) {
            return new Command.BleRequestBuilder().data(bytes).action(Action.REQUEST_ACTION_GET_WATER_TEMPERATURE).build();
        }
        return super.parseReceivedAction(commands, bytes, serviceUuid);
    }
}
