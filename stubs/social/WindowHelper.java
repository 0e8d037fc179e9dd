// Stand-in for the social sign-in window holder: keeps the screen that a sign-in would open from.
package social;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class WindowHelper {
    private static WeakReference<Activity> current;

    private WindowHelper() {
    }

    public static void attach(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void detach() {
        current = null;
    }
}
