package cn.pritenix.base;

/**
 * Outcome of a permission request made by BasePermissionActivity through PermissionHelper.
 */
public interface PermissionCallback {
    void onResult(boolean hasPermission, boolean foreverDeny);
}
