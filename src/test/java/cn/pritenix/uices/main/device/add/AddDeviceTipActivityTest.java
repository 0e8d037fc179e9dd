/*
 * Tests the pairing screen of the add-device flow for a watch the phone has not bonded with.
 * Robolectric's Bluetooth shadows are set up to allow scanning: BLE is present, permissions are
 * granted, and the adapter and location are on. SimulatedBluetooth then advertises, connects and
 * answers commands as the watch. The test walks from the Devices tab to the Life2 tip screen,
 * starts the search, and confirms the watch in the dialog that appears. The dialog must then be
 * closed, with the button reading "try again". A further click must show the progress bar.
 */
package cn.pritenix.uices.main.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StandIn;
import ble.manager.BleStackReset;
import cn.pritenix.app.R;
import cn.pritenix.uinew.main.device.SimulatedBluetooth;

/** The pairing screen of the add flow, with the watch simulated through Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTipActivityTest {

    @Rule public final StandIn standIn = new StandIn();

    /**
     * Fields are set up when the test object is built, so the adapter and simulator exist before
     * the test body runs.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Built on the same rule, so its waiting goes through the same StandIn.
     */
    private final SimulatedBluetooth bluetooth = new SimulatedBluetooth(standIn);

    @After
    public void disconnect() throws Exception {
        bluetooth.disconnect();
    }

    @Test
    public void aWatchThePhoneHasNotPairedLeavesTryAgain() throws Exception {
        // Turns on each condition the screen needs before it will scan: BLE hardware, scan,
        // connect and location permissions, an enabled adapter and location services.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(adapter).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // The BLE stack is started before sign-in, so it is ready when the tip screen begins to
        // search.
        BleStackReset.init(app);
        standIn.signUp("ann@example.org", "pw123456");
        Activity home = standIn.signIn("ann@example.org", "pw123456");
        // a Life2 that the phone's Bluetooth settings do not list as paired
        BluetoothDevice watch = adapter.getRemoteDevice("C0:11:22:33:44:55");
        shadowOf(watch).setName("NOERDEN-ST");

        // Devices tab, add, watches, Life2; the tip's button starts the search
        standIn.click(home, R.id.rb_device);
        // Only the visible tv_icon is clicked, so any copy of the id elsewhere in the layout is
        // skipped.
        StandIn.shown(home.getWindow().getDecorView(), R.id.tv_icon).performClick();
        standIn.idle();
        Activity type = standIn.nextActivity(home);
        ((ViewPager2) type.findViewById(R.id.view_pager2)).setCurrentItem(3, false);
        standIn.idle();
        tap(type, "Setup watches name");
        Activity models = standIn.nextActivity(type);
        tap(models, "Life2");
        Activity tip = standIn.nextActivity(models);
        standIn.click(tip, cn.pritenix.life.R.id.btn_next);
        // The first advertisement answers the search that the button started.
        bluetooth.advertise(watch, "LIFE2");
        // Waits until the dialog on top is the one with the connect button; an earlier dialog
        // without it does not count.
        standIn.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_connect) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_connect).performClick();
        // Advertised again for the scan that the connect click sets off, then linked, with every
        // command answered by life2Answer.
        bluetooth.advertise(watch, "LIFE2");
        bluetooth.connect(watch);
        bluetooth.answerEachCommand(SimulatedBluetooth::life2Answer);
        // Gives the connection attempt up to a second to run and fail.
        standIn.idleFor(1000);

        // the box closes; the screen offers to search again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TextView button = tip.findViewById(cn.pritenix.life.R.id.btn_next);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(app.getString(R.string.btn_try_again), button.getText().toString());
        standIn.click(tip, cn.pritenix.life.R.id.btn_next);
        // The second click starts a new search, so the progress bar shows again.
        assertEquals(View.VISIBLE, tip.findViewById(R.id.progressBar).getVisibility());
    }

    /**
     * Waits for the text to be shown before tapping it, because the lists fill in after the screen
     * opens.
     */
    private void tap(Activity activity, String text) throws Exception {
        standIn.await(() -> StandIn.find(activity.getWindow().getDecorView(), text) != null);
        standIn.tap(activity.getWindow().getDecorView(), text);
    }
}
