/*
 * GATT callback for TapeBleManager that looks up one service and one characteristic by fixed UUIDs
 * and queues a single request for that characteristic. After the base handling in e, f and g, it
 * passes every characteristic event to the manager's listener. The characteristic found is stored
 * on the manager, so c must succeed before a builds a non-empty queue, and j clears it.
 */
package tape.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.RequiresApi;

import com.qingniu.qnble.blemanage.profile.BleManager;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

class TapeGattCallback extends BleManager<TapeBleManager.CharacteristicListener>.e_2 {
    final TapeBleManager manager;

    TapeGattCallback(TapeBleManager tapeBleManager) {
        // The qualified super call binds this inner-class instance to the given manager as its
        // enclosing BleManager.
        tapeBleManager.super();
        this.manager = tapeBleManager;
    }

    @Override
    protected Queue<BleManager.Request> a(BluetoothGatt bluetoothGatt) {
        Queue<BleManager.Request> linkedList = new LinkedList<>();
        // With no characteristic found, the queue is empty.
        if (this.manager.characteristic != null) {
            linkedList.add(BleManager.Request.e(this.manager.characteristic));
        }
        return linkedList;
    }

    @Override
    @RequiresApi(api = 18)
    protected boolean c(BluetoothGatt bluetoothGatt) {
        BluetoothGattService service = bluetoothGatt.getService(UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB7"));
        // u is called with the lookup result even when it is null.
        this.manager.u(service);
        if (service != null) {
            this.manager.characteristic = service.getCharacteristic(UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB8"));
        }
        // False when the service lookup or the characteristic lookup returns null.
        return this.manager.characteristic != null;
    }

    @Override
    protected void e(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        super.e(bluetoothGatt, bluetoothGattCharacteristic);
        ((TapeBleManager.CharacteristicListener) this.manager.a).onCharacteristic(bluetoothGattCharacteristic);
    }

    @Override
    protected void f(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        super.f(bluetoothGatt, bluetoothGattCharacteristic);
        ((TapeBleManager.CharacteristicListener) this.manager.a).onCharacteristic(bluetoothGattCharacteristic);
    }

    @Override
    protected void g(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        super.g(bluetoothGatt, bluetoothGattCharacteristic);
        ((TapeBleManager.CharacteristicListener) this.manager.a).onCharacteristic(bluetoothGattCharacteristic);
    }

    @Override
    protected void j() {
        // Clears the stored characteristic so a later a builds an empty queue until c finds it
        // again.
        this.manager.characteristic = null;
    }
}
