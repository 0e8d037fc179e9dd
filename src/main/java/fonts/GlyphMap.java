/*
 * Maps glyph names to unicode strings read from an SVG font asset with a pull parser. The static
 * map is filled on the first lookup that finds it null or empty. setContext must be called before
 * that lookup, because parsing opens the asset through the stored context. clearCache drops the
 * map so the next lookup parses the asset again.
 */
package fonts;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class GlyphMap {

    private static GlyphMap instance;

    private static Context appContext;

    private static Map<String, String> glyphs;

    private Map<String, String> loadGlyphs() {
        if (glyphs == null) {
            glyphs = new HashMap<>();
        }
        // A parse that failed or found no usable glyph leaves the map empty, so the next lookup
        // parses again.
        if (glyphs.isEmpty()) {
            XmlPullParser parser = Xml.newPullParser();
            InputStream is = null;

            try {
                Resources resources = appContext.getResources();
                is = resources.getAssets().open("fonts/noerdenGlyphs.svg");
                parser.setInput(is, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // Only glyph tags, in any letter case, with a non-empty glyph-name and a
                    // non-empty unicode attribute are kept; a repeated name overwrites the earlier
                    // value.
                    if (eventType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("glyph")) {
                        String name = parser.getAttributeValue(null, "glyph-name");
                        String unicode = parser.getAttributeValue(null, "unicode");
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(unicode)) {
                            glyphs.put(name, unicode);
                        }
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                // An error ends parsing but keeps the entries stored before it.
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return glyphs;
    }

    public static GlyphMap getInstance() {
        if (instance == null) {
            synchronized (GlyphMap.class) {
                if (instance == null) {
                    instance = new GlyphMap();
                }
            }
        }
        return instance;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public void clearCache() {
        if (glyphs != null) {
            glyphs.clear();
            glyphs = null;
        }
    }

    /**
     * Returns null for a name not in the asset.
     */
    public String getUnicode(String glyphName) {
        Map<String, String> glyphs = loadGlyphs();
        return glyphs.get(glyphName);
    }

}
