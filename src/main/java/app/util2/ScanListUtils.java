/*
 * Static helpers for BLE scan lists: two linear duplicate checks and a byte-to-hex conversion.
 */
package app.util2;

import com.lefu.bluetooth.library.search.SearchResult;
import com.smart.smartble.smartBle.BleDevice;

import java.util.ArrayList;
import java.util.List;

public class ScanListUtils {

    public static boolean containsSearchResult(List<SearchResult> data, SearchResult result) {

        // Returns true at the first entry whose a() result equals that of result; an empty list
        // returns false without calling result.a().
        boolean ret = false;
        int size = data.size();
        if (size == 0)
            return ret;

        for (int i = 0; i < size; i++) {
            if (i > (size - 1))
                break;
            if (data.get(i).a().equals(result.a())) {
                ret = true;
                return ret;
            }
        }
        return ret;
    }

    public static boolean containsBleDevice(List<BleDevice> data, BleDevice result) {
        boolean ret = false;
        int size = data.size();

        if (size == 0)
            return ret;

        for (int i = 0; i < size; i++) {
            if (i > (size - 1))
                break;
            // Devices match by the address string of their underlying device, compared
            // case-sensitively with equals.
            if (data.get(i).getDevice().getAddress().equals(result.getDevice().getAddress())) {
                ret = true;
                return ret;
            }
        }
        return ret;
    }

    public static ArrayList<String> toHexList(byte[] b) {
        ArrayList<String> hexList = new ArrayList<>();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF gives the unsigned byte value, with no zero padding: byte -1
            // becomes ff and byte 10 becomes a.
            hexList.add(Integer.toHexString(0xFF & b[i]));
        }
        return hexList;
    }
}
