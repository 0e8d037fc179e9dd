/*
 * Points the GlyphMap singleton at the test application, clears its cache and looks up three
 * names. The two known names must each give a single private-use character, and the unknown one
 * must give null.
 */
package fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlyphMapTest {

    @Test
    public void namesResolveToTheirCodePointsFromTheShippedSvg() {
        GlyphMap.setContext(RuntimeEnvironment.getApplication());
        GlyphMap map = GlyphMap.getInstance();
        // The cache is cleared so results come from a fresh load rather than from earlier lookups.
        map.clearCache();

        assertEquals("\ue900", map.getUnicode("add"));
        assertEquals("\ue910", map.getUnicode("close"));
        assertNull(map.getUnicode("no_such_glyph"));
    }
}
