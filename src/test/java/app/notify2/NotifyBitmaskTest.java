/*
 * Checks that the watch's alert flags pack into a bitmask, and that the mask unpacks into one
 * setting per notification type, enabled only for the flags that were set.
 */
package app.notify2;

import static org.junit.Assert.assertEquals;

import com.smart.notifycomponent.NotifyType;
import com.syveria.ble.entity.AlertModel;

import org.junit.Test;

import java.util.List;

public class NotifyBitmaskTest {

    /** The watch's alert flags and the per-type bits must name the same apps. */
    @Test
    public void alertFlagsDecodeToTheirTypes() {
        AlertModel model = new AlertModel();
        model.isOn_facebook = true;
        model.isOn_call = true;
        long mask = NotifyBitmask.toBitmask(model);
        // 0x420 is 0x400 | 0x20, one bit for each of the two flags set.
        assertEquals(0x420, mask);

        List<NotifySetting> list = NotifyBitmask.toNotifyList(mask);
        // The list holds every type, and each type whose bit is not in the mask is turned off.
        assertEquals(NotifyType.values().length, list.size());
        for (NotifySetting setting : list) {
            boolean expected = setting.getType() == NotifyType.FACKBOOK || setting.getType() == NotifyType.CALL;
            assertEquals(setting.getType().name(), expected, setting.isEnabled());
        }
    }
}
