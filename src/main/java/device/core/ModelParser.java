/*
 * Derives a model name from a hex string. It checks the string for known marker substrings and
 * then either returns a fixed name or decodes a ten-character hex slice taken relative to the
 * first FF. Strings of 60 characters or fewer give an empty string.
 */
package device.core;

import androidx.annotation.NonNull;

import app.util3.HexStrings;

public class ModelParser {
    /**
     * Semicolon-separated; containsMarker splits it on every call and matches if any piece occurs
     * in the text.
     */
    private static String markerList = "5031303131;5037;5031303134";

    public static String getModel(@NonNull String macHex) {
        return extractModel(macHex);
    }

    public static boolean containsPrimaryMarker(@NonNull String text) {
        if (text.contains("5036303043")) {
            return true;
        }
        return false;
    }

    private static boolean containsMarker(@NonNull String text) {
        String[] markers = markerList.split(";");
        for (String m : markers) {
            if (text.contains(m)) {
                return true;
            }
        }
        return false;
    }

    private static String extractModel(@NonNull String hex) {
        int ffIndex;
        String modelHex = "";
        if (hex.length() > 60) {
            ffIndex = hex.indexOf("FF");
        } else {
            return "";
        }

        // With a marker, the slice starts 6 after the first FF, so an FF at index 20 gives
        // characters 26 to 35. With no marker of any kind it starts 2 after, giving 22 to 31.
        // Either way HexStrings.hexToString gets five bytes' worth of hex.
        if (containsAnyMarker(hex)) {
            modelHex = hex.substring(ffIndex + 6, ffIndex + 16);
        } else if (containsAnyMarker(hex) || containsLifeMarker(hex) || containsMateMarker(hex) || containsCityMarker(hex)) {
            // Checked in order, so a string holding both the LIFE and MATE markers yields LIFE2.
            if (containsLifeMarker(hex)) {
                return "LIFE2";
            } else if (containsMateMarker(hex)) {
                return "MATE2";
            } else if (containsCityMarker(hex)) {
                return "CITY2";
            }
        } else {
            modelHex = hex.substring(ffIndex + 2, ffIndex + 12);
        }
        return HexStrings.hexToString(modelHex);
    }

    private static boolean containsCityMarker(String text) {
        return text.contains("4349545932"); // CITY2 marker
    }

    public static boolean containsLifeMarker(String text) {
        return text.contains("4C494645");  //LIFE marker
    }

    public static boolean containsMateMarker(String text) {
        return text.contains("4D415445");  //MATE marker
    }

    public static boolean containsAnyMarker(String text) {
        return containsPrimaryMarker(text) || containsMarker(text);
    }
}
