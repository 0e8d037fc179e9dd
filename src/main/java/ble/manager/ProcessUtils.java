/*
 * Helpers that query ActivityManager's running app processes. One finds this process's name by its
 * pid, and the other reports whether the process named after the package is in the background. A
 * null process list yields null or false.
 */
package ble.manager;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;

import java.util.List;

import app.util.DebugLog;

public class ProcessUtils {
    /**
     * Matches Process.myPid against each entry; returns null when the list is null or no entry has
     * this pid.
     */
    public static String getCurrentProcessName(Context context) {
        int myPid = Process.myPid();
        List<RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (RunningAppProcessInfo next : runningAppProcesses) {
            if (next.pid == myPid) {
                return next.processName;
            }
        }
        return null;
    }

    /**
     * Looks for the process named after the package; any importance but IMPORTANCE_FOREGROUND
     * counts as background. Returns false when the list is null or the package process is
     * absent.
     */
    public static boolean isInBackground(Context context) {
        List<RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (RunningAppProcessInfo next : runningAppProcesses) {
            // Only the first entry named exactly after the package is checked, so other processes
            // of the app, named like package:suffix, never match.
            if (next.processName.equals(context.getPackageName())) {
                if (next.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    DebugLog.logMessage("ABleConnectPresenter", "Foreground App:" + next.processName);
                    return false;
                }
                DebugLog.logMessage("ABleConnectPresenter", "Background App:" + next.processName);
                return true;
            }
        }
        return false;
    }
}
