/*
 * Checks that ActivityBreakdownBoxView hides its empty view for a day with sleep data and shows it
 * again when the next update has none. Steps are null in both updates, so the outcome depends only
 * on the sleep response.
 */
package cn.pritenix.uinew.main.home.selection;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import cn.pritenix.app.R;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.uinew.main.base.BoxHostActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityBreakdownBoxViewTest {

    @Test
    public void showsTheDayOnlyWhenItHasStepsOrSleep() {
        // setup() takes the host activity to resumed, so the box can attach to a live window.
        BoxHostActivity host = Robolectric.buildActivity(BoxHostActivity.class).setup().get();
        ActivityBreakdownBoxView box = new ActivityBreakdownBoxView(host);
        host.addContentView(box, new ViewGroup.LayoutParams(1080, 1920));
        // Runs the work the attach posted before the empty view is looked up and updated.
        ShadowLooper.idleMainLooper();
        View empty = box.findViewById(R.id.empty_view);

        SleepDayResponse sleep = new SleepDayResponse();
        // A list with a single empty entry is enough for the day to count as having sleep.
        sleep.setData_list(Collections.singletonList(new SleepDayResponse.DataListBean()));
        box.updateDayData(System.currentTimeMillis(), null, sleep);
        assertEquals(View.GONE, empty.getVisibility());

        // A response whose list was never set brings the empty view back, so each update replaces
        // the previous day's state.
        box.updateDayData(System.currentTimeMillis(), null, new SleepDayResponse());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
