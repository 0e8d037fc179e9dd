/*
 * Checks packed BCD, one digit per nibble: 0x42 reads as 42, a leading zero nibble is dropped on
 * reading, and one is added on writing an odd-length string.
 */
package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BcdUtilsTest {

    @Test
    public void packedDigitsRoundTrip() {
        assertEquals(42, BcdUtils.bcdToDecimal((byte) 0x42));
        assertEquals("123", BcdUtils.bytesToBcdString(new byte[] {0x01, 0x23}));
        assertArrayEquals(new byte[] {0x01, 0x2A}, BcdUtils.bcdStringToBytes("12a"));
    }
}
