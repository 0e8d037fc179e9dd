/*
 * Checks that leaving the workout history list before it has loaded throws no uncaught exception.
 * The test uploads one HIIT record for a watch account, starts home and waits until the sync has
 * written the record to the local database, so the list has something to load. It then captures
 * the Intent for the list instead of starting it, and drives SportListActivity through its
 * lifecycle by hand, with a back press right after resume. Uncaught exceptions on the test thread
 * are collected and must come to an empty list.
 */
package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import apiserver.StandIn;
import app.prefs2.AccountPrefs;
import cn.pritenix.app.R;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.DataRequest;
import cn.pritenix.storage.greendao.DbServiceTraceSport;
import cn.pritenix.uices.main.home.sporthiit.tracesport.history.SportListActivity;

/** The workout history list (HIIT and trace records by day), opened from the home workout card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SportHistoryTest {
    /**
     * Gives a fresh server and app state for each test.
     */
    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void leavingTheListWhileItLoadsDoesNotCrashTheApp() throws Exception {
        DataScreens.homeWith(standIn, "watch/LIFE2/life2/C0:00:00:00:00:06");
        // A HIIT workout done with the watch yesterday, as the app uploads it; the next start brings it to the phone.
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        // The record runs for 400 s, made of 200 s of training and 200 s of rest over 10 groups.
        // It is dated yesterday, so it belongs to a finished day whatever hour the test runs at.
        StandIn.ask(cb -> DataRequest.uploadHiitRecord(AccountPrefs.getAccountId(), DeviceUtils.getCurrentDeviceId(),
                "[{\"start_time\":\"" + start + " 07:00:00\",\"mode\":\"1\",\"total_duration\":\"400\",\"group\":\"10\","
                        + "\"train_duration\":\"200\",\"rest_duration\":\"200\"}]", cb));
        Activity home = standIn.launch();
        // Waiting for the local copy means the list really has work to do when it opens, which the
        // early exit below needs.
        standIn.await(() -> !DbServiceTraceSport.getInstance().getSportHiitDAO().listByAccount(AccountPrefs.getAccountId()).isEmpty());

        DataScreens.tapWorkoutMenu(standIn, home, home.getString(R.string.tracesport_history_list));
        // The Intent is only captured here, so the test and not the looper decides when each
        // lifecycle step runs.
        Intent history = Shadows.shadowOf(home).getNextStartedActivity();
        List<Throwable> crashes = new ArrayList<>();
        // Robolectric runs the main looper on the test thread, so a crash in the list's callbacks
        // would land in this handler instead of ending the run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // A normal start, so the list begins loading before the user leaves.
            ActivityController<SportListActivity> list = Robolectric.buildActivity(SportListActivity.class, history)
                    .create().start().postCreate(null).resume();
            // The user goes back before the list has loaded.
            list.get().onBackPressed();
            // Tears the activity down at once while its load may still be pending.
            list.pause().stop().destroy();
            // Lets any pending work deliver its result to the destroyed activity, which is the
            // case under test.
            standIn.idleFor(1000);
        } finally {
            // Restored in finally, so a failure here does not leave the handler set for later
            // tests.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // Comparing with an empty list puts any collected exceptions in the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
