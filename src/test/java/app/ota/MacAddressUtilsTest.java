package app.ota;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In DFU mode a watch advertises under its MAC plus one; the link maps that back to the watch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MacAddressUtilsTest {

    @Test
    public void dfuAddressIsTheLastByteOneUp() {
        assertEquals("C4:7C:8D:6A:10:30", MacAddressUtils.nextMacAddress("c4:7c:8d:6a:10:2f"));
        assertEquals("C4:7C:8D:6A:10:2F", MacAddressUtils.previousMacAddress("C4:7C:8D:6A:10:30"));
        // Anything that is not a full MAC is left as it is.
        assertEquals("C4:7C:8D", MacAddressUtils.nextMacAddress("C4:7C:8D"));
    }

    /** The last byte wraps within its two digits, as the DFU bootloader's address does. */
    @Test
    public void lastByteWrapsAround() {
        assertEquals("C4:7C:8D:6A:10:00", MacAddressUtils.nextMacAddress("C4:7C:8D:6A:10:FF"));
        assertEquals("C4:7C:8D:6A:10:FF", MacAddressUtils.previousMacAddress("C4:7C:8D:6A:10:00"));
    }
}
