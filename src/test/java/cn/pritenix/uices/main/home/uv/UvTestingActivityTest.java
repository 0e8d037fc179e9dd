/*
 * Runs the UV test from its tip screen to the result screen with a connected SmartDevice whose
 * cancel hook reports a 6.4 reading. It checks that the reading appears on the test screen and
 * travels to the end screen. The connected flag and the device held by the DeviceManager singleton
 * are static state, so they are set inside the test and reset after it.
 */
package cn.pritenix.uices.main.home.uv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import apiserver.StandIn;
import app.sync2.UvReading;
import cn.pritenix.app.R;
import cn.pritenix.storage.greendao.UvEntity;
import device.AbstractWatchDevice;
import device.SmartDevice;
import device.core.BluetoothState;
import device.core.DeviceManager;

@RunWith(RobolectricTestRunner.class)
public class UvTestingActivityTest {

    @Rule public final StandIn standIn = new StandIn();

    @After
    public void tearDown() {
        DeviceManager.getInstance().setDevice(null);
        BluetoothState.setConnectedFlag(false);
    }

    @Test
    public void theWatchReadingIsShownAndHandedToTheResultPage() throws Exception {
        standIn.signUp("ann@example.org", "pw123456");
        Activity home = standIn.signIn("ann@example.org", "pw123456");
        BluetoothState.setConnectedFlag(true);
        // A watch that answers the UV request with one reading.
        DeviceManager.getInstance().setDevice(new SmartDevice("AA:BB:CC:DD:EE:02", "LIFE2") {
            // Overriding cancel is how this device delivers its reading; the screen shows 6.4 only
            // if it calls cancel while testing.
            @Override
            public AbstractWatchDevice cancel() {
                notifySyncEvent(new UvReading.UvReadingBuilder().setUv(6.4f).build());
                return this;
            }
        });

        // As home's UV card opens the tip; its start button the test.
        UvTestTipActivity.startActivity(home);
        Activity tip = standIn.nextActivity(home);
        standIn.click(tip, R.id.btn_start_test);
        Activity activity = standIn.nextActivity(tip);
        // The reading is already shown when the test screen opens, before any time passes.
        assertEquals("6.4", ((TextView) activity.findViewById(R.id.tv_uv_test)).getText().toString());

        // The end page is started only after time passes; advancing the main looper 11 seconds is
        // enough here.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UvTestEndActivity.class.getName(), next.getComponent().getClassName());
        // The end page receives the reading as a serializable UvEntity under extra_key_uv_model,
        // with its value as the string "6.4".
        assertEquals("6.4", ((UvEntity) next.getSerializableExtra("extra_key_uv_model")).getUv());
    }
}
