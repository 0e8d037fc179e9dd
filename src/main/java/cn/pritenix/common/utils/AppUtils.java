/*
 * Static helpers shared across the app: notification channels and the foreground-service
 * notification, copying images into the shared pictures collection, permission lists that change
 * with the SDK level, battery-optimization checks and settings screens, and flags derived from
 * language resources, locale, user prefs and the build channel. The time-zone pair shares one
 * preference key, where saveTimeZone writes the raw UTC offset and hasTimeZoneChanged compares
 * against it. scanMediaFile chooses between saveImageToGallery on Android 10 and later and the
 * media scanner before that. The privacy and terms link getters both depend on isChinaChannel.
 */
package cn.pritenix.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;
import app.util.DebugLog;
import app.util.EnvConfig;
import app.util.PrefsStore;

import com.sydalio.android.SydalioHelper;

import cn.pritenix.app.R;
import cn.pritenix.uices.welcome.WelcomeActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import rebus.permissionutils.PermissionEnum;

public class AppUtils {
    /**
     * Channel id and name used by createReminderChannel; the fields are public and not final, so
     * any caller can reassign them before a channel is created.
     */
    public static String REMINDER_CHANNEL_ID = "notification_channel_reminder";
    public static String REMINDER_CHANNEL_NAME = "Reminder";

    public static String PUSH_CHANNEL_ID = "notification_channel_push";
    public static String PUSH_CHANNEL_NAME = "Push";

    /**
     * Compares the current raw UTC offset in milliseconds, as a decimal string, with the value
     * stored under LAST_TIME_ZONE. On the first call nothing is stored, so it saves the current
     * offset and returns false; afterwards it returns true only when the two differ, e.g. stored
     * "3600000" and current "7200000". It never overwrites an existing stored value, so callers
     * accept a change through saveTimeZone. The raw offset ignores daylight saving, so a
     * daylight-saving switch alone does not count as a change.
     */
    public static boolean hasTimeZoneChanged(Context context) {
        String timezone = PrefsStore.getInstance(context).getPrefs().getString("LAST_TIME_ZONE", "");
        String newTimeZone = TimeZone.getDefault().getRawOffset() + "";
        if (timezone.equals("")) {
            PrefsStore.getInstance(context).putValue("LAST_TIME_ZONE", newTimeZone);
        }
        if (!timezone.equals("") && !timezone.equals(newTimeZone)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * From Android 8.0 the service is started as a foreground service, so the service must then
     * call startForeground, for example through startForegroundNotification. Any exception from
     * either start call is printed and swallowed, so the caller gets no signal that the start
     * failed.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        try {
            // 8.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a silent, ongoing, minimum-importance notification and promotes the service to the
     * foreground with notification id 1. Below Android 8.0 it does nothing, so the service is not
     * made foreground there. The foregroundServiceType argument is passed only from Android 10,
     * where that overload exists.
     */
    public static void startForegroundNotification(Service service, int foregroundServiceType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String NOTIFICATION_ID = "NOERDEN";
            final String NOTIFICATION_NAME = "EXAMPLEAPP";
            final String content = "Connect to Life";
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_ID, NOTIFICATION_NAME, NotificationManager.IMPORTANCE_MIN);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when no channel with this id exists, so later calls skip
            // creation and reuse the existing channel.
            if (notificationManager != null && notificationManager.getNotificationChannel(NOTIFICATION_ID) == null) {
                DebugLog.logError("AppCompatUtils", "createNotificationChannel");
                notificationManager.createNotificationChannel(channel);
            }

            Notification notification = new NotificationCompat.Builder(service, NOTIFICATION_ID)
                    .setShowWhen(false)
                    .setOngoing(true)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(SydalioHelper.getString(service, R.string.app_name_main))
                    .setContentText(content)
                    .setVibrate(new long[]{0})
                    .setSound(null)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .build();
            // Tapping the notification opens WelcomeActivity as a launcher entry in a new task,
            // resetting that task if needed.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mainIntent.setClass(service, WelcomeActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, mainIntent, getPendingIntentFlags());
            // The content intent is assigned to the built Notification object directly, after
            // build.
            notification.contentIntent = pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(1, notification, foregroundServiceType);
            } else {
                service.startForeground(1, notification);
            }
        }
    }

    /**
     * Copies a file into the shared Pictures/EXAMPLEAPP folder through MediaStore, using the file
     * name as display name and a MIME type guessed from its extension. DATE_ADDED is in seconds,
     * so the millisecond clock is divided by 1000, e.g. 1234567 ms becomes 1234. If the insert
     * returns null it returns before opening any stream; IO failures are printed and swallowed,
     * and both streams are closed in finally.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void saveImageToGallery(Context context, File file) {
        FileInputStream input = null;
        OutputStream output = null;
        try {
            String displayName = file.getName();
            String mimeType = getMimeType(file);
            long timestamp = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "EXAMPLEAPP");
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.DATE_ADDED, timestamp / 1000L);

            ContentResolver resolver = context.getContentResolver();

            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri == null) {
                return;
            }
            output = resolver.openOutputStream(uri);
            input = new FileInputStream(file);

            FileUtils.copy(input, output);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the current raw offset as the baseline that hasTimeZoneChanged compares against.
     */
    public static void saveTimeZone(Context context) {
        String newTimeZone = TimeZone.getDefault().getRawOffset() + "";
        PrefsStore.getInstance(context).putValue("LAST_TIME_ZONE", newTimeZone);
    }

    /**
     * Returns true as soon as any permission in the array should show a rationale. Below Android
     * 6.0 the check is skipped for every entry, so the result is false; an empty array also gives
     * false.
     */
    public static boolean shouldShowPermissionRationale(Activity activity, String[] permissions) {
        for (String s : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    activity.shouldShowRequestPermissionRationale(s)) {
                return true;
            }
        }
        return false;
    }


    /**
     * If the fixed package is installed, its launch intent is reused but turned into an
     * ACTION_VIEW with the given url as data; otherwise a bare intent opens the store page for
     * that package through a market URI. NEW_TASK lets this start from a non-activity context.
     * When no activity handles the intent, the exception is caught and nothing happens.
     */
    public static void openOtherApp(Context context, String url) {
        String pkg = "miami.bim.bimapp";
        Intent goToMarket = context.getPackageManager().getLaunchIntentForPackage(pkg);
        Uri uri;
        if (goToMarket == null) {
            goToMarket = new Intent();
            uri = Uri.parse("market://details?id=" + pkg);
        } else {
            uri = Uri.parse(url);
        }
        goToMarket.setData(uri);
        goToMarket.setAction(Intent.ACTION_VIEW);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * Does nothing for a null or missing file. From Android 10 the file is copied into MediaStore
     * by saveImageToGallery; earlier versions ask the media scanner to index the file where it is,
     * both through MediaScannerConnection and a scan broadcast, with an empty completion callback.
     */
    public static void scanMediaFile(Context context, File currentPhotoFile) {
        if (currentPhotoFile == null || !currentPhotoFile.exists()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppUtils.saveImageToGallery(context, currentPhotoFile);
        } else {
            try {
                MediaScannerConnection.scanFile(context,
                        new String[]{currentPhotoFile.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(currentPhotoFile);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the high-importance push channel on Android 8.0 and later; when a channel with that
     * id already exists the new channel object is discarded.
     */
    public static void createPushChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, importance);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.getNotificationChannel(PUSH_CHANNEL_ID) == null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * Same as createPushChannel but for the reminder channel, using a NotificationManager the
     * caller supplies.
     */
    public static void createReminderChannel(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(REMINDER_CHANNEL_ID, REMINDER_CHANNEL_NAME, importance);
            if (manager.getNotificationChannel(REMINDER_CHANNEL_ID) == null) {
                manager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * FLAG_IMMUTABLE is added from Android 6.0, where it exists; apps targeting Android 12 and
     * later must give every PendingIntent a mutability flag.
     */
    public static int getPendingIntentFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * Returns false at the first permission that is not granted; an empty array returns true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Camera is always included; write external storage is added only on Android 9 and below, so
     * the array has one or two entries. getCameraPermissionNames builds the same list as manifest
     * strings.
     */
    public static PermissionEnum[] getCameraPermissions() {
        List<PermissionEnum> permissions = new ArrayList<PermissionEnum>();
        permissions.add(PermissionEnum.CAMERA);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions.add(PermissionEnum.WRITE_EXTERNAL_STORAGE);
        }
        return permissions.toArray(new PermissionEnum[0]);
    }

    public static String[] getCameraPermissionNames() {
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * From Android 10 the list is empty, so callers get a zero-length array and request no storage
     * permission; getStoragePermissionNames follows the same rule.
     */
    public static PermissionEnum[] getStoragePermissions() {
        List<PermissionEnum> permissions = new ArrayList<PermissionEnum>();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions.add(PermissionEnum.WRITE_EXTERNAL_STORAGE);
        }
        return permissions.toArray(new PermissionEnum[0]);
    }

    public static String[] getStoragePermissionNames() {
        List<String> permissions = new ArrayList<String>();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * Looks up the MIME type from the file name's extension through the JDK file-name map, which
     * gives null for an extension it does not know.
     */
    private static String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(file.getName());
    }

    public static int getNotificationIcon() {
        return R.drawable.ic_notification;
    }

    /**
     * Returns a string resource id, not the link text; the China variant is chosen when
     * isChinaChannel is true.
     */
    public static int getPrivacyPolicyLink() {
        if (isChinaChannel()) {
            return R.string.privacy_policy_cn_link;
        } else {
            return R.string.privacy_policy_link;
        }
    }

    public static int getTermsLink() {
        if (isChinaChannel()) {
            return R.string.terms_and_conditions_cn_link;
        } else {
            return R.string.terms_and_conditions_link;
        }
    }

    /**
     * Opens the system list of battery-optimization settings only when some activity can handle
     * it, so on devices without that screen nothing happens.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void openBatterySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Asks the system to exempt this package from battery optimization; if starting that request
     * throws, it falls back to the general settings list.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestIgnoreBatteryOptimization(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openBatterySettings(context);
        }
    }

    /**
     * Trims the app_language string resource and matches either Chinese script tag, ignoring case.
     */
    public static boolean isChineseLanguage(Context context) {
        return SydalioHelper.getString(context, R.string.app_language).trim().equalsIgnoreCase("zh-Hans")
                || SydalioHelper.getString(context, R.string.app_language).trim().equalsIgnoreCase("zh-Hant");
    }

    public static boolean isSimplifiedChinese(Context context) {
        return SydalioHelper.getString(context, R.string.app_language).trim().equalsIgnoreCase("zh-Hans");
    }

    /**
     * True only when all three hold: simplified Chinese language resource, China region in the
     * account prefs, and a stored phone number.
     */
    public static boolean isChineseAppVersion(Context context) {
        return AppUtils.isSimplifiedChinese(context) && AccountPrefs.isChinaRegion() && UserInfoPrefs.hasPhoneNumber();
    }

    /**
     * A device locale country of GB decides first, in any case; otherwise the user-profile flag
     * decides.
     */
    public static boolean isRegionGb() {
        String country = Locale.getDefault().getCountry();
        if ("GB".equalsIgnoreCase(country)) {
            return true;
        } else {
            return UserInfoPrefs.isUkUser();
        }
    }

    public static boolean isGooglePlayChannel() {
        return "google_play".equalsIgnoreCase(EnvConfig.getInstance().getChannel());
    }

    /**
     * Below Android 6.0 there is no battery optimization, so it reports true.
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager =  (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            String packageName = context.getPackageName();
            return powerManager.isIgnoringBatteryOptimizations(packageName);
        } else {
            return true;
        }
    }

    /**
     * Same check as isIgnoringBatteryOptimizations, but only from Android 12; earlier versions
     * report true.
     */
    public static boolean isBatteryUnrestricted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            String packageName = context.getPackageName();
            return powerManager.isIgnoringBatteryOptimizations(packageName);
        } else {
            return true;
        }
    }

    public static boolean isFeatureEnabled() {
        return UserInfoPrefs.isJapanUser();
    }

    /**
     * True for any channel except "noerden" and "google_play", and except "huawei" unless the
     * device country is CN. E.g. "huawei" with country US gives false, "huawei" with CN gives
     * true, and any other channel gives true whatever the country. Comparisons are called on the
     * literals, so a null channel also gives true.
     */
    public static boolean isChinaChannel() {
        String channel = EnvConfig.getInstance().getChannel();
        return !"noerden".equalsIgnoreCase(channel) && !"google_play".equalsIgnoreCase(channel) && (!"huawei".equalsIgnoreCase(channel) || TextUtils.equals("CN", Locale.getDefault().getCountry()));
    }

    public static boolean isRussianLanguage(Context context) {
        // Exact, case-sensitive match on the trimmed value "ru", unlike the Chinese checks, which
        // ignore case.
        return SydalioHelper.getString(context, R.string.app_language).trim().equals("ru");
    }

    /**
     * Requires the device country CN, then applies the same channel test as isNonStandardChannel.
     */
    public static boolean isCnNonStandardChannel() {
        if (!TextUtils.equals("CN", Locale.getDefault().getCountry())) return false;
        String channel = EnvConfig.getInstance().getChannel();
        return !"noerden".equalsIgnoreCase(channel) && !"google_play".equalsIgnoreCase(channel);
    }

    /**
     * True for any channel other than "noerden" and "google_play", ignoring case; unlike
     * isChinaChannel it has no special rule for "huawei".
     */
    public static boolean isNonStandardChannel() {
        String channel = EnvConfig.getInstance().getChannel();
        return !"noerden".equalsIgnoreCase(channel) && !"google_play".equalsIgnoreCase(channel);
    }
}
