/*
 * Three Robolectric tests each open home through DataScreens.homeWith and then drive one extra
 * screen from it. The first starts two popups and closes each. The second taps an article title
 * and checks the address its screen was started with. The third adds a reminder through a wheel
 * dialog and reads the time back from the list.
 */
package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StandIn;
import app.prefs2.CustomPrefs;
import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.uices.main.profile.remind.HydrationReminderActivity;

/** The seasonal popups, the glow articles on home and the bottle's hydration reminders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeExtrasTest {
    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void seasonalPopupsShowAndClose() throws Exception {
        // No device descriptor is passed here, unlike the other tests, since the popups are
        // started directly below.
        Activity home = DataScreens.homeWith(standIn);
        // Home starts them as their season begins.
        CommonPopupActivity.startXmasPopup(home);
        CommonPopupActivity.startHvdPopup(home);
        // The loop runs twice, once for each start call above, and each pass takes the next
        // activity started from home; a third popup would need the bound raised.
        for (int i = 0; i < 2; i++) {
            Activity popup = standIn.nextActivity(home);
            assertTrue(popup.findViewById(R.id.rootViewRL).isShown());
            // Closing through btn_close must finish the popup, which isFinishing reports right
            // after the click.
            standIn.click(popup, R.id.btn_close);
            assertTrue(popup.isFinishing());
        }
        // Each is shown once only.
        assertTrue(CustomPrefs.isAnnouncementRead("2021_xmas") && CustomPrefs.isAnnouncementRead("2021_hvd"));
    }

    @Test
    public void homeShowsTheGlowArticles() throws Exception {
        // The glow device descriptor is what puts the glow articles on home, where the tap below
        // finds one by its title.
        Activity home = DataScreens.homeWith(standIn, "intimate/glow/glow/E0:00:00:00:00:04");
        DataScreens.tap(standIn, home.getWindow().getDecorView(), "Getting started");
        Activity article = standIn.nextActivity(home);
        // The article screen learns which page to load only from the KEY_URL extra, so that extra
        // identifies the tapped article.
        assertEquals("http://localhost/glow/a1.html", article.getIntent().getStringExtra("KEY_URL"));
    }

    @Test
    public void hydrationReminderIsAdded() throws Exception {
        Activity home = DataScreens.homeWith(standIn, "bottle/liz_plus/liz_plus/E0:00:00:00:00:03");
        // get(0) takes the first bottle row that homeWith stored; with no bottle in the database
        // it would throw IndexOutOfBoundsException.
        HydrationReminderActivity.Launcher.start(home, DBService.getInstance().queryDeviceByType("bottle").get(0));
        Activity reminders = standIn.nextActivity(home);
        standIn.click(reminders, R.id.addNewReminderTV);
        // The add button opens a wheel dialog; hour item 7 and minute item 30 are expected to read
        // back as 07:30 in the list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.hourHv)).setCurrentItem(7);
        ((WheelView) dialog.findViewById(R.id.minHv)).setCurrentItem(30);
        // ibtn_right confirms the dialog, and the idle lets the reminder list refresh before its
        // text is read.
        dialog.findViewById(R.id.ibtn_right).performClick();
        standIn.idle();
        assertTrue(DataScreens.shown(reminders).contains("07:30"));
    }
}
