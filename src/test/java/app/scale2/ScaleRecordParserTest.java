/*
 * Checks the scale record parser and duplicate removal. Command frames get a fixed header, zero
 * padding and a trailing XOR checksum. Record frames give scale type, weight and unit. Removing
 * duplicates drops a reading that repeats the one just before it.
 */
package app.scale2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.pritenix.protocol.scale.helper.Records;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleRecordParserTest {
    private final ScaleRecordParser parser = ScaleRecordParser.getInstance();

    @Test
    public void commandsCarryTheHeaderPaddingAndXorChecksum() {
        // The header "fd37" comes first, then the two argument bytes, then zeros up to ten bytes,
        // then the XOR of all of them: fd ^ 37 ^ 01 ^ 02 = c9.
        assertEquals("fd370102000000000000c9", parser.buildCommand("01", "02"));
    }

    @Test
    public void framesGiveWeightAndUnit() {
        // Weight d007 is little-endian 0x07d0 = 2000 hundredths of a kg; unit code 02.
        Records record = parser.parseRecord("cf0000d007000000020000", 170f, 1, 30, 1);
        assertEquals("cf", record.getScaleType());
        assertEquals(20.0f, record.getRweight(), 0.001f);
        assertEquals(2, record.getUnitType());
        assertEquals("1", record.getSex());

        // An unknown unit code, 0x99, reads back as unit 0.
        assertEquals(0, parser.parseRecord("cf0000d007000000990000", 170f, 1, 30, 1).getUnitType());
        // A 7-byte frame, shorter than the 11-byte records above, gives null.
        assertNull(parser.parseRecord("cf0000d0070000", 170f, 1, 30, 1));
    }

    @Test
    public void repeatedNeighbourReadingsAreDropped() {
        Records a = parser.parseRecord("cf0000d007000000000000", 170f, 1, 30, 1);
        Records b = parser.parseRecord("cf0000e803000000000000", 170f, 1, 30, 1);
        a.setRecordTime("2024-01-01 08:00:00");
        b.setRecordTime("2024-01-01 08:00:00");
        Records again = parser.parseRecord("cf0000d007000000000000", 170f, 1, 30, 1);
        again.setRecordTime("2024-01-01 08:00:00");
        // "again" has the same weight and time as the "a" right before it, while the last "a"
        // follows b.
        List<Records> input = new ArrayList<>(Arrays.asList(a, again, b, a));

        List<Records> result = RecordUtils.removeDuplicates(input);
        // Only the entry that repeats its neighbour goes, and the final a stays because b sits
        // between the two.
        assertEquals(Arrays.asList(a, b, a), result);
        // The list passed in is emptied, so callers must use the returned list.
        assertTrue(input.isEmpty());
        // An empty input gives null, not an empty list.
        assertNull(RecordUtils.removeDuplicates(new ArrayList<Records>()));
    }
}
