/*
 * Runs the LIFE2 watch object through three cases: a dropped link, two requests it must refuse,
 * and one app notification it must accept. Each case reports through callbacks that append to a
 * shared results list. The main looper is idled before checking, so callbacks posted to it have
 * run. The BLE stack and the model are reset before every test.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import adapter.BleConnectionAdapter;
import app.notify2.TimeRange;
import com.smart.notifycomponent.NotifyType;
import ble.device.BatteryInfo;
import ble.manager.BleStackReset;
import com.smart.smartble.smartBle.BleDevice;
import device.core.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NDLife2DeviceTest {

    private AbstractWatchDevice device;
    /**
     * Holds "name:ok" or "name:fail" in the order the callbacks fire. JUnit makes a new instance
     * for each test, so the list starts empty each time.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        BleStackReset.init(RuntimeEnvironment.getApplication());
        PrefsStore.getInstance().setProject("LIFE2");
        // The project is set before the factory call, and for LIFE2 the factory yields
        // NDLife2Device, as the first test asserts.
        device = DeviceFactory.createDevice("AA:BB:CC:DD:EE:FF", "LIFE2");
    }

    private Callback2<Boolean> record(String name) {
        return new Callback2<Boolean>() {
            @Override
            public void successfully(Boolean value) {
                results.add(name + ":ok");
            }

            @Override
            public void fail() {
                results.add(name + ":fail");
            }
        };
    }

    @Test
    public void life2DisconnectIsReportedAndClearsReady() {
        assertTrue(device instanceof NDLife2Device);
        List<BleDevice> disconnected = new ArrayList<>();
        BleConnectionAdapter listener = new BleConnectionAdapter() {
            @Override
            public void onDeviceDisconnected(BleDevice bleDevice) {
                disconnected.add(bleDevice);
            }
        };
        // The listener list is static, so the listener is removed in finally even when an
        // assertion fails.
        AbstractWatchDevice.addBleListener(listener);
        try {
            // Set by hand so the disconnect has a ready state to clear.
            device.isReady = true;
            BleDevice link = new BleDevice(null, 0);
            device.onDisconnected(link);
            assertFalse(device.isReady());
            // The drop is passed to the static listener exactly once.
            assertEquals(1, disconnected.size());
        } finally {
            AbstractWatchDevice.removeBleListener(listener);
        }
    }

    @Test
    public void life2RefusesHalfDisturbRangeAndFindOnLowBattery() {
        // The time range has a start but no end, and the LIFE2 object refuses it.
        device.setDeviceSettings(new TimeRange.Builder().withStartTime(new Date()).build(), record("disturb"));
        BatteryInfo low = new BatteryInfo();
        low.setBattery(40);
        // A battery level of 40 is low enough for the sync call to fail.
        device.settings = low;
        device.startSync(record("vibrate"));
        shadowOf(Looper.getMainLooper()).idle();
        // Both calls fail, and the failures arrive in the order the calls were made.
        assertEquals(List.of("disturb:fail", "vibrate:fail"), results);
    }

    @Test
    public void life2HandsAnAppNotificationToTheWatch() {
        // Handing over the WX notification type must succeed.
        device.setNotifyType(NotifyType.WX, record("notify"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("notify:ok"), results);
    }
}
