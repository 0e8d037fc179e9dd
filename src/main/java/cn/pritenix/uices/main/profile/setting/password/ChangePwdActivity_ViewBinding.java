/*
 * Fills ChangePwdActivity's three password fields from the given source view. It sets debouncing
 * click listeners on the back and save buttons, forwarding to onNavBack and onBtnSave. unbind
 * nulls the fields, removes both listeners and throws IllegalStateException on a second call.
 */
package cn.pritenix.uices.main.profile.setting.password;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    private ChangePwdActivity activity;
    private View backButton;
    private View saveButton;

    @UiThread
    public ChangePwdActivity_ViewBinding(final ChangePwdActivity activity, View source) {
        this.activity = activity;
        // Each field must exist and be an EditText, or findRequiredViewAsType throws while
        // binding. The fields use ids from cn.pritenix.app.R.
        activity.et_old_pwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'et_old_pwd'", EditText.class);
        activity.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
        activity.et_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onNavBack(p0);
            }
        });
        // Save is bound to btn_right from cn.pritenix.life.R. A layout without that id fails
        // here at bind time.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onBtnSave'");
        saveButton = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // handling has been released on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onBtnSave(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the activity into a local first lets the field be cleared before the target's
        // fields are nulled. A null field marks the bindings as already cleared.
        ChangePwdActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.et_old_pwd = null;
        target.et_new_pwd = null;
        target.et_confirm_pwd = null;
        this.backButton.setOnClickListener(null);
        this.backButton = null;
        this.saveButton.setOnClickListener(null);
        this.saveButton = null;
    }
}
