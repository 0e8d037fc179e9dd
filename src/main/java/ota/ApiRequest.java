package ota;

import app.ota.OtaTaskHandler;

/**
 * OTA strategy for P600C. ProtocolSelector gives P600C the same link as P3006/P3014
 * (device.protocol.SmartActionSender/SmartActionOperator), so the chunked MCU transfer runs the
 * same way; OtaManager hands it the firmware path unzipped.
 */
public class ApiRequest extends OtaTaskHandler {
}
