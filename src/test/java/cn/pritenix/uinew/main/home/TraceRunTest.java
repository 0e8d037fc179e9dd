package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apiserver.StandIn;
import cn.pritenix.app.R;
import cn.pritenix.service.FusedLocationService;
import cn.pritenix.uices.main.home.sporthiit.tracesport.show.TraceSportCreatedActivity;
import cn.pritenix.uinew.main.home.view.WorkoutBimHomeBoxView;

/** A run traced from home's workout card: GPS fixes make its track, stopping shows it, Done sends it to the account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class TraceRunTest {
    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void finishedRunShowsItsTrackAndReachesTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = DataScreens.homeWith(standIn, "watch/LIFE2/life2/C0:00:00:00:00:06");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the system binds the trace screen to the app's location service as a phone does
        FusedLocationService service = Robolectric.buildService(FusedLocationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, FusedLocationService.class),
                new ComponentName(app, FusedLocationService.class), service.onBind(null));

        DataScreens.tap(standIn, DataScreens.first(home.getWindow().getDecorView(), WorkoutBimHomeBoxView.class),
                home.getString(R.string.tracksport_tab_run));
        Activity trace = standIn.nextActivity(home);
        // The phone's GPS fixes every 5 s while the runner goes north, about 56 m a fix; the first one
        // comes during the ready countdown. The trace's stopwatch reads the wall clock, and a run under 5 s keeps no
        // record: the run takes 6 s of it.
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 6; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(52.52 + i * 0.0005);
            fix.setLongitude(13.40);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            standIn.idleFor(5000);
            Thread.sleep(1000);
        }
        // pausing saves the run so far in the background; stop then ends it
        standIn.click(trace, R.id.btnPause);
        Thread.sleep(1000);
        standIn.click(trace, R.id.btnStop);

        // The five fixes after the countdown make the track: four legs, 0.22 km.
        Activity result = standIn.nextActivity(trace);
        assertTrue(result instanceof TraceSportCreatedActivity);
        assertEquals("0.22", ((TextView) result.findViewById(R.id.tvKm)).getText().toString());
        assertEquals(app.getString(R.string.tracksport_tab_run), ((TextView) result.findViewById(R.id.tv_title)).getText().toString());

        // Done keeps the map's picture and sends it to the motion images' folder of the bucket that get_aws_info
        // names; once S3 has it, the run's record with the picture's address goes to the account (update_motion).
        standIn.click(result, R.id.btnDone);
        for (int i = 0; i < 50 && standIn.server().records("motion").isEmpty(); i++) {
            standIn.idleFor(200);
        }
        assertTrue(result.isFinishing());
        JSONObject run = standIn.server().records("motion").get(0);
        assertEquals("run", run.getString("mode"));
        assertEquals(222, Math.round(Float.parseFloat(run.getString("distance"))));
        assertTrue(run.getString("image"), run.getString("image").startsWith("https://app-uploads.s3.amazonaws.com/motion_img/"));
    }
}
