/*
 * Writes snapshots of the notification setting and of permission grants to AppLogger as level L2
 * entries under the TAG_C06 tag. Each is a LogBundle of tag, level, action and content, and
 * AppLogger handles timing and file output.
 */
package app.logging;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import notification.NotificationPermissionUtils;
import cn.pritenix.common.log.LogBundle;
import permission.PermissionChecker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rebus.permissionutils.PermissionEnum;

public class PermissionLogger {
    private static final Map<String, Boolean> enabledStates = new HashMap<>();
    private static final Map<String, Long> lastCheckTimes = new HashMap<>();
    private static final Long ONE_HOUR_MS = 60L * 60L * 1000L;
    private static final Long HALF_HOUR_MS = 30L * 60L * 1000L;

    /**
     * Logs the given name as the content of a C06_CHECK_SETTINGS entry.
     */
    public static void logCheckSettings(String name) {
        LogBundle bundle = new LogBundle("TAG_C06",
                "L2",
                "C06_CHECK_SETTINGS",
                name);
        AppLogger.getInstance().log(bundle);
    }

    /**
     * The content reads like "nc=true, call=false, sms=true": the notification setting, the
     * call-related permission group checked through PermissionChecker, and the RECEIVE_SMS grant.
     * Any exception during the checks is printed, and then no entry is written.
     */
    public static void logPermissions(Context context) {
        try {
            boolean notifyEnable = NotificationPermissionUtils.isNotificationEnabled(context);


            boolean callPerm = PermissionChecker.hasPermissions(context,
                    PermissionEnum.CALL_PHONE,
                    PermissionEnum.READ_CALL_LOG,
                    PermissionEnum.PROCESS_OUTGOING_CALLS,
                    PermissionEnum.READ_PHONE_STATE);
            boolean smsPerm = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED;


            String name = String.format(Locale.getDefault(),
                    "nc=%b, call=%b, sms=%b", notifyEnable, callPerm, smsPerm);
            LogBundle bundle = new LogBundle("TAG_C06",
                    "L2",
                    "C06_CHECK_PERMISSION",
                    name);
            AppLogger.getInstance().log(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
