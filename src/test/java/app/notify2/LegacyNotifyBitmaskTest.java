package app.notify2;

import static org.junit.Assert.assertEquals;

import com.smart.notifycomponent.NotifyType;

import org.junit.Test;

public class LegacyNotifyBitmaskTest {

    /**
     * City2's layout: every app with a bit reads back as itself and nothing else; apps this layout
     * cannot store (e.g. TELEGRAM) read back as nothing.
     */
    @Test
    public void eachAppBitDecodesToItsOwnApp() {
        for (NotifyType type : NotifyType.values()) {
            long bit = LegacyNotifyBitmask.legacyBitOf(type);
            for (NotifySetting setting : LegacyNotifyBitmask.toLegacyNotifyList(bit)) {
                boolean expected = bit != 0 && setting.getType() == type;
                assertEquals(type + " -> " + setting.getType(), expected, setting.isEnabled());
            }
        }
    }
}
