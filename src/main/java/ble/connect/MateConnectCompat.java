package ble.connect;

import androidx.annotation.NonNull;

import app.util3.ByteArrays;

import command.Command;
import ble.compat.ConnectCompat;

/**
 * 针对 p600c
 */

public class MateConnectCompat implements ConnectCompat {


    /**
     * 处理设备返回信息
     * 适配 {@link ByteArrays#toIntBigEndian(byte)}
     *
     * @param presenter profile
     * @param command   command with AUTHORIZATION
     */
    @Override
    public void onResponse(@NonNull BleConnectPresenter presenter, @NonNull Command command) {
        byte[] payload = command.getPayload();
        // Authorization passes only when byte 8 exists and equals 1. A reply of 8 bytes or fewer
        // reports failure.
        presenter.notifyAuthChanged(payload.length > 8 && ByteArrays.toIntBigEndian(payload[8]) == 1);
    }


}
