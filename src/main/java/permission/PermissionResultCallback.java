package permission;

/**
 * Outcome of a permission request: allow when every permission was granted, dontAskAgain when a
 * denied one can no longer be asked for.
 */
public interface PermissionResultCallback {
    void onPermissionResult(boolean allow, boolean dontAskAgain);
}
