package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import apiserver.StandIn;
import app.prefs2.AccountPrefs;
import cn.pritenix.app.R;
import cn.pritenix.request.MotionRequest;
import cn.pritenix.storage.greendao.DbServiceTraceSport;
import cn.pritenix.storage.greendao.SportTraceViewEntity;
import cn.pritenix.storage.greendao.TraceDataUploadRecordEntity;
import cn.pritenix.uices.main.home.sporthiit.tracesport.show.TraceSportCreatedActivity;

/** Finished GPS traces in the motion list, which opens their own screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MotionRecordsTest {
    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void motionListShowsTheTracesAndOpensOne() throws Exception {
        // Home offers the trace workouts and their history with a Life2 or Mate2 watch.
        DataScreens.homeWith(standIn, "watch/LIFE2/life2/C0:00:00:00:00:06");
        // Two traces finished yesterday, before any hour the test runs at, as the app uploads them (its map image left out).
        Date yesterday = new Date(System.currentTimeMillis() - 86400000L);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yesterday);
        String track = "[{\"section\":\"0\",\"longitude\":\"13.40\",\"latitude\":\"52.52\",\"time\":\"" + day + " 07:00:00\"},"
                + "{\"section\":\"0\",\"longitude\":\"13.41\",\"latitude\":\"52.53\",\"time\":\"" + day + " 07:20:00\"}]";
        StandIn.ask(cb -> MotionRequest.update_motion(AccountPrefs.getAccountId(), "run", "", day + " 07:00:00",
                day + " 07:20:00", "3200.0", "6.15", "210", "1200", track, cb));
        StandIn.ask(cb -> MotionRequest.update_motion(AccountPrefs.getAccountId(), "walk", "", day + " 18:00:00",
                day + " 18:30:00", "2100.0", "14.17", "120", "1800", track, cb));
        standIn.idle();
        Activity home = standIn.launch();

        DataScreens.tapWorkoutMenu(standIn, home, home.getString(R.string.tracesport_history_list));
        Activity list = standIn.nextActivity(home);
        standIn.idleFor(1000);
        String shown = DataScreens.shown(list);
        assertTrue(shown, shown.contains("199 cal") && shown.contains("103 cal\n" + new SimpleDateFormat("EEEE", Locale.US).format(yesterday) + "\n2.1 Units distance km\nTracksport tab walk\n00:30:00\n"));

        // The user has let the app use the location.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DataScreens.row(list.getWindow().getDecorView(), "2.1 Units").findViewById(R.id.ll_map_content).performClick();
        // The trace's own screen opens on it.
        Activity trace = standIn.nextActivity(list);
        assertTrue(trace instanceof TraceSportCreatedActivity);
        assertEquals("SHOW_TYPE_SHOW", trace.getIntent().getStringExtra("KEY_SHOW_TYPE"));
    }

    @Test
    public void syncKeepsAnotherAccountsTraces() throws Exception {
        // Bob walked with this phone yesterday; his walk still waits to upload.
        long yesterday = System.currentTimeMillis() - 86400000L;
        DbServiceTraceSport.getInstance().getSportTraceViewDAO().insertTrace(new SportTraceViewEntity(null, "bob", "t1", "",
                "2.1", "1800000", yesterday + "", (yesterday + 1800000) + "", "walk", "", "", ""));
        DbServiceTraceSport.getInstance().getSportTraceUploadDAO().save(new TraceDataUploadRecordEntity(null, "bob", "t1",
                yesterday + "", "", false));
        // Ann signs in on the same phone; her run is on the server only.
        DataScreens.homeWith(standIn, "watch/LIFE2/life2/C0:00:00:00:00:06");
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(yesterday));
        StandIn.ask(cb -> MotionRequest.update_motion(AccountPrefs.getAccountId(), "run", "", day + " 07:00:00",
                day + " 07:20:00", "3200.0", "6.15", "210", "1200", "[]", cb));
        standIn.launch();
        standIn.await(() -> !DbServiceTraceSport.getInstance().getSportTraceViewDAO().queryByAccountId(AccountPrefs.getAccountId()).isEmpty());

        assertEquals(1, DbServiceTraceSport.getInstance().getSportTraceViewDAO().queryByAccountId("bob").size());
        assertEquals(1, DbServiceTraceSport.getInstance().getSportTraceUploadDAO().countPendingUpload("bob"));
    }
}
