/*
 * Checks that the Bluetooth log reaches the server's "log" records once the home screen returns to
 * the foreground. External storage is reported as mounted. BleStackReset is started, and an
 * adapter broadcast with STATE_OFF is sent. Home is then stopped, restarted and started through
 * Instrumentation, and the test waits until a record holds both the log tag and the BLE_OFF line.
 */
package cn.pritenix.storage.network;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Environment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import apiserver.StandIn;
import ble.manager.BleStackReset;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTaskTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** What the Bluetooth link logged reaches print_log when the user comes back to home. */
    @Test
    public void bleLogReachesTheServerWhenHomeReturns() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        standIn.signUp("log@example.org", "pw123456");
        Activity home = standIn.signIn("log@example.org", "pw123456");
        Application app = RuntimeEnvironment.getApplication();
        // init comes before the broadcast so the switch to STATE_OFF is heard and logged.
        BleStackReset.init(app);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // Runs the queued broadcast delivery on the main looper.
        standIn.idle();

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Stop, restart and start copy a user leaving home and coming back without finishing it;
        // idleFor then lets work delayed by up to a second run.
        instrumentation.callActivityOnStop(home);
        instrumentation.callActivityOnRestart(home);
        instrumentation.callActivityOnStart(home);
        standIn.idleFor(1000);

        standIn.await(this::uploadedBleOffLog);
        assertTrue(uploadedBleOffLog());
    }

    /**
     * Records with other content, or with only one of the two markers, do not count.
     */
    private boolean uploadedBleOffLog() {
        return standIn.server().records("log").stream().map(log -> log.getString("content"))
                .anyMatch(log -> log.contains("smartblelog") && log.contains("ble status : BLE_OFF"));
    }
}
