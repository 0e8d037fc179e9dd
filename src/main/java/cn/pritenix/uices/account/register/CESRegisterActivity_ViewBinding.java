/*
 * Binds CESRegisterActivity's annotated fields to views found under a given source view and
 * connects four views to onViewClicked through DebouncingOnClickListener. The constructor stores
 * the target, fills its fields and sets the listeners. unbind reverses this by nulling the fields
 * and clearing the listeners. It works only once, because a second call finds the target already
 * null and throws. Each view that carries a listener is also kept in a field of its own so that
 * unbind can detach it later.
 */
package cn.pritenix.uices.account.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.view.CountDownTextView;

import com.google.android.material.textfield.TextInputLayout;

public class CESRegisterActivity_ViewBinding implements Unbinder {
  private CESRegisterActivity target;

  /**
   * These four views are held only so that unbind can clear their click listeners.
   */
  private View viewCheckCode;

  private View viewPrivacyPolicy;

  private View viewBack;

  private View viewNext;

  @UiThread
  public CESRegisterActivity_ViewBinding(final CESRegisterActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing or the view is not the requested type; the quoted
    // text names the field in that error.
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'", EditText.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.emailLayout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'mPhoneLayout'", LinearLayout.class);
    // The check-code button is both a field and a click source, so it is looked up once, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_check_code, "field 'mCheckCode' and method 'onViewClicked'");
    target.mCheckCode = Utils.castView(view, R.id.btn_check_code, "field 'mCheckCode'", CountDownTextView.class);
    viewCheckCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'mEtCheckCode'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.privacyPolicyView, "field 'mPrivacyPolicyView' and method 'onViewClicked'");
    target.mPrivacyPolicyView = Utils.castView(view, R.id.privacyPolicyView, "field 'mPrivacyPolicyView'", FontsTextView.class);
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etEmailConfirm = Utils.findRequiredViewAsType(source, R.id.et_email_confirm, "field 'etEmailConfirm'", EditText.class);
    target.emailLL = Utils.findRequiredViewAsType(source, R.id.emailLL, "field 'emailLL'", LinearLayout.class);
    // This id comes from cn.pritenix.life.R. onViewClicked matches the clicked view's id against
    // R.id.ibtn_left, so both must resolve to the same value for the back action to run.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The Next button has no field; it is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
    viewNext = view;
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
    CESRegisterActivity target = this.target;
    // A second unbind fails here because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPwd = null;
    target.mEtConfirmPwd = null;
    target.mEmailLayout = null;
    target.mPhoneLayout = null;
    target.mCheckCode = null;
    target.mEtCheckCode = null;
    target.mEtPhone = null;
    target.mEtEmail = null;
    target.mBox = null;
    target.mPrivacyPolicyView = null;
    target.etEmailConfirm = null;
    target.emailLL = null;

    // Removing the listeners stops the views from keeping references to the target through the
    // anonymous listeners.
    viewCheckCode.setOnClickListener(null);
    viewCheckCode = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
