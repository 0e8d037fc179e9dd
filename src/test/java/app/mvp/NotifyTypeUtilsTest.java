/*
 * Checks reading and writing one app's notification switch in a settings list that may hold the
 * same type more than once.
 */
package app.mvp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.smart.notifycomponent.NotifyType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.notify2.NotifySetting;

public class NotifyTypeUtilsTest {

    @Test
    public void readsAndWritesOnlyTheMatchingType() {
        List<NotifySetting> items = new ArrayList<>(Arrays.asList(
                new NotifySetting(NotifyType.QQ, true),
                new NotifySetting(NotifyType.WX, false),
                new NotifySetting(NotifyType.QQ, false)));

        // The last item of a type decides; a type with no item reads as off.
        assertFalse(NotifyTypeUtils.isNotifyEnabled(items, NotifyType.QQ));
        assertFalse(NotifyTypeUtils.isNotifyEnabled(items, NotifyType.SKYPE));

        // Writing WX changes only the WX item, and both QQ items keep their values, including the
        // true at index 0 that the read above did not go by.
        NotifyTypeUtils.setNotifyEnabled(items, NotifyType.WX, true);
        assertTrue(items.get(1).isEnabled());
        assertTrue(items.get(0).isEnabled());
        assertFalse(items.get(2).isEnabled());
    }
}
