package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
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
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.StepEntity;
import cn.pritenix.storage.greendao.UvEntity;
import cn.pritenix.storage.network.StepUploadTask;
import cn.pritenix.storage.network.WatchDataManager;
import cn.pritenix.uices.main.home.uv.UvTestEndActivity;
import cn.pritenix.uinew.main.home.selection.ActivityHomeBoxSelection;
import cn.pritenix.uinew.main.home.view.SleepHomeBoxView;
import cn.pritenix.uinew.main.home.view.SportHomeBoxView;
import cn.pritenix.uinew.main.home.view.UvHomeBoxView;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.WatchBean;

/** A C03 watch's steps, night and UV readings on home, in the activity chart, the histories and the UV form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class WatchRecordsTest {
    private static final String WATCH = "watch/P3006/city/C0:00:00:00:00:05";

    @Rule public final StandIn standIn = new StandIn();

    /** A watch record of the day, starting the given minutes after midnight (negative: the evening before). */
    private static WatchBean record(DataStyle style, int value, int fromMinute, int minutes) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        WatchBean record = new WatchBean(value);
        record.setmDataStyle(style);
        record.setStartTime(midnight.getTimeInMillis() + fromMinute * 60000L);
        record.setEndTime(midnight.getTimeInMillis() + (fromMinute + minutes) * 60000L);
        return record;
    }

    @Test
    public void stepsAndNightShowOnHomeInTheActivityChartAndTheHistories() throws Exception {
        DataScreens.homeWith(standIn, WATCH);
        // What the watch's sync hands over: a night in 5-minute points from 23:00 (quiet from 00:40
        // to 01:00), then 1200 steps at 08:00 and 400 at 09:00.
        List<WatchBean> records = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            records.add(record(DataStyle.SLEEP, i >= 20 && i < 24 ? 0 : 10, -60 + 5 * i, 5));
        }
        records.add(record(DataStyle.STEP, 1200, 8 * 60, 30));
        records.add(record(DataStyle.STEP, 400, 9 * 60, 30));
        new WatchDataManager().parseWatchData(records, null);
        standIn.await(() -> standIn.server().records("sleep").size() == 3 && standIn.server().records("step").size() == 2);
        assertEquals(2, standIn.server().records("step").size());
        Activity home = standIn.launch();
        assertTrue(DataScreens.shown(home).contains("1,600"));

        DataScreens.first(home.getWindow().getDecorView(), SportHomeBoxView.class).findViewById(R.id.vg_card).performClick();
        Activity chart = standIn.nextActivity(home);
        // 1600 steps and 2 h 30 min of sleep (23:00 to 01:30), which the chart loads and formats on background threads.
        String steps = "\n1,600\n", sleep = "\n2Sleep duration unit hour30Sleep duration unit min\n";
        standIn.await(() -> DataScreens.shown(chart).contains(steps) && DataScreens.shown(chart).contains(sleep));
        String shown = DataScreens.shown(chart);
        assertTrue(shown, shown.contains(steps) && shown.contains(sleep));

        // The chart's menu opens the step history, then the sleep history; each lists the day.
        String[] days = {"1,600Txt step", "2Sleep duration unit hour30"};
        int[] histories = {R.string.txt_step_form, R.string.txt_sleep_form};
        for (int i = 0; i < 2; i++) {
            standIn.click(chart, R.id.ibtn_right);
            DataScreens.tap(standIn, ShadowDialog.getLatestDialog().getWindow().getDecorView(), chart.getString(histories[i]));
            Activity history = standIn.nextActivity(chart);
            // The history groups its days on a background thread.
            String day = "\n" + days[i];
            standIn.await(() -> DataScreens.shown(history).contains(day));
            assertTrue(DataScreens.shown(history).contains(day));
        }
    }

    /** Steps synced from the watch while a step upload is on its way wait for the next upload instead of going out beside it. */
    @Test
    public void stepsSyncedDuringAStepUploadWaitForTheNextUpload() throws Exception {
        DataScreens.homeWith(standIn, WATCH);
        String watch = DevicePrefs.getCurrentDevice().getDevice_id();
        DBService.getInstance().insertStep(
                new StepEntity(null, "2024-03-05 07:00:00", "2024-03-05 07:05:00", "300", "12", "200", "1", watch));
        List<WatchBean> records = new ArrayList<>();
        records.add(record(DataStyle.STEP, 400, -120, 30));
        // The server answers the step upload only after the watch's sync is stored.
        synchronized (standIn.server()) {
            StepUploadTask.getInstance().upload(watch);
            new WatchDataManager().parseWatchData(records, null);
        }
        standIn.await(() -> !WatchDataManager.stepUploading && DBService.getInstance().queryStepByDeviceId(watch).size() < 2);
        standIn.idleFor(1000);

        assertEquals(1, standIn.server().records("step").size());
        assertEquals(1, DBService.getInstance().queryStepByDeviceId(watch).size());
    }

    /** Save in home's add-sleep dialog before a span is picked on the dial stores no night without times; the dialog stays open. */
    @Test
    public void addingSleepBeforePickingASpanStoresNothing() throws Exception {
        Activity home = DataScreens.homeWith(standIn, WATCH);
        // The activity box lists the step card, then the sleep card: swiped to it.
        DataScreens.first(DataScreens.first(home.getWindow().getDecorView(), ActivityHomeBoxSelection.class),
                RecyclerView.class).scrollToPosition(1);
        standIn.idle();
        DataScreens.first(home.getWindow().getDecorView(), SleepHomeBoxView.class).findViewById(R.id.v_add).performClick();
        standIn.idle();
        DataScreens.tap(standIn, ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.add_last_night_sleep));
        DialogFragment add = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("AddSleepFragment");
        add.getDialog().findViewById(cn.pritenix.life.R.id.btn_right).performClick();
        standIn.idle();
        assertTrue(DBService.getInstance().queryAllSleepLocal().isEmpty());
        assertTrue(add.getDialog().isShowing());
    }

    @Test
    public void uvReadingsShowOnHomeAndInTheUvForm() throws Exception {
        Activity home = DataScreens.homeWith(standIn, WATCH);
        // Yesterday's readings, before any hour the test runs at.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        for (String uv : new String[] {"3.5", "7"}) {
            // The end screen of a UV test gets the reading from the test screen.
            UvEntity reading = new UvEntity(null, uv, day + " 1" + uv.charAt(0) + ":00:00", DevicePrefs.getCurrentDevice().getDevice_id());
            UvTestEndActivity.startActivity(home, reading);
            standIn.nextActivity(home);
        }
        standIn.await(() -> standIn.server().records("uv").size() == 2);
        home = standIn.launch();
        DataScreens.first(home.getWindow().getDecorView(), UvHomeBoxView.class).findViewById(R.id.vg_card).performClick();
        Activity detail = standIn.nextActivity(home);
        standIn.idleFor(1000);
        assertTrue(DataScreens.shown(detail).contains("\n7\n"));
        standIn.click(detail, R.id.ibtn_right);
        Activity form = standIn.nextActivity(detail);
        standIn.idleFor(1000);
        assertTrue(DataScreens.shown(form).contains(day + " 17:00:00  7\n" + day + " 13:00:00  3.5\n"));
    }
}
