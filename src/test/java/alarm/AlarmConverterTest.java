/*
 * Checks AlarmConverter's week-bit layouts. A WeekType map becomes Sunday-first bits with the
 * switch bit 0x80 on top, and an AlarmModel's Monday-first weekCycle is remapped into the packet's
 * repeat value and back again.
 */
package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.smart.alarmcomponent.WeekType;
import com.syveria.ble.entity.AlarmModel;

import org.junit.Test;

import java.util.EnumMap;
import java.util.Map;

public class AlarmConverterTest {

    @Test
    public void weekBitsAreSundayFirstWithSwitchOnTop() {
        Map<WeekType, Boolean> week = new EnumMap<>(WeekType.class);
        week.put(WeekType.SUN, true);
        week.put(WeekType.FRI, true);
        week.put(WeekType.MON, false);
        int bits = AlarmConverter.toWeekCycleBits(week);
        // SUN lands on 0x01 and FRI on 0x20, MON false adds nothing, and 0x80 is set even though
        // the map holds no SWITCH entry.
        assertEquals(0x80 | 0x20 | 0x01, bits);
        assertTrue(AlarmConverter.isWeekDaySet(WeekType.SWITCH, bits));
        assertFalse(AlarmConverter.isWeekDaySet(WeekType.MON, bits));
    }

    @Test
    public void modelAndPacketRoundTrip() {
        AlarmModel model = new AlarmModel();
        model.index = 2;
        model.hour = 7;
        model.minute = 45;
        model.swType = 1;
        model.weekCycle = 0x41; // Monday and Sunday in the watch's Monday-first layout
        AlarmBean bean = AlarmConverter.toAlarmPacket(model);
        // Monday-first 0x41 becomes Sunday-first Monday 0x02 and Sunday 0x01, plus the switch bit
        // 0x80.
        assertEquals(0x80 | 0x02 | 0x01, bean.getRepeatValue());
        AlarmModel back = AlarmConverter.toAlarmModel(bean);
        // The reverse mapping restores 0x41 without the 0x80 bit.
        assertEquals(0x41, back.weekCycle);
        assertEquals(7, back.hour);
        assertEquals(45, back.minute);
        assertEquals(1, back.swType);
    }
}
