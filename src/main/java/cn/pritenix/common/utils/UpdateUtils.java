package cn.pritenix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * Installing a downloaded app update.
 */
public final class UpdateUtils {
    private static Context appContext;

    private UpdateUtils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Opens the package installer on the apk: from Android N through the app's FileProvider
     * (content:// with a read grant), before that on the plain file.
     */
    public static Intent getInstallIntent(Context context, String apkPath) {
        File apkFile = new File(apkPath);
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(FileUriUtils.getUriForFile(context, apkFile), "application/vnd.android.package-archive");
        } else {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        return install;
    }
}
