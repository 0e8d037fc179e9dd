/*
 * Runs a BleConnector against Robolectric's Bluetooth shadows. After connect, the test builds a
 * GATT service with a notify characteristic fff4, which carries the standard 0x2902 client
 * configuration descriptor, and a write characteristic fff1. It then reports the connection and
 * checks the callback order, the bytes written and the notification data passed on. A list of
 * event names and a list of received arrays record what the callbacks were given.
 */
package app.ble2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.lefu.bluetooth.library.search.SearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BleConnectorTest {
    private static final String MAC = "00:11:22:33:44:55";

    @Test
    public void connectsOpensNotifyOnFff4AndPassesItsDataOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        final List<String> events = new ArrayList<>();
        final List<byte[]> data = new ArrayList<>();
        // The connector gets the lower-case address, while the shadow device below is looked up
        // with the upper-case one.
        BleConnector connector = new BleConnector(new SearchResult(MAC.toLowerCase(), "heal", -50));
        connector.addCallback(this, new BleConnector.ConnectionCallback() {
            @Override public void onOpenNotifySuccess() { events.add("notify"); }
            @Override public void onConnected() { events.add("connected"); }
            @Override public void onConnectFailed() { events.add("failed"); }
            @Override public void onDisconnected() { events.add("disconnected"); }
            @Override public void onReadData(byte[] value) { data.add(value); }
        });

        connector.connect();
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        // The first GATT on the device is taken as the one connect opened.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(
                UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        // Service discovery on the shadow GATT returns this service.
        // allowCharacteristicNotification lets the request to enable notifications on fff4
        // succeed.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);

        shadowOf(gatt).notifyConnection(MAC);
        // Idling the main looper runs the work posted after the connection report. connected has
        // to be reported before notifications are opened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[connected, notify]", events.toString());

        byte[] command = {(byte) 0xfd, 0x37, 0x00, 0x01};
        connector.writeData(command);
        // writeData has to reach the GATT with its bytes unchanged.
        assertArrayEquals(command, shadowOf(gatt).getLatestWrittenBytes());

        byte[] reading = {(byte) 0xcf, 0x01, 0x02};
        notify.setValue(reading);
        // The change is handed straight to the connector's GATT callback, which must pass the
        // value to onReadData once and unchanged.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        assertEquals(1, data.size());
        assertArrayEquals(reading, data.get(0));
    }
}
