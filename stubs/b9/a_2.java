// Stand-in for the PPScale SDK Bluetooth log switch (vendor SDK, not served): called members only.
package b9;

public class a_2 {
    private static volatile boolean debug;

    public static void g(boolean enabled) {
        debug = enabled;
    }
}
