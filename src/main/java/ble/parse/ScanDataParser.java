/*
 * Static helpers that turn scan payloads into values: a weight from hex-encoded ASCII digits, a
 * type tag from a scan result's name and advertised data, and centimetres from inches, with each
 * number truncated by ROUND_DOWN.
 */
package ble.parse;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.qingniu.qnble.scanner.ScanResult;

import app.constants.ServiceUuids;

import java.math.BigDecimal;
import java.util.List;

public class ScanDataParser {

    /**
     * Each hex pair becomes one character, so scaleData must have even length and decode to digits
     * before a point is inserted. For example, "3031323435" gives "01245": unitSettings 0 makes
     * "012.45" and returns 12.4, while any other value makes "01.245" and returns 1.24.
     */
    public static Double parseWeight(String scaleData, int unitSettings) {

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < scaleData.length(); i += 2) {
            String s = scaleData.substring(i, i + 2);
            stringBuilder.append((char) Integer.parseInt(s, 16));
        }
        double tag = 0;
        if (unitSettings == 0) {
            stringBuilder.insert(3, ".");
            String a = stringBuilder.toString();
            BigDecimal decimal = new BigDecimal(a);
            tag = decimal.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
        } else {
            stringBuilder.insert(2, ".");
            String a = stringBuilder.toString();
            BigDecimal decimal = new BigDecimal(a);
            tag = decimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        }
        return tag;

    }

    public static String getScanTag(ScanResult scanResult) {
        if ("SPC007".equals(scanResult.c().getName())) {
            return "0001";
        } else if ("QN-Tape".equals(scanResult.c().getName())) {
            SparseArray<byte[]> strings = scanResult.g().g();
            List<ParcelUuid> list = scanResult.g().k();
            // Only a QN-Tape that advertises SERVICE_UUID reads the first SparseArray entry, whose
            // first two bytes become four uppercase hex digits; for example, 0x00 0x02 gives
            // "0002", and missing or short data gives an empty tag.
            if (list != null && list.contains(new ParcelUuid(ServiceUuids.SERVICE_UUID))) {
                if (strings != null && strings.size() > 0) {
                    byte[] tape = strings.valueAt(0);
                    if (tape != null && tape.length > 1)
                        return String.format("%02X%02X", tape[0], tape[1]);
                }
                return "";
            }
            // 未带服务 UUID 的 QN-Tape 按默认类型处理
            return "0001";
        }
        return "";

    }

    /**
     * Example: 3.0 inches gives 7.62, which is truncated to 7.6.
     */
    public static Double inchesToCm(Double length) {
        BigDecimal decimal = BigDecimal.valueOf(length * 2.54);
        return decimal.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
    }
}
