/*
 * Base for photo-taking fragments built on TakePhotoFragment. onAttach keeps the host activity and
 * its application context. The root view is built once through the subclass's createView and
 * reused on later onCreateView calls. The fragment holds at most one referenced loading dialog,
 * and showing a new one dismisses the previous one first.
 */
package cn.pritenix.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.dialog.BaseDialog;
import app.ui.dialog.LoadingDialog;

import cn.pritenix.common.utils.ToastUtils;

import com.example.noerdenlib.ui.dialog.NdDialogFactory;
import com.jph.takephoto.app.TakePhotoFragment;

/**
 * 拍照Fragment的基类
 */

public abstract class TakePhotoBaseFragment extends TakePhotoFragment {
    protected final String tag = this.getClass().getSimpleName();

    private BaseDialog loadingDialog;
    protected Context context;
    protected Activity activity;
    protected View rootView;

    protected void showToast(@NonNull String text) {
        ToastUtils.showShortToast(activity, text);
    }

    public abstract View createView(LayoutInflater lif, ViewGroup container, Bundle savedInstanceState);


    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        this.activity = a;
        // context is the application context, not the activity; UI calls such as the toast use
        // activity instead.
        this.context = a.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is built once per fragment instance. When the view is recreated, the
        // cached view is detached from its old parent first, because Android refuses to add a view
        // that already has a parent.
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 显示加载框
     */
    public com.xiasuhuei321.loadingdialog.view.LoadingDialog showLoadingDialog() {
        return showLoadingDialogWithMessage("");
    }

    /**
     * 显示加载框
     */
    public com.xiasuhuei321.loadingdialog.view.LoadingDialog showLoadingDialogWithMessage(String message) {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        // Each call creates a fresh dialog, which can be closed neither by the back key nor by
        // touches outside it.
        LoadingDialog loadingDialog = (LoadingDialog) NdDialogFactory.create(getActivity(), NdDialogFactory.NdDialogType.LOADING_TYPE_A);

        loadingDialog.createBuilder(message).setCancelable(false).setCanceledOnTouchOutside(false).setOnCancelListener(null);

        loadingDialog.show();
        // Any earlier dialog was dismissed above, so dismissLoadingDialog closes the only one.
        this.loadingDialog = loadingDialog;
        return null;
    }

    public void dismissLoadingDialog() {
        // The field is not cleared, so a later call just dismisses the same dialog again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
