/*
 * One process-wide monitor, reached through getInstance, fans Bluetooth adapter broadcasts out to
 * its listeners. addListener stores a listener and registers the receiver on first use. The
 * receiver maps the broadcast's state extra to on or off, and notifyListeners calls each listener
 * in turn. The receiver stays registered after the last listener is removed.
 */
package monitor;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.pritenix.NoerdenApp;
import listener.BluetoothStateListener;

/**
 * Watches the phone's Bluetooth adapter and tells every added listener when it is switched on or
 * off. The receiver is registered on the application context when the first listener is added.
 */
public class BluetoothMonitor {
    private static BluetoothMonitor instance;

    /**
     * Copy-on-write, so a listener can remove itself inside its callback without disturbing the
     * loop in notifyListeners.
     */
    private final List<BluetoothStateListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Transitional states such as turning on or off, and a missing extra (ERROR), fall
            // through both branches. Only the final on and off states reach listeners.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                notifyListeners(true);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                notifyListeners(false);
            }
        }
    };

    public static synchronized BluetoothMonitor getInstance() {
        if (instance == null) {
            instance = new BluetoothMonitor();
        }
        return instance;
    }

    public void addListener(BluetoothStateListener listener) {
        // Adding the same listener twice would otherwise make it hear each change twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!registered) {
            // Set before registering so later adds skip it. The application context keeps the
            // receiver independent of any screen.
            registered = true;
            NoerdenApp.getContext().registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    public void removeListener(BluetoothStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(boolean isOn) {
        for (BluetoothStateListener listener : listeners) {
            listener.onBluetoothStateChanged(isOn);
        }
    }
}
