package app.ota;

import com.smart.smartble.smartBle.BleDevice;

/**
 * Progress of one firmware upgrade, as OtaManager reports it to the screens.
 */
public interface BleEventListener {
    void onOtaPrepare(BleDevice bleDevice);

    void onOtaStart(BleDevice bleDevice);

    void onOtaProgress(BleDevice bleDevice, int total, int progress);

    void onOtaSuccess(BleDevice bleDevice, int code);

    void onOtaFail(BleDevice bleDevice, int code, String message);
}
