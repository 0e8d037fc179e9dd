/*
 * Connection and firmware-update states, each coded 110 plus its declaration position (CONNECTED
 * 110 to DFU_CITY2 122); toString returns that code.
 */
package com.syveria.ble.bluetooth.base;

public enum ConnState {

    CONNECTED(110), DISCONNECT(111),
    CONNECTING(112), CONNECTING_1(113), CONNECTING_2(114), CONNECTING_3(115),
    DFU_LIFE(116), DFU_MATE2(117), DFU_MCU(118), CONNECT_ERROR(119),
    DEV_ALREADY_CONNECT(120), DEV_DIFF_CONNECT(121), DFU_CITY2(122);
    private int code;

    ConnState(int code) {
        this.code = code;
    }

    @Override public String toString() {
        return String.valueOf(code);
    }
}
