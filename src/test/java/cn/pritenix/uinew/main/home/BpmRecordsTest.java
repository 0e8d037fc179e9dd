package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.github.mikephil.charting.charts.CombinedChart;

import apiserver.StandIn;
import cn.pritenix.app.R;
import cn.pritenix.request.model.DeviceBpmModel;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.uices.main.home.bpm.chart.BpmChartActivity;

/** A monitor's readings of user "a" in the blood-pressure chart and its list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class BpmRecordsTest {
    private static final String MAC = "A4:C1:38:00:00:02";

    @Rule public final StandIn standIn = new StandIn();

    /** Opens the chart with the bundle that home's card of the monitor's user "a" (BpmHomeBoxUser) hands it; home lists no such card. */
    private Activity openChartOfUserA(Activity home) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BUNDLE_USER_NAME", "a");
        bundle.putSerializable("KEY_DATA", new DeviceBpmModel(DBService.getInstance().queryAllBpmDevice().get(0)).toEditUserBundle(true));
        BpmChartActivity.launch(home, bundle);
        return standIn.nextActivity(home);
    }

    @Test
    public void chartAndListShowTheReadingsAndTheListDeletesAndExports() throws Exception {
        DataScreens.homeWith(standIn, "bpm/Zero/zero/" + MAC);
        // Yesterday's readings, before any hour the test runs at.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        standIn.server().bpmMeasures(MAC, "a", "121", "81", "70", day + " 07:00:00");
        standIn.server().bpmMeasures(MAC, "a", "135", "88", "72", day + " 08:00:00");
        Activity home = standIn.launch();
        // The start stores the account's devices off the main thread, emptying the table before it refills it.
        standIn.await(() -> !DBService.getInstance().queryAllBpmDevice().isEmpty());

        Activity chart = openChartOfUserA(home);
        standIn.idleFor(1000);
        assertTrue(DataScreens.shown(chart).contains("135\n"));

        standIn.click(chart, R.id.ibtn_right);
        Activity list = standIn.nextActivity(chart);
        standIn.idleFor(1000);
        assertTrue(DataScreens.shown(list).contains("\n121\n81\n") && DataScreens.shown(list).contains("\n135\n88\n"));

        DataScreens.row(list.getWindow().getDecorView(), "135").findViewById(R.id.fl_delete).performClick();
        standIn.idle();
        assertEquals(1, standIn.server().records("bpm").size());
        assertFalse(DataScreens.shown(list).contains("135"));

        standIn.click(list, R.id.ibtn_right);
        String csv = DataScreens.exportedCsv(standIn, list);
        assertTrue(csv, csv.contains("121") && !csv.contains("135"));
    }

    @Test
    public void dayChartFitsTheScreenAgainOnceItsReadingsFit() throws Exception {
        DataScreens.homeWith(standIn, "bpm/Zero/zero/" + MAC);
        // Nine readings yesterday, before any hour the test runs at: one more than the chart shows at once.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        for (int i = 0; i < 9; i++) {
            standIn.server().bpmMeasures(MAC, "a", "12" + i, "80", "70", day + " 1" + i + ":00:00");
        }
        Activity home = standIn.launch();
        standIn.await(() -> !DBService.getInstance().queryAllBpmDevice().isEmpty());
        Activity chart = openChartOfUserA(home);
        standIn.idleFor(1000);
        CombinedChart dayChart = chart.findViewById(R.id.combined_chart_day_a);
        assertEquals(9 / 8f, dayChart.getScaleX(), 0.001f);

        // One deleted in the list leaves eight, which the chart refreshes to.
        standIn.click(chart, R.id.ibtn_right);
        Activity list = standIn.nextActivity(chart);
        standIn.idleFor(1000);
        DataScreens.row(list.getWindow().getDecorView(), "128").findViewById(R.id.fl_delete).performClick();
        standIn.idleFor(1000);
        assertEquals(8, standIn.server().records("bpm").size());
        assertEquals(1f, dayChart.getScaleX(), 0.001f);
    }
}
