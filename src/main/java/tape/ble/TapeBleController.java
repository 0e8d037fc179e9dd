/*
 * Singleton controller over a TapeBleManager that feeds characteristic updates into a
 * DataCallback. j runs the superclass j, then builds a fresh DataCallback from the current user.
 * onCharacteristic passes each characteristic's UUID and value to that callback while one exists.
 * i1 drops the callback, calls m on the manager when d is set, resets d and e, runs the superclass
 * i1 and clears the singleton, so the next getInstance builds a new controller.
 */
package tape.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import androidx.annotation.RequiresApi;

import com.qingniu.qnble.blemanage.profile.BleManager;
import com.qingniu.tape.model.TapeMeasureResult;
import com.qingniu.tape.model.TapeUser;

import measure.DataCallback;
import measure.TapeCallback;

public class TapeBleController extends com.qingniu.qnble.blemanage.profile.a_2
        implements TapeBleManager.CharacteristicListener, TapeCallback {
    private static TapeBleController instance = null;
    private TapeBleManager bleManager;
    private DataCallback dataCallback;
    private TapeUser user;

    /**
     * Creates the TapeBleManager on first use, passing a, and reuses it afterwards.
     */
    @Override
    protected BleManager f1() {
        if (this.bleManager == null) {
            this.bleManager = new TapeBleManager(this.a);
        }
        return this.bleManager;
    }

    @Override
    public boolean g1() {
        return super.g1();
    }

    @Override
    public void j() {
        super.j();
        this.dataCallback = new DataCallback(this.user, this);
    }

    @Override
    @RequiresApi(api = 18)
    public void i1() {
        // Cleared first so no characteristic data reaches the callback during the rest of the
        // teardown.
        this.dataCallback = null;
        BleManager bleManager2 = this.bleManager;
        if (bleManager2 != null && this.d) {
            bleManager2.m();
        }
        this.d = false;
        this.e = null;
        super.i1();
        instance = null;
    }

    @Override
    public void onMeasureResult(TapeMeasureResult tapeMeasureResult) {
    }

    @Override
    @RequiresApi(api = 18)
    public void onCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        // Data arriving before j or after i1 is dropped because dataCallback is null then.
        if (this.dataCallback != null) {
            this.dataCallback.handleData(bluetoothGattCharacteristic.getUuid(), bluetoothGattCharacteristic.getValue());
        }
    }

    public TapeBleController(Context context) {
        super(context);
    }

    /**
     * Calls m on the manager if one was created, without the state resets that i1 performs.
     */
    @Override
    public void disconnectDevice() {
        BleManager bleManager2 = this.bleManager;
        if (bleManager2 != null) {
            bleManager2.m();
        }
    }

    /**
     * The context matters only when no instance exists; later calls ignore it.
     */
    protected static TapeBleController getInstance(Context context) {
        if (instance == null) {
            instance = new TapeBleController(context);
        }
        return instance;
    }

    public void close() {
        i1();
    }
}
