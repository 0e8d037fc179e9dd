package cn.pritenix.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import cn.pritenix.uices.welcome.GuideActivity;

/**
 * Opens screens outside the current flow: the browser, the system location and Bluetooth
 * settings, and the sign-in entry.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void skipToBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        start(context, intent);
    }

    public static void openGpsSetting(Context context) {
        start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void openBluetoothSetting(Context context) {
        start(context, new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    /**
     * The session was refused by the server: the guide opens in a new task with NEW_TASK as its
     * only flag, which makes it log the account out.
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
