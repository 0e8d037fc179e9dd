/*
 * Listens for the adapter's state-changed broadcast and maps the four switch states onto the
 * listener. register first removes any earlier receiver, so only the latest listener is told, and
 * unregister stops the reports.
 */
package app.bluetooth.state;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the phone's Bluetooth switch to one listener between register and unregister.
 */
public class BluetoothStateMonitor {

    public interface StateListener {
        void onStateTurningOn();

        void onStateTurningOff();

        void onStateOn();

        void onStateOff();
    }

    private final Context context;
    private BroadcastReceiver receiver;

    public BluetoothStateMonitor(Context context) {
        this.context = context;
    }

    public void register(final StateListener listener) {
        // Without this, a second register would leave the first receiver registered, and both
        // listeners would be called.
        unregister();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the state extra reads as ERROR, falls to default like any
                // other unknown value, and is ignored.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        listener.onStateTurningOn();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        listener.onStateOn();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        listener.onStateTurningOff();
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        listener.onStateOff();
                        break;
                    default:
                        break;
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Does nothing when no receiver is registered. Clearing the field keeps a repeated call from
     * unregistering the same receiver twice, which the framework rejects with an exception.
     */
    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
