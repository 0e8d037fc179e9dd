// Stand-in for the lefu Bluetooth library (com.lefu.bluetooth.library.search.SearchResult): one device a search found.
package com.lefu.bluetooth.library.search;

public class SearchResult {
    /** The signal strength. */
    public int b;
    private final String address;
    private final String name;

    public SearchResult(String address, String name, int rssi) {
        this.address = address;
        this.name = name;
        this.b = rssi;
    }

    /** The MAC address. */
    public String a() {
        return address;
    }

    /** The advertised name. */
    public String b() {
        return name;
    }
}
