/*
 * Checks ValueDecoder's UV mapping from hundredths to half steps: 329 gives 3, 330 through 380
 * give 3.5, 381 gives 4, and 1720 is capped at 15.
 */
package app.sync2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ValueDecoderTest {

    @Test
    public void uvHundredthsRoundToHalfStepsCappedAt15() {
        assertEquals(3f, ValueDecoder.decode(329), 0f);
        assertEquals(3.5f, ValueDecoder.decode(330), 0f);
        assertEquals(3.5f, ValueDecoder.decode(380), 0f);
        assertEquals(4f, ValueDecoder.decode(381), 0f);
        assertEquals(15f, ValueDecoder.decode(1720), 0f);
    }
}
