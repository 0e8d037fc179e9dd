package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
import cn.pritenix.protocol.scale.helper.Records;
import cn.pritenix.uices.main.home.scale.history.ScaleHistoryActivity;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;

/** The scale history screen, which the server sends a page of weeks at a time. */
@RunWith(RobolectricTestRunner.class)
// Tall enough for a whole page of weeks.
@Config(qualifiers = "w400dp-h8000dp")
public class ScaleHistoryPagesTest {
    private static final String MAC = "C8:47:8C:00:00:01";

    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void theFooterLoadsTheNextPage() throws Exception {
        Activity home = DataScreens.homeWith(standIn, "scale/yolanda/sensori/" + MAC);
        standIn.await(() -> DevicePrefs.getScaleDevice() != null);
        // Eleven weighings a week apart: the first page of weeks holds 60.5 to 69.5, the second 70.5.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 07:30:00", Locale.US);
        for (int i = 0; i < 11; i++) {
            Records record = new Records();
            record.setRweight(60.5f + i);
            record.setRbmi(22f);
            record.setRbodyfat(20f);
            record.setRecordTime(format.format(new Date(System.currentTimeMillis() - (7L * i + 1) * 86400000L)));
            CESHomeDataFactory.getInstance().saveRecords(record, DevicePrefs.getScaleDevice());
            standIn.idle();
        }

        ScaleHistoryActivity.start(home, null);
        Activity history = standIn.nextActivity(home);
        // The screen pulls its first page a moment after it opens.
        standIn.idleFor(1000);
        standIn.await(() -> DataScreens.shown(history).contains("\n60.5"));
        assertTrue(DataScreens.shown(history).contains("\n60.5"));
        assertFalse(DataScreens.shown(history).contains("\n70.5"));

        standIn.tap(history.getWindow().getDecorView(), history.getString(R.string.click_to_see_more));
        standIn.await(() -> DataScreens.shown(history).contains("\n70.5"));
        assertTrue(DataScreens.shown(history).contains("\n70.5"));
    }
}
