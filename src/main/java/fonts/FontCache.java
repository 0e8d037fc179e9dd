/*
 * Loads asset typefaces by path and keeps each in a static map so repeat calls reuse it; a failed
 * load returns null and stores nothing, so later calls try again.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    private static Map<String, Typeface> typefaces = new HashMap<>();

    public static Typeface loadTypeface(String filePath, Context context) {
        Typeface typeface = typefaces.get(filePath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), filePath);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            typefaces.put(filePath, typeface);
        }
        return typeface;
    }

}
