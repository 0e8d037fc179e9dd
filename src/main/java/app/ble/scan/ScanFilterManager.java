/*
 * Process-wide holder for the scan filters that the scanners read at start or on each result, plus
 * the any-match test used when matching in software.
 */
package app.ble.scan;

import com.qingniu.qnble.scanner.ScanFilter;
import com.qingniu.qnble.scanner.ScanResult;

import java.util.List;

public class ScanFilterManager {

    private List<ScanFilter> filters;

    private ScanFilterManager() {
    }

    public static ScanFilterManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * May return null; the scanners shown treat null and empty alike.
     */
    public List<ScanFilter> getFilters() {
        return filters;
    }

    /**
     * Returns true at the first filter whose j check accepts the result; an empty list gives
     * false.
     */
    public boolean matchesAny(List<ScanFilter> filters, ScanResult scanResult) {
        for (ScanFilter scanFilter : filters) {
            if (scanFilter.j(scanResult)) {
                return true;
            }
        }
        return false;
    }

    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, which happens on the first getInstance call.
         */
        private static ScanFilterManager instance = new ScanFilterManager();
    }
}
