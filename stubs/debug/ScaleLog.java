// Stand-in for the QN scale SDK (debug.ScaleLog): the SDK's log switch.
package debug;

public final class ScaleLog {
    private static volatile boolean debugEnabled;

    private ScaleLog() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
