/*
 * Answers a support check with a constant: isSupported returns true on every call.
 */
package app.notify2;

public class FeatureSupport {
    public static boolean isSupported() {
        return true;
    }
}
