/*
 * Binds ValidateActivity's fields to views in its layout and sends clicks from the code button,
 * backTV and ll_confirm to onViewClicked through debounced listeners. The three clicked views are
 * held here so unbind can remove their listeners; unbind clears the activity's fields and may run
 * only once.
 */
package cn.pritenix.uices.account.validate;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.view.CountDownTextView;

public class ValidateActivity_ViewBinding implements Unbinder {
  private ValidateActivity target;

  private View btnCheckCodeView;

  /**
   * backView and confirmView have no field on the activity, so these references are the only way
   * unbind can reach them.
   */
  private View backView;

  private View confirmView;

  @UiThread
  public ValidateActivity_ViewBinding(ValidateActivity target, View source) {
    this.target = target;

    View view;
    target.newPwdET = Utils.findRequiredViewAsType(source, R.id.newPwdET, "field 'newPwdET'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
    // The code button is found once and used both for the typed field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_check_code, "field 'btnCheckCode' and method 'onViewClicked'");
    target.btnCheckCode = Utils.castView(view, R.id.btn_check_code, "field 'btnCheckCode'", CountDownTextView.class);
    btnCheckCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rightTV must be a FontsTextView; a missing or differently typed view throws during binding.
    target.mBtnNavRight = Utils.findRequiredViewAsType(source, R.id.rightTV, "field 'mBtnNavRight'", FontsTextView.class);
    view = Utils.findRequiredView(source, R.id.backTV, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateActivity target = this.target;
    // Calling unbind twice fails here rather than on the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPwdET = null;
    target.etPhone = null;
    target.etCheckCode = null;
    target.btnCheckCode = null;
    target.mBtnNavRight = null;

    // Removing the listeners drops the views' references to the activity captured by each
    // listener.
    btnCheckCodeView.setOnClickListener(null);
    btnCheckCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
