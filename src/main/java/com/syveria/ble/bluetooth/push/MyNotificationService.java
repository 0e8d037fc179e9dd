/*
 * Notification listener service that forwards newly posted notifications to the device through the
 * LeDeviceManager singleton, passing the posting app's package name. A post is forwarded only when
 * ReminderRepository.isPushEnabled accepts that package; removals are only logged, and only in
 * debug mode. Static helpers check whether the app holds notification listener access, either by
 * reading the secure setting or through NotificationManagerCompat, open the system screen where
 * the user grants it, and toggle the service component when access is already granted.
 */
package com.syveria.ble.bluetooth.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.syveria.ble.bluetooth.LeBluetoothBase;
import com.syveria.ble.bluetooth.LeDeviceManager;
import com.syveria.ble.util.Loger;
import com.syveria.ble.util.ReminderRepository;

import java.util.Set;

/**
 * 通知栏监听服务
 */
public class MyNotificationService extends NotificationListenerService {

    /**
     * 推送消息
     */
    private void pushNotification(String pack) {
        Loger.e("", "-----pushCenter---->:" + pack);
        // Passes null as the callback argument, so this method receives no outcome of the push.
        LeDeviceManager.getInstance().pushForApp(pack, null);
    }

    public static void init(Context ctx) {
        // Only when access is already granted: disables, then re-enables this service's component,
        // with DONT_KILL_APP keeping the app process alive through both changes. Without access it
        // just logs.
        if (isNotificationListenerServiceEnabled(ctx)) {
            Loger.e("restart...");
            PackageManager pm = ctx.getPackageManager();
            pm.setComponentEnabledSetting(new ComponentName(ctx, MyNotificationService.class),PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(new ComponentName(ctx, MyNotificationService.class),PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            Loger.e("init...");
        }
    }

    /**
     * 检查是否有通知栏权限
     */
    public static boolean isEnabled(Context context) {
        String pkgName = context.getPackageName();
        // Treated as flattened component names joined by colons, e.g.
        // "pkg.a/pkg.a.Listener:pkg.b/pkg.b.Svc", which splits into two entries; an empty or
        // missing value returns false.
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries that fail to parse come back null and are skipped; a match needs only
                // this app's package name, not this particular service class.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断Notification监听服务是否开启
     */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        // Same question as isEnabled, answered through the support library's set of enabled
        // listener packages.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        if (packageNames.contains(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 跳转到"通知访问权限设置页",设置本应用的通知访问权限
     */
    public static void startNotificationService(Context context) {
        context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    //当获取到一条消息的详细信息的时候回调这个方法
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Debug only: logs the package of every currently active notification before handling the
        // new one.
        if (Loger.DEBUG() && LeBluetoothBase.isDebugEnabled()) {
            StatusBarNotification[] msgs = getActiveNotifications();
            for (int i = 0; i < msgs.length; i++) {
                Loger.w("sbn1", msgs[i].getPackageName());
            }
        }

        Loger.e("onNotificationPosted", "--------->:" + sbn.getPackageName());
        // Forwarding is gated per package; packages that ReminderRepository does not enable are
        // logged above but never pushed.
        boolean isEnable = ReminderRepository.isPushEnabled(sbn.getPackageName());
        if (isEnable) {
            pushNotification(sbn.getPackageName());
        }
    }

    //消息移除的时候回调这个方法
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removals never reach the device; in debug mode they only log the removed package and the
        // remaining active notifications.
        if (Loger.DEBUG() && LeBluetoothBase.isDebugEnabled()) {
            Log.e("onNotificationRemoved", sbn.getPackageName());
            StatusBarNotification[] msgs = getActiveNotifications();
            for (int i = 0; i < msgs.length; i++) {
                Loger.w("sbn2", msgs[i].getPackageName());
            }
        }
    }
}
