/*
 * Keeps the owning Service in the foreground by posting its ongoing notification again. start runs
 * one check at once on the calling thread and then repeats it every 60 s on the main looper. A
 * check posts the notification only when 180 s have passed since lastCheckTime, while onIntent
 * posts it at once. stop clears running, so the next pending run does nothing and is not
 * rescheduled.
 */
package cn.pritenix.smartsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.uices.welcome.WelcomeActivity;

import com.sydalio.android.SydalioHelper;

import app.util.DebugLog;

class ServiceAliveHelper {
    private Service service;
    /**
     * Static and set when the class loads, so it is shared by every instance and the first check
     * that acts comes at least 180 s after loading. For example, with loading at t=0, checks at 60
     * s and 120 s do nothing, and the one at 180 s posts, because 180000 is not below 180000.
     */
    private static long lastCheckTime = System.currentTimeMillis();
    private Handler handler;
    private Runnable checkRunnable;
    /**
     * Written by start and stop on the caller's thread and read by checkRunnable on the main
     * looper; volatile makes the write visible there.
     */
    private volatile boolean running = false;

    public ServiceAliveHelper(Service service) {
        this.service = service;
        initHandler();
    }

    private void checkAliveIfStale() {
        if (System.currentTimeMillis() - lastCheckTime < 180000L) {
            return;
        }

        lastCheckTime = System.currentTimeMillis(); // 更新时间
        showForegroundNotification();
    }

    /**
     * Runs the first check directly instead of posting it, so only the later runs go through the
     * handler.
     */
    private void postCheck() {
        checkRunnable.run();
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                // An exception from a check is printed and swallowed. The finally block still
                // reschedules, so one failure does not end the loop.
                try {
                    if (running) {
                        checkAliveIfStale();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (running) {
                        handler.postDelayed(this, 60000L);
                    }
                }
            }
        };
    }

    private void refreshForeground() {
        showForegroundNotification();
    }

    public void start() {
        running = true;
        postCheck();
    }

    public void stop() {
        running = false;
    }

    /**
     * Posts the notification at once without the 180 s test and without updating lastCheckTime.
     * Any exception is printed and swallowed.
     */
    public void onIntent(Intent intent) {
        try {
            refreshForeground();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void showForegroundNotification() {
        NotificationCompat.Builder builder;
        // On API 26 and above the notification needs a channel. The channel is created only when
        // missing, so these sound, light and vibration settings apply only when it is first
        // created.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(service, "NOERDEN");

            NotificationChannel notificationChannel = new NotificationChannel("NOERDEN", "NOERDEN", NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            NotificationManager notificationParent = (NotificationManager) service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationParent != null && notificationParent.getNotificationChannel("NOERDEN") == null) {
                DebugLog.logError("ServiceAliveHelper", "createNotificationChannel");
                notificationParent.createNotificationChannel(notificationChannel);
            }
        } else {
            // Below API 26 there are no channels, so low priority is set on the builder instead.
            builder = new NotificationCompat.Builder(service).setPriority(NotificationCompat.PRIORITY_LOW);
        }
        Notification notification = builder.setShowWhen(false).setOngoing(true).setSmallIcon(AppUtils.getNotificationIcon())
                .setContentTitle(SydalioHelper.getString(NoerdenApp.getContext(), R.string.app_name_main))
                .setContentText("Connect to Life")
                .setVibrate(new long[]{0}).setSound(null).setDefaults(Notification.DEFAULT_LIGHTS).build();

        // A tap opens WelcomeActivity as a launcher entry in a new task, or brings an existing
        // task forward.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setClass(service, WelcomeActivity.class);
        notification.contentIntent = PendingIntent.getActivity(service, 0, intent, AppUtils.getPendingIntentFlags());

        // Always uses id 1, so each call replaces the same notification rather than adding
        // another.
        service.startForeground(1, notification);
    }
}
