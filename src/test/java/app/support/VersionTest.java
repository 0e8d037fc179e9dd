/*
 * Checks that versions order by major, then minor, then patch, that the current one is 1.8.22 and
 * prints dotted, and that a part above 255 throws.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

    @Test
    public void ordersByMajorMinorPatch() {
        assertTrue(new Version(1, 8, 22).compareTo(new Version(1, 9, 0)) < 0);
        // A higher major wins even over 1.255.255.
        assertTrue(new Version(2, 0, 0).compareTo(new Version(1, 255, 255)) > 0);
        assertEquals(new Version(1, 8, 22), Version.current);
        assertEquals("1.8.22", Version.current.toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsAPartOverOneByte() {
        new Version(1, 256, 0);
    }
}
