/*
 * Two mutable static settings shared process-wide: an enabled flag that starts false, and a tag
 * string.
 */
package bpm;

public class BpmConfig {
    public static boolean enabled = false;

    public static String libraryTag = "BPM_CONFIG_LIB";
}
