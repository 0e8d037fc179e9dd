package cn.pritenix.uices.main.profile.remind;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.prefs2.AccountPrefs;
import cn.pritenix.app.R;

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

        View first = adapter.getView(0, null, list);
        first.findViewById(R.id.btn_del).performClick();
        ShadowLooper.idleMainLooper();

        // The 9:00 default is gone from the store, and the list reloads from it.
        assertEquals(2, adapter.getCount());
        assertEquals(13, ((RemindItemEntity) adapter.getItem(0)).getHour24());
    }
}
