/*
 * Connects the password screen's layout views to the activity's fields and routes clicks on the
 * back, reset and right-title views to onViewClicked. The constructor looks up each view by id and
 * throws if one is missing or has the wrong type. unbind reverses this, clearing fields and
 * listeners so the views no longer reach the activity.
 */
package cn.pritenix.uices.account.password;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

import com.google.android.material.textfield.TextInputLayout;

public class PasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a second call.
   */
  private PasswordActivity target;

  /**
   * Kept with backView and resetView only so unbind can remove their listeners.
   */
  private View rightTVView;

  private View backView;

  private View resetView;

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    target.userPwdTIL = Utils.findRequiredViewAsType(source, R.id.userPwdTIL, "field 'userPwdTIL'", TextInputLayout.class);
    target.userRePwdTIL = Utils.findRequiredViewAsType(source, R.id.userRePwdTIL, "field 'userRePwdTIL'", TextInputLayout.class);
    // rightTV is both a bound field and a click source, so it is found once, cast to FontsTextView
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.rightTV, "field 'rightTV' and method 'onViewClicked'");
    target.rightTV = Utils.castView(view, R.id.rightTV, "field 'rightTV'", FontsTextView.class);
    rightTVView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // backTV and ll_reset have no fields; they are looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.backTV, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset, "method 'onViewClicked'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmail = null;
    target.etEmail = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
    target.userPwdTIL = null;
    target.userRePwdTIL = null;
    target.rightTV = null;

    rightTVView.setOnClickListener(null);
    rightTVView = null;
    backView.setOnClickListener(null);
    backView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
