// Stand-in for the QN (qingniu) BLE SDK's advertisement parser: only the members part D calls.
package com.qingniu.qnble.scanner;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ScanRecord {
    private static final String BASE_UUID_TAIL = "-0000-1000-8000-00805f9b34fb";

    private final SparseArray<byte[]> manufacturerData = new SparseArray<>();
    private final List<ParcelUuid> serviceUuids = new ArrayList<>();

    /** Parses the advertisement's length-type-value structures. */
    public static ScanRecord n(byte[] bytes) {
        ScanRecord record = new ScanRecord();
        // A null array gives an empty record in this stub, unlike Android's
        // ScanRecord.parseFromBytes, which returns null.
        if (bytes == null) {
            return record;
        }
        int i = 0;
        while (i < bytes.length) {
            int length = bytes[i] & 0xFF;
            if (length == 0 || i + length >= bytes.length) {
                break;
            }
            int type = bytes[i + 1] & 0xFF;
            int start = i + 2;
            int dataLength = length - 1;
            switch (type) {
                case 0x02:
                case 0x03:
                    for (int j = start; j + 1 < start + dataLength; j += 2) {
                        record.addUuid(String.format("0000%02x%02x", bytes[j + 1] & 0xFF, bytes[j] & 0xFF) + BASE_UUID_TAIL);
                    }
                    break;
                case 0x04:
                case 0x05:
                    for (int j = start; j + 3 < start + dataLength; j += 4) {
                        record.addUuid(String.format("%02x%02x%02x%02x", bytes[j + 3] & 0xFF, bytes[j + 2] & 0xFF,
                                bytes[j + 1] & 0xFF, bytes[j] & 0xFF) + BASE_UUID_TAIL);
                    }
                    break;
                case 0x06:
                case 0x07:
                    for (int j = start; j + 15 < start + dataLength; j += 16) {
                        StringBuilder hex = new StringBuilder();
                        for (int k = 15; k >= 0; k--) {
                            hex.append(String.format("%02x", bytes[j + k] & 0xFF));
                        }
                        String h = hex.toString();
                        record.addUuid(h.substring(0, 8) + "-" + h.substring(8, 12) + "-" + h.substring(12, 16)
                                + "-" + h.substring(16, 20) + "-" + h.substring(20));
                    }
                    break;
                case 0xFF:
                    if (dataLength >= 2) {
                        int company = (bytes[start] & 0xFF) | (bytes[start + 1] & 0xFF) << 8;
                        byte[] data = new byte[dataLength - 2];
                        System.arraycopy(bytes, start + 2, data, 0, data.length);
                        record.manufacturerData.put(company, data);
                    }
                    break;
                // Every other field type is skipped, so the local name, flags, TX power and
                // service data are not kept, unlike Android's ScanRecord, which exposes them.
                default:
                    break;
            }
            i += length + 1;
        }
        return record;
    }

    private void addUuid(String uuid) {
        serviceUuids.add(new ParcelUuid(UUID.fromString(uuid)));
    }

    /** Manufacturer data by company id. */
    public SparseArray<byte[]> g() {
        return manufacturerData;
    }

    /** Advertised service UUIDs. */
    public List<ParcelUuid> k() {
        return serviceUuids;
    }
}
