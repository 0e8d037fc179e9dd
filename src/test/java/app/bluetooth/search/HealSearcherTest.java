/*
 * Feeds four scan sightings to a HealSearcher through the shadow adapter's single LE scan
 * callback. It checks which addresses reach the listener and in what order, and then that stopping
 * the search removes the callback.
 */
package app.bluetooth.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.lefu.bluetooth.library.search.SearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HealSearcherTest {

    private static BluetoothDevice device(String mac, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        return device;
    }

    @Test
    public void keepsHealDevicesOnceSortedByStrongestSignal() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        final List<String> macs = new ArrayList<>();
        HealSearcher searcher = new HealSearcher();
        searcher.setListener(new BluetoothSearcher.SearchListenerAdapter() {
            @Override
            public void onSearchResult(List<SearchResult> results) {
                macs.clear();
                for (SearchResult result : results) {
                    // The list is rebuilt on each delivery, so it ends up holding the latest
                    // results.
                    macs.add(result.a());
                }
            }
        });

        searcher.startSearch();
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        // 01 is seen at -70. Other lacks heal in its name and is dropped, while heal x matches in
        // lower case. The second sighting of 01 at -20 does not move it ahead, so 03 at -40 ranks
        // above 01.
        scan.onLeScan(device("00:11:22:33:44:01", "HEAL-S1"), -70, new byte[0]);
        scan.onLeScan(device("00:11:22:33:44:02", "Other"), -30, new byte[0]);
        scan.onLeScan(device("00:11:22:33:44:03", "heal x"), -40, new byte[0]);
        scan.onLeScan(device("00:11:22:33:44:01", "HEAL-S1"), -20, new byte[0]);

        // Results arrive asynchronously. The loop sleeps and idles the main looper up to 200
        // times, about two seconds, until two results are seen.
        for (int i = 0; i < 200 && macs.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, macs.size());
        assertEquals("00:11:22:33:44:03", macs.get(0));
        assertEquals("00:11:22:33:44:01", macs.get(1));

        searcher.stopSearch();
        assertEquals(0, shadowOf(adapter).getLeScanCallbacks().size());
    }
}
