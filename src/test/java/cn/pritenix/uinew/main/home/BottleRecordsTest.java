package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.StandIn;
import app.prefs2.DevicePrefs;
import cn.pritenix.app.R;
import cn.pritenix.uinew.main.chart.bottle.BottleHistoryActivity;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;
import cn.pritenix.uinew.main.home.view.LizPlusPageNormal;

/** The bottle's drinks in the hydration chart and its history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class BottleRecordsTest {
    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void chartAndHistoryShowTheDrinksAndHistoryDeletesOne() throws Exception {
        DataScreens.homeWith(standIn, "bottle/liz_plus/liz_plus/E0:00:00:00:00:03/PNC-0001");
        // Home stores the account's bottle on a background thread; the drinks are saved against it.
        standIn.await(() -> DevicePrefs.getBottleDevice() != null);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        // Two drinks as the bottle's sync saves them, before any hour the test runs at (today's at midnight); the app uploads them.
        CESHomeDataFactory.getInstance().saveBottleRecordDetail("water", "100", false, DevicePrefs.getBottleDevice(), yesterday + " 20:00:00");
        CESHomeDataFactory.getInstance().saveBottleRecordDetail("water", "500", false, DevicePrefs.getBottleDevice(), today + " 00:00:00");
        standIn.await(() -> standIn.server().records("drink").size() == 2);
        Activity home = standIn.launch();
        // Home's bottle card sums the day's drinks on a background thread.
        standIn.await(() -> DataScreens.shown(home).contains("500mL"));
        assertTrue(DataScreens.shown(home).contains("500mL"));

        DataScreens.first(home.getWindow().getDecorView(), LizPlusPageNormal.class).performClick();
        Activity chart = standIn.nextActivity(home);
        standIn.idleFor(1000);
        // The chart's data comes through the app's background threads (the settings, the week's drinks, the charts'
        // build), which idling the main looper does not wait for: wait until both charts have their texts.
        TextView average = chart.findViewById(R.id.tv_average_value);
        TextView bottles = chart.findViewById(R.id.tv_total_value_plastic_bottles);
        standIn.await(() -> average.length() > 0 && bottles.length() > 0);
        // The daily average against the goal; bottles saved in blocks of 600 mL rounded up day by day.
        assertTrue(DataScreens.shown(chart).contains("300mL/2,000mL"));
        assertEquals("2", ((TextView) chart.findViewById(R.id.tv_total_value_plastic_bottles)).getText().toString());
        standIn.click(chart, R.id.ibtn_right);
        Activity history = standIn.nextActivity(chart);
        // The history groups the drinks on a background thread: wait until this month's group shows.
        standIn.await(() -> DataScreens.shown(history).contains("500mL"));
        // The history opens this month's drinks; on the 1st yesterday's lies in last month's group, which the user opens.
        if (!yesterday.startsWith(today.substring(0, 7))) {
            standIn.tap(history.getWindow().getDecorView(), history.getString(R.string.show));
        }
        assertTrue(DataScreens.shown(history).contains("500mL") && DataScreens.shown(history).contains("100mL"));

        DataScreens.row(history.getWindow().getDecorView(), "500mL").findViewById(R.id.fl_delete).performClick();
        standIn.idle();
        assertFalse(DataScreens.shown(history).contains("500mL"));
        // Leaving the history sends the deletion (called as the system does on back: under Robolectric
        // a back press marks the screen finishing without calling its finish()).
        history.finish();
        standIn.await(() -> standIn.server().records("drink").size() == 1);
        assertEquals("100", standIn.server().records("drink").get(0).getString("quantity"));
        assertEquals(1, standIn.server().records("drink").size());
    }

    @Test
    public void aSecondTapOnTheDeleteOfARowGoingAwayIsDropped() throws Exception {
        DataScreens.homeWith(standIn, "bottle/liz_plus/liz_plus/E0:00:00:00:00:03/PNC-0001");
        // Home stores the account's bottle on a background thread; the drinks are saved against it.
        standIn.await(() -> DevicePrefs.getBottleDevice() != null);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        CESHomeDataFactory.getInstance().saveBottleRecordDetail("water", "100", false, DevicePrefs.getBottleDevice(), today + " 00:00:00");
        CESHomeDataFactory.getInstance().saveBottleRecordDetail("water", "500", false, DevicePrefs.getBottleDevice(), today + " 00:00:01");
        standIn.await(() -> standIn.server().records("drink").size() == 2);
        Activity home = standIn.launch();
        BottleHistoryActivity.launch(home, null);
        Activity history = standIn.nextActivity(home);
        standIn.await(() -> DataScreens.shown(history).contains("500mL"));

        // The user taps the delete twice; the second tap comes while the row is being removed.
        View delete = DataScreens.row(history.getWindow().getDecorView(), "500mL").findViewById(R.id.fl_delete);
        delete.performClick();
        delete.performClick();
        standIn.idle();
        assertFalse(DataScreens.shown(history).contains("500mL"));
        history.finish();
        standIn.await(() -> standIn.server().records("drink").size() == 1);
        assertEquals("100", standIn.server().records("drink").get(0).getString("quantity"));
    }
}
