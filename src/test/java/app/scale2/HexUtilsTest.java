/*
 * Checks hex conversion for scale frames: bytes are written in lower case, input in either case is
 * read, odd-length or non-hex input gives null, and an empty string reads as 0.
 */
package app.scale2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HexUtilsTest {

    @Test
    public void scaleFramesConvertBetweenBytesAndHex() {
        byte[] frame = {(byte) 0xFD, 0x37, 0x05, (byte) 0x80};
        assertEquals("fd370580", HexUtils.bytesToHex(frame));
        assertArrayEquals(frame, HexUtils.hexToBytes("FD370580"));
        // 0x07d0 is 7 × 256 + 208, which is 2000.
        assertEquals(2000, HexUtils.hexToInt("07d0"));
        assertEquals(0, HexUtils.hexToInt(""));
    }

    @Test
    public void malformedHexGivesNoBytes() {
        assertNull(HexUtils.hexToBytes("fd3"));
        assertNull(HexUtils.hexToBytes("zz"));
    }
}
