/*
 * Runs the scale screens against the StandIn rule, which every launch, click, idle, wait and
 * server lookup goes through. homeWithWeighings sets up home with the scale at MAC, waits until
 * DevicePrefs holds that scale, saves two weighings against it through CESHomeDataFactory and
 * starts home again. The first test goes from the latest weighing on home to the body-composition
 * screen and its history, deletes one row, then checks both the server and the CSV export. The
 * second test has the server hold two Wi-Fi weighings that no user owns yet, reaches them through
 * home's notification strip, claims one and refuses the other.
 */
package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StandIn;
import app.prefs2.DevicePrefs;
import cn.pritenix.app.R;
import cn.pritenix.protocol.scale.helper.Records;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;
import cn.pritenix.uinew.main.home.selection.BiometricHomeBoxView;
import cn.pritenix.uinew.main.home.view.ANNCHomeBoxView;
import cn.pritenix.uinew.main.home.view.UnfamiliarHomeBoxView;

/** Weighings of the account's scale on home, in the body-composition screen and in its history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ScaleRecordsTest {
    /**
     * Ends the device path given to homeWith and also tags the server's Wi-Fi weighings, so both
     * tests refer to the same scale.
     */
    private static final String MAC = "C8:47:8C:00:00:01";

    /**
     * A new StandIn is built for each test, so no server records or launched activities carry over
     * between tests.
     */
    @Rule public final StandIn standIn = new StandIn();

    /** Two weighings as the scale's measurement saves them, uploaded by the app; home opened again. */
    private Activity homeWithWeighings() throws Exception {
        // Only sets up the account and its scale; the activity that the tests use comes from the
        // launch at the end.
        DataScreens.homeWith(standIn, "scale/yolanda/sensori/" + MAC);
        // Home stores the account's scale on a background thread; the measurement is saved against it.
        standIn.await(() -> DevicePrefs.getScaleDevice() != null);
        // Each row is weight, BMI and record time. The second row is the later one, so it is the
        // weighing home shows: 70.2 kg and BMI 22.0, which is displayed as 22.
        for (String[] weighing : new String[][] {{"71.5", "22.4", "2026-12-13 07:30:00"}, {"70.2", "22.0", "2026-12-14 07:30:00"}}) {
            Records record = new Records();
            record.setRweight(Float.parseFloat(weighing[0]));
            record.setRbmi(Float.parseFloat(weighing[1]));
            // Both weighings have the same fat percentage, so home's fat figure depends only on
            // which weight is latest: 20 % of 70.2 kg is 14.04, displayed as 14.
            record.setRbodyfat(20f);
            record.setRecordTime(weighing[2]);
            // Needs the stored scale device to be non-null, which the wait above ensures.
            CESHomeDataFactory.getInstance().saveRecords(record, DevicePrefs.getScaleDevice());
            // Lets the work queued by each save run before the next record is built. Two weight
            // records must reach the server for the count of 1 after one deletion to hold.
            standIn.idle();
        }
        // A fresh start makes home read the stored weighings instead of whatever the earlier
        // screen kept.
        return standIn.launch();
    }

    @Test
    public void homeShowsTheLatestWeighingAndHistoryDeletesAndExports() throws Exception {
        Activity home = homeWithWeighings();
        // BMI 22 and a fat mass of 20 % of 70.2 kg: the latest weighing, which home reads on a background thread.
        standIn.await(() -> DataScreens.shown(home).contains("BMI\n22\nBody fat\n14"));
        assertTrue(DataScreens.shown(home).contains("BMI\n22\nBody fat\n14"));

        // Tapping the card starts the body-composition activity, and nextActivity returns it.
        DataScreens.first(home.getWindow().getDecorView(), BiometricHomeBoxView.class).findViewById(R.id.vg_card).performClick();
        Activity bodyComp = standIn.nextActivity(home);
        // The right button opens a menu dialog; the history entry in it is matched by its title
        // text.
        standIn.click(bodyComp, R.id.ibtn_right);
        DataScreens.tap(standIn, ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                bodyComp.getString(R.string.acty_scale_history_title));
        Activity history = standIn.nextActivity(bodyComp);
        // The history groups the weighings on a background thread.
        standIn.await(() -> DataScreens.shown(history).contains("\n70.2"));
        // Both weighings must be listed before the delete step, or the later checks could pass
        // without anything being removed.
        assertTrue(DataScreens.shown(history).contains("\n71.5") && DataScreens.shown(history).contains("\n70.2"));

        // Deletes the latest weighing, which leaves the one at 71.5.
        DataScreens.row(history.getWindow().getDecorView(), "70.2").findViewById(R.id.fl_delete).performClick();
        standIn.idle();
        // The server keeps exactly one weight record, so the delete reached the server as well as
        // the list.
        assertEquals(1, standIn.server().records("weight").size());
        assertFalse(DataScreens.shown(history).contains("70.2"));

        // The history's right button leads to the export that exportedCsv reads back.
        standIn.click(history, R.id.ibtn_right);
        String csv = DataScreens.exportedCsv(standIn, history);
        // Passing the CSV as the message puts the exported text in the report when the check
        // fails.
        assertTrue(csv, csv.contains("71.5") && !csv.contains("70.2"));
    }

    @Test
    public void unassignedWeighingsAreClaimedOrRefused() throws Exception {
        DataScreens.homeWith(standIn, "scale/yolanda/sensori/" + MAC);
        // The two weighings are an hour apart and have different weights, so each row can be found
        // by its weight text.
        standIn.server().wifiScaleWeighs(MAC, "68.4", "2026-12-14 07:00:00");
        standIn.server().wifiScaleWeighs(MAC, "90.1", "2026-12-14 08:00:00");
        // Launching after both weighings are on the server lets home find them when it starts.
        Activity home = standIn.launch();
        // The card waits in home's notification strip: swiped to, then tapped.
        RecyclerView strip = DataScreens.first(DataScreens.first(home.getWindow().getDecorView(), ANNCHomeBoxView.class),
                RecyclerView.class);
        UnfamiliarHomeBoxView card = null;
        // RecyclerView binds only the items near the scrolled position, so positions are scrolled
        // to and idled one at a time until the unassigned card is bound.
        for (int i = 0; card == null; i++) {
            strip.scrollToPosition(i);
            standIn.idle();
            card = DataScreens.first(strip, UnfamiliarHomeBoxView.class);
        }
        card.findViewById(R.id.vg_card).performClick();
        Activity unassigned = standIn.nextActivity(home);
        // Gives the unassigned list a second to load its rows before they are looked up by weight.
        standIn.idleFor(1000);
        // Claims the 68.4 weighing for this user.
        DataScreens.row(unassigned.getWindow().getDecorView(), "68.4").findViewById(R.id.vg_it_my).performClick();
        standIn.idle();
        // Refuses the 90.1 weighing.
        DataScreens.row(unassigned.getWindow().getDecorView(), "90.1").findViewById(R.id.vg_not_my).performClick();
        standIn.idle();

        // Both the claim and the refusal clear the unassigned list, but only the claim turns into
        // a weight record: one entry, carrying 68.4.
        assertEquals(0, standIn.server().records("unassigned").size());
        assertEquals("68.4", standIn.server().records("weight").get(0).getString("weight"));
        assertEquals(1, standIn.server().records("weight").size());
    }
}
