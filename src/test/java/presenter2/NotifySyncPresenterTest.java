/*
 * Tests a notification-sync presenter against a fake watch placed in the DeviceManager singleton.
 * The fake's reads answer their callbacks at once, and its writes record what they receive. Each
 * test first calls connectWatch or clears the device, then builds a presenter whose view logs
 * callbacks into the shared events list and keeps the loaded holder. Every fake callback runs
 * inside the call that triggers it, so the assertions can follow sync() and saveSettings()
 * directly. tearDown clears the device after each test so the singleton does not carry a watch
 * into the next one.
 */
package presenter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.smart.notifycomponent.NotifyType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mvp.NotifyDataHolder;
import app.mvp.NotifyTypeUtils;
import app.notify2.NotifySetting;
import app.notify2.ReminderEvent;
import app.notify2.TimeRange;
import device.AbstractWatchDevice;
import device.Callback2;
import device.SmartDevice;
import device.core.DeviceManager;

/** The watch's notification settings: read into one holder, switched by type, written back. */
@RunWith(RobolectricTestRunner.class)
public class NotifySyncPresenterTest {

    /**
     * One repeating range from epoch 0 to 3,600,000 ms, which is one hour. The fake returns this
     * exact instance and checks identity when it is written back, so a copy would log "other
     * settings written" instead.
     */
    private final TimeRange quietHours = new TimeRange.Builder().withRepeating(true)
            .withStartTime(new Date(0)).withEndTime(new Date(3600_000)).build();
    /**
     * Compared by identity twice: in setSleepConfig and in the assertSame on the loaded summary.
     */
    private final ReminderEvent standUp = new ReminderEvent.Builder().build();
    private final List<String> events = new ArrayList<>();
    /**
     * Stays null until the view's onSettingsLoaded runs, which the failed-read test relies on.
     */
    private NotifyDataHolder loaded;
    private List<NotifySetting> written;

    /** A watch holding call on and Gmail off; failing marks the settings read as failing. */
    private void connectWatch(final boolean settingsReadFails) {
        DeviceManager.getInstance().setDevice(new SmartDevice("AA:BB:CC:DD:EE:01", "P600C") {
            @Override
            public AbstractWatchDevice getAlarmList(Callback2<List<NotifySetting>> callback) {
                // Each read builds a new ArrayList of new settings, CALL on and GMAIL off, so
                // switching a type in one loaded holder does not change what a later read returns.
                callback.successfully(new ArrayList<>(Arrays.asList(
                        new NotifySetting(NotifyType.CALL, true), new NotifySetting(NotifyType.GMAIL, false))));
                return this;
            }

            @Override
            public AbstractWatchDevice getDeviceSettings(Callback2<TimeRange> callback) {
                // The flag is captured from connectWatch, so each fake device is fixed to one
                // outcome for its whole life.
                if (settingsReadFails) {
                    callback.fail();
                } else {
                    callback.successfully(quietHours);
                }
                return this;
            }

            @Override
            public AbstractWatchDevice getSleepInfo(Callback2<ReminderEvent> callback) {
                callback.successfully(standUp);
                return this;
            }

            @Override
            public AbstractWatchDevice setRecordList(List<NotifySetting> list, Callback2<Boolean> callback) {
                // Only kept, not logged: the events list shows the sleep and settings writes and
                // the view's results, while the written list is checked by its own assertions.
                written = list;
                callback.successfully(true);
                return this;
            }

            @Override
            public AbstractWatchDevice setSleepConfig(ReminderEvent event, Callback2<Boolean> callback) {
                // Identity check: a presenter that wrote a different ReminderEvent object than the
                // one it read would log "other sleep written".
                events.add(event == standUp ? "sleep written" : "other sleep written");
                callback.successfully(true);
                return this;
            }

            @Override
            public AbstractWatchDevice setDeviceSettings(TimeRange range, Callback2<Boolean> callback) {
                events.add(range == quietHours ? "settings written" : "other settings written");
                callback.successfully(true);
                return this;
            }
        });
    }

    @After
    public void tearDown() {
        // DeviceManager is process-wide, so without this a later test could still be answered by
        // this test's fake watch.
        DeviceManager.getInstance().setDevice(null);
    }

    private NotifySyncPresenter presenter() {
        NotifySyncPresenter presenter = new NotifySyncPresenter();
        // Empty methods are ones no test asserts on; the others append to events, whose full
        // contents and order the tests compare exactly.
        presenter.attachView(new SyncStateView() {
            public void onSyncError() { events.add("sync error"); }
            public void onSyncStart() { }
            public void onSaveFailed() { events.add("save failed"); }
            public void onDisconnected() { events.add("disconnected"); }
            public void onSaving() { }
            public void onSettingsLoaded(NotifyDataHolder holder) { loaded = holder; }
            public void onSaveDone() { events.add("saved"); }
        });
        return presenter;
    }

    @Test
    public void settingsReadFromTheWatchAreWrittenBackWithTheSwitchedType() {
        connectWatch(false);
        NotifySyncPresenter presenter = presenter();
        // All fake callbacks run inside this call, so the holder is already in loaded when sync()
        // returns.
        presenter.sync();

        assertSame(quietHours, loaded.getSettings());
        assertSame(standUp, loaded.getSummary());
        assertTrue(NotifyTypeUtils.isNotifyEnabled(loaded.getItems(), NotifyType.CALL));
        assertFalse(NotifyTypeUtils.isNotifyEnabled(loaded.getItems(), NotifyType.GMAIL));

        // as the e-mail switch of the notify screen does
        NotifyTypeUtils.setNotifyEnabled(loaded.getItems(), NotifyType.GMAIL, true);
        // Writes back the same holder the switch was made in, so written should hold GMAIL on with
        // CALL unchanged.
        presenter.saveSettings(loaded);

        assertTrue(NotifyTypeUtils.isNotifyEnabled(written, NotifyType.GMAIL));
        assertTrue(NotifyTypeUtils.isNotifyEnabled(written, NotifyType.CALL));
        // Exact order: the sleep write, then the settings write, then onSaveDone; setRecordList
        // adds no event, so it does not appear here.
        assertEquals(Arrays.asList("sleep written", "settings written", "saved"), events);
    }

    @Test
    public void aFailedReadReportsAnErrorAndNoSettings() {
        connectWatch(true);
        presenter().sync();
        // The failing settings read keeps onSettingsLoaded from running, even though the alarm
        // list and sleep reads succeeded.
        assertNull(loaded);
        assertEquals(Arrays.asList("sync error"), events);

        DeviceManager.getInstance().setDevice(null);
        // With no device set, sync reports onDisconnected rather than onSyncError; events still
        // holds the first test step's error ahead of it.
        presenter().sync();
        assertEquals(Arrays.asList("sync error", "disconnected"), events);
    }
}
