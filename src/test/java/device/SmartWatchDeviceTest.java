/*
 * Covers two P600C reads over the recording link. Notification settings are asked for once,
 * answered with a '#' frame and decoded into one switch per type, then served again from the
 * object's cache. Sit-reminder settings come from a reply whose times are BCD pairs and whose
 * interval is a two-byte count.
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
import app.notify2.ReminderEvent;
import ble.manager.BleManagerFacade;

/** The P600C watch object: its notification settings come from the watch once, then from its cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartWatchDeviceTest {

    @Test
    public void notifySettingsAreReadOnceThenCached() {
        SentLog watch = SentLog.install("P600C");
        AbstractWatchDevice device = DeviceFactory.createDevice("AA:BB:CC:DD:EE:01", "P600C");
        // For P600C the factory yields SmartWatchDevice.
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
        // Bytes 8 to 10 are zero and byte 11 is 0x03, so the field is read high byte first: the
        // value 3 sets bits 0 and 1.
        assertTrue(enabled(results.get(0), NotifyType.QQ));
        assertTrue(enabled(results.get(0), NotifyType.WX));

        device.getAlarmList(callback);
        shadowOf(Looper.getMainLooper()).idle();
        // No second request went out, yet results now holds a second list, so the cache answered.
        assertEquals(1, watch.sent.size());
        assertEquals(2, results.size());
        assertTrue(enabled(results.get(1), NotifyType.WX));
        assertFalse(enabled(results.get(1), NotifyType.CALL));
    }

    @Test
    public void sitReminderTimesAreReadFromTheWatchsReply() {
        SentLog watch = SentLog.install("P600C");
        AbstractWatchDevice device = DeviceFactory.createDevice("AA:BB:CC:DD:EE:01", "P600C");
        SentLog.Collected<ReminderEvent> callback = new SentLog.Collected<>();
        device.getSleepInfo(callback);
        // The sit-time request is the second request getSleepInfo sends; the first is not checked.
        assertEquals(Action.REQUEST_ACTION_GET_SIT_TIME, watch.sent.get(1));

        // bytes 8-15: 08:30, 12:00, 13:30, 22:00 in BCD; bytes 16-17: 60 minutes
        watch.answer(BleManagerFacade.getBleEnv(), Action.REQUEST_ACTION_GET_SIT_TIME, new byte[]{0x23, 0, 0, 0, 0, 0, 0,
                0, 0x08, 0x30, 0x12, 0x00, 0x13, 0x30, 0x22, 0x00, 0, 60, 0});
        shadowOf(Looper.getMainLooper()).idle();
        ReminderEvent event = callback.results.get(0);
        // The pair 0x08 0x30 decodes as 08:30, which is 510 minutes; the 12:00 and 13:30 pairs are
        // not checked.
        assertEquals(8 * 60 + 30, event.getStartTime().getHours() * 60 + event.getStartTime().getMinutes());
        assertEquals(22, event.getEndTime().getHours());
        // Bytes 16 and 17 are 0 and 60, read high byte first to give 60.
        assertEquals(60, event.getOffsetMinutes());
    }
}
