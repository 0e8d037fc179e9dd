/*
 * Makes a P3006 watch object and hands it to DeviceManager, then makes a second one for another
 * address and hands that over too. A listener is added to the second object only, and an OTA
 * update is started while BluetoothState reports no connection. The failure callback must fire
 * exactly once, with the disconnect error text.
 */
package device;

import static org.junit.Assert.assertEquals;

import com.smart.otacomponent.OTAMode;
import com.smart.smartble.smartBle.BleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ota.BleEventListener;
import device.core.BluetoothState;
import device.core.DeviceManager;

/** Switching watches: the watch object made for the new one takes over the events of the old. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceFactoryTest {

    @Test
    public void afterASwitchEachUpdateEventReachesTheListenersOnce() {
        // From here on, requests are recorded by SentLog rather than sent to a watch.
        SentLog.install("P3006");
        // The flag is cleared before either device exists, so the startOta call below meets a
        // disconnected state.
        BluetoothState.setConnectedFlag(false);
        // This first object is replaced right after, so the update runs on a watch object that
        // took over from another.
        DeviceManager.getInstance().setDevice(DeviceFactory.createDevice("AA:BB:CC:DD:EE:05", "P3006"));
        AbstractWatchDevice device = DeviceFactory.createDevice("AA:BB:CC:DD:EE:06", "P3006");
        DeviceManager.getInstance().setDevice(device);

        List<String> failures = new ArrayList<>();
        device.addDeviceEventListener(new BleEventListener() {
            // Only onOtaFail records anything, so prepare, start, progress or success events pass
            // unseen and the test checks failures alone.
            @Override
            public void onOtaPrepare(BleDevice bleDevice) {
            }

            @Override
            public void onOtaStart(BleDevice bleDevice) {
            }

            @Override
            public void onOtaProgress(BleDevice bleDevice, int total, int progress) {
            }

            @Override
            public void onOtaSuccess(BleDevice bleDevice, int code) {
            }

            @Override
            public void onOtaFail(BleDevice bleDevice, int code, String message) {
                failures.add(message);
            }
        });
        // the watch has gone away, so the update it is asked for fails at once
        device.startOta(RuntimeEnvironment.getApplication(), new OTAMode("firmware.bin", OTAMode.Type.MCU));
        // If the same failure were delivered a second time, this list would hold two entries.
        assertEquals(Arrays.asList("ERROR_BLE_DISCONNECT"), failures);
    }
}
