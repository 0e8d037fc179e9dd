/*
 * Dialog that explains why permissions are needed and then asks for them through PermissionHelper.
 * A caller creates it with the factory so the host activity is known, sets a callback, and then
 * calls one of the request methods. Those methods keep only the permissions not yet granted,
 * report success at once if none remain, and otherwise show the dialog. Pressing yes starts the
 * system request with this fragment as requester, and the result callback reports success or
 * failure and dismisses; pressing no reports failure and dismisses.
 */
package cn.pritenix.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

import app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import rebus.permissionutils.PermissionEnum;

import permission.PermissionChecker;
import permission.PermissionHelper;
import permission.PermissionResultCallback;

public class PermissionDialogFragment extends BaseDialogFragment {

    /**
     * Used both as the log tag and as the fragment tag when showing.
     */
    private final String tag = "PermissionDialogFragment";
    /**
     * Passed to PermissionHelper for the system request, and also used as the callbackId by
     * requestPermissions.
     */
    protected final int requestCode = 153;

    /**
     * After a request, this holds only the ungranted subset.
     */
    private PermissionEnum[] permissions;
    private boolean waitingForResult = false;

    private String title;
    private String content;

    private PermissionCallback callback;
    /**
     * Returned unchanged to the callback, so a shared callback can tell requests apart.
     */
    private int callbackId;
    private Object callbackTag;

    @BindView(cn.pritenix.life.R.id.tv_title)
    FontsTextView tvTitle;
    @BindView(R.id.tv_content)
    FontsTextView tvContent;

    Unbinder unbinder;

    /**
     * Set by the factory; onAttach fills it only while it is still null.
     */
    private FragmentActivity hostActivity;

    public static PermissionDialogFragment newInstance(FragmentActivity hostActivity, String message) {
        // The title is empty, so updateTextViews hides the title view and only the message shows.
        return newInstanceWithTitle(hostActivity, "", message);
    }

    public static PermissionDialogFragment newInstanceWithTitle(FragmentActivity hostActivity,
                                                                String title, String content) {
        PermissionDialogFragment result = new PermissionDialogFragment();
        result.setActivity(hostActivity);
        result.setTitle(title);
        result.setContent(content);
        return result;
    }

    public void setActivity(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    private void askPermissions() {
        // Does nothing when no permissions are stored.
        if (permissions != null && permissions.length != 0) {
            PermissionHelper.getInstance()
                    .setRequestCode(requestCode)
                    .setPermissions(permissions)
                    .setShowDialog(false)
                    .setCallback(new PermissionResultCallback() {
                        @Override
                        public void onPermissionResult(boolean allow, boolean dontAskAgain) {
                            // Success needs both a grant and a callback; every other outcome takes
                            // the failure path.
                            if (allow && callback != null) {
                                callback.onSucceeded(callbackId, callbackTag);
                                DebugLog.logWarn(tag, "onAskPermissionSuccess");
                                dismiss();
                            } else {
                                if (callback != null) {
                                    callback.onFailed(callbackId, callbackTag);
                                    DebugLog.logError(tag, "onAskPermissionFailed");
                                }
                                // When the user chose not to be asked again, the system app
                                // settings for this package are opened.
                                if (dontAskAgain) {
                                    PermissionChecker.openAppSettings(hostActivity, hostActivity.getPackageName());
                                }
                                dismiss();
                            }
                        }
                    })
                    .request(this);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permisson_dialog, container, false);
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The texts are applied here, after createContentView has bound the views.
        updateTextViews();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host set by the factory is kept; otherwise the attaching activity is used if it is a
        // FragmentActivity.
        if (hostActivity == null) {
            if (activity instanceof FragmentActivity) {
                hostActivity = (FragmentActivity) activity;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.DefaultDialog);
        // Not cancelable, so back presses and outside taps do not close it; only the buttons or
        // the permission result do.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the system result to PermissionHelper, the same helper whose callback
        // askPermissions registered.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick({R.id.btn_no, R.id.btn_yes})
    public void onViewClicked(View view) {
        int id = view.getId();
        // btn_no reports failure and dismisses; btn_yes starts the request and leaves the dialog
        // open until the result arrives.
        if (id != R.id.btn_no) {
            if (id == R.id.btn_yes) {
                askPermissions();
            }
        } else {
            if (callback != null) {
                callback.onFailed(callbackId, callbackTag);
            }
            dismiss();
        }
    }

    public void requestPermissions(PermissionEnum[] permissions) {
        // requestCode doubles as the callbackId here, so callers of this method get 153 back.
        requestPermissionsWithCode(permissions, requestCode);
    }

    public void requestPermissionsWithCode(PermissionEnum[] permissions, int callbackId) {
        // No tag is given, so the callback receives null.
        requestUngrantedPermissions(permissions, callbackId, null);
    }

    public void requestUngrantedPermissions(PermissionEnum[] permissions, int callbackId, Object tag) {
        this.permissions = permissions;
        this.callbackId = callbackId;
        this.callbackTag = tag;
        List<PermissionEnum> ungrantedPermissionList = new ArrayList<>();
        // permissions must be non-null, since it is iterated directly. Example: with two
        // permissions of which one is already granted, a one-element array remains and the dialog
        // shows; with both granted, onSucceeded runs and nothing is shown.
        for (PermissionEnum permission : this.permissions) {
            if (!PermissionChecker.hasPermission(hostActivity, permission)) {
                ungrantedPermissionList.add(permission);
            }
        }
        int ungrantedPermissionNum = ungrantedPermissionList.size();
        if (ungrantedPermissionNum == 0) {
            if (callback != null) {
                // call onAskPermissionSuccess if no permission is requested.
                callback.onSucceeded(this.callbackId, tag);
            }
        } else {
            this.permissions = new PermissionEnum[ungrantedPermissionNum];
            // toArray fills the presized array, so this.permissions ends up holding just the
            // ungranted entries in their original order.
            this.permissions = ungrantedPermissionList.toArray(this.permissions);
            showDialog();
        }
    }

    private void showDialog() {
        FragmentManager manager = hostActivity.getSupportFragmentManager();
        // Showing after the state is saved would throw from the fragment transaction, so the
        // dialog is skipped then, and no callback fires for that request.
        if (manager.isDestroyed() || manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * onSucceeded must be implemented; onFailed does nothing by default.
     */
    public abstract static class PermissionCallback {
        public abstract void onSucceeded(int callbackId, Object tag);

        public void onFailed(int callbackId, Object tag) {
        }
    }

    private void updateTextViews() {
        // TextUtils.isEmpty treats null and "" alike, so an unset title or content hides its view.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }

    }

}
