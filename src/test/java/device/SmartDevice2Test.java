/*
 * Installs the recording link for CITY2, asks the watch object for its notification settings,
 * answers with one frame and checks the decoded switches. A second request must be served without
 * sending anything.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static device.SentLog.enabled;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.smart.notifycomponent.NotifyType;
import com.smart.smartble.event.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.notify2.NotifySetting;
import ble.manager.BleManagerFacade;

/** The CITY2 watch object caches its notification settings in the CITY2 bit layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartDevice2Test {

    @Test
    public void cachedNotifySettingsKeepTheCity2Layout() {
        SentLog watch = SentLog.install("CITY2");
        AbstractWatchDevice device = DeviceFactory.createDevice("AA:BB:CC:DD:EE:02", "CITY2");
        assertTrue(device instanceof City2Device);

        SentLog.Collected<List<NotifySetting>> callback = new SentLog.Collected<>();
        List<List<NotifySetting>> results = callback.results;
        // Here getAlarmList sends the notification-settings request, as the next line checks.
        device.getAlarmList(callback);
        assertEquals(Action.REQUEST_ACTION_GET_NOTIFY_SETTING, watch.sent.get(0));

        // the watch answers calls on: CITY2 bit 0x10000, bytes 6-9 little-endian
        watch.answer(BleManagerFacade.getBleEnv(), Action.REQUEST_ACTION_GET_NOTIFY_SETTING,
                new byte[]{0x55, 7, 0, 0, 0, 0, 0, 0, 1, 0});
        // Idling the main looper lets the dispatched reply reach the callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(enabled(results.get(0), NotifyType.CALL));

        // Asked again with no new reply, so the second results entry can only come from the cached
        // copy.
        device.getAlarmList(callback);
        shadowOf(Looper.getMainLooper()).idle();
        // Still only one request has gone out, so the cache answered.
        assertEquals(1, watch.sent.size());
        assertTrue(enabled(results.get(1), NotifyType.CALL));
        // Only bit 0x10000 is set in the reply, so a type mapped to any other bit, such as
        // INSTAGRAM, reads as off.
        assertFalse(enabled(results.get(1), NotifyType.INSTAGRAM));
    }
}
