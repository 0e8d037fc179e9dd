/*
 * Activity base that adds dialog cleanup to BaseActivity: a loading tip dialog that subclasses
 * keep in loadingDialog, and a two-button dialog. onDestroy runs the superclass teardown first and
 * then dismisses whichever of these is still showing.
 */
package cn.pritenix.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import cn.pritenix.common.widget.TwoBtnDialog;

import com.sydalio.android.SydalioHelper;

import loadingtip.LoadingTipDialog;

public abstract class BaseDialogActivity extends BaseActivity {

    @Override protected void attachBaseContext(Context newBase) {
        // Passes the wrapped context up to BaseActivity.attachBaseContext, which wraps it once
        // more before it becomes the base context.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    protected LoadingTipDialog loadingDialog;
    private TwoBtnDialog twoBtnDialog;

    /**
     * Synchronized on this activity, and it dismisses only a dialog that exists and is showing, so
     * a second call does nothing.
     */
    protected synchronized void hideLoadingDialogTip() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 关闭双按钮的dialog. */
    public void dismissTwoBtnDialog() {
        if (twoBtnDialog != null && twoBtnDialog.isShowing()) {
            twoBtnDialog.dismiss();
            // Clearing the field drops the reference after dismissal, while a dialog that is not
            // showing keeps its reference.
            twoBtnDialog = null;
        }
    }

    public void hideWaitDialog() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        hideWaitDialog();
        hideLoadingDialogTip();
        dismissTwoBtnDialog();
    }

    private boolean enabled = false;
}
