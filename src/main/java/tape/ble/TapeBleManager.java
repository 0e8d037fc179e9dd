/*
 * BleManager subclass that routes its GATT events through a TapeGattCallback created per manager
 * and holds the characteristic that callback finds. r returns that callback, and s sets i to
 * "TAPE".
 */
package tape.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import bleprofile.BleListener;

import com.qingniu.qnble.blemanage.profile.BleManager;

public class TapeBleManager extends BleManager<TapeBleManager.CharacteristicListener> {
    /**
     * Set by TapeGattCallback.c and cleared by its j; null while nothing has been found.
     */
    BluetoothGattCharacteristic characteristic;

    public interface CharacteristicListener extends BleListener {
        void onCharacteristic(BluetoothGattCharacteristic characteristic);
    }

    private final BleManager<CharacteristicListener>.e_2 gattCallback = new TapeGattCallback(this);

    TapeBleManager(Context context) {
        super(context);
    }

    @Override
    protected BleManager<CharacteristicListener>.e_2 r() {
        return this.gattCallback;
    }

    @Override
    protected void s() {
        this.i = "TAPE";
    }
}
