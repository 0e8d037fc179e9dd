package cn.pritenix.uinew.main.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import apiserver.StandIn;

/**
 * The devices the phone's Bluetooth finds, simulated through Robolectric's Bluetooth shadows: a device advertises to
 * the app's scans, its GATT comes up, and it notifies what the test has it answer. One device is connected at a time.
 */
public final class SimulatedBluetooth {
    private final StandIn standIn;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    public SimulatedBluetooth(StandIn standIn) {
        this.standIn = standIn;
    }

    /** The device's name, then manufacturer data naming the model. */
    public static ScanResult advertisement(BluetoothDevice device, String model) {
        String name = device.getName();
        ByteBuffer record = ByteBuffer.allocate(62).put((byte) (name.length() + 1)).put((byte) 0x09).put(name.getBytes())
                .put((byte) (model.length() + 1)).put((byte) 0xFF).put(model.getBytes());
        return new ScanResult(device, ScanRecord.parseFromBytes(record.array()), -50, 0);
    }

    /** The device advertises its name and, in its manufacturer data, its model. */
    public void advertise(BluetoothDevice device, String model) throws Exception {
        advertise(advertisement(device, model));
    }

    /** Each of the app's scans is handed the result. */
    public void advertise(ScanResult result) throws Exception {
        standIn.idle();
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        standIn.idleFor(100);
    }

    /** The watch's GATT: service fff0, notify fff1, write fff2 (see the next). */
    public void connect(BluetoothDevice watch) throws Exception {
        connect(watch, "0000fff0", "0000fff1", "0000fff2");
    }

    /**
     * The device's GATT (the latest the app opened): one service with a notify characteristic and the others, each with
     * its notification descriptor; then the link comes up.
     */
    public void connect(BluetoothDevice device, String service, String notifyUuid, String... others) throws Exception {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService gattService = new BluetoothGattService(uuid(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String c : others) {
            BluetoothGattCharacteristic other = new BluetoothGattCharacteristic(uuid(c), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
            other.addDescriptor(new BluetoothGattDescriptor(uuid("00002902"), BluetoothGattDescriptor.PERMISSION_WRITE));
            gattService.addCharacteristic(other);
        }
        notify = new BluetoothGattCharacteristic(uuid(notifyUuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(uuid("00002902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        gattService.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(gattService);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).notifyConnection(device.getAddress());
        standIn.idle();
    }

    /** The connected device's GATT. */
    public BluetoothGatt gatt() {
        return gatt;
    }

    /** What the app wrote to the connected device last. */
    public byte[] latestWrittenBytes() {
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    /** The device notifies these bytes. */
    public void reply(int... bytes) throws Exception {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            value[i] = (byte) bytes[i];
        }
        notify.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        standIn.idle();
    }

    /** Until the app stops writing, the device replies to each command it writes with the answer to those bytes. */
    public void answerEachCommand(Function<byte[], int[]> answer) throws Exception {
        byte[] last = null;
        for (int quiet = 0; quiet < 10; ) {
            byte[] w = latestWrittenBytes();
            if (w == null || w == last) {
                quiet++;
                Thread.sleep(50);
                standIn.idle();
                continue;
            }
            quiet = 0;
            last = w;
            reply(answer.apply(w));
        }
    }

    /** A Life2's answer to a command: connect with model 1, Life2; anything else with its code and eleven zeros. */
    public static int[] life2Answer(byte[] command) {
        return command[0] == 0x01 ? new int[] {0x01, 1, 2} : new int[] {command[0], 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /** The connected device goes away, as it does when the phone leaves it behind. */
    public void disconnect() throws Exception {
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(gatt.getDevice().getAddress());
            standIn.idle();
        }
    }

    private static UUID uuid(String shortUuid) {
        return UUID.fromString(shortUuid + "-0000-1000-8000-00805f9b34fb");
    }
}
