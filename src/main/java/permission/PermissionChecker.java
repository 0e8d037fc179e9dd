package permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import rebus.permissionutils.PermissionEnum;

/**
 * Checks of runtime permissions, and the app's system settings page where a denied one can be
 * granted by hand.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean check(Context context, PermissionEnum permission) {
        return ContextCompat.checkSelfPermission(context, permission.toString())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** True only when every one of the permissions is granted; an empty list is granted. */
    public static boolean isGranted(Context context, PermissionEnum... permissions) {
        for (PermissionEnum permission : permissions) {
            if (!check(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean areGranted(Context context, PermissionEnum... permissions) {
        return isGranted(context, permissions);
    }

    public static boolean hasPermission(Context context, PermissionEnum permission) {
        return check(context, permission);
    }

    public static boolean hasPermissions(Context context, PermissionEnum... permissions) {
        return isGranted(context, permissions);
    }

    public static void openAppSettings(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
