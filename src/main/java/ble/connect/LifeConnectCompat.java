/*
 * Reads the authorization response for two models. Only when the payload is exactly 20 bytes are
 * bytes 9 and 10 (little-endian) and byte 17 written to PrefsStore. The presenter reports
 * authorization as passed for every payload, including an empty one.
 */
package ble.connect;

import androidx.annotation.NonNull;

import app.util3.ByteArrays;

import command.Command;
import ble.compat.ConnectCompat;

import device.core.PrefsStore;

/**
 * 针对 P3006,P3014
 */

public class LifeConnectCompat implements ConnectCompat {
    /**
     * 处理设备返回信息<br>
     * 应答数据长度为 20 时保存运动目标和久坐间隔，然后通知认证通过
     *
     * @param presenter
     * @param command   应答数据 {@link Command#getPayload()}
     */
    @Override
    public void onResponse(@NonNull BleConnectPresenter presenter, @NonNull Command command) {
        byte[] payload = command.getPayload();
        if (20 == payload.length) {
            int sportTarget = ByteArrays.toIntLittleEndian(payload[9], payload[10]);
            int sitSpace = ByteArrays.toIntLittleEndian(payload[17]);
            PrefsStore.getInstance().setSportTarget(sportTarget);
            PrefsStore.getInstance().setSitSpace(sitSpace);
        }
        presenter.notifyAuthChanged(true);
    }

}
