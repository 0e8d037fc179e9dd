package watch;

/**
 * Build constants of the watch module.
 */
public final class BuildConfig {
    /** A watch's Bluetooth address: six colon-separated hex pairs. */
    public static final String WATCH_MAC_REGEX = "^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$";
}
