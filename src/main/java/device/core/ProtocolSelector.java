/*
 * Picks the protocol handler, parser and data handler for the connected device and stores all
 * three back into the given BluetoothState. The model checks go through DeviceModels, which reads
 * the saved project name, and the order of those checks decides the result. With nonSmHandler true
 * the current handler is kept when it already has the wanted type; with false new objects are
 * built every time.
 */
package device.core;

import androidx.annotation.NonNull;

import app.ble.command.LizPlusParser;
import app.ble.command.LizPlusProtocol;
import app.ble.protocol.BleCommandHandler;
import app.ble.protocol.CommandParser;
import command.BleCodec;
import app.data.DataHandler;
import app.data.DefaultDataHandler;
import ble.base.BaseBleHandler;

import com.smart.smartble.smartBle.BleHelper;

import device.protocol.SmartActionOperator;
import device.protocol.SmartActionSender;

/**
 * Selects the protocol handler, data handler and parser for the current device model.
 */
public class ProtocolSelector {

    public static void dispatchProtocol(@NonNull BluetoothState state,
                                        BleHelper bleHelper,
                                        boolean nonSmHandler) {
        BaseBleHandler protocolHandler = state.getProtocol();
        DataHandler dataHandler = state.getDataHandler();
        BleCodec dataParser = state.getParser();

        // Reuse path: if the existing handler already has the wanted class, all three current
        // objects are written back unchanged, including a null parser or data handler.
        if (nonSmHandler) {
            if (DeviceModels.isP600CCurrent()) {
                if (protocolHandler == null || !(protocolHandler instanceof SmartActionSender)) {
                    protocolHandler = new SmartActionSender(bleHelper);
                    dataParser = new SmartActionOperator();
                    dataHandler = new DefaultDataHandler();
                }
            } else if (DeviceModels.isP600C()) {
                if (protocolHandler == null || !(protocolHandler instanceof BleCommandHandler)) {
                    protocolHandler = new BleCommandHandler(bleHelper);
                    dataParser = new CommandParser();
                    dataHandler = new DefaultDataHandler();
                }
            } else if (DeviceModels.isLizPlus()) {
                if (protocolHandler == null || !(protocolHandler instanceof LizPlusProtocol)) {
                    protocolHandler = new LizPlusProtocol(bleHelper);
                    dataParser = new LizPlusParser();
                    dataHandler = new DefaultDataHandler();
                }
            } else {
                if (protocolHandler == null || !(protocolHandler instanceof SmartActionSender)) {
                    protocolHandler = new SmartActionSender(bleHelper);
                    dataParser = new SmartActionOperator();
                    dataHandler = new DefaultDataHandler();
                }
            }
        } else {
            // New instances replace the current ones on every call, even when they would be of the
            // same types.
            if (DeviceModels.isP600CCurrent()) {
                protocolHandler = new SmartActionSender(bleHelper);
                dataHandler = new DefaultDataHandler();
                dataParser = new SmartActionOperator();
            } else if (DeviceModels.isCity2()) {
                protocolHandler = new BleCommandHandler(bleHelper);
                dataParser = new CommandParser();
                dataHandler = new DefaultDataHandler();
            } else if (DeviceModels.isLizPlus()) {
                protocolHandler = new LizPlusProtocol(bleHelper);
                dataParser = new LizPlusParser();
                dataHandler = new DefaultDataHandler();
            } else {
                protocolHandler = new SmartActionSender(bleHelper);
                dataHandler = new DefaultDataHandler();
                dataParser = new SmartActionOperator();
            }
        }

        state.setProtocol(protocolHandler);
        state.setDataHandler(dataHandler);
        state.setParser(dataParser);
    }
}
