package com.smart.smartble.smartBle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ble.manager.BleManagerFacade;
import ble.manager.BleStackReset;
import device.core.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleHelperTest {

    private static final String MAC = "C4:7C:8D:6A:10:2E";

    /**
     * Connecting stores the watch and opens a GATT link; when the link drops, the helper opens a
     * new one to the stored watch on its own.
     */
    private static BluetoothAdapter adapterOf(BleHelper helper) throws ReflectiveOperationException {
        Field field = BleHelper.class.getDeclaredField("bluetoothAdapter");
        field.setAccessible(true);
        return (BluetoothAdapter) field.get(helper);
    }

    @Test
    public void droppedLinkReconnectsToTheStoredWatch() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleStackReset.init(app);
        BleHelper helper = BleManagerFacade.getLeManager();
        // The helper is a process singleton: its adapter may come from an earlier test's context.
        shadowOf(adapterOf(helper)).setEnabled(true);
        List<IBleStatus.Status> statuses = new ArrayList<>();
        helper.addStatusListener((device, status) -> statuses.add(status));

        helper.connectWithOptions(MAC, "P3006", true, true);
        shadowOf(Looper.getMainLooper()).idle();

        BluetoothDevice watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        assertEquals(1, shadowOf(watch).getBluetoothGatts().size());
        assertEquals(MAC, PrefsStore.getInstance().getDeviceMac());
        assertEquals("P3006", PrefsStore.getInstance().getProject());
        assertTrue(statuses.contains(IBleStatus.Status.CONNECTING));

        statuses.clear();
        shadowOf(watch).simulateGattConnectionChange(0, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(IBleStatus.Status.DISCONNECTED, statuses.get(0));
        assertEquals(2, shadowOf(watch).getBluetoothGatts().size());
        assertEquals(IBleStatus.Status.CONNECTING, statuses.get(statuses.size() - 1));
    }
}
