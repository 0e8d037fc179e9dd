/*
 * The constructor registers a connectivity receiver on the application context and stop
 * unregisters it. On each broadcast the receiver asks ConnectivityManager for the active network
 * and passes its type to the listener set through setListener. Broadcasts that arrive before a
 * listener is set are dropped.
 */
package netmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity changes from construction until {@link #stop()} and reports the active
 * network's type, or -1 when there is no network.
 */
public class NetworkMonitor {

    public interface NetworkListener {
        void onNetworkStateChanged(int networkType);
    }

    private final Context context;
    private NetworkListener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                listener.onNetworkStateChanged(getNetworkType());
            }
        }
    };

    public NetworkMonitor(Context context) {
        // The application context keeps the registration from holding on to the activity that
        // created the monitor.
        this.context = context.getApplicationContext();
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    public void stop() {
        // The flag lets stop be called more than once; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (registered) {
            registered = false;
            context.unregisterReceiver(receiver);
        }
    }

    private int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is present but not connected also yields -1. Otherwise the result is a
        // ConnectivityManager type constant such as TYPE_WIFI.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
