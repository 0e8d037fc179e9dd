/*
 * Two cases on the recording link. A P3006 do-not-disturb setting turns into two requests, and the
 * reply to the first completes the call. A watch of model X1 sends nothing when asked for alarms.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.smart.smartble.event.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import alarm.AlarmBean;
import app.notify2.TimeRange;
import ble.manager.BleManagerFacade;

/** The P3006 watch object and the one made for a watch of no known model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartDeviceTest {

    @Test
    public void p3006DoNotDisturbIsSentOnceAndAnswered() {
        SentLog watch = SentLog.install("P3006");
        AbstractWatchDevice device = DeviceFactory.createDevice("AA:BB:CC:DD:EE:03", "P3006");
        SentLog.Collected<Boolean> callback = new SentLog.Collected<>();
        device.setDeviceSettings(new TimeRange.Builder().withStartTime(new Date()).withEndTime(new Date())
                .withRepeating(true).build(), callback);
        assertEquals(Arrays.asList(Action.REQUEST_ACTION_DISTURB_SETTING, Action.REQUEST_ACTION_DISTURB_TIME), watch.sent);
        // The first request carries a single argument, true.
        assertEquals(Arrays.asList(true), Arrays.asList(watch.args.get(0)));

        // A reply of nine zero bytes to the first request is enough: the callback gets true while
        // the time request stays unanswered.
        watch.answer(BleManagerFacade.getBleEnv(), Action.REQUEST_ACTION_DISTURB_SETTING, new byte[9]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true), callback.results);
    }

    @Test
    public void alarmsOfAWatchOfNoKnownModelAreNotAskedFor() {
        SentLog watch = SentLog.install("X1");
        AbstractWatchDevice device = DeviceFactory.createDevice("AA:BB:CC:DD:EE:04", "X1");
        // getTakePhoneList takes a callback for an AlarmBean list. For X1 no request reaches the
        // link, and the callback is not checked.
        device.getTakePhoneList(new SentLog.Collected<List<AlarmBean>>());
        assertTrue(watch.sent.isEmpty());
    }
}
