/*
 * Base for a scanned Bluetooth device entry keyed by its MAC, upper-cased at construction. It
 * takes a BleClient from BleClientProvider to report the bond state. Entries are built from a raw
 * MAC, or from a SearchResult that also supplies the MAC and is kept.
 */
package scan;

import android.text.TextUtils;

import com.lefu.bluetooth.library.search.SearchResult;

import ble.BleClient;
import provider.BleClientProvider;

public abstract class DeviceItem {
    protected String mac;

    /**
     * Obtained from BleClientProvider at construction. isPaired treats a null client as not
     * paired.
     */
    protected BleClient deviceProfile;

    protected String name = "";
    protected String alias = "";
    protected SearchResult searchResult;

    public DeviceItem(String mac) {
        // Upper-casing makes the same address compare equal whatever case the source used. A null
        // MAC throws here.
        this.mac = mac.toUpperCase();
        this.deviceProfile = BleClientProvider.get();
    }

    public DeviceItem(SearchResult searchResult) {
        // Chains to the MAC constructor first, so the MAC is normalized and the client is set
        // before the result is stored.
        this(searchResult.a());
        this.searchResult = searchResult;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Returns false when there is no client, the client is not enabled, or the MAC is empty,
     * before querying any state.
     */
    public boolean isPaired() {
        if (deviceProfile == null) return false;
        if (!this.deviceProfile.isEnabled()) return false;
        if (TextUtils.isEmpty(mac)) {
            return false;
        }

        int bondState = deviceProfile.getState(mac);
        // Only state value 2 counts as paired; every other state gives false.
        return bondState == 2;
    }
}
