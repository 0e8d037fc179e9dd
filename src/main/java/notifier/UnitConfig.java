package notifier;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether this app holds notification access, which NotifyService needs before it forwards
 * anything to the device.
 */
public class UnitConfig {

    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
