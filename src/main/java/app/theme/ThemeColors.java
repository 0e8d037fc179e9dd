/*
 * Builds a fresh list of four color pairs on each call, so callers may change it freely. The pairs
 * carry no names, so callers can only tell them apart by position: white with light grey, solid
 * blue, yellow with orange, then solid red. All are fully opaque.
 */
package app.theme;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ThemeColors {

    public static List<ColorPair> createColorPairs() {
        List<ColorPair> colorSets = new ArrayList<>();

        colorSets.add(new ColorPair(
                Color.argb(255, 255, 255, 255),
                Color.argb(255, 230, 230, 230)
        ));


        colorSets.add(new ColorPair(
                Color.argb(255, 0, 0, 255),
                Color.argb(255, 0, 0, 255)
        ));


        // The only pair besides the first whose secondary color differs from its primary: yellow
        // paired with orange.
        colorSets.add(new ColorPair(
                Color.argb(255, 255, 255, 0),
                Color.argb(255, 248, 118, 0)
        ));


        colorSets.add(new ColorPair(
                Color.argb(255, 255, 0, 0),
                Color.argb(255, 255, 0, 0)
        ));

        return colorSets;
    }
}
