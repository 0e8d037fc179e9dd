/*
 * Base activity that routes its context and every inflated view through SydalioHelper and gives
 * subclasses ready-made dialogs. Message and confirm alerts share the single mAlert slot. Each
 * show method dismisses the current alert, builds a new Alert, wires button lambdas that run the
 * caller's callback and then dismiss, and shows it only while the activity is alive. Wait spinners
 * use two other slots: mNdDialog for the text variant and loadingAlert for the plain one, and
 * hideWaitDialog closes both. The web-view and loading-tip dialogs are created on first use and
 * reused, and onDestroy closes the alert, wait, web-view and loading-tip dialogs.
 */
package cn.pritenix.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.progress.CircularProgressView;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.common.widget.dialog.WebViewDialog;

import com.sydalio.android.SydalioHelper;
import com.example.noerdenlib.ui.dialog.NdDialogFactory;
import com.orhanobut.dialogplus.DialogPlus;

import loadingtip.LoadingTipDialog;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.LoadingDialog;

import rebus.permissionutils.PermissionEnum;

public abstract class BaseDialogPlusActivity extends BaseActivity {
    /**
     * Null until the first showLoadingDialogTip call, which creates it through initLoadingDialog;
     * after that the same instance is shown and hidden again.
     */
    protected LoadingTipDialog mLoadingDialogTip;
    private DialogPlus mCustomDialog;
    /**
     * A single instance, created by the first showWebViewDialog call and refilled with new content
     * on later calls.
     */
    private WebViewDialog mWebViewDialog;
    /**
     * Holds the wait dialog from showWaitDialog(String); each call replaces it and hideWaitDialog
     * dismisses it.
     */
    private BaseDialog mNdDialog;
    private com.xiasuhuei321.loadingdialog.view.LoadingDialog mLoadingDialog;
    private PermissionDialogFragment mPermissionDialog;
    private boolean mDialogCancel = false;
    /**
     * Holds at most one alert at a time: every alert show method dismisses and drops the previous
     * one before building its own.
     */
    private Alert mAlert;
    /**
     * The spinner from the no-argument showWaitDialog, kept apart from mAlert so a wait spinner
     * and a message alert can be open together.
     */
    private Alert loadingAlert;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's base context becomes the wrapper returned by SydalioHelper.createHelper,
        // so later calls on this context go through that wrapper.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            @NonNull String name,
            @NonNull Context context,
            @NonNull AttributeSet attrs) {
        // SydalioHelper sees the name and attributes of each view before the superclass handles
        // it; the superclass result is returned unchanged.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so their windows are not left attached
        // to a destroyed activity.
        hideWaitDialog();
        hideDialogPlus();
        hideAlertDialog();
        dismissWebViewDialog();
        hideLoadingDialogTip();
        super.onDestroy();
    }

    public void dismissWebViewDialog() {
        if (mWebViewDialog != null) {
            mWebViewDialog.dismiss();
        }
    }

    public void setDialogCancelable(boolean cancelable) {
        mDialogCancel = cancelable;
    }

    public void setWaitDialog(boolean isShow) {
        if (isShow) {
            showWaitDialog();
        } else {
            hideWaitDialog();
        }
    }

    public void showWebViewDialog(String title, String subTitle, String htmlFilePath, boolean cancelEnable
            , WebViewDialog.ActionListener listen) {
        // Only the first call constructs the dialog; later calls overwrite its title, text, HTML
        // path and listener on the same instance.
        if (mWebViewDialog == null) {
            mWebViewDialog = new WebViewDialog(this);
        }
        mWebViewDialog.setContent(title, subTitle, htmlFilePath, listen);
        // One flag controls both the back key and touches outside the dialog.
        mWebViewDialog.setCancelable(cancelEnable);
        mWebViewDialog.setCanceledOnTouchOutside(cancelEnable);

        mWebViewDialog.show();
    }

    public void hideDialogPlus() {
    }

    public com.xiasuhuei321.loadingdialog.view.LoadingDialog showWaitDialog(int msgId) {
        // The string id is resolved through SydalioHelper before delegating, and null is returned
        // just as in the String overload.
        showWaitDialog(SydalioHelper.getString(this, msgId));
        return null;
    }

    public com.xiasuhuei321.loadingdialog.view.LoadingDialog showWaitDialog(String message) {
        // The previous wait dialog is closed first; its reference is overwritten at the end, so
        // only the newest one is tracked.
        if (mNdDialog != null) {
            mNdDialog.dismiss();
        }
        // The factory returns a BaseDialog, and the cast relies on LOADING_TYPE_A producing a
        // LoadingDialog; any other type would throw ClassCastException.
        LoadingDialog loadingDialog =
                (LoadingDialog) NdDialogFactory.create(this, NdDialogFactory.NdDialogType.LOADING_TYPE_A);
        // Neither the back key nor an outside touch closes it, so only hideWaitDialog or onDestroy
        // removes it.
        loadingDialog.createBuilder(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnCancelListener(null);
        loadingDialog.show();
        mNdDialog = loadingDialog;
        // Always null; callers cannot get the dialog back from here, and it is reachable only
        // through mNdDialog.
        return null;
    }

    @Override
    protected void showToast(@NonNull String msgStr) {
        super.showToast(msgStr);
    }

    @Override
    protected void showToast(@StringRes int msgID) {
        super.showToast(msgID);
    }

    public void showAlertMsgDialog(int content) {
        // The int and String overloads all end in showAlertMsgDialog(String, boolean, callback)
        // with cancelable set to true; int ids are first resolved through SydalioHelper.getString.
        showAlertMsgDialog(content, null);
    }

    /**
     * The showMsgDialog names forward to the matching showAlertMsgDialog overloads without
     * changing anything.
     */
    public void showMsgDialog(int content) {
        showAlertMsgDialog(content);
    }

    public void showAlertMsgDialog(int content, Alert.AlertCallback callback) {
        showAlertMsgDialog(SydalioHelper.getString(this, content), callback);
    }

    public void showMsgDialog(int content, Alert.AlertCallback callback) {
        showAlertMsgDialog(SydalioHelper.getString(this, content), callback);
    }

    public void showBlueAlertTitleMsgDialog(int titleId, int contentId, int btnYesId, int btnNoId, Alert.AlertCallback callback) {
        // The blue and red variants differ only in the positive button background. Both pass
        // cancelable true and a null callback for the negative button, so that button only
        // dismisses.
        showAlertTitleMsgDialog(SydalioHelper.getString(this, titleId),
                SydalioHelper.getString(this, contentId),
                true,
                SydalioHelper.getString(this, btnYesId),
                SydalioHelper.getString(this, btnNoId),
                Alert.ButtonBackground.BLUE, callback, null);
    }

    public void showRedAlertTitleMsgDialog(int titleId, int contentId, int btnYesId, int btnNoId, Alert.AlertCallback callback) {
        showAlertTitleMsgDialog(SydalioHelper.getString(this, titleId),
                SydalioHelper.getString(this, contentId),
                true,
                SydalioHelper.getString(this, btnYesId),
                SydalioHelper.getString(this, btnNoId),
                Alert.ButtonBackground.RED, callback, null);
    }

    public void showBlueAlertQueryDialog(int contentId, Alert.AlertCallback callback) {
        // Resolves the text and forwards it with the chosen background; the positive and negative
        // labels are fixed inside showAlertQueryDialog.
        showAlertQueryDialog(SydalioHelper.getString(this, contentId), Alert.ButtonBackground.BLUE, callback);
    }

    public void showRedAlertQueryDialog(int contentId, Alert.AlertCallback callback) {
        showAlertQueryDialog(SydalioHelper.getString(this, contentId), Alert.ButtonBackground.RED, callback);
    }

    public void showAlertQueryDialog(String content, Alert.ButtonBackground background, Alert.AlertCallback callback) {
        if (mAlert != null) {
            mAlert.dismiss();
            mAlert = null;
        }
        // This overload passes only the content to Alert, with no title.
        Alert alert = new Alert(this, content);
        mAlert = alert;
        // Each button runs its callback first and dismisses afterwards. The lambdas dismiss the
        // alert built in this call, not whatever the field mAlert holds when clicked.
        mAlert.setPositiveButton(SydalioHelper.getString(this, R.string.btn_yes), background, () -> {
            // Confirm and cancel both go to the one callback; when it is null, both buttons only
            // dismiss.
            if (callback != null) {
                callback.onConfirm();
            }
            alert.dismiss();
            // The button listener type requires a return value, so null is returned once the work
            // is done.
            return null;
        }).setNegativeButton(SydalioHelper.getString(this, R.string.cancel), Alert.ButtonBackground.TRANSPARENT, R.color.color_txt, () -> {
            if (callback != null) {
                callback.onCancel();
            }
            alert.dismiss();
            return null;
        });
        // The alert is built and kept in mAlert even when it is not shown, so hideAlertDialog can
        // still dismiss it. The guard keeps a window from being added for an activity that is
        // finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            mAlert.show();
        }
    }

    /**
     * go back
     */
    public void showAlertBackDialog(Alert.AlertCallback callback) {
        if (mAlert != null) {
            mAlert.dismiss();
            mAlert = null;
        }
        // The message is always device_setup_process_cancel_message; only the callback varies. The
        // negative button is labelled btn_no and tinted color_btn_bg.
        Alert alert = new Alert(this, SydalioHelper.getString(this, R.string.device_setup_process_cancel_message));
        mAlert = alert;
        mAlert.setPositiveButton(SydalioHelper.getString(this, R.string.btn_yes), Alert.ButtonBackground.BLUE, () -> {
            if (callback != null) {
                callback.onConfirm();
            }
            alert.dismiss();
            return null;
        }).setNegativeButton(SydalioHelper.getString(this, R.string.btn_no), Alert.ButtonBackground.TRANSPARENT, R.color.color_btn_bg, () -> {
            if (callback != null) {
                callback.onCancel();
            }
            alert.dismiss();
            return null;
        });
        if (!isFinishing() && !isDestroyed()) {
            mAlert.show();
        }
    }

    public void showAlertMsgDialog(String content) {
        showAlertMsgDialog(content, null);
    }

    public void showMsgDialog(String content) {
        showAlertMsgDialog(content);
    }

    public void showAlertMsgDialog(String content, Alert.AlertCallback callback) {
        showAlertMsgDialog(content, true, callback);
    }

    public void showMsgDialog(String content, Alert.AlertCallback callback) {
        showAlertMsgDialog(content, callback);
    }

    public void showAlertMsgDialog(String content, boolean cancel, Alert.AlertCallback callback) {
        if (mAlert != null) {
            mAlert.dismiss();
            mAlert = null;
        }
        Alert alert = new Alert(this, "", content, cancel);
        mAlert = alert;
        // This is a single-button alert, so only onConfirm is ever called on the callback and
        // onCancel never is.
        mAlert.setPositiveButton(SydalioHelper.getString(this, R.string.btn_yes), Alert.ButtonBackground.BLUE, () -> {
            if (callback != null) {
                callback.onConfirm();
            }
            alert.dismiss();
            return null;
        });

        if (!isFinishing() && !isDestroyed()) {
            mAlert.show();
        }
    }

    public void showBlueBottomTitleMsgDialog(String title, String content, String btnYes, String btnNo, Alert.AlertCallback callback) {
        // Passes a null cancelCallback, so the negative button only dismisses.
        showBottomTitleMsgDialog(title, content, btnYes, btnNo, Alert.ButtonBackground.BLUE, callback, null);
    }

    public void showBottomTitleMsgDialog(String title, String content, String btnYes, String btnNo, Alert.ButtonBackground background, Alert.AlertCallback callback, Alert.AlertCallback cancelCallback) {
        if (mAlert != null) {
            mAlert.dismiss();
            mAlert = null;
        }
        Alert alert = new Alert(this, title, content, true, true);
        mAlert = alert;
        // Unlike the query dialogs, confirm and cancel go to two separate callbacks:
        // callback.onConfirm for the positive button and cancelCallback.onCancel for the negative
        // one.
        mAlert.setPositiveButton(btnYes, background, () -> {
            if (callback != null) {
                callback.onConfirm();
            }
            alert.dismiss();
            return null;
        }).setNegativeButton(btnNo, Alert.ButtonBackground.TRANSPARENT, R.color.color_txt, () -> {
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
            alert.dismiss();
            return null;
        });
        if (!isFinishing() && !isDestroyed()) {
            mAlert.show();
        }
    }

    public void showMsgDialog(String content, boolean cancel, Alert.AlertCallback callback) {
        // An empty title gives a single-button message alert whose cancelable flag is chosen by
        // the caller.
        showAlertTitleMsgDialog("", content, cancel, callback);
    }

    public void showAlertTitleMsgDialog(String title, String content, boolean cancel, Alert.AlertCallback callback) {
        if (mAlert != null) {
            mAlert.dismiss();
            mAlert = null;
        }
        Alert alert = new Alert(this, title, content, cancel);
        mAlert = alert;
        mAlert.setPositiveButton(SydalioHelper.getString(this, R.string.btn_yes), Alert.ButtonBackground.BLUE, () -> {
            if (callback != null) {
                callback.onConfirm();
            }
            alert.dismiss();
            return null;
        });

        if (!isFinishing() && !isDestroyed()) {
            mAlert.show();
        }
    }

    public void showBlueAlertTitleMsgDialog(int title, String content, int btnYes, int btnNo, Alert.AlertCallback callback) {
        showAlertTitleMsgDialog(SydalioHelper.getString(this, title), content, true,
                SydalioHelper.getString(this, btnYes), SydalioHelper.getString(this, btnNo),
                Alert.ButtonBackground.BLUE, callback, null);
    }

    public void showMsgDialog(String title, String content) {
        showAlertTitleMsgDialog(title, content);
    }

    public void showAlertTitleMsgDialog(String title, String content) {
        showAlertTitleMsgDialog(title, content, null);
    }

    public void showMsgDialog(String content, String title, Alert.AlertCallback callback) {
        // The parameter order here is content then title; they are swapped back when forwarded to
        // showAlertTitleMsgDialog(title, content, callback).
        showAlertTitleMsgDialog(title, content, callback);
    }

    public void showAlertTitleMsgDialog(String title, String content, Alert.AlertCallback callback) {
        if (mAlert != null) {
            mAlert.dismiss();
            mAlert = null;
        }
        Alert alert = new Alert(this, title, content);
        mAlert = alert;
        mAlert.setPositiveButton(SydalioHelper.getString(this, R.string.btn_yes), Alert.ButtonBackground.BLUE, () -> {
            if (callback != null) {
                callback.onConfirm();
            }
            alert.dismiss();
            return null;
        });

        if (!isFinishing() && !isDestroyed()) {
            mAlert.show();
        }
    }

    public void showTwoBtnDialog(String title, String content, String btnYes, String btnNo, Alert.AlertCallback callback,
                                 Alert.AlertCallback cancelCallback) {
        // Always passes cancelable false, so the dialog closes only through one of its two
        // buttons.
        showAlertTitleMsgDialog(title, content, false, btnYes, btnNo, callback, cancelCallback);
    }

    public void showAlertTitleMsgDialog(String title, String content, boolean cancelable, String btnYes, String btnNo, Alert.AlertCallback yesCallback, Alert.AlertCallback noCallback) {
        if (mAlert != null) {
            mAlert.dismiss();
            mAlert = null;
        }
        Alert alert = new Alert(this, title, content, cancelable);
        mAlert = alert;
        // The positive button is always blue here. The negative button is tinted color_btn_bg,
        // while the overload below that takes a background tints it color_txt.
        mAlert.setPositiveButton(btnYes, Alert.ButtonBackground.BLUE, () -> {
            if (yesCallback != null) {
                yesCallback.onConfirm();
            }
            alert.dismiss();
            return null;
        }).setNegativeButton(btnNo, Alert.ButtonBackground.TRANSPARENT, R.color.color_btn_bg, () -> {
            if (noCallback != null) {
                noCallback.onCancel();
            }
            alert.dismiss();
            return null;
        });
        if (!isFinishing() && !isDestroyed()) {
            mAlert.show();
        }
    }

    public void showAlertTitleMsgDialog(String title, String content, boolean cancelable, String btnYes,
                                        String btnNo, Alert.ButtonBackground background, Alert.AlertCallback yesCallback,
                                        Alert.AlertCallback noCallback) {
        if (mAlert != null) {
            mAlert.dismiss();
            mAlert = null;
        }
        Alert alert = new Alert(this, title, content, cancelable);
        mAlert = alert;
        // Same flow as the overload above, but the caller picks the positive button background.
        mAlert.setPositiveButton(btnYes, background, () -> {
            if (yesCallback != null) {
                yesCallback.onConfirm();
            }
            alert.dismiss();
            return null;
        }).setNegativeButton(btnNo, Alert.ButtonBackground.TRANSPARENT, R.color.color_txt, () -> {
            if (noCallback != null) {
                noCallback.onCancel();
            }
            alert.dismiss();
            return null;
        });
        if (!isFinishing() && !isDestroyed()) {
            mAlert.show();
        }
    }

    public void hideAlertDialog() {
        if (null != mAlert) {
            mAlert.dismiss();
            // Clearing the field means the next show method has no old alert to dismiss.
            mAlert = null;
        }
    }

    public void showWaitDialog() {
        // Any previous spinner is dismissed and dropped, so repeated calls leave only one on
        // screen.
        if (loadingAlert != null) {
            loadingAlert.dismiss();
            loadingAlert = null;
        }
        loadingAlert = new Alert(this, R.layout.layout_loading_new, false);
        // The cast assumes the Alert's view sits inside a RelativeLayout. Making that parent
        // transparent leaves only the loading layout visible.
        RelativeLayout parent = ((RelativeLayout) loadingAlert.getView().getParent());
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        loadingAlert.setCancelable(false);
        loadingAlert.show();
        // The progress view is looked up and started after show(); layout_loading_new must hold a
        // CircularProgressView with id v_loading.
        CircularProgressView progressView = (CircularProgressView) loadingAlert.getView().findViewById(R.id.v_loading);
        progressView.start();
    }


    public void hideWaitDialog() {
        // Both spinner kinds are closed because a caller may not know which show method opened
        // one; the fields keep their references afterwards.
        if (null != mNdDialog) {
            mNdDialog.dismiss();
        }
        if (null != loadingAlert) {
            loadingAlert.dismiss();
        }
    }

    public void requestPermission(PermissionEnum[] permissions, int contentId, PermissionDialogFragment.PermissionCallback callback) {
        // Resolves the explanation text with mContext, then follows the String overload.
        requestPermission(permissions, SydalioHelper.getString(mContext, contentId), callback);
    }

    public void requestPermission(PermissionEnum[] permissions, String content, PermissionDialogFragment.PermissionCallback callback) {
        // Each call creates a new permission fragment and replaces the previous reference in
        // mPermissionDialog.
        mPermissionDialog = PermissionDialogFragment.newInstance(this, content);
        mPermissionDialog.setCallback(callback);
        mPermissionDialog.requestPermissions(permissions);
    }

    protected synchronized void showLoadingDialogTip(String content) {
        // Defaults isCancelableOutside to true.
        showLoadingDialogTip(content, true);
    }

    protected void initLoadingDialog() {
        mLoadingDialogTip = new LoadingTipDialog(this);
        // The back key cancels the dialog, but a touch outside does not; the empty cancel listener
        // means cancelling only closes it.
        mLoadingDialogTip.setCancelable(true);
        mLoadingDialogTip.setCanceledOnTouchOutside(false);
        mLoadingDialogTip.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }
        );
    }

    /**
     * Synchronized on this activity, as hideLoadingDialogTip is, so the lazy creation and
     * isShowing checks of one call do not interleave with another show or hide.
     */
    protected synchronized void showLoadingDialogTip(String content, boolean isCancelableOutside) {
        ToastUtils.logWarn("TAG_C06", "#showLoadingDialogTip()");
        if (mLoadingDialogTip == null) {
            initLoadingDialog();
        }
        if (mLoadingDialogTip != null) {
            //the content can also be set while the dialog is showing
            if (mLoadingDialogTip.isShowing()) {
                mLoadingDialogTip.setMessage(content);
                // The flag is applied only to a dialog already on screen; a newly shown one keeps
                // cancelable true from initLoadingDialog.
                mLoadingDialogTip.setCancelable(isCancelableOutside);
            }
            // After the branch above the dialog is still showing, so this branch runs only when it
            // was hidden; the two never both run in one call.
            if (!mLoadingDialogTip.isShowing()) {
                mLoadingDialogTip.setMessage(content);
                mLoadingDialogTip.show();
            }
        }
    }

    protected synchronized void hideLoadingDialogTip() {
        if (mLoadingDialogTip != null) {
            // Only a showing dialog is dismissed, and the instance is kept so the next show reuses
            // it.
            if (mLoadingDialogTip.isShowing()) {
                mLoadingDialogTip.dismiss();
            }
        }
    }
}
