/*
 * Runs a repeating Bluetooth scan through BleClientManager and reports matching devices to a
 * SearchListener on the main thread. startSearch registers a Bluetooth state monitor; if Bluetooth
 * is off it only asks to turn it on, and the monitor's onStateOn later calls startSearch again.
 * Each finished scan lands in onSearchStopped, which starts a new one while stopped is false.
 * Found devices are filtered by matchesDeviceName, deduplicated and sorted on a lazily created
 * background HandlerThread, with the shared results list guarded by its own lock. stopSearch, or
 * Bluetooth turning off, clears results and quits that thread.
 */
package app.bluetooth.search;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cn.pritenix.NoerdenApp;

import com.lefu.bluetooth.library.search.SearchRequest;
import com.lefu.bluetooth.library.search.SearchResult;

import app.bluetooth.callback.SearchResponse;
import app.bluetooth.client.BleClientManager;
import app.bluetooth.state.BluetoothStateMonitor;
import app.util.DebugLog;
import app.util2.ScanListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Also serves as the comparator for results, ordering them by field b from largest to smallest.
 */
public class BluetoothSearcher implements Comparator<SearchResult> {

	public interface SearchListener {
		void onSearchStart();

		void onSearchEnd();

		void onSearchCancel();

		void onSearchResult(List<SearchResult> results);
	}

	public static abstract class SearchListenerAdapter implements SearchListener {

		@Override
		public void onSearchStart() {
		}

		@Override
		public void onSearchEnd() {
		}

		@Override
		public void onSearchCancel() {
		}
	}

	private final String tag = getClass().getSimpleName();
	private SearchListener listener;
	/**
	 * Starts true and is cleared only by startSearch; while true, scans are not restarted and
	 * found devices are dropped.
	 */
	private boolean stopped = true;
	private BluetoothStateMonitor stateMonitor;
	/**
	 * Created on first use and set back to null when stopped, so a later search gets a fresh
	 * thread.
	 */
	private Handler backgroundHandler;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public void setListener(SearchListener listener) {
		this.listener = listener;
	}

	public void startSearch() {
		ensureStateMonitor();
		if (!BleClientManager.getInstance().isBluetoothOpened()) {
			BleClientManager.getInstance().openBluetooth();
			// No scan starts here; the state monitor's onStateOn calls startSearch again once
			// Bluetooth is on.
			return;
		}
		stopped = false;
		// restartSearch builds the same request, so the two places must change together.
		SearchRequest request = new SearchRequest.b_2().c(5000, 1).a();
		BleClientManager.getInstance().search(request, scanCallback);
	}

	public void stopSearch() {
		releaseStateMonitor();
		BleClientManager.getInstance().stopSearch();
		stopped = true;
		// Locked because background runnables add to results while this runs on another thread.
		synchronized (results) {
			results.clear();
		}
		stopBackgroundThread();
	}

	private void stopBackgroundThread() {
		if (this.backgroundHandler != null) {
			// quitSafely lets runnables already due still run; they then see stopped as true and
			// skip the result.
			this.backgroundHandler.getLooper().quitSafely();
			this.backgroundHandler = null;
		}
	}

	private Handler getBackgroundHandler() {
		if (backgroundHandler == null) {
			HandlerThread thread = new HandlerThread("background");
			thread.start();
			backgroundHandler = new Handler(thread.getLooper());
		}
		return backgroundHandler;
	}

	private SearchResponse scanCallback = new SearchResponse() {
		@Override
		public void onSearchStarted() {
			DebugLog.logWarn(tag, "onSearchStarted");
			if (listener != null) {
				listener.onSearchStart();
			}
		}

		@Override
		public void onSearchError(int errorCode) {
		}

		@Override
		public void onSearchStopped() {
			DebugLog.logWarn(tag, "onSearchStopped");
			if (listener != null) {
				listener.onSearchEnd();
			}
			// Chains the next scan, which gives a continuous search until stopped is set.
			restartSearch();
		}

		@Override
		public void onDeviceFounded(SearchResult searchResult) {
			// Moves filtering, deduplication and sorting off the thread that delivers scan
			// callbacks.
			getBackgroundHandler().post(new Runnable() {
				@Override
				public void run() {
					String scaleName = searchResult.b().toLowerCase();
					// Drops results while stopped and results whose lower-cased b() is the literal
					// string "null".
					if (!stopped && !scaleName.equals("null")) {
						if (matchesDeviceName(scaleName)) {
							synchronized (results) {
								if (!ScanListUtils.containsSearchResult(results, searchResult)) {
									results.add(searchResult);
									if (listener != null) {
										Collections.sort(results, BluetoothSearcher.this);
										// The listener gets a copy, so later additions on the
										// background thread cannot change the list it is reading.
										final List<SearchResult> snapshot = new ArrayList<>(results);
										mainHandler.post(new Runnable() {
											@Override
											public void run() {
												listener.onSearchResult(snapshot);
											}
										});

									}
								}
							}
						}
					}
				}
			});

		}

		@Override
		public void onSearchCanceled() {
			DebugLog.logWarn(tag, "onSearchCanceled");
			if (listener != null) {
				listener.onSearchCancel();
			}
			// Setting stopped here keeps the onSearchStopped that may follow from starting another
			// scan.
			stopped = true;
		}
	};

	private void restartSearch() {
		if (stopped) {
			// alread stopped
			return;
		}

		DebugLog.logWarn(tag, "onReStartSearch");
		stopped = false;
		SearchRequest request = new SearchRequest.b_2().c(5000, 1).a();
		BleClientManager.getInstance().search(request, scanCallback);
	}


	/**
	 * Registers at most once; releaseStateMonitor in stopSearch clears it, so the next startSearch
	 * registers again.
	 */
	private void ensureStateMonitor() {
		if (this.stateMonitor == null) {
			this.stateMonitor = new BluetoothStateMonitor(NoerdenApp.getContext());
			this.stateMonitor.register(new BluetoothStateMonitor.StateListener() {
				@Override
				public void onStateTurningOn() {
					DebugLog.logWarn(tag, "BluetoothStateListener---------onStateTurningOn");

				}

				@Override
				public void onStateTurningOff() {
					DebugLog.logWarn(tag, "BluetoothStateListener---------onStateTurningOff");
				}

				@Override
				public void onStateOn() {
					DebugLog.logWarn(tag, "BluetoothStateListener---------onStateOn");
					startSearch();
				}

				@Override
				public void onStateOff() {
					DebugLog.logWarn(tag, "BluetoothStateListener---------onStateOff");
					onBluetoothOff();
				}
			});
		}
	}

	/**
	 * Does the same cleanup as stopSearch but keeps the state monitor registered, so turning
	 * Bluetooth back on restarts the search.
	 */
	private void onBluetoothOff() {
		DebugLog.logWarn(tag, "stopSearchStateOff");

		BleClientManager.getInstance().stopSearch();
		stopped = true;
		synchronized (results) {
			results.clear();
		}
		stopBackgroundThread();
	}

	private void releaseStateMonitor() {
		if (this.stateMonitor != null) {
			this.stateMonitor.unregister();
			this.stateMonitor = null;
		}
	}

	@Override
	public int compare(SearchResult result1, SearchResult result2) {
		// Subtraction gives descending order: b values 5 and 9 give 9 - 5 = 4, so the result with
		// 9 sorts first.
		return result2.b - result1.b;
	}

	public boolean matchesDeviceName(String scaleName) {
		// The base class throws; a subclass must override this before any device is found.
		throw new NullPointerException();
	}

	/**
	 * Declared last but initialised when the object is built, before any method can use it.
	 */
	private List<SearchResult> results = new ArrayList<>();
}
