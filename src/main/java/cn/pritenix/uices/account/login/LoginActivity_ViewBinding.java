/*
 * Connects LoginActivity's annotated fields and click handler to views found under a given root.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it.
 * For the four clickable ids it installs a debounced listener that forwards to onViewClicked. It
 * keeps its own references to those four views, so unbind can later clear every field, detach each
 * listener and drop the activity reference.
 */
package cn.pritenix.uices.account.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Held only so unbind can remove the listener; ll_login and backTV have no activity field, so
   * the references kept here are the only ones this class has to them.
   */
  private View viewBtnRegister;

  private View viewBtnForgetPwd;

  private View viewLlLogin;

  private View viewBackTV;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once with the quoted description when the id is missing or the view has
    // the wrong type, rather than leaving a null field.
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.userNameTIL, "field 'llEmail'", TextInputLayout.class);
    target.accountET = Utils.findRequiredViewAsType(source, R.id.userNameET, "field 'accountET'", EditText.class);
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'passwordET'", EditText.class);
    target.mTxvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login_, "field 'mTxvLogin'", FontsTextView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_iew, "field 'mLoadingView'");
    // One lookup serves both the field and the click method for this id.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", FontsTextView.class);
    viewBtnRegister = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has handled
    // the previous one, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'mBtnForgetPwd' and method 'onViewClicked'");
    target.mBtnForgetPwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'mBtnForgetPwd'", FontsTextView.class);
    viewBtnForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.userPwdTIL = Utils.findRequiredViewAsType(source, R.id.userPwdTIL, "field 'userPwdTIL'", TextInputLayout.class);
    // This id binds only the click method, so nothing is assigned on the activity.
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onViewClicked'");
    viewLlLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.backTV, "method 'onViewClicked'");
    viewBackTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmail = null;
    target.accountET = null;
    target.passwordET = null;
    target.mTxvLogin = null;
    target.mLoadingView = null;
    target.mBtnRegister = null;
    target.mBtnForgetPwd = null;
    target.tvRegion = null;
    target.userPwdTIL = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewBtnForgetPwd.setOnClickListener(null);
    viewBtnForgetPwd = null;
    viewLlLogin.setOnClickListener(null);
    viewLlLogin = null;
    viewBackTV.setOnClickListener(null);
    viewBackTV = null;
  }
}
