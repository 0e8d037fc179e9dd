/*
 * Binds the register screen's views to RegisterActivity and wires their clicks, then undoes both
 * on request. The constructor looks up each required view in the given root and stores it in the
 * activity's fields. It routes clicks from six views to onViewClicked, onBtnSeenPwdFirst or
 * onBtnSeenSecond through debounced listeners. The six clickable views are also kept in this
 * object so that unbind can detach their listeners and drop every reference; unbind must run after
 * the constructor, and only once.
 */
package cn.pritenix.uices.account.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.view.CountDownTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private RegisterActivity target;

  /**
   * Each clicked view is kept here, apart from any activity field, because several of them
   * (ibtn_left, ll_region and the two checkboxes) have no field on the target, and unbind still
   * needs them to remove listeners.
   */
  private View btnCheckCodeView;

  private View btnNavRightView;

  private View ibtnLeftView;

  private View llRegionView;

  private View chkPwdFirstView;

  private View chkPwdSecondView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once if the id is missing from the layout or the view has another
    // type; the quoted text only names the field or method in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    // One lookup serves both the field and the listener: the view is cast for the field, and the
    // same untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_check_code, "field 'btnCheckCode' and method 'onViewClicked'");
    target.btnCheckCode = Utils.castView(view, R.id.btn_check_code, "field 'btnCheckCode'", CountDownTextView.class);
    btnCheckCodeView = view;
    // The listener captures target, so it keeps the activity reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id and ibtn_left come from cn.pritenix.life.R, not the app R, so the layout must
    // include views with those ids.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "field 'mBtnNavRight' and method 'onViewClicked'");
    target.mBtnNavRight = Utils.castView(view, cn.pritenix.life.R.id.btn_right, "field 'mBtnNavRight'", Button.class);
    btnNavRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
    target.llNick = Utils.findRequiredViewAsType(source, R.id.ll_nick, "field 'llNick'", LinearLayout.class);
    target.llCheckCode = Utils.findRequiredViewAsType(source, R.id.ll_check_code, "field 'llCheckCode'", LinearLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_region, "method 'onViewClicked'");
    llRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_pwd_first, "method 'onBtnSeenPwdFirst'");
    chkPwdFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is cast to CheckBox only when the click arrives, so chk_pwd_first must
        // be a CheckBox in the layout or the click fails.
        target.onBtnSeenPwdFirst(Utils.castParam(v, "doClick", 0, "onBtnSeenPwdFirst", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_pwd_second, "method 'onBtnSeenSecond'");
    chkPwdSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSeenSecond(Utils.castParam(v, "doClick", 0, "onBtnSeenSecond", 0, CheckBox.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the view fields already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCheckCode = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
    target.btnCheckCode = null;
    target.mBtnNavRight = null;
    target.llPhone = null;
    target.etNick = null;
    target.llNick = null;
    target.llCheckCode = null;
    target.etEmail = null;
    target.llEmail = null;
    target.tvTip = null;
    target.tvRegion = null;

    // Listeners are cleared before the views are dropped, so the views stop holding the activity
    // through the captured target.
    btnCheckCodeView.setOnClickListener(null);
    btnCheckCodeView = null;
    btnNavRightView.setOnClickListener(null);
    btnNavRightView = null;
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    llRegionView.setOnClickListener(null);
    llRegionView = null;
    chkPwdFirstView.setOnClickListener(null);
    chkPwdFirstView = null;
    chkPwdSecondView.setOnClickListener(null);
    chkPwdSecondView = null;
  }
}
