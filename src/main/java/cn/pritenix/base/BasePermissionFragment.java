/*
 * Deprecated fragment base that passes every runtime permission result to
 * PermissionHelper.handleFragmentPermissionResult. It keeps no state beyond a tag and the default
 * request code 153.
 */
package cn.pritenix.base;

import androidx.annotation.NonNull;

import permission.PermissionHelper;

@Deprecated
public abstract class BasePermissionFragment extends BaseFragment {
    private final String tag = "BasePermissionFragment";
    protected final int defaultRequestCode = 153;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionHelper.handleFragmentPermissionResult(this, requestCode, permissions, grantResults);
    }
}
