/*
 * Checks DataPacket's parsers on a 20-byte raw packet supplied through chained setters. Step
 * records are read little-endian, with the top bit marking sleep. Values are read as big-endian
 * pairs, and the last packet is cut short.
 */
package watch.data;

import static org.junit.Assert.assertEquals;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.WatchBean;

import org.junit.Test;

import java.util.List;

public class DataPacketTest {

    @Test
    public void stepRecordsAreLittleEndianWithSleepInTheTopBit() {
        byte[] raw = new byte[20];
        // Bytes 3–4 read little-endian as 0x9234, where the top bit makes the record SLEEP and
        // leaves 0x1234. Bytes 5–6 give 0x0010 = 16, a STEP.
        raw[3] = 0x34;
        raw[4] = (byte) 0x92;
        raw[5] = 0x10;
        raw[6] = 0x00;
        List<WatchBean> beans = new DataPacket().setSegmentIndex(1).setRawBytes(raw).parseStepRecords(1);
        assertEquals(8, beans.size());
        assertEquals(DataStyle.SLEEP, beans.get(0).getmDataStyle());
        assertEquals(0x1234, beans.get(0).getmValue());
        assertEquals(DataStyle.STEP, beans.get(1).getmDataStyle());
        assertEquals(16, beans.get(1).getmValue());
    }

    @Test
    public void valuesAreBigEndianPairsAndTheLastPacketIsCut() {
        byte[] raw = new byte[20];
        // Bytes 4–5 give 0x0102, and the 0xFFFF in bytes 6–7 is expected to come out as 0. The 5
        // at byte 8 lies past the four bytes the last packet keeps.
        raw[4] = 0x01;
        raw[5] = 0x02;
        raw[6] = (byte) 0xFF;
        raw[7] = (byte) 0xFF;
        raw[8] = 0x05;
        // 36 bytes in three packets: the last one holds 36 % 16 = 4 bytes, two values
        List<WatchBean> beans = new DataPacket().setSegmentIndex(2).setRawBytes(raw).parseValues(36, 3);
        assertEquals(2, beans.size());
        assertEquals(0x0102, beans.get(0).getmValue());
        assertEquals(0, beans.get(1).getmValue());
    }
}
