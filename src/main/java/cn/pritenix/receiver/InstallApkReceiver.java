/*
 * Turns a tap on the download-complete notification into an install screen. The broadcast's flags,
 * data and type are copied onto a VIEW intent. On Android O and later, if the app may not install
 * packages, that intent is replaced by the system settings page where the user can grant this
 * permission for the app.
 */
package cn.pritenix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.util.DebugLog;

public class InstallApkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only when the extra named ACTION_DOWNLOAD_CLICK holds that same text, in any letter
        // case; other broadcasts are ignored.
        if (intent != null && context != null
                && "ACTION_DOWNLOAD_CLICK".equalsIgnoreCase(intent.getStringExtra("ACTION_DOWNLOAD_CLICK"))) {
            try {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(intent.getFlags());
                install.setDataAndType(intent.getData(), intent.getType());
                // without install permission, send the user to the unknown-sources settings instead
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && !context.getPackageManager().canRequestPackageInstalls()) {
                    install = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    Uri uri = Uri.parse("package:" + context.getPackageName());
                    install.setData(uri);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(install);
            } catch (Exception e) {
                DebugLog.logError("InstallApkReceiver", e.toString());
            }
        }
    }

}
