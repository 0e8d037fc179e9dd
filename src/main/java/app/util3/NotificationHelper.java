/*
 * Asks the system to rebind a notification listener. It also puts a service in the foreground with
 * a silent, ongoing notification on a channel that is created once.
 */
package app.util3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import androidx.core.app.NotificationCompat;

import cn.pritenix.app.R;

import logging.LogManager;

public class NotificationHelper {
    public static void rebindNotificationListener(Context context, Class<? extends NotificationListenerService> componentName) {
        LogManager.getInstance().log("LOG", String.format("notifyReBind"));
        // Android 7.1 and later use the platform rebind call. Older versions disable and re-enable
        // the component, and DONT_KILL_APP keeps the process running during the toggle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            NotificationListenerService.requestRebind(new ComponentName(context, componentName));
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        } else {
            PackageManager packageManager = context.getPackageManager();
            packageManager.setComponentEnabledSetting(new ComponentName(context, componentName),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(new ComponentName(context, componentName),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public static void showForegroundNotification(Service service, int foregroundType) {
        // Below Android O nothing is posted and startForeground is not called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("ACMEFIT",
                    "ACMEFIT", NotificationManager.IMPORTANCE_MIN);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);

            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when missing; with a null manager, creation is skipped.
            if (notificationManager != null && notificationManager.getNotificationChannel("ACMEFIT") == null) {
                notificationManager.createNotificationChannel(channel);
            }

            Notification notification = new NotificationCompat.Builder(service, "ACMEFIT")
                    .setShowWhen(false) // 不顯示時間
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle("ACMEFIT")
                    .setContentText("Connect to Life")
                    .setVibrate(new long[]{0L})
                    .setSound(null)
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .build();

            // Android Q added the overload that takes a foreground type. Id 1 is reused, so
            // repeated calls replace one notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(1, notification, foregroundType);
            } else {
                service.startForeground(1, notification);
            }
        }
    }
}
