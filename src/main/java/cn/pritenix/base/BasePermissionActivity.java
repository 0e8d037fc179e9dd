/*
 * Base activity that asks for runtime permissions only when some are still missing and reports the
 * outcome through two abstract hooks. A request filters out permissions already granted. If none
 * remain, it calls onPermissionGranted at once; otherwise it hands the rest to PermissionHelper
 * and records the caller's code and data in fields that the result callback reads later. Android's
 * permission results are forwarded to PermissionHelper.handleActivityPermissionResult.
 */
package cn.pritenix.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.sydalio.android.SydalioHelper;

import app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import rebus.permissionutils.PermissionEnum;

import permission.PermissionHelper;
import permission.PermissionChecker;
import cn.pritenix.base.PermissionCallback;

public abstract class BasePermissionActivity extends BaseDialogPlusActivity {
    private final String tag = "BasePermissionActivity";
    /**
     * A fixed code handed to PermissionHelper for every request; the caller's own code travels
     * separately in requestCode.
     */
    protected final int defaultRequestCode = 153;
    private int requestCode;
    private Object requestData;

    /**
     * request the permission ,think about whether the asking to the user
     *
     * @param permissions all permissions the app needs
     */
    public void requestPermissions(PermissionEnum[] permissions) {
        requestPermissionsWithCode(permissions, defaultRequestCode);
    }

    public void requestPermissionsWithCode(PermissionEnum[] permissions, int mRequestCode) {
        requestPermissionsWithData(permissions, mRequestCode, null);
    }

    /**
     * request the permission ,think about whether the asking to the user
     *
     * @param permissions all permissions the app needs
     */
    public void requestPermissionsWithData(PermissionEnum[] permissions, int mRequestCode, Object data) {
        // Stored in fields because the result callback reads them only when the answer arrives. A
        // second request before that answer overwrites them, and the first request's result then
        // reports the second request's code and data.
        requestCode = mRequestCode;
        requestData = data;
        List<PermissionEnum> list = new ArrayList<>();
        // Example: three permissions with two already granted leave a list of one, so only that
        // one is requested.
        for (PermissionEnum permission : permissions) {
            if (!PermissionChecker.isGranted(mContext, permission)) {
                list.add(permission);
            }
        }
        int length = list.size();
        if (length == 0) {

            // Nothing is missing, so no system prompt appears and the grant hook runs
            // synchronously with the caller's data.
            onPermissionGranted(requestCode, data);

        } else {
            PermissionEnum[] permissionsArray = new PermissionEnum[length];
            permissionsArray = list.toArray(permissionsArray);

            // The helper receives defaultRequestCode (153) rather than the caller's code, and no
            // rationale is shown before the prompt.
            PermissionHelper.getInstance()
                    .setRequestCode(defaultRequestCode)
                    .setPermissions(permissionsArray)
                    .setShowRationale(false)
                    .setCallback(new PermissionCallback() {
                        @Override
                        public void onResult(boolean hasPermission, boolean foreverDeny) {
                            if (hasPermission) {
                                onPermissionGranted(requestCode, requestData);
                                DebugLog.logWarn(tag, "onAskPermissionSuccess");
                            } else {
                                onPermissionFailed(requestCode, requestData);
                                DebugLog.logError(tag, "onAskPermissionFailed");
                                // The app settings screen opens only for a permanent denial, after
                                // onPermissionFailed has already run.
                                if (foreverDeny) {
                                    Context context = BasePermissionActivity.this.mContext;
                                    PermissionChecker.openAppSettings(context, context.getPackageName());
                                }
                            }
                        }
                    })
                    .request(this);
        }
    }

    protected abstract void onPermissionFailed(int mRequestCode, Object data);

    protected abstract void onPermissionGranted(int mRequestCode, Object data);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(
            @NonNull String name,
            @NonNull Context context,
            @NonNull AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results go to PermissionHelper rather than to the superclass implementation.
        PermissionHelper.handleActivityPermissionResult(this, requestCode, permissions, grantResults);
    }
}
