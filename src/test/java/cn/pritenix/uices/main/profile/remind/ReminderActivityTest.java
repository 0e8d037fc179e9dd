/*
 * Checks the reminder list for account 42. A first visit shows three default reminders, and
 * deleting the first leaves two. Adding a reminder through AddRemindActivity at PM hour 12 stores
 * 12:00 in 24-hour form. Each test sets the account id before building the activity, because
 * ReminderStore keeps the list under that id.
 */
package cn.pritenix.uices.main.profile.remind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.prefs2.AccountPrefs;
import app.prefs2.ReminderStore;
import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {

    @Test
    public void firstVisitListsTheThreeDefaultsAndDeleteRemovesOne() {
        AccountPrefs.setAccountId("42");
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());

        // getView builds the first row directly, so its delete button can be clicked without
        // laying out the list.
        View first = adapter.getView(0, null, list);
        first.findViewById(R.id.btn_del).performClick();
        ShadowLooper.idleMainLooper();

        // The 9:00 default is gone from the store, and the list reloads from it.
        assertEquals(2, adapter.getCount());
        // The new first item is the next default, at hour 13.
        assertEquals(13, ((RemindItemEntity) adapter.getItem(0)).getHour24());
    }

    @Test
    public void addingAReminderAt12PmSavesNoon() {
        AccountPrefs.setAccountId("42");
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_add_reminder).performClick();
        // Robolectric only records started activities, so the captured intent is used to build
        // AddRemindActivity by hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        AddRemindActivity add = Robolectric.buildActivity(AddRemindActivity.class, next).setup().get();

        // PM, hour 12 (index 11 shows 12), minute 0.
        ((WheelView) add.findViewById(R.id.wv_am_pm)).setCurrentItem(1);
        ((WheelView) add.findViewById(R.id.wv_hour)).setCurrentItem(11);
        // The confirm button's id comes from a different R class than the wheels' ids.
        add.findViewById(cn.pritenix.life.R.id.btn_right).performClick();
        ShadowLooper.idleMainLooper();

        // Read back through ReminderStore for account 42; the new reminder sits at index 3, after
        // the three defaults.
        RemindItemEntity added = ReminderStore.loadRemindList("42").get(3);
        // PM with hour 12 gives 12, which is noon, not 24 or 0.
        assertEquals(12, added.getHour24());
        assertEquals(0, added.getMin());
    }
}
