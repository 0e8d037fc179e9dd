/*
 * Adds permission requests to the binding fragment: each call creates a PermissionDialogFragment
 * tied to the host activity, attaches the callback and starts the request.
 */
package cn.pritenix.base;

import androidx.viewbinding.ViewBinding;

import com.sydalio.android.SydalioHelper;

import rebus.permissionutils.PermissionEnum;

public abstract class BaseVBPermissionFragment<VB extends ViewBinding> extends BaseVBFragment<VB> {
    private PermissionDialogFragment permissionDialog;

    public void requestPermissionWithMessage(PermissionEnum[] permissions, String message,
                                             PermissionDialogFragment.PermissionCallback callback) {
        // requireActivity throws when the fragment is not attached, so call this only while
        // attached.
        permissionDialog = PermissionDialogFragment.newInstance(requireActivity(), message);
        permissionDialog.setCallback(callback);
        permissionDialog.requestPermissions(permissions);
    }

    public void requestPermissionWithResId(PermissionEnum[] permissions, int resId,
                                           PermissionDialogFragment.PermissionCallback callback) {
        // The message text is resolved through the context cached in onAttach.
        requestPermissionWithMessage(permissions, SydalioHelper.getString(context, resId), callback);
    }
}
