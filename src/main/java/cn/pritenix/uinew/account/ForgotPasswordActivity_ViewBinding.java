/*
 * Connects ForgotPasswordActivity to its layout. The constructor looks up each required view in
 * source, stores the five input views in the activity's fields, and routes clicks on the code
 * button and the two header buttons to onViewClicked. unbind reverses this by nulling the
 * activity's fields and removing the three click listeners, and it may run only once per binding.
 */
package cn.pritenix.uinew.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsEditText;
import cn.pritenix.common.view.CustomFontTextView;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    /**
     * This is cleared first in unbind, and a null value marks the binding as already released.
     */
    private ForgotPasswordActivity target;

    /**
     * The header buttons have no field on the activity, so their views are kept here to let unbind
     * remove their listeners.
     */
    private View viewBtnRight;
    private View viewBtnVCode;
    private View viewIbtnLeft;

    @UiThread
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
        // layout mismatch fails at binding time rather than later.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", FontsEditText.class);

        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", FontsEditText.class);

        target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", FontsEditText.class);

        target.etVCode = Utils.findRequiredViewAsType(source, R.id.et_v_code, "field 'etVCode'", FontsEditText.class);

        // btnVCode is both a field and a click target, so it is looked up once and the same view
        // is used for the cast and the listener.
        view = Utils.findRequiredView(source, R.id.btn_v_code, "field 'btnVCode' and method 'onViewClicked'");
        target.btnVCode = Utils.castView(view, R.id.btn_v_code, "field 'btnVCode'", CustomFontTextView.class);
        viewBtnVCode = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous tap's handling
        // has been released on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewIbtnLeft = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
        viewIbtnLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewBtnRight = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onViewClicked'");
        viewBtnRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Because target is cleared before the fields, a second unbind throws instead of touching
        // the activity again.
        this.target = null;

        target.etAccount = null;
        target.etPassword = null;
        target.etPasswordAgain = null;
        target.etVCode = null;
        target.btnVCode = null;

        // The anonymous listeners capture the activity, so removing them drops each view's hold on
        // it.
        viewBtnVCode.setOnClickListener(null);
        viewBtnVCode = null;
        viewIbtnLeft.setOnClickListener(null);
        viewIbtnLeft = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;
    }
}
