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

/** The P600C watch object: its notification settings come from the watch once, then from its cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartWatchDeviceTest {

    @Test
    public void notifySettingsAreReadOnceThenCached() {
        SentLog watch = SentLog.install("P600C");
        AbstractWatchDevice device = DeviceFactory.createDevice("AA:BB:CC:DD:EE:01", "P600C");
        assertTrue(device instanceof SmartWatchDevice);

        SentLog.Collected<List<NotifySetting>> callback = new SentLog.Collected<>();
        List<List<NotifySetting>> results = callback.results;
        device.getAlarmList(callback);
        assertEquals(Action.REQUEST_ACTION_GET_NOTIFY_SETTING, watch.sent.get(0));

        // the watch answers QQ and WX on (bits 0 and 1 of bytes 8-11)
        watch.answer(BleManagerFacade.getBleEnv(), Action.REQUEST_ACTION_GET_NOTIFY_SETTING,
                new byte[]{0x23, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x03, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertTrue(enabled(results.get(0), NotifyType.QQ));
        assertTrue(enabled(results.get(0), NotifyType.WX));

        device.getAlarmList(callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, watch.sent.size());
        assertEquals(2, results.size());
        assertTrue(enabled(results.get(1), NotifyType.WX));
        assertFalse(enabled(results.get(1), NotifyType.CALL));
    }
}
