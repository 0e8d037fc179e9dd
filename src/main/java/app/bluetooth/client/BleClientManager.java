/*
 * Lazily created singleton over BluetoothAdapter's LE scan. search stops any earlier scan, starts
 * a new one and posts the timeout on the main looper, and scan results go to the current response.
 * The timeout and stopSearch both go through endSearch, which clears the response, removes the
 * timeout and stops the scan. So a search that started reports at most one of onSearchStopped and
 * onSearchCanceled.
 */
package app.bluetooth.client;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.lefu.bluetooth.library.search.SearchRequest;
import com.lefu.bluetooth.library.search.SearchResult;

import app.bluetooth.callback.SearchResponse;

/**
 * Bluetooth switch and BLE search for the scale searchers. One search runs at a time: it lasts the
 * request's duration times its count, then reports onSearchStopped; stopSearch ends it early with
 * onSearchCanceled.
 */
public class BleClientManager {
    private static BleClientManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a search runs; search sets it after the scan starts, and only endSearch
     * clears it.
     */
    private SearchResponse response;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            SearchResponse finished = endSearch();
            if (finished != null) {
                finished.onSearchStopped();
            }
        }
    };
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Read once, so the null check and the call use the same value even if endSearch
            // clears the field in between.
            SearchResponse current = response;
            if (current != null) {
                // String.valueOf turns a missing device name into the text "null" rather than
                // passing null.
                current.onDeviceFounded(new SearchResult(device.getAddress(), String.valueOf(device.getName()), rssi));
            }
        }
    };

    public static synchronized BleClientManager getInstance() {
        if (instance == null) {
            instance = new BleClientManager();
        }
        return instance;
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    /**
     * A search still running is replaced without its own stop event.
     */
    public void search(SearchRequest request, SearchResponse searchResponse) {
        endSearch();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // When there is no adapter or the scan does not start, only onSearchError(-1) is reported.
        // The response stays null, so no stop or cancel event follows.
        if (adapter == null || !adapter.startLeScan(scanCallback)) {
            searchResponse.onSearchError(-1);
            return;
        }
        response = searchResponse;
        searchResponse.onSearchStarted();
        // The timeout is duration times count, with a count below 1 treated as 1: duration 5000
        // and count 3 give 15000 ms, and count 0 gives 5000 ms.
        handler.postDelayed(timeout, (long) request.getDuration() * Math.max(1, request.getTimes()));
    }

    public void stopSearch() {
        SearchResponse canceled = endSearch();
        if (canceled != null) {
            canceled.onSearchCanceled();
        }
    }

    /**
     * Returns the search that was running, or null if none, so each caller reports an end event
     * only for a search that had not already ended.
     */
    private SearchResponse endSearch() {
        SearchResponse current = response;
        if (current != null) {
            response = null;
            handler.removeCallbacks(timeout);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.stopLeScan(scanCallback);
            }
        }
        return current;
    }
}
