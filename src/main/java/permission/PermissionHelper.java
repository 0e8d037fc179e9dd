/*
 * Turns the chained setters of one shared helper into a system permission request and routes the
 * answer back to its callback by request code. request stores the current callback in PENDING
 * under the request code, then asks the activity or fragment. Every handle and
 * onRequestPermissionsResult variant leads to deliver. deliver takes the entry out, works out
 * granted and denied-for-good, and calls the callback. The builder is a single instance, so any
 * field not set again keeps its value from the previous request.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import cn.pritenix.base.PermissionCallback;
import rebus.permissionutils.PermissionEnum;

/**
 * Asks the system for runtime permissions and hands the answer to the callback of the request with
 * the same request code. Built as getInstance().setRequestCode().setPermissions().setCallback()
 * .request(host); the host passes its onRequestPermissionsResult on to one of the handle methods.
 */
public final class PermissionHelper {

    private static final PermissionHelper INSTANCE = new PermissionHelper();
    /**
     * One waiting callback per request code. A second request with the same code before the answer
     * replaces the first callback, and the answer goes to the newer one.
     */
    private static final Map<Integer, Object> PENDING = new HashMap<>();

    private int requestCode;
    /**
     * Empty until set, so a request made without setPermissions asks for nothing.
     */
    private PermissionEnum[] permissions = new PermissionEnum[0];
    /**
     * Held as Object so either callback type fits; deliver tells them apart with instanceof.
     */
    private Object callback;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public PermissionHelper setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper setPermissions(PermissionEnum[] permissions) {
        this.permissions = permissions;
        return this;
    }

    /** No rationale screen is shown before the system prompt here; every caller passes false. */
    public PermissionHelper setShowRationale(boolean showRationale) {
        return this;
    }

    /**
     * Ignored like setShowRationale; it only returns the helper so the chain goes on.
     */
    public PermissionHelper setShowDialog(boolean showDialog) {
        return this;
    }

    public PermissionHelper setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionHelper setCallback(PermissionResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request(Activity activity) {
        // Stored before asking, since the answer arrives later through the host. A null callback
        // is stored too, and deliver then drops the answer.
        PENDING.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, names(), requestCode);
    }

    public void request(Fragment fragment) {
        PENDING.put(requestCode, callback);
        // The fragment's own request sends the answer to the fragment's
        // onRequestPermissionsResult, which must pass it to one of the Fragment variants below.
        fragment.requestPermissions(names(), requestCode);
    }

    private String[] names() {
        String[] names = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Each enum's toString is used as the permission name, as PermissionChecker.check
            // does.
            names[i] = permissions[i].toString();
        }
        return names;
    }

    public static void handleActivityPermissionResult(Activity activity, int requestCode,
                                                      String[] permissions, int[] grantResults) {
        deliver(activity, requestCode, permissions, grantResults);
    }

    public static void handleFragmentPermissionResult(Fragment fragment, int requestCode,
                                                      String[] permissions, int[] grantResults) {
        // A detached fragment gives a null activity. deliver still answers, but never marks a
        // denial as for good.
        deliver(fragment.getActivity(), requestCode, permissions, grantResults);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        deliver(activity, requestCode, permissions, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        deliver(fragment.getActivity(), requestCode, permissions, grantResults);
    }

    /**
     * Granted only when every permission was granted (an empty answer, from a cancelled prompt,
     * is a denial). A denied permission whose rationale the system no longer offers counts as
     * denied for good.
     */
    private static void deliver(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Removing the entry means a second answer for the same code finds nothing and is ignored.
        Object callback = PENDING.remove(requestCode);
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        boolean foreverDeny = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // Example: one entry denied while shouldShowRequestPermissionRationale returns
                // false gives granted false and foreverDeny true. The length guard skips results
                // without a matching name.
                if (activity != null && i < permissions.length
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    foreverDeny = true;
                }
            }
        }
        // A callback of neither type is dropped without a call.
        if (callback instanceof PermissionCallback) {
            ((PermissionCallback) callback).onResult(granted, foreverDeny);
        } else if (callback instanceof PermissionResultCallback) {
            ((PermissionResultCallback) callback).onPermissionResult(granted, foreverDeny);
        }
    }
}
