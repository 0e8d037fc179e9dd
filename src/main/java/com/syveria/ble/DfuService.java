/*
 * Supplies the Nordic DFU service class that DfuUpdater starts, plus a helper that raises the last
 * byte of a MAC string by ADDRESS_DIFF.
 */
package com.syveria.ble;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {

    public static final int ADDRESS_DIFF = 1;

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return null;
    }

    /**
     * 蓝牙地址最后一个字节加一（超过 FF 时回绕到 00）
     *
     * @param macAddr 蓝牙地址
     * @return 加一后的蓝牙地址
     */
    public static String incrementedDevAddr(String macAddr) {
        String prefix = macAddr.substring(0, 15);
        // Addition binds before the mask, so a last byte of FF gives 255+1=256, which masks to 0
        // and is formatted as 00.
        int suffixValue = Integer.valueOf(macAddr.substring(15), 16) + ADDRESS_DIFF & 0xFF;
        String suffix = String.format("%02X", Integer.valueOf(suffixValue));
        return prefix + suffix;
    }

}
