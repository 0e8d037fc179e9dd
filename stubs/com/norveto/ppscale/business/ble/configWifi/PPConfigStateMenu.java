// Stand-in for the PPScale SDK Wi-Fi setup states (vendor SDK, not served): called members only.
package com.norveto.ppscale.business.ble.configWifi;

public enum PPConfigStateMenu {
    CONFIG_STATE_SUCCESS,
    CONFIG_STATE_EXIT
}
