/*
 * Base activity for screens that pick or shoot pictures through the TakePhoto library, adding
 * shared screen setup, dialogs and permission requests. onCreate fixes portrait, sets the layout
 * from getLayoutResId, binds ButterKnife views, registers with the default EventBus and styles the
 * status bar; onDestroy closes dialogs and toasts and unregisters, so the two must stay paired. At
 * most one message alert and one wait dialog are held at a time, because each new one dismisses
 * the previous. Permission requests go through PermissionDialogFragment, and Finish events from
 * the bus close the activity.
 */
package cn.pritenix.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;

import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.app.R;
import cn.pritenix.common.utils.StatusBarUtil;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.progress.CircularProgressView;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.event.MessageEvent;

import com.sydalio.android.SydalioHelper;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragmentActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

import rebus.permissionutils.PermissionEnum;

import kotlin.Unit;
import app.util.StoragePaths;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class NdTakePhotoActivity extends TakePhotoFragmentActivity {

    /**
     * Set in onCreate; requestPermission by resource id reads it, so it is null before then.
     */
    protected Context appContext;

    /**
     * Holds the latest dialog created by requestPermission.
     */
    private PermissionDialogFragment permissionDialog;

    /**
     * The current message alert; each showAlert call replaces it, and it is cleared on destroy.
     */
    private Alert messageDialog;
    /**
     * The current loading dialog; null when none is shown.
     */
    private Alert waitDialog;

    /**
     * Decides whether a Finish event closes this activity.
     */
    private boolean finishOnMessage = true;

    /*
     ******************************* Create Options **********************************
     */


    private CropOptions createCropOptions(int maxWidth, int maxHeight) {
        // The crop output is set to the caller's maximum width and height.
        CropOptions.Builder cropBuilder = new CropOptions.Builder();
        cropBuilder.setOutputX(maxWidth).setOutputY(maxHeight);
        cropBuilder.setWithOwnCrop(false);
        return cropBuilder.create();
    }

    /**
     * Runs the callback before dismissing. A null callback only dismisses. Returns null to satisfy
     * the kotlin.Unit lambda type.
     */
    private Unit onAlertOkClicked(Alert.AlertCallback callback) {
        // Taken before the callback runs: if the callback opens another alert, messageDialog then
        // points to the new one, and only the clicked alert is dismissed.
        Alert dialog = messageDialog;
        if (callback != null) {
            callback.onPrimaryClick();
        }
        dialog.dismiss();
        return null;
    }

    /**
     * Same path as onAlertOkClicked: the primary callback runs first, then the alert captured
     * beforehand is dismissed.
     */
    private Unit onAlertPrimaryClicked(Alert.AlertCallback callback) {
        Alert dialog = messageDialog;
        if (callback != null) {
            callback.onPrimaryClick();
        }
        dialog.dismiss();
        return null;
    }

    /**
     * Mirror of the primary path for the second button: onSecondaryClick runs, then the same
     * dismiss.
     */
    private Unit onAlertSecondaryClicked(Alert.AlertCallback callback) {
        Alert dialog = messageDialog;
        if (callback != null) {
            callback.onSecondaryClick();
        }
        dialog.dismiss();
        return null;
    }

    /**
     * type 1 uses the gallery and type 2 the camera; any other value throws
     * IllegalArgumentException, but only after compression and options have already been set on
     * the TakePhoto instance. fileName names the target file for camera output and crops.
     */
    protected void pickPicture(final int type, final int maxWidth, final int maxHeight,
                               final String fileName, boolean isCompress, boolean isAutoCrop) {
        TakePhoto takePhoto = getTakePhoto();

        String folderName = StoragePaths.getAppPicturesDir();
        // Above Android Q, that is API 30 and up, the file goes in the public pictures folder; on
        // Q itself and below it stays in the app folder.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            folderName = StoragePaths.getPublicPicturesDir();
        }
        Uri imageUri = Uri.fromFile(new File(folderName, fileName));

        // The maximum size is 30 * 1024 * 1024 = 31,457,280 bytes, and the maximum width and
        // height match the crop output.
        LubanOptions lubanOptions = new LubanOptions.Builder()
                .setGear(4)
                .setMaxHeight(maxHeight)
                .setMaxWidth(maxWidth)
                .setMaxSize(30 * 1024 * 1024)
                .create();
        CompressConfig config = CompressConfig.ofLuban(lubanOptions);
        config.enableReserveRaw(true);
        // The Luban config is built every time but handed over only when isCompress is true;
        // otherwise a null config is passed.
        if (isCompress) {
            takePhoto.onEnableCompress(config, false);
        } else {
            takePhoto.onEnableCompress(null, false);
        }
        TakePhotoOptions.Builder takePhotoBuilder = new TakePhotoOptions.Builder();
        takePhotoBuilder.setWithOwnGallery(false);
        takePhotoBuilder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(takePhotoBuilder.create());
        if (type == 1) {
            // pick from Photo
            if (isAutoCrop) {
                takePhoto.onPickFromGalleryWithCrop(imageUri, createCropOptions(maxWidth, maxHeight));
            } else {
                // The plain gallery pick gets no target Uri, so fileName is unused on this path.
                takePhoto.onPickFromGallery();
            }
        } else if (type == 2) {
            // pick from Camera
            if (isAutoCrop) {
                takePhoto.onPickFromCaptureWithCrop(imageUri, createCropOptions(maxWidth, maxHeight));
            } else {
                takePhoto.onPickFromCapture(imageUri);
            }
        } else {
            throw new IllegalArgumentException("onPickPicture:wrong type. type only is 1 or 2");
        }
    }

    /**
     * Shows a two-button alert and replaces any alert already open. The cancel button is always
     * transparent with the text color; each button runs its callback, if there is one, and then
     * dismisses.
     */
    public void showAlertWithButtons(String title, String msg,
                                     String okText,
                                     String cancelText,
                                     Alert.ButtonBackground bgPrimaryButton,
                                     Alert.AlertCallback okCallback,
                                     Alert.AlertCallback cancelCallback) {

        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new Alert(this, title, msg, true);

        messageDialog.setPrimaryButton(okText, bgPrimaryButton, () -> onAlertPrimaryClicked(okCallback))
                .setSecondaryButton(cancelText, Alert.ButtonBackground.TRANSPARENT, R.color.color_txt, () -> onAlertSecondaryClicked(cancelCallback));
        // The alert is not shown on a finishing activity, but it stays in messageDialog, so
        // onDestroy still dismisses it.
        if (!isFinishing()) {
            messageDialog.show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is swapped for the one SydalioHelper.createHelper returns.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    public void hideWaitDialog() {
        // Does nothing when no wait dialog is open, so it can be called repeatedly.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /**
     * Hook for subclasses: returning false skips status bar styling.
     */
    protected boolean isSetStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The content must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        super.setContentView(getLayoutResId());
        ButterKnife.bind(this);
        // onDestroy undoes this registration; registering the same instance twice makes EventBus
        // throw.
        EventBus.getDefault().register(this);
        setStatusBarColor();
        appContext = getApplicationContext();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Each view inflated in this activity is passed to SydalioHelper.initView before the
        // default creation.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // The message alert, wait dialog and toast are cleared before super.onDestroy tears down
        // the window.
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        hideWaitDialog();
        ToastUtils.cancelToast();
        // Must match the register in onCreate, or the bus keeps a reference to the destroyed
        // activity and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /*
     ******************************* Events Handler **********************************
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Delivered on the main thread; only Finish events act, and only while finishOnMessage is
        // true.
        if (messageEvent.getMsgType() == MessageEvent.MessageEventType.Finish && finishOnMessage) {
            finish();
        }
    }

    /**
     * This layout resource becomes the whole content view in onCreate.
     */
    protected abstract @LayoutRes
    int getLayoutResId();


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on every resume, so coming back from the camera or the gallery logs the page again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //TRACK SCREEN FIREBASE
        FirebaseUtils.getInstance().logPage(this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void requestPermission(PermissionEnum[] permissions, int resId,
                                  PermissionDialogFragment.PermissionCallback callback) {
        // Reads appContext, so this works only after onCreate.
        String message = SydalioHelper.getString(appContext, resId);
        requestPermission(permissions, message, callback);
    }

    protected void setStatusBarColor() {
        if (isSetStatusBar()) {
            // Only the night bits of uiMode decide: night mode yes gives a translucent bar, and
            // anything else gives a light one.
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES) {
                StatusBarUtil.setTranslucentStatusBar(this);
            } else {
                StatusBarUtil.setLightStatusBar(this);
            }
        }
    }

    public void showAlertMsgDialog(int msgRes) {
        showAlertMsgDialog(msgRes, null);
    }

    public void showAlertMsgDialog(String msg) {
        showAlertMsgDialog(msg, null);
    }

    public void showRedAlertTitleMsgDialog(int title, int msg, int okButton, int cancelButton, Alert.AlertCallback okCallback) {
        // The four resource ids are resolved to text; the primary button is red, and the cancel
        // button gets no callback, so it only closes the alert.
        showAlertWithButtons(SydalioHelper.getString(this, title),
                SydalioHelper.getString(this, msg),
                SydalioHelper.getString(this, okButton),
                SydalioHelper.getString(this, cancelButton),
                Alert.ButtonBackground.RED, okCallback, null);
    }

    protected void showToast(@StringRes int stringId) {
        ToastUtils.showToastRes(this, stringId);
    }

    /**
     * true shows or replaces the wait dialog, and false closes it.
     */
    public void showLoading(boolean show) {
        if (show) {
            showWaitDialog();
        } else {
            hideWaitDialog();
        }
    }

    public void showWaitDialog() {
        // An open wait dialog is closed first, so only one exists.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        // The cast below assumes Alert places the loading view inside a RelativeLayout, whose
        // background is then made transparent.
        waitDialog = new Alert(this, R.layout.layout_loading_new, false);
        ((RelativeLayout) waitDialog.getView().getParent())
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Not cancelable, so it stays until hideWaitDialog or onDestroy closes it.
        waitDialog.setCancelable(false);
        waitDialog.show();
        CircularProgressView pgvLoading = waitDialog.getView().findViewById(R.id.v_loading);
        // The progress view is started after show, once the dialog is on screen.
        pgvLoading.start();
    }

    public void requestPermission(PermissionEnum[] permissions, String message,
                                  PermissionDialogFragment.PermissionCallback callback) {
        // Each call creates a new dialog fragment, and the field keeps only the latest.
        permissionDialog = PermissionDialogFragment.newInstance(this, message);
        permissionDialog.setCallback(callback);
        permissionDialog.requestPermissions(permissions);
    }

    public void showMsgDialog(int msgRes) {
        // Same as showAlertMsgDialog with no callback.
        showAlertMsgDialog(msgRes);
    }

    public void showAlertMsgDialog(int msgRes, Alert.AlertCallback okCallback) {
        showAlertMsgDialog(SydalioHelper.getString(this, msgRes), okCallback);
    }

    public void showAlertMsgDialog(String msg, Alert.AlertCallback okCallback) {
        // At most one message alert exists: the open one is dismissed before the new one is built.
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new Alert(this, msg);

        // A single blue button labelled with btn_yes runs okCallback, if given, and then
        // dismisses.
        messageDialog.setPrimaryButton(SydalioHelper.getString(this, R.string.btn_yes), Alert.ButtonBackground.BLUE, () -> onAlertOkClicked(okCallback));
        if (!isFinishing()) {
            messageDialog.show();
        }
    }

    public void showMsgDialog(String msg) {
        showAlertMsgDialog(msg);
    }

    protected void showToast(@NonNull String msg) {
        // Short toast through ToastUtils; the resource-id variant uses showToastRes instead.
        ToastUtils.showShortToast(this, msg);
    }
}
