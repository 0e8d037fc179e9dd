package cn.pritenix.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs2.AccountPrefs;
import app.prefs2.ReminderStore;
import cn.pritenix.uices.main.profile.remind.RemindItemEntity;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {

    private static Intent alarm(long slot, String account) {
        return new Intent().putExtra("KEY_ITEM_ID", slot).putExtra("KEY_APP_USER_ID", account);
    }

    @Test
    public void oneShotReminderNotifiesOnceForItsOwnAccountOnly() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AccountPrefs.setAccountId("acc1");
        RemindItemEntity item = new RemindItemEntity();
        item.setId(2L);
        item.setHour24(8);
        item.setMin(30);
        item.setOpen(true);
        item.setWeekRepeat(0);
        ReminderStore.saveRemindItems(Collections.singletonList(item), "acc1");

        new ReminderReceiver().onReceive(context, alarm(2, "someone-else"));
        assertNull(shadowOf(nm).getNotification(18));

        new ReminderReceiver().onReceive(context, alarm(2, "acc1"));
        assertNotNull(shadowOf(nm).getNotification(18));
        assertFalse(ReminderStore.findRemindById(2L, "acc1").isOpen());
        assertEquals(1, shadowOf(nm).size());
    }
}
