/*
 * Robolectric tests of BleHelper, the LE manager of the BleManagerFacade. They cover connecting
 * and reconnecting over GATT, classifying scan results from advertised names and raw records, and
 * switching on notifications after service discovery for LIZ_PLUS. The adapter, devices and GATT
 * objects are Robolectric shadows. Tests drive them with simulated connection changes and then
 * advance the main looper so the helper's posted work runs. Listeners registered on the helper
 * collect status changes and found devices.
 */
package com.smart.smartble.smartBle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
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
import java.util.UUID;

import ble.manager.BleManagerFacade;
import ble.manager.BleStackReset;
import device.core.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleHelperTest {

    /**
     * After the helper connects, the tests read the GATT list of the device at this address.
     */
    private static final String MAC = "C4:7C:8D:6A:10:2E";

    /** The BLE helper of a fresh stack, on a phone whose Bluetooth LE is on. */
    private static BleHelper enabledHelper() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        // Declares the LE feature and enables the default adapter before the stack is reset, so
        // the new stack starts with LE present and switched on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleStackReset.init(app);
        BleHelper helper = BleManagerFacade.getLeManager();
        // The helper is a process singleton: its adapter may come from an earlier test's context.
        Field field = BleHelper.class.getDeclaredField("bluetoothAdapter");
        field.setAccessible(true);
        shadowOf((BluetoothAdapter) field.get(helper)).setEnabled(true);
        return helper;
    }

    /**
     * Connecting stores the watch and opens a GATT link; when the link drops, the helper opens a
     * new one to the stored watch on its own.
     */
    @Test
    public void droppedLinkReconnectsToTheStoredWatch() throws ReflectiveOperationException {
        BleHelper helper = enabledHelper();
        List<IBleStatus.Status> statuses = new ArrayList<>();
        // Records every status in arrival order; the lambda ignores the device.
        helper.addStatusListener((device, status) -> statuses.add(status));

        // Connecting stores the MAC and the project in PrefsStore, and the checks below read them
        // back.
        helper.connectWithOptions(MAC, "P3006", true, true);
        shadowOf(Looper.getMainLooper()).idle();

        BluetoothDevice watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        // Exactly one GATT connection exists after the first connect.
        assertEquals(1, shadowOf(watch).getBluetoothGatts().size());
        assertEquals(MAC, PrefsStore.getInstance().getDeviceMac());
        assertEquals("P3006", PrefsStore.getInstance().getProject());
        assertTrue(statuses.contains(IBleStatus.Status.CONNECTING));

        // Cleared so the next checks see only what the disconnect causes.
        statuses.clear();
        // Status 0 with STATE_DISCONNECTED makes the shadow report a dropped link to the helper's
        // GATT callback.
        shadowOf(watch).simulateGattConnectionChange(0, BluetoothProfile.STATE_DISCONNECTED);
        // Advances one second of looper time, so a reconnect posted with a delay has a chance to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(IBleStatus.Status.DISCONNECTED, statuses.get(0));
        // A second GATT object shows a fresh connect rather than reuse of the first one.
        assertEquals(2, shadowOf(watch).getBluetoothGatts().size());
        assertEquals(IBleStatus.Status.CONNECTING, statuses.get(statuses.size() - 1));
    }

    /**
     * Turns a hex string into bytes, two characters per byte. Because the length is halved with
     * integer division, an odd trailing character is ignored; for example "0A1F" gives {10, 31}.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** A scanned device gets its model from its advertised name, a marker in its record, or the record's model name. */
    @Test
    public void scannedDevicesAreClassifiedByNameAndRecord() {
        BleStackReset.init(RuntimeEnvironment.getApplication());
        BleHelper helper = BleManagerFacade.getLeManager();
        List<BleDevice> found = new ArrayList<>();
        helper.addDeviceListener(new ble.manager.DeviceScanListener() {
            @Override public void onDeviceFound(BleDevice bleDevice) { found.add(bleDevice); }
            @Override public void onScanStart() { }
            @Override public void onScanStop() { }
        });
        // Fifty zero characters, which make 25 zero bytes of padding after each record's
        // meaningful fields.
        String pad = "00000000000000000000000000000000000000000000000000";
        // Each row holds an address, an advertised name and a scan record in hex. The model
        // expected for each row is checked below in the same order.
        String[][] scans = {
                {"C4:00:00:00:00:01", "F1003", "0201060303AA00" + pad},
                {"C4:00:00:00:00:02", "Bottle", "0201060509" + "4C495A" + pad},
                {"C4:00:00:00:00:03", "Watch", "02010610FF" + "4D415445322D444655" + pad},
                {"C4:00:00:00:00:04", "Watch", "0201060BFF" + "5033303036" + pad},
        };
        for (String[] scan : scans) {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(scan[0]);
            shadowOf(device).setName(scan[1]);
            // Calls the scan callback directly with RSSI -60; no real scan is started.
            helper.onLeScan(device, -60, hex(scan[2]));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, found.size());
        // The first device gets the P600C model and a name other than the one it advertised.
        assertEquals("P600C", found.get(0).getProject());
        assertEquals("NOERDEN-CW", found.get(0).getName());
        assertEquals("LIZ_PLUS", found.get(1).getProject());
        assertEquals("MATE2", found.get(2).getProject());
        assertEquals("P3006", found.get(3).getProject());
        assertEquals("C4:00:00:00:00:04", found.get(3).getMac());
    }

    /**
     * Builds a notifiable characteristic with a client configuration descriptor, the standard
     * 0x2902 UUID that a client writes to switch notifications on.
     */
    private static BluetoothGattCharacteristic notifying(String uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        characteristic.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    /** The LIZ_PLUS bottle's link finds the bottle's 6e40 service and switches on both of its notifications. */
    @Test
    public void lizPlusLinkSwitchesOnTheBottlesNotifications() throws ReflectiveOperationException {
        BleHelper helper = enabledHelper();
        List<IBleStatus.Status> statuses = new ArrayList<>();
        helper.addStatusListener((device, status) -> statuses.add(status));

        String mac = "C4:7C:8D:6A:10:40";
        helper.connectWithOptions(mac, "LIZ_PLUS", true, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BluetoothDevice bottle = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        // This is the first GATT the helper opened to the bottle. The service is registered on it
        // before the connect callback, so discovery can find it.
        BluetoothGatt gatt = shadowOf(bottle).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(notifying("6e400003-b5a3-f393-e0a9-e50e24dcca9e"));
        service.addCharacteristic(notifying("6e400004-b5a3-f393-e0a9-e50e24dcca9e"));
        shadowOf(gatt).addDiscoverableService(service);

        // Reporting the link as up starts the helper's discovery and notification setup.
        shadowOf(bottle).simulateGattConnectionChange(0, BluetoothProfile.STATE_CONNECTED);
        // One second of looper time lets discovery and the notification writes finish before the
        // last status is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // reported once the 6e400003 and 6e400004 notifications are on
        assertEquals(IBleStatus.Status.DISCOVER_SERVICES, statuses.get(statuses.size() - 1));
    }
}
