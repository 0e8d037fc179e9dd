/*
 * Deletes the only weighing from the scale history screen through the activity's delete-result
 * callback and checks three effects. The adapter shows nothing, the stored last weight is cleared,
 * and exactly one ScaleHistory event goes out on the default EventBus. The account id and last
 * weight are set before the activity is built. The subscriber is registered only around the
 * delete, so it sees no events from setup.
 */
package cn.pritenix.uices.main.home.scale.history;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs2.AccountPrefs;
import app.prefs2.DataPrefs;
import cn.pritenix.event.MessageEvent;

@RunWith(RobolectricTestRunner.class)
public class ScaleHistoryActivityTest {

    public static class Events {
        /**
         * Each received MessageEvent's type, in arrival order.
         */
        final List<MessageEvent.MessageEventType> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            seen.add(event.getMsgType());
        }
    }

    @Test
    public void deletingTheLastWeighingEmptiesTheHistoryAndForgetsTheLastWeight() {
        AccountPrefs.setAccountId("42");
        DataPrefs.setLastWeight("70.5");
        ScaleHistoryActivity activity = Robolectric.buildActivity(ScaleHistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // A week header built from a start and an end, then the record with id s1 that falls in
        // it.
        activity.getAdapter().setData(Arrays.asList(
                new ScaleHistoryEntity("2026-12-07", "2026-12-13"),
                new ScaleHistoryEntity("s1", "2026-12-10 08:00:00", "70.5", "22.1")));
        Events events = new Events();
        EventBus.getDefault().register(events);

        // What the presenter reports once the server has deleted the record.
        activity.onDeleteResult(false, true, "", "s1");
        // Work posted by the delete runs before the subscriber is removed, so its event is
        // counted.
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(events);

        // The week header goes with its only record.
        assertEquals(0, activity.getAdapter().getDisplayCount());
        // Read straight from the DataInfo preferences: lastLastWeight is now the empty string, not
        // absent.
        assertEquals("", activity.getSharedPreferences("DataInfo", Context.MODE_PRIVATE).getString("lastLastWeight", null));
        // Exactly one event, and it is of type ScaleHistory.
        assertEquals(Arrays.asList(MessageEvent.MessageEventType.ScaleHistory), events.seen);
    }
}
