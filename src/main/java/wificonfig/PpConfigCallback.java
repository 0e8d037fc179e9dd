package wificonfig;

import com.norveto.ppscale.business.ble.configWifi.PPConfigStateMenu;

/**
 * Told how a PP scale's Wi-Fi setup goes (ScaleMeasureManager.configWifiForTorre*). Callers
 * override onConfigState; the base does nothing.
 */
public class PpConfigCallback {

    public void onConfigState(PPConfigStateMenu state, String ssid) {
    }
}
