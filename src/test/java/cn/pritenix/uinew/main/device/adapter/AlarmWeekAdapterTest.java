package cn.pritenix.uinew.main.device.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmWeekAdapterTest {

    private static final int SWITCH = 0x80;
    private static final int MON = 0x02;
    private static final int WED = 0x08;

    /**
     * The alarm's repeat days come back as they went in. With the alarm switched off no day starts
     * selected, so the mask falls back to today alone with the switch bit clear.
     */
    @Test
    public void repeatDaysRoundTrip() {
        AlarmWeekAdapter on = new AlarmWeekAdapter(RuntimeEnvironment.getApplication(), SWITCH | MON | WED);
        assertEquals(7, on.getItemCount());
        assertEquals(SWITCH | MON | WED, on.getSelectedMask());

        int off = new AlarmWeekAdapter(RuntimeEnvironment.getApplication(), MON | WED).getSelectedMask();
        assertEquals(0, off & SWITCH);
        assertEquals(1, Integer.bitCount(off));
    }
}
