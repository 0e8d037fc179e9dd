package com.syveria.ble.util;

import android.bluetooth.BluetoothAdapter;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Reads the advertising structures of a scan record.
 */
public class ScanRecordParser {
    /**
     * Returns {128-bit service uuid, 16-bit service uuid, local name, manufacturer data as hex};
     * a part the record lacks is "". Null when there is no record.
     */
    public static String[] parseScanRecord(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        String[] result = {"", "", "", ""};
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            byte[] data = new byte[length - 1];
            System.arraycopy(scanRecord, index + 2, data, 0, data.length);
            switch (type) {
                case 0x02:
                case 0x03:
                    if (data.length >= 2 && result[1].isEmpty()) {
                        result[1] = String.format(Locale.US, "%02X%02X", data[1], data[0]);
                    }
                    break;
                case 0x06:
                case 0x07:
                    if (data.length >= 16 && result[0].isEmpty()) {
                        result[0] = uuid128(data);
                    }
                    break;
                case 0x08:
                case 0x09:
                    result[2] = new String(data, StandardCharsets.UTF_8).trim();
                    break;
                case 0xFF:
                    result[3] = ByteStringUtils.bytesToHex(data);
                    break;
                default:
                    break;
            }
            index += length + 1;
        }
        return result;
    }

    public static String adapterStateName(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                return "STATE_OFF";
            case BluetoothAdapter.STATE_TURNING_ON:
                return "STATE_TURNING_ON";
            case BluetoothAdapter.STATE_ON:
                return "STATE_ON";
            case BluetoothAdapter.STATE_TURNING_OFF:
                return "STATE_TURNING_OFF";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }

    // The first uuid of the list, which is sent little-endian.
    private static String uuid128(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (int i = 15; i >= 0; i--) {
            hex.append(String.format(Locale.US, "%02X", data[i] & 0xFF));
        }
        return hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
                + hex.substring(16, 20) + "-" + hex.substring(20, 32);
    }
}
